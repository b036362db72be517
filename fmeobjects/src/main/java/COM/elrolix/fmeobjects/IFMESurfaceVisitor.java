package COM.elrolix.fmeobjects;

/**
 * The accepting geometry checks getVersion before it calls the visit method for its own kind;
 * only version 1 is accepted.
 */
public interface IFMESurfaceVisitor {
	int getVersion();
	void visitCompositeSurface(IFMECompositeSurface compositeSurface) throws FMEException;
	void visitFace(IFMEFace face) throws FMEException;
	void visitMesh(IFMEMesh mesh) throws FMEException;
	void visitRectangleFace(IFMERectangleFace rectangleFace) throws FMEException;
	void visitTriangleFan(IFMETriangleFan triangleFan) throws FMEException;
	void visitTriangleStrip(IFMETriangleStrip triangleStrip) throws FMEException;
}
