/*
 * Wraps a native triangle strip behind IFMETriangleStrip and forwards almost every operation to a
 * private JNI method. Most public methods lock the session object around their native call, so
 * native work on one session runs one thread at a time. An ownership flag decides whether
 * deleteNative and dispose free the native object or only forget the handle. dispose also asks the
 * session's geometry tools to drop their reference and nulls the session, so later session-locked
 * calls throw NullPointerException. Face iterators handed out by getFaceIterator are recorded in a
 * map, and disposeIterators destroys any that are still outstanding.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Package-private final class, built only through the constructors below, which the package
 * reaches and end users do not.
 */
final class FMETriangleStrip implements IFMETriangleStrip
{
    /**
     * Monitor for every native call. It is null on an instance from the private constructor and
     * after dispose. Synchronizing on null throws NullPointerException, so such an instance
     * rejects every session-locked method.
     */
    private FMESession session_ = null;
    /**
     * Zero means no native object is held. deleteNative and dispose both test it before freeing
     * anything, and both reset it to zero afterwards.
     */
    private long nativeHandle_ = 0;
    /**
     * When false, deleteNative and dispose clear the handle but skip _jni_delete, leaving the
     * native object to whoever owns it.
     */
    private boolean ownsNativeObject_ = true;
    /**
     * Hashtable used as a set of live face iterators, with each iterator stored as both key and
     * value. Every access locks the map itself rather than the session.
     */
    private Map faceIteratorMap_ = null;

    /**
     * package scope, not public to end users.
     */
    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Taking a new handle first releases the one already held. If the old handle was owned and a
     * session is set, its native object is freed.
     */
    void setNativeHandle(long nativeHandle)
    {
        // If this object already has a native non-zero handle,
        // delete the native object before grabbing the new one
        deleteNative();

        nativeHandle_ = nativeHandle;
        // Any handle passed here is marked owned, whatever the flag was before. A caller lending a
        // handle must call setOwnsNative(false) after this call.
        setOwnsNative(true);
    }

    void setOwnsNative(boolean ownsNativeObject)
    {
        ownsNativeObject_ = ownsNativeObject;
    }

    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * Called by destroyFaceIterator after native destruction. Removing an iterator that is not in
     * the map is a no-op, so a second removal is harmless.
     */
    void removeFaceIteratorReference(Object faceIter)
    {
        synchronized (faceIteratorMap_)
        {
            faceIteratorMap_.remove(faceIter);
        }
    }

    /**
     * Locks this object and then the map, so no iterator can be added or removed through the
     * map-locked paths while the loop runs.
     */
    synchronized void disposeIterators()
    {
        synchronized (faceIteratorMap_)
        {
            //
            // destroy all outstanding faceIterators; iterate over a copy because
            // destroying an iterator removes it from the map
            //
            Collection c = new ArrayList(faceIteratorMap_.values());
            for (Iterator it = c.iterator(); it.hasNext();)
            {
                IFMEFaceIterator faceIter = (IFMEFaceIterator)it.next();
                // destroyFaceIterator takes the session lock and then re-enters the map lock in
                // removeFaceIteratorReference. Re-entry works because Java monitors are reentrant
                // for the thread that already holds them.
                destroyFaceIterator(faceIter);
            }
            c = null;
            // Each destroy above has already removed its own entry. This clear only guarantees the
            // map ends empty even if an entry was left behind.
            faceIteratorMap_.clear();
        }
        // at this point the map is still valid; it is not null
        // potential race condition:
        // if another thread is about to create an iterator and add it to
        // this map while we are doing the dispose functionality.
    }

    /**
     * begin package scope constructors
     */
    FMETriangleStrip(FMESession session, long nativeHandle)
    {
        faceIteratorMap_ = new Hashtable(5, (float)0.75);
        session_ = session;
        // session_ is assigned first because deleteNative does nothing while session_ is null. On
        // a fresh object the handle is still 0, so the call inside setNativeHandle frees nothing.
        setNativeHandle(nativeHandle);
    }

