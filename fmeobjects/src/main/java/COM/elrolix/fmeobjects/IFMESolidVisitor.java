package COM.elrolix.fmeobjects;

/**
 * The accepting geometry checks getVersion before it calls the visit method for its own kind;
 * only version 1 is accepted.
 */
public interface IFMESolidVisitor {
	int getVersion();
	void visitBRepSolid(IFMEBRepSolid bRepSolid) throws FMEException;
	void visitBox(IFMEBox box) throws FMEException;
	void visitCSGSolid(IFMECSGSolid csgSolid) throws FMEException;
	void visitCompositeSolid(IFMECompositeSolid compositeSolid) throws FMEException;
	void visitExtrusion(IFMEExtrusion extrusion) throws FMEException;
}
