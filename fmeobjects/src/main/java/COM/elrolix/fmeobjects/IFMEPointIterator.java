/*
 * Declares the same next, getPart and dispose calls as the surface and text iterators, with
 * getPart returning a point.
 */
package COM.elrolix.fmeobjects;

public interface IFMEPointIterator {
	boolean next();
	IFMEPoint getPart();
	void dispose();
}
