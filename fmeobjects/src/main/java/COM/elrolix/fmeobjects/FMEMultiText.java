/*
 * Wraps a native multi-text geometry, identified by a handle, behind IFMEMultiText, and forwards
 * most operations to a private native method while holding the session's monitor, so calls sharing
 * one session run one at a time. A flag tracks ownership of native memory: appending parts marks
 * the appended objects as no longer owning theirs, and removing the last text marks the returned
 * text as owner again. Iterators made by getIterator are recorded in a map, so dispose can destroy
 * any still open before it deregisters the wrapper from the session's geometry tools and clears
 * the handle and session. After release, any method that synchronizes on session_ throws
 * NullPointerException, because Java cannot lock on null.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

final class FMEMultiText
    implements IFMEMultiText
{
    /**
     * Monitor held for each native call in this class, and the route to geometryTools during
     * dispose; null marks the wrapper as released.
     */
    private FMESession session_ = null;
    /**
     * Becomes zero after deleteNative or dispose; both methods test it so that a second call
     * returns at once.
     */
    private long nativeHandle_ = 0L;
    /**
     * When true, deleteNative and dispose call _jni_delete; when false they only clear the Java
     * fields and leave the native object alone.
     */
    private boolean ownsNativeObject_ = true;
    /**
     * Open iterators from getIterator, each stored as its own key and value; the map object itself
     * is the lock for every access to it.
     */
    private Map textIteratorMap_ = new Hashtable(20);

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Changes only the flag; it neither frees nor transfers the native object.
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
     * Removing an iterator that is not in the map leaves the map unchanged, so a repeated call
     * does no harm.
     */
    void removeTextIteratorReference(Object iterator)
    {
        synchronized(textIteratorMap_)
        {
            textIteratorMap_.remove(iterator);
        }
    }

    /**
     * Holds this object's lock and the map's lock for the whole loop; destroyIterator takes the
     * map lock again through removeTextIteratorReference, which works because Java monitors are
     * reentrant.
     */
    synchronized void disposeIterators()
    {
        synchronized(textIteratorMap_)
        {
            // iterate over a copy, since destroyIterator removes entries from the map
            for(Iterator iter = new ArrayList(textIteratorMap_.values()).iterator(); iter.hasNext(); )
            {
                IFMETextIterator iterator = (IFMETextIterator)iter.next();
                destroyIterator(iterator);
            }

            // Leaves the map empty even if a removal inside destroyIterator did not match an
            // entry.
            textIteratorMap_.clear();
        }
    }

    /**
     * The wrapper starts as owner; no native call is made here, and a caller whose native object
     * will be freed elsewhere must call setOwnsNative(false).
     */
    FMEMultiText(FMESession session, long nativeHandle)
    {
        session_ = session;
        nativeHandle_ = nativeHandle;
    }

    /**
     * Leaves session_ null and the handle zero, so deleteNative and dispose return immediately on
     * such an instance.
     */
    private FMEMultiText()
    {
    }

    private native void _jni_delete();

    /**
     * Lighter release than dispose: frees the native object if owned and clears the fields, but
     * leaves open iterators and the geometry tools registry untouched. Being synchronized, two
     * concurrent calls cannot both pass the guard and delete twice.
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
     * After the native append, the text is flagged through FMEUtil.setOwnsNative as not owning its
     * native object, which is the same flag that decides here whether release deletes. There is no
     * null guard, unlike appendParts.
     */
    public void appendPart(IFMEText iText)
    {
        synchronized(session_)
        {
            _jni_appendText(iText);
        }
        FMEUtil.setOwnsNative(iText, false);
    }

    /**
     * Null input returns before any lock is taken; otherwise the other multi-text is appended
     * natively and then flagged as not owning its native object.
     */
    public void appendParts(IFMEMultiText multiText)
    {
        if(multiText == null)
            return;
        synchronized(session_)
        {
            _jni_appendMultiText(multiText);
        }
        FMEUtil.setOwnsNative(multiText, false);
    }

    /**
     * Order: the Java iterator is created, the native side binds it, it is linked back to this
     * parent, and then it is registered for dispose. The session lock is released before the map
     * lock is taken, so the two are never nested here.
     */
    public IFMETextIterator getIterator()
    {
        FMETextIterator iterator = new FMETextIterator(session_);
        synchronized(session_)
        {
            _jni_getIterator(iterator);
        }
        iterator.setParent(this);
        synchronized(textIteratorMap_)
        {
            textIteratorMap_.put(iterator, iterator);
        }
        return iterator;
    }

    /**
     * The native iterator is destroyed under the session lock, then cleanUp runs on the Java
     * object, and then it leaves the map. The cast requires an FMETextIterator, the type
     * getIterator creates.
     */
    void destroyIterator(IFMETextIterator iterator)
    {
        synchronized(session_)
        {
            _jni_destroyIterator(iterator);
        }
        ((FMETextIterator)iterator).cleanUp();
        removeTextIteratorReference(iterator);
    }

    /**
     * The index goes unchecked to the native call; numTexts gives the part count. Unlike
     * removeLastText, this leaves the returned text's ownership flag untouched.
     */
    public IFMEText getTextAt(int index)
    {
        IFMEText iText = null;
        synchronized(session_)
        {
            iText = _jni_getTextAt(index);
        }
        return iText;
    }

    public int numTexts()
    {
        int nTexts = 0;
        synchronized(session_)
        {
            nTexts = _jni_numTexts();
        }
        return nTexts;
    }

    /**
     * The removed text is flagged as owner, since it no longer belongs to this collection; the
     * caller then holds the native object.
     */
    public IFMEText removeLastText()
    {
        IFMEText text = null;
        synchronized(session_)
        {
            text = _jni_removeLastText();
        }
        FMEUtil.setOwnsNative(text, true);
        return text;
    }

    public void scaleXYZT(double x, double y, double z, boolean scaleTime)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_scaleXYZT(x, y, z, scaleTime);
        }
    }

    public void scaleXYZ(double x, double y, double z)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_scale(x, y, z);
        }
    }

    public void rotate2D(IFMEPoint origin, double angle)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_rotate2D(origin, angle);
        }
    }

    public void offset(IFMEPoint offset)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_offset(offset);
        }
    }

    /**
     * A constant with no native call or lock, so it still answers after dispose.
     */
    public int classicType()
    {
        return FMETypes.FME_GEOM_AGGREGATE;
    }

    /**
     * Results are written into the two supplied points rather than returned.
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
        boolean is3D = false;
        synchronized(session_)
        {
            is3D = _jni_is3D();
        }
        return is3D;
    }

    public void force2D()
    {
        synchronized(session_)
        {
            _jni_force2D();
        }
    }

    public void force3D(double zval)
    {
        synchronized(session_)
        {
            _jni_force3D(zval);
        }
    }

    /**
     * Only visitor version 1 is accepted. For example, a visitor reporting 2 gets an FMEException
     * naming its class and both versions, and visitMultiText is never called. No session lock is
     * taken here.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor iVisitor)
        throws FMEException
    {
        if(iVisitor.getVersion() != 1)
            throw new FMEException("Incorrect visitor version for " + iVisitor.getClass().getName() + ". Version " + 1 + " expected. Version " + iVisitor.getVersion() + " received", 1, "");
        iVisitor.visitMultiText(this);
    }

    public double getArea()
    {
        double area = 0.0D;
        synchronized(session_)
        {
            area = _jni_getArea();
        }
        return area;
    }

    /**
     * Full teardown: frees the native object when owned, destroys registered iterators,
     * deregisters from the session's geometry tools and then clears the handle and session.
     * session_ must still be set when geometryTools is reached, so the fields are cleared last.
     * Unlike deleteNative this method is not synchronized, though disposeIterators is.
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
        disposeIterators();
        session_.geometryTools().removeMultiTextReference(this);
        nativeHandle_ = 0L;
        session_ = null;
    }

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
     * value has no initializer, unlike the other getters; definite assignment holds because the
     * return is reached only after the native call assigns it.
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
     * A null value is rejected in Java before the session is locked, so the native setter never
     * receives one; attrName is not checked here.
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
     * Private natives behind the public wrappers; each is called only while the session monitor is
     * held, so callers reach them only through the locking methods above.
     */
    private native void _jni_appendText(IFMEText text);

    private native void _jni_appendMultiText(IFMEMultiText multiText);

    private native void _jni_getIterator(IFMETextIterator iterator);

    private native void _jni_destroyIterator(IFMETextIterator iterator);

    private native IFMEText _jni_getTextAt(int index);

    private native int _jni_numTexts();

    private native IFMEText _jni_removeLastText();

    private native void _jni_scaleXYZT(double x, double y, double z, boolean scaleTime);

    private native void _jni_scale(double x, double y, double z);

    private native void _jni_rotate2D(IFMEPoint origin, double angle);

    private native void _jni_offset(IFMEPoint offset);

    private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

    private native boolean _jni_is3D();

    private native void _jni_force2D();

    private native void _jni_force3D(double zval);

    private native double _jni_getArea();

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
