/*
 * Iterates over geometry parts through next, getPart and dispose.
 */
package COM.elrolix.fmeobjects;

public interface IFMEGeometryIterator {
	boolean next();
	IFMEGeometry getPart();
	void dispose();
}
