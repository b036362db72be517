package COM.elrolix.fmeobjects;

public interface IFMEEllipse extends IFMESimpleArea {
	void setBoundary(IFMEArc arc) throws FMEException;
	IFMEArc getBoundaryAsArc();
	double getRotation();
	double getPrimaryRadius();
	double getSecondaryRadius();
	IFMELine getAsLine();
	void setRotation(double d);
	void setPrimaryRadius(double d);
	void setSecondaryRadius(double d);
}
