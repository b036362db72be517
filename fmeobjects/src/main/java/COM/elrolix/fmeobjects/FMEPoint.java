/*
 * Wraps a native point geometry behind the IFMEPoint interface. Most public methods lock the
 * owning FMESession and then call a private native _jni_ method, so calls made on objects that
 * share a session run one at a time. The wrapper holds the session, a native handle and an
 * ownership flag. deleteNative and dispose delete the native object when it is owned, clear the
 * handle and drop the session. classicType, getArea and acceptGeometryVisitor answer in Java
 * without a native call, and the coordinate-object setters delegate to their double overloads.
 */
package COM.elrolix.fmeobjects;

final class FMEPoint implements IFMEPoint {
	/**
	 * Owning session. It is the lock that every native call in this class is made under, and
	 * dispose reaches the geometry tools through it. It is null once released, and any method that
	 * then synchronizes on it throws NullPointerException.
	 */
	private FMESession session_ = null;
	/**
	 * Native handle supplied at construction. Zero means no native object is attached, which makes
	 * deleteNative and dispose do nothing.
	 */
	private long nativeHandle_ = 0;
	/**
	 * When false, releasing only detaches this wrapper: the handle and session are cleared but
	 * _jni_delete is skipped, so the native object is left to its other owner. It defaults to
	 * true.
	 */
	private boolean ownsNativeObject_ = true;

	long getNativeHandle() {
		return nativeHandle_;
	}

	/**
	 * This only affects what a later deleteNative or dispose does, so it must be set before either
	 * is called.
	 */
	void setOwnsNative(boolean ownsNative) {
		ownsNativeObject_ = ownsNative;
	}

	boolean getOwnsNative() {
		return ownsNativeObject_;
	}

	/**
	 * The caller supplies the session the point belongs to and its native handle. The new wrapper
	 * owns that handle unless setOwnsNative(false) is called.
	 */
	FMEPoint(FMESession session, long nativeHandle) {
		session_ = session;
		nativeHandle_ = nativeHandle;
	}

	/**
	 * Leaves the session null and the handle zero. Release calls are then no-ops, and the other
	 * methods throw NullPointerException when they lock on session_.
	 */
	private FMEPoint() {
	}

	private native void _jni_delete();

	/**
	 * Locks this wrapper first and then the session, the same order dispose uses, so two release
	 * calls on one point cannot both reach _jni_delete. Unlike dispose, it does not call
	 * removePointReference on the session's geometry tools.
	 */
	synchronized void deleteNative() {

		if(session_ != null && nativeHandle_ != 0) {
			if(ownsNativeObject_)
				synchronized(session_) {
					_jni_delete();
				}
			// Cleared whether or not the native object was deleted, so a second call finds a zero
			// handle and does nothing.
			nativeHandle_ = 0;
			session_= null;
		}
	}

	public double getX() {
		double x;
		synchronized(session_) {
			x = _jni_getX();
		}
		return x;
	}

	public double getY() {
		double y;
		synchronized(session_) {
			y = _jni_getY();
		}
		return y;
	}

	public double getZ() {
		double z;
		synchronized(session_) {
			z = _jni_getZ();
		}
		return z;
	}

	/**
	 * The caller's coord is handed to native code and nothing is returned, so any result must come
	 * back through that object.
	 */
	public void getXY(FMECoord2D coord) {
		synchronized(session_) {
			_jni_getXY(coord);
		}
	}

	public void getXYZ(FMECoord3D coord) {
		synchronized(session_) {
			_jni_getXYZ(coord);
		}
	}

	public void reset(IFMEPoint point) {
		synchronized(session_) {
			_jni_reset(point);
		}
	}

	public void setX(double x) {
		synchronized(session_) {
			_jni_setX(x);
		}
	}

	public void setY(double y) {
		synchronized(session_) {
			_jni_setY(y);
		}
	}

	public void setZ(double z) {
		synchronized(session_) {
			_jni_setZ(z);
		}
	}

	public void setXY(double x, double y) {
		synchronized(session_) {
			_jni_setXY(x, y);
		}
	}

	/**
	 * Reads coord.x and coord.y here and delegates, so the lock is taken only once, inside the
	 * two-double overload. A null coord throws NullPointerException before any lock is taken.
	 */
	public void setXY(FMECoord2D coord) {
		setXY(coord.x, coord.y);
	}

