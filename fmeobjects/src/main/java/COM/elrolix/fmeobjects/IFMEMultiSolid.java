package COM.elrolix.fmeobjects;

/**
 * Collection of solids that grows by appending, is read by index or iterator, and shrinks from the
 * end. Besides scale, rotate and offset, it gives back a wireframe as an IFMEMultiCurve.
 */
public interface IFMEMultiSolid extends IFMEGeometry {
	int getGeometryClass();
	void appendPart(IFMESolid aSolid);
	IFMESolidIterator getIterator();
	/**
	 * Takes back an iterator obtained from getIterator.
	 */
	void destroyIterator(IFMESolidIterator anIterator);
	IFMESolid getPartAt(int anIndex);
	int numParts();
	IFMESolid removeLastPart();
	void scale(double sx, double sy, double sz) throws FMEException;
	void rotate2D(IFMEPoint aCentrePoint, double anAngle) throws FMEException;
	void offset(IFMEPoint anOffset) throws FMEException;
	IFMEMultiCurve getAsWireframe();
	void appendParts(IFMEMultiSolid aMultiSolid);
}
