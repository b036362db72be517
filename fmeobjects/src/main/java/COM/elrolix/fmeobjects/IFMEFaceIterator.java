/*
 * Steps through face parts, with dispose to release the iterator.
 */
package COM.elrolix.fmeobjects;

public interface IFMEFaceIterator {
	boolean next();
	IFMEFace getPart();
	void dispose();
}
