/*
 * Session contract that acts as a factory and gateway. Once initialised with an option array, it
 * creates readers, writers, features, feature vectors, string arrays, pipelines and spatial
 * indexes, and hands out managers for logging, coordinate systems, licences and transformers.
 * Several calls take an IFMEStringArray of options or fill one the caller supplies. Error details
 * can be read back through getLastErrorMsg, getLastErrorNum and getLastErrorStrackTrace.
 */
package COM.elrolix.fmeobjects;

/**
 * Here dispose returns a boolean, unlike the void dispose of features and geometries.
 */
public interface IFMESession
{
    boolean dispose();
    
    /**
     * init declares FMEException, while the create methods below declare none.
     */
    void init(IFMEStringArray fmeOptions) throws FMEException;
    
    /**
     * scanMode and params are separate arguments. The format is passed as a plain String.
     */
    IFMEUniversalReader createReader(String format, boolean scanMode, IFMEStringArray params);
    
    IFMEUniversalWriter createWriter(String format, IFMEStringArray userAttrs);

    IFMEFeatureVector createFeatureVector();
    
    IFMEFeature createFeature();
    
    IFMEFactoryPipeline createFactoryPipeline(String  name, IFMEStringArray options);
    
    IFMEStringArray createStringArray();
    
    IFMESpatialIndex createSpatialIndex(String name, String sridOrCoordSysName, IFMEStringArray attrList) throws FMEException;
    
    IFMEDialog createDialog() throws FMEException;
    
    IFMERectangle createRectangle(double xmin, double ymin, double xmax, double ymax);
    
    IFMERectangleVector createRectangleVector();
    
    /**
     * Like coordSysManager and persistentCache, this is named as an accessor, without a create
     * prefix.
     */
    IFMELogFile logFile();
   
    IFMECoordSysManager coordSysManager(); 
    
    IFMEPersistentCache persistentCache(IFMEStringArray options); 
    
    IFMELicenseManager getLicenseManager(); 
    
    /**
     * This returns the class FMEGeometryTools, not the IFMEGeometryTools interface.
     * getTransporterManager likewise returns a class type.
     */
    FMEGeometryTools geometryTools(); 
    
    IFMETransformerManager transformerManager(IFMEStringArray options); 
    
    /**
     * updateSettings declares FMEException. getSettings and logSettings below declare none, and
     * getSettings returns its values in the caller's array.
     */
    void updateSettings(String serfName, String serfValue) throws FMEException;
    
    void getSettings(String serfName, IFMEStringArray serfValues);
    
    void logSettings(String serfName);
    
    /**
     * These three getters declare no exception, so they can be read without a try block.
     */
    String getLastErrorMsg(); 
    
    int getLastErrorNum();
    
    String getLastErrorStrackTrace();
    
    String fmeHome();
    
    String fmeVersion(); 
    
    int fmeBuildNumber();
    
    void configure(IFMEStringArray attrList) throws FMEException;
    
    /**
     * memSize is a plain int, and this method declares no exception.
     */
    IFMEFeatureVectorOnDisk createFeatureVectorOnDisk(int memSize);
    
    
    void getSchemaFeatures(IFMEStringArray expectedfeat, String formatToolName, String datasetName, IFMEFeatureVector featList) throws FMEException;
    
    
    /**
     * The boolean result comes together with values placed into the caller's attrList.
     */
    boolean getProperties(String name, IFMEStringArray attrList) throws FMEException;
    
    boolean getAllProperties(IFMEStringArray attrList) throws FMEException;
    
    IFMEReprojector createReprojector(IFMEStringArray attrList) throws FMEException;
    
    FMETransporterManager getTransporterManager();

    IFMELibrary getLibrary();

    IFMEWorkspaceRunner createWorkspaceRunner();
}
