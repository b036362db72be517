package COM.elrolix.fmeobjects;

/**
 * Configures and runs a named transformer. Input and output groups are listed into caller-supplied
 * string arrays, and feature type names, attribute names and schemas are set for each group.
 * isValid checks the setup, and createPipeline builds a pipeline that destroyPipeline takes back.
 * Many of these calls return a boolean flag and write their result into an out parameter.
 */
public interface IFMETransformer {
	String getName();
	int getVersion();
	String getIdentifier();
	void setIdentifier(String id);
	boolean getInputGroups(IFMEStringArray result);
	boolean getOutputGroups(IFMEStringArray result);
	boolean setInputFeatureTypeNames(String input_group, IFMEStringArray feature_types);
	boolean setInputFeatureTypeName(String input_group, String feature_type);
	boolean setInputAttributeNames(String input_group, IFMEStringArray attr_names);
	boolean setInputSchemas(String input_group, IFMEFeatureVector schemas);
	boolean setInputSchema(String input_group, IFMEFeature schema);
	boolean setOutputFeatureTypeName(String output_group, String feature_type_name);
	boolean getOutputAttributeNames(String output_group, IFMEStringArray result);
	boolean getOutputSchema(String output_group, IFMEFeature result);
	boolean isValid(String onError);
	IFMEFactoryPipeline createPipeline(IFMEStringArray errors);
	void destroyPipeline(IFMEFactoryPipeline pipeline);
	String serialize(IFMEStringArray errors);
	/**
	 * Java cannot pass a boolean by reference, so the value comes back in an FMEBoolean holder.
	 */
	boolean getBooleanProperty(String name, FMEBoolean out_value);
	boolean getProperty(String name, IFMEStringArray out_value);
	boolean getProperty(String name, String arg, IFMEStringArray out_value);
	void dispose();
}
