/*
 * Declares the contract for a surface appearance: alpha, shininess, four RGB color channels, a
 * name, and integer references to one texture and to mappers.
 */
package COM.elrolix.fmeobjects;

public interface IFMEAppearance {
	double getAlpha() throws FMEException;
	/**
	 * The color getters fill a caller-supplied array, since they return nothing, while the setters
	 * take red, green and blue as separate values.
	 */
	void getColorAmbient(double[] rgbReturn) throws FMEException;
	void getColorDiffuse(double[] rgbReturn) throws FMEException;
	void getColorEmissive(double[] rgbReturn) throws FMEException;
	void getColorSpecular(double[] rgbReturn) throws FMEException;
	/**
	 * Mapper references are keyed by an int mapperType, so the get, set and remove methods for
	 * them each take that key.
	 */
	int getMapperReference(int mapperType) throws FMEException;
	String getName() throws FMEException;
	double getShininess() throws FMEException;
	int getTextureReference() throws FMEException;
	/**
	 * Unlike the getters, the removers and setters declare no checked FMEException.
	 */
	void removeMapperReference(int mapperType);
	void removeTextureReference();
	void setAlpha(double alpha);
	void setColorAmbient(double red, double green, double blue);
	void setColorDiffuse(double red, double green, double blue);
	void setColorEmissive(double red, double green, double blue);
	void setColorSpecular(double red, double green, double blue);
	void setMapperReference(int mapperType, int reference);
	void setName(String name);
	void setShininess(double shininess);
	void setTextureReference(int reference);
}
