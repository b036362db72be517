/*
 * Wraps one native extrusion geometry behind a long handle and forwards nearly every geometry,
 * measure, attribute and name operation to a private native method. Each native call runs while
 * holding the monitor of the shared session object, so calls from different wrappers on the same
 * session are serialized. An ownership flag decides whether releasing the wrapper also deletes the
 * native object: getters that hand out internal parts mark the results as borrowed, while the copy
 * getters leave their results as returned. Once dispose has cleared the session, any method that
 * locks on it throws NullPointerException, so dispose must be the last call.
 */
package COM.elrolix.fmeobjects;

/**
 * The only instance-creating paths are the package-private constructors, which take a session and
 * either an existing handle or a source geometry to copy natively.
 */
final class FMEExtrusion implements IFMEExtrusion {

	// ///////////////////////////////////////////////////////////////////////
	//
	// Variables and local constants
	//
	// ///////////////////////////////////////////////////////////////////////
	private FMESession session_ = null;

	/**
	 * Zero means no native object is attached; deleteNative and dispose do nothing while it is
	 * zero.
	 */
	private long nativeHandle_ = 0;

	/**
	 * When false, deleteNative and dispose only forget the handle and skip _jni_delete, so the
	 * wrapper can view native memory that something else frees.
	 */
	private boolean ownsNativeObject_ = true;

	//
	// Accessors
	//
	/*package*/long getNativeHandle() {
		return nativeHandle_;
	}

	/*package*/void setNativeHandle(final long handle) {
		// Releases the current native object first, if it is attached and owned, so reassigning a
		// handle does not leak the old one.
		deleteNative();
		nativeHandle_ = handle;
		// Ownership is reset to true on every assignment, even if it was false before; a caller
		// wanting a borrowed view must call setOwnsNative(false) afterwards.
		setOwnsNative(true);
	}

	/*package*/void setOwnsNative(final boolean val) {
		ownsNativeObject_ = val;
	}

	/*package*/boolean getOwnsNative() {
		return ownsNativeObject_;
	}

	// ///////////////////////////////////////////////////////////////////////
	//
	// Constructors and Destructors
	//
	// ///////////////////////////////////////////////////////////////////////
	/*package*/FMEExtrusion(final FMESession session, final long nativeHandle) {
		session_ = session;
		// The handle is still zero here, so the deleteNative inside setNativeHandle frees nothing;
		// the wrapper then owns the given handle.
		setNativeHandle(nativeHandle);
	}

	/*package*/FMEExtrusion(final FMESession session, final IFMEExtrusion source) {
		session_ = session;
		// The Java side does not assign nativeHandle_ in this constructor; _jni_initialize
		// receives the source and runs under the session lock.
		synchronized (session_) {
			_jni_initialize(source);
		}
		// The field is already true from its initializer; this keeps the copy explicitly owned.
		ownsNativeObject_ = true;
	} // End of copy constructor

	/**
	 * Leaves session_ null and the handle zero, so deleteNative and dispose are no-ops on such an
	 * instance, and any method locking on session_ throws NullPointerException.
	 */
	private FMEExtrusion() {
	}

	/*
	 * Internal IFMEExtrusion private native methods
	 */

	private native void _jni_initialize(IFMEExtrusion source);

	/**
	 * Called only from deleteNative and dispose, and only when the session is set, the handle is
	 * nonzero and this wrapper owns the object.
	 */
	private native void _jni_delete();

	/*
	 * Dispose method to make sure the native resources are released properly
	 */

	synchronized void deleteNative() {
		if (session_ != null && nativeHandle_ != 0) {
			if (ownsNativeObject_) {
				synchronized (session_) {
					_jni_delete();
				}
			}
			nativeHandle_ = 0;
		}

	}

	@Override
	public int getGeometryClass() {
		// Answers with a constant and needs no native call or lock.
		return FMETypes.IFMEEXTRUSION;
	}

	@Override
	public void getExtrusionVectorXYZ(final FMECoord3D pointVector) {
		synchronized (session_) {
			// The native side fills the caller's coordinate object in place; nothing is returned.
			_jni_getExtrusionVectorXYZ(pointVector);
		}
	}

	@Override
	public IFMEFace getBaseAsFace() {
		IFMEFace res = null;
		synchronized (session_) {
			res = _jni_getBaseAsFace();
		}
		// The returned face is flagged as not owning its native object, so disposing it does not
		// delete data that belongs to this extrusion. getBaseAsFaceCopy, by contrast, returns its
		// face unchanged.
		FMEUtil.setOwnsNative(res, false);
		return res;
	}

	@Override
	public void setExtrusionVectorXYZ(final double x, final double y, final double z) {
		synchronized (session_) {
			_jni_setExtrusionVectorXYZ(x, y, z);
		}
	}

