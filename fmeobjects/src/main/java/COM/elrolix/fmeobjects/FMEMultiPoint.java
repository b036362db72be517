package COM.elrolix.fmeobjects;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Java wrapper around a native multipoint geometry identified by nativeHandle_. Every native call
 * is made while holding the session's monitor, so native work on geometries that share a session
 * runs one call at a time. Point iterators handed out by getIterator are tracked in
 * pointIteratorMap_ so that dispose can destroy any that are still open.
 */
final class FMEMultiPoint implements IFMEMultiPoint {

	// Reference to the associated session that this geometry is created from
	private FMESession session_ = null;
	
	// The native handle of the geometry
	private long nativeHandle_ = 0;
	
	// Indicates whether or not this java object will delete the associated
	// native resources when this Java object is disposed
    private boolean ownsNativeObject_ = true;
    
	// The collection of child point iterators
    private Map pointIteratorMap_ = new Hashtable(20);

	/**
	 * Internal function to get the native handle
	 */
	long getNativeHandle() {
		// Returns 0 once dispose or deleteNative has run.
		return nativeHandle_;
	}
	
	/**
	 * Internal method that is used to indicate if this java object
	 * will delete the underlying native resources on deletion.
	 */
	void setOwnsNative(boolean ownsNative) {
		// Decides whether dispose and deleteNative call _jni_delete. appendPart and appendParts
		// set it to false, and removeLastPoint sets it back to true.
		ownsNativeObject_ = ownsNative;
	}
	
	/**
	 * Internal method used to query if this object owns the
	 * associated native resources.
	 */
	boolean getOwnsNative() {
		return ownsNativeObject_;
	}
	
	/**
	 * Guarded by the same map monitor as disposeIterators and getIterator, so a removal never
	 * interleaves with registration or the dispose loop. Removing a handle that is not present
	 * leaves the map unchanged.
	 */
	void removePointIteratorReference(Object iterHandle) {
		synchronized (pointIteratorMap_) {
			pointIteratorMap_.remove(iterHandle);
		}
	}

	/**
	 * Destroys every iterator still registered and then empties the map, so the map is always
	 * empty afterwards. It holds this object's monitor and the map's monitor for the whole loop.
	 */
	synchronized void disposeIterators() {
		synchronized (pointIteratorMap_) {
			Iterator it = new java.util.ArrayList(pointIteratorMap_.values()).iterator();
			while (it.hasNext()) {
				destroyIterator((IFMEPointIterator)it.next());
			}
			
			it = null;
			// Emptying the map drops the references to the iterators just destroyed, so a later
			// dispose or disposeIterators finds nothing left to destroy.
			pointIteratorMap_.clear();
		}
	}

    /**
     * FMEMultiPoint constructor used internally
     */
    FMEMultiPoint(FMESession session, long nativeHandle) {
    	// A zero handle or a null session makes dispose and deleteNative do nothing.
    	session_ = session;
		nativeHandle_ = nativeHandle;
    }

    // Don't allow default constructor
    private FMEMultiPoint() {
    }

	/**
	 * Internal native method used to delete the underlying C++ object
	 */
    private native void _jni_delete();

	/**
	 * Internal method to delete the object
	 */
	synchronized void deleteNative() {
    	// Same once-only guard as dispose. The handle and session are cleared whether or not this
    	// wrapper owned the native object, so a non-owning wrapper simply detaches. Unlike
    	// dispose, this path neither destroys tracked iterators nor unregisters from the session's
    	// geometry tools.
    	if ((session_ != null) && (nativeHandle_ != 0)) {
			if (ownsNativeObject_) {
				synchronized (session_) {
					_jni_delete();
				}
			}
			nativeHandle_ = 0;
			session_ = null;
	    }
	}

	/**
	 * Append a new FMEPoint to the FMEMultiPoint.
	 * @param pt - IFMEPoint to append
	 */
	public void appendPart(IFMEPoint pt) {
		// After the native append, the point's native geometry belongs to this multipoint. The
		// point is therefore marked as not owning it, so disposing pt later will not delete it a
		// second time. The mark is set only after the append returns, so if the append throws, pt
		// keeps ownership. Once this object has been disposed, session_ is null and this
		// synchronized block throws NullPointerException. The same applies to every method here
		// that locks session_.
		synchronized (session_) {
			_jni_appendPoint(pt);
		}
		
		//Need to mark the FMEPoint so it does not clean up the underlying rsGeometry resource.
		FMEUtil.setOwnsNative(pt, false);
	}
	
