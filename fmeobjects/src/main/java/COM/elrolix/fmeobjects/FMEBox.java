package COM.elrolix.fmeobjects;

/**
 * Java wrapper around a native box geometry. Every native call in this class is made while holding
 * the lock on session_, so calls on all objects sharing one session are serialized. A
 * nativeHandle_ of zero means no native object is held.
 */
final class FMEBox implements IFMEBox
{
	/**
	 * Set by the public constructors and cleared only by dispose. Every method that synchronizes
	 * on it fails with NullPointerException once it is null.
	 */
	private FMESession session_ = null;
	private long nativeHandle_ = 0;
    /**
     * Decides whether deleteNative and dispose delete the native object or only drop the handle.
     * It starts true, and setNativeHandle forces it back to true.
     */
    private boolean ownsNativeObject_ = true;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Replaces the wrapped handle. The old native object is released first if this wrapper owns
     * it, so swapping handles does not strand it. The new handle is always taken as owned; a
     * caller wrapping a borrowed handle must call setOwnsNative(false) after this.
     */
    void setNativeHandle(long nativeHandle)
    {
        // Must run before the assignment below. deleteNative checks nativeHandle_ and then resets
        // it to zero, so calling it after the assignment would act on the new handle and leave
        // this wrapper holding zero.
        deleteNative();
        nativeHandle_ = nativeHandle;
        // Ownership is reset for every new handle, so an earlier setOwnsNative(false) does not
        // carry over to the next handle.
        setOwnsNative(true);
    }

    void setOwnsNative(boolean bOwnsNativeObject)
    {
        ownsNativeObject_ = bOwnsNativeObject;
    }

    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

	/**
	 * Package-private constructor wrapping an existing native handle.
	 */
	FMEBox(FMESession session, long nativeHandle)
	{
		// session_ must be set before setNativeHandle runs, because its deleteNative step checks
		// session_. At this point nativeHandle_ is still zero, so that step deletes nothing.
		session_ = session;
		setNativeHandle(nativeHandle);
	}

	/**
	 * Package-private constructor initializing the native object from the given box.
	 */
	FMEBox(FMESession session, IFMEBox obj)
	{
		session_ = session;
		// session_ is assigned first because it is the lock. A null session throws
		// NullPointerException here, before any native work.
		synchronized (session_)
		{
			_jni_initialize(obj);
		}
        // Marks the object just created by _jni_initialize as owned, so deleteNative and dispose
        // will delete it.
        ownsNativeObject_ = true;
	}

    /**
     * Leaves session_ null and the handle zero, so deleteNative and dispose do nothing on an
     * instance built this way.
     */
    private FMEBox()
    {
    }

    /**
	 * This method is part of the constructor implementation. It should not be called directly by the SDK user.
	 */
    private native void _jni_initialize(IFMEBox obj);
    /**
	 * This method is part of the destruction implementation. It should not be called directly by the SDK user.
	 */
    private native void _jni_delete();

