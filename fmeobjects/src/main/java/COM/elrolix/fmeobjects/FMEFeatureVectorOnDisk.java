package COM.elrolix.fmeobjects;

    /* package  */final class FMEFeatureVectorOnDisk implements IFMEFeatureVectorOnDisk {

    
    
    // - handle to the corresponding native object 
    private long  nativeHandle_ = 0;
    /**
     * Lock for every native call, and also the disposed marker: dispose() and deleteNative() both
     * set it to null.
     */
    private FMESession  session_ = null;

    
    /**
     *
     * Returns the native handle.
     * @return nativeHandle
     */
    long getNativeHandle() {
        return nativeHandle_;
    }
    
    /**
     *
     * FMEFeatureVectorOnDisk constructor.
     * @param parent <code>FMESession</code> parent of this object.
     * @param threshold threshold above which features will be stored on disk.
     */
    FMEFeatureVectorOnDisk(FMESession parent, int threshold) {
        // Must be set before the lock below, which synchronizes on it.
        session_ = parent;
        synchronized (session_) {
            // The threshold is passed to the native side when the vector is created.
            _jni_initialize(threshold);
        }
    }
    
    /**
     * Leaves session_ null, so every method that locks on the session throws NullPointerException
     * on such an instance.
     */
    private FMEFeatureVectorOnDisk() {}
    
    /**
     * Frees the native vector without unregistering from the session, unlike dispose(). A second
     * call returns at the null check.
     */
    synchronized void deleteNative() {
        if (session_ == null) {
            return;
        }
        
        synchronized(session_) {
            _jni_delete();
        }
        
        session_ = null;
        nativeHandle_ = 0;
    }
    
    private native void _jni_initialize(int threshold);
    
    private native void _jni_delete();


    /**
     *
     * Disposes the instance and releases resources held by it.
     * If dispose is called more than once, subsequent calls
     * will be ignored. After this method is call, attempts to 
     * call other methods on this object will result in a 
     * null reference exception.
     */
    public synchronized void dispose() {
        if (session_ == null) {
            return;
        }
        // Unregisters before the native delete, while session_ is still set.
        session_.removeFeatureVectorOnDiskReference(this);
        synchronized(session_) {
            _jni_delete();
        }
        // Later dispose() and deleteNative() calls return at the null check, and other methods
        // throw NullPointerException.
        session_ = null;
    }
 
    /**
     *
     * Appends a feature to the end of the feature on disk vector.
     * @param feature <code>IFMEFeature</code> to append to the feature on disk vector.
     */
    public synchronized void append(IFMEFeature feature) {
        // Lock order is this object, then the session, matching the other synchronized methods
        // here.
        synchronized(session_) {
            _jni_append(feature);
        }
        // - The native vector now holds the feature, so the Java wrapper is
        // - disposed without deleting the native object.
        ((FMEFeature) feature).disposeNoNative();
        feature = null;
    }
    private native void _jni_append(IFMEFeature feature);
 
    /**
     *
     * Returns a feature at the given index of the feature on disk vector.
     * @param objectId <code>int</code> index.
     * @return feature at the given index.
     * @precondition valid index
     * @see FMEFeatureVector
     */
    public synchronized IFMEFeature getAt(int objectId) {
        // The returned wrapper's ownership flag is not changed here.
        IFMEFeature feature;
        synchronized(session_) {
            feature = _jni_getAt(objectId);
        }
        return feature;
    }
    private native IFMEFeature _jni_getAt(int objectId);
    
 
    /**
     *
     * Returns the number of features in the feature on disk vector.
     * @return number of features in vector.
     */
    public synchronized int entries() {
        int result;
        synchronized(session_) {
            result = _jni_entries();
        }
        return result;
    }
    private native int _jni_entries();

    /**
     *
     * Disposes all features in the feature on disk vector.
     */
    public synchronized void clear() {
        synchronized(session_) {
            _jni_clear();
        }
    }
    private native void _jni_clear();

    /**
     *
     * Inserts a feature at the given index of the feature on disk vector.
     * @param objectId <code>int</code> index at which to insert the feature.
     * @param feature <code>IFMEFeature</code> object to insert.
     * @precondition valid index
     */
    public synchronized void insertAt(int objectId, IFMEFeature feature) {
        // Unlike append, the caller's feature wrapper is left unchanged.
        synchronized(session_) {
            _jni_insertAt(objectId, feature);
        }
    }
    private native void _jni_insertAt(int objectId, IFMEFeature feature);
    
    /**
     *
     * Removes the feature at the given index in the feature on disk vector without destroy the
     * native feature associated with it.
     * @param objectId index of the feature.
     * @return the IFMEFeature that was removed
     */
    public synchronized IFMEFeature remove(int objectId){
        IFMEFeature feature;
        synchronized(session_) {
            // The removed feature is marked as owning its native object, so the caller is the one
            // who frees it by disposing it.
            feature = _jni_remove(objectId);
             ((FMEFeature) feature).setOwnsNative(true);
        }
        return feature;
    }

    private native IFMEFeature _jni_remove(int objectId);
}
