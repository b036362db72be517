/*
 * Polyline segment: an ordered point list that is read and written by index, appended one point at
 * a time or in bulk, and carries per-point measures, either default or named. Coordinates travel
 * in four forms: IFMEPoint, separate doubles, FMECoord2D or FMECoord3D, and parallel x, y, z
 * arrays with an explicit count.
 */
package COM.elrolix.fmeobjects;

public interface IFMELine extends IFMESegment {
	void reset();
	/**
	 * The count comes separately from the arrays, which are parallel: element i of each array
	 * forms point i. Example.java passes 5 with five-element arrays.
	 */
	void resetXYZ(int numCoordinates,double[] xArray,double[] yArray,double[] zArray);
	int numPoints();
	/**
	 * getPointAt fills a caller-supplied point, while the XY and XYZ forms below return a new
	 * coordinate object; all of them declare FMEException.
	 */
	void getPointAt(int index,IFMEPoint pt) throws FMEException;
	FMECoord2D getPointAtXY(int i_Index) throws FMEException;
	FMECoord3D getPointAtXYZ(int i_Index) throws FMEException;
	/**
	 * The 2D and 3D variants write into a caller-owned coordinate instead of returning one, so one
	 * object can be reused across a loop.
	 */
	void getPointAt2D(int i_Index,FMECoord2D o_Point) throws FMEException;
	void getPointAt3D(int i_Index,FMECoord3D o_Point) throws FMEException;
	void setPointAt(int index,IFMEPoint pt) throws FMEException;
	void setPointAtXY(int i_Index,double i_X,double i_Y) throws FMEException;
	void setPointAtXYZ(int i_Index,double i_X,double i_Y,double i_Z) throws FMEException;
	void setPointAt2D(int i_Index,FMECoord2D i_NewPoint) throws FMEException;
	void setPointAt3D(int i_Index,FMECoord3D i_NewPoint) throws FMEException;
	void appendPoint(IFMEPoint pt);
	void appendPointXY(double i_X,double i_Y);
	void appendPointXYZ(double i_X,double i_Y,double i_Z);
	void appendPoint2D(FMECoord2D i_Point);
	void appendPoint3D(FMECoord3D i_Point);
	/**
	 * Returns the removed point and, unlike the index setters, declares no FMEException.
	 */
	IFMEPoint removePointAt(int index);
	/**
	 * The argument order is point first, then index: the reverse of setPointAt.
	 */
	void insertPointAtIndex(IFMEPoint pt,int index) throws FMEException;
	int indexOf2DCoord(double x,double y);
	int indexOf3DCoord(double x,double y,double z);
	/**
	 * The caller supplies the arrays that receive the coordinates, one element per point.
	 */
	void getPointsXY(double[] xArray,double[] yArray) throws FMEException;
	void getPointsXYZ(double[] xArray,double[] yArray,double[] zArray) throws FMEException;
	void appendPointsXY(int numCoordinates,double[] xArray,double[] yArray);
	void appendPointsXYZ(int numCoordinates,double[] xArray,double[] yArray,double[] zArray);
	void appendPoints2D(int numCoordinates,FMECoord2D[] coordinates);
	void appendPoints3D(int numCoordinates,FMECoord3D[] coordinates);
	void appendLine(IFMELine pline);
	/**
	 * The whole-line setters take one array of measures, while the At forms set a single index and
	 * may throw FMEException.
	 */
	void setNamedMeasure(String name,double[] measurements);
	void setDefaultMeasure(double[] measurements);
	void setNamedMeasureAt(String name,int index,double value) throws FMEException;
	void setDefaultMeasureAt(int index,double value) throws FMEException;
	double getNamedMeasureValueAt(String name,int index) throws FMEException;
	double getDefaultMeasureValueAt(int index) throws FMEException;
}
