package COM.elrolix.fmeobjects;

import java.util.Hashtable;
import java.util.Map;

/**
 * Wraps one native multisolid handle. Every native call runs while holding the session's monitor,
 * so calls on geometries that share a session are serialized. ownsNativeObject_ decides whether
 * deleteNative and dispose free the native memory or only drop the handle.
 */
final class FMEMultiSolid implements IFMEMultiSolid
{
    long getNativeHandle()
    {
        return nativeHandle_;
    }

    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * Releases the current native object and takes ownership of the given handle.
     */
    void setNativeHandle (long aHandle)
    {
        // Any native object held now is freed first if it is owned, and only dropped if it is
        // borrowed. In the constructor the handle is still 0, so this call does nothing.
        deleteNative();
        nativeHandle_ = aHandle;
        // Ownership becomes true whatever the earlier flag was, so a later deleteNative or dispose
        // will delete a handle passed in here.
        setOwnsNative(true);
    }

    void setOwnsNative (boolean anOwnership)
    {
        ownsNativeObject_ = anOwnership;
    }

    void removeIteratorReference(Object anIterator)
    {
        // This is called from destroyIterator. The lock is on the map only, so it does not wait
        // for session_.
        synchronized(solidIteratorMap_)
        {
            solidIteratorMap_.remove(anIterator);
        }
    }

    /**
     * Destroys every iterator handed out by getIterator() that is still open.
     */
    synchronized void disposeIterators()
    {
        // Locks are taken in the order this, then solidIteratorMap_, then session_ inside
        // destroyIterator. removeIteratorReference locks the map again, which does not block
        // because Java monitors are reentrant.
        synchronized(solidIteratorMap_)
        {
            // destroyIterator removes entries from the map, so walk over a copy
            java.util.Iterator i = new java.util.ArrayList(solidIteratorMap_.values()).iterator();
            while (i.hasNext())
            {
                IFMESolidIterator iterator = (IFMESolidIterator)i.next();
                // Each destroyIterator call removes its own entry from solidIteratorMap_, so
                // iterating the live values here would change the map during the walk.
                destroyIterator(iterator);
            }
            i = null;
            solidIteratorMap_.clear();
        }
    }

    FMEMultiSolid (FMESession aSession, long aNativePointer)
    {
        // session_ is assigned before setNativeHandle, which reads it in deleteNative.
        session_ = aSession;
        setNativeHandle(aNativePointer);
    }

    FMEMultiSolid(FMESession aSession, IFMEMultiSolid aMultiSolid)
    {
        session_ = aSession;
        synchronized(session_) {
            // This constructor does not go through setNativeHandle, so nativeHandle_ is never
            // assigned in Java here and no earlier object is deleted.
            _jni_initialize(aMultiSolid);
        }

        // Set after the native call; the field already defaults to true, so the flag stays true
        // either way.
        ownsNativeObject_ = true;
    }

    private FMEMultiSolid ()
    {
    }  // not used

    private native void _jni_initialize(IFMEMultiSolid aMultiSolid);

    private native void _jni_delete();

    /**
     * Deletes the native object if it is owned, and clears the handle.
     */
    synchronized void deleteNative()
    {
        // This does nothing when the session is null or no handle is held, so calling it again
        // after a delete is harmless.
        if ((session_ != null) && (nativeHandle_ != 0))
        {
            if (ownsNativeObject_)
            {
                synchronized(session_)
                {
                    _jni_delete();
                }
            }
            // The handle is cleared even when it is not owned, so a borrowed object is forgotten
            // but not deleted. Later calls do nothing, because nativeHandle_ is 0.
            nativeHandle_ = 0;
        }
    }

    /**
     * Returns a unique integer identifier for this geometry’s geometry class.
     * Geometry classes are less granular than classic geometries. For example, the classic geometries
     * fme_no_geom, fme_feat_no_geom, and fme_fan have no class (zero is returned from this function).
     * Note that more classes might be added in the future.
     * @return Returns a unique integer identifier for this geometry’s geometry class. Note that more classes might be added in the future. Currently defined values are:
     * FME_NO_GEOMETRY_CLASS
     * FME_POINT_CLASS
     * FME_POINT_COLLECTION_CLASS
     * FME_CURVE_CLASS
     * FME_SURFACE_CLASS
     * FME_COLLECTION_BASE_CLASS
     * FME_MULTI_CURVE_CLASS
     * FME_MULTI_SURFACE_CLASS
     * FME_GEOMETRY_COLLECTION_CLASS
     * FME_ANGLE_CLASS
     * FME_RASTER_CLASS
     */
    public int getGeometryClass()
    {
        // A fixed value with no native call. It does not touch session_, so it still returns after
        // dispose.
        return FMETypes.IFMEMULTISOLID;
    }