	/**
	 * Append all the FMEPoints of an FMEMultiPoint to this FMEMultiPoint.
	 * @param pts - FMEMultiPoint whose points are to be appended
	 */
	public void appendParts(IFMEMultiPoint pts) {
	
		// Appending NULL points should "do nothing"
		if (null == pts) {
			return;
		}
		// As in appendPart, ownership passes to this multipoint only after the native append
		// succeeds, and pts is then marked as not owning its native geometry.
		synchronized (session_) {
			_jni_appendMultiPoint(pts);
		}
		
		//Need to mark the FMEMultiPoint so it does not clean up the underlying rsGeometry resource.
		FMEUtil.setOwnsNative(pts, false);
	}

	/**
	 * Get a point iterator that can iterate through the FMEPoints of an FMEMultiPoint.
	 * @return An iterator to iterate over the FMEPoints.
	 */
	public IFMEPointIterator getIterator() {
		// The iterator is built first with this session and is then filled in by the native call.
		// If the native call throws, the iterator is neither parented nor registered.
		FMEPointIterator obj = new FMEPointIterator(session_);
		synchronized (session_) {
			_jni_getIterator(obj);
		}
				
		// Set the parent and store reference
		obj.setParent(this);
    	// Each iterator is stored under itself as key. This lets removePointIteratorReference and
    	// disposeIterators find it later. The map's own monitor guards it, separately from the
    	// session lock.
    	synchronized (pointIteratorMap_) {
    		pointIteratorMap_.put(obj, obj);
    	}
		return obj;
	}
	
	/**
	 * Internal method to delete a PointIterator. This is only called by FMEMultiPoint
	 * to delete PointIterators that were created from this FMEMultiPoint and is not to be
	 * used by FMEPointIterator.dispose().
	 */
	void destroyIterator(IFMEPointIterator ptIt) {
		// The native iterator is destroyed first, then the Java iterator is cleaned up, then it is
		// dropped from the tracking map. This method is intended for iterators created by this
		// multipoint.
		synchronized (session_) {
			_jni_destroyIterator(ptIt);
		}
		((FMEPointIterator)ptIt).cleanUp();
		removePointIteratorReference(ptIt);		
	}

	/**
	 * Get pointer to the FMEPoint at the specified index in the FMEMultiPoint.
	 * @param index The index of interest.
	 * @return IFMEPoint
	 */
	public IFMEPoint getPointAt(int index) {
		// The index is passed to native code unchecked. Range handling for negative or too-large
		// indexes happens on the native side.
		synchronized (session_) {
			return _jni_getPointAt(index);
		}
	}

	/**
	 * Get the number of FMEPoints in the FMEMultiPoint object.
	 * @return int
	 */
	public int numPoints() {
		synchronized (session_) {
			return _jni_numPoints();
		}
	}

	/**
	 * Remove the last FMEPoint in this FMEMultiPoint and return it.
	 * @return IFMEPoint
	 */
	public IFMEPoint removeLastPoint() {
		IFMEPoint ptRet = null;
		
		// The removed point no longer belongs to this multipoint, so ownership is handed back to
		// it below. The caller's object is then responsible for deleting it when disposed.
		synchronized (session_) {
			ptRet =  _jni_removeLastPoint();
		}
		
		//Need to mark the FMEPoint so it owns the underlying rsGeometry resource.
		FMEUtil.setOwnsNative(ptRet, true);
		return ptRet;
	}

	/**
	 * Scale this geometry by the specified amounts.
		 * @param xFactor double - amount to scale the X-coordinates of all points by
		 * @param yFactor double - amount to scale the Y-coordinates of all points by
		 * @param zFactor double - amount to scale the Z-coordinates of all points by
		 * @throws FMEException
	 */
	public void scale(double xFactor, double yFactor, double zFactor) throws
		FMEException {
		synchronized (session_) {
			_jni_scale(xFactor, yFactor, zFactor);
		}
	}