	@Override
	public void setBase(final IFMEFace base) throws FMEException {
		synchronized (session_) {
			_jni_setBase(base);
		}
		// After a successful set, the caller's face is flagged as not owning, since its native
		// data is now held by this extrusion. If _jni_setBase throws, this line is not reached and
		// the flag is unchanged.
		FMEUtil.setOwnsNative(base, false);
	}

	@Override
	public IFMEFace getEndCapAsFaceCopy() {
		IFMEFace res = null;
		synchronized (session_) {
			// A copy: no ownership flag is changed, so the result is disposed independently of
			// this extrusion.
			res = _jni_getEndCapAsFaceCopy();
		}
		return res;
	}

	@Override
	public IFMEFace getBaseAsFaceCopy() {
		IFMEFace res = null;
		synchronized (session_) {
			res = _jni_getBaseAsFaceCopy();
		}
		return res;
	}

	@Override
	public IFMEBRepSolid getAsBRepSolidCopy() {
		IFMEBRepSolid res = null;
		synchronized (session_) {
			res = _jni_getAsBRepSolidCopy();
		}
		return res;
	}

	@Override
	public IFMEBRepSolid getAsBRepSolid() {
		IFMEBRepSolid res = null;
		synchronized (session_) {
			res = _jni_getAsBRepSolid();
			// Same borrowed-result rule as getBaseAsFace, except here the flag is set while the
			// session lock is still held.
			FMEUtil.setOwnsNative(res, false);
		}
		return res;
	}

