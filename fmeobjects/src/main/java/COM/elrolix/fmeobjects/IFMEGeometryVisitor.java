/*
 * Callback with one visit method for each geometry kind in the package, each able to report
 * failure through FMEException. The narrower segment, simple area, simple solid, simple surface,
 * solid and surface visitors each declare a subset of these same visit methods. An implementation
 * written against this interface can therefore also serve as the model for any of them. visitNull
 * takes a parameter named nullGeometry because null is a reserved word in Java.
 */
package COM.elrolix.fmeobjects;

/**
 * The accepting geometry checks getVersion before it calls the visit method for its own kind;
 * only version 1 is accepted.
 */
public interface IFMEGeometryVisitor {
	int getVersion();
	void visitAggregate(IFMEAggregate aggregate) throws FMEException;
	void visitArc(IFMEArc arc) throws FMEException;
	void visitBRepSolid(IFMEBRepSolid bRepSolid) throws FMEException;
	void visitBox(IFMEBox box) throws FMEException;
	void visitCSGSolid(IFMECSGSolid csgSolid) throws FMEException;
	void visitCompositeSolid(IFMECompositeSolid compositeSolid) throws FMEException;
	void visitCompositeSurface(IFMECompositeSurface compositeSurface) throws FMEException;
	void visitDonut(IFMEDonut donut) throws FMEException;
	void visitEllipse(IFMEEllipse ellipse) throws FMEException;
	void visitExtrusion(IFMEExtrusion extrusion) throws FMEException;
	void visitFace(IFMEFace face) throws FMEException;
	void visitLine(IFMELine line) throws FMEException;
	void visitMesh(IFMEMesh mesh) throws FMEException;
	void visitMultiArea(IFMEMultiArea multiArea) throws FMEException;
	void visitMultiCurve(IFMEMultiCurve multiCurve) throws FMEException;
	void visitMultiPoint(IFMEMultiPoint multiPoint) throws FMEException;
	void visitMultiSolid(IFMEMultiSolid multiSolid) throws FMEException;
	void visitMultiSurface(IFMEMultiSurface multiSurface) throws FMEException;
	void visitMultiText(IFMEMultiText multiText) throws FMEException;
	void visitNull(IFMENull nullGeometry) throws FMEException;
	void visitPath(IFMEPath path) throws FMEException;
	void visitPoint(IFMEPoint point) throws FMEException;
	void visitPolygon(IFMEPolygon polygon) throws FMEException;
	void visitRectangleFace(IFMERectangleFace rectangleFace) throws FMEException;
	void visitText(IFMEText text) throws FMEException;
	void visitTriangleFan(IFMETriangleFan triangleFan) throws FMEException;
	void visitTriangleStrip(IFMETriangleStrip triangleStrip) throws FMEException;
}
