package COM.elrolix.fmeobjects;

/**
 * Iterates over simple areas through next, getPart and dispose.
 */
public interface IFMESimpleAreaIterator {
	boolean next();
	IFMESimpleArea getPart();
	void dispose();
}