	/**
	 * Rotate the geometry by an angle (in degrees).
		 * @param pt The point about which to rotate the geometry.
		 * @param angle Angle (in degrees) by which to rotate the geometry.
		 */
	public void rotate2D(IFMEPoint pt, double angle) throws FMEException {
		synchronized (session_) {
			_jni_rotate2D(pt, angle);
		}
	}

	/**
	 * Offset the geometry by moving the point passed in to the position specified. For MultiPoints, this applies
	 * only to the first point in the collection.
	 * @param pt The location to which to translate the first point of the geometry.
	 * @throws FMEException
	 */
	public void offset(IFMEPoint pt) throws FMEException {
		synchronized (session_) {
			_jni_offset(pt);
		}
	}

	/**
	 * The classic geometry type of this geometry.
		 * @return 512, the multipoint type
		 */
	public int classicType() {
		// A fixed value with no native call and no session lock, so it still answers after
		// dispose.
		return FMETypes.FME_GEOM_AGGREGATE;
	}

	/**
	 * @return zero area
	 */
	public double getArea() {
		// Always 0.0, computed without native code or the session lock, so it also works after
		// dispose.
		return 0.0;
	}

	/**
	 * Find the minimum and maximum 3D bounding box coordinates for the geometry.
		 * @param ptMin Out - the lowest X, lowest Y, and lowest Z coordinates of the geometry.
		 * @param ptMax Out - the highest X, highest Y, and highest Z coordinates of the geometry.
		 */
	public void bounds(IFMEPoint ptMin, IFMEPoint ptMax) {
		synchronized (session_) {
			_jni_bounds(ptMin, ptMax);
		}
	}

	/**
	 * Answer the question "Are the local sets dimension 3?".
		 * @return if each of the FMEPoints is valid and dimension 3 then true otherwise false.
		 */
	public boolean is3D() {
		synchronized (session_) {
			return _jni_is3D();
		}
	}

	/**
	 * Runs its body only once. The guard fails after the first call because session_ and
	 * nativeHandle_ are reset at the end. The native geometry is deleted only if this wrapper owns
	 * it. Open iterators are always destroyed, and this object is always unregistered from the
	 * session's geometry tools.
	 */
	public void dispose() {
	    if ((session_ != null) && (nativeHandle_ != 0)) {
			if (ownsNativeObject_) {
				synchronized (session_) {
					_jni_delete();
				}
			}
			disposeIterators();
			// This must stay before session_ is set to null below, because it reaches the geometry
			// tools through session_. Moving the reset above this line would make this call throw
			// NullPointerException.
			session_.geometryTools().removeMultiPointReference(this);	
			nativeHandle_ = 0;
			session_ = null;
	    }	
	}

	/**
	 * Set the geometry to force to 2D even if it it initially 3D.  2D polygons and line 
	 * strings maintain any 2D holes.
	 */
	public void force2D() {
		synchronized (session_) {
			_jni_force2D();
		}
	}

	/**
	 * Set the geometry to force to 3D if it is currently 2D.  2D polygons maintain any 2D holes.
	 */
	public void force3D(double zValue) {
		synchronized (session_) {
			_jni_force3D(zValue);
		}
	}

	public boolean isCollection() {
		synchronized (session_) {
			return _jni_isCollection();
		}
	}

	/**
	 * @param gv The visitor to be called.
	 * @throws FMEException
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor gv) throws FMEException {
		// Only visitor version 1 is accepted. Any other version throws FMEException with code 1
		// before the visitor is called. The message reports both the expected and the received
		// version.
		if (gv.getVersion() != 1) {
			throw new FMEException("Incorrect visitor version for " + gv.getClass().getName() + ". Version " + 1 + " expected. Version " + gv.getVersion() + " received", 1, ""); //$NON-NLS-1$
		}

		gv.visitMultiPoint(this);
	
	}

	/* IFMEMeasuredGeometry */
	/**
	 * Get an unordered array of names of measures which currently exist in the geometry.
	 *
	 * @param oStrArr Out - an array filled with the names of the geometry's measure instances.
	 */
	public void getMeasureNames(IFMEStringArray oStrArr) {
		synchronized (session_) {
			_jni_getMeasureNames(oStrArr);
		}
	}

