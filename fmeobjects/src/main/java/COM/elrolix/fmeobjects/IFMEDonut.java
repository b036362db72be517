/*
 * An area with one outer boundary and an indexed list of inner boundaries. Each boundary can be
 * read or set as a curve or as a simple area. Inner boundaries are added and removed at the end.
 * No destroyIterator is declared for getIterator here.
 */
package COM.elrolix.fmeobjects;

public interface IFMEDonut extends IFMEArea {
	IFMECurve getOuterBoundaryAsCurve();
	IFMESimpleArea getOuterBoundaryAsSimpleArea();
	void setOuterBoundaryCurve(IFMECurve curve) throws FMEException;
	void setOuterBoundarySimpleArea(IFMESimpleArea area) throws FMEException;
	int numInnerBoundaries();
	void addInnerBoundaryCurve(IFMECurve boundary);
	void addInnerBoundarySimpleArea(IFMESimpleArea boundary);
	IFMESimpleAreaIterator getIterator();
	IFMECurve getInnerBoundaryAsCurveAt(int boundaryIndex);
	IFMESimpleArea getInnerBoundaryAsSimpleAreaAt(int boundaryIndex);
	IFMECurve removeLastInnerBoundaryAsCurve();
	IFMESimpleArea removeLastInnerBoundaryAsSimpleArea();
}
