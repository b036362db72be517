/*
 * A solid given by a base face and an extrusion vector. It returns its base and end cap as faces,
 * some as copies, and converts to a boundary-representation solid.
 */
package COM.elrolix.fmeobjects;

public interface IFMEExtrusion extends IFMESimpleSolid {
	void getExtrusionVectorXYZ(final FMECoord3D pointVector);
	IFMEFace getBaseAsFace();
	void setExtrusionVectorXYZ(final double x, final double y, final double z);
	void setBase(final IFMEFace base) throws FMEException;
	IFMEFace getEndCapAsFaceCopy();
	IFMEFace getBaseAsFaceCopy();
	IFMEBRepSolid getAsBRepSolidCopy();
	IFMEBRepSolid getAsBRepSolid();
}
