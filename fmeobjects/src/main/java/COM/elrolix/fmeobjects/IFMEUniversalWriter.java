package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMEUniversalWriter {
    void dispose();
}