    /**
     * Appends a solid to the end of this FMEMultiSolid. This function takes ownership of the solid.
     * @param aSolid Solid to append to the end of the FMEMultiSolid.
     */
    public void appendPart(IFMESolid aSolid)
    {
        if (aSolid == null)
        {
            return ;
        }

        synchronized(session_)
        {
            _jni_appendPart(aSolid);
        }
        // Cleared only after the native append returns, so the caller's wrapper will not delete
        // native memory this multisolid now holds. If the native call throws, this line is skipped
        // and the solid keeps its ownership flag.
        FMEUtil.setOwnsNative(aSolid, false);
    }

    /**
     * Returns an iterator for getting and walking through each subsolid on the FMEMultiSolid.
     * Please note that if you open an iterator on a separating solid, any modifications
     * to the solid's subsolid list will not be reflected in the iterator.
     * @return Iterator for traversing the list of solids in an FMEMultiSolid.
     */
    public IFMESolidIterator getIterator()
    {
        FMESolidIterator returnIterator = new FMESolidIterator(session_);
        synchronized(session_)
        {
            _jni_getIterator(returnIterator);
        }
        // The parent link is set only after the native side has filled the iterator. The iterator
        // is then recorded so that disposeIterators can still reach it while it is open.
        returnIterator.setParent(this);
        synchronized(solidIteratorMap_)
        {
            // The iterator is both key and value. It is never null here, which Hashtable requires.
            solidIteratorMap_.put(returnIterator, returnIterator);
        }
        return returnIterator;
    }

    /**
     * Instructs FME Feature Store to free the memory associated with anIterator, which must be an iterator retrieved from getIterator().
     * @param anIterator Iterator that is no longer required.
     */
    public void destroyIterator(IFMESolidIterator anIterator)
    {
        synchronized(session_)
        {
            _jni_destroyIterator(anIterator);        
        }
        ((FMESolidIterator)anIterator).cleanUp();
        // Dropping the map entry stops disposeIterators from destroying this iterator a second
        // time.
        removeIteratorReference(anIterator);
    }

    /**
     * Returns the subsolid at a given index. The returned subsolid does not own its native object.
     * If the index is out of range, this function returns null. Note that an index is a
     * zero-based value; the first subsolid has index 0, the second has index 1, and so on.
     * @param anIndex Zero-based position of the subsolid you want to retrieve.
     * @return Subsolid at a specific position in a multisolid.
     */
    public IFMESolid getPartAt(int anIndex)
    {
        IFMESolid returnValue = null;
        synchronized(session_)
        {
            returnValue = _jni_getPartAt(anIndex);
        }
        if (returnValue != null)
        {
            // The returned subsolid still belongs to this multisolid, so its wrapper must not
            // delete it. A null result is returned unchanged.
            FMEUtil.setOwnsNative(returnValue, false);
        }
        return returnValue;
    }

    /**
     * Returns the number of subsolids on an FMEMultiSolid.
     * @return Number of solids in this FMEMultiSolid.
     */
    public int numParts()
    {
        // Like the other native calls, this throws NullPointerException after dispose, because
        // session_ is then null.
        synchronized(session_)
        {
            return _jni_numParts();
        }
    }

    /**
     * Removes the last subsolid from the solid and returns it.
     * @return Last subsolid in the FMEMultiSolid.
     */
    public IFMESolid removeLastPart()
    {
        IFMESolid returnValue = null;
        synchronized(session_)
        {
            returnValue = _jni_removeLastPart();
        }
        // Unlike getPartAt, the ownership flag of the returned solid is not changed here.
        return returnValue;
    }

