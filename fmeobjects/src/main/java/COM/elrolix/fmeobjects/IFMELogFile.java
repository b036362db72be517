package COM.elrolix.fmeobjects;

/**
 * Receives log messages, each tagged with an int severity.
 */
public interface IFMELogFile {
    void logMessageString(String message, int severity);
}
