package COM.elrolix.fmeobjects;

/**
 * Iterates over geometry parts through next, getPart and dispose.
 */
public interface IFMEPartIterator {
	boolean next();
	IFMEGeometry getPart();
	void dispose();
}
