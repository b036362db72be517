package COM.elrolix.fmeobjects;

/**
 * Point with x, y and z read or set singly, together, or through coordinate objects. It also
 * carries named and default measures and can be scaled, rotated and offset.
 */
public interface IFMEPoint extends IFMEGeometry {
	double getX();
	double getY();
	double getZ();
	void getXY(FMECoord2D coord);
	void getXYZ(FMECoord3D coord);
	void reset(IFMEPoint point);
	void setX(double x);
	void setY(double y);
	void setZ(double z);
	void setXY(double x, double y);
	void setXY(FMECoord2D coord);
	void setXYZ(double x, double y, double z);
	void setXYZ(FMECoord3D coord);
	void setNamedMeasure(String measureName, double value);
	void setDefaultMeasure(double value);
	/**
	 * The measure getters declare FMEException while their setters do not.
	 */
	double getNamedMeasureValue(String measureName) throws FMEException;
	double getDefaultMeasureValue() throws FMEException;
	void removeNamedMeasure(String measureName);
	void scale(double xScale, double yScale, double zScale) throws FMEException;
	void rotate2D(IFMEPoint center, double angle) throws FMEException;
	void offset(IFMEPoint delta) throws FMEException;
	/**
	 * This overloads Object.equals rather than overriding it, so hash-based collections and any
	 * call typed as Object never reach it.
	 */
	boolean equals(IFMEPoint point);
	boolean equalCoordinate(IFMEPoint point);
}
