/*
 * Wraps one native rectangle-face geometry object, reached through a handle kept as a long, and
 * passes nearly every call to a private native method while holding the session's monitor, so
 * calls that share a session run one at a time. The ownership flag decides whether freeing the
 * wrapper also frees the native object, and setNativeHandle releases any owned object before it
 * takes a new handle. Each face iterator handed out is recorded in a map, so disposeIterators can
 * destroy any still open. dispose frees the native object, unregisters the wrapper from the
 * session's geometry tools and drops the session. After that, any method that locks session_
 * throws NullPointerException. The three visitor entry points check for version 1 and then call
 * visitRectangleFace with this object.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

final class FMERectangleFace implements IFMERectangleFace {
    /**
     * Serves as the lock for every native call and as the route to geometryTools in dispose; it
     * becomes null only in dispose, and a null value makes deleteNative and dispose return at
     * once.
     */
    private FMESession session_ = null;
    /**
     * Zero means no native object is attached; deleteNative and dispose treat zero as nothing to
     * free, and both reset it to zero.
     */
    private long nativeHandle_ = 0;
    /**
     * When true, deleteNative and dispose call _jni_delete; when false, they only forget the
     * handle and leave the native object alive.
     */
    private boolean ownsNativeObject_ = true;
    /**
     * Each live iterator is stored as both key and value, so removal works by identity through the
     * same reference; compound steps also lock this map explicitly.
     */
    private Map faceIteratorMap_ = new Hashtable(5);

    long getNativeHandle() {
        return nativeHandle_;
    }

    /**
     * Order matters: deleteNative runs first, so it sees the old handle and the old ownership
     * flag. For example, a wrapper that owns handle A and receives handle B frees A, then holds B
     * with ownership true. A caller that must not own B has to call setOwnsNative(false)
     * afterwards.
     */
    void setNativeHandle(long val) {
        deleteNative();
        nativeHandle_ = val;
        setOwnsNative(true);
    }

    void setOwnsNative(boolean val) {
        ownsNativeObject_ = val;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
     * Called from destroyFaceIterator; removing an iterator that is not in the map changes
     * nothing.
     */
    void removeFaceIteratorReference(Object fmeIt) {
        synchronized (faceIteratorMap_) {
            faceIteratorMap_.remove(fmeIt);
        }
    }

    /**
     * Locks this object, then the map; the map lock is reentrant, so the nested remove inside
     * destroyFaceIterator does not block. Each destroy also takes the session lock for its native
     * call.
     */
    synchronized void disposeIterators() {
        synchronized (faceIteratorMap_) {
            IFMEFaceIterator t;
            // iterate over a copy, since destroyFaceIterator removes entries from the map
            for (Iterator i = new ArrayList(faceIteratorMap_.values()).iterator(); i.hasNext(); ) {
                t = (IFMEFaceIterator) i.next();
                destroyFaceIterator(t);
                t = null;
            }
            // Empties the map in case any entries remain once every copied iterator has been
            // destroyed.
            faceIteratorMap_.clear();
        }
    }

    /**
     * Sets session_ before setNativeHandle, whose deleteNative call returns at once because
     * nativeHandle_ is still zero; the new handle is then marked as owned.
     */
    FMERectangleFace(FMESession session, long nh) {
        session_ = session;
        setNativeHandle(nh);
    }

    /**
     * Builds the native object from origGeom inside the session lock and marks it as owned, so
     * later deletion frees it.
     */
    FMERectangleFace(FMESession session, IFMERectangleFace origGeom) {
        session_ = session;
        synchronized (session_) {
            _jni_initialize(origGeom);
        }
        ownsNativeObject_ = true;
    }

    /**
     * Leaves session_ null and the handle zero, so deleteNative and dispose return without doing
     * anything.
     */
    private FMERectangleFace() {
    }

    private native void _jni_initialize(IFMERectangleFace origGeom);

    private native void _jni_delete();

    /**
     * Unlike dispose, this keeps session_ and does not unregister from the geometry tools, so the
     * wrapper can take a new handle through setNativeHandle. The handle is cleared even when the
     * object is not owned.
     */
    synchronized void deleteNative() {
        if (session_ == null || nativeHandle_ == 0) {
            return;
        }
        if (ownsNativeObject_) {
            synchronized (session_) {
                _jni_delete();
            }
        }
        nativeHandle_ = 0;
    }


    /**
     * A constant answer; no native call and no lock.
     */
    public int getGeometryClass() {
        return FMETypes.IFMERECTANGLEFACE;
    }

    /**
     * The native side fills a fresh coordinate passed in as an out-parameter; each call returns a
     * new object that the caller may keep or change without affecting the face.
     */
    public FMECoord3D getLocalFirstPointXYZ() {
        FMECoord3D fmeCoord3D = new FMECoord3D(0, 0, 0);
        synchronized (session_) {
            _jni_getLocalFirstPointXYZ(fmeCoord3D);
        }
        return fmeCoord3D;
    }

    private native void _jni_getLocalFirstPointXYZ(FMECoord3D fmeCoord3D);


    /**
     * Same out-parameter pattern as the first point, with a new coordinate on each call.
     */
    public FMECoord3D getLocalSecondPointXYZ() {
        FMECoord3D fmeCoord3D = new FMECoord3D(0, 0, 0);
        synchronized (session_) {
            _jni_getLocalSecondPointXYZ(fmeCoord3D);
        }
        return fmeCoord3D;
    }

    private native void _jni_getLocalSecondPointXYZ(FMECoord3D fmeCoord3D);


    /**
     * The coordinate is handed straight to native code; Java checks neither null nor its values.
     */
    public void setLocalFirstPointXYZ(FMECoord3D c1) {
        synchronized (session_) {
            _jni_setLocalFirstPointXYZ(c1);
        }
    }

    private native void _jni_setLocalFirstPointXYZ(FMECoord3D c1);


    public void setLocalSecondPointXYZ(FMECoord3D c2) {
        synchronized (session_) {
            _jni_setLocalSecondPointXYZ(c2);
        }
    }

    private native void _jni_setLocalSecondPointXYZ(FMECoord3D c2);


    /**
     * The array is passed through as is; its shape is not checked on the Java side.
     */
    public void setTransformationMatrix(double[][] dTwoDArray) {
        synchronized (session_) {
            _jni_setTransformationMatrix(dTwoDArray);
        }
    }

    private native void _jni_setTransformationMatrix(double[][] dTwoDArray);


    public boolean hasTransformationMatrix() {
        boolean result;
        synchronized (session_) {
            result = _jni_hasTransformationMatrix();
        }
        return result;
    }

    private native boolean _jni_hasTransformationMatrix();


    /**
     * A null array returns quietly before taking the lock; otherwise native code writes into the
     * caller's array.
     */
    public void getTransformationMatrix(double[][] dTwoDArray) {
        if (dTwoDArray == null)
            return;

        synchronized (session_) {
            _jni_getTransformationMatrix(dTwoDArray);
        }
    }

    private native void _jni_getTransformationMatrix(double[][] dTwoDArray);


    /**
     * Native code builds and returns the face object; nothing is wrapped or registered on the Java
     * side.
     */
    public IFMEFace getAsFaceCopy() {
        IFMEFace result;
        synchronized (session_) {
            result = _jni_getAsFaceCopy();
        }
        return result;
    }

    private native IFMEFace _jni_getAsFaceCopy();


    public void removeTransformationMatrix() {
        synchronized (session_) {
            _jni_removeTransformationMatrix();
        }
    }

    private native void _jni_removeTransformationMatrix();


    public int numParts() {
        int result;
        synchronized (session_) {
            result = _jni_numParts();
        }
        return result;
    }

    private native int _jni_numParts();


    /**
     * No native call here, so no lock is taken. A visitor that reports version 2 gets the message
     * "...Version 1 expected. Version 2 received" with error number 1. A null visitor fails with
     * NullPointerException at getVersion.
     */
    public void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor visitor) throws FMEException {
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitRectangleFace(this);
    }


    public void scale(double dXScale, double dYScale, double dZScale) throws FMEException {
        synchronized (session_) {
            _jni_scale(dXScale, dYScale, dZScale);
        }
    }

    private native void _jni_scale(double dXScale, double dYScale, double dZScale);


    public void rotate2D(IFMEPoint ipCenter, double dDegree) throws FMEException {
        synchronized (session_) {
            _jni_rotate2D(ipCenter, dDegree);
        }
    }

    private native void _jni_rotate2D(IFMEPoint ipCenter, double dDegree);


    public void offset(IFMEPoint ipOffset) throws FMEException {
        synchronized (session_) {
            _jni_offset(ipOffset);
        }
    }

    private native void _jni_offset(IFMEPoint ipOffset);


    /**
     * The iterator object exists before the native call fills it. It is then linked to this face
     * and recorded in the map, outside the session lock, so disposeIterators can find it if the
     * caller never calls destroyFaceIterator.
     */
    public IFMEFaceIterator getFaceIterator() {
        FMEFaceIterator fmeIt = new FMEFaceIterator(session_);
        synchronized (session_) {
            _jni_getFaceIterator(fmeIt);
        }

        fmeIt.setParent(this);
        synchronized (faceIteratorMap_) {
            faceIteratorMap_.put(fmeIt, fmeIt);
        }

        return fmeIt;
    }

    private native void _jni_getFaceIterator(IFMEFaceIterator fmeIt);


    /**
     * Steps run in this order: native destroy under the session lock, cleanUp, then removal from
     * the map. The cast accepts only FMEFaceIterator; any other implementation throws
     * ClassCastException after the native destroy has already run, and it stays in the map.
     */
    public void destroyFaceIterator(IFMEFaceIterator fmeIt) {
        synchronized (session_) {
            _jni_destroyFaceIterator(fmeIt);
        }

        ((FMEFaceIterator) fmeIt).cleanUp();
        removeFaceIteratorReference(fmeIt);
    }

    private native void _jni_destroyFaceIterator(IFMEFaceIterator fmeIt);


    public void reverse() {
        synchronized (session_) {
            _jni_reverse();
        }
    }

    private native void _jni_reverse();


    public IFMEMultiCurve getAsWireframe() {
        IFMEMultiCurve result;
        synchronized (session_) {
            result = _jni_getAsWireframe();
        }
        return result;
    }

    private native IFMEMultiCurve _jni_getAsWireframe();


    public void acceptSurfaceVisitor(IFMESurfaceVisitor visitor) throws FMEException {
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitRectangleFace(this);
    }


    /**
     * The resolution goes unchanged to native code; Java adds no range check.
     */
    public boolean isPlanar(double dResolution) {
        boolean result;
        synchronized (session_) {
            result = _jni_isPlanar(dResolution);
        }
        return result;
    }

    private native boolean _jni_isPlanar(double dResolution);


    public int classicType() {
        int result;
        synchronized (session_) {
            result = _jni_classicType();
        }
        return result;
    }

    private native int _jni_classicType();


    /**
     * Both points are out-parameters that native code fills with the low and high corners.
     */
    public void bounds(IFMEPoint ipLow, IFMEPoint ipHigh) {
        synchronized (session_) {
            _jni_bounds(ipLow, ipHigh);
        }
    }

    private native void _jni_bounds(IFMEPoint ipLow, IFMEPoint ipHigh);


    public boolean is3D() {
        boolean result;
        synchronized (session_) {
            result = _jni_is3D();
        }
        return result;
    }

    private native boolean _jni_is3D();


    public void force2D() {
        synchronized (session_) {
            _jni_force2D();
        }
    }

    private native void _jni_force2D();


    /**
     * The default value goes to native code unchanged.
     */
    public void force3D(double dDefault) {
        synchronized (session_) {
            _jni_force3D(dDefault);
        }
    }

    private native void _jni_force3D(double dDefault);


    /**
     * The area comes directly from native code; nothing is cached.
     */
    public double getArea() {
        double result;
        synchronized (session_) {
            result = _jni_getArea();
        }
        return result;
    }

    private native double _jni_getArea();


    /**
     * Returns early on the same conditions as deleteNative, so a second dispose does nothing.
     * After it runs, methods that lock session_ throw NullPointerException.
     */
    public void dispose() {
        if (session_ == null || nativeHandle_ == 0) {
            return;
        }
        if (ownsNativeObject_) {
            synchronized (session_) {
                _jni_delete();
            }
        }
        // This must run before session_ is cleared, because it reaches the geometry tools through
        // session_.
        session_.geometryTools().removeRectangleFaceReference(this);
        nativeHandle_ = 0;
        session_ = null;
    }


    public boolean isCollection() {
        boolean result;
        synchronized (session_) {
            result = _jni_isCollection();
        }
        return result;
    }

    private native boolean _jni_isCollection();


    /**
     * The caller's array is filled by native code; no new array is created.
     */
    public void getMeasureNames(IFMEStringArray namesArray) {
        synchronized (session_) {
            _jni_getMeasureNames(namesArray);
        }
    }

    private native void _jni_getMeasureNames(IFMEStringArray namesArray);


    public void clearMeasures() {
        synchronized (session_) {
            _jni_clearMeasures();
        }
    }

    private native void _jni_clearMeasures();


    public void removeDefaultMeasure() {
        synchronized (session_) {
            _jni_removeDefaultMeasure();
        }
    }

    private native void _jni_removeDefaultMeasure();


    public void removeMeasure(String pszName) {
        synchronized (session_) {
            _jni_removeMeasure(pszName);
        }
    }

    private native void _jni_removeMeasure(String pszName);


    public void renameMeasure(String pszOldName, String pszNewName) {
        synchronized (session_) {
            _jni_renameMeasure(pszOldName, pszNewName);
        }
    }

    private native void _jni_renameMeasure(String pszOldName, String pszNewName);


    public boolean hasMeasures() {
        boolean result;
        synchronized (session_) {
            result = _jni_hasMeasures();
        }
        return result;
    }

    private native boolean _jni_hasMeasures();


    public boolean measureExists(String pszName) {
        boolean result;
        synchronized (session_) {
            result = _jni_measureExists(pszName);
        }
        return result;
    }

    private native boolean _jni_measureExists(String pszName);


    public boolean defaultMeasureExists() {
        boolean result;
        synchronized (session_) {
            result = _jni_defaultMeasureExists();
        }
        return result;
    }

    private native boolean _jni_defaultMeasureExists();


    public void getAttributeNames(IFMEStringArray namesArray) {
        synchronized (session_) {
            _jni_getAttributeNames(namesArray);
        }
    }

    private native void _jni_getAttributeNames(IFMEStringArray namesArray);


    public void removeAttributes(String pszSpecification) {
        synchronized (session_) {
            _jni_removeAttributes(pszSpecification);
        }
    }

    private native void _jni_removeAttributes(String pszSpecification);


    /**
     * All four arguments go to native code unchanged; how the specification and location strings
     * are read is decided there.
     */
    public void copyAttributesFromGeometry(IFMEGeometry pGeom, boolean bDeleteExisting, String pszSpecification, String pszLocation) {
        synchronized (session_) {
            _jni_copyAttributesFromGeometry(pGeom, bDeleteExisting, pszSpecification, pszLocation);
        }
    }

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry pGeom, boolean bDeleteExisting, String pszSpecification, String pszLocation);


    public void copyAttributesFromFeature(IFMEFeature pFtr, boolean bDeleteExisting, String pszSpecification, String pszLocation) {
        synchronized (session_) {
            _jni_copyAttributesFromFeature(pFtr, bDeleteExisting, pszSpecification, pszLocation);
        }
    }

    private native void _jni_copyAttributesFromFeature(IFMEFeature pFtr, boolean bDeleteExisting, String pszSpecification, String pszLocation);


    public void copyAttributesToFeature(IFMEFeature pFtr, boolean bDeleteExisting, String pszSpecification, String pszLocation) {
        synchronized (session_) {
            _jni_copyAttributesToFeature(pFtr, bDeleteExisting, pszSpecification, pszLocation);
        }
    }

    private native void _jni_copyAttributesToFeature(IFMEFeature pFtr, boolean bDeleteExisting, String pszSpecification, String pszLocation);


    /**
     * Same as the copy above, except the attributes to copy are named by the array and not by a
     * specification string.
     */
    public void copyAttributeListFromFeature(IFMEFeature pFtr, boolean bDeleteExisting, IFMEStringArray namesArray, String pszLocation) {
        synchronized (session_) {
            _jni_copyAttributeListFromFeature(pFtr, bDeleteExisting, namesArray, pszLocation);
        }
    }

    private native void _jni_copyAttributeListFromFeature(IFMEFeature pFtr, boolean bDeleteExisting, IFMEStringArray namesArray, String pszLocation);


    public void copyAttributeListToFeature(IFMEFeature pFtr, boolean bDeleteExisting, IFMEStringArray namesArray, String pszLocation) {
        synchronized (session_) {
            _jni_copyAttributeListToFeature(pFtr, bDeleteExisting, namesArray, pszLocation);
        }
    }

    private native void _jni_copyAttributeListToFeature(IFMEFeature pFtr, boolean bDeleteExisting, IFMEStringArray namesArray, String pszLocation);


    /**
     * The boolean comes straight from native code; Java does no conversion or checking.
     */
    public boolean getAttribute(String pszName) throws FMEException {
        boolean result;
        synchronized (session_) {
            result = _jni_getAttribute(pszName);
        }
        return result;
    }

    private native boolean _jni_getAttribute(String pszName);


    public boolean getAttributeBoolean(String pszName) throws FMEException {
        boolean result;
        synchronized (session_) {
            result = _jni_getAttributeBoolean(pszName);
        }
        return result;
    }

    private native boolean _jni_getAttributeBoolean(String pszName);


    public String getAttributeString(String pszName) throws FMEException {
        String result;
        synchronized (session_) {
            result = _jni_getAttributeString(pszName);
        }
        return result;
    }

    private native String _jni_getAttributeString(String pszName);


    public int getAttributeInt(String pszName) throws FMEException {
        int result;
        synchronized (session_) {
            result = _jni_getAttributeInt(pszName);
        }
        return result;
    }

    private native int _jni_getAttributeInt(String pszName);


    public short getAttributeShort(String pszName) throws FMEException {
        short result;
        synchronized (session_) {
            result = _jni_getAttributeShort(pszName);
        }
        return result;
    }

    private native short _jni_getAttributeShort(String pszName);


    public double getAttributeDouble(String pszName) throws FMEException {
        double result;
        synchronized (session_) {
            result = _jni_getAttributeDouble(pszName);
        }
        return result;
    }

    private native double _jni_getAttributeDouble(String pszName);


    public float getAttributeFloat(String pszName) throws FMEException {
        float result;
        synchronized (session_) {
            result = _jni_getAttributeFloat(pszName);
        }
        return result;
    }

    private native float _jni_getAttributeFloat(String pszName);


    public void setAttributeBoolean(String pszName, boolean bValue) {
        synchronized (session_) {
            _jni_setAttributeBoolean(pszName, bValue);
        }
    }

    private native void _jni_setAttributeBoolean(String pszName, boolean bValue);


    /**
     * A null value is rejected in Java before the lock is taken; a null name is not checked here.
     */
    public void setAttributeString(String pszName, String pszValue) throws NullPointerException {
        if (pszValue == null)
            throw new NullPointerException("Attribute Value is null");
        synchronized (session_) {
            _jni_setAttributeString(pszName, pszValue);
        }
    }

    private native void _jni_setAttributeString(String pszName, String pszValue);


    public void setAttributeInt(String pszName, int iValue) {
        synchronized (session_) {
            _jni_setAttributeInt(pszName, iValue);
        }
    }

    private native void _jni_setAttributeInt(String pszName, int iValue);


    public void setAttributeShort(String pszName, short iValue) {
        synchronized (session_) {
            _jni_setAttributeShort(pszName, iValue);
        }
    }

    private native void _jni_setAttributeShort(String pszName, short iValue);


    public void setAttributeDouble(String pszName, double dValue) {
        synchronized (session_) {
            _jni_setAttributeDouble(pszName, dValue);
        }
    }

    private native void _jni_setAttributeDouble(String pszName, double dValue);


    public void setAttributeFloat(String pszName, float dValue) {
        synchronized (session_) {
            _jni_setAttributeFloat(pszName, dValue);
        }
    }

    private native void _jni_setAttributeFloat(String pszName, float dValue);


    /**
     * The type code comes straight from native code; Java does not map it.
     */
    public int getAttributeType(String pszName) {
        int result;
        synchronized (session_) {
            result = _jni_getAttributeType(pszName);
        }
        return result;
    }

    private native int _jni_getAttributeType(String pszName);


    /**
     * Same version check and dispatch as the other accept methods, for the general geometry
     * visitor.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitRectangleFace(this);
    }


    public String getName() throws FMEException {
        String result;
        synchronized (session_) {
            result = _jni_getName();
        }
        return result;
    }

    private native String _jni_getName();


    public void setName(String pszName) {
        synchronized (session_) {
            _jni_setName(pszName);
        }
    }

    private native void _jni_setName(String pszName);


    /**
     * The front-or-back flag goes unchanged to native code; the returned int is not checked here.
     */
    public int getAppearanceReference(boolean bGetFront) throws FMEException {
        int result;
        synchronized (session_) {
            result = _jni_getAppearanceReference(bGetFront);
        }
        return result;
    }

    private native int _jni_getAppearanceReference(boolean bGetFront);


    public void setAppearanceReference(int iReference, boolean bSetFront) throws FMEException {
        synchronized (session_) {
            _jni_setAppearanceReference(iReference, bSetFront);
        }
    }

    private native void _jni_setAppearanceReference(int iReference, boolean bSetFront);


    public void deleteSide(boolean bFront) throws FMEException {
        synchronized (session_) {
            _jni_deleteSide(bFront);
        }
    }

    private native void _jni_deleteSide(boolean bFront);


    /**
     * All three arguments go to native code unchanged; the result is not cached.
     */
    public boolean isInPlane(double dEvalPoint, FMECoord3D normalVector, double dTolerance) {
        boolean result;
        synchronized (session_) {
            result = _jni_isInPlane(dEvalPoint, normalVector, dTolerance);
        }
        return result;
    }

    private native boolean _jni_isInPlane(double dEvalPoint, FMECoord3D normalVector, double dTolerance);


    public void deleteName() throws FMEException {
        synchronized (session_) {
            _jni_deleteName();
        }
    }

    private native void _jni_deleteName();


    /**
     * The first argument is a double and the second a coordinate; both go to native code
     * unchanged.
     */
    public double calculateD(double pointOnPlaneX, FMECoord3D normalVector) {
        double result;
        synchronized (session_) {
            result = _jni_calculateD(pointOnPlaneX, normalVector);
        }
        return result;
    }

    private native double _jni_calculateD(double pointOnPlaneX, FMECoord3D normalVector);


    /**
     * The flag chooses which side native code checks; nothing is computed in Java.
     */
    public boolean sideExists(boolean bFront) {
        boolean result;
        synchronized (session_) {
            result = _jni_sideExists(bFront);
        }
        return result;
    }

    private native boolean _jni_sideExists(boolean bFront);

}