    /**
	 * Deletes the native object if this object owns it and resets nativeHandle_ to zero.
	 */
	public synchronized void deleteNative()
	{
        // Does nothing when there is no session or no handle, so repeated calls are harmless. A
        // borrowed handle is only forgotten, never deleted, and nativeHandle_ is cleared either
        // way. Unlike dispose, the session stays attached and the geometry tools registration is
        // kept.
        if (session_ != null && nativeHandle_!=0)
        {
            if (ownsNativeObject_)
            {
                // The lock on this is already held here, so the locks are taken in the order this,
                // then session_.
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            nativeHandle_ = 0;
        }
	}

	/**
	 * gets the GeometryClass of the box
	 * @return the GeometryClass
	 * @see IFMEBox#classicType
	 */
	public int getGeometryClass()
	{
		// The same fixed value for every box. It is not read from the native object, unlike
		// classicType.
		return FMETypes.IFMEBOX;
	}

	/**
	 * @return the length portion of the axis aligned bounding box
	 */
	public double getLocalLength()
	{
        double dRet;
        // The native result is captured while the lock is held and returned after the lock is
        // released. The same pattern is used by every value-returning method below.
        synchronized (session_)
        {
            dRet = _jni_getLocalLength();
        }
        return dRet;

	}

	/**
	 * @return the width portion of the axis aligned bounding box
	 */
	public double getLocalWidth()
	{
        double dRet;
        synchronized (session_)
        {
            dRet = _jni_getLocalWidth();
        }
        return dRet;
	}

	/**
	 * @return the height portion of the axis aligned bounding box
	 */
	public double getLocalHeight()
	{
        double dRet;
        synchronized (session_)
        {
            dRet = _jni_getLocalHeight();
        }
        return dRet;
	}

	/**
	 * Fills in the FMECoord3D with the length, width, and height portions of the Box. A FMECoord3D is similar to a 3D point.
	 * Its fields will be written to by this method
	 */
	public void getLocalSize(FMECoord3D size)
	{
        synchronized (session_)
        {
            _jni_getLocalSize(size);
        }

	}

	/**
	 * Fills in the FMECoord3D with the x, y, z portions of the center point of the Box. A FMECoord3D is similar to a
	 * 3D point. This point accounts for any transformation matrix that may exists
	 */
	public void getCenterPointXYZ(FMECoord3D point)
	{
        // Unlike the local min and max getters, this result includes any transformation matrix.
        // For example, a local min of (0,0,0) and max of (2,4,6) with a pure translation of
        // (10,0,0) give a centre of (11,2,3), not (1,2,3).
        synchronized (session_)
        {
            _jni_getCenterPointXYZ(point);
        }
	}

	/**
	 * Fills in the FMECoord3D with the x, y, z portions of the minimum point of the Box. A FMECoord3D is similar to a 3D
	 * point. The point returned by this method does not take into account any transformation matrix if one exists. This
	 * point is in the local coordinate system.
	 *
	 * @param point
	 *            - a point in 3D space but it does not take into account any transformation matrix
	 * @see getLocalMaxPoint
	 * @see getLocalMaxPointXYZ
	 * @see setTransformationMatrix
	 */
	public void getLocalMinPointXYZ(FMECoord3D point)
	{
        synchronized (session_)
        {
            // The caller supplies point and its fields are overwritten. getLocalMinPoint gives the
            // same local value into an IFMEPoint instead.
            _jni_getLocalMinPointXYZ(point);
        }
	}

	/**
	 * Fills in the FMECoord3D with the x, y, z portions of the maximum point of the Box. A FMECoord3D is similar to a 3D
	 * point. The point returned by this method does not take into account any transformation matrix if one exists. This
	 * point is in the local coordinate system.
	 *
	 * @param point
	 *            - a point in 3D space but it does not take into account any transformation matrix
	 * @see getLocalMinPoint
	 * @see getLocalMinPointXYZ
	 * @see setTransformationMatrix
	 */
	public void getLocalMaxPointXYZ(FMECoord3D point)
	{
        synchronized (session_)
        {
            // The caller supplies point and its fields are overwritten. getLocalMaxPoint gives the
            // same local value into an IFMEPoint instead.
            _jni_getLocalMaxPointXYZ(point);
        }
	}

	/**
	 * Fills in the IFMEPoint with the x, y, z portions of the minimum point of the Box. The point returned by this method
	 * does not take into account any transformation matrix if one exists. This point is in the local coordinate system.
	 *
	 * @param minPoint
	 *            - an IFMEPoint and it does not take into account any transformation matrix
	 * @see getLocalMaxPoint
	 * @see getLocalMaxPointXYZ
	 * @see setTransformationMatrix
	 */
	public void getLocalMinPoint(IFMEPoint minPoint)
	{
        synchronized (session_)
        {
            _jni_getLocalMinPoint(minPoint);
        }
	}

	/**
	 * Fills in the IFMEPoint with the x, y, z portions of the maximum point of the Box. The point returned by this method
	 * does not take into account any transformation matrix if one exists. This point is in the local coordinate system.
	 *
	 * @param maxPoint
	 *            - an IFMEPoint and it does not take into account any transformation matrix
	 * @see getLocalMinPoint
	 * @see getLocalMinPointXYZ
	 * @see setTransformationMatrix
	 */
	public void getLocalMaxPoint(IFMEPoint maxPoint)
	{
        synchronized (session_)
        {
            _jni_getLocalMaxPoint(maxPoint);
        }
	}

	/**
	 * Sets the minimum point of the Box. This point is in the local coordinate system.
	 *
	 * @param x
	 *            - the x coordinate value of the minimum point in the local coordinate system
	 * @param y
	 *            - the y coordinate value of the minimum point in the local coordinate system
	 * @param z
	 *            - the z coordinate value of the minimum point in the local coordinate system
	 * @see setLocalMaxPointXYZ
	 * @see setTransformationMatrix
	 */
	public void setLocalMinPointXYZ(double x, double y, double z)
	{
        synchronized (session_)
        {
            _jni_setLocalMinPointXYZ(x, y, z);
        }
	}

	/**
	 * Sets the maximum point of the Box. This point is in the local coordinate system.
	 *
	 * @param x
	 *            - the x coordinate value of the maximum point in the local coordinate system
	 * @param y
	 *            - the y coordinate value of the maximum point in the local coordinate system
	 * @param z
	 *            - the z coordinate value of the maximum point in the local coordinate system
	 * @see setLocalMinPointXYZ
	 * @see setTransformationMatrix
	 */
	public void setLocalMaxPointXYZ(double x, double y, double z)
	{
        synchronized (session_)
        {
            _jni_setLocalMaxPointXYZ(x, y, z);
        }
	}

	/**
	 * Allows the caller to make the local box into a rotated and/or translated box.
	 *
	 * @param transMatrix
	 *            - a 3 by 4 point rotation matrix [4][3]. The post multiply matrix must be in the following form
	 *            where m(0-8) is a 3x3 rotation matrix where the rotation is about the origin of the coordinate
	 *            system and (t0,t1,t2) is a translation <br> m0 m1 m2 <br> m3 m4 m5 <br> m6 m7 m8 <br> t0 t1 t2
	 *
	 */
	public void setTransformationMatrix(double transMatrix[][])
	{
        // Example in the documented [4][3] layout: {{1,0,0},{0,1,0},{0,0,1},{10,20,5}} keeps the
        // axes and moves the box by (10,20,5). A local min point of (0,0,0) then lies at (10,20,5)
        // in world terms. The local min and max getters still report the untransformed values.
        synchronized (session_)
        {
            _jni_setTransformationMatrix(transMatrix);
        }
	}

	/**
	 * Returns true if the transform matrix exists and false if it does not
	 *
	 * @return true if the transform matrix exists and false if it does not
	 * @see setTransformationMatrix
	 * @see getTransformationMatrix
	 */
	public boolean hasTransformationMatrix()
	{
        boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_hasTransformationMatrix();
        }
        return bRet;

	}