    /**
     * Builds a new native strip from another strip under the session lock.
     */
    FMETriangleStrip(FMESession session, IFMETriangleStrip other)
    {
        faceIteratorMap_ = new Hashtable(5, (float)0.75);
        session_ = session;
        synchronized (session_)
        {
            // This constructor never assigns nativeHandle_ in Java, so the field stays 0 unless
            // _jni_initialize sets it.
            _jni_initialize(other);
        }
        // The copy made by _jni_initialize is owned by this wrapper and is freed by deleteNative
        // or dispose.
        ownsNativeObject_ = true;
    }

    /**
     * begin private constructors
     */
    private FMETriangleStrip()
    {
        faceIteratorMap_ = new Hashtable(5, (float)0.75);
    }

    /**
     * end constructors
     */
    private native void _jni_initialize(IFMETriangleStrip other);
    /**
     * Called only from deleteNative and dispose, each time under the session lock and only when
     * the object is owned.
     */
    private native void _jni_delete();

    /**
     * Frees the native object only if a session is set, the handle is non-zero and this wrapper
     * owns it. The handle is cleared even for a borrowed object, so a repeat call does nothing.
     * Unlike dispose, this keeps session_ and does not notify the session.
     */
    synchronized void deleteNative()
    {
        if ((session_ != null) && (nativeHandle_ != 0))
        {
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            // set the native handle to 0
            nativeHandle_ = 0;
        }
    }

    // geometry class id of a triangle strip
    public int getGeometryClass()
    {
        // Returns a constant without a native call or lock, so it still answers after dispose.
        return FMETypes.IFMETRIANGLESTRIP;
    }

    /**
     * The three caller-supplied arrays go straight to native code, which fills them. Nothing here
     * checks their lengths against numPoints().
     */
    public void getPointsXYZ(double[] xPoints, double[] yPoints, double[] zPoints) throws FMEException
    {
        synchronized (session_)
        {
            _jni_getPointsXYZ(xPoints, yPoints, zPoints);
        }
    }

    /**
     * The result object is allocated before the lock is taken. Native code writes the coordinates
     * of the point at index into it.
     */
    public FMECoord3D getPointAtXYZ(int index) throws FMEException
    {
        FMECoord3D coord = new FMECoord3D();

        synchronized (session_)
        {
            _jni_getPointAtXYZ(index, coord);
        }
        return coord;
    }

    /**
     * The index is passed to the native method as a part number. The returned face comes from
     * native code unchanged, and null if nothing was returned.
     */
    public IFMEFace getAsFaceCopyAt(int index) 
    {
        IFMEFace result = null;
        synchronized (session_)
        {
            result = _jni_getAsFaceCopyAt(index);
        }
        return result;
    }

    public int numPoints() 
    {
        int result = 0;
        synchronized (session_)
        {
            result = _jni_numPoints();
        }
        return result;
    }

    public int numParts() 
    {
        int result = 0;
        synchronized (session_)
        {
            result = _jni_numParts();
        }
        return result;
    }

