/*
 * A simple area bounded by an arc. Its rotation and primary and secondary radii can be read and
 * set, and it can be returned as a line.
 */
package COM.elrolix.fmeobjects;

public interface IFMEEllipse extends IFMESimpleArea {
	void setBoundary(IFMEArc arc) throws FMEException;
	IFMEArc getBoundaryAsArc();
	double getRotation();
	double getPrimaryRadius();
	double getSecondaryRadius();
	IFMELine getAsLine();
	void setRotation(double rotation);
	void setPrimaryRadius(double radius);
	void setSecondaryRadius(double radius);
}