	/**
	 * Remove all of the measure instances from the measured geometry.
	 */
	public void clearMeasures() {
		synchronized (session_) {
			_jni_clearMeasures();
		}
	}

	/**
	 * Remove the default (unnamed) measure from the geometry. A measure's default flag is set to
	 * false when it is copied to an item of a geometry collection.
	 */
	public void removeDefaultMeasure() {
		synchronized (session_) {
			_jni_removeDefaultMeasure();
		}
	}

	/**
	 * Remove a given measure instance from the measured geometry.
	 *
	 * @param measureName Name of the measure instance to remove from the measured geometry. A name of "*"
	 * is synonomous with 'default', and represents the default (unnamed) measure value for
	 * this geometry. It is permissible to reference a measure that currently does not exist.
	 */
	public void removeMeasure(String measureName) {
		synchronized (session_) {
			_jni_removeMeasure(measureName);
		}
	}

	/**
	 * Change the name of one of the measure instances in the measured geometry.
	 *
	 * @param nameFrom Name of the measure instance to be changed. A name of "*" is
	 * synonomous with 'default', and represents the default (unnamed) measure value
	 * for this geometry. It is permissible to reference a measure that currently does not exist.
	 * @param nameTo The name that the measure instance is to be changed to. Measures in the same
	 * instance must have unique names. An error occurs if a measure instance already
	 * exists with this name. Note that all default measures have the same name (i.e. ""), so
	 * if a measure is renamed to the empty string and that measure is not the default
	 * measure, an error occurs.
	 */
	public void renameMeasure(String nameFrom, String nameTo) {
		synchronized (session_) {
			_jni_renameMeasure(nameFrom, nameTo);
		}
	}

	/**
	 * Answer the question "Does the measured geometry have any named measures?".
	 * @return Boolean: true = has one or more named measures, false = no named measures
	 */
	public boolean hasMeasures() {
		synchronized (session_) {
			return _jni_hasMeasures();
		}
	}

	/**
	 * Answer the question "Is there a measure in the geometry with the given name?".
	 *
	 * @param measureName The measure name to be tested for existence. The name "*" tests for the
	 * default measure. The name "" evaluates to false.
	 * @return Boolean: true = there is a measure with the given name, false = not there
	 */
	public boolean measureExists(String measureName) {
		synchronized (session_) {
			return _jni_measureExists(measureName);
		}
	}

	/**
	 * Answer the question "Does the measured geometry have a default (unnamed) measure?".
	 * @return Boolean: true = has a default measure, false = otherwise
	 */
	public boolean defaultMeasureExists() {
		synchronized (session_) {
			return _jni_defaultMeasureExists();
		}
	}

	/* IFMEUserAttributable */
	/**
	 * Return the names of the attributes for this object.
	 *
	 * @param aNames Out -  array of attribute names.
	 */
	public void getAttributeNames(IFMEStringArray aNames) {
		synchronized (session_) {
			_jni_getAttributeNames(aNames);
		}
	}

	/**
	 * Remove the specified attributes from the user attributable.
	 *
	 * @param attrName The name of the attribute to be removed. If the name contains a multi-character
	 * wildcard (*) then a group of attributes can be removed. For example, Foo*
	 * removes all attributes with the text "Foo" at the beginning of their names. Use
	 * a name of "*" to specify all attributes. It is permissible to reference
	 * an attribute that currently does not exist.
	 */
	public void removeAttributes(String attrName) {
		synchronized (session_) {
			_jni_removeAttributes(attrName);
		}
	}

