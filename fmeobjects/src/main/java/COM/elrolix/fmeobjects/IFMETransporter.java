package COM.elrolix.fmeobjects;

/**
 *  The IFMETransporter interface.
 */
public interface IFMETransporter {
	/**
	 * close
	 */ 
	void close( ) throws FMEException;
	/**
	 * getFeature
	 */ 
	void getFeature( IFMEFeature feat ) throws FMEException;
	/**
	 * more
	 */ 
	boolean more( boolean fWait );
	/**
	 * sendEndDataSignal
	 */ 
	void sendEndDataSignal( ) throws FMEException;
	/**
	 * sendFeature
	 */ 
	void sendFeature( IFMEFeature feature ) throws FMEException;
	/**
	 * startReceivingFeatures
	 */ 
	void startReceivingFeatures( ) throws FMEException;
	/**
	 * status
	 */ 
	void status( ) throws FMEException;
	/**
	 * getPortNumber
	 */ 
	int getPortNumber( );
	/**
	 * dispose
	 */ 
	void dispose( );
}
