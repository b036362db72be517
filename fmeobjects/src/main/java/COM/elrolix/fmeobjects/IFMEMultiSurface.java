package COM.elrolix.fmeobjects;

/**
 * Collection of surfaces with the multi-solid operations plus plane tests and a two-slot
 * appearance reference. The boolean fromPoints picks the slot for the get, set and remove calls.
 */
public interface IFMEMultiSurface extends IFMEGeometry {
	int getGeometryClass();
	void appendPart(IFMESurface surface);
	IFMESurfaceIterator getIterator();
	void destroyIterator(IFMESurfaceIterator iterator);
	IFMESurface getPartAt(int position);
	int numParts();
	IFMESurface removeLastPart();
	void scale(double xScale, double yScale, double zScale) throws FMEException;
	void rotate2D(IFMEPoint center, double angle) throws FMEException;
	void offset(IFMEPoint offset) throws FMEException;
	IFMEMultiCurve getAsWireframe();
	void appendParts(IFMEMultiSurface mSurface);
	void resolvePartDefaults();
	/**
	 * AppearanceTest sets 3 for true and 4 for false. After removeAppearanceReference(true), the
	 * false slot still reads 4 and the true slot throws FMEException.
	 */
	int getAppearanceReference(boolean fromPoints) throws FMEException;
	void setAppearanceReference(int index, boolean fromPoints) throws FMEException;
	boolean isInPlane(double minDist, FMECoord3D normal, double tolerance);
	boolean isPlanar(double tolerance);
	double calculateD(double minDist, FMECoord3D normal);
	void removeAppearanceReference(boolean fromPoints);
}
