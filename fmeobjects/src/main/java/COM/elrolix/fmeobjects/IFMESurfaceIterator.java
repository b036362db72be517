package COM.elrolix.fmeobjects;

/**
 * Iterates over surfaces through next, getPart and dispose.
 */
public interface IFMESurfaceIterator {
	boolean next();
	IFMESurface getPart();
	void dispose();
}
