package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMEReprojector {
    void dispose();
}
