package COM.elrolix.fmeobjects;

/*

The Transporter class wraps the transporter API so that features can
be transferred between processes on the same or different machines.

*/

class FMETransporter implements IFMETransporter
{
    private FMESession session_=null;
    private long nativeHandle_ = 0;
    private boolean ownsNativeObject_= true;


    // Methods to set and get native object ptr and
    // ownership privileges for this FMETransporter
    long getNativeHandle() {return nativeHandle_;}

    /**
     * Any owned native object is freed before the new value is stored, and the wrapper then owns
     * the new value.
     */
    void setNativeHandle(long value){
	deleteNative(); setOwnsNative(true); nativeHandle_ = value;}
    void setOwnsNative(boolean flag) {ownsNativeObject_ = flag;}
    boolean getOwnsNative() {return ownsNativeObject_;}


    // Constructors ------------------------------------------------------------
    FMETransporter(FMESession iSession, long iNativeHandle){
	session_ = iSession; nativeHandle_ = iNativeHandle;}
    private FMETransporter() {}  // Don't allow default construction

    private native void _jni_delete();

    synchronized void deleteNative(){
	// Does nothing after dispose (session_ null) or once freed (handle 0), so repeated calls are
	// harmless.
	if( session_ == null ) return;
	if( nativeHandle_ == 0 ) return;
        if( ownsNativeObject_ == true){
            // Locks are taken in this order: this wrapper, then the session.
            synchronized(session_){ // also lock the session from other threads
                _jni_delete();
            }
        }
        // The handle is cleared even when not owned, so later deleteNative or dispose calls return
        // early.
        nativeHandle_= 0;
    }

    public void dispose()
    {
        FMESession session = session_;
        if( session == null ) return;
        // The session is locked first, as the transporter manager's cleanup holds it before it
        // takes the map and this wrapper, so the two cannot wait on each other.
        synchronized(session){
            if( session_ == null ) return;
            if( nativeHandle_ == 0 ) return;
            if( ownsNativeObject_ == true){
                _jni_delete();
            }
            //-- NOTE: remove the reference prior to setting to null

            session_.getTransporterManager().removeTransporterReference(this);
            nativeHandle_= 0;
            // With session_ null, later dispose and deleteNative calls return early, and the
            // methods below throw NullPointerException on synchronized.
            session_ = null;
        }
    }

    /**
     * Each native call holds the session lock, so calls on one session run one at a time.
     */
    public void close( ){
        synchronized(session_){
            _jni_close();
        }
    }
    public void getFeature(IFMEFeature oFeature) throws FMEException{
        synchronized(session_){
            _jni_getFeature(oFeature);
        }
    }

    public boolean more( boolean bIgnoreError )
    {
        synchronized(session_){
            return _jni_more(bIgnoreError);
        }
    }

    public void sendEndDataSignal( )
    {
        synchronized(session_){
            _jni_sendEndDataSignal();
        }
    }

    public void sendFeature( IFMEFeature oFeature )
    {
        synchronized(session_){
            _jni_sendFeature(oFeature);
        }
    }

    public void startReceivingFeatures( )
    {
        synchronized(session_){
            _jni_startReceivingFeatures();
        }
    }

    public void status( )
    {
        synchronized(session_){
            _jni_status();
        }
    }

    public int getPortNumber( )
    {
        synchronized(session_){
            return _jni_getPortNumber();
        }
    }

    private native void _jni_close();
    private native void _jni_getFeature(IFMEFeature oFeature);
    private native boolean _jni_more(boolean bIgnoreError);
    private native void _jni_sendEndDataSignal();
    private native void _jni_sendFeature(IFMEFeature oFeature);
    private native void _jni_startReceivingFeatures();
    private native void _jni_status();
    private native int _jni_getPortNumber();
}
