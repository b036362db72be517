package COM.elrolix.fmeobjects;

/**
 * Collection of texts that grows by appending, is read by index or iterator, and shrinks from the
 * end; it can be scaled, rotated and offset.
 */
public interface IFMEMultiText extends IFMEGeometry {
	void appendPart(IFMEText iText);
	void appendParts(IFMEMultiText multiText);
	IFMETextIterator getIterator();
	IFMEText getTextAt(int index);
	int numTexts();
	IFMEText removeLastText();
	/**
	 * Differs from scaleXYZ only by the boolean scaleTime flag.
	 */
	void scaleXYZT(double x, double y, double z, boolean scaleTime) throws FMEException;
	void scaleXYZ(double x, double y, double z) throws FMEException;
	void rotate2D(IFMEPoint origin, double angle) throws FMEException;
	void offset(IFMEPoint offset) throws FMEException;
}
