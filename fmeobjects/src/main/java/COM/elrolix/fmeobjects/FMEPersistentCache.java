/*
 * Wraps an engine persistent cache built from the given argument strings, which the constructor
 * passes to the native side under the session's monitor.
 */
package COM.elrolix.fmeobjects;

final class FMEPersistentCache implements IFMEPersistentCache {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMEPersistentCache(FMESession session, IFMEStringArray args)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize(args);
        }
    }

    private FMEPersistentCache()
    {
        // Do nothing
    }

    private native void _jni_initialize(IFMEStringArray args);
}
