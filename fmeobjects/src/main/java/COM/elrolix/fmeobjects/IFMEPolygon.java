package COM.elrolix.fmeobjects;

/**
 * Simple area whose boundary can be replaced; setBoundary declares FMEException.
 */
public interface IFMEPolygon extends IFMESimpleArea {
	void setBoundary(IFMECurve newboundary) throws FMEException;
}
