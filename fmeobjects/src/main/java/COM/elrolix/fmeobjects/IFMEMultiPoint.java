package COM.elrolix.fmeobjects;

/**
 * Collection of points that grows by appending single points or another collection, is read by
 * index or iterator, and shrinks from the end; it can be scaled, rotated and offset.
 */
public interface IFMEMultiPoint extends IFMEGeometry {
	void appendPart(IFMEPoint pt);
	void appendParts(IFMEMultiPoint pts);
	IFMEPointIterator getIterator();
	IFMEPoint getPointAt(int index);
	int numPoints();
	IFMEPoint removeLastPoint();
	void scale(double xFactor, double yFactor, double zFactor) throws FMEException;
	void rotate2D(IFMEPoint pt, double angle) throws FMEException;
	void offset(IFMEPoint pt) throws FMEException;
}
