/*
 * Wraps a native multi-surface object behind IFMEMultiSurface: almost every public operation takes
 * the session's monitor and forwards to a matching private native method, so native calls made
 * through one session never overlap. Each instance holds a native handle and an ownership flag,
 * and deleteNative and dispose run the native delete only while that flag is set. appendPart and
 * appendParts pass their argument to FMEUtil.setOwnsNative(..., false), and getPartAt does the
 * same to the part it returns. Iterators made by getIterator are recorded in a map so that
 * disposeIterators can destroy any still open, while destroyIterator frees one and drops it from
 * the map. dispose also unregisters the object from the session's geometry tools and nulls the
 * session, so session-locked methods must not be called afterwards, because synchronizing on null
 * throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Package-private and final, so instances come only from the two package-visible constructors
 * below.
 */
final class FMEMultiSurface implements IFMEMultiSurface {
    /**
     * Monitor taken around every native call and checked by deleteNative and dispose; it becomes
     * null after dispose.
     */
    private FMESession session_ = null;
    /**
     * Zero means no native object is attached, and deleteNative and dispose do nothing in that
     * case.
     */
    private long nativeHandle_ = 0;
    /**
     * When false, deleteNative and dispose still detach the handle but skip the native delete.
     */
    private boolean ownsNativeObject_ = true;

    /**
     * Used as an identity set, with each iterator stored as both key and value. Hashtable methods
     * are already synchronized, but the explicit locks make the copy-destroy-clear sequence in
     * disposeIterators atomic with respect to getIterator and removeIteratorReference.
     */
    private Map surfaceIteratorMap_ = new Hashtable(5);

    long getNativeHandle() {
        return nativeHandle_;
    }

    /**
     * Frees the currently held native object first (if owned), so that replacing the handle
     * doesn't leak it. Then it takes ownership of the new handle unconditionally.
     */
    void setNativeHandle(long nativeHandle) {
        deleteNative();
        nativeHandle_ = nativeHandle;
        setOwnsNative(true);
    }

