package COM.elrolix.fmeobjects;

/**
 * The accepting geometry checks getVersion before it calls the visit method for its own kind;
 * only version 1 is accepted.
 */
public interface IFMESimpleSurfaceVisitor {
	int getVersion();
	void visitFace(IFMEFace face) throws FMEException;
	void visitRectangleFace(IFMERectangleFace rectangleFace) throws FMEException;
	void visitTriangleFan(IFMETriangleFan triangleFan) throws FMEException;
	void visitTriangleStrip(IFMETriangleStrip triangleStrip) throws FMEException;
}
