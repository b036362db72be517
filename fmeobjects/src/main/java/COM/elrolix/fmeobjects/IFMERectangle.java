package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMERectangle {
    void dispose();
}
