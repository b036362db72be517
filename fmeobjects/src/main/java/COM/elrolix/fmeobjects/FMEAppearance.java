package COM.elrolix.fmeobjects;

/**
 * Java wrapper around a native appearance. Every native call is made while holding the session's
 * monitor. After dispose clears session_, methods that lock it throw NullPointerException.
 */
final class FMEAppearance implements IFMEAppearance
{
	private FMESession session_			= null;
	private long nativeHandle_	= 0; 
	// Set the following field to true if this appearance owns the native 
	// appearance object.  This will determine if the native dispose method
	// will be executed on this object's deletion, or left alone.
	private boolean ownsNativeObject_	= true;	 

	
	/**
	 * This method returns the native handle associated with this object.
	 * 
	 * @return a long value representing the native handle associated with this object.
	 */
	long getNativeHandle()
	{
		return nativeHandle_;
	}


	/**
	 * This method is the setter function for a native handle associated with this object.
	 * 
	 * @param nativeHandle the handle to be associated with this object.
	 */
	void setNativeHandle(long nativeHandle)
	{
		// Delete the old native and reset to the new native.
		deleteNative();
		
		// The wrapper always takes ownership of the new handle, even if ownership of the previous
		// one had been given up.
		nativeHandle_ = nativeHandle;
		setOwnsNative(true);
	}

	void setOwnsNative(boolean b)	{ ownsNativeObject_ = b; }

	boolean getOwnsNative()	{ return ownsNativeObject_; }


	/**
	 * These are the only *meaningful* constructors.  
	 * @param session the session in which this FMEAppearance object will live.
	 * @param nativeHandle the native handle to attach this FMEAppearance to.
	 */
	FMEAppearance(FMESession session, long nativeHandle)
	{
		session_ = session;
		// session_ must be set before this call. On a new object the handle is still 0, so the
		// deleteNative inside setNativeHandle returns at once and nothing is freed.
		setNativeHandle(nativeHandle);
	}


	/**
	 * This constructor should never be called.
	 * FMEAppearance objects rely on a valid native handle to be created.
	 */
	private FMEAppearance() {}


	private native void _jni_delete();

	/**
	 * This method is called from its parent session at cleanup (end of session).
	 * This actually deletes the native appearance object from memory.  It should only be called
	 * inside a synch'd block
	 */
	public synchronized void deleteNative()
	{
		// Return if the native has been deleted or if
		// the session has been destroyed since the pointer to the session is null
    	if (session_ == null || nativeHandle_ == 0)
    		return;
    	
		// A non-owning wrapper only drops its handle; the native object is left to its owner.
		if (ownsNativeObject_)
		{
	    	synchronized(session_) 
			{ 
				_jni_delete();
			}
		}
		// session_ is kept, unlike in dispose, so setNativeHandle can attach a new handle to the
		// same wrapper afterwards.
		nativeHandle_=0;
	}

