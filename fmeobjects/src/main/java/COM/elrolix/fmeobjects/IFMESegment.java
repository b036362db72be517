/*
 * Curve part that gives measure values as arrays and dispatches itself to an IFMESegmentVisitor.
 */
package COM.elrolix.fmeobjects;

/**
 * What FMEArc, FMELine have in common.
 */
public interface IFMESegment extends IFMECurve {
	double[] getNamedMeasureValues(String measureName) throws FMEException;
	double[] getDefaultMeasureValues() throws FMEException;
	void acceptSegmentVisitor(IFMESegmentVisitor visitor) throws FMEException;
}
