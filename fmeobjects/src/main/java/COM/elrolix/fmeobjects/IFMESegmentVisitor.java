package COM.elrolix.fmeobjects;

/**
 * The accepting geometry checks getVersion before it calls the visit method for its own kind;
 * only version 1 is accepted.
 */
public interface IFMESegmentVisitor {
	int getVersion();
	void visitArc(IFMEArc arc) throws FMEException;
	void visitLine(IFMELine line) throws FMEException;
}
