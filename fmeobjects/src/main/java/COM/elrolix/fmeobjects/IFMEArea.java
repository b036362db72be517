/*
 * The interface adds orientation checks per boundary index, and scale, rotate and offset, which
 * are declared to throw FMEException. It also adds duplicate removal, tests for linear boundaries,
 * planarity and convexity, and dispatch to an IFMEAreaVisitor.
 */
package COM.elrolix.fmeobjects;

/**
 * What FMEDonut, FMEEllipse, FMEPolygon have in common.
 */
public interface IFMEArea extends IFMEGeometry {
	boolean isOriented(int boundaryIndex);
	void orient(int boundaryIndex);
	void reverse();
	void scale(double x, double y, double z) throws FMEException;
	void rotate2D(IFMEPoint fmePoint, double angle) throws FMEException;
	void offset(IFMEPoint referencePoint) throws FMEException;
	void acceptAreaVisitor(IFMEAreaVisitor areaVisitor) throws FMEException;
	void removeDuplicates(boolean removeAll);
	boolean isBoundaryLinear();
	boolean isPlanar(double tolerance);
	boolean isConvex();
	boolean isInPlane(double planeD, FMECoord3D orientVec, double tolerance);
	double calculateD(double scale, FMECoord3D referencePoint);
}