	/**
	 * Returns a copy of this box as a BRepSolid. This function leaves the original box untouched
	 *
	 * @return an IFMEBRepSolid
	 */
	public IFMEBRepSolid getAsBRepSolidCopy()
	{
		IFMEBRepSolid pRet;
        synchronized (session_)
        {
            // Per its contract, this leaves this box unchanged. getAsBRepSolid differs in that its
            // result is marked as not owning its native object.
            pRet = _jni_getAsBRepSolidCopy();
        }
        return pRet;

	}

	/**
	 * Fills in the matrix (rotation and translation) of the box.
	 *
	 * @param matrix
	 *            - the transform matrix will be returned in parameter matrix
	 * @see removeTransformationMatrix
	 */
	public void getTransformationMatrix(double matrix[][])
	{
        // The caller allocates matrix and the results are written into it. Java cannot replace the
        // caller's array reference, so an unallocated argument cannot be filled.
        synchronized (session_)
        {
            _jni_getTransformationMatrix(matrix);
        }

	}

	/**
	 * Removes the transform matrix if one exists
	 *
	 * @see getTransformationMatrix
	 */
	public void removeTransformationMatrix()
	{
        synchronized (session_)
        {
            _jni_removeTransformationMatrix();
        }
	}

	/**
	 * Returns the box as an extrusion
	 *
	 * @return an IFMEExtrusion
	 */
	public IFMEExtrusion getAsExtrusion()
	{
		IFMEExtrusion retVal;
        synchronized (session_)
        {
            retVal = _jni_getAsExtrusion();
        }

        return retVal;
	}

	/**
	 * Returns the box as a BRepSolid. The returned object does not own its native object.
	 *
	 * @return an IFMEBRepSolid
	 */
	public IFMEBRepSolid getAsBRepSolid()
	{
        IFMEBRepSolid pRet;
        synchronized (session_)
        {
            pRet =  _jni_getAsBRepSolid();
            // This runs under the same session lock as the native call. The returned wrapper is
            // marked as not owning its native object. getAsBRepSolidCopy leaves ownership as the
            // native call set it.
            FMEUtil.setOwnsNative(pRet, false);
        }
        return pRet;
	}

