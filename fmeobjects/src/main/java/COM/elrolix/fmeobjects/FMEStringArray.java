package COM.elrolix.fmeobjects;

final class FMEStringArray implements IFMEStringArray {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMEStringArray(FMESession session)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize();
        }
    }

    private FMEStringArray()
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
        session_.removeStringArrayReference(this);
        deleteNative();
    }

    public void append(String element)
    {
        synchronized(session_) {
            _jni_append(element);
        }
    }

    public int entries()
    {
        synchronized(session_) {
            return _jni_entries();
        }
    }

    public String getElement(int index)
    {
        synchronized(session_) {
            return _jni_getElement(index);
        }
    }

    private native void _jni_initialize();
    private native void _jni_delete();
    private native void _jni_append(String element);
    private native int _jni_entries();
    private native String _jni_getElement(int index);
}
