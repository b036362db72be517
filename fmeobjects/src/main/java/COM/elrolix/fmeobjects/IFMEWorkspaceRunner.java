package COM.elrolix.fmeobjects;

/**
 *  The IFMEWorkspaceRunner interface.
 */
public interface IFMEWorkspaceRunner {
	/**
	 * dispose
	 */ 
	void dispose();
	/**
	 * promptRun
	 */ 
	void promptRun( String workspaceFile ) throws FMEException;
	/**
	 * run
	 */ 
	void run( String workspaceFile ) throws FMEException;
	/**
	 * runWithParameters
	 */ 
	void runWithParameters( String workspaceFile, IFMEStringArray pValues ) throws FMEException;
	/**
	 * getPublishedParamNames
	 */ 
	void getPublishedParamNames( String workspaceFile, IFMEStringArray pParamNames ) throws FMEException;
	/**
	 * getParamOptional
	 */ 
	boolean getParamOptional( String workspaceFile, String paramName ) throws FMEException;
	/**
	 * getParamType
	 */ 
	String getParamType( String workspaceFile, String paramName ) throws FMEException;
	/**
	 * getParamValues
	 */ 
	void getParamValues( String workspaceFile, String paramName, IFMEStringArray pStringList ) throws FMEException;
	/**
	 * getParamLabel
	 */ 
	String getParamLabel( String workspaceFile, String paramName ) throws FMEException;
}