	/**
	 * Allows access to the methods of the IFMESimpleSolidVisitor of the visitor
	 *
	 * @param visitor
	 *            - the IFMESimpleSolidVisitor
	 * @throws FMEException
	 *             if the visitor version is not 1
	 * @see IFMESimpleSolidVisitor
	 */
	public void acceptSimpleSolidVisitor(IFMESimpleSolidVisitor visitor) throws FMEException
	{
		// Only visitors that report version 1 are accepted. Any other value throws FMEException
		// with code 1 before visitBox runs, so the visitor is never called. For example, a visitor
		// of class pkg.MyVisitor reporting 2 gets "Incorrect visitor version for pkg.MyVisitor.
		// Version 1 expected. Version 2 received".
		if (visitor.getVersion() != 1)
		{

			String message =
				"Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 +
					" expected. Version " + visitor.getVersion() + " received";
			throw new FMEException(message, 1, "");
		}

		visitor.visitBox(this);
	}

	/**
	 * Adjust the box by multiplying the x,y and z components of the vertices by dxScale, dyScale and dzScale.
	 *
	 * @param dxScale
	 *            - the scale factor to apply to the x-coordinate values
	 * @param dyScale
	 *            - the scale factor to apply to the y-coordinate values
	 * @param dzScale
	 *            - the scale factor to apply to the z-coordinate values
	 * @throws FMEException
	 * @see getTransformationMatrix
	 */
	public void scale(double dxScale, double dyScale, double dzScale) throws FMEException
	{
        synchronized (session_)
        {
            _jni_scale(dxScale, dyScale, dzScale);
        }
	}

	/**
	 * Allows the caller to rotate a geometry element by the specified angle around the supplied point.
	 *
	 * @param origin
	 *            - the point to use as the origin in the rotation calculation
	 * @param angle
	 *            - the angle to rotate about.
	 * @throws FMEException
	 * @see getTransformationMatrix
	 */
	public void rotate2D(IFMEPoint origin, double angle) throws FMEException
	{
        synchronized (session_)
        {
            _jni_rotate2D(origin, angle);
        }

	}

	/**
	 * Offset the points that make up this IFMEGeometry by a fixed value.
	 *
	 * @param offset
	 *            - the offset to apply to the x,y (and z if offset is also 3D)
	 * @throws FMEException
	 * @see getTransformationMatrix
	 */
	public void offset(IFMEPoint offset) throws FMEException
	{
        synchronized (session_)
        {
            _jni_offset(offset);
        }
	}

    /**
     * Returns a wireframe representation of the box.
	 *
	 * @return an IFMEMultiCurve
     */
    public IFMEMultiCurve getAsWireframe()
    {
        IFMEMultiCurve pRet;
        synchronized (session_)
        {
            pRet = _jni_getAsWireframe();
        }

		return pRet;
    }

    /**
	 * Allows access to the methods of the IFMESolidVisitor passed in as a parameter
	 *
	 * @param visitor
	 *            - the IFMESolidVisitor
	 * @throws FMEException
	 *             if the visitor version is not 1
	 * @see IFMESolidVisitor
	 */
	public void acceptSolidVisitor(IFMESolidVisitor visitor) throws FMEException
	{
		// Same version-1 rule as acceptSimpleSolidVisitor; a mismatch throws before visitBox is
		// reached.
		if (visitor.getVersion() != 1)
		{

			String message =
				"Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 +
					" expected. Version " + visitor.getVersion() + " received";
			throw new FMEException(message, 1, "");
		}

		visitor.visitBox(this);
	}

	/**
	 * Returns an integer representing the type of the object.
	 *
	 * @return the classic geometry type
	 */
	public int classicType()
	{
		int pRet;
        synchronized (session_)
        {
            pRet = _jni_classicType();
        }

        return pRet;
	}

	/**
	 * This method will determine the three dimensional coordinate range of this geometric element
	 *
	 * @param minPoint
	 *            - minimum point
	 * @param maxPoint
	 *            - maximum point
	 */
	public void bounds(IFMEPoint minPoint, IFMEPoint maxPoint)
	{
        synchronized (session_)
        {
            // Both points are supplied by the caller and filled in. No new objects are returned.
            _jni_bounds(minPoint, maxPoint);
        }
	}

