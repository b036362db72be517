/*
 * A solid made of one outer surface and an indexed list of inner surfaces that are added and
 * removed at the end. FMESurfaceIterator.dispose hands itself to destroyIterator here when this
 * solid is its parent.
 */
package COM.elrolix.fmeobjects;

public interface IFMEBRepSolid extends IFMESimpleSolid {
	IFMESurfaceIterator getIterator();
	void destroyIterator(IFMESurfaceIterator iterator);
	IFMESurface getOuterSurface();
	void setOuterSurface(IFMESurface surface) throws FMEException;
	int numInnerSurfaces();
	void addInnerSurface(IFMESurface surface);
	IFMESurface getInnerSurfaceAt(int index);
	IFMESurface removeLastInnerSurface();
}
