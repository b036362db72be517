/*
 * Common solid operations: scale, rotate and offset, a wireframe view as an IFMEMultiCurve, and
 * dispatch to an IFMESolidVisitor.
 */
package COM.elrolix.fmeobjects;

/**
 * What FMEBRepSolid, FMEBox, FMECSGSolid, FMECompositeSolid, FMEExtrusion have in common.
 */
public interface IFMESolid extends IFMEGeometry {
	int getGeometryClass();
	void scale(double xScale, double yScale, double zScale) throws FMEException;
	void rotate2D(IFMEPoint point, double angle) throws FMEException;
	void offset(IFMEPoint point) throws FMEException;
	IFMEMultiCurve getAsWireframe();
	void acceptSolidVisitor(IFMESolidVisitor visitor) throws FMEException;
}
