/*
 * Declares the operations of an arc segment: reading its shape in centred, three-point or bulge
 * form, and reading or setting its centre, mid point, radii, rotation and angles. It also covers
 * default and named measures, and converting between the arc forms. Several getters are declared
 * to throw FMEException, while their setters are not.
 */
package COM.elrolix.fmeobjects;

public interface IFMEArc extends IFMESegment {
	/**
	 * Returns nothing, so results come back only through the point and attribute objects the
	 * caller passes in. The same holds for the other void getters here.
	 */
	void getPropertiesAsCenteredWithEnds(IFMEPoint center, FMEArcAttributes attributes, IFMEPoint startPoint, IFMEPoint endPoint);
	void getPropertiesAsCentered(IFMEPoint center, FMEArcAttributes attributes);
	void getPropertiesAs3Points(IFMEPoint startPoint, IFMEPoint midPoint, IFMEPoint endPoint) throws FMEException;
	double getPropertiesAsBulge(IFMEPoint startPoint, IFMEPoint endPoint) throws FMEException;
	double getRotation();
	double getPrimaryRadius();
	double getSecondaryRadius();
	double getStartAngle();
	double getSweepAngle();
	double getBulge() throws FMEException;
	void getCenterPoint(IFMEPoint center) throws FMEException;
	void setNamedMeasure(String measureName, double startValue, double endValue);
	void setNamedMeasureAs3Points(String measureName, double startValue, double midValue, double endValue);
	void setDefaultMeasure(double startValue, double endValue);
	void setDefaultMeasureAs3Points(double startValue, double midValue, double endValue);
	/**
	 * Unlike the setters, this returns the values as an array and is declared to throw
	 * FMEException.
	 */
	double[] getNamedMeasureValuesAs3Points(String measureName) throws FMEException;
	double[] getDefaultMeasureValuesAs3Points() throws FMEException;
	boolean isCW();
	boolean isCircular();
	boolean hasExplicitEndpoints();
	void setCenterPoint(IFMEPoint center);
	void setMidPoint(IFMEPoint midPoint);
	void getMidPoint(IFMEPoint midPoint) throws FMEException;
	IFMEPath bisectArc();
	void getCenterPointXY(FMECoord2D coord) throws FMEException;
	void getCenterPointXYZ(FMECoord3D coord) throws FMEException;
	void setSweepAngle(double sweepAngle);
	void convertToArcByCenterPoint() throws FMEException;
	void convertToArcBy3Points() throws FMEException;
	void convertToArcByBulge() throws FMEException;
	void setPrimaryRadius(double radius);
	void setSecondaryRadius(double radius);
	void setRotation(double rotation);
	int optimalArcTypeRetrieval();
}
