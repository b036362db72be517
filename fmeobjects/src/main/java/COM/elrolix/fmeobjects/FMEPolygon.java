/*
 * Wraps a polygon that lives in native memory, identified by a long handle and tied to an
 * FMESession. Each geometry, measure, attribute and name operation is forwarded to a matching
 * private native method while holding the session's monitor, so native calls on one session run
 * one at a time. The ownership flag decides whether deleteNative or dispose actually frees the
 * native polygon. Both release paths then zero the handle and null the session, so a repeated
 * release does nothing. Boundary curves passed in or handed out are marked as not owning their
 * native object. Visitor entry points accept only version 1 before calling visitPolygon with this
 * object.
 */
package COM.elrolix.fmeobjects;

final class FMEPolygon
	implements IFMEPolygon
{
	/**
	 * Lock object for every native call; once released it is null, so any later forwarding method
	 * fails with NullPointerException at its synchronized block.
	 */
	private FMESession session_;
	/**
	 * Zero means there is no native polygon to release; both release methods test it before doing
	 * anything.
	 */
	private long nativeHandle_;
	/**
	 * Starts true in both constructors; when false, a release forgets the handle without calling
	 * _jni_delete.
	 */
	private boolean ownsNativeObject_;

	long getNativeHandle()
	{
		return nativeHandle_;
	}

	/**
	 * Cleared when something else takes charge of the native polygon; a later deleteNative or
	 * dispose then skips the native delete.
	 */
	void setOwnsNative(boolean ownsNative)
	{
		ownsNativeObject_ = ownsNative;
	}

	boolean getOwnsNative()
	{
		return ownsNativeObject_;
	}

	/**
	 * Fields are first reset and then assigned, so a new wrapper always owns its native object
	 * until setOwnsNative(false) is called.
	 */
	FMEPolygon(FMESession session, long nativeHandle)
	{
		session_ = null;
		nativeHandle_ = 0L;
		ownsNativeObject_ = true;
		session_ = session;
		nativeHandle_ = nativeHandle;
	}

	/**
	 * Leaves the handle at zero and the session null, so both release methods are no-ops on such
	 * an instance.
	 */
	private FMEPolygon()
	{
		session_ = null;
		nativeHandle_ = 0L;
		ownsNativeObject_ = true;
	}

	/**
	 * Frees the native polygon; both callers invoke it only while holding the session lock.
	 */
	private native void _jni_delete();

	/**
	 * Synchronized on this, so two threads cannot both pass the null and zero check and delete the
	 * same native object twice. Unlike dispose, it does not unregister the polygon from the
	 * session's geometry tools.
	 */
	synchronized void deleteNative()
	{
		if(session_ != null && nativeHandle_ != 0L)
		{
			if(ownsNativeObject_)
			{
				synchronized(session_)
				{
					_jni_delete();
				}
			}
			// Runs even when the native object is not owned, so the wrapper stops referring to
			// memory that someone else may free.
			nativeHandle_ = 0L;
			session_ = null;
		}
	}

	/**
	 * The ownership change happens only after the native call returns; if the call throws, the
	 * curve keeps its previous flag.
	 */
	public void setBoundary(IFMECurve newboundary)
		throws FMEException
	{
		synchronized(session_)
		{
			_jni_setBoundary(newboundary);
		}
		// From here on the curve wrapper is marked as not owning its native object.
		FMEUtil.setOwnsNative(newboundary, false);
	}

	public IFMECurve getBoundaryAsCurve()
	{
		IFMECurve result;
		synchronized(session_)
		{
			result = _jni_getBoundaryAsCurve();
		}
		// The returned curve is marked as not owning its native object before it reaches the
		// caller.
		FMEUtil.setOwnsNative(result, false);
		return result;
	}

	private native IFMECurve _jni_getBoundaryAsCurve();

	private native void _jni_setBoundary(IFMECurve newboundary);

	public void acceptSimpleAreaVisitor(IFMESimpleAreaVisitor visitor)
		throws FMEException
	{
		// Any version other than 1 is rejected with an FMEException that has code 1 and an empty
		// third argument. For example, a visitor reporting version 2 gets a message ending
		// "Version 1 expected. Version 2 received".
		if(visitor.getVersion() != 1)
			throw new FMEException((new StringBuffer()).append("Incorrect visitor version for ").append(visitor.getClass().getName()).append(". Version ").append(1).append(" expected. Version ").append(visitor.getVersion()).append(" received").toString(), 1, "");
		else
		{
			visitor.visitPolygon(this);
			return;
		}
	}

	/**
	 * The index goes to native code unchecked; the check and its result come from there.
	 */
	public boolean isOriented(int index)
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_isOriented(index);
		}
		return result;
	}

	private native boolean _jni_isOriented(int index);

	/**
	 * Changes the polygon in place under the session lock and returns nothing.
	 */
	public void orient(int index)
	{
		synchronized(session_)
		{
			_jni_orient(index);
		}
	}

	private native void _jni_orient(int index);

	public void reverse()
	{
		synchronized(session_)
		{
			_jni_reverse();
		}
	}

	private native void _jni_reverse();

	/**
	 * All three factors are passed through as given; no value, including zero, is checked on the
	 * Java side.
	 */
	public void scale(double scaleX, double scaleY, double scaleZ)
		throws FMEException
	{
		synchronized(session_)
		{
			_jni_scale(scaleX, scaleY, scaleZ);
		}
	}

	private native void _jni_scale(double scaleX, double scaleY, double scaleZ);

	public void rotate2D(IFMEPoint p, double angle)
		throws FMEException
	{
		synchronized(session_)
		{
			_jni_rotate2D(p, angle);
		}
	}

	private native void _jni_rotate2D(IFMEPoint p, double angle);

	public void offset(IFMEPoint offsetVector)
		throws FMEException
	{
		synchronized(session_)
		{
			_jni_offset(offsetVector);
		}
	}

	private native void _jni_offset(IFMEPoint offsetVector);

	/**
	 * The same version-1 check as the simple-area visitor, and the same dispatch to visitPolygon.
	 */
	public void acceptAreaVisitor(IFMEAreaVisitor visitor)
		throws FMEException
	{
		if(visitor.getVersion() != 1)
			throw new FMEException((new StringBuffer()).append("Incorrect visitor version for ").append(visitor.getClass().getName()).append(". Version ").append(1).append(" expected. Version ").append(visitor.getVersion()).append(" received").toString(), 1, "");
		else
		{
			visitor.visitPolygon(this);
			return;
		}
	}

	public void removeDuplicates(boolean removeAll)
	{
		synchronized(session_)
		{
			_jni_removeDuplicates(removeAll);
		}
	}

	private native void _jni_removeDuplicates(boolean removeAll);

	public boolean isBoundaryLinear()
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_isBoundaryLinear();
		}
		return result;
	}

	private native boolean _jni_isBoundaryLinear();

	/**
	 * The thickness value goes to native code without any check on this side.
	 */
	public boolean isPlanar(double thickness)
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_isPlanar(thickness);
		}
		return result;
	}

	private native boolean _jni_isPlanar(double thickness);

	public boolean isConvex()
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_isConvex();
		}
		return result;
	}

	private native boolean _jni_isConvex();

	/**
	 * D, normal and thickness are handed to native code together in one locked call.
	 */
	public boolean isInPlane(double D, FMECoord3D normal, double thickness)
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_isInPlane(D, normal, thickness);
		}
		return result;
	}

	private native boolean _jni_isInPlane(double D, FMECoord3D normal, double thickness);

	/**
	 * Returns the polygon type constant without locking or calling native code, so unlike the
	 * other queries it still works after release.
	 */
	public int classicType()
	{
		return FMETypes.FME_GEOM_POLYGON;
	}

	private native int _jni_classicType();

	public void bounds(IFMEPoint min, IFMEPoint max)
	{
		synchronized(session_)
		{
			_jni_bounds(min, max);
		}
	}

	private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

	public boolean is3D()
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_is3D();
		}
		return result;
	}

	private native boolean _jni_is3D();

	public void force2D()
	{
		synchronized(session_)
		{
			_jni_force2D();
		}
	}

	private native void _jni_force2D();

	public void force3D(double defaultZ)
	{
		synchronized(session_)
		{
			_jni_force3D(defaultZ);
		}
	}

	private native void _jni_force3D(double defaultZ);

	/**
	 * The third visitor entry point, with the same version rule and dispatch to visitPolygon.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
		throws FMEException
	{
		if(visitor.getVersion() != 1)
			throw new FMEException((new StringBuffer()).append("Incorrect visitor version for ").append(visitor.getClass().getName()).append(". Version ").append(1).append(" expected. Version ").append(visitor.getVersion()).append(" received").toString(), 1, "");
		else
		{
			visitor.visitPolygon(this);
			return;
		}
	}

	public double getArea()
	{
		double result;
		synchronized(session_)
		{
			result = _jni_getArea();
		}
		return result;
	}

	private native double _jni_getArea();

	/**
	 * Frees the native object only when owned, then always removes this wrapper from the session's
	 * polygon references before dropping the handle and session.
	 */
	public void dispose()
	{
		if(session_ != null && nativeHandle_ != 0L)
		{
			if(ownsNativeObject_)
			{
				synchronized(session_)
				{
					_jni_delete();
				}
			}
			// Must come before session_ is nulled, because the geometry tools are reached through
			// the session.
			session_.geometryTools().removePolygonReference(this);
			nativeHandle_ = 0L;
			session_ = null;
		}
	}

	public boolean isCollection()
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_isCollection();
		}
		return result;
	}

	private native boolean _jni_isCollection();

	/**
	 * The caller supplies the list object; the native call receives it directly.
	 */
	public void getMeasureNames(IFMEStringArray list)
	{
		synchronized(session_)
		{
			_jni_getMeasureNames(list);
		}
	}

	private native void _jni_getMeasureNames(IFMEStringArray list);

	public void clearMeasures()
	{
		synchronized(session_)
		{
			_jni_clearMeasures();
		}
	}

	private native void _jni_clearMeasures();

	public void removeDefaultMeasure()
	{
		synchronized(session_)
		{
			_jni_removeDefaultMeasure();
		}
	}

	private native void _jni_removeDefaultMeasure();

	/**
	 * The measure name goes to native code as given; a null name is not checked here.
	 */
	public void removeMeasure(String measureName)
	{
		synchronized(session_)
		{
			_jni_removeMeasure(measureName);
		}
	}

	private native void _jni_removeMeasure(String measureName);

	public void renameMeasure(String measureName, String newName)
	{
		synchronized(session_)
		{
			_jni_renameMeasure(measureName, newName);
		}
	}

	private native void _jni_renameMeasure(String measureName, String newName);

	public boolean hasMeasures()
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_hasMeasures();
		}
		return result;
	}

	private native boolean _jni_hasMeasures();

	public boolean measureExists(String name)
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_measureExists(name);
		}
		return result;
	}

	private native boolean _jni_measureExists(String name);

	public boolean defaultMeasureExists()
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_defaultMeasureExists();
		}
		return result;
	}

	private native boolean _jni_defaultMeasureExists();

	/**
	 * Like getMeasureNames, this fills nothing on the Java side and hands the caller's list
	 * straight to native code.
	 */
	public void getAttributeNames(IFMEStringArray list)
	{
		synchronized(session_)
		{
			_jni_getAttributeNames(list);
		}
	}

	private native void _jni_getAttributeNames(IFMEStringArray list);

	public void removeAttributes(String wildCardName)
	{
		synchronized(session_)
		{
			_jni_removeAttributes(wildCardName);
		}
	}

	private native void _jni_removeAttributes(String wildCardName);

	/**
	 * Overwrite, prefix and postfix go through unchanged; all of their effects are decided in
	 * native code.
	 */
	public void copyAttributesFromGeometry(IFMEGeometry source, boolean overwrite, String prefix, String postfix)
	{
		synchronized(session_)
		{
			_jni_copyAttributesFromGeometry(source, overwrite, prefix, postfix);
		}
	}

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry source, boolean overwrite, String prefix, String postfix);

	public void copyAttributesFromFeature(IFMEFeature source, boolean overwrite, String prefix, String postfix)
	{
		synchronized(session_)
		{
			_jni_copyAttributesFromFeature(source, overwrite, prefix, postfix);
		}
	}

	private native void _jni_copyAttributesFromFeature(IFMEFeature source, boolean overwrite, String prefix, String postfix);

	public void copyAttributesToFeature(IFMEFeature target, boolean overwrite, String prefix, String postfix)
	{
		synchronized(session_)
		{
			_jni_copyAttributesToFeature(target, overwrite, prefix, postfix);
		}
	}

	private native void _jni_copyAttributesToFeature(IFMEFeature target, boolean overwrite, String prefix, String postfix);

	public void copyAttributeListFromFeature(IFMEFeature source, boolean overwrite, IFMEStringArray list, String prefix)
	{
		synchronized(session_)
		{
			_jni_copyAttributeListFromFeature(source, overwrite, list, prefix);
		}
	}

	private native void _jni_copyAttributeListFromFeature(IFMEFeature source, boolean overwrite, IFMEStringArray list, String prefix);

	/**
	 * Like all the typed getters below, this only wraps one native call in the session lock and
	 * returns its value unchanged.
	 */
	public boolean getAttribute(String attrName)
		throws FMEException
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_getAttribute(attrName);
		}
		return result;
	}

	private native boolean _jni_getAttribute(String attrName);

	public boolean getAttributeBoolean(String attrName)
		throws FMEException
	{
		boolean result;
		synchronized(session_)
		{
			result = _jni_getAttributeBoolean(attrName);
		}
		return result;
	}

	private native boolean _jni_getAttributeBoolean(String attrName);

	public String getAttributeString(String attrName)
		throws FMEException
	{
		String result;
		synchronized(session_)
		{
			result = _jni_getAttributeString(attrName);
		}
		return result;
	}

	private native String _jni_getAttributeString(String attrName);

	public int getAttributeInt(String attrName)
		throws FMEException
	{
		int result;
		synchronized(session_)
		{
			result = _jni_getAttributeInt(attrName);
		}
		return result;
	}

	private native int _jni_getAttributeInt(String attrName);

	public short getAttributeShort(String attrName)
		throws FMEException
	{
		short result;
		synchronized(session_)
		{
			result = _jni_getAttributeShort(attrName);
		}
		return result;
	}

	private native short _jni_getAttributeShort(String attrName);

	public double getAttributeDouble(String attrName)
		throws FMEException
	{
		double result;
		synchronized(session_)
		{
			result = _jni_getAttributeDouble(attrName);
		}
		return result;
	}

	private native double _jni_getAttributeDouble(String attrName);

	public float getAttributeFloat(String attrName)
		throws FMEException
	{
		float result;
		synchronized(session_)
		{
			result = _jni_getAttributeFloat(attrName);
		}
		return result;
	}

	private native float _jni_getAttributeFloat(String attrName);

	public void setAttributeBoolean(String attrName, boolean newValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeBoolean(attrName, newValue);
		}
	}

	private native void _jni_setAttributeBoolean(String attrName, boolean newValue);

	/**
	 * Only the value is checked for null, and before taking the lock; attrName can still reach
	 * native code as null.
	 */
	public void setAttributeString(String attrName, String newValue)
		throws NullPointerException
	{
		if(newValue == null)
			throw new NullPointerException("Attribute Value is null");
		synchronized(session_)
		{
			_jni_setAttributeString(attrName, newValue);
		}
		// Only reached after the native call returns.
		return;
	}

	private native void _jni_setAttributeString(String attrName, String newValue);

	public void setAttributeInt(String attrName, int newValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeInt(attrName, newValue);
		}
	}

	private native void _jni_setAttributeInt(String attrName, int newValue);

	public void setAttributeShort(String attrName, short newValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeShort(attrName, newValue);
		}
	}

	private native void _jni_setAttributeShort(String attrName, short newValue);

	public void setAttributeDouble(String attrName, double newValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeDouble(attrName, newValue);
		}
	}

	private native void _jni_setAttributeDouble(String attrName, double newValue);

	public void setAttributeFloat(String attrName, float newValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeFloat(attrName, newValue);
		}
	}

	private native void _jni_setAttributeFloat(String attrName, float newValue);

	/**
	 * Returns the native type code as an int with no mapping on this side.
	 */
	public int getAttributeType(String attrName)
	{
		int result;
		synchronized(session_)
		{
			result = _jni_getAttributeType(attrName);
		}
		return result;
	}

	private native int _jni_getAttributeType(String attrName);

	/**
	 * Declares FMEException, but the shown body only locks and returns the native result.
	 */
	public String getName()
		throws FMEException
	{
		String result;
		synchronized(session_)
		{
			result = _jni_getName();
		}
		return result;
	}

	private native String _jni_getName();

	public void setName(String name)
	{
		synchronized(session_)
		{
			_jni_setName(name);
		}
	}

	private native void _jni_setName(String name);

	/**
	 * Declares FMEException like getName; the body is a single locked native call.
	 */
	public void deleteName()
		throws FMEException
	{
		synchronized(session_)
		{
			_jni_deleteName();
		}
	}

	private native void _jni_deleteName();

	/**
	 * D and normal are passed through, and the native double result is returned as is.
	 */
	public double calculateD(double D, FMECoord3D normal)
	{
		double result;
		synchronized(session_)
		{
			result = _jni_calculateD(D, normal);
		}
		return result;
	}

	private native double _jni_calculateD(double D, FMECoord3D normal);
}
