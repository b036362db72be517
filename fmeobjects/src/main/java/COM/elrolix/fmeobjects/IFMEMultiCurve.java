/*
 * Collection of curves that grows by appending one curve or another collection, is read by index
 * or iterator, and shrinks from the end; it can be scaled, rotated and offset.
 */
package COM.elrolix.fmeobjects;

public interface IFMEMultiCurve extends IFMEGeometry {
	void appendPart(IFMECurve curve);
	void appendParts(IFMEMultiCurve mcurve);
	IFMECurveIterator getIterator();
	IFMECurve getCurveAt(int index);
	int numCurves();
	IFMECurve removeLastCurve();
	void scale(double scalex, double scaley, double scalez) throws FMEException;
	void rotate2D(IFMEPoint center, double angle) throws FMEException;
	void offset(IFMEPoint offset) throws FMEException;
}
