package COM.elrolix.fmeobjects;

final class FMEDialog implements IFMEDialog {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMEDialog(FMESession session)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize();
        }
    }

    private FMEDialog()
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
        session_.removeDialogReference(this);
        deleteNative();
    }

    private native void _jni_initialize();
    private native void _jni_delete();
}
