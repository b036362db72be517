/*
 * The interface covers endpoints as point objects or as 2D and 3D coordinates, reversal, and
 * scale, rotate and offset. It also adds conversion to a line, with a fixed arc sample count in
 * one variant, and closure tests in 2D and 3D. Snipping works by a range or by points. Measures
 * can be removed, and acceptCurveVisitor dispatches to an IFMECurveVisitor.
 */
package COM.elrolix.fmeobjects;

/**
 * What FMEArc, FMELine, FMEPath have in common.
 */
public interface IFMECurve extends IFMEGeometry {
	/**
	 * Returns nothing, so the endpoint comes back only through the passed point. The method is
	 * declared to throw FMEException, like the other endpoint getters and setters.
	 */
	void getStartPoint(IFMEPoint point) throws FMEException;
	void getEndPoint(IFMEPoint point) throws FMEException;
	void reverse();
	void scale(double xScale, double yScale, double zScale) throws FMEException;
	void rotate2D(IFMEPoint center, double angle) throws FMEException;
	void offset(IFMEPoint delta) throws FMEException;
	IFMELine getAsLine();
	boolean isClosed2D();
	void acceptCurveVisitor(IFMECurveVisitor visitor) throws FMEException;
	void snip(int snipMode, boolean useMeasure, double start, double end) throws FMEException;
	void snipByPoints(IFMEPoint startPoint, IFMEPoint endPoint) throws FMEException;
	void setStartPoint(IFMEPoint point) throws FMEException;
	void setEndPoint(IFMEPoint point) throws FMEException;
	double getLength(boolean threeD);
	IFMELine getAsLineFixedArcSamples(int numSamples);
	boolean isClosed3D();
	void getStartPointXY(FMECoord2D coord) throws FMEException;
	void getStartPointXYZ(FMECoord3D coord) throws FMEException;
	void getEndPointXY(FMECoord2D coord) throws FMEException;
	void getEndPointXYZ(FMECoord3D coord) throws FMEException;
	boolean isLinear();
	void removeDuplicates(boolean threeD);
	void removeNamedMeasure(String measureName);
	void deleteDefaultMeasure();
}
