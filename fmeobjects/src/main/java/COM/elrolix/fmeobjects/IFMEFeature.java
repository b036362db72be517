/*
 * Declares the contract for an object that holds values under string names and a list of
 * coordinates. Typed getters read the values and declare FMEException, while the setters declare
 * no checked exception. Coordinates are appended by add calls and read back by index or as whole
 * arrays. The object also exposes an IFMEGeometry that can be got, set or removed, and operations
 * that transform, export, import or serialize it, several of which take an IFMEFeatureVector.
 * getPartIterator hands out an IFMEPartIterator and destroyPartIterator takes one back.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;

public interface IFMEFeature
{
    
    /**
     * As interface fields these strings are implicitly public static final compile-time constants,
     * so the compiler copies their text into every class that uses them. Changing one here leaves
     * callers that are already compiled holding the old text until they are rebuilt.
     */
    public static final String FME_TYPE = "fme_type";
    public static final String FME_TYPE_NOGEOM = "fme_no_geom";
    public static final String FME_TYPE_POINT = "fme_point";
    public static final String FME_TYPE_LINE = "fme_line";
    public static final String FME_TYPE_AREA = "fme_area";
    public static final String FME_TYPE_TEXT = "fme_text";
    public static final String FME_TYPE_ELLIPSE = "fme_ellipse";
    public static final String FME_TYPE_ARC = "fme_arc";
    public static final String FME_TYPE_UNDEFINED = "fme_undefined";
    public static final String FME_ATTR_ROTATION = "fme_rotation";
    public static final String FME_ATTR_PRIMARY_AXIS = "fme_primary_axis";
    public static final String FME_ATTR_SECONDARY_AXIS = "fme_secondary_axis";
    public static final String FME_ATTR_START_ANGLE = "fme_start_angle";
    public static final String FME_ATTR_SWEEP_ANGLE = "fme_sweep_angle";
    public static final String FME_ATTR_TEXT_STRING = "fme_text_string";
    public static final String FME_ATTR_TEXT_SIZE = "fme_text_size";
    
    /**
     * FME_GEOM_UNDEFINED is 0 and every other code is a distinct power of two (1, 2, 4, 8, 256,
     * 512), so codes OR'd together stay separable; for example FME_GEOM_POLYGON | FME_GEOM_PIP is
     * 260, and 260 & FME_GEOM_DONUT is 0.
     */
    public static final int FME_GEOM_UNDEFINED = 0;
    public static final int FME_GEOM_POINT = 1;
    public static final int FME_GEOM_LINE = 2;
    public static final int FME_GEOM_POLYGON = 4;
    public static final int FME_GEOM_DONUT = 8;
    public static final int FME_GEOM_PIP = 256;
    public static final int FME_GEOM_AGGREGATE = 512;
    
    /**
     * These values equal the axis counts they name, 2 and 3. getDimension and setDimension use a
     * plain int, so the type system does not limit a dimension to these two.
     */
    public static final int FME_TWO_D = 2;
    public static final int FME_THREE_D = 3;
    
    /**
     * Only 0 and 1 are declared as orientation codes, but orient(int) takes any int and orient()
     * returns one, so nothing in the signatures confines them to these values.
     */
    public static final int FME_RIGHT_HAND_RULE = 0;
    public static final int FME_LEFT_HAND_RULE = 1;
    
    /**
     * Unlike the geometry codes, the attribute type codes run consecutively from 0 to 12, so all
     * thirteen fit an array indexed by code. getAttributeType returns a plain int rather than an
     * enum.
     */
    public static final int FME_ATTR_UNDEFINED = 0;
    public static final int FME_ATTR_BOOLEAN = 1;
    public static final int FME_ATTR_INT8 = 2;
    public static final int FME_ATTR_UINT8 = 3;
    public static final int FME_ATTR_INT16 = 4;
    public static final int FME_ATTR_UINT16 = 5;
    public static final int FME_ATTR_INT32 = 6;
    public static final int FME_ATTR_UINT32 = 7;
    public static final int FME_ATTR_REAL32 = 8;
    public static final int FME_ATTR_REAL64 = 9;
    public static final int FME_ATTR_REAL80 = 10;
    public static final int FME_ATTR_STRING = 11;
    public static final int FME_ATTR_ENCODED_STRING = 12;

    
    void dispose();
    
    
    /**
     * Every typed getter from here through getBooleanAttribute declares FMEException, while
     * attributeExists declares none. A name can therefore be tested before reading without a try
     * block.
     */
    String getStringAttribute(String refName) throws FMEException;
    
    
    byte[] getBinaryAttribute(String refName) throws FMEException;
    
    
    int getIntAttribute(String refName) throws FMEException;
    
    
    short getShortAttribute(String refName) throws FMEException;
    
    
    double getDoubleAttribute(String refName) throws FMEException;
    
    
    float getFloatAttribute(String refName) throws FMEException;
    
    
    boolean getBooleanAttribute(String refName) throws FMEException;
    
    
    boolean attributeExists(String refName);
    
    
    void removeAttribute(String refName);
    
    
    void removeListAttribute(String listName);
    
    
    /**
     * This is overloaded with the raw ArrayList form below. Both return void, so any names can
     * reach the caller only through the container it passes in, and the raw type means element
     * types in that list are not checked at compile time.
     */
    void getAllAttributeNames(IFMEStringArray nameList);

    
    void getAllAttributeNames(ArrayList nameList);
    
    
    /**
     * Unlike the getters above, none of the setters from here through setBooleanAttribute declares
     * a checked exception.
     */
    void setStringAttribute(String name, String value);
    
    
    void setBinaryAttribute(String name, byte value[]);
    
    
    void setDoubleAttribute(String name, double value);
    
    
    void setFloatAttribute(String name, float value);
    
    
    void setIntAttribute(String name, int value);
    
    
    void setShortAttribute(String name, short value);
    
    
    void setBooleanAttribute(String name, boolean value);
    
    void setAttribute(String val);
    
    void setSequencedAttribute(String name, String value);
    
    
    void setFeatureType(String featureType);
    
    
    String getFeatureType();
    
    void setGeometryType(int type);
    
    int getGeometryType();
    
    int getDimension();
    
    void setDimension(int dim);
    
    int numCoords();
    
    void resetCoords();
    
    /**
     * Both array readers declare FMEException and call their index coordNum, while getXCoordinate,
     * getYCoordinate and getZCoordinate return a bare double, name the index i and declare
     * nothing.
     */
    double[] get2DCoordinate(int coordNum) throws FMEException;
    
    double[] get3DCoordinate(int coordNum) throws FMEException;
    
    double getXCoordinate(int i);
    
    double getYCoordinate(int i);
    
    double getZCoordinate(int i);
    
    
    void add2DCoordinate(double x, double y);
    
    
    void add3DCoordinate(double x, double y, double z);
    
    String getCoordSys();
    
    void setCoordSys(String coordSys);
    
    
    String performFunction(String funcStr) throws FMEException;
    
    void resetFeature() throws FMEException;
    
    /**
     * Because this clone takes an IFMEFeature and returns void, it is an overload and does not
     * override Object.clone(), which takes no argument and returns a new object.
     */
    void clone(IFMEFeature rhs) throws FMEException;
    
    void cloneAttributes(IFMEFeature rhs) throws FMEException;
    
    void mergeAttributes(IFMEFeature rhs) throws FMEException;

    void rotate2D(double angle, double xpiv, double ypiv) throws FMEException;
    
    void scale(double xScale, double yScale, double zScale) throws FMEException;

    void offset(double xDist, double yDist, double zDist) throws FMEException;

    void convertArcToPoints(double xStart, double yStart, double xEnd, double yEnd, int direction, double radius, double xCenter, double yCenter)
            throws FMEException;
    
    
    void convertPointsToArc(String refName1, String refName2, String refName3) throws FMEException;
    
    void interpolateSpline(int numSegments, boolean projectPts) throws FMEException;

    
    double[] boundingBox() throws FMEException;
    
    
    double[] boundingCube() throws FMEException;
    
    
    double[] generatePointInPolygon(boolean addAttrs) throws FMEException;
    
    
    boolean chopUp(int numPtsSegment) throws FMEException;
    
    
    void buildAggregateFeat(IFMEFeatureVector listFeats) throws FMEException;
    
    void splitAggregate(IFMEFeatureVector featVec, boolean inheritAttributes) throws FMEException;
    
    void getDonutParts(IFMEFeatureVector donutVec) throws FMEException;
    
    void makeDonuts(IFMEFeatureVector donutVec, boolean breakMultiPart) throws FMEException;   
    
    
    boolean getListAttribute(String refName, IFMEStringArray attrList);
    
    
    void setListAttribute(String refName, IFMEStringArray attrList);
    
    
    void getSequencedAttributeList(IFMEStringArray attrList);
    
    /**
     * orient is overloaded. The int form returns void and declares FMEException, while the
     * no-argument form returns an int and declares no checked exception.
     */
    void orient(int orientation) throws FMEException;    
    
    
    int orient();
    
    void reproject(String tool) throws FMEException;    
    
    void buffer(double distance, double maxDeflection) throws FMEException;    
    
    void outerShell() throws FMEException;
    
    /**
     * WKT travels as a String and WKB as a byte array. The export methods whose names end in 2 add
     * an int options argument, and every WKT and WKB method here declares FMEException.
     */
    String exportGeometryToOGCWKT() throws FMEException;
    
    void importGeometryFromOGCWKT(String wkt) throws FMEException;
    
    byte[] exportGeometryToOGCWKB() throws FMEException;
    void importGeometryFromOGCWKB(byte[] bOgcWkb) throws FMEException;
    
    void processFeatures(IFMEFeatureVector featVector, IFMEStringArray attrNames) throws FMEException;
     
    IFMEPartIterator getPartIterator(boolean bIncludeHoles, boolean bIncludeDonuts);

    void destroyPartIterator(IFMEPartIterator partIter);

    boolean hasGeometry(); 
    
    int numVertices(); 
    
    int numParts(boolean bIncludeOriginal, boolean bIncludeDonutParts); 

    void addCoordinates(double[] xValues, double[] yValues, double[] zValues); 
    
    double[][] getCoordinates(); 
    
    void matrixTransform(double a, double b, double d, double e) throws FMEException; 
    
    void matrixTransform3D(double a, double b, double c, double d, double e, double f, double g, double h, double i) throws FMEException; 
    
    void processFeaturesOnDisk(IFMEFeatureVectorOnDisk fileFeatures,
                               IFMEStringArray attrs) throws FMEException; 
    
      
         /**
          * serialize and deserialize take an array together with a separate int count, so the
          * array length and the count used can differ. They report through a boolean return rather
          * than a checked exception, and serializeSize returns the int that can size destBuf.
          */
         int serializeSize(IFMEStringArray stripAttrs); 
        
         boolean serialize( byte[] destBuf, int bytesExpected,
                           IFMEStringArray stripAttrs); 
        
        boolean deserialize( byte[] srcBuf, int srcBufSize,
                            IFMEStringArray strippedAttrs); 
    
    int getAttributeType(String refName); 
    
    IFMEGeometry removeGeometry(); 
    
    IFMEGeometry getGeometry(); 
    
    
    void setGeometry(IFMEGeometry geom); 

    boolean hasRichGeometry(); 
    

    void convertArcToPointUseAttributes() throws FMEException;
        
    String exportGeometryToOGCWKT2( int options) throws FMEException; 

    
    byte[] exportGeometryToOGCWKB2( int options) throws FMEException; 

    void changeCase( int desiredCase, String unicodeCode, int options) throws FMEException; 

    void removeTraits(String traits);  

    void convertAnyArcToPoints( double minError,  double maxError,
            double horizontalTolerance, double verticalTolerance,
            int arcOverride, double radius, double minAngularIncrement,
            double maxAngularIncrement) throws FMEException;
     
    String getAttributeEncoding( String attributeName);
}