	@Override
	public void acceptSimpleSolidVisitor(final IFMESimpleSolidVisitor visitor) throws FMEException {
		// Only visitor version 1 is accepted. For example, a visitor reporting 2 gets an
		// FMEException whose message ends with "Version 1 expected. Version 2 received" and whose
		// number is 1. getVersion is called twice, once for the test and once for the message.
		if (visitor.getVersion() != 1)
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " //$NON-NLS-1$ //$NON-NLS-2$
					+ 1 + " expected. Version " //$NON-NLS-1$
					+ visitor.getVersion() + " received", //$NON-NLS-1$
					1, ""); //$NON-NLS-1$
		// Double dispatch: the visitor receives this object as an extrusion, and nothing else is
		// done here.
		visitor.visitExtrusion(this);
	}

	@Override
	public void scale(final double scaleX, final double scaleY, final double scaleZ) throws FMEException {
		synchronized (session_) {
			_jni_scale(scaleX, scaleY, scaleZ);
		}
	}

	@Override
	public void rotate2D(final IFMEPoint origin, final double angle) throws FMEException {
		synchronized (session_) {
			_jni_rotate2D(origin, angle);
		}
	}

	@Override
	public void offset(final IFMEPoint vector) throws FMEException {
		synchronized (session_) {
			_jni_offset(vector);
		}
	}

	@Override
	public IFMEMultiCurve getAsWireframe() {
		IFMEMultiCurve res = null;
		synchronized (session_) {
			res = _jni_getAsWireframe();
		}
		return res;
	}

	@Override
	public void acceptSolidVisitor(final IFMESolidVisitor visitor) throws FMEException {
		// Same version-1 check as acceptSimpleSolidVisitor, applied to a solid visitor.
		if (visitor.getVersion() != 1)
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " //$NON-NLS-1$ //$NON-NLS-2$
					+ 1 + " expected. Version " //$NON-NLS-1$
					+ visitor.getVersion() + " received", //$NON-NLS-1$
					1, ""); //$NON-NLS-1$
		// Calls back the solid visitor's extrusion case with this object.
		visitor.visitExtrusion(this);
	}

	@Override
	public int classicType() {
		int res = 0;
		synchronized (session_) {
			res = _jni_classicType();
		}
		return res;
	}

	@Override
	public void bounds(final IFMEPoint min, final IFMEPoint max) {
		synchronized (session_) {
			_jni_bounds(min, max);
		}
	}

	@Override
	public boolean is3D() {
		boolean res = false;
		synchronized (session_) {
			res = _jni_is3D();
		}
		return res;
	}

	@Override
	public void force2D() {
		synchronized (session_) {
			_jni_force2D();
		}
	}

	@Override
	public void force3D(final double z) {
		synchronized (session_) {
			_jni_force3D(z);
		}
	}

	@Override
	public void acceptGeometryVisitor(final IFMEGeometryVisitor visitor) throws FMEException {
		// Same version-1 check, applied to a general geometry visitor.
		if (visitor.getVersion() != 1)
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " //$NON-NLS-1$ //$NON-NLS-2$
					+ 1 + " expected. Version " //$NON-NLS-1$
					+ visitor.getVersion() + " received", //$NON-NLS-1$
					1, ""); //$NON-NLS-1$
		// Calls back the geometry visitor's extrusion case with this object.
		visitor.visitExtrusion(this);
	}

	/**
	 * Return the area of the Extrusion.
	 */
	@Override
	public double getArea() {
		double res = 0;
		synchronized (session_) {
			res = _jni_getArea();
		}
		return res;
	}

	@Override
	public void dispose() {
		// A second dispose does nothing, because session_ is null after the first. Unlike
		// deleteNative, this method does not lock the wrapper itself.
		if (session_ != null && nativeHandle_ != 0) {
			if (ownsNativeObject_) {
				synchronized (session_) {
					_jni_delete();
				}
			}
			// Deregistration happens whether or not the native object was owned, and it must come
			// before session_ is cleared.
			session_.geometryTools().removeExtrusionReference(this);
			nativeHandle_ = 0;
			// From here on, every method that synchronizes on session_ throws
			// NullPointerException.
			session_ = null;
		}
	}

	@Override
	public boolean isCollection() {
		boolean res = false;
		synchronized (session_) {
			res = _jni_isCollection();
		}
		return res;
	}

	@Override
	public void getMeasureNames(final IFMEStringArray names) {
		synchronized (session_) {
			_jni_getMeasureNames(names);
		}
	}

	@Override
	public void clearMeasures() {
		synchronized (session_) {
			_jni_clearMeasures();
		}
	}

	@Override
	public void removeDefaultMeasure() {
		synchronized (session_) {
			_jni_removeDefaultMeasure();
		}
	}

	@Override
	public void removeMeasure(final String name) {
		synchronized (session_) {
			_jni_removeMeasure(name);
		}
	}

	@Override
	public void renameMeasure(final String oldName, final String newName) {
		synchronized (session_) {
			_jni_renameMeasure(oldName, newName);
		}
	}

	@Override
	public boolean hasMeasures() {
		boolean res = false;
		synchronized (session_) {
			res = _jni_hasMeasures();
		}
		return res;
	}

	@Override
	public boolean measureExists(final String name) {
		boolean res = false;
		synchronized (session_) {
			res = _jni_measureExists(name);
		}
		return res;
	}

	@Override
	public boolean defaultMeasureExists() {
		boolean res = false;
		synchronized (session_) {
			res = _jni_defaultMeasureExists();
		}
		return res;
	}

	@Override
	public void getAttributeNames(final IFMEStringArray names) {
		synchronized (session_) {
			_jni_getAttributeNames(names);
		}
	}

	@Override
	public void removeAttributes(final String divider) {
		synchronized (session_) {
			_jni_removeAttributes(divider);
		}
	}

	@Override
	public void copyAttributesFromGeometry(final IFMEGeometry geometry, final boolean overwrite, final String divider, final String prepend) {
		synchronized (session_) {
			_jni_copyAttributesFromGeometry(geometry, overwrite, divider, prepend);
		}
	}

	@Override
	public void copyAttributesFromFeature(final IFMEFeature feature, final boolean overwrite, final String divider, final String prepend) {
		synchronized (session_) {
			_jni_copyAttributesFromFeature(feature, overwrite, divider, prepend);
		}
	}

	@Override
	public void copyAttributesToFeature(final IFMEFeature feature, final boolean overwrite, final String divider, final String prepend) {
		synchronized (session_) {
			_jni_copyAttributesToFeature(feature, overwrite, divider, prepend);
		}
	}

	@Override
	public void copyAttributeListFromFeature(final IFMEFeature feature, final boolean overwrite, final IFMEStringArray names, final String prepend) {
		synchronized (session_) {
			_jni_copyAttributeListFromFeature(feature, overwrite, names, prepend);
		}
	}

	@Override
	public boolean getAttribute(final String name) throws FMEException {
		boolean res = false;
		synchronized (session_) {
			res = _jni_getAttribute(name);
		}
		return res;
	}

	@Override
	public boolean getAttributeBoolean(final String name) throws FMEException {
		boolean res = false;
		synchronized (session_) {
			res = _jni_getAttributeBoolean(name);
		}
		return res;
	}

	@Override
	public String getAttributeString(final String name) throws FMEException {
		String res = null;
		synchronized (session_) {
			res = _jni_getAttributeString(name);
		}
		return res;
	}

	@Override
	public int getAttributeInt(final String name) throws FMEException {
		int res = 0;
		synchronized (session_) {
			res = _jni_getAttributeInt(name);
		}
		return res;
	}

	@Override
	public short getAttributeShort(final String name) throws FMEException {
		short res = 0;
		synchronized (session_) {
			res = _jni_getAttributeShort(name);
		}
		return res;
	}

	@Override
	public double getAttributeDouble(final String name) throws FMEException {
		double res = 0;
		synchronized (session_) {
			res = _jni_getAttributeDouble(name);
		}
		return res;
	}

	@Override
	public float getAttributeFloat(final String name) throws FMEException {
		float res = 0;
		synchronized (session_) {
			res = _jni_getAttributeFloat(name);
		}
		return res;
	}

	@Override
	public void setAttributeBoolean(final String name, final boolean value) {
		synchronized (session_) {
			_jni_setAttributeBoolean(name, value);
		}
	}

	@Override
	public void setAttributeString(final String name, final String value) throws NullPointerException {
		// Among the setters, only the string value is rejected when null, and this happens before
		// the session is locked; the name is not checked.
		if (value == null) {
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (session_) {
			_jni_setAttributeString(name, value);
		}
	}

	@Override
	public void setAttributeInt(final String name, final int value) {
		synchronized (session_) {
			_jni_setAttributeInt(name, value);
		}
	}

	@Override
	public void setAttributeShort(final String name, final short value) {
		synchronized (session_) {
			_jni_setAttributeShort(name, value);
		}
	}

	@Override
	public void setAttributeDouble(final String name, final double value) {
		synchronized (session_) {
			_jni_setAttributeDouble(name, value);
		}
	}

	@Override
	public void setAttributeFloat(final String name, final float value) {
		synchronized (session_) {
			_jni_setAttributeFloat(name, value);
		}
	}

	@Override
	public int getAttributeType(final String name) {
		int res = 0;
		synchronized (session_) {
			res = _jni_getAttributeType(name);
		}
		return res;
	}

	@Override
	public String getName() throws FMEException {
		String res = null;
		synchronized (session_) {
			res = _jni_getName();
		}
		return res;
	}

	@Override
	public void setName(final String name) {
		synchronized (session_) {
			_jni_setName(name);
		}
	}

	@Override
	public void deleteName() throws FMEException {
		synchronized (session_) {
			_jni_deleteName();
		}
	}

	/*
	 * Internal IFMEExtrusion native methods
	 */

	private native void _jni_getExtrusionVectorXYZ(FMECoord3D pointVector);

	/**
	 * Every native method declared below is called only from the public wrappers above, each
	 * inside a block synchronized on session_.
	 */
	private native IFMEFace _jni_getBaseAsFace();

	private native void _jni_setExtrusionVectorXYZ(double x, double y, double z);

	private native void _jni_setBase(IFMEFace base);

	private native IFMEFace _jni_getEndCapAsFaceCopy();

	private native IFMEFace _jni_getBaseAsFaceCopy();

	private native IFMEBRepSolid _jni_getAsBRepSolidCopy();

	/**
	 * Returns a solid that getAsBRepSolid then marks as borrowed, unlike _jni_getAsBRepSolidCopy,
	 * whose result is returned as is.
	 */
	private native IFMEBRepSolid _jni_getAsBRepSolid();

	private native void _jni_scale(double scaleX, double scaleY, double scaleZ);

	private native void _jni_rotate2D(IFMEPoint origin, double angle);

	private native void _jni_offset(IFMEPoint vector);

	private native IFMEMultiCurve _jni_getAsWireframe();

	private native int _jni_classicType();

	private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

	private native boolean _jni_is3D();

	private native void _jni_force2D();

	private native void _jni_force3D(double z);

	private native double _jni_getArea();

	private native boolean _jni_isCollection();

	private native void _jni_getMeasureNames(IFMEStringArray names);

	private native void _jni_clearMeasures();

	private native void _jni_removeDefaultMeasure();

	private native void _jni_removeMeasure(String name);

	private native void _jni_renameMeasure(String oldName, String newName);

	private native boolean _jni_hasMeasures();

	private native boolean _jni_measureExists(String name);

	private native boolean _jni_defaultMeasureExists();

	private native void _jni_getAttributeNames(IFMEStringArray names);

	private native void _jni_removeAttributes(String divider);

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwrite, String divider, String prepend);

	private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String divider, String prepend);

	private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String divider, String prepend);

	private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray names, String prepend);

	/**
	 * Backs getAttribute, which returns this boolean directly to the caller.
	 */
	private native boolean _jni_getAttribute(String name);

	private native boolean _jni_getAttributeBoolean(String name);

	private native String _jni_getAttributeString(String name);

	private native int _jni_getAttributeInt(String name);

	private native short _jni_getAttributeShort(String name);

	private native double _jni_getAttributeDouble(String name);

	private native float _jni_getAttributeFloat(String name);

	private native void _jni_setAttributeBoolean(String name, boolean value);

	private native void _jni_setAttributeString(String name, String value);

	private native void _jni_setAttributeInt(String name, int value);

	private native void _jni_setAttributeShort(String name, short value);

	private native void _jni_setAttributeDouble(String name, double value);

	private native void _jni_setAttributeFloat(String name, float value);

	private native int _jni_getAttributeType(String name);

	private native String _jni_getName();

	private native void _jni_setName(String name);

	/**
	 * Backs deleteName, which runs it under the session lock.
	 */
	private native void _jni_deleteName();

}
