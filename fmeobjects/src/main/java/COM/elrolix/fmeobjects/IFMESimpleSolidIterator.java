package COM.elrolix.fmeobjects;

/**
 * Iterates over simple solids through next, getPart and dispose.
 */
public interface IFMESimpleSolidIterator {
	boolean next();
	IFMESimpleSolid getPart();
	void dispose();
}
