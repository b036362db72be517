package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMERectangleVector {
    void dispose();
}
