package COM.elrolix.fmeobjects;

/**
 * Thrown by the library and by the native engine. Besides the message it carries the engine's
 * error number and, where the engine has one, its stack trace.
 */
public class FMEException extends Exception
{
    private int errorNumber_ = 0;
    private String engineStackTrace_ = "";

    public FMEException(String message, int errorNumber, String engineStackTrace)
    {
        super(message);
        errorNumber_ = errorNumber;
        engineStackTrace_ = engineStackTrace;
    }

    public int getErrorNumber()
    {
        return errorNumber_;
    }

    public String getEngineStackTrace()
    {
        return engineStackTrace_;
    }
}
