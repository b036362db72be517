/*
 * Wraps a native geometry that has no shape, and exposes the same attribute, measure and naming
 * calls as the other geometry wrappers through per-method native calls made under the session's
 * monitor. Shape queries are answered in Java: is3D is false, getArea is zero, force2D and force3D
 * do nothing, and classicType returns FME_GEOM_UNDEFINED. bounds and isCollection still go to the
 * native side. ownsNativeObject_ decides whether deleteNative or dispose frees the native object,
 * dispose also deregisters from the session's geometry tools, and the cleared session_ makes later
 * session-locking calls throw NullPointerException.
 */
package COM.elrolix.fmeobjects;

final class FMENull
    implements IFMENull
{
    /**
     * Monitor for each native call and source of geometryTools at dispose; null once released.
     */
    private FMESession session_ = null;
    /**
     * Zero once released; deleteNative and dispose test it, so a second call returns at once.
     */
    private long nativeHandle_ = 0L;
    /**
     * Starts true for each instance; when false, a release only clears the Java fields and skips
     * _jni_delete.
     */
    private boolean ownsNativeObject_ = true;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Flips only the flag; it does not free or hand over the native object.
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
     * The wrapper takes ownership by default, and no native call is made here.
     */
    FMENull(FMESession session, long nativeHandle)
    {
        session_ = session;
        nativeHandle_ = nativeHandle;
    }

    /**
     * Leaves session_ null and the handle zero, so both release methods return immediately on such
     * an instance.
     */
    private FMENull()
    {
    }

    private native void _jni_delete();

    /**
     * Frees the native object if owned and clears the fields, but unlike dispose it does not
     * deregister from geometry tools. Being synchronized, two concurrent calls cannot both pass
     * the guard and delete twice.
     */
    synchronized void deleteNative()
    {
        if(session_ == null || nativeHandle_ == 0L)
            return;
        if(ownsNativeObject_)
            synchronized(session_)
            {
                _jni_delete();
            }
        nativeHandle_ = 0L;
        session_ = null;
    }

    /**
     * A constant with no native call or lock, so it is usable after dispose.
     */
    public int classicType()
    {
        return FMETypes.FME_GEOM_UNDEFINED;
    }

    /**
     * Unlike the other shape queries, bounds still goes to the native side, and its results land
     * in the supplied points.
     */
    public void bounds(IFMEPoint min, IFMEPoint max)
    {
        synchronized(session_)
        {
            _jni_bounds(min, max);
        }
    }

    /**
     * Answered in Java without locking, so it works even after dispose, when session_ is null.
     */
    public boolean is3D()
    {
        return false;
    }

    /**
     * The body is empty: no native call and no lock, so it also succeeds after dispose; force3D
     * below is the same.
     */
    public void force2D()
    {
    }

    public void force3D(double zval)
    {
    }

    /**
     * The same version-1 check as FMEMultiText: a visitor reporting any other version gets an
     * FMEException naming its class, and visitNull is never called.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor iVisitor)
        throws FMEException
    {
        if(iVisitor.getVersion() != 1)
            throw new FMEException("Incorrect visitor version for " + iVisitor.getClass().getName() + ". Version " + 1 + " expected. Version " + iVisitor.getVersion() + " received", 1, "");
        iVisitor.visitNull(this);
    }

    /**
     * Always zero, with no native call or lock.
     */
    public double getArea()
    {
        return 0.0D;
    }

    /**
     * There are no iterators to tear down, unlike FMEMultiText.dispose. The geometry tools call
     * needs session_, so the handle and session are cleared last.
     */
    public void dispose()
    {
        if(session_ == null || nativeHandle_ == 0L)
            return;
        if(ownsNativeObject_)
            synchronized(session_)
            {
                _jni_delete();
            }
        session_.geometryTools().removeNullReference(this);
        nativeHandle_ = 0L;
        session_ = null;
    }

    /**
     * Goes to the native side even though the other shape queries are answered in Java.
     */
    public boolean isCollection()
    {
        boolean isCol = false;
        synchronized(session_)
        {
            isCol = _jni_isCollection();
        }
        return isCol;
    }

    /**
     * Fills the supplied array instead of returning one; getAttributeNames works the same way.
     */
    public void getMeasureNames(IFMEStringArray stringArray)
    {
        synchronized(session_)
        {
            _jni_getMeasureNames(stringArray);
        }
    }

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

    public void removeMeasure(String measureName)
    {
        synchronized(session_)
        {
            _jni_removeMeasure(measureName);
        }
    }

    public void renameMeasure(String oldMeasureName, String newMeasureName)
    {
        synchronized(session_)
        {
            _jni_renameMeasure(oldMeasureName, newMeasureName);
        }
    }

    public boolean hasMeasures()
    {
        boolean hasMeasures = false;
        synchronized(session_)
        {
            hasMeasures = _jni_hasMeasures();
        }
        return hasMeasures;
    }

    public boolean measureExists(String measureName)
    {
        boolean measureExists = false;
        synchronized(session_)
        {
            measureExists = _jni_measureExists(measureName);
        }
        return measureExists;
    }

    public boolean defaultMeasureExists()
    {
        boolean defMeasureExist = false;
        synchronized(session_)
        {
            defMeasureExist = _jni_defaultMeasureExists();
        }
        return defMeasureExist;
    }

    public void getAttributeNames(IFMEStringArray stringArray)
    {
        synchronized(session_)
        {
            _jni_getAttributeNames(stringArray);
        }
    }

    public void removeAttributes(String attNames)
    {
        synchronized(session_)
        {
            _jni_removeAttributes(attNames);
        }
    }

    public void copyAttributesFromGeometry(IFMEGeometry fmeGeom, boolean overwrite, String sourceSubstringToExclude, String destSubstringToExclude)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromGeometry(fmeGeom, overwrite, sourceSubstringToExclude, destSubstringToExclude);
        }
    }

    public void copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String sourceSubstringToExclude, String destSubstringToExclude)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromFeature(feature, overwrite, sourceSubstringToExclude, destSubstringToExclude);
        }
    }

    public void copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String sourceSubstringToExclude, String destSubstringToExclude)
    {
        synchronized(session_)
        {
            _jni_copyAttributesToFeature(feature, overwrite, sourceSubstringToExclude, destSubstringToExclude);
        }
    }

    public void copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray attributeNameList, String attributeNameExclude)
    {
        synchronized(session_)
        {
            _jni_copyAttributeListFromFeature(feature, overwrite, attributeNameList, attributeNameExclude);
        }
    }

    public boolean getAttribute(String attrName)
        throws FMEException
    {
        boolean att = false;
        synchronized(session_)
        {
            att = _jni_getAttribute(attrName);
        }
        return att;
    }

    public boolean getAttributeBoolean(String attrName)
        throws FMEException
    {
        boolean bval = false;
        synchronized(session_)
        {
            bval = _jni_getAttributeBoolean(attrName);
        }
        return bval;
    }

    public String getAttributeString(String attrName)
        throws FMEException
    {
        String value = null;
        synchronized(session_)
        {
            value = _jni_getAttributeString(attrName);
        }
        return value;
    }

    public int getAttributeInt(String attrName)
        throws FMEException
    {
        int value = 0;
        synchronized(session_)
        {
            value = _jni_getAttributeInt(attrName);
        }
        return value;
    }

    /**
     * value has no initializer; definite assignment holds because the return is reached only after
     * the native call assigns it.
     */
    public short getAttributeShort(String attrName)
        throws FMEException
    {
        short value;
        synchronized(session_)
        {
            value = _jni_getAttributeShort(attrName);
        }
        return value;
    }

    public double getAttributeDouble(String attrName)
        throws FMEException
    {
        double value = 0.0D;
        synchronized(session_)
        {
            value = _jni_getAttributeDouble(attrName);
        }
        return value;
    }

    public float getAttributeFloat(String attrName)
        throws FMEException
    {
        float value = 0.0F;
        synchronized(session_)
        {
            value = _jni_getAttributeFloat(attrName);
        }
        return value;
    }

    public void setAttributeBoolean(String attrName, boolean attrValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeBoolean(attrName, attrValue);
        }
    }

    /**
     * A null value throws before the session is locked, so the native setter never sees one;
     * attrName is passed on unchecked.
     */
    public void setAttributeString(String attrName, String attrValue)
        throws NullPointerException
    {
        if(attrValue == null)
        {
            throw new NullPointerException("Attribute Value is null");
        } else
        {
            synchronized(session_)
            {
                _jni_setAttributeString(attrName, attrValue);
            }
            return;
        }
    }

    public void setAttributeInt(String attrName, int attrValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeInt(attrName, attrValue);
        }
    }

    public void setAttributeShort(String attrName, short attrValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeShort(attrName, attrValue);
        }
    }

    public void setAttributeDouble(String attrName, double attrValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeDouble(attrName, attrValue);
        }
    }

    public void setAttributeFloat(String attrName, float attrValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeFloat(attrName, attrValue);
        }
    }

    public int getAttributeType(String attrName)
    {
        int attrType = 0;
        synchronized(session_)
        {
            attrType = _jni_getAttributeType(attrName);
        }
        return attrType;
    }

    public String getName()
        throws FMEException
    {
        String nm = null;
        synchronized(session_)
        {
            nm = _jni_getName();
        }
        return nm;
    }

    public void setName(String name)
    {
        synchronized(session_)
        {
            _jni_setName(name);
        }
    }

    public void deleteName()
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_deleteName();
        }
    }

    /**
     * Private natives behind the public wrappers, each called only with the session monitor held.
     * There are no natives for is3D, force2D, force3D or getArea, which are handled in Java.
     */
    private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

    private native boolean _jni_isCollection();

    private native boolean _jni_hasMeasures();

    private native boolean _jni_measureExists(String measureName);

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_clearMeasures();

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(String measureName);

    private native void _jni_renameMeasure(String oldMeasureName, String newMeasureName);

    private native void _jni_getMeasureNames(IFMEStringArray stringArray);

    private native void _jni_getAttributeNames(IFMEStringArray stringArray);

    private native void _jni_removeAttributes(String attNames);

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry fmeGeom, boolean overwrite, String sourceSubstringToExclude, String destSubstringToExclude);

    private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String sourceSubstringToExclude, String destSubstringToExclude);

    private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String sourceSubstringToExclude, String destSubstringToExclude);

    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray attributeNameList, String attributeNameExclude);

    private native boolean _jni_getAttribute(String attrName);

    private native boolean _jni_getAttributeBoolean(String attrName);

    private native String _jni_getAttributeString(String attrName);

    private native int _jni_getAttributeInt(String attrName);

    private native short _jni_getAttributeShort(String attrName);

    private native double _jni_getAttributeDouble(String attrName);

    private native float _jni_getAttributeFloat(String attrName);

    private native void _jni_setAttributeBoolean(String attrName, boolean attrValue);

    private native void _jni_setAttributeString(String attrName, String attrValue);

    private native void _jni_setAttributeInt(String attrName, int attrValue);

    private native void _jni_setAttributeShort(String attrName, short attrValue);

    private native void _jni_setAttributeDouble(String attrName, double attrValue);

    private native void _jni_setAttributeFloat(String attrName, float attrValue);

    private native int _jni_getAttributeType(String attrName);

    private native String _jni_getName();

    private native void _jni_setName(String name);

    private native void _jni_deleteName();
}
