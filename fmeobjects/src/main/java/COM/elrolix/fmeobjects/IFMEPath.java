package COM.elrolix.fmeobjects;

/**
 * Curve built from segments: appendCurve and the extendToPoint forms grow it, segments are read by
 * index or iterator, and removeEndSegment takes off and returns the last one.
 */
public interface IFMEPath extends IFMECurve {
	void appendCurve(IFMECurve curve);
	void extendToPoint(IFMEPoint point);
	void extendToPointXY(double x, double y);
	void extendToPointXYZ(double x, double y, double z);
	IFMESegmentIterator getIterator();
	IFMESegment getSegmentAt(int index);
	int numSegments();
	IFMESegment removeEndSegment();
}
