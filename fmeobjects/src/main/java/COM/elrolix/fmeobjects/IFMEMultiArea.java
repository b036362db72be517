/*
 * Collection of areas that grows by appending one area or every part of another collection, is
 * read by index or iterator, and shrinks only from the end through removeLastArea. Scale, rotate
 * and offset act on the collection as a whole.
 */
package COM.elrolix.fmeobjects;

public interface IFMEMultiArea extends IFMEGeometry {
	void appendPart(IFMEArea area);
	void appendParts(IFMEMultiArea multiArea);
	IFMEAreaIterator getIterator();
	IFMEArea getAreaAt(int i);
	int numAreas();
	IFMEArea removeLastArea();
	void scale(double xScale, double yScale, double zScale) throws FMEException;
	void rotate2D(IFMEPoint origin, double degreesCcw) throws FMEException;
	void offset(IFMEPoint distance) throws FMEException;
	/**
	 * isInPlane and calculateD take a double and a coordinate, the same shape as on
	 * IFMEMultiSurface.
	 */
	boolean isInPlane(double nx, FMECoord3D xyz, double tolerance);
	boolean isPlanar(double tolerance);
	double calculateD(double ex, FMECoord3D xyz);
}
