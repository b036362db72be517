/*
 * Wraps the engine's log file for a session; logMessageString hands each message with its severity
 * to the native side.
 */
package COM.elrolix.fmeobjects;

final class FMELogFile implements IFMELogFile {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMELogFile(FMESession session)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize();
        }
    }

    private FMELogFile()
    {
        // Do nothing
    }

    public void logMessageString(String message, int severity)
    {
        // Holding the session's monitor keeps messages from several threads from entering the
        // native log at once.
        synchronized(session_) {
            _jni_logMessageString(message, severity);
        }
    }

    private native void _jni_initialize();
    private native void _jni_logMessageString(String message, int severity);
}
