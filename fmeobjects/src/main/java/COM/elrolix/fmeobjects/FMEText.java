/*
 * Wraps one native text geometry held by an FMESession. Nearly every public method takes the
 * session's monitor and forwards its arguments to a matching private native method, so native
 * calls made through one session run one at a time. The ownsNativeObject_ flag decides whether
 * releasing the wrapper through deleteNative or dispose also calls _jni_delete or only drops the
 * handle. Location geometry handed out by the getters or taken in by setLocation is flagged
 * non-owning through FMEUtil. Once the wrapper is released, session_ is null, so any method that
 * locks on it throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

final class FMEText implements IFMEText
{
    // Methods

    long getNativeHandle()
    {
        // Zero once deleteNative or dispose has run on a bound object.
        return nativeHandle_;
    }

    /**
     * Only decides whether a later deleteNative or dispose calls _jni_delete; it does nothing to
     * the native object itself.
     */
    void setOwnsNative(boolean ownsNative) {
        ownsNativeObject_ = ownsNative;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

   
    /**
     * Neither argument is checked: a null session or zero handle makes deleteNative and dispose
     * no-ops, and the session-locking methods throw NullPointerException.
     */
    FMEText(
        FMESession session,
        long handle)
    {
        session_ = session;
        nativeHandle_ = handle;
    }

    /**
     * Leaves session_ null and the handle zero, the same released state that deleteNative
     * produces.
     */
    private FMEText()
    {
    }

    private native void _jni_delete();

    /**
     * Locks this object first, then session_; keep that order in any new code that takes both
     * monitors. A non-owning wrapper still has its handle zeroed and session_ cleared, so it
     * becomes unusable without freeing anything native. Unlike dispose, this does not remove the
     * reference from the session's geometry tools.
     */
    synchronized void deleteNative()
    {
        // The guard makes a second call, or a call on a never-bound object, do nothing.
        if (session_ != null && nativeHandle_ != 0)
        {
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            nativeHandle_ = 0;
            session_ = null;
        }
    }

    /**
     * The native call creates the returned wrapper. It is then flagged non-owning, the flag that
     * in these wrappers stops a release from calling the native delete.
     */
    public IFMEGeometry getLocation()
    {
        IFMEGeometry geom;
        synchronized(session_)
        {
            geom = _jni_getLocation();
        }
        FMEUtil.setOwnsNative(geom, false);
        return geom;
    }

    /**
     * Same pattern as getLocation, but the native side returns the location typed as a point.
     */
    public IFMEPoint getLocationAsPoint()
    {
        IFMEPoint point;
        synchronized(session_)
        {
            point = _jni_getLocationAsPoint();
        }
        FMEUtil.setOwnsNative(point, false);
        return point;
    }

    public String getTextString()
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getTextString();
        }
        return result;
    }

    public double getTextSize()
    {
        double result;
        synchronized(session_)
        {
            result = _jni_getTextSize();
        }
        return result;
    }

    /**
     * The value passes straight from native; no unit conversion is done here.
     */
    public double getTextRotation()
    {
        double result;
        synchronized(session_)
        {
            result = _jni_getTextRotation();
        }
        return result;
    }

    /**
     * Only this object's session is locked, not the session of the text argument.
     */
    public void reset(IFMEText text)
    {
        synchronized(session_)
        {
           _jni_reset(text);
        }
    }

    /**
     * If _jni_setLocation throws, the ownership flag below is never reached, and geom keeps its
     * current ownership.
     */
    public void setLocation(IFMEGeometry geom) throws FMEException
    {
        synchronized(session_)
        {
            _jni_setLocation(geom);
        }

        // this geometry has become owned by the FMEText
        // so we transfer ownership to the FMEText
        FMEUtil.setOwnsNative(geom, false);
    }

    public void setTextString(String text)
    {
        synchronized(session_)
        {
            _jni_setTextString(text);
        }
    }

    public void setTextSize(double size)
    {
        synchronized(session_)
        {
            _jni_setTextSize(size);
        }
    }

    public void setTextRotation(double rotation)
    {
        synchronized(session_)
        {
            _jni_setTextRotation(rotation);
        }
    }

    /**
     * All four values go straight to the native call; the boolean arrives as its scale_angle
     * parameter.
     */
    public void scaleXYZT(double x, double y, double z, boolean t) throws FMEException
    {
        synchronized(session_)
        {
            _jni_scaleXYZT(x, y, z, t);
        }
    }

    /**
     * Always scales the angle too: scaleXYZ(2, 2, 1) runs exactly scaleXYZT(2, 2, 1, true).
     */
    public void scaleXYZ(double x, double y, double z) throws FMEException
    {
        scaleXYZT(x, y, z, true);
    }

    public void rotate2D(IFMEPoint origin, double radians) throws FMEException
    {
        synchronized(session_)
        {
            _jni_rotate2D(origin, radians);
        }
    }

    public void offset(IFMEPoint offsets) throws FMEException
    {
        synchronized(session_)
        {
            _jni_offset(offsets);
        }
    }

    /**
     * Only the native call can raise FMEException here, while the setter counterpart declares
     * none.
     */
    public String getEncodedTextString(String to_encoding) throws FMEException
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getEncodedTextString(to_encoding);
        }
        return result;
    }

    /**
     * Both strings go to the native side unchecked.
     */
    public void setEncodedTextString(String from_encoding, String text)
    {
        synchronized(session_)
        {
            _jni_setEncodedTextString(from_encoding, text);
        }
    }

    public String getTextEncodingName()
    {
        String encodingName;
        synchronized(session_)
        {
            encodingName = _jni_getTextEncodingName();
        }
        return encodingName;
    }

    /**
     * Answers FMETypes.FME_GEOM_POINT from Java alone, without the lock or a native call, so it
     * still returns after release.
     */
    public int classicType()
    {
        return FMETypes.FME_GEOM_POINT;
    }

    /**
     * min and max are caller-supplied points passed to the native side. Nothing is returned
     * directly, so any result arrives through them.
     */
    public void bounds(IFMEPoint min, IFMEPoint max)
    {
        synchronized(session_)
        {
           _jni_bounds(min, max);
        }
    }

    public boolean is3D()
    {
        boolean result;
        synchronized(session_)
        {
           result = _jni_is3D();
        }
        return result;
    }

    public void force2D()
    {
        synchronized(session_)
        {
            _jni_force2D();
        }
    }

    public void force3D(double default_z)
    {
        synchronized(session_)
        {
            _jni_force3D(default_z);
        }
    }

    /**
     * Needs no session lock because the check itself makes no native call; what happens next is up
     * to visitText. For a visitor whose getVersion returns 2, the message ends "Version 1
     * expected. Version 2 received", with error number 1 and an empty third argument.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException
    {

        // Only version 1 visitors are accepted; any other value, higher or lower, throws before
        // dispatch.
        if(visitor.getVersion() != 1)
            throw new FMEException(
                    "Incorrect visitor version for "
                    + visitor.getClass().getName()
                    + ". Version "
                    + 1
                    + " expected. Version "
                    + visitor.getVersion()
                    + " received",
                    1,
                    "");

        // Double dispatch
        visitor.visitText(this);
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

    /**
     * Uses the same release steps and lock order as deleteNative, plus removal from the session's
     * geometry tools. That removal happens whether or not the object owns its native data.
     */
    public synchronized void dispose ()
    {
        if (session_ != null && nativeHandle_ != 0)
        {
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            // remember to remove it from the Session's object container
            session_.geometryTools().removeTextReference(this);
            // Cleared only after the removal, because that call still goes through session_.
            nativeHandle_ = 0;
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

    /**
     * The caller's array is handed to native; the method itself returns nothing.
     */
    public void getMeasureNames(IFMEStringArray names)
    {
        synchronized(session_)
        {
            _jni_getMeasureNames(names);
        }
    }

    /**
     * Each measure method makes one native call under the lock. Existence checks return native's
     * boolean and removals return nothing, so what happens for a missing name is decided on the
     * native side.
     */
    public void clearMeasures()
    {
        synchronized(session_)
        {
            _jni_clearMeasures();
        }
    }

    public void removeDefaultMeasure()
    {
        synchronized(session_)
        {
            _jni_removeDefaultMeasure();
        }
    }

    public void removeMeasure(String name)
    {
        synchronized(session_)
        {
            _jni_removeMeasure(name);
        }
    }

    public void renameMeasure(String old_name, String new_name)
    {
        synchronized(session_)
        {
            _jni_renameMeasure(old_name, new_name);
        }
    }

    public boolean hasMeasures()
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_hasMeasures();
        }
        return result;
    }

    public boolean measureExists(String name)
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_measureExists(name);
        }
        return result;
    }

    public boolean defaultMeasureExists()
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_defaultMeasureExists();
        }
        return result;
    }

    public void getAttributeNames(IFMEStringArray names)
    {
        synchronized(session_)
        {
            _jni_getAttributeNames(names);
        }
    }

    /**
     * match_expr goes to native as-is; no pattern is built or checked here.
     */
    public void removeAttributes(String match_expr)
    {
        synchronized(session_)
        {
            _jni_removeAttributes(match_expr);
        }
    }

    /**
     * Arguments pass through in order: to_prefix and from_prefix become the native destination and
     * source prefix parameters. The same mapping holds for the two feature variants below.
     */
    public void copyAttributesFromGeometry(
        IFMEGeometry from,
        boolean overwrite,
        String to_prefix,
        String from_prefix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromGeometry(from, overwrite, to_prefix, from_prefix);
        }
    }

    public void copyAttributesFromFeature(
        IFMEFeature from,
        boolean overwrite,
        String to_prefix,
        String from_prefix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromFeature(from, overwrite, to_prefix, from_prefix);
        }
    }

    public void copyAttributesToFeature(
        IFMEFeature to,
        boolean overwrite,
        String to_prefix,
        String from_prefix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesToFeature(to, overwrite, to_prefix, from_prefix);
        }
    }

    /**
     * attributes and attrs_aggregate arrive as the native sourceAttrs and nameList parameters.
     */
    public void copyAttributeListFromFeature(
        IFMEFeature from,
        boolean overwrite,
        IFMEStringArray attributes,
        String attrs_aggregate)
    {
        synchronized(session_)
        {
            _jni_copyAttributeListFromFeature(from, overwrite, attributes, attrs_aggregate);
        }
    }

    public boolean getAttribute(String name) throws FMEException
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_getAttribute(name);
        }
        return result;
    }

    /**
     * The typed getters share one pattern: the native side does the lookup and conversion, and any
     * FMEException from it passes through unchanged.
     */
    public boolean getAttributeBoolean(String name) throws FMEException
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_getAttributeBoolean(name);
        }
        return result;
    }

    public String getAttributeString(String name) throws FMEException
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getAttributeString(name);
        }
        return result;
    }

    public int getAttributeInt(String name) throws FMEException
    {
        int result;
        synchronized(session_)
        {
            result = _jni_getAttributeInt(name);
        }
        return result;
    }

    public short getAttributeShort(String name) throws FMEException
    {
        short result;
        synchronized(session_)
        {
            result = _jni_getAttributeShort(name);
        }
        return result;
    }

    public double getAttributeDouble(String name) throws FMEException
    {
        double result;
        synchronized(session_)
        {
            result = _jni_getAttributeDouble(name);
        }
        return result;
    }

    public float getAttributeFloat(String name) throws FMEException
    {
        float result;
        synchronized(session_)
        {
            result = _jni_getAttributeFloat(name);
        }
        return result;
    }

    public void setAttributeBoolean(String name, boolean value)
    {
        synchronized(session_)
        {
            _jni_setAttributeBoolean(name, value);
        }
    }

    /**
     * A null value is rejected in Java before the lock, so the native side never receives one; a
     * null name is not checked here.
     */
    public void setAttributeString(String name, String value) throws java.lang.NullPointerException
    {
        if(value == null)
            throw new java.lang.NullPointerException("Attribute Value is null");

        synchronized(session_)
        {
            _jni_setAttributeString(name, value);
        }
    }

    /**
     * The numeric setters pass the Java value unchanged, with no range check or conversion, so a
     * short or float reaches its own typed native method.
     */
    public void setAttributeInt(String name, int value)
    {
        synchronized(session_)
        {
            _jni_setAttributeInt(name, value);
        }
    }

    public void setAttributeShort(String name, short value)
    {
        synchronized(session_)
        {
            _jni_setAttributeShort(name, value);
        }
    }

    public void setAttributeDouble(String name, double value)
    {
        synchronized(session_)
        {
            _jni_setAttributeDouble(name, value);
        }
    }

    public void setAttributeFloat(String name, float value)
    {
        synchronized(session_)
        {
            _jni_setAttributeFloat(name, value);
        }
    }

    public int getAttributeType(String name)
    {
        int result;
        synchronized(session_)
        {
            result = _jni_getAttributeType(name);
        }
        return result;
    }

    public String getName() throws FMEException
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getName();
        }
        return result;
    }

    /**
     * Setting and deleting the name lock the same monitor as every other call, so they cannot
     * interleave with another call made through this session.
     */
    public void setName(String name)
    {
        synchronized(session_)
        {
            _jni_setName(name);
        }
    }

    public void deleteName() throws FMEException
    {
        synchronized(session_)
        {
            _jni_deleteName();
        }
    }

    // Fields

    private FMESession session_;
    /**
     * Zero means no native object is bound; deleteNative and dispose test it first and set it to
     * zero.
     */
    private long nativeHandle_;
    /**
     * Starts true, so a newly built wrapper deletes its native object on release unless
     * setOwnsNative(false) is called.
     */
    private boolean ownsNativeObject_ = true;

    // JNI methods
    private native IFMEGeometry _jni_getLocation();
    /**
     * Each public method above calls one of these while holding session_'s monitor.
     */
    private native IFMEPoint _jni_getLocationAsPoint();
    private native String _jni_getTextString();
    private native double _jni_getTextSize();
    private native double _jni_getTextRotation();
    private native void _jni_reset(IFMEText text);
    private native void _jni_setLocation(IFMEGeometry location);
    private native void _jni_setTextString(String textString);
    private native void _jni_setTextSize(double textSize);
    private native void _jni_setTextRotation(double textRotation);
    private native void _jni_scaleXYZT(double x, double y, double z, boolean scale_angle);
    private native void _jni_rotate2D(IFMEPoint origin, double radians);
    private native void _jni_offset(IFMEPoint offsets);
    private native String _jni_getEncodedTextString(String toEncoding)
    throws FMEException;
    private native void _jni_setEncodedTextString(String fromEncoding, String text);
    private native String _jni_getTextEncodingName();
    private native int _jni_classicType();
    private native void _jni_bounds(IFMEPoint min, IFMEPoint max);
    private native boolean _jni_is3D();
    private native void _jni_force2D();
    private native void _jni_force3D(double defaultZ);
    private native double _jni_getArea();
    private native boolean _jni_isCollection();
    private native boolean _jni_hasMeasures();
    private native boolean _jni_measureExists(String name);
    private native boolean _jni_defaultMeasureExists();
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String name);
    private native void _jni_renameMeasure(String old_name, String new_name);
    private native void _jni_getMeasureNames(IFMEStringArray names);
    private native void _jni_getAttributeNames(IFMEStringArray names);
    private native void _jni_removeAttributes(String match_expr);
    private native void _jni_copyAttributesFromGeometry(
        IFMEGeometry obj,
        boolean overwriteExisting,
        String destAttrPrefix,
        String sourceAttrPrefix);
    private native void _jni_copyAttributesFromFeature(
        IFMEFeature obj,
        boolean overwriteExisting,
        String destAttrPrefix,
        String sourceAttrPrefix);
    private native void _jni_copyAttributesToFeature(
        IFMEFeature obj,
        boolean overwriteExisting,
        String destAttrPrefix,
        String sourceAttrPrefix);
    private native void _jni_copyAttributeListFromFeature(
        IFMEFeature obj,
        boolean overwriteExisting,
        IFMEStringArray sourceAttrs,
        String nameList);
    private native boolean _jni_getAttribute(String attrName);
    private native boolean _jni_getAttributeBoolean(String attrName);
    private native String _jni_getAttributeString(String attrName);
    private native int _jni_getAttributeInt(String attrName);
    private native short _jni_getAttributeShort(String attrName);
    private native double _jni_getAttributeDouble(String attrName);
    private native float _jni_getAttributeFloat(String attrName);
    private native void _jni_setAttributeBoolean(String attrName, boolean value);
    private native void _jni_setAttributeString(String attrName, String value);
    private native void _jni_setAttributeInt(String attrName, int value);
    private native void _jni_setAttributeShort(String attrName, short value);
    private native void _jni_setAttributeDouble(String attrName, double value);
    private native void _jni_setAttributeFloat(String attrName, float value);
    private native int _jni_getAttributeType(String attrName);
    private native String _jni_getName();
    private native void _jni_setName(String name);
    private native void _jni_deleteName();
}
