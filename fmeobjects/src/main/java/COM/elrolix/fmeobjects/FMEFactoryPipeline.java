package COM.elrolix.fmeobjects;

final class FMEFactoryPipeline implements IFMEFactoryPipeline {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMEFactoryPipeline(FMESession session, String name, IFMEStringArray params)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize(name, params);
        }
    }

    /**
     * Wraps a native object that already exists, without calling _jni_initialize.
     */
    FMEFactoryPipeline(FMESession session, long handle)
    {
        session_ = session;
        nativeHandle_ = handle;
    }

    private FMEFactoryPipeline()
    {
        // Do nothing
    }

    /**
     * Frees the native object without removing this wrapper from the session's references. A
     * second call finds session_ null and does nothing.
     */
    synchronized void deleteNative()
    {
        if (session_ == null) {
            return;
        }

        if (nativeHandle_ != 0) {
            synchronized(session_) {
                _jni_delete();
            }
        }
        session_ = null;
        nativeHandle_ = 0;
    }

    /**
     * Same as deleteNative, after removing this wrapper from the session's references.
     */
    public synchronized void dispose()
    {
        if (session_ == null) {
            return;
        }
        session_.removeFactoryPipelineReference(this);
        deleteNative();
    }

    private native void _jni_initialize(String name, IFMEStringArray params);
    private native void _jni_delete();
}
