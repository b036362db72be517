/*
 * An ordered list of simple solids, appended and removed at the end. It is read by index or
 * through a paired getIterator and destroyIterator.
 */
package COM.elrolix.fmeobjects;

public interface IFMECompositeSolid extends IFMESolid {
	void appendPart(IFMESimpleSolid solid);
	IFMESimpleSolid removeEndPart();
	IFMESimpleSolid getPartAt(int index);
	int numParts();
	IFMESimpleSolidIterator getIterator();
	void destroyIterator(IFMESimpleSolidIterator iterator);
}
