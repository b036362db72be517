package COM.elrolix.fmeobjects;

/**
 * Iterates over texts through next, getPart and dispose.
 */
public interface IFMETextIterator {
	boolean next();
	IFMEText getPart();
	void dispose();
}
