/*
 * Wraps a native workspace runner reached through a long handle, and forwards each public call to
 * a private native method while holding the session's monitor, so native calls made through one
 * session run one at a time. The handle and an ownership flag decide what cleanup does:
 * deleteNative and dispose free the native object only when it is owned. dispose also removes this
 * runner from the session's references and clears session_, after which deleteNative and dispose
 * return at once.
 */
package COM.elrolix.fmeobjects;

final class FMEWorkspaceRunner implements IFMEWorkspaceRunner {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    /**
     * When false, clearing the handle drops only the Java-side value and leaves the native object
     * in place.
     */
    private boolean ownsNativeObject_ = true;

    long getNativeHandle()
    {
        return nativeHandle_;
    }
    
    void setNativeHandle(long nativeHandle)
    {
        // Frees any owned native object held so far before the new handle overwrites the old one,
        // which would otherwise be left with no handle to delete it by.
        this.deleteNative();
        nativeHandle_ = nativeHandle;
        // A newly set handle always counts as owned, so a caller that only borrows it must call
        // setOwnsNative(false) after this, not before.
        setOwnsNative(true);
    }
    
    void setOwnsNative(boolean v)
    {
        ownsNativeObject_ = v;
    }
    
    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    FMEWorkspaceRunner(FMESession session) {
        session_ = session;

        // Native setup takes the same session lock as every other native call on this object.
        synchronized(session_)
        {
            _jni_initialize();
        }
    }

    /**
     * Leaves session_ null, so deleteNative and dispose return without touching native state for
     * an instance built this way.
     */
    private FMEWorkspaceRunner()
    {
        // Do nothing
    }

    synchronized void deleteNative()
    {
        // With no session there is no lock to hold around the native delete, so nothing is freed.
        if (session_ == null) {
            return;
        }

        if (nativeHandle_ != 0) {
            if (ownsNativeObject_)
            {
                synchronized(session_) {
                    _jni_delete();
                }
            }
            // The handle is zeroed even when not owned, so a repeated call does nothing; unlike
            // dispose, session_ stays set and the session keeps its reference.
            nativeHandle_ = 0;
        }
    }

    public synchronized void dispose() {
        if (session_ == null) {
            return;
        }

        if (nativeHandle_ != 0) {
            // remove self from the session's references
            session_.removeWorkspaceRunnerReference(this);

            if (ownsNativeObject_)
            {
                synchronized(session_) {
                    _jni_delete();
                }
            }
            // A null session_ marks the runner as disposed; later deleteNative and dispose calls
            // stop at their first check.
            session_ = null;
            nativeHandle_ = 0;
        }
    }

    public void promptRun(String workspace)
        throws FMEException
    {
        synchronized(session_) {
        _jni_promptRun(workspace);
        }
    }

    public void run(String workspace)
        throws FMEException
    {
        synchronized(session_) {
        _jni_run(workspace);
        }
    }

    public void runWithParameters(String workspace, IFMEStringArray parameters)
        throws FMEException
    {
        synchronized(session_) {
        _jni_runWithParameters(workspace, parameters);
        }
    }

    public void getPublishedParamNames(String workspace, IFMEStringArray names)
        throws FMEException
    {
        synchronized(session_) {
        // The array returned by the native method is discarded; callers see the names only through
        // the names object they pass in.
        _jni_getPublishedParamNames(workspace, names);
        }
    }
    
    public boolean getParamOptional(String workspace, String name)
        throws FMEException
    {
        synchronized(session_) {
        return _jni_getParamOptional(workspace, name);
        }
    }

    public String getParamType(String workspace, String name)
        throws FMEException
    {
        synchronized(session_) {
        return _jni_getParamType(workspace, name);
        }
    }
    
    public void getParamValues(String workspace, String paramName, IFMEStringArray paramValues)
        throws FMEException
    {
        synchronized(session_) {
        // As with getPublishedParamNames, the native result is ignored and values reach the caller
        // only through paramValues.
        _jni_getParamValues(workspace, paramName, paramValues);
        }
    }

    public String getParamLabel(String workspace, String name)
        throws FMEException
    {
        synchronized(session_) {
        return _jni_getParamLabel(workspace, name);
        }
    }



    ////////////////////////////////////////////////////////////////////////
    //
    // Native Methods
    //
    ////////////////////////////////////////////////////////////////////////

    private native void _jni_initialize();

    private native void _jni_delete();
    
        private native void _jni_promptRun(String workspace);

        private native void _jni_run(String workspace);
    
        private native void _jni_runWithParameters(String workspace, IFMEStringArray parameters);
    
        private native IFMEStringArray _jni_getPublishedParamNames(String workspace, IFMEStringArray names);
    
        private native boolean _jni_getParamOptional(String workspace, String paramName);
    
        private native String _jni_getParamType(String workspace, String paramName);

        private native IFMEStringArray _jni_getParamValues(String workspace, String paramName, IFMEStringArray paramValues);

        private native String _jni_getParamLabel(String workspace, String paramName);
}
