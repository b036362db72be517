package COM.elrolix.fmeobjects;

/**
 * Iterates over simple surfaces through next, getPart and dispose.
 */
public interface IFMESimpleSurfaceIterator {
	boolean next();
	IFMESimpleSurface getPart();
	void dispose();
}