	public void setXYZ(double x, double y, double z) {
		synchronized(session_) {
			_jni_setXYZ(x, y, z);
		}
	}

	/**
	 * Same delegation as setXY(FMECoord2D), with z read from the coordinate object as well.
	 */
	public void setXYZ(FMECoord3D coord) {
		setXYZ(coord.x, coord.y, coord.z);
	}

	public void setNamedMeasure(String measureName, double value) {
		synchronized(session_) {
			_jni_setNamedMeasure(measureName, value);
		}
	}

	public void setDefaultMeasure(double value) {
		synchronized(session_) {
			_jni_setDefaultMeasure(value);
		}
	}

	/**
	 * Native code may raise the declared FMEException even though the native declaration lists no
	 * throws clause, since JNI does not enforce checked exceptions.
	 */
	public double getNamedMeasureValue(String measureName) throws FMEException {
		double value;
		synchronized(session_) {
			value = _jni_getNamedMeasureValue(measureName);
		}
		return value;
	}

	public double getDefaultMeasureValue() throws FMEException {
		double value;
		synchronized(session_) {
			value = _jni_getDefaultMeasureValue();
		}
		return value;
	}

	public void removeNamedMeasure(String measureName) {
		synchronized(session_) {
			_jni_removeNamedMeasure(measureName);
		}
	}

	/**
	 * Nothing is returned; any names must come back through the caller-supplied array.
	 */
	public void getMeasureNames(IFMEStringArray outNames) {
		synchronized(session_) {
			_jni_getMeasureNames(outNames);
		}
	}

	public void clearMeasures() {
		synchronized(session_) {
			_jni_clearMeasures();
		}
	}

	public void removeDefaultMeasure() {
		synchronized(session_) {
			_jni_removeDefaultMeasure();
		}
	}

    public void removeMeasure(String measureName)
    {
		synchronized(session_) {
			_jni_removeMeasure(measureName);
		}
    }
	public void renameMeasure(String oldName, String newName) {
		synchronized(session_) {
			_jni_renameMeasure(oldName, newName);
		}
	}

	public void scale(double xScale, double yScale, double zScale) throws FMEException {
		synchronized(session_) {
			_jni_scale(xScale, yScale, zScale);
		}
	}

	public void rotate2D(IFMEPoint center, double angle) throws FMEException {
		synchronized(session_) {
			_jni_rotate2D(center, angle);
		}
	}

	public void offset(IFMEPoint delta) throws FMEException {
		synchronized(session_) {
			_jni_offset(delta);
		}
	}

	/**
	 * This overloads rather than overrides Object.equals(Object), so it is chosen only when the
	 * argument's static type is IFMEPoint.
	 */
	public boolean equals(IFMEPoint point) {
		boolean result;
		synchronized(session_) {
			result = _jni_equals(point);
		}
		return result;
	}

	public boolean equalCoordinate(IFMEPoint point) {
		boolean result;
		synchronized(session_) {
			result = _jni_equalCoordinate(point);
		}
		return result;
	}

	/**
	 * Answers from a constant; the native classic-type method is not called.
	 */
	public int classicType() {
		return FMETypes.FME_GEOM_POINT;
	}

	public void bounds(IFMEPoint minPoint, IFMEPoint maxPoint) {
		synchronized(session_) {
		_jni_bounds(minPoint, maxPoint);
		}
	}

	public boolean is3D() {
		boolean result;
		synchronized(session_) {
			result = _jni_is3D();
		}
		return result;
	}

	public void force2D() {
		synchronized(session_) {
			_jni_force2D();
		}
	}

	public void force3D(double z) {
		synchronized(session_) {
			_jni_force3D(z);
		}
	}

	/**
	 * The version check happens before any native work. For example, a visitor whose getVersion
	 * returns 2 gets an FMEException reporting that version 1 was expected and 2 received, and
	 * visitPoint is never called. getVersion is called again to build that message.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
		if (visitor.getVersion() != 1)
		{
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. " +
							"Version " + visitor.getVersion() + " received", 1, "");
		}
		// Double dispatch: the visitor receives this wrapper through its point-specific callback.
		visitor.visitPoint(this);
	}

	/**
	 * A constant zero computed in Java, so this works without taking the session lock.
	 */
	public double getArea(){
		return 0.0;
	}

