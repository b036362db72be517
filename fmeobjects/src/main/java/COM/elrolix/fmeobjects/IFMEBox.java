/*
 * A box solid described by its local min and max points, with length, width, height and centre. It
 * has an optional transformation matrix passed as a two-dimensional array. It can be converted to
 * an extrusion or a boundary-representation solid, and one method does that conversion as a copy.
 */
package COM.elrolix.fmeobjects;

public interface IFMEBox extends IFMESimpleSolid {
	void deleteNative();
	double getLocalLength();
	double getLocalWidth();
	double getLocalHeight();
	void getLocalSize(FMECoord3D size);
	void getCenterPointXYZ(FMECoord3D point);
	void getLocalMinPointXYZ(FMECoord3D point);
	void getLocalMaxPointXYZ(FMECoord3D point);
	void getLocalMinPoint(IFMEPoint minPoint);
	void getLocalMaxPoint(IFMEPoint maxPoint);
	void setLocalMinPointXYZ(double x, double y, double z);
	void setLocalMaxPointXYZ(double x, double y, double z);
	void setTransformationMatrix(double transMatrix[][]);
	boolean hasTransformationMatrix();
	IFMEBRepSolid getAsBRepSolidCopy();
	/**
	 * Returns nothing, so the matrix is written only into the array the caller supplies.
	 */
	void getTransformationMatrix(double matrix[][]);
	void removeTransformationMatrix();
	IFMEExtrusion getAsExtrusion();
	IFMEBRepSolid getAsBRepSolid();
}