    /**
     * Ownership decides only whether the native delete runs. Handle bookkeeping and unregistering
     * happen either way.
     */
    void setOwnsNative(boolean ownsNative) {
        ownsNativeObject_ = ownsNative;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
    * Removes an object from the iterator map.
    */
    void removeIteratorReference(Object obj) {
        // Reached from destroyIterator, including when disposeIterators calls it while already
        // holding this lock. Java monitors are reentrant, so the nested lock does not deadlock.
        synchronized (surfaceIteratorMap_) {
            surfaceIteratorMap_.remove(obj);
        }
    }

    /**
    * Destroys all of the iterators for this MultiSurface.
    */
    synchronized void disposeIterators() {
        // Locks both this object and the map, so no iterator can be added or removed while the set
        // is being torn down.
        synchronized (surfaceIteratorMap_) {
            // Copy the values, since destroyIterator removes entries from the map.
            Iterator itr = new ArrayList(surfaceIteratorMap_.values()).iterator();
            while (itr.hasNext()) {
                // The cast holds because only getIterator fills the map, and it stores
                // FMESurfaceIterator instances.
                destroyIterator ((IFMESurfaceIterator) itr.next());
            }
            itr = null;
            // Each destroyIterator call has already removed its own entry. This clear empties the
            // map even if some entry was not removed.
            surfaceIteratorMap_.clear();
        }
    }

    /**
     * Wraps an existing native handle and takes ownership of it. Because nativeHandle_ is still 0
     * here, the deleteNative inside setNativeHandle does nothing.
     */
    FMEMultiSurface(FMESession session, long nativeHandle) {
        session_ = session;
        setNativeHandle(nativeHandle);
    }

    /**
     * Builds the native side from toCopy through _jni_initialize under the session lock and marks
     * the result owned. nativeHandle_ is not assigned in Java on this path.
     */
    FMEMultiSurface(FMESession session, IFMEMultiSurface toCopy) {
        session_ = session;
        synchronized (session_) {
            _jni_initialize(toCopy);
        }
        ownsNativeObject_ = true;
    }

    /**
     * Blocks construction without a session, which every native call needs as its lock.
     */
    private FMEMultiSurface() {
        // Don't allow this to be constructed.
    }

    private native void _jni_initialize(IFMEMultiSurface toCopy);
    private native void _jni_delete();


    // Called by other classes that need to explicitly deallocate the object on the native side.
    synchronized void deleteNative() {
        if (session_ != null && nativeHandle_ != 0) {
            if (ownsNativeObject_) {
                synchronized (session_) {
                    _jni_delete();
                }
            }
            nativeHandle_ = 0;
        }
    }


    /**
     * Returns a constant without any native call, so it needs no session lock.
     */
    public int getGeometryClass() {return FMETypes.IFMEMULTISURFACE;}

    /**
     * The surface goes to the native append under the session lock. Only after that is it handed
     * to FMEUtil.setOwnsNative with false.
     */
    public void appendPart(IFMESurface surface) {
        synchronized(session_) {
            _jni_appendPart(surface);
        }
        FMEUtil.setOwnsNative(surface, false);
    }

    /**
     * The Java wrapper is created first so that the native call can fill it. It is then linked
     * back to this object and registered in the map, where it stays until destroyIterator or
     * disposeIterators releases it.
     */
    public IFMESurfaceIterator getIterator() {
        FMESurfaceIterator it = new FMESurfaceIterator(session_);
        synchronized(session_) {
            _jni_getIterator(it);
        }
        it.setParent(this);
        synchronized(surfaceIteratorMap_) {
            surfaceIteratorMap_.put(it, it);
        }
        return it;
    }

    /**
     * Frees the native iterator, then cleans up the Java wrapper, then drops it from the map. The
     * argument must be an FMESurfaceIterator, or the cast throws ClassCastException after the
     * native destroy has already run.
     */
    public void destroyIterator(IFMESurfaceIterator iterator) {
        synchronized(session_) {
            _jni_destroyIterator(iterator);
        }
        ((FMESurfaceIterator)iterator).cleanUp();
        removeIteratorReference(iterator);
    }

    /**
     * A null result from the native side is returned unchanged. A non-null part has its ownership
     * flag cleared through FMEUtil before it is returned.
     */
    public IFMESurface getPartAt(int position) {
        IFMESurface surface;
        synchronized(session_) {
            surface = _jni_getPartAt(position);
        }
        if (surface != null) {
            FMEUtil.setOwnsNative(surface, false);
        }
        return surface;
    }

    public int numParts() {
        int n;
        synchronized(session_) {
            n = _jni_numParts();
        }
        return n;
    }

    /**
     * The removed surface is returned without any call to FMEUtil.setOwnsNative, unlike getPartAt.
     */
    public IFMESurface removeLastPart() {
        IFMESurface surface;
        synchronized(session_) {
            surface = _jni_removeLastPart();
        }
        return surface;
    }

    public void scale(double xScale, double yScale, double zScale) throws FMEException {
        synchronized(session_) {
            _jni_scale(xScale, yScale, zScale);
        }
    }

    public void rotate2D(IFMEPoint center, double angle) throws FMEException {
        synchronized(session_) {
            _jni_rotate2D(center, angle);
        }
    }

    public void offset(IFMEPoint offset) throws FMEException {
        synchronized(session_) {
            _jni_offset(offset);
        }
    }

    public IFMEMultiCurve getAsWireframe() {
        IFMEMultiCurve wireframe;
        synchronized(session_) {
            wireframe = _jni_getAsWireframe();
        }
        return wireframe;
    }

    /**
     * A null argument returns at once, before any lock or native call. Otherwise the whole
     * multi-surface is appended and then passed to FMEUtil.setOwnsNative with false.
     */
    public void appendParts(IFMEMultiSurface mSurface) {
        if (mSurface == null) {
            return;
        }
        synchronized (session_) {
            _jni_appendParts(mSurface);
        }
        FMEUtil.setOwnsNative(mSurface, false);
    }

    public int classicType() {
        int classicType;
        synchronized(session_) {
            classicType = _jni_classicType();
        }
        return classicType;
    }

    /**
     * Both points are out parameters that the native call fills with the bounding box corners.
     */
    public void bounds(IFMEPoint minBound, IFMEPoint maxBound) {
        synchronized (session_) {
            _jni_bounds(minBound, maxBound);
        }
    }

    public boolean is3D() {
        boolean is3D;
        synchronized(session_) {
            is3D = _jni_is3D();
        }
        return is3D;
    }

    public void force2D() {
        synchronized(session_) {
            _jni_force2D();
        }
    }

    /**
     * Takes a z translation for the change to 3D and returns nothing.
     */
    public void force3D(double zTranslation) {
        synchronized(session_) {
            _jni_force3D(zTranslation);
        }
    }

    public double getArea() {
        double area;
        synchronized(session_) {
            area = _jni_getArea();
        }
        return area;
    }

    /**
     * Not synchronized, unlike deleteNative. The same session-and-handle guard makes a second call
     * a no-op, since session_ is null after the first.
     */
    public void dispose() {
        if (session_ != null && nativeHandle_ != 0) {
            if (ownsNativeObject_) {
                synchronized (session_) {
                    _jni_delete();
                }
            }
            // Unregistering happens whether or not this wrapper owned the native object.
            session_.geometryTools().removeMultiSurfaceReference(this);
            nativeHandle_ = 0;
            // From here on, every method that locks session_ throws NullPointerException.
            // getGeometryClass and acceptGeometryVisitor are the exceptions.
            session_ = null;
        }
    }

    public boolean isCollection() {
        boolean isCollection;
        synchronized(session_) {
            isCollection = _jni_isCollection();
        }
        return isCollection;
    }

    /**
     * names is an out parameter filled by the native call. The same pattern applies in
     * getAttributeNames.
     */
    public void getMeasureNames(IFMEStringArray names) {
        synchronized(session_) {
            _jni_getMeasureNames(names);
        }
    }

    public void clearMeasures() {
        synchronized(session_) {
            _jni_clearMeasures();
        }
    }

    public void removeDefaultMeasure() {
        synchronized(session_) {
            _jni_removeDefaultMeasure();
        }
    }

    public void removeMeasure(String measureName) {
        synchronized(session_) {
            _jni_removeMeasure(measureName);
        }
    }

    public void renameMeasure(String oldName, String newName) {
        synchronized(session_) {
            _jni_renameMeasure(oldName, newName);
        }
    }

    public boolean hasMeasures() {
        boolean hasMeasures;
        synchronized(session_) {
            hasMeasures = _jni_hasMeasures();
        }
        return hasMeasures;
    }

    public boolean measureExists(String measureName) {
        boolean exists;
        synchronized(session_) {
            exists = _jni_measureExists(measureName);
        }
        return exists;
    }

    public boolean defaultMeasureExists() {
        boolean exists;
        synchronized(session_) {
            exists = _jni_defaultMeasureExists();
        }
        return exists;
    }

    public void getAttributeNames(IFMEStringArray names) {
        synchronized(session_) {
            _jni_getAttributeNames(names);
        }
    }

    public void removeAttributes(String mask) {
        synchronized(session_) {
            _jni_removeAttributes(mask);
        }
    }

    /**
     * replace, mask and prefix pass straight to the native side with no checks in Java. The three
     * copy methods below do the same.
     */
    public void copyAttributesFromGeometry(IFMEGeometry source, boolean replace, String mask, String prefix) {
        synchronized(session_) {
            _jni_copyAttributesFromGeometry(source, replace, mask, prefix);
        }
    }

    public void copyAttributesFromFeature(IFMEFeature source, boolean replace, String mask, String prefix) {
        synchronized(session_) {
            _jni_copyAttributesFromFeature(source, replace, mask, prefix);
        }
    }

    public void copyAttributesToFeature(IFMEFeature destination, boolean replace, String mask, String prefix) {
        synchronized(session_) {
            _jni_copyAttributesToFeature(destination, replace, mask, prefix);
        }
    }

    public void copyAttributeListFromFeature(IFMEFeature source, boolean replace, IFMEStringArray attrNames, String prefix) {
        synchronized(session_) {
            _jni_copyAttributeListFromFeature(source, replace, attrNames, prefix);
        }
    }

    /**
     * The false initializer is always overwritten by the native result, and FMEException is only
     * declared here.
     */
    public boolean getAttribute(String name) throws FMEException {
        boolean value = false;

        synchronized(session_) {
            value = _jni_getAttribute(name);
        }

        return value;
    }

    public boolean getAttributeBoolean(String name) throws FMEException {
        boolean value = false;
        synchronized(session_) {
            value = _jni_getAttributeBoolean(name);
        }

        return value;
    }

    public String getAttributeString(String name) throws FMEException {
        String value;
        synchronized(session_) {
            value = _jni_getAttributeString(name);
        }
        return value;
    }

    public int getAttributeInt(String name) throws FMEException {
        int value;
        synchronized(session_) {
            value = _jni_getAttributeInt(name);
        }
        return value;
    }

    public short getAttributeShort(String name) throws FMEException {
        short value;
        synchronized(session_) {
            value = _jni_getAttributeShort(name);
        }
        return value;
    }

    public double getAttributeDouble(String name) throws FMEException {
        double value;
        synchronized(session_) {
            value = _jni_getAttributeDouble(name);
        }
        return value;
    }

    public float getAttributeFloat(String name) throws FMEException {
        float value;
        synchronized(session_) {
            value = _jni_getAttributeFloat(name);
        }
        return value;
    }

    public void setAttributeBoolean(String name, boolean value) {
        synchronized(session_) {
            _jni_setAttributeBoolean(name, value);
        }
    }

    /**
     * The null check runs before the session lock, so a null value never reaches the native call.
     * The name itself is not checked.
     */
    public void setAttributeString(String name, String value) throws NullPointerException{
        if (value == null){
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized(session_) {
            _jni_setAttributeString(name, value);
        }
    }

    public void setAttributeInt(String name, int value) {
        synchronized(session_) {
            _jni_setAttributeInt(name, value);
        }
    }

    public void setAttributeShort(String name, short value) {
        synchronized(session_) {
            _jni_setAttributeShort(name, value);
        }
    }

    public void setAttributeDouble(String name, double value) {
        synchronized(session_) {
            _jni_setAttributeDouble(name, value);
        }
    }

    public void setAttributeFloat(String name, float value) {
        synchronized(session_) {
            _jni_setAttributeFloat(name, value);
        }
    }

    /**
    * Returns the data type of the given attribute
    *
    * @param name                        The name of the attribute
    * @return                            The data type of the attribute
    */
    public int getAttributeType(String name) {
        int value;
        synchronized(session_) {
            value = _jni_getAttributeType(name);
        }
        return value;
    }

    /**
     * The visitor must report the version this class expects. For example, a visitor whose
     * getVersion returns 2 gets an FMEException saying "Version 1 expected. Version 2 received".
     * No session lock is taken, because only the visitor is called.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
        int ifceVersion = 1;

        if (ifceVersion != visitor.getVersion()){
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + ifceVersion + " expected. Version " + visitor.getVersion() + " received", ifceVersion, "");
        }

        // Passes this object to the visitor as a multi-surface, matching getGeometryClass.
        visitor.visitMultiSurface(this);
    }

    public String getName() throws FMEException {
        String value;
        synchronized(session_) {
            value = _jni_getName();
        }
        return value;
    }

    public void setName(String name) {
        synchronized(session_) {
            _jni_setName(name);
        }
    }

    public void resolvePartDefaults() {
        synchronized(session_) {
            _jni_resolvePartDefaults();
        }
    }

    public int getAppearanceReference(boolean fromPoints) throws FMEException {
        int value;
        synchronized(session_) {
            value = _jni_getAppearanceReference(fromPoints);
        }
        return value;
    }

    public void setAppearanceReference(int index, boolean fromPoints) throws FMEException {
        synchronized(session_) {
            _jni_setAppearanceReference(index, fromPoints);
        }
    }

    /**
     * normal is passed to the native test together with minDist and tolerance, and the boolean
     * result is returned.
     */
    public boolean isInPlane(double minDist, FMECoord3D normal, double tolerance) {
        boolean inPlane;
        synchronized(session_) {
            inPlane = _jni_isInPlane(minDist, normal, tolerance);
        }
        return inPlane;
    }

    public boolean isPlanar(double tolerance) {
        boolean isPlanar;
        synchronized(session_) {
            isPlanar = _jni_isPlanar(tolerance);
        }
        return isPlanar;
    }

    public void deleteName() throws FMEException {
        synchronized(session_) {
            _jni_deleteName();
        }
    }

    /**
     * Takes the same minDist and normal as isInPlane, minus the tolerance, and returns the native
     * double.
     */
    public double calculateD(double minDist, FMECoord3D normal) {
        double calculatedD;
        synchronized(session_) {
            calculatedD = _jni_calculateD(minDist, normal);
        }
        return calculatedD;
    }

    public void removeAppearanceReference(boolean fromPoints)  {
        synchronized(session_) {
            _jni_removeAppearanceReference(fromPoints);
        }
    }

    /**
     * Every native method below is reached only through a wrapper that holds the session lock.
     */
    private native void _jni_appendPart(IFMESurface surface);
    private native void _jni_getIterator(FMESurfaceIterator it);
    private native void _jni_destroyIterator(IFMESurfaceIterator it);
    private native IFMESurface _jni_getPartAt(int position);
    private native int _jni_numParts();
    private native IFMESurface _jni_removeLastPart();
    private native void _jni_scale(double xScale, double yScale, double zScale);
    private native void _jni_rotate2D(IFMEPoint center, double angle);
    private native void _jni_offset(IFMEPoint offset);
    private native IFMEMultiCurve _jni_getAsWireframe();
    private native void _jni_appendParts(IFMEMultiSurface mSurface);
    private native int _jni_classicType();
    private native void _jni_bounds(IFMEPoint minBound, IFMEPoint maxBound);
    private native boolean _jni_is3D();
    private native void _jni_force2D();
    private native void _jni_force3D(double zTranslation);
    private native double _jni_getArea();
    private native boolean _jni_isCollection();
    private native void _jni_getMeasureNames(IFMEStringArray names);
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String measureName);
    private native void _jni_renameMeasure(String oldName, String newName);
    private native boolean _jni_hasMeasures();
    private native boolean _jni_measureExists(String measureName);
    private native boolean _jni_defaultMeasureExists();
    private native void _jni_getAttributeNames(IFMEStringArray names);
    private native void _jni_removeAttributes(String mask);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry source, boolean replace, String mask, String prefix);
    private native void _jni_copyAttributesFromFeature(IFMEFeature source, boolean replace, String mask, String prefix);
    private native void _jni_copyAttributesToFeature(IFMEFeature destination, boolean replace, String mask, String prefix);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature source, boolean replace, IFMEStringArray attrNames, String prefix);
    private native boolean _jni_getAttribute(String name);
    private native boolean _jni_getAttributeBoolean(String name);
    private native String _jni_getAttributeString(String name);
    private native int _jni_getAttributeInt(String name);
    private native short _jni_getAttributeShort(String name);
    private native double _jni_getAttributeDouble(String name);
    private native float _jni_getAttributeFloat(String name);
    private native void _jni_setAttributeBoolean(String name, boolean value);
    private native void _jni_setAttributeString(String name, String value) ;
    private native void _jni_setAttributeInt(String name, int value);
    private native void _jni_setAttributeShort(String name, short value);
    private native void _jni_setAttributeDouble(String name, double value);
    private native void _jni_setAttributeFloat(String name, float value);
    private native int _jni_getAttributeType(String name);
    private native String _jni_getName();
    private native void _jni_setName(String name);
    private native void _jni_resolvePartDefaults();
    private native int _jni_getAppearanceReference(boolean fromPoints);
    private native void _jni_setAppearanceReference(int index, boolean fromPoints);
    private native boolean _jni_isPlanar(double tolerance);
    private native boolean _jni_isInPlane(double minDist, FMECoord3D normal, double tolerance);
    private native void _jni_deleteName();
    private native double _jni_calculateD(double minDist, FMECoord3D normal);
    private native void _jni_removeAppearanceReference(boolean fromPoints);
}
