/*
 * Creates transporter wrappers for server or client roles, by port or by service name, through
 * native calls made under the session lock. It also tracks every wrapper built from a native
 * handle in a map. createTransporterByHandle registers each new FMETransporter, that wrapper's
 * dispose removes it again, and disposeGuts frees the native objects of all wrappers still
 * registered and empties the map.
 */
package COM.elrolix.fmeobjects;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/*

Transporter Manager is a helper class that allows creating new
Transporters for both clients and servers.

*/

class FMETransporterManager implements IFMETransporterManager
{
    private FMESession session_=null;
    private long nativeHandle_ = 0;
    //Maintains references to all transporter proxy objects
    private Map transporterMap_ = new Hashtable(20);

    long getNativeHandle(){return nativeHandle_;}

    void removeTransporterReference(Object object){
    	removeReference(transporterMap_,object);
    }

    private void removeReference(Map map, Object object){
	synchronized(map){
	    map.remove(object);
	}
    }

    /**
     * Each remaining wrapper's deleteNative frees its native object only if it still has a session
     * and a nonzero handle and owns the object; clearing afterwards means later removals find
     * nothing.
     */
    private void deleteReferences(){
    	synchronized(transporterMap_){
	    Iterator iterator = transporterMap_.values().iterator();

	    while(iterator.hasNext()){
		((FMETransporter) iterator.next()).deleteNative();
	    }
	    iterator=null;
    	    transporterMap_.clear();
	}
    }

    FMETransporterManager(FMESession session)
    {
        session_ = session;
        // Native initialization runs under the session lock, as every other native call in these
        // classes does.
        synchronized(session_){
            _jni_initialize();
        }
    }
    private native void _jni_initialize();

    private FMETransporterManager() {}  // Don't allow default construction

    /**
     * Does nothing; native cleanup is done by disposeGuts instead.
     */
    public synchronized void dispose()
    {

    }
    /**
     * Zeroing the handle after cleanup makes a second call a no-op, so the wrappers are released
     * at most once.
     */
    synchronized void disposeGuts(){
        if( this.nativeHandle_ != 0 ) {
    	    deleteReferences();
            nativeHandle_ = 0;
        }
    }


    public IFMETransporter createTransporterServerByPort(int port, int featureType,
	IFMEStringArray options){
        synchronized(session_){
            return _jni_createTransporterServerByPort(port,featureType,options);
        }
    }

    public IFMETransporter createTransporterServerByServiceName(String serviceName,
	int featureType, IFMEStringArray options){
        synchronized(session_){
            return _jni_createTransporterServerByServiceName(serviceName,featureType,options);
        }
    }

    public IFMETransporter createTransporterClientByPort(String host,
	int port, int featureType, IFMEStringArray options){
        synchronized(session_){
            return _jni_createTransporterClientByPort(host,port,featureType,options);
        }
    }

    public IFMETransporter createTransporterClientByServiceName(String host,
	String serviceName, int featureType, IFMEStringArray options){
        synchronized(session_){
            return _jni_createTransporterClientByServiceName(
                host,serviceName,featureType,options);
        }
    }

    /**
     * The new wrapper owns the native object, since ownership defaults to true, and stays in the
     * map until its own dispose or disposeGuts removes it.
     */
    IFMETransporter createTransporterByHandle(long handle){
        FMETransporter retval=new FMETransporter(session_,handle);
	synchronized(transporterMap_){
            transporterMap_.put(retval,retval);
        }
        return retval;
    }

    private native IFMETransporter _jni_createTransporterServerByPort(
	int iPort, int iFeatureType, IFMEStringArray oOptions);
    private native IFMETransporter _jni_createTransporterServerByServiceName(
	String pszServiceName, int iFeatureType, IFMEStringArray oOptions);
    private native IFMETransporter _jni_createTransporterClientByPort(
	String pszHost, int iPort, int iFeatureType,IFMEStringArray oOptions );
    private native IFMETransporter _jni_createTransporterClientByServiceName(
	String pszHost, String pszServiceName, int iFeatureType,
	IFMEStringArray oOptions);
}