	/**
	 * Copies attributes from a geometry to this user attributable.
	 *
	 * @param obGeom The source geometry from which to copy attributes.
	 * @param preeminent Indicates the preeminence of original attributes in case of a name
	 * conflict during copying. Use TRUE to copy captured values over the
	 * original ones. Use FALSE to leave the original values intact (ie. don't
	 * copy over the original ones). If this setting is FALSE and a name
	 * conflict occurs, a warning is reported.
	 * @param sourceMeas If this is not an empty string, the source measure is copied to a
	 * measure (rather than an attribute) in this user attributable. Note:
	 * It's okay if obGeom is just an ordinary geometry instead of a
	 * measured geometry!
	 * @param destName The name (if any) to be used for the measure attribute that is
	 * created in this user attributable. If this is not specified (typically
	 * meaning that this user attributable is 'ordinary' instead of measured)
	 * the measure is copied as attributes that follow the naming conventions
	 * of GeometryCoercer in the absense of any parameters.
	 */
	public void copyAttributesFromGeometry(IFMEGeometry obGeom, boolean preeminent, String sourceMeas, String destName) {
		synchronized (session_) {
			_jni_copyAttributesFromGeometry(obGeom, preeminent, sourceMeas, destName);
		}
	}

	/**
	 * Copies attributes from a feature to this user attributable.
	 *
	 * @param pFeature The source feature from which to copy attributes.
	 * @param preeminent Indicates the preeminence of original attributes in case of a name
	* conflict during copying. Use TRUE to copy captured values over the
	* original ones. Use FALSE to leave the original values intact (ie. don't
	* copy over the original ones). If this setting is FALSE and a name
	* conflict occurs, a warning is reported.
	 * @param viewPrefix If this is not empty, only attributes that have the same prefix as this
	* are copied over (prefix is determined by scanning up to but not
	* including the viewDelim). If this is the same as the viewDelim, no
	* view is inferred and all attributes are copied over regardless of
	* prefix.
	 * @param attrToCopy Name passed on to the native copy operation.
	 */
	public void copyAttributesFromFeature(IFMEFeature pFeature, boolean preeminent, 
											String viewPrefix, String attrToCopy) {
		synchronized (session_) {
			_jni_copyAttributesFromFeature(pFeature, preeminent, viewPrefix, attrToCopy);
		}
	}

	/**
	 * Copies attribute values from this user attributable to a feature.
	 *
	 * @param pFeature The feature to be filled in with the attribute values.
	 * @param preeminent Indicates the preeminence of original attributes in case of a name
	* conflict during copying. Use TRUE to copy captured values over the
	* original ones. Use FALSE to leave the original values intact (ie. don't
	* copy over the original ones). If this setting is FALSE and a name
	* conflict occurs, a warning is reported.
	 * @param viewPrefix if this prefix is non-empty, view prefixes that are the same as this
	* prefix are truncated off of attributes before copying over to definition.
	* If this is empty, no view prefixes are truncated.
	 * @param measToCopy If this is a non-empty string, the indicated measure is copied into
	* an attribute on the definition. Otherwise, no measure copying whatsoever
	* is done. At present, this is only used for multipoint geometry.
	 */
	public void copyAttributesToFeature(IFMEFeature pFeature, boolean preeminent, 
											String viewPrefix, String measToCopy) {
		synchronized (session_) {
			_jni_copyAttributesToFeature(pFeature, preeminent, viewPrefix, measToCopy);
		}
	}

	/**
	 * Loads attributes into this user attributable by copying them from a feature.
	 *
	 * @param pFeature The feature from which to copy the attributes.
	 * @param preeminent Indicates the preeminence of original attributes in case of a name
	* conflict during copying. Use TRUE to copy captured values over the
	* original ones. Use FALSE to leave the original values intact (ie. don't
	* copy over the original ones). If this setting is FALSE and a name
	* conflict occurs, a warning is reported.
	 * @param pAttrNames An array to be filled in with the names of the attributes
	* are copied into this user attributable (useful for when attributes
	* are reorganized and later re-expanded into a feature before the
	* attributes are deleted). If NULL, no list is kept.
	 * @param viewPrefix If this argument is specified, all attribute names are parsed and
	* renamed if necessary. Each attribute name that has a prefix that isn't
	* the same as this viewPrefix (which should just be the name of a view)
	* has its prefix prepended to it. For example, if viewPrefix is
	* "Editor" and the source feature has attributes named "Foo",
	* "Original_Dataset{" and "Editor{" then the this user attributable
	* will be have attributes "Foo", "Original_Dataset{Foo" and "Editor".
	 */
	public void copyAttributeListFromFeature(IFMEFeature pFeature, boolean preeminent, 
											IFMEStringArray pAttrNames, String viewPrefix) {
		synchronized (session_) {
			_jni_copyAttributeListFromFeature(pFeature, preeminent, pAttrNames, viewPrefix);
		}
	}

