package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMESpatialIndex {
    void dispose();
}
