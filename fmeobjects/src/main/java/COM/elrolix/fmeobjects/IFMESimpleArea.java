package COM.elrolix.fmeobjects;

/**
 * What FMEEllipse, FMEPolygon have in common.
 */
public interface IFMESimpleArea extends IFMEArea {
	IFMECurve getBoundaryAsCurve();
	void acceptSimpleAreaVisitor(IFMESimpleAreaVisitor visitor) throws FMEException;
}
