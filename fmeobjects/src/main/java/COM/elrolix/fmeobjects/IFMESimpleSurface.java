package COM.elrolix.fmeobjects;

/**
 * What FMEFace, FMERectangleFace, FMETriangleFan, FMETriangleStrip have in common.
 */
public interface IFMESimpleSurface extends IFMESurface {
	int numParts();
	void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor pVisitor) throws FMEException;
}