	/**
	 * Dispose of the appearance before it's garbage collected
	 */
	public void dispose()
	{
		FMESession session = session_;
		if (session == null)
			return;

		// The checks run under the session lock, which session cleanup holds while it calls
		// deleteNative, so only one dispose or deleteNative frees the native object.
		synchronized(session)
		{
			// Return if the native has been deleted or if
			// the session has been destroyed since the pointer to the session is null
			if (session_ == null || nativeHandle_ == 0)
				return;

			if (ownsNativeObject_)
			{
				_jni_delete();
			}

			// Must run while session_ is still set, since it is reached through the session.
			session_.geometryTools().removeAppearanceReference(this);

			// With the handle zeroed and session cleared, later dispose or deleteNative calls
			// return early.
			nativeHandle_=0;
			session_ = null;
		}
    }


	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getAlpha
	 */
	public double getAlpha() throws FMEException
	{
		double val = 0.0d ;
		synchronized(session_) { val = _jni_getAlpha(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getColorAmbient
	 */
	public void getColorAmbient(double color[]) throws FMEException
	{
		// The native call writes the color components into the caller's array.
		synchronized(session_) { _jni_getColorAmbient(color); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getColorDiffuse
	 */
	public void getColorDiffuse(double color[]) throws FMEException
	{
		synchronized(session_) { _jni_getColorDiffuse(color); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getColorEmissive
	 */
	public void getColorEmissive(double color[]) throws FMEException
	{
		synchronized(session_) { _jni_getColorEmissive(color); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getColorSpecular
	 */
	public void getColorSpecular(double color[]) throws FMEException
	{
		synchronized(session_) { _jni_getColorSpecular(color); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getMapperReference
	 */
	public int getMapperReference(int mapperNum) throws FMEException
	{
		int val = 0;
		synchronized(session_) { val = _jni_getMapperReference(mapperNum); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getName
	 */
	public String getName() throws FMEException
	{
		String val = null;
		synchronized(session_) { val = _jni_getName(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getShininess
	 */
	public double getShininess() throws FMEException
	{
		double val = 0.0d;
		synchronized(session_) { val = _jni_getShininess(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#getTextureReference
	 */
	public int getTextureReference() throws FMEException
	{
		int val = 0;
		synchronized(session_) { val = _jni_getTextureReference(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#removeMapperReference
	 */
	public void removeMapperReference(int mapperNum)
	{
		synchronized(session_) { _jni_removeMapperReference(mapperNum); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#removeTextureReference
	 */
	public void removeTextureReference()
	{
		synchronized(session_) { _jni_removeTextureReference(); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setAlpha
	 */
	public void setAlpha(double alpha)
	{
		synchronized(session_) { _jni_setAlpha(alpha); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setColorAmbient
	 */
	public void setColorAmbient(double red, double green, double blue)
	{
		synchronized(session_) { _jni_setColorAmbient(red, green, blue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setColorDiffuse
	 */
	public void setColorDiffuse(double red, double green, double blue)
	{
		synchronized(session_) { _jni_setColorDiffuse(red, green, blue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setColorEmissive
	 */
	public void setColorEmissive(double red, double green, double blue)
	{
		synchronized(session_) { _jni_setColorEmissive(red, green, blue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setColorSpecular
	 */
	public void setColorSpecular(double red, double green, double blue)
	{
		synchronized(session_) { _jni_setColorSpecular(red, green, blue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setMapperReference
	 */
	public void setMapperReference(int mapperNum, int mappingRef)
	{
		synchronized(session_) { _jni_setMapperReference(mapperNum, mappingRef); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setName
	 */
	public void setName(String name)
	{
		// The name is passed straight to native code without a null check.
		synchronized(session_) { _jni_setName(name); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setShininess
	 */
	public void setShininess(double shininess)
	{
		synchronized(session_) { _jni_setShininess(shininess); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAppearance#setTextureReference
	 */
	public void setTextureReference(int textureRef)
	{
		synchronized(session_) { _jni_setTextureReference(textureRef); }
	}


	/* Native implementation methods */
	private native double _jni_getAlpha();
	private native void _jni_getColorAmbient(double color[]);
	private native void _jni_getColorDiffuse(double color[]);
	private native void _jni_getColorEmissive(double color[]);
	private native void _jni_getColorSpecular(double color[]);
	private native int _jni_getMapperReference(int mapperNum);
	private native String _jni_getName();
	private native double _jni_getShininess();
	private native int _jni_getTextureReference();
	private native void _jni_removeMapperReference(int mapperNum);
	private native void _jni_removeTextureReference();
	private native void _jni_setAlpha(double alpha);
	private native void _jni_setColorAmbient(double red, double green, double blue);
	private native void _jni_setColorDiffuse(double red, double green, double blue);
	private native void _jni_setColorEmissive(double red, double green, double blue);
	private native void _jni_setColorSpecular(double red, double green, double blue);
	private native void _jni_setMapperReference(int mapperNum, int mappingRef);
	private native void _jni_setName(String name);
	private native void _jni_setShininess(double shininess);
	private native void _jni_setTextureReference(int textureRef);
}
