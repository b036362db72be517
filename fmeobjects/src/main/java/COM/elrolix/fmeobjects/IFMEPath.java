package COM.elrolix.fmeobjects;

public interface IFMEPath extends IFMECurve {
	void appendCurve(IFMECurve ifmecurve);
	void extendToPoint(IFMEPoint ifmepoint);
	void extendToPointXY(double d, double d1);
	void extendToPointXYZ(double d, double d1, double d2);
	IFMESegmentIterator getIterator();
	IFMESegment getSegmentAt(int i);
	int numSegments();
	IFMESegment removeEndSegment();
}
