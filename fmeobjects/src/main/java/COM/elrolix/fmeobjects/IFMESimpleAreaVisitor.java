package COM.elrolix.fmeobjects;

/**
 * The accepting geometry checks getVersion before it calls the visit method for its own kind;
 * only version 1 is accepted.
 */
public interface IFMESimpleAreaVisitor {
	int getVersion();
	void visitEllipse(IFMEEllipse ellipse) throws FMEException;
	void visitPolygon(IFMEPolygon polygon) throws FMEException;
}
