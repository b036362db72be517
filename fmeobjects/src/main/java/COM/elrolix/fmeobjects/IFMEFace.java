/*
 * A simple surface set from an area and a side, with inner boundaries added as curves or simple
 * areas. It has an optional transformation matrix, area access in local coordinates, and normal
 * and convexity queries.
 */
package COM.elrolix.fmeobjects;

public interface IFMEFace extends IFMESimpleSurface {
	IFMEArea getAsArea();
	void setArea(IFMEArea iArea, int iSide) throws FMEException;
	FMECoord3D getNormal();
	void addInnerBoundaryCurve(IFMECurve iCurve, int iSide);
	void addInnerBoundarySimpleArea(IFMESimpleArea iArea, int iSide);
	boolean hasTransformationMatrix();
	void getTransformationMatrix(double[][]dMatrix);
	void setTransformationMatrix(double[][]dMatrix);
	void removeTransformationMatrix();
	IFMEArea getAsAreaInLocalCoordinates();
	void setAreaInLocalCoordinates(IFMEArea pArea, int iSide);
	boolean isConvex();
}
