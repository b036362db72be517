package COM.elrolix.fmeobjects;

/**
 * Declares only dispose.
 */
public interface IFMETriangle3D {
    void dispose();
}
