/*
 * Contract for one geometry object. It reports an int classicType, bounds, whether it is 3D,
 * whether it is a collection, and its area. It can be forced to 2D or 3D and walked by a visitor.
 * It also holds named measures and typed named attributes, which can be copied to and from
 * features and other geometries.
 */
package COM.elrolix.fmeobjects;

/**
 * Geometry contract. Of these methods, only acceptGeometryVisitor, the typed attribute getters,
 * getName and deleteName declare FMEException.
 */
public interface IFMEGeometry
{
    int classicType();
    
    
    /**
     * This returns void, so any bounds result has to come back through the two IFMEPoint arguments
     * the caller passes in.
     */
    void bounds(IFMEPoint boundsMin, IFMEPoint boundsMax);
    
    boolean is3D();
    
    void force2D();
    
    /**
     * Unlike force2D, this takes an argument: a double altitude.
     */
    void force3D(double forcedAltitude);
    
    
    void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException;
    
    double getArea();
    
    void dispose();
    
    
    boolean isCollection();
    
    
    /**
     * The names go into the caller's array, since the method returns void.
     */
    void getMeasureNames(IFMEStringArray nameArray);
    
    void clearMeasures();
    
    void removeDefaultMeasure();
    
    
    void removeMeasure(String measureName);
    
    void renameMeasure(String oldMeasureName, String newMeasureName);

    boolean hasMeasures();

    boolean measureExists(String name);
    
    boolean defaultMeasureExists();
    
    
    void getAttributeNames(IFMEStringArray names);
    
    
    /**
     * This takes one String, not an IFMEStringArray like getAttributeNames.
     */
    void removeAttributes(String names);
    
    
    /**
     * Each copy method takes the same overwrite, prefix and suffix arguments. Here and in
     * copyAttributesFromFeature the argument is the source, while copyAttributesToFeature takes
     * the target.
     */
    void copyAttributesFromGeometry(IFMEGeometry source, boolean overwrite, String prefix, String suffix);
    
    
    void copyAttributesFromFeature(IFMEFeature source, boolean overwrite, String prefix, String suffix);
    
    
    void copyAttributesToFeature(IFMEFeature target, boolean overwrite, String prefix, String suffix);
    
    
    void copyAttributeListFromFeature(IFMEFeature source, boolean overwrite, IFMEStringArray names, String prefix);
    
    
    /**
     * Unlike the typed getters below, this returns a boolean for any attribute name.
     */
    boolean getAttribute(String name) throws FMEException;
    
    boolean getAttributeBoolean(String name) throws FMEException;
    
    String getAttributeString(String name) throws FMEException;        
    
    int getAttributeInt(String name) throws FMEException;
    
    short getAttributeShort(String name) throws FMEException;
    
    double getAttributeDouble(String name) throws FMEException;
    
    float getAttributeFloat(String name) throws FMEException;

    /**
     * This returns an int type code and declares no exception, unlike the getters above it.
     */
    int getAttributeType(String name);
    
    void setAttributeBoolean(String name, boolean val);
    
    
    /**
     * NullPointerException is unchecked, so this clause is not enforced by the compiler. It only
     * records that the call may raise it.
     */
    void setAttributeString(String name, String val)  throws NullPointerException;
    
    void setAttributeInt(String name, int val);
    
    void setAttributeShort(String name, short val);
    
    
    void setAttributeDouble(String name, double val);
    
    void setAttributeFloat(String name, float val);
    
    void setName(String name);
    
    String getName() throws FMEException;

    void deleteName() throws FMEException;
}
