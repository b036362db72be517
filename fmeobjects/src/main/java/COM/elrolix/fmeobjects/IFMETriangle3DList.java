package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMETriangle3DList {
    void dispose();
}
