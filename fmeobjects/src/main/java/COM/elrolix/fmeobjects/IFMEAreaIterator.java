/*
 * Steps through area parts, with dispose to release the iterator.
 */
package COM.elrolix.fmeobjects;

public interface IFMEAreaIterator {
	boolean next();
	IFMEArea getPart();
	void dispose();
}
