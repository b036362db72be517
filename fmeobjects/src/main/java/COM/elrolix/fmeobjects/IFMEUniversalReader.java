package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMEUniversalReader {
    void dispose();
}
