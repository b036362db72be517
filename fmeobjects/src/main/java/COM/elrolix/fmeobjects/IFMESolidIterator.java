package COM.elrolix.fmeobjects;

/**
 * Iterates over solids through next, getPart and dispose.
 */
public interface IFMESolidIterator {
	boolean next();
	IFMESolid getPart();
	void dispose();
}
