package COM.elrolix.fmeobjects;

/**
 * Entry point of the library. createSession loads the native engine and starts the one session
 * that FMESession.dispose and disposeNoNative hand back to destroySession; while that session is
 * open, createSession hands it back again.
 */
public final class FMEObjects
{
    private static FMESession session_ = null;

    private FMEObjects()
    {
    }

    /**
     * Loads the native library "fmeobjects" from java.library.path on the first call; a missing
     * library throws UnsatisfiedLinkError. The session still has to be initialized with init.
     */
    public static synchronized IFMESession createSession() throws FMEException
    {
        System.loadLibrary("fmeobjects");
        if (session_ == null)
            session_ = new FMESession();
        return session_;
    }

    /**
     * Releases the session and everything it tracks. Does nothing when there is no session.
     */
    static synchronized void destroySession()
    {
        if (session_ != null)
        {
            session_.disposeGuts();
            session_ = null;
        }
    }
}