    /**
     * Accepts only visitors reporting version 1. For example, a visitor returning 2 gets an
     * FMEException with error number 1 whose message ends "Version 1 expected. Version 2
     * received". getVersion is called twice while building that message.
     */
    public void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor visitor) throws FMEException
    {
        if (visitor.getVersion() != 1)
        {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + 
                ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 
                1, "");
        }
        // No session lock is held while the visitor runs. Any strip method it calls takes the lock
        // on its own.
        visitor.visitTriangleStrip(this);
    }

    /**
     * Returns the array built by native code. The local starts as null, so null is what comes back
     * if native code yields none.
     */
    public double[] getDefaultMeasureValues() throws FMEException
    {
        double[] result = null;

        synchronized (session_)
        {
            result = _jni_getDefaultMeasureValues();
        }
        return result;
    }

    public double getDefaultMeasureValueAt(int index) throws FMEException
    {
        double result = 0.0;

        synchronized (session_)
        {
            result = _jni_getDefaultMeasureValueAt(index);
        }
        return result;
    }

    /**
     * measureName is forwarded as given, and any lookup failure is reported by native code.
     */
    public double[] getNamedMeasureValues(String measureName) throws FMEException
    {
        double[] result = null;

        synchronized (session_)
        {
            result = _jni_getNamedMeasureValues(measureName);
        }
        return result;
    }

    public double getNamedMeasureValueAt(String measureName, int index) throws FMEException
    {
        double result = 0.0;

        synchronized (session_)
        {
            result = _jni_getNamedMeasureValueAt(measureName, index);
        }
        return result;
    }

    /**
     * Replaces the whole default measure with the given array. Unlike setDefaultMeasureAt, this
     * wrapper declares no checked exception.
     */
    public void setDefaultMeasure(double[] measure)
    {
        synchronized (session_)
        {
            _jni_setDefaultMeasure(measure);
        }
    }

    public void setDefaultMeasureAt(int index, double measureValue) throws FMEException
    {
        synchronized (session_)
        {
            _jni_setDefaultMeasureAt(index, measureValue);
        }
    }

    public void setNamedMeasure(String measureName, double[] measure)
    {
        synchronized (session_)
        {
            _jni_setNamedMeasure(measureName, measure);
        }
    }

    public void setNamedMeasureAt(String measureName, int index, double measureValue) throws FMEException
    {
        synchronized (session_)
        {
            _jni_setNamedMeasureAt(measureName, index, measureValue);
        }
    }

    /**
     * Returns a line built by native code from this strip's points, or null if native code yields
     * none.
     */
    public IFMELine getPointsAsLineCopy() 
    {
        IFMELine result = null;
        synchronized (session_)
        {
            result = _jni_getPointsAsLineCopy();
        }
        return result;
    }

    /**
     * Each axis gets its own factor. Passing 1.0 for an axis is forwarded like any other value.
     */
    public void scale(double xFactor, double yFactor, double zFactor) throws FMEException
    {
        synchronized (session_)
        {
            _jni_scale(xFactor, yFactor, zFactor);
        }
    }

    public void rotate2D(IFMEPoint axisPoint, double angle) throws FMEException
    {
        synchronized (session_)
        {
            _jni_rotate2D(axisPoint, angle);
        }
    }

    public void offset(IFMEPoint offsetPoint) throws FMEException
    {
        synchronized (session_)
        {
            _jni_offset(offsetPoint);
        }
    }

    /**
     * The iterator object is created with the same session before native code sets it up for this
     * strip. The session lock is released before the map lock is taken, so the two locks are never
     * held together here.
     */
    public IFMEFaceIterator getFaceIterator() 
    {
        FMEFaceIterator result = new FMEFaceIterator(session_);
        synchronized (session_)
        {
            _jni_getFaceIterator(result);
        }
        // set the parent so the FaceIterator can be kept in sync with this geometry
        result.setParent(this);
        
        // add to the container stored in the parent, this way we can do some clean-up
        // on delete for all the still outstanding iterators
        synchronized (faceIteratorMap_)
        {
            // Registering the iterator lets disposeIterators destroy it later if the caller never
            // calls destroyFaceIterator.
            faceIteratorMap_.put(result, result);
        }
        return result;
    }

    /**
     * Native destruction runs first, then Java-side cleanUp, then the map entry is removed. The
     * cast accepts only FMEFaceIterator, so any other IFMEFaceIterator implementation raises
     * ClassCastException after the native destroy has already run.
     */
    public void destroyFaceIterator(IFMEFaceIterator faceIterator) 
    {
        synchronized (session_)
        {
            _jni_destroyFaceIterator(faceIterator);
        }
        ((FMEFaceIterator)faceIterator).cleanUp();
        // remove entry from map used for tracking/cleaning up outstanding iterators
        removeFaceIteratorReference(faceIterator);
    }

    /**
     * Reverses the strip in place through native code, under the session lock.
     */
    public void reverse() 
    {
        synchronized (session_)
        {
            _jni_reverse();
        }
    }

    /**
     * Returns a multi-curve built by native code from this strip.
     */
    public IFMEMultiCurve getAsWireframe() 
    {
        IFMEMultiCurve result = null;
        synchronized (session_)
        {
            result = _jni_getAsWireframe();
        }
        return result;
    }

    /**
     * Same version-1 check as acceptSimpleSurfaceVisitor, but for surface visitors.
     */
    public void acceptSurfaceVisitor(IFMESurfaceVisitor visitor) throws FMEException
    {
        if (visitor.getVersion() != 1)
        {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + 
                ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 
                1, "");
        }
        visitor.visitTriangleStrip(this);
    }

    /**
     * The tolerance is forwarded unchanged, and the planarity test itself runs in native code.
     */
    public boolean isPlanar(double tolerance)
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_isPlanar(tolerance);
        }
        return result;
    }

    public int classicType()
    {
        int result = 0;
        synchronized (session_)
        {
            result = _jni_classicType();
        }
        return result;
    }

    /**
     * min and max are caller-owned points that native code fills with the bounding extents.
     */
    public void bounds(IFMEPoint min, IFMEPoint max)
    {
        synchronized (session_)
        {
            _jni_bounds(min, max);
        }
    }

    public boolean is3D() 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_is3D();
        }
        return result;
    }

    /**
     * Drops the z values through native code.
     */
    public void force2D() 
    {
        synchronized (session_)
        {
            _jni_force2D();
        }
    }

    /**
     * defaultZ is passed through to native code when it converts the strip to 3D.
     */
    public void force3D(double defaultZ) 
    {
        synchronized (session_)
        {
            _jni_force3D(defaultZ);
        }
    }

    public double getArea() 
    {
        double result = 0.0;
        synchronized (session_)
        {
            result = _jni_getArea();
        }
        return result;
    }

    /**
     * Performs the same owned-object delete as deleteNative, but is not synchronized on this. It
     * also detaches from the session.
     */
    public void dispose() 
    {
        if ((session_ != null) && (nativeHandle_ != 0))
        {
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            // ask session to remove us from its references to us
            session_.geometryTools().removeTriangleStripReference(this);
            // set native handle to 0 to prevent object from being used anymore
            nativeHandle_ = 0;
            // set the session to null
            session_ = null;
        }
    }

    public boolean isCollection() 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_isCollection();
        }
        return result;
    }

    /**
     * Native code writes the measure names into the caller's string array.
     */
    public void getMeasureNames(IFMEStringArray measureNames) 
    {
        synchronized (session_)
        {
            _jni_getMeasureNames(measureNames);
        }
    }

    /**
     * Removes all measures through native code. removeDefaultMeasure and removeMeasure each remove
     * only one.
     */
    public void clearMeasures() 
    {
        synchronized (session_)
        {
            _jni_clearMeasures();
        }
    }

    public void removeDefaultMeasure() 
    {
        synchronized (session_)
        {
            _jni_removeDefaultMeasure();
        }
    }

    public void removeMeasure(String measureName)
    {
        synchronized (session_)
        {
            _jni_removeMeasure(measureName);
        }
    }

    /**
     * Both names are forwarded to native code as given.
     */
    public void renameMeasure(String oldMeasureName, String newMeasureName) 
    {
        synchronized (session_)
        {
            _jni_renameMeasure(oldMeasureName, newMeasureName);
        }
    }

    public boolean hasMeasures() 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_hasMeasures();
        }
        return result;
    }

    public boolean measureExists(String measureName) 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_measureExists(measureName);
        }
        return result;
    }

    public boolean defaultMeasureExists() 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_defaultMeasureExists();
        }
        return result;
    }

    /**
     * Native code writes the attribute names into the caller's string array.
     */
    public void getAttributeNames(IFMEStringArray attrNames) 
    {
        synchronized (session_)
        {
            _jni_getAttributeNames(attrNames);
        }
    }

    /**
     * attrMask is passed unchanged to native code, which selects the attributes to remove.
     */
    public void removeAttributes(String attrMask) 
    {
        synchronized (session_)
        {
            _jni_removeAttributes(attrMask);
        }
    }

    /**
     * The four attribute-copy methods differ only in source or target type and mask type. Each
     * forwards overWrite, mask and prefix to native code under the session lock.
     */
    public void copyAttributesFromGeometry(IFMEGeometry from, boolean overWrite, String attrMask, String prefix)
    {
        synchronized (session_)
        {
            _jni_copyAttributesFromGeometry(from, overWrite, attrMask, prefix);
        }
    }

    public void copyAttributesFromFeature(IFMEFeature from, boolean overWrite, String attrMask, String prefix) 
    {
        synchronized (session_)
        {
            _jni_copyAttributesFromFeature(from, overWrite, attrMask, prefix);
        }
    }

    public void copyAttributesToFeature(IFMEFeature to, boolean overWrite, String attrMask, String prefix) 
    {
        synchronized (session_)
        {
            _jni_copyAttributesToFeature(to, overWrite, attrMask, prefix);
        }
    }

    /**
     * Unlike the other copy methods, the mask here is a string array rather than a single string.
     */
    public void copyAttributeListFromFeature(IFMEFeature from, boolean overWrite, IFMEStringArray attrMask, String prefix) 
    {
        synchronized (session_)
        {
            _jni_copyAttributeListFromFeature(from, overWrite, attrMask, prefix);
        }
    }

    /**
     * Returns the boolean from _jni_getAttribute, a native method separate from
     * _jni_getAttributeBoolean.
     */
    public boolean getAttribute(String attrName) throws FMEException 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_getAttribute(attrName);
        }
        return result;
    }

    /**
     * Each typed getter has its own native call. Missing attributes or failed conversions are left
     * to native code to report.
     */
    public boolean getAttributeBoolean(String attrName) throws FMEException 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_getAttributeBoolean(attrName);
        }
        return result;
    }

    public String getAttributeString(String attrName) throws FMEException 
    {
        String result = null;
        synchronized (session_)
        {
            result = _jni_getAttributeString(attrName);
        }
        return result;
    }

    public int getAttributeInt(String attrName) throws FMEException 
    {
        int result = 0;
        synchronized (session_)
        {
            result = _jni_getAttributeInt(attrName);
        }
        return result;
    }

    public short getAttributeShort(String attrName) throws FMEException 
    {
        short result = 0;
        synchronized (session_)
        {
            result = _jni_getAttributeShort(attrName);
        }
        return result;
    }

    public double getAttributeDouble(String attrName) throws FMEException 
    {
        double result = 0.0;
        synchronized (session_)
        {
            result = _jni_getAttributeDouble(attrName);
        }
        return result;
    }
    
    public float getAttributeFloat(String attrName) throws FMEException 
    {
        float result = 0;
        synchronized (session_)
        {
            result = _jni_getAttributeFloat(attrName);
        }
        return result;
    }

    public void setAttributeBoolean(String attrName, boolean attrValue) 
    {
        synchronized (session_)
        {
            _jni_setAttributeBoolean(attrName, attrValue);
        }
    }

    /**
     * The null check on attrValue runs before the session lock is taken and before any native
     * call. attrName is not checked here.
     */
    public void setAttributeString(String attrName, String attrValue) throws NullPointerException
    {
        if (attrValue == null)
        {
            // if the attribute value is null; just throw a null pointer exception
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized (session_)
        {
            _jni_setAttributeString(attrName, attrValue);
        }
    }

    public void setAttributeInt(String attrName, int attrValue) 
    {
        synchronized (session_)
        {
            _jni_setAttributeInt(attrName, attrValue);
        }
    }

    public void setAttributeShort(String attrName, short attrValue) 
    {
        synchronized (session_)
        {
            _jni_setAttributeShort(attrName, attrValue);
        }
    }

    public void setAttributeDouble(String attrName, double attrValue) 
    {
        synchronized (session_)
        {
            _jni_setAttributeDouble(attrName, attrValue);
        }
    }

    public void setAttributeFloat(String attrName, float attrValue) 
    {
        synchronized(session_)
        {
            _jni_setAttributeFloat(attrName, attrValue);
        }
    }
 
    /**
     * Returns the integer type code that native code gives for the attribute. The Java side starts
     * from 0 and adds no mapping.
     */
    public int getAttributeType(String attrName) 
    {
        int result = 0;
        synchronized (session_)
        {
            result = _jni_getAttributeType(attrName);
        }
        return result;
    }

    /**
     * Same version-1 check as the other accept methods, for geometry visitors.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException
    {
        if (visitor.getVersion() != 1)
        {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() +
                ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 
                1, "");
        }
        visitor.visitTriangleStrip(this);
    }

    public String getName() throws FMEException
    {
        String ret;

        synchronized (session_)
        {
            ret = _jni_getName();
        }
        return ret;
    }

    public void setName(String name) 
    {
        synchronized (session_)
        {
            _jni_setName(name);
        }
    }

    /**
     * front selects which side's appearance reference is read. setAppearanceReference, deleteSide
     * and sideExists use the flag the same way.
     */
    public int getAppearanceReference(boolean front) throws FMEException
    {
        int ret;
        synchronized (session_)
        {
            ret = _jni_getAppearanceReference(front);
        }
        return ret;
    }

    public void setAppearanceReference(int appearanceRef, boolean front) throws FMEException
    {
        synchronized(session_)
        {
            _jni_setAppearanceReference(appearanceRef, front);
        }
    }

    public void deleteSide(boolean front) throws FMEException
    {
        synchronized (session_)
        {
            _jni_deleteSide(front);
        }
    }

    /**
     * a, normal and tolerance all go straight to native code, and the test itself runs there.
     */
    public boolean isInPlane(double a, FMECoord3D normal, double tolerance) 
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_isInPlane(a, normal, tolerance);
        }
        return result;
    }

    /**
     * name is forwarded to native code along with the request for a line copy.
     */
    public IFMELine getPointsAsLineCopyWithOrientationResolved(String name) throws FMEException
    {
        IFMELine result = null;
        synchronized (session_)
        {
            result = _jni_getPointsAsLineCopyWithOrientationResolved(name);
        }
        return result;
    }

    public boolean isFlipped()
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_isFlipped();
        }
        return result;
    }

    public void deleteName() throws FMEException
    {
        synchronized (session_)
        {
            _jni_deleteName();
        }
    }

    /**
     * Both arguments go to native code, and the value it returns is passed back unchanged.
     */
    public double calculateD(double pointOnPlaneX, FMECoord3D normal)
    {
        double result = 0.0;
        synchronized (session_)
        {
            result = _jni_calculateD(pointOnPlaneX, normal);
        }
        return result;
    }

    public boolean sideExists(boolean front)
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_sideExists(front);
        }
        return result;
    }

    /**
     * Appends one point through native code.
     */
    public void appendPointXYZ(double xPoint, double yPoint, double zPoint)
    {
        synchronized (session_)
        {
            _jni_appendPointXYZ(xPoint, yPoint, zPoint);
        }
    }

    /**
     * nCoords goes to native code alongside the three arrays. No Java code checks it against their
     * lengths.
     */
    public void appendPointsXYZ(int nCoords, double[] xPoints, double[] yPoints, double[] zPoints)
    {
        synchronized (session_)
        {
            _jni_appendPointsXYZ(nCoords, xPoints, yPoints, zPoints);
        }
    }

    /**
     * Each private native below is the counterpart of the public method of similar name. It is
     * reached only through that wrapper, while the session lock is held.
     */
    private native int _jni_numParts();

    private native void _jni_getPointsXYZ(double[] xPoints, double[] yPoints, double[] zPoints);

    private native void _jni_getPointAtXYZ(int index, FMECoord3D coord);

    private native IFMEFace _jni_getAsFaceCopyAt(int part);

    private native int _jni_numPoints();

    private native void _jni_scale(double x, double y, double z);

    private native void _jni_rotate2D(IFMEPoint axisPoint, double angle);

    private native void _jni_offset(IFMEPoint offsetPoint);

    private native void _jni_getFaceIterator(FMEFaceIterator result);

    private native void _jni_destroyFaceIterator(IFMEFaceIterator faceIterator);

    private native void _jni_reverse();

    private native IFMEMultiCurve _jni_getAsWireframe();

    private native boolean _jni_isPlanar(double tolerance);

    private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

    private native boolean _jni_is3D();

    private native void _jni_force2D();

    private native void _jni_force3D(double z);

    private native double _jni_getArea();

    private native boolean _jni_isCollection();

    private native void _jni_getMeasureNames(IFMEStringArray measureNames);

    private native void _jni_clearMeasures();

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(String measureName);

    private native void _jni_renameMeasure(String oldMeasureName, String newMeasureName);

    private native boolean _jni_hasMeasures();

    private native boolean _jni_measureExists(String measureName);

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_getAttributeNames(IFMEStringArray attrNames);

    private native void _jni_removeAttributes(String attrMask);

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry from, boolean overWrite, String attrMask, String prefix);

    private native void _jni_copyAttributesFromFeature(IFMEFeature from, boolean overWrite, String attrMask, String prefix);

    private native void _jni_copyAttributesToFeature(IFMEFeature to, boolean overWrite, String attrMask, String prefix);

    private native void _jni_copyAttributeListFromFeature(IFMEFeature from, boolean overWrite, IFMEStringArray attrMask, String prefix);

    private native boolean _jni_getAttribute(String attrName);

    private native boolean _jni_getAttributeBoolean(String attrName);

    private native String _jni_getAttributeString(String attrName);

    private native int _jni_getAttributeInt(String attrName);

    private native short _jni_getAttributeShort(String attrName);

    private native double _jni_getAttributeDouble(String attrName);
    
    private native float _jni_getAttributeFloat(String attrName);

    private native void _jni_setAttributeBoolean(String attrName, boolean attrValue);

    private native void _jni_setAttributeString(String attrName, String attrValue);

    private native void _jni_setAttributeInt(String attrName, int attrValue);

    private native void _jni_setAttributeShort(String attrName, short attrValue);

    private native void _jni_setAttributeDouble(String attrName, double attrValue);
    
    private native void _jni_setAttributeFloat(String attrName, float attrValue);

    private native int _jni_getAttributeType(String attrName);

    private native int _jni_classicType();

    /**
     * Among these natives, only this one and the next five measure methods declare the checked
     * FMEException.
     */
    private native double[] _jni_getDefaultMeasureValues() throws FMEException;

    private native double _jni_getDefaultMeasureValueAt(int index) throws FMEException;

    private native double[] _jni_getNamedMeasureValues(String measureName) throws FMEException;

    private native double _jni_getNamedMeasureValueAt(String measureName, int index) throws FMEException;
    
    private native void _jni_setDefaultMeasure(double[] measure);

    private native void _jni_setDefaultMeasureAt(int index, double measureValue) throws FMEException;

    private native void _jni_setNamedMeasure(String measureName, double[] measure);

    private native void _jni_setNamedMeasureAt(String measureName, int index, double measureValue) throws FMEException;

    private native IFMELine _jni_getPointsAsLineCopy();

    private native String _jni_getName();

    private native void _jni_setName(String name);

    private native int _jni_getAppearanceReference(boolean front);

    private native void _jni_setAppearanceReference(int appearanceRef, boolean front);

    private native void _jni_deleteSide(boolean front);

    private native boolean _jni_isInPlane(double a, FMECoord3D normal, double tolerance);

    private native boolean _jni_isFlipped();

    private native IFMELine _jni_getPointsAsLineCopyWithOrientationResolved(String name);

    private native void _jni_deleteName();

    private native double _jni_calculateD(double pointOnPlaneX, FMECoord3D normal);

    private native boolean _jni_sideExists(boolean front);

    private native void _jni_appendPointXYZ(double x, double y, double z);

    private native void _jni_appendPointsXYZ(int nCoords, double[] x, double[] y, double[] z);

}
