/*
 * Wraps the engine's coordinate-system manager for one session: the constructor sets up the native
 * side, and defineCoordSysFromOGCDef passes an OGC definition and a name to it. Each native call
 * holds the session's monitor, so calls on one session run one at a time.
 */
package COM.elrolix.fmeobjects;

final class FMECoordSysManager implements IFMECoordSysManager {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMECoordSysManager(FMESession session)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize();
        }
    }

    private FMECoordSysManager()
    {
        // Do nothing
    }

    public void defineCoordSysFromOGCDef(String ogcDef, String coordSysName) throws FMEException
    {
        synchronized(session_) {
            _jni_defineCoordSysFromOGCDef(ogcDef, coordSysName);
        }
    }

    private native void _jni_initialize();
    private native void _jni_defineCoordSysFromOGCDef(String ogcDef, String coordSysName);
}