	/**
	 * Does the same release as deleteNative, plus unregistering from the session's geometry tools.
	 * That call runs whether or not this wrapper owned the native object. It must come before
	 * session_ is set to null, because it reaches the tools through session_.
	 */
	public synchronized void dispose() {
		if (session_ != null && nativeHandle_ != 0) {
			if(ownsNativeObject_)
				synchronized(session_) {
					_jni_delete();
				}
			session_.geometryTools().removePointReference(this);

			nativeHandle_ = 0;
			session_ = null;
		}
	}

	public boolean isCollection() {
		boolean retval;
		synchronized (session_) {
			retval = _jni_isCollection();
		}
		return retval;
	}

	public boolean hasMeasures() {
		boolean retval;
		synchronized (session_) {
			retval = _jni_hasMeasures();
		}
		return retval;
	}

	public boolean measureExists(String measureName) {
		boolean retval;
		synchronized (session_) {
			retval = _jni_measureExists(measureName);
		}
		return retval;		
	}

	public boolean defaultMeasureExists() {
		boolean retval;
		synchronized (session_) {
			retval = _jni_defaultMeasureExists();
		}
		return retval;				
	}

    public void getAttributeNames(IFMEStringArray outNames) {
    	synchronized (session_) {
    		_jni_getAttributeNames(outNames);
    	}
    }

    public void removeAttributes(String filterPattern) {
   		synchronized (session_) {
   			_jni_removeAttributes(filterPattern);
   		}
    }

	public void copyAttributesFromGeometry(IFMEGeometry geom, boolean clear, String namePattern, String valueFilter) {
    	synchronized (session_) {
    		_jni_copyAttributesFromGeometry(geom, clear, namePattern, valueFilter);
    	}
	}

	public void copyAttributesFromFeature(IFMEFeature feat, boolean clear, String namePattern, String valueFilter) {
		synchronized (session_) {
			_jni_copyAttributesFromFeature(feat, clear, namePattern, valueFilter);
		}
	}

	public void copyAttributesToFeature(IFMEFeature feat, boolean clear, String namePattern, String valueFilter) {
		synchronized (session_) {
			_jni_copyAttributesToFeature(feat, clear, namePattern, valueFilter);
		}
	}

	public void copyAttributeListFromFeature(IFMEFeature feat, boolean clear, IFMEStringArray value, String valueFilter) {
		synchronized (session_) {
			_jni_copyAttributeListFromFeature(feat, clear, value, valueFilter);
		}
	}

    /**
     * The value is returned from inside the synchronized block, so the lock is released only after
     * the native call has produced it.
     */
    public boolean getAttribute(String name) throws FMEException {
    	synchronized (session_) {
    		return _jni_getAttribute(name);
		}
    }

    public boolean getAttributeBoolean(String name) throws FMEException {
    	synchronized (session_) {
    		return _jni_getAttributeBoolean(name);
		}    	
    }
    public String getAttributeString(String name) throws FMEException {
    	synchronized (session_) {
    		return _jni_getAttributeString(name);
		}    	
    }
    public int getAttributeInt(String name) throws FMEException {
    	synchronized (session_) {
    		return _jni_getAttributeInt(name);
		}    	
    }
    public short getAttributeShort(String name) throws FMEException {
    	synchronized (session_) {
    		return _jni_getAttributeShort(name);
		}    	
    }
    public double getAttributeDouble(String name) throws FMEException {
    	synchronized (session_) {
    		return _jni_getAttributeDouble(name);
		}    	
    }
    public float getAttributeFloat(String name) throws FMEException {
    	synchronized (session_) {
    		return _jni_getAttributeFloat(name);
		}    	
    }



    public void setAttributeBoolean(String name, boolean value) {
    	synchronized (session_) {
    		_jni_setAttributeBoolean(name, value);
		}    	
    }
    /**
     * Null values are rejected before the lock is taken, so native code never receives a null
     * value string. A null name is not checked here.
     */
    public void setAttributeString(String name, String value) throws NullPointerException {
    	if(value == null)
    	{
    		throw new NullPointerException("Attribute Value is null");
    	}
    	synchronized (session_) {
    		_jni_setAttributeString(name, value);
		}    	
    }
    public void setAttributeInt(String name, int value) {
    	synchronized (session_) {
    		_jni_setAttributeInt(name, value);
		}    	
    }
    public void setAttributeShort(String name, short value) {
    	synchronized (session_) {
    		_jni_setAttributeShort(name, value);
		}    	
    }
    public void setAttributeDouble(String name, double value) {
    	synchronized (session_) {
    		_jni_setAttributeDouble(name, value);
		}    	
    }
    public void setAttributeFloat(String name, float value) {
    	synchronized (session_) {
    		_jni_setAttributeFloat(name, value);
		}    	
    }
    