	/**
	 * Return the attribute of the indicated name.  Throws FMEException if the value is not  boolean.
	 *
	 * @param attrName Name of the attribute whose value is to be obtained.
	 *
	 * @return the Boolean value of the attribute.
	 */
	public boolean getAttribute(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttribute(attrName);
		}
	}

	/**
	 * Return the attribute of the indicated name and convert to boolean as necessary. Throws FMEException if the value can't be coerced to boolean.
	 *
	 * @param attrName Name of the attribute whose value is to be obtained.
	 *
	 * @return the Boolean value of the attribute.
	 */
	public boolean getAttributeBoolean(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeBoolean(attrName);
		}
	}

	/**
	 * Return the attribute of the indicated name and convert to string as necessary.
	 *
	 * @param attrName Name of the attribute whose value is to be obtained.
	 *
	 * @return a String object of the attribute's value.
	 */
	public String getAttributeString(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeString(attrName);
		}
	}

	/**
	 * Return the attribute of the indicated name and convert to int as necessary. Throws FMEException if the value can't be coerced to int.
	 *
	 * @param attrName Name of the attribute whose value is to be obtained.
	 *
	 * @return the (int) value of the attribute.
	 */
	public int getAttributeInt(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeInt(attrName);
		}
	}

	/**
	 * Return the attribute of the indicated name and convert to short as necessary. Throws FMEException if the value can't be coerced to short.
	 *
	 * @param attrName Name of the attribute whose value is to be obtained.
	 *
	 * @return the short value of the attribute.
	 */
	public short getAttributeShort(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeShort(attrName);
		}
	}

	/**
	 * Return the attribute of the indicated name and convert to double as necessary. Throws FMEException if the value can't be coerced to double.
	 *
	 * @param attrName Name of the attribute whose value is to be obtained.
	 *
	 * @return the double value of the attribute.
	 */
	public double getAttributeDouble(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeDouble(attrName);
		}
	}

	/**
	 * Return the attribute of the indicated name and convert to float as necessary. Throws FMEException if the value can't be coerced to float.
	 *
	 * @param attrName Name of the attribute whose value is to be obtained.
	 *
	 * @return the float value of the attribute.
	 */
	public float getAttributeFloat(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeFloat(attrName);
		}
	}

	/**
	 * Add a boolean attribute.
	 *
	 * @param attrName Name of the attribute being added
	 * @param value Boolean value of the attribute being added
	 */
	public void setAttributeBoolean(String attrName, boolean value) {
		synchronized (session_) {
			_jni_setAttributeBoolean(attrName, value);
		}
	}

	/**
	 * Add a string attribute and copy the value into the attribute.
	 *
	 * @param attrName Name of the attribute being added
	 * @param value of the attribute being added
	 * @throws NullPointerException if value is null
	 */
	public void setAttributeString(String attrName, String value) throws NullPointerException {
		// A null value is rejected here in Java before anything reaches native code. attrName is
		// not checked and is passed through as given.
		if (value == null)
		{
		    throw new NullPointerException("Attribute Value is null"); //$NON-NLS-1$
		}
		synchronized (session_) {
			_jni_setAttributeString(attrName, value);
		}
	}

	/**
	 * Add an integer attribute.
	 *
	 * @param attrName Name of the attribute being added
	 * @param value Integer value of the attribute being added
	 */
	public void setAttributeInt(String attrName, int value) {
		synchronized (session_) {
			_jni_setAttributeInt(attrName, value);
		}
	}

	/**
	 * Add a short attribute.
	 *
	 * @param attrName Name of the attribute being added
	 * @param value short value of the attribute being added
	 */
	public void setAttributeShort(String attrName, short value) {
		synchronized (session_) {
			_jni_setAttributeShort(attrName, value);
		}
	}

	/**
	 * Add a double attribute and copy the double into attribute.
	 *
	 * @param attrName Name of the attribute being added
	 * @param value Double value of the attribute being added
	 */
	public void setAttributeDouble(String attrName, double value) {
		synchronized (session_) {
			_jni_setAttributeDouble(attrName, value);
		}
	}

	/**
	 * Add a float attribute.
	 *
	 * @param attrName Name of the attribute being added
	 * @param value float value of the attribute being added
	 */
	public void setAttributeFloat(String attrName, float value) {
		synchronized (session_) {
			_jni_setAttributeFloat(attrName, value);
		}
	}

	/**
	 * Return the type of the indicated attribute.
	 *
	 * @param attrName Name of the attribute whose type is to be discovered.
	 *
	 * @return the type of the indicated attribute.
	 */
	public int getAttributeType(String attrName)
	{
		synchronized (session_) {
			return _jni_getAttributeType(attrName);
		}
	}

	/* IFMENamedGeometry */
    /**
     * Return the name of this geometry.
	 * @return java.lang.String
     */
    public String getName() throws FMEException {
		synchronized (session_) {
    		return _jni_getName();
		}
    }

	/**
	 * Set the name of this geometry.
	 * @param name String
	 */
	public void setName(String name) {
		synchronized (session_) {
			_jni_setName(name);
		}
	}

	/**
	 * Delete the name of this geometry. It is permissible to call this method if the geometry is not currently named.
	 */
	public void deleteName() throws FMEException {
		synchronized (session_) {
			_jni_deleteName();
		}
	}

	/**
	 * Internal native method used to do the actual work of appendPart
	 */
	private native void _jni_appendPoint(IFMEPoint pt);

	/**
	 * Internal native method used to do the actual work of appendParts
	 */
	private native void _jni_appendMultiPoint(IFMEMultiPoint pts);

	/**
	 * Internal native method used to do the actual work of getIterator
	 */
	private native void _jni_getIterator(IFMEPointIterator ptIt);
	/**
	 * Called only from destroyIterator, within the session lock.
	 */
	private native void _jni_destroyIterator(IFMEPointIterator ptIt);

	/**
	 * Internal native method used to do the actual work of getPointAt
	 */
	private native IFMEPoint _jni_getPointAt(int index);

	/**
	 * Internal native method used to do the actual work of numPoints
	 */
	private native int _jni_numPoints();

	/**
	 * Internal native method used to do the actual work of removeLastPoint
	 */
	private native IFMEPoint _jni_removeLastPoint();

	/**
	 * Internal native method used to do the actual work of scale
	 */
	private native void _jni_scale(double xFactor, double yFactor, double zFactor);

	/**
	 * Internal native method used to do the actual work of rotate2D
	 */
	private native void _jni_rotate2D(IFMEPoint pt, double angle);

	/**
	 * Internal native method used to do the actual work of offset
	 */
	private native void _jni_offset(IFMEPoint pt);

	/**
	 * Internal native method used to do the actual work of bounds
	 */
	private native void _jni_bounds(IFMEPoint ptMin, IFMEPoint ptMax);

	/**
	 * Internal native method used to do the actual work of is3D
	 */
	private native boolean _jni_is3D();

	/**
	 * Internal native method used to do the actual work of force2D
	 */
	private native void _jni_force2D();

	/**
	 * Internal native method used to do the actual work of force3D
	 */
	private native void _jni_force3D(double zValue);

	/**
	 * Internal native method used to do the actual work of isCollection
	 */
	private native boolean _jni_isCollection();

	/* IFMEMeasuredGeometry */
	/**
	 * Internal native method used to do the actual work of hasMeasures
	 */
	private native boolean _jni_hasMeasures();

	/**
	 * Internal native method used to do the actual work of measureExists
	 */
	private native boolean _jni_measureExists(String measureName);

	/**
	 * Internal native method used to do the actual work of defaultMeasureExists
	 */
	private native boolean _jni_defaultMeasureExists();

	/**
	 * Internal native method used to do the actual work of clearMeasures
	 */
	private native void _jni_clearMeasures();

	/**
	 * Internal native method used to do the actual work of removeDefaultMeasure
	 */
	private native void _jni_removeDefaultMeasure();

	/**
	 * Internal native method used to do the actual work of removeMeasure
	 */
	private native void _jni_removeMeasure(String measureName);

	/**
	 * Internal native method used to do the actual work of renameMeasure
	 */
	private native void _jni_renameMeasure(String nameFrom, String nameTo);

	/**
	 * Internal native method used to do the actual work of getMeasureNames
	 */
	private native void _jni_getMeasureNames(IFMEStringArray oStrArr);

	/* IFMEUserAttributable */
	/**
	 * Internal native method used to do the actual work of getAttributeNames
	 */
	private native void _jni_getAttributeNames(IFMEStringArray oStrArr);

	/**
	 * Internal native method used to do the actual work of removeAttributes
	 */
	private native void _jni_removeAttributes(String attrName);

	/**
	 * Internal native method used to do the actual work of copyAttributesFromGeometry
	 */
	private native void _jni_copyAttributesFromGeometry(IFMEGeometry obGeom, boolean preeminent, 
														String sourceMeas, String destName);

	/**
	 * Internal native method used to do the actual work of copyAttributesFromFeature
	 */
	private native void _jni_copyAttributesFromFeature(IFMEFeature obFeature, boolean preeminent, 
														String viewPrefix, String attrToCopy);

	/**
	 * Internal native method used to do the actual work of copyAttributesToFeature
	 */
	private native void _jni_copyAttributesToFeature(IFMEFeature obFeature, boolean preeminent,
														String viewPrefix, String measToCopy);

	/**
	 * Internal native method used to do the actual work of copyAttributeListFromFeature
	 */
	private native void _jni_copyAttributeListFromFeature(IFMEFeature obFeature, boolean preeminent,
														IFMEStringArray oStrArr, String viewPrefix);

	/**
	 * Internal native method used to do the actual work of getAttribute
	 */
	private native boolean _jni_getAttribute(String attrName);

	/**
	 * Internal native method which returns an single boolean attribute's value
	 */
	private native boolean _jni_getAttributeBoolean(String attrName);

	/**
	 * Internal native method used to do the actual work of getAttributeString
	 */
	private native String _jni_getAttributeString(String attrName);

	/**
	 * Internal native method used to do the actual work of getAttributeInt
	 */
	private native int _jni_getAttributeInt(String attrName);

	/**
	 * Internal native method used to do the actual work of getAttributeShort
	 */
	private native short _jni_getAttributeShort(String attrName);

	/**
	 * Internal native method used to do the actual work of getAttributeDouble
	 */
	private native double _jni_getAttributeDouble(String attrName);

	/**
	 * Internal native method used to do the actual work of getAttributeFloat
	 */
	private native float _jni_getAttributeFloat(String attrName);

	/**
	 * Internal native method used to do the actual work of setAttributeBoolean
	 */
	private native void _jni_setAttributeBoolean(String attrName, boolean value);

	/**
	 * Internal native method used to do the actual work of setAttributeString
	 */
	private native void _jni_setAttributeString(String attrName, String value);

	/**
	 * Internal native method which sets an integer attribute's value
	 */
	private native void _jni_setAttributeInt(String attrName, int value);

	/**
	 * Internal native method which sets an short attribute's value
	 */
	private native void _jni_setAttributeShort(String attrName, short value);

	/**
	 * Internal native method which sets an double attribute's value
	 */
	private native void _jni_setAttributeDouble(String attrName, double value);

	/**
	 * Internal native method which sets an float attribute's value
	 */
	private native void _jni_setAttributeFloat(String attrName, float value);
	
	/**
	 * Internal native method which returns an attribute's type
	 */
	private native int _jni_getAttributeType(String attrName);

	/* IFMENamedGeometry */
    /**
     * Internal native method used to do the actual work of getName
     */
    private native String _jni_getName();
	/**
	 * Internal native method used to do the actual work of setName
	 */
	private native void _jni_setName(String newName);
	/**
	 * Internal native method used to do the actual work of deleteName
	 */
	private native void _jni_deleteName();
}