	/**
	 * Tests whether the geometry has 3D coordinates.
	 *
	 * @return true if the geometry has 3D coordinates, otherwise false
	 */
	public boolean is3D()
	{
		boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_is3D();
        }

        return bRet;
	}

	/**
	 * Turn a 3D geometry into a 2D geometry
	 */
	public void force2D()
	{
        synchronized (session_)
        {
             _jni_force2D();
        }
	}

	/**
	 * Turn a 2D geometry into a 3D geometry
	 *
	 * @param zValue
	 *            - the value to fill in for the z-coordinate
	 */
	public void force3D(double zValue)
	{
        synchronized (session_)
        {
            _jni_force3D(zValue);
        }
	}

	/**
	 * Allows access to the methods of the IFMEGeometryVisitor passed in as a parameter
	 *
	 * @param visitor
	 *            - the visitor object
	 * @throws FMEException
	 *             if the visitor version is not 1
	 * @see IFMEGeometryVisitor
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException
	{
		// Same version-1 rule as acceptSimpleSolidVisitor; a mismatch throws before visitBox is
		// reached.
		if (visitor.getVersion() != 1)
		{

			String message =
				"Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 +
					" expected. Version " + visitor.getVersion() + " received";
			throw new FMEException(message, 1, "");
		}

		visitor.visitBox(this);
	}

	/**
	 * Obtain the area of this geometric element if it has one.
	 *
	 * @return the area of the geometric element
	 */
	public double getArea()
	{
		double dRet;
        synchronized (session_)
        {
            dRet = _jni_getArea();
        }

        return dRet;
	}

	/**
	 * Deletes the native object if this object owns it, removes the box reference from the session's geometry tools,
	 * resets nativeHandle_ to zero and detaches this object from the session.
	 */
	public void dispose()
	{
        // Same guards as deleteNative, plus unregistering from the session's geometry tools and
        // detaching from the session. Afterwards session_ is null, so a second dispose or a
        // deleteNative does nothing, and any method that synchronizes on session_ throws
        // NullPointerException.
        if (session_ != null && nativeHandle_!=0)
        {
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            // Must come before session_ is cleared, because the lookup goes through session_. It
            // also runs for a borrowed handle, which is unregistered here without being deleted.
            session_.geometryTools().removeBoxReference(this);
            nativeHandle_ = 0;
            session_ = null;
        }
	}

	/**
	 * Provides information on whether the given geometry element is a collection.
	 *
	 * @return true if the Geometry is a Collection types otherwise false
	 */
	public boolean isCollection()
	{
		boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_isCollection();
        }

        return bRet;

	}

	/**
	 * Produces a list of measure names present for the geometry.
	 *
	 * @param names
	 *            - the list of measure names
	 * @see IFMEStringArray
	 */
	public void getMeasureNames(IFMEStringArray names)
	{
        synchronized (session_)
        {
            _jni_getMeasureNames(names);
        }
	}

	/**
	 * Delete all the measures held by the IFMEBox.
	 */
	public void clearMeasures()
	{
        synchronized (session_)
        {
            _jni_clearMeasures();
        }
	}

	/**
	 * Delete the default measure.
	 */
	public void removeDefaultMeasure()
	{
        synchronized (session_)
        {
            _jni_removeDefaultMeasure();
        }
	}

	/**
	 * Delete the measure with given name.
	 * @param measureName the name of the measure to remove
	 */
	public void removeMeasure(String measureName)
	{
		synchronized (session_)
        {
            _jni_removeMeasure(measureName);
        }
	}

	/**
	 * Rename an existing measure.
	 * 
	 * @param oldMeasureName
	 *            The measure old name
	 * @param newMeasureName
	 *            The measure new name
	 */
	public void renameMeasure(String oldMeasureName, String newMeasureName)
	{
	    synchronized (session_)
        {
            _jni_renameMeasure(oldMeasureName, newMeasureName);
        }
	}

	/**
	 * Returns true if the geometry has at least one valid measure.
	 *
	 * @return true if the geometry has at least one valid measure
	 */
	public boolean hasMeasures()
	{
		boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_hasMeasures( );
        }

        return bRet;
	}

	/**
	 * This method tells the caller whether or not a measures with the requested name exists on the geometry.
	 *
	 * @param name
	 *            - name of the measure
	 * @return true if the geometry contains a valid measure with the requested name
	 */
	public boolean measureExists(String name)
	{
		boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_measureExists( name );
        }

        return bRet;
	}

	/**
	 * This method returns true if the default measure is valid.
	 *
	 * @return true if the default measure exists
	 */
	public boolean defaultMeasureExists()
	{
		boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_defaultMeasureExists( );
        }
        return bRet;
	}

	/**
	 * Obtains all the attribute names present on the geometry
	 *
	 * @param names
	 *            - the list of all the attribute names.
	 * @see IFMEStringArray
	 * @see getAttributeInt
	 * @see getAttributeDouble
	 * @see getAttributeString
	 * @see getAttributeType
	 */
	public void getAttributeNames(IFMEStringArray names)
	{
        synchronized (session_)
        {
            _jni_getAttributeNames(names);
        }
	}

	/**
	 * Removes all of the attributes with names that match the supplied pattern from the geometry
	 *
	 * @param pattern
	 *            - the attribute pattern to remove
	 */
	public void removeAttributes(String pattern)
	{
        synchronized (session_)
        {
            _jni_removeAttributes(pattern );
        }
	}

	/**
	 * Copies attributes from another geometry.
	 *
	 * @param fromGeom
	 *            - the source geometry
	 * @param allAttr
	 *            - Set to true, to copy all attributes. Set to false to copy only attributes matching pattern
	 * @param pattern
	 *            - the allowable input attribute pattern
	 * @param newPattern
	 *            - the matching attributes on input will have this pattern applied on the output. Set to an empty
	 *            string to leave names unchanged
	 */
	public void copyAttributesFromGeometry(IFMEGeometry fromGeom, boolean allAttr, String pattern, String newPattern)
	{
        synchronized (session_)
        {
            _jni_copyAttributesFromGeometry(fromGeom, allAttr, pattern,  newPattern);
        }
	}

	/**
	 * Copy attributes from a feature
	 *
	 * @param feature
	 *            - the source feature
	 * @param allAttr
	 *            - Set to true, to copy all attributes. Set to false to copy only attributes matching pattern
	 * @param pattern
	 *            - the allowable input attribute pattern
	 * @param newPattern
	 *            - the matching attributes on input will have this pattern applied on the output. Set to an empty
	 *            string to leave names unchanged
	 */
	public void copyAttributesFromFeature(IFMEFeature feature, boolean allAttr, String pattern, String newPattern)
	{
        synchronized (session_)
        {
            _jni_copyAttributesFromFeature(feature, allAttr, pattern, newPattern);
        }
	}

	/**
	 * Copy attributes to a feature
	 *
	 * @param feature
	 *            - the destination feature
	 * @param allAttr
	 *            - Set to true, to copy all attributes. Set to false to copy only attributes matching pattern
	 * @param pattern
	 *            - the allowable output attribute pattern
	 * @param newPattern
	 *            - the matching attributes on output will have this pattern applied on the output feature. Set to an empty
	 *            string to leave names unchanged
	 */
	public void copyAttributesToFeature(IFMEFeature feature, boolean allAttr, String pattern, String newPattern)
	{
        synchronized (session_)
        {
            _jni_copyAttributesToFeature(feature, allAttr, pattern, newPattern);
        }
	}

	/**
	 * Copy a specified list of attributes from a feature
	 *
	 * @param feature
	 *            - the source feature
	 * @param allAttr
	 *            - Set to true, to copy all attributes. Set to false to use only the attributes in nameList
	 * @param nameList
	 *            - an IFMEStringArray containing a list of attribute names/patterns
	 * @param newPattern
	 *            - the matching attributes on the geometry will have this pattern applied to them. Set to an empty string
	 *            to leave names unchanged.
	 * @see IFMEStringArray
	 */
	public void copyAttributeListFromFeature(IFMEFeature feature, boolean allAttr, IFMEStringArray nameList, String newPattern)
	{
        synchronized (session_)
        {
            _jni_copyAttributeListFromFeature(feature, allAttr, nameList, newPattern);
        }
	}

	/**
	 * Access the various IFMEBox attributes.
	 *
	 * @param name
	 *            - the attribute name
	 * @return the result of the native attribute lookup
	 */
	public boolean getAttribute(String name) throws FMEException
	{
		boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_getAttribute(name);
        }

        return bRet;
	}

	/**
	 * This method will return the boolean value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name to retrieve
	 * @return the boolean value of the attribute
	 * @throws FMEException
	 *             if the attribute cannot be converted to a boolean
	 * @see getAttributeType
	 * @see setAttributeBoolean
	 */
	public boolean getAttributeBoolean(String name) throws FMEException
	{
		boolean bRet;
        synchronized (session_)
        {
            bRet = _jni_getAttributeBoolean(name);
        }

        return bRet;
	}

	/**
	 * This method will return the string value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name to retrieve
	 * @return a string value representing the contents of the attribute specified
	 * @throws FMEException
	 * @see getAttributeType
	 * @see setAttributeString
	 */
	public String getAttributeString(String name) throws FMEException
	{
		String sRet;
        synchronized (session_)
        {
            sRet = _jni_getAttributeString(name);
        }

        return sRet;
	}

	/**
	 * This method will return the integer value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name to retrieve
	 * @return the integer value of the attribute
	 * @throws FMEException
	 *             if the attribute cannot be converted to an int
	 * @see getAttributeType
	 * @see setAttributeInt
	 */
	public int getAttributeInt(String name) throws FMEException
	{
		int iRet;
        synchronized (session_)
        {
            iRet = _jni_getAttributeInt(name);
        }

        return iRet;
	}

	/**
	 * This method will return the short value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name to retrieve
	 * @return the short value of the attribute
	 * @throws FMEException
	 *             if the attribute cannot be converted to a short
	 * @see getAttributeType
	 * @see setAttributeShort
	 */
	public short getAttributeShort(String name) throws FMEException
	{
        short sRet;
        synchronized (session_)
        {
            sRet = _jni_getAttributeShort(name);
        }

        return sRet;
	}

	/**
	 * This method will return the double value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name to retrieve
	 * @return the double value of the attribute
	 * @throws FMEException
	 *             if the attribute cannot be converted to a double
	 * @see getAttributeType
	 * @see setAttributeDouble
	 */
	public double getAttributeDouble(String name) throws FMEException
	{
        double dRet;
        synchronized (session_)
        {
            dRet = _jni_getAttributeDouble(name);
        }

        return dRet;
	}

	/**
	 * This method will return the float value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name to retrieve
	 * @return the float value of the attribute
	 * @throws FMEException
	 *             if the attribute cannot be converted to a float
	 * @see getAttributeType
	 * @see setAttributeFloat
	 */
	public float getAttributeFloat(String name) throws FMEException
	{
        float fRet;
        synchronized (session_)
        {
            fRet = _jni_getAttributeFloat(name);
        }

        return fRet;
	}

	/**
	 * This method will set the boolean value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name
	 * @param value
	 *            - boolean value to be put with the attribute
	 * @see getAttributeType
	 * @see getAttributeBoolean
	 */
	public void setAttributeBoolean(String name, boolean value)
	{
		synchronized (session_)
        {
            _jni_setAttributeBoolean(name, value);
        }
	}

	/**
	 * This method will set the string value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name
	 * @param value
	 *            - string value to be put with the attribute
	 * @throws NullPointerException
	 *             if 'value' is null
	 * @see getAttributeType
	 * @see getAttributeString
	 */
	public void setAttributeString(String name, String value) throws NullPointerException
	{
        // A null value is rejected here, before the session lock is taken and before the native
        // call. A null name is not checked and goes to the native side as is.
        if (value == null)
        {
            throw new NullPointerException("Attribute Value is null");
        }
        else
        {
            synchronized (session_)
            {
                _jni_setAttributeString(name, value);
            }
        }
	}

	/**
	 * This method will set the integer value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name
	 * @param value
	 *            - integer value to be put with the attribute
	 * @see getAttributeType
	 * @see getAttributeInt
	 */
	public void setAttributeInt(String name, int value)
	{
		synchronized (session_)
        {
            _jni_setAttributeInt(name, value);
        }
	}

	/**
	 * This method will set the short value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name
	 * @param value
	 *            - short value to be put with the attribute
	 * @see getAttributeType
	 * @see getAttributeShort
	 */
	public void setAttributeShort(String name, short value)
	{
		synchronized (session_)
        {
            _jni_setAttributeShort(name, value);
        }
	}

	/**
	 * This method will set the double value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name
	 * @param value
	 *            - double value to be put with the attribute
	 * @see getAttributeType
	 * @see getAttributeDouble
	 */
	public void setAttributeDouble(String name, double value)
	{
		synchronized (session_)
        {
            _jni_setAttributeDouble(name, value);
        }
	}

	/**
	 * This method will set the float value associated with an attribute
	 *
	 * @param name
	 *            - the attribute name
	 * @param value
	 *            - float value to be put with the attribute
	 * @see getAttributeType
	 * @see getAttributeFloat
	 */
	public void setAttributeFloat(String name, float value)
	{
		synchronized (session_)
        {
            _jni_setAttributeFloat(name, value);
        }
	}

	/**
	 * This method will return the type associated with an attribute
	 *
	 * @param name
	 *            - the attribute name to retrieve
	 * @return an integer representing the type of the specified attribute
	 */
	public int getAttributeType(String name)
	{
		int pRet;
        synchronized (session_)
        {
            pRet = _jni_getAttributeType(name);
        }

        return pRet;

	}

	/**
	 * This method is used to get the Name of the IFMEBox
	 *
	 * @return the name of the IFMEBox
	 * @see setName
	 * @see deleteName
	 */
	public String getName() throws FMEException
	{
		String sRet;
        synchronized (session_)
        {
            sRet = _jni_getName();
        }

        return sRet;
	}

	/**
	 * This method is used to set the Name of the IFMEBox
	 *
	 * @param pName
	 *            - the name of the IFMEBox
	 * @see getName
	 * @see deleteName
	 */
	public void setName(String pName)
	{
		synchronized (session_)
        {
            _jni_setName(pName);
        }
	}

	/**
	 * This method is used to delete the Name of the IFMEBox
	 *
	 * @see getName
	 * @see setName
	 */
	public void deleteName() throws FMEException
	{
		synchronized (session_)
        {
            _jni_deleteName();
        }
	}

    /**
     * These are the native implementations of the public methods above. This class calls each of
     * them only while holding the lock on session_.
     */
    private native double _jni_getLocalLength();

    private native double _jni_getLocalWidth();

    private native double _jni_getLocalHeight();

    private native void _jni_getLocalSize(FMECoord3D size);

    private native void _jni_getCenterPointXYZ(FMECoord3D point);

    private native void _jni_getLocalMinPointXYZ(FMECoord3D point);

    private native void _jni_getLocalMaxPointXYZ(FMECoord3D point);

    private native void _jni_getLocalMinPoint(IFMEPoint minPoint);

    private native void _jni_getLocalMaxPoint(IFMEPoint maxPoint);

    private native void _jni_setLocalMinPointXYZ(double x, double y, double z);

    private native void _jni_setLocalMaxPointXYZ(double x, double y, double z);

    private native void _jni_setTransformationMatrix(double matrix[][]);

    private native boolean _jni_hasTransformationMatrix();

    private native IFMEBRepSolid _jni_getAsBRepSolidCopy();

    private native void _jni_getTransformationMatrix(double matrix[][]);

    private native void _jni_removeTransformationMatrix();

    private native IFMEExtrusion _jni_getAsExtrusion();

    private native IFMEBRepSolid _jni_getAsBRepSolid();

    private native void _jni_scale(double dxScale, double dyScale, double dzScale);

    private native void _jni_rotate2D(IFMEPoint origin, double angle);

    private native void _jni_offset(IFMEPoint offset);

    private native IFMEMultiCurve _jni_getAsWireframe();

    private native int _jni_classicType();

    private native void _jni_bounds(IFMEPoint minPoint, IFMEPoint maxPoint);

    private native boolean _jni_is3D();

    private native void _jni_force2D();

    private native void _jni_force3D(double zValue);

    private native double _jni_getArea();

    private native boolean _jni_isCollection();

    private native void _jni_getMeasureNames(IFMEStringArray names);

    private native void _jni_clearMeasures();

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(String measureName);

    private native void _jni_renameMeasure(String oldMeasureName, String newMeasureName);

    private native boolean _jni_hasMeasures();

    private native boolean _jni_measureExists(String name);

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_getAttributeNames(IFMEStringArray names);

    private native void _jni_removeAttributes(String pattern);

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry fromGeom, boolean allAttr, String pattern, String newPattern);

    private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean allAttr, String pattern, String newPattern);

    private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean allAttr, String pattern, String newPattern);

    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean allAttr, IFMEStringArray nameList, String newPattern);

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

    private native void _jni_deleteName();
}