    public int getAttributeType(String name) {
    	synchronized (session_) {
    		return _jni_getAttributeType(name);
		}    	
    }

    public String getName() throws FMEException {
    	synchronized(session_) {
    		return _jni_getName();
		}
    	
    }

    public void setName(String name) {
    	synchronized(session_) {
    		_jni_setName(name);
		}    	
    }

    public void deleteName() throws FMEException {
    	synchronized(session_) {
    		_jni_deleteName();
		}    	
    }

	/**
	 * Native entry points implemented outside Java. As instance methods they receive this wrapper
	 * and take no handle argument. Every call to them in this class is made while holding the
	 * session_ monitor.
	 */
	private native double _jni_getX();

	private native double _jni_getY();

	private native double _jni_getZ();

	private native void _jni_getXY(FMECoord2D coord);

	private native void _jni_getXYZ(FMECoord3D coord);

	private native void _jni_reset(IFMEPoint point);

	private native void _jni_setX(double x);

	private native void _jni_setY(double y);

	private native void _jni_setZ(double z);

	private native void _jni_setXY(double x, double y);

	private native void _jni_setXYZ(double x, double y, double z);

	private native void _jni_setNamedMeasure(String measureName, double value);

	private native void _jni_setDefaultMeasure(double value);

	private native double _jni_getNamedMeasureValue(String measureName);

	private native double _jni_getDefaultMeasureValue();

	private native void _jni_removeNamedMeasure(String measureName);

	private native void _jni_getMeasureNames(IFMEStringArray outNames);

	private native void _jni_clearMeasures();

	private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(String measureName);

	private native void _jni_renameMeasure(String oldName, String newName);

	private native void _jni_scale(double xScale, double yScale, double zScale);

	private native void _jni_rotate2D(IFMEPoint center, double angle);

	private native void _jni_offset(IFMEPoint delta);

	private native boolean _jni_equals(IFMEPoint point);

	private native boolean _jni_equalCoordinate(IFMEPoint point);

	private native int _jni_classicType();

	private native void _jni_bounds(IFMEPoint minPoint, IFMEPoint maxPoint);

	private native boolean _jni_is3D();

	private native void _jni_force2D();

	private native void _jni_force3D(double z);

	private native boolean _jni_isCollection();

	private native boolean _jni_hasMeasures();

	private native boolean _jni_measureExists(String measureName);

	private native boolean _jni_defaultMeasureExists();

    private native void _jni_getAttributeNames(IFMEStringArray outNames);

    private native void _jni_removeAttributes(String filterPattern);

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry geom, boolean clear, String namePattern, String valueFilter);

	private native void _jni_copyAttributesFromFeature(IFMEFeature feat, boolean clear, String namePattern, String valueFilter);

	private native void _jni_copyAttributesToFeature(IFMEFeature feat, boolean clear, String namePattern, String valueFilter);

	private native void _jni_copyAttributeListFromFeature(IFMEFeature feat, boolean clear, IFMEStringArray value, String valueFilter);

    private native boolean _jni_getAttribute(String name);

    private native boolean _jni_getAttributeBoolean(String name);
    private native String _jni_getAttributeString(String name);
    private native int _jni_getAttributeInt(String name);
    private native short _jni_getAttributeShort(String name);
    private native double _jni_getAttributeDouble(String name);
    private native float _jni_getAttributeFloat(String name);
    private native int _jni_getAttributeType(String name);
    
    private native void _jni_setAttributeBoolean(String name, boolean value);
    private native void _jni_setAttributeString(String name, String value);
    private native void _jni_setAttributeInt(String name, int value);
    private native void _jni_setAttributeShort(String name, short value);
    private native void _jni_setAttributeDouble(String name, double value);
    private native void _jni_setAttributeFloat(String name, float value);

    private native String _jni_getName();
    private native void _jni_setName(String name);
    private native void _jni_deleteName();
}
