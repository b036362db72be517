/*
 * Wraps the engine's license manager for a session; construction sets up the native side under the
 * session's monitor, and getNativeHandle exposes its handle within the package.
 */
package COM.elrolix.fmeobjects;

final class FMELicenseManager implements IFMELicenseManager {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMELicenseManager(FMESession session)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize();
        }
    }

    private FMELicenseManager()
    {
        // Do nothing
    }

    private native void _jni_initialize();
}
