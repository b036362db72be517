package COM.elrolix.fmeobjects;

/**
 * Text geometry: a location, a string, a size and a rotation, with scale, rotate and offset, and
 * encoding-aware access to the string.
 */
public interface IFMEText extends IFMEGeometry {
	IFMEGeometry getLocation();
	IFMEPoint getLocationAsPoint();
	String getTextString();
	double getTextSize();
	double getTextRotation();
	void reset(IFMEText text);
	void setLocation(IFMEGeometry geom) throws FMEException;
	void setTextString(String text);
	void setTextSize(double size);
	void setTextRotation(double rotation);
	void scaleXYZT(double x, double y, double z, boolean t) throws FMEException;
	void scaleXYZ(double x, double y, double z) throws FMEException;
	void rotate2D(IFMEPoint origin, double radians) throws FMEException;
	void offset(IFMEPoint offsets) throws FMEException;
	/**
	 * Reads the string converted to the named encoding and may throw FMEException; the setter
	 * instead names the encoding the given text is in.
	 */
	String getEncodedTextString(String to_encoding) throws FMEException;
	void setEncodedTextString(String from_encoding, String text);
	String getTextEncodingName();
}