    /**
     * Scales the multisolid geometry in the x, y, and z direction.
     * @param sx Scaling factor in the X direction.
     * @param sy Scaling factor in the Y direction.
     * @param sz Scaling factor in the Z direction.
     * @throws FMEException Thrown if a null pointer is passed, or if the resulting multisolid is invalid
     */
    public void scale (double sx, double sy, double sz)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_scale(sx, sy, sz);
        }
    }

    /**
     * Rotation of the multisolid geometry, in the x-y plane, about a point.
     * Counterclockwise is positive. Invalid solids resulting from this function, cause an exception to be thrown.
     * @param aCentrePoint Point to act as the center of rotation.
     * @param anAngle Angle of rotation, counterclockwise from the positive X axis (degrees).
     * @throws FMEException Thrown if a null pointer is passed, or if the resulting multisolid is invalid.
     */
    public void rotate2D (IFMEPoint aCentrePoint,
                          double anAngle)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_rotate2D(aCentrePoint, anAngle);
        }
    }

    /**
     * Moves the geometry by an offset, in the x-y plane.
     * Invalid solids resulting from this function, will cause an FMEException to be thrown.
     * @param anOffset Point to offset the solid by.
     * @throws FMEException Thrown if a null pointer is passed, or if the resulting multisolid is invalid.
     */
    public void offset (IFMEPoint anOffset)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_offset(anOffset);
        }
    }

    /**
     * Returns a list of curves which makes up a wireframe outline of this multisolid.
     * @return Wireframe representation of the multisolid.
     */
    public IFMEMultiCurve getAsWireframe()
    {
        synchronized(session_)
        {
            return _jni_getAsWireframe();
        }
    }

    /**
     * Appends the subsolids of another FMEMultiSolid to this one. This function takes ownership of the given multisolid.
     * @param aMultiSolid FMEMultiSolid which you want appended.
     */
    public void appendParts(IFMEMultiSolid aMultiSolid)
    {
        if (aMultiSolid == null)
        {
            return ;
        }

        synchronized(session_)
        {
            _jni_appendParts(aMultiSolid);
        }
        // The same ownership hand-off as appendPart. The appended multisolid's wrapper stops
        // owning its native object once the native append has returned.
        FMEUtil.setOwnsNative(aMultiSolid, false);
    }

    /**
     * Identifies the type of multisolid.
     * @return Returns a unique integer identifier for this geometry's classic type.
     */
    public int classicType()
    {
        synchronized(session_)
        {
            return _jni_classicType();
        }
    }

    /**
     * Sets the minPoint and maxPoint parameters to the bounding box of the geometry.
     * @param anInMinPoint Filled in with minimum XYZ extents of the geometry..
     * @param anInMaxPoint Filled in with maximum XYZ extents of the geometry..
     */
    public void bounds (IFMEPoint anInMinPoint,
                        IFMEPoint anInMaxPoint)
    {
        synchronized(session_)
        {
            _jni_bounds(anInMinPoint, anInMaxPoint);
        }
    }

    /**
     * This function returns true if the points in the geometry have Z coordinates,
     * and false otherwise.
     * @return true if geometry contains points in 3D, otherwise false.
     */
    public boolean is3D()
    {
        synchronized(session_)
        {
            return _jni_is3D();
        }
    }

    /**
     * Forces geometry to be 2D.
     */
    public void force2D()
    {
        synchronized(session_)
        {
            _jni_force2D();
        }
    }

    /**
     * Forces geometry to be 3D.
     * @param aZValue Value to add to the existing z-value in the geometry, or to substitute in for an unknown z-value.
     */
    public void force3D (double aZValue)
    {
        synchronized(session_)
        {
            _jni_force3D(aZValue);
        }
    }

    /**
     * Geometry is passed along to the geometryVisitor object.
     * @param aGeometryVisitor Visitor object that the geometry is transferred to.
     * @throws FMEException Version mismatch.
     */
    public void acceptGeometryVisitor (IFMEGeometryVisitor aGeometryVisitor)
        throws FMEException
    {
       // Only visitor version 1 is accepted. Any other version throws before the visitor sees this
       // geometry.
       if (aGeometryVisitor.getVersion() != 1)
       {
            throw new FMEException("Incorrect visitor version for " +
                aGeometryVisitor.getClass().getName() + ". Version " + 1 +
                " expected. Version " + aGeometryVisitor.getVersion() + " received",
                1, "");
        }
        aGeometryVisitor.visitMultiSolid(this);
    }

    /**
     * Returns the area of the multisolid.
     * @return Returns the area of the multisolid.
     */
    public double getArea()
    {
        synchronized(session_)
        {
            return _jni_getArea();
        }
    }

    /**
     * This function deletes the native geometry, only if the object owns it.
     * After this operation getNativeHandle returns 0.
     */
    public void dispose()
    {
        // This repeats the deleteNative logic but also drops the geometryTools mapping and clears
        // session_, so the object cannot be used after it. A second dispose call does nothing.
        if ((session_ != null) && (nativeHandle_ != 0))
        {
            if (ownsNativeObject_)
            {
                synchronized(session_)
                {
                    _jni_delete();
                }
            }
            //there might already be a mapping to this geometry through geometryTools
            //so remove it.
            session_.geometryTools().removeMultiSolidReference(this);

            nativeHandle_ = 0;
            // Clearing session_ means every later method that locks on session_ throws
            // NullPointerException, since synchronizing on null does. Later dispose and
            // deleteNative calls do nothing, because the guard above fails.
            session_ = null;
        }
    }

    /**
     * This routine returns true if the multisolid should be treated a collection,
     * ie. its subsolids possibly overlap or should not be treated as the connected faces of a solid.
     * @return true if multisolid is a subsolid collection, false if connected subsolids are treated as a solid.
     */
    public boolean isCollection()
    {
        synchronized(session_)
        {
            return _jni_isCollection();
        }
    }

    /**
     * This function fills in an IFMEStringArray object with a list of names of all numeric measures associated with the geometry.
     * Note that if the measure does not exist, the name is not added to the list.
     * @param aNames IFMEStringArray object to fill with names of measures.
     */
    public void getMeasureNames (IFMEStringArray aNames)
    {
        synchronized(session_)
        {
            _jni_getMeasureNames(aNames);
        }
    }

    /**
     * This function clears all numeric measures associated with the geometry but leaves all attributes untouched.
     */
    public void clearMeasures()
    {
        synchronized(session_)
        {
            _jni_clearMeasures();
        }
    }

    /**
     * This function removes the default measure, which is an unnamed numeric measure, from the geometry.
     */
    public void removeDefaultMeasure()
    {
        synchronized(session_)
        {
            _jni_removeDefaultMeasure();
        }
    }

    /**
     * This function removes the named numeric measure from the geometry.
     * @param aName Name of the named measure you want to remove.
     */
    public void removeMeasure (String aName)
    {
        synchronized(session_)
        {
            _jni_removeMeasure(aName);
        }
    }

    /**
     * This function renames a named numeric measure.
     * @param anOldName Previous name of the numeric measure you are renaming.
     * @param aNewName Name to give to the numeric measure.
     */
    public void renameMeasure (String anOldName, String aNewName)
    {
        synchronized(session_)
        {
            _jni_renameMeasure(anOldName, aNewName);
        }
    }

    /**
     * This function returns true if the geometry has at least one numeric measure.
     * @return Returns true if the geometry has at least one numeric measure.
     */
    public boolean hasMeasures()
    {
        synchronized(session_)
        {
            return _jni_hasMeasures();
        }
    }

    /**
     * This function returns true if the geometry has a numeric measure with the specified name.
     * @param aName Name of the named measure you want to inquire about.
     * @return Returns true if the geometry has a numeric measure with the specified name, otherwise false.
     */
    public boolean measureExists (String aName)
    {
        synchronized(session_)
        {
            return _jni_measureExists(aName);
        }
    }

    /**
     * This function returns true if the geometry has a default numeric measure.
     * @return Returns true if the geometry has a default numeric measure, otherwise false.
     */
    public boolean defaultMeasureExists()
    {
        synchronized(session_)
        {
            return _jni_defaultMeasureExists();
        }
    }

    /**
     * This function fills in an IFMEStringArray object with a list of names of all attributes associated with the geometry.
     * Note that if the attribute does not exist, the name is not added to the list.
     * @param anAttrNames IFMEStringArray object to fill with names of attributes.
     */
    public void getAttributeNames (IFMEStringArray anAttrNames)
    {
        synchronized(session_)
        {
            _jni_getAttributeNames(anAttrNames);
        }
    }

    /**
     * This function removes attribute with the specified name from the geometry.
     * @param aName Name of the geometry attribute you want to remove.
     */
    public void removeAttributes(String aName)
    {
        synchronized(session_)
        {
            _jni_removeAttributes(aName);
        }
    }

    /**
     * This function copies all attributes from the given geometry to this geometry.
     * A match is found if the attribute names are identical, ignoring case.
     * @param aSource Source geometry to copy the attributes from.
     * @param anOverwrite If this parameter is true, matching attributes are overwritten in this geometry.
     * @param aPrefix Prefix to prepend to the copied attribute names.
     * @param aSuffix Suffix to append to the copied attribute names.
     */
    public void copyAttributesFromGeometry(IFMEGeometry aSource, boolean anOverwrite, String aPrefix, String aSuffix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromGeometry(aSource, anOverwrite, aPrefix, aSuffix);
        }
    }

    /**
     * This function copies all attributes from the given feature to the geometry.
     * A match is found if the attribute names are identical, ignoring case.
     * @param aSource Source feature to copy the attributes from.
     * @param anOverwrite If this parameter is true, matching attributes are overwritten in the target geometry.
     * @param aPrefix Prefix to prepend to the copied attribute names.
     * @param aSuffix Suffix to append to the copied attribute names.
     */
    public void copyAttributesFromFeature(IFMEFeature aSource, boolean anOverwrite, String aPrefix, String aSuffix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromFeature(aSource, anOverwrite, aPrefix, aSuffix);
        }
    }

    /**
     * This function copies all attributes from the geometry to the specified feature.
     * A match is found if the attribute names are identical, ignoring case.
     * @param aTarget Target feature to copy the attributes to.
     * @param anOverwrite If this parameter is true, matching attributes are overwritten in the target feature.
     * @param aPrefix Prefix to prepend to the copied attribute names.
     * @param aSuffix Suffix to append to the copied attribute names.
     */
    public void copyAttributesToFeature(IFMEFeature aTarget, boolean anOverwrite, String aPrefix, String aSuffix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesToFeature(aTarget, anOverwrite, aPrefix, aSuffix);
        }
    }

    /**
     * This function copies attributes in the list from the given feature to the geometry.
     * A match is found if the attribute names and types are identical, ignoring case,
     * however the name is written in either its original scheme or it is prefixed or suffixed.
     * @param aSource Source feature to copy the attributes from.
     * @param anOverwrite If this parameter is true, matching attributes are overwritten in the target geometry.
     * @param anAttrList List containing the attribute types and names that are to be copied.
     * @param aListFormat Format of each of the items in the list. @,,,\prefix\,suffix\,ALL
     */
    public void copyAttributeListFromFeature(IFMEFeature aSource, boolean anOverwrite, IFMEStringArray anAttrList, String aListFormat)
    {
        synchronized(session_)
        {
            _jni_copyAttributeListFromFeature(aSource, anOverwrite, anAttrList, aListFormat);
        }
    }

    /**
     * This function returns the value of a boolean attribute.
     * Type conversion is done if the attribute is not boolean.
     * For example, a string attribute of value "true" would return the value true.
     * On the other hand, a string attribute of value "y" would raise an An exception.
     * @param aName Name of the attribute you want to inquire about, including any namespaces (optional).
     * @return Returns the value of the attribute requested as it is of type FME_ATTR_BOOLEAN.
     * @throws FMEException Attribute with that name not found, or the attribute exists, but it cannot be converted to a boolean.
     */
    public boolean getAttribute (String aName)
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttribute(aName);
        }
    }

    /**
     * This function returns the value of a boolean attribute.
     * An exception is raised if the attribute is not boolean.
     * @param aName Name of the attribute you want to inquire about, including any namespaces (optional).
     * @return Returns the value of the attribute requested as it is of type FME_ATTR_BOOLEAN_NATIVE.
     * @throws FMEException Attribute with that name not found, or the attribute exists, but it is not boolean.
     */
    public boolean getAttributeBoolean (String aName) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeBoolean(aName);
        }
    }

    /**
     * This function returns the value of a string attribute.
     * An exception is raised if the attribute is not a string.
     * @param aName Name of the attribute you want to inquire about, including any namespaces (optional).
     * @return Returns the value of the attribute requested as it is of type FME_ATTR_STRING_NATIVE.
     * @throws FMEException Attribute with that name not found, or the attribute exists, but it is not a string.
     */
    public String getAttributeString (String aName) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeString(aName);
        }
    }

    /**
     * This function returns the value associated with the given attribute name.
     * If the attribute is not an integer, an exception is raised.
     * Otherwise the integer value is returned.
     * @param aName Name of the attribute you want to inquire about, including any namespaces (optional).
     * @return Returns the value of the attribute requested as it is of type FME_ATTR_INT32_NATIVE.
     * @throws FMEException Attribute with that name not found, or the attribute exists, but it is not an integer.
     */
    public int getAttributeInt (String aName)
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeInt(aName);
        }
    }

    /**
     * This function returns the value associated with the given attribute name.
     * If the attribute is not a short, an exception is raised.
     * Otherwise the short value is returned.
     * @param aName Name of the attribute you want to inquire about, including any namespaces (optional).
     * @return Returns the value associated with the given attribute name.
     * @throws FMEException Attribute with that name not found, or the attribute exists, but it is not an integer.
     */
    public short getAttributeShort(String aName)
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeShort(aName);
        }
    }

    /**
     * This function returns the value associated with the given attribute name.
     * If the attribute is not a 64-bit floating point double, an exception is raised.
     * Otherwise the double value is returned.
     * @param aName Name of the attribute you want to inquire about, including any namespaces (optional).
     * @return Returns the value of the attribute requested as it is of type FME_ATTR_REAL64_NATIVE.
     * @throws FMEException Attribute with that name not found, or the attribute exists, but it is not double floating point numerical type.
     */
    public double getAttributeDouble (String aName)
        throws FMEException
    {
        synchronized(session_)
        {
           return _jni_getAttributeDouble(aName);
        }
    }

    /**
     * This function returns the value associated with the given attribute name.
     * If the attribute is not a single precision floating point number, an exception is raised.
     * Otherwise the float value is returned.
     * @param aName Name of the attribute you want to inquire about, including any namespaces (optional).
     * @return Returns the value of the attribute requested.
     * @throws FMEException Attribute with that name not found, or the attribute exists, but it is not a single precision floating point numerical type.
     */

    public float getAttributeFloat(String aName)
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeFloat(aName);
        }
    }

    /**
     * This function sets an attribute name and value.
     * @param aName Name of the new attribute being added to the geometry.
     * @param aValue Value of the new attribute to be added to the geometry.
     */
    public void setAttributeBoolean (String aName, boolean aValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeBoolean(aName, aValue);
        }
    }

    /**
     * This function sets an attribute name and value.
     * @param aName Name of the new attribute being added to the geometry.
     * @param aValue Value of the new attribute to be added to the geometry.
     * @throws NullPointerException if the attribute value is null.
     */
    public void setAttributeString (String aName, String aValue)
        throws NullPointerException
    {
        // Only the value is checked here; a null name goes straight to the native call.
        if (aValue == null)
        {   throw new NullPointerException("Attribute Value is null");  }
        
        synchronized(session_)
        {
            _jni_setAttributeString(aName, aValue);
        }
    }

    /**
     * This function sets an attribute name and value.
     * @param aName Name of the new attribute being added to the geometry.
     * @param aValue Value of the new attribute to be added to the geometry.
     */
    public void setAttributeInt (String aName, int aValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeInt(aName, aValue);
        }
    }

    /**
     * This function sets an attribute name and value.
     * @param aName Name of the new attribute being added to the geometry.
     * @param aValue Value of the new attribute to be added to the geometry.
     */
    public void setAttributeShort(String aName, short aValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeShort(aName, aValue);
        }
    }

    /**
     * This function sets an attribute name and value.
     * @param aName Name of the new attribute being added to the geometry.
     * @param aValue Value of the new attribute to be added to the geometry.
     */
    public void setAttributeDouble (String aName, double aValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeDouble(aName, aValue);
        }
    }

    /**
     * This function sets an attribute name and value.
     * @param aName Name of the new attribute being added to the geometry.
     * @param aValue Value of the new attribute to be added to the geometry.
     */
    public void setAttributeFloat(String aName, float aValue)
    {
        synchronized(session_)
        {
            _jni_setAttributeFloat(aName, aValue);
        }
    }

    /**
     * This function returns the attribute value native type.
     * @param aName Name of the attribute.
     * @return Returns the attribute type, if the attribute is not found, then FME_ATTR_UNDEFINED is returned.
     */
    public int getAttributeType (String aName)
    {
        synchronized(session_)
        {
            return _jni_getAttributeType(aName);
        }
    }

    /**
     * This function returns the name of geometry.
     * @return Geometry name.
     * @throws FMEException exception.
     */
    public String getName()
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getName();
        }
    }

    /**
     * This function sets the geometry's FME_GEOMETRY_NAME.
     * @param aName New geometry name.
     */
    public void setName (String aName)
    {
        synchronized(session_)
        {
            _jni_setName(aName);
        }
    }

    /**
     * This function deletes and frees the name of the geometry.
     * @throws FMEException exception.
     */
    public void deleteName()
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_deleteName();
        }
    }
    
    private native void _jni_appendPart(IFMESolid aSolid);
    private native void _jni_getIterator(FMESolidIterator anIterator);
    private native void _jni_destroyIterator(IFMESolidIterator anIterator);
    private native IFMESolid _jni_getPartAt(int anIndex);
    private native int _jni_numParts();
    private native IFMESolid _jni_removeLastPart();
    private native void _jni_scale(double sx, double sy, double sz);
    private native void _jni_rotate2D(IFMEPoint aCentrePoint, double anAngle);
    private native void _jni_offset(IFMEPoint anOffset);
    private native IFMEMultiCurve _jni_getAsWireframe();
    private native void _jni_appendParts(IFMEMultiSolid aMultiSolid);
    private native int _jni_classicType();
    private native void _jni_bounds(IFMEPoint anInMinPoint, IFMEPoint anInMaxPoint);
    private native boolean _jni_is3D();
    private native void _jni_force2D();
	private native void _jni_force3D(double aZValue);
    private native double _jni_getArea();
    private native boolean _jni_isCollection();
    private native void _jni_getMeasureNames(IFMEStringArray aNames);
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String aName);
    private native void _jni_renameMeasure(String anOldName, String aNewName);
    private native boolean _jni_hasMeasures();
    private native boolean _jni_measureExists(String aName);
    private native boolean _jni_defaultMeasureExists();
    private native void _jni_getAttributeNames(IFMEStringArray anAttrNames);
    private native void _jni_removeAttributes(String aName);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry aSource, boolean anOverwrite, String aPrefix, String aSuffix);
    private native void _jni_copyAttributesFromFeature(IFMEFeature aSource, boolean anOverwrite, String aPrefix, String aSuffix);
    private native void _jni_copyAttributesToFeature(IFMEFeature aTarget, boolean anOverwrite, String aPrefix, String aSuffix);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature aSource, boolean anOverwrite, IFMEStringArray anAttrList, String aListFormat);
    private native boolean _jni_getAttribute(String aName);
    private native boolean _jni_getAttributeBoolean(String aName);
    private native String _jni_getAttributeString(String aName);
    private native int _jni_getAttributeInt(String aName);
    private native short _jni_getAttributeShort(String aName);
    private native double _jni_getAttributeDouble(String aName);
    private native float _jni_getAttributeFloat(String aName);
    private native void _jni_setAttributeBoolean(String aName, boolean aValue);
    private native void _jni_setAttributeString(String aName, String aValue);
    private native void _jni_setAttributeInt(String aName, int aValue);
    private native void _jni_setAttributeShort(String aName, short aValue);
    private native void _jni_setAttributeDouble(String aName, double aValue);
    private native void _jni_setAttributeFloat(String aName, float aValue);
    private native int _jni_getAttributeType(String aName);
    private native String _jni_getName();
    private native void _jni_setName(String aName);
    private native void _jni_deleteName();

    /**
     * This is the lock for every native call. It is null after dispose, and from then on those
     * calls throw NullPointerException.
     */
    private FMESession session_ = null;
    private long       nativeHandle_ = 0;
    /**
     * When false, the native object belongs to something else, such as a parent multisolid, and is
     * never deleted from here.
     */
    private boolean    ownsNativeObject_ = true;
    /**
     * Holds every iterator from getIterator that has not been destroyed, keyed by the iterator
     * itself. Hashtable is synchronized per call, but the explicit locks keep the copy-and-clear
     * in disposeIterators in one block.
     */
    private Map        solidIteratorMap_ = new Hashtable(5);
}
