package COM.elrolix.fmeobjects;

/**
 * Java wrapper around one native donut geometry. Every native call runs while holding the
 * session's monitor, so calls on objects that share a session never enter the native code at the
 * same time. After dispose() or deleteNative(), session_ is null. Any later method that locks on
 * it then throws NullPointerException. Only classicType() and the two visitor methods avoid the
 * session themselves.
 */
final class FMEDonut implements IFMEDonut {

    //
    //Members
    //
    private FMESession session_ = null;
    /**
     * Zero means no native object is attached. dispose() and deleteNative() treat it as already
     * released.
     */
    private long nativeHandle_ = 0;
    /**
     * When false, dispose() and deleteNative() skip the native delete and only detach the wrapper.
     * Donuts built by the public-facing constructor start out owning their native object.
     */
    private boolean ownsNativeObject_ = true;

    /**
     * Holds strong references to every iterator handed out by getIterator(), so they stay
     * reachable until destroyIterator() or dispose(). Each iterator is both key and value.
     * Hashtable rejects null keys, so a null iterator can neither be stored nor removed.
     */
    private java.util.Map areaIteratorMap_ = new java.util.Hashtable(20);

    //
    //Access the member variables
    //
    long getNativeHandle() {
        // Returns 0 once the donut has been disposed or deleted.
        return nativeHandle_;
    }

    /**
     * Only matters before dispose() or deleteNative(). After either one the handle is already 0
     * and the flag is no longer read.
     */
    void setOwnsNative(boolean ownsNative) {
        ownsNativeObject_ = ownsNative;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
     * Removing an iterator that is not in the map does nothing. Passing null throws
     * NullPointerException from Hashtable.
     */
    void removeAreaIteratorReference(Object itor) {
        //
        //This function removes the reference added by getIterator()
        //
        synchronized (areaIteratorMap_) {
            areaIteratorMap_.remove(itor);
        }
    }

    /**
     * Locks are taken in this order: this object, then the map, then the session (inside
     * destroyIterator). Code that needs more than one of them should keep the same order, or it
     * risks deadlock against this method.
     */
    synchronized void disposeIterators() {
        synchronized (areaIteratorMap_) {
            //iterate over a copy, since destroyIterator() removes entries from the map
            for (java.util.Iterator iter = new java.util.ArrayList(areaIteratorMap_.values()).iterator(); iter.hasNext(); ) {
                // Entries were put in only by getIterator(), so every value here is an iterator
                // this donut created.
                IFMESimpleAreaIterator itor = (IFMESimpleAreaIterator) iter.next();
                destroyIterator(itor);
                itor = null;
            }
            // If any destroyIterator() call throws, the loop stops and this clear is never
            // reached. The iterators not yet destroyed then stay in the map.
            areaIteratorMap_.clear();
        }
    }

    //
    //Constructors
    //
    /**
     * Constructor used to create a FMEDonut created by the native code
     */
    FMEDonut(FMESession session, long donutHandle) {
        // Used when the native code hands back a donut. The wrapper owns the native object by
        // default until setOwnsNative(false) is called.
        session_ = session;
        nativeHandle_ = donutHandle;
    }

    /**
     * Leaves session_ null and the handle at 0. On such an instance, dispose() and deleteNative()
     * do nothing, and methods that lock on the session throw NullPointerException.
     */
    private FMEDonut() {
    }

    //
    //Native methods
    //
    private native void _jni_delete();

    //call this instead of dispose()
    synchronized void deleteNative() {
        // Uses the same guard as dispose(), so calling this twice or after dispose() does nothing.
        // Unlike dispose(), it neither destroys outstanding iterators nor removes the donut from
        // the session's geometry tools.
        if (null != session_ && 0 != nativeHandle_) {
            //
            //Delete the donut
            //
            if (ownsNativeObject_) {
                // Holding both this object's monitor and the session's keeps the native delete
                // from overlapping disposeIterators() or another native call in the same session.
                synchronized (session_) {
                    _jni_delete();
                }
            }
            // The handle is zeroed even when the native object was not deleted here. From now on
            // this wrapper no longer refers to a native object it does not own.
            nativeHandle_ = 0;
            session_ = null;
        }
    }

    /**
     * Get the outer boundary of the donut as a Curve. This curve contains a reference to the
     * outer boundary curve in the donut and should only be used as a pass by value parameter
     * to facilitate iteration over the boundaries of the donut.
     *
     * @return Reference to the outer boundary curve
     */
    public IFMECurve getOuterBoundaryAsCurve() {
        IFMECurve returnCurve;
        // Throws NullPointerException if the donut was already disposed, as does every method that
        // locks on session_.
        synchronized (session_) {
            returnCurve = _jni_getOuterBoundaryAsCurve();
        }
        // The returned curve refers to the outer boundary held inside this donut. It is marked as
        // not owning its native object, the same flag that makes this class skip its own native
        // delete.
        FMEUtil.setOwnsNative(returnCurve, false);
        return returnCurve;
    }

    /**
     * Get the outer boundary of the donut as a SimpleArea. This SimpleArea contains a reference to the
     * outer boundary SimpleArea in the donut and should only be used as a pass by value parameter
     * to facilitate iteration over the boundaries of the donut.
     *
     * @return Reference to the outer boundary SimpleArea
     */
    public IFMESimpleArea getOuterBoundaryAsSimpleArea() {
        IFMESimpleArea returnSimpleArea;
        synchronized (session_) {
            returnSimpleArea = _jni_getOuterBoundaryAsSimpleArea();
        }
        // Marked as not owning its native object for the same reason as in
        // getOuterBoundaryAsCurve(): it refers to the boundary inside this donut.
        FMEUtil.setOwnsNative(returnSimpleArea, false);
        return returnSimpleArea;
    }

    /**
     * Set the outer boundary of the donut from a Curve object.
     *
     * @param curve The FMECurve object containing the outer boundary. A copy of Curve
     *              will become the outer boundary of the donut. If the outer boundary
     *              is not closed, the last point will be automatically duplicated.
     */
    public void setOuterBoundaryCurve(IFMECurve curve) throws FMEException {
        synchronized (session_) {
            _jni_setOuterBoundaryCurve(curve);
        }
        // The flag is changed only after the native call returns. If that call throws, the passed
        // curve keeps whatever ownership flag it had.
        FMEUtil.setOwnsNative(curve, false);
    }

    /**
     * Set the outer boundary of the donut from a SimpleArea object.
     *
     * @param area The FMESimpleArea object containing the outer boundary. A copy of SimpleArea
     *             will become the outer boundary of the donut. If the outer boundary
     *             is not closed, the last point will be automatically duplicated.
     */
    public void setOuterBoundarySimpleArea(IFMESimpleArea area) throws FMEException {
        synchronized (session_) {
            _jni_setOuterBoundarySimpleArea(area);
        }
        // The flag is changed only after the native call returns. If that call throws, the passed
        // area keeps its ownership flag unchanged.
        FMEUtil.setOwnsNative(area, false);
    }

    /**
     * Query the number of inner boundaries in the donut object
     *
     * @return The number of inner boundaries in the donut
     */
    public int numInnerBoundaries() {
        int num;
        synchronized (session_) {
            num = _jni_numInnerBoundaries();
        }
        return num;
    }

    /**
     * Add a boundary to the donut from a FMECurve object. The first and last
     * points of the boundary will be connected automatically if they are not the same.
     *
     * @param boundary The FMECurve object to add as a boundary. A copy of Curve will
     *                 be added to the donut.
     */
    public void addInnerBoundaryCurve(IFMECurve boundary) {
        synchronized (session_) {
            _jni_addInnerBoundaryCurve(boundary);
        }
        // As with the outer-boundary setters, the passed curve's ownership is cleared only once
        // the native add has returned.
        FMEUtil.setOwnsNative(boundary, false);
    }

    /**
     * Add a boundary to the donut from a FMESimpleArea object. The first and last
     * points of the boundary will be connected automatically if they are not the same.
     *
     * @param boundary The FMESimpleArea object to add as a boundary. A copy of SimpleArea will
     *                 be added to the donut.
     */
    public void addInnerBoundarySimpleArea(IFMESimpleArea boundary) {
        synchronized (session_) {
            _jni_addInnerBoundarySimpleArea(boundary);
        }
        // The passed area's ownership is cleared only once the native add has returned.
        FMEUtil.setOwnsNative(boundary, false);
    }

    /**
     * Create an iterator to iterate over the boundaries of a donut.
     *
     * @return A reference to an IFMESimpleAreaIterator object
     */
    public IFMESimpleAreaIterator getIterator() {
        // The iterator is built against the current session before the lock is taken.
        FMESimpleAreaIterator itor = new FMESimpleAreaIterator(session_);
        synchronized (session_) {
            _jni_getIterator(itor);
        }
        itor.setParent(this);

        //add a reference to the iterator object to a hashtable so it does not get garbage collected.
        //The iterator is removed from the hashtable only after its destroyIterator() is invoked. When the donut gets
        //disposed, the iterators that were not destroyed with a call to destroyIterator are destroyed as well.
        synchronized (areaIteratorMap_) {
            // The iterator is tracked only after the native call succeeds. If _jni_getIterator
            // throws, nothing is left in the map for dispose() to destroy later.
            areaIteratorMap_.put(itor, itor);
        }

        return itor;
    }

    /**
     * Only iterators created by getIterator() may be passed here. The cast to
     * FMESimpleAreaIterator throws ClassCastException for any other implementation, and by then
     * the native destroy has already run. The steps go in this order: native destroy under the
     * session lock, then Java-side cleanUp, then the map entry is dropped last. That keeps the
     * iterator reachable until it is fully cleaned up.
     */
    void destroyIterator(IFMESimpleAreaIterator itor) {
        synchronized (session_) {
            // The native iterator is destroyed under the session lock before any Java-side cleanup
            // runs.
            _jni_destroyIterator(itor);
        }
        //clean up through the concrete iterator object
        ((FMESimpleAreaIterator) itor).cleanUp();

        //Now that the iteration has been complete, get rid of the
        //reference to the iterator so it can be garbage collected
        removeAreaIteratorReference(itor);
    }

    /**
     * Get an inner boundary as a FMECurve object. This object can
     * be passed around as a pass by value parameter to facilitate iteration over
     * the boundaries of the donut.
     *
     * @param boundaryIndex The index of the boundary starting at 0
     * @return A FMECurve object containing the inner boundary
     */
    public IFMECurve getInnerBoundaryAsCurveAt(int boundaryIndex) {
        IFMECurve retval;
        synchronized (session_) {
            // No range check is done in Java, so any index goes straight to the native call. Index
            // 0 is the first inner boundary; the outer boundary is not counted.
            retval = _jni_getInnerBoundaryAsCurveAt(boundaryIndex);
        }
        FMEUtil.setOwnsNative(retval, false);
        return retval;
    }

    /**
     * Get an inner boundary as a FMESimpleArea object. This object can
     * be passed around as a pass by value parameter to facilitate iteration over
     * the boundaries of the donut.
     *
     * @param boundaryIndex The index of the boundary starting at 0
     * @return A FMESimpleArea object containing the inner boundary
     */
    public IFMESimpleArea getInnerBoundaryAsSimpleAreaAt(int boundaryIndex) {
        IFMESimpleArea retval;
        synchronized (session_) {
            // Index 0 is the first inner boundary. There is no range check in Java.
            retval = _jni_getInnerBoundaryAsSimpleAreaAt(boundaryIndex);
        }
        FMEUtil.setOwnsNative(retval, false);
        return retval;
    }

    /**
     * Remove the last inner boundary of the donut as a Curve object.
     *
     * @return A FMECurve object containing the removed inner boundary.
     */
    public IFMECurve removeLastInnerBoundaryAsCurve() {
        IFMECurve retval;
        synchronized (session_) {
            // Unlike the boundary getters, this method does not clear the returned object's
            // ownership flag. The flag stays as the native code set it.
            retval = _jni_removeLastInnerBoundaryAsCurve();
        }
        return retval;
    }

    /**
     * Remove the last inner boundary of the donut as a SimpleArea object.
     *
     * @return A FMESimpleArea object containing the removed inner boundary.
     */
    public IFMESimpleArea removeLastInnerBoundaryAsSimpleArea() {
        IFMESimpleArea retval;
        synchronized (session_) {
            // Unlike the boundary getters, this method does not clear the returned object's
            // ownership flag.
            retval = _jni_removeLastInnerBoundaryAsSimpleArea();
        }
        return retval;
    }

    /**
     * Check to see if a boundary of a donut is oriented properly.
     *
     * @param boundaryIndex The index of the boundary to check. An index of 0 operates
     *                      on the outer boundary, 1 and up operates on inner boundaries
     * @return True if the boundary is oriented properly, false otherwise
     */
    public boolean isOriented(int boundaryIndex) {
        boolean retval;
        synchronized (session_) {
            // Per the documented indexing, 0 here is the outer boundary, which shifts inner
            // boundaries by one. For example, the boundary returned by
            // getInnerBoundaryAsCurveAt(0) is index 1 here.
            retval = _jni_isOriented(boundaryIndex);
        }
        return retval;
    }

    /**
     * Orient a boundary of a donut properly.
     *
     * @param boundaryIndex The index of the boundary to orient. An index of 0 operates
     *                      on the outer boundary, 1 and up operates on inner boundaries
     */
    public void orient(int boundaryIndex) {
        synchronized (session_) {
            // Uses the same indexing as isOriented(): 0 is the outer boundary and inner boundaries
            // start at 1.
            _jni_orient(boundaryIndex);
        }
    }

    /**
     * Reverse the donut (by reversing each boundary). The count of boundaries is
     * unaffected.
     */
    public void reverse() {
        synchronized (session_) {
            _jni_reverse();
        }
    }

    /**
     * Scale the donut by x, y and z. In other words, scale all
     * x-coordinates by x, all y-coordinates by y and all z-coordinates
     * by z.
     *
     * @param x Scale in the X axis.
     * @param y Scale in the Y axis.
     * @param z Scale in the Z axis.
     */
    public void scale(double x, double y, double z) throws FMEException {
        synchronized (session_) {
            _jni_scale(x, y, z);
        }
    }

    /**
     * Rotate the donut on the xy-plane around the given point.
     *
     * @param fmePoint Rotate the geometry around this point
     * @param angle    The rotation angle in degrees
     */
    public void rotate2D(IFMEPoint fmePoint, double angle) throws FMEException {
        synchronized (session_) {
            _jni_rotate2D(fmePoint, angle);
        }
    }

    /**
     * Offset the geometry by the coordinate given. In other words, add the reference
     * point to every coordinate of the geometry.
     *
     * @param referencePoint Add this to all coordinates
     */
    public void offset(IFMEPoint referencePoint) throws FMEException {
        synchronized (session_) {
            _jni_offset(referencePoint);
        }
    }

    /**
     * Accept the visitor from the areaVisitor object.
     *
     * @param areaVisitor An object that implements the IFMEAreaVisitor interface.
     */
    public void acceptAreaVisitor(IFMEAreaVisitor areaVisitor) throws FMEException {
        // Only version 1 visitors are accepted. For a visitor whose getVersion() returns 2, the
        // message ends with "Version 1 expected. Version 2 received". getVersion() is called a
        // second time while building the message.
        if (areaVisitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + areaVisitor.getClass().getName() + ". Version " + 1 + " expected. Version " + areaVisitor.getVersion() + " received", 1, "");
        }
        // The visitor gets this wrapper itself, so anything it calls on the donut goes through the
        // same session lock.
        areaVisitor.visitDonut(this);
    }

    /**
     * Remove duplicate points from the donut.
     *
     * @param removeAll passed to the native implementation
     */
    public void removeDuplicates(boolean removeAll) {
        synchronized (session_) {
            _jni_removeDuplicates(removeAll);
        }
    }

    /**
     * Checks to see if the boundaries of the donut are linear.
     *
     * @return True if the boundaries are linear, false otherwise
     */
    public boolean isBoundaryLinear() {
        boolean retVal;
        synchronized (session_) {
            retVal = _jni_isBoundaryLinear();
        }
        return retVal;
    }

    /**
     * Checks to see if the boundaries are in a plane.
     *
     * @param tolerance The tolerance allowed for deviation from perfect coplanarity
     * @return True if the donut is planar, false otherwise
     */
    public boolean isPlanar(double tolerance) {
        boolean retVal;
        synchronized (session_) {
            retVal = _jni_isPlanar(tolerance);
        }
        return retVal;
    }

    /**
     * Checks to see if every boundary in the donut is convex.
     *
     * @return True if all boundaries are convex, false otherwise.
     */
    public boolean isConvex() {
        // Covers every boundary of the donut, not only the outer one.
        boolean retVal;
        synchronized (session_) {
            retVal = _jni_isConvex();
        }
        return retVal;
    }

    /**
     * Checks to see if all boundaries lie in the given plane.
     *
     * @param planeD    The D value of the plane
     * @param orientVec The orientation vector of the plane
     * @param tolerance The tolerance to use
     * @return True if the donut is in the plane, false otherwise
     */
    public boolean isInPlane(double planeD, FMECoord3D orientVec, double tolerance) {
        boolean retVal;
        synchronized (session_) {
            retVal = _jni_isInPlane(planeD, orientVec, tolerance);
        }
        return retVal;
    }

    /**
     * Return the classic geometry type of the object as an integer.
     *
     * @return The type of the object as an integer.
     */
    public int classicType() {
        // Returns a constant without a native call or the session lock. It therefore still answers
        // after dispose().
        return FMETypes.FME_GEOM_DONUT;
    }

    /**
     * Get the minimum (corner) and maximum (corner) point of the recipient object and
     * update minPoint and maxPoint to reflect them.
     *
     * @param minPoint A loose point reference which will be updated to the minimum corner point
     * @param maxPoint A loose point reference which will be updated to the maximum corner point
     */
    public void bounds(IFMEPoint minPoint, IFMEPoint maxPoint) {
        // The two points are filled in place by the native call, so the caller must supply both.
        synchronized (session_) {
            _jni_bounds(minPoint, maxPoint);
        }
    }

    /**
     * Check to see if any point in the recipient has Z (the z-component of its coordinates).
     *
     * @return True if the object is non-2D, false otherwise.
     */
    public boolean is3D() {
        boolean retVal;
        synchronized (session_) {
            retVal = _jni_is3D();
        }
        return retVal;
    }

    /**
     * Strip the Z (z-component of its coordinates) from every point
     * in the recipient so the object is strictly 2D.
     */
    public void force2D() {
        synchronized (session_) {
            _jni_force2D();
        }
    }

    /**
     * Add z to every point of recipient.
     *
     * @param z Add this value to all coordinates.
     */
    public void force3D(double z) {
        synchronized (session_) {
            // The value goes to the native call unchanged.
            _jni_force3D(z);
        }
    }

    /**
     * Accept the visitor of the geometryVisitor that implements the IFMEGeometryVisitor interface.
     * When an object accept the visitor, it simply tells the visitor that fact and passes itself in.
     * If the visitor is not of the expected version, an FMEException is thrown.
     *
     * @param geometryVisitor An object that implements the IFMEGeometryVisitor interface
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor geometryVisitor) throws FMEException {
        // Applies the same version check as acceptAreaVisitor(), so visitDonut is only reached for
        // a version 1 visitor.
        if (geometryVisitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + geometryVisitor.getClass().getName() + ". Version " + 1 + " expected. Version " + geometryVisitor.getVersion() + " received", 1, "");
        }
        geometryVisitor.visitDonut(this);
    }

    /**
     * Calculate and return the area of the recipient object.
     *
     * @return The area of the recipient object
     */
    public double getArea() {
        double retVal;
        synchronized (session_) {
            retVal = _jni_getArea();
        }
        return retVal;
    }

    /**
     * Delete the object's native memory, destroy any remaining iterators and
     * remove the donut from the session's geometry tools.
     */
    public void dispose() {
        // The null/zero guard makes repeated calls do nothing, because the first call zeroes the
        // handle and clears the session. When the donut does not own its native object, only the
        // native delete is skipped. Iterators are still destroyed and the session's reference is
        // still removed.
        if (null != session_ && 0 != nativeHandle_) {
            //
            //Delete the donut
            //
            if (ownsNativeObject_) {
                synchronized (session_) {
                    _jni_delete();
                }
            }

            //delete iterators and inform the session that this donut has been deleted
            disposeIterators();
            // session_ is cleared only after disposeIterators() and removeDonutReference(),
            // because both go through it. If session_ were cleared first, destroyIterator() would
            // throw NullPointerException on its synchronized block.
            session_.geometryTools().removeDonutReference(this);

            nativeHandle_ = 0;
            session_ = null;
        }
    }

    /**
     * Check to see if this is a collection type.
     *
     * @return true if, and only if, this is a collection type; false otherwise.
     */
    public boolean isCollection() {
        boolean ans;
        synchronized (session_) {
            ans = _jni_isCollection();
        }
        return ans;
    }

    /**
     * Appends the names of all measures found for this object.
     *
     * @param arrayToFill a FMEStringArray object that will be filled with the measure names
     */
    public void getMeasureNames(IFMEStringArray arrayToFill) {
        synchronized (session_) {
            _jni_getMeasureNames(arrayToFill);
        }
    }

    /**
     * Removes the measures from the object.
     */
    public void clearMeasures() {
        synchronized (session_) {
            _jni_clearMeasures();

        }
    }

    /**
     * Remove the default measure from the object
     */
    public void removeDefaultMeasure() {
        synchronized (session_) {
            _jni_removeDefaultMeasure();
        }
    }

    /**
     * Removes the named measure from the object.
     *
     * @param measureName - The name of the measure to remove.
     */
    public void removeMeasure(String measureName) {
        synchronized (session_) {
            _jni_removeMeasure(measureName);
        }
    }

    /**
     * Both names go to the native call unchecked. This method adds no checks of its own for null
     * or for an unknown existing name.
     */
    public void renameMeasure(String existingMeasure, String newMeasureName) {
        synchronized (session_) {
            _jni_renameMeasure(existingMeasure, newMeasureName);
        }
    }

    /**
     * Check if there are any measures for this object.
     *
     * @return true if there are any measures on the object; false otherwise.
     */
    public boolean hasMeasures() {
        boolean ans;
        synchronized (session_) {
            ans = _jni_hasMeasures();
        }
        return ans;
    }

    /**
     * Check if the given measure name exists.
     *
     * @return true if the measure name exist, false otherwise.
     */
    public boolean measureExists(String measureName) {
        // Returning from inside the block releases the session monitor as usual. The result needs
        // no local copy.
        synchronized (session_) {
            return _jni_measureExists(measureName);
        }
    }

    /**
     * Check to see if this geometry has a default measure
     *
     * @return true if a default measure exists, false otherwise
     */
    public boolean defaultMeasureExists() {
        boolean ans;
        synchronized (session_) {
            ans = _jni_defaultMeasureExists();
        }
        return ans;
    }

    /**
     * Appends the names of the attributes to an attribute array.
     *
     * @param arrayToFill a pre-allocated FMEStringArray object that will be filled with the attribute names
     */
    public void getAttributeNames(IFMEStringArray arrayToFill) {
        synchronized (session_) {
            _jni_getAttributeNames(arrayToFill);
        }
    }

    /**
     * Removes the attributes from this object, optionally only those that match the
     * provided pattern.
     *
     * @param pattern used to remove specific attributes.
     */
    public void removeAttributes(String pattern) {
        // The pattern is passed through unchanged; how it is matched is decided by the native
        // code.
        synchronized (session_) {
            _jni_removeAttributes(pattern);
        }
    }

    /**
     * Copies the attributes from the given geometry.
     *
     * @param geometry         the geometry object from which the attributes are to be copied.
     * @param keepExisting     true to indicate that existing attributes should be maintained,
     *                         false to indicate that existing values should be overwritten.
     * @param namePrefixString a string prefix added to the copied attribute names
     * @param nameSuffixString a string suffix added to the copied attribute names
     */
    public void copyAttributesFromGeometry(IFMEGeometry geometry, boolean keepExisting, String namePrefixString, String nameSuffixString) {
        synchronized (session_) {
            _jni_copyAttributesFromGeometry(geometry, keepExisting, namePrefixString, nameSuffixString);
        }
    }

    /**
     * Copies the attributes from the feature passed in.
     *
     * @param feature          the feature object from which the attributes are to be copied
     * @param keepExisting     true to indicate that existing attributes should be maintained,
     *                         false to indicate that attributes with the same name should be overwritten.
     * @param namePrefixString a string prefix added to the copied attribute names
     * @param nameSuffixString a string suffix added to the copied attribute names
     */
    public void copyAttributesFromFeature(IFMEFeature feature, boolean keepExisting, String namePrefixString, String nameSuffixString) {
        synchronized (session_) {
            _jni_copyAttributesFromFeature(feature, keepExisting, namePrefixString, nameSuffixString);
        }
    }

    /**
     * Copies the attributes from the geometry to the feature passed in.
     *
     * @param feature          the feature object to which the attributes are to be copied
     * @param keepExisting     true to indicate that existing attributes should be maintained,
     *                         false to indicate that attributes with the same name should be overwritten.
     * @param namePrefixString a string prefix added to the copied attribute names
     * @param nameSuffixString a string suffix added to the copied attribute names
     */
    public void copyAttributesToFeature(IFMEFeature feature, boolean keepExisting, String namePrefixString, String nameSuffixString) {
        synchronized (session_) {
            _jni_copyAttributesToFeature(feature, keepExisting, namePrefixString, nameSuffixString);
        }
    }

    /**
     * Copies a set of attributes from the given feature. The names of
     * the attributes to be copied are listed in the passed in array.
     *
     * @param feature          the feature whose attributes are to be copied.
     * @param keepExisting     true to indicate that existing attributes should be maintained,
     *                         false to indicate that attributes with the same name should be overwritten.
     * @param attributeList    A FmeStringArray of attribute names to be copied.
     * @param namePrefixString a string prefix added to the copied attribute names
     */
    public void copyAttributeListFromFeature(IFMEFeature feature, boolean keepExisting, IFMEStringArray attributeList, String namePrefixString) {
        synchronized (session_) {
            _jni_copyAttributeListFromFeature(feature, keepExisting, attributeList, namePrefixString);
        }
    }

    /**
     * Retrieve an attribute that is held by the geometry object.
     *
     * @param attrName name of the attribute
     * @return the boolean result of the native lookup
     */
    public boolean getAttribute(String attrName) throws FMEException {
        boolean retVal;
        synchronized (session_) {
            // Returns only the boolean result of the native lookup. The typed getters below return
            // the attribute values themselves.
            retVal = _jni_getAttribute(attrName);
        }
        return retVal;
    }

    /**
     * Retrieve a boolean attribute that is held by the geometry object.
     *
     * @param attrName name of the attribute
     * @return a boolean attribute of the geometry
     */
    public boolean getAttributeBoolean(String attrName) throws FMEException {
        boolean retVal;
        synchronized (session_) {
            retVal = _jni_getAttributeBoolean(attrName);
        }
        return retVal;
    }

    /**
     * Retrieve a string attribute that is held by the geometry object.
     *
     * @param attrName name of the attribute
     * @return a String attribute of the geometry
     */
    public String getAttributeString(String attrName) throws FMEException {
        String retVal;
        synchronized (session_) {
            retVal = _jni_getAttributeString(attrName);
        }
        return retVal;
    }

    /**
     * Retrieve an integer attribute that is held by the geometry object.
     *
     * @param attrName name of the attribute
     * @return an int attribute of the geometry
     */
    public int getAttributeInt(String attrName) throws FMEException {
        int retVal;
        synchronized (session_) {
            retVal = _jni_getAttributeInt(attrName);
        }
        return retVal;
    }

    /**
     * Retrieve a short attribute that is held by the geometry object.
     *
     * @param attrName name of the attribute
     * @return a short attribute of the geometry
     */
    public short getAttributeShort(String attrName) throws FMEException {
        short retVal;
        synchronized (session_) {
            retVal = _jni_getAttributeShort(attrName);
        }
        return retVal;
    }

    /**
     * Retrieve a double attribute that is held by the geometry object.
     *
     * @param attrName name of the attribute
     * @return a double attribute of the geometry
     */
    public double getAttributeDouble(String attrName) throws FMEException {
        double retVal;
        synchronized (session_) {
            retVal = _jni_getAttributeDouble(attrName);
        }
        return retVal;
    }

    /**
     * Retrieve a float attribute that is held by the geometry object.
     *
     * @param attrName name of the attribute
     * @return a float attribute of the geometry
     */
    public float getAttributeFloat(String attrName) throws FMEException {
        float retVal;
        synchronized (session_) {
            retVal = _jni_getAttributeFloat(attrName);
        }
        return retVal;
    }

    /**
     * Assign the value of attrValue to the geometry object's attribute attrName. The
     * value passed in is a boolean.
     *
     * @param attrName  name of the attribute
     * @param attrValue value of the attribute
     */
    public void setAttributeBoolean(String attrName, boolean attrValue) {
        synchronized (session_) {
            _jni_setAttributeBoolean(attrName, attrValue);
        }
    }

    /** Assign the value of attrValue to the geometry object's attribute attrName. The
     * value passed in is a String and must not be null.

     * @param attrName name of the attribute
     * @param attrValue value of the attribute
     */
    public void setAttributeString(String attrName, String attrValue) throws NullPointerException {
        // A null value is rejected here, before the session lock is taken. attrName is not checked
        // and goes to the native call as given.
        if (attrValue == null) {
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized (session_) {
            _jni_setAttributeString(attrName, attrValue);
        }
    }

    /**
     * Assign the value of attrValue to the geometry object's attribute attrName. The
     * value passed in is an integer.
     *
     * @param attrName  name of the attribute
     * @param attrValue value of the attribute
     */
    public void setAttributeInt(String attrName, int attrValue) {
        synchronized (session_) {
            _jni_setAttributeInt(attrName, attrValue);
        }
    }

    /**
     * Assign the value of attrValue to the geometry object's attribute attrName. The
     * value passed in is a short.
     *
     * @param attrName  name of the attribute
     * @param attrValue value of the attribute
     */
    public void setAttributeShort(String attrName, short attrValue) {
        synchronized (session_) {
            _jni_setAttributeShort(attrName, attrValue);
        }
    }

    /**
     * Assign the value of attrValue to the geometry object's attribute attrName. The
     * value passed in is a double.
     *
     * @param attrName  name of the attribute
     * @param attrValue value of the attribute
     */
    public void setAttributeDouble(String attrName, double attrValue) {
        synchronized (session_) {
            _jni_setAttributeDouble(attrName, attrValue);
        }
    }

    /**
     * Assign the value of attrValue to the geometry object's attribute attrName. The
     * value passed in is a float.
     *
     * @param attrName  name of the attribute
     * @param attrValue value of the attribute
     */
    public void setAttributeFloat(String attrName, float attrValue) {
        synchronized (session_) {
            _jni_setAttributeFloat(attrName, attrValue);
        }
    }

    /**
     * Return the type of the attribute.
     *
     * @param attrName name of the attribute
     * @return the type of the attribute
     */
    public int getAttributeType(String attrName) {
        int retVal;
        synchronized (session_) {
            retVal = _jni_getAttributeType(attrName);
        }
        return retVal;
    }

    /**
     * The name is read under the session lock like every other attribute.
     */
    public String getName() throws FMEException {
        String retVal;
        synchronized (session_) {
            retVal = _jni_getName();
        }
        return retVal;
    }

    public void setName(String name) {
        synchronized (session_) {
            _jni_setName(name);
        }
    }

    /**
     * Declares FMEException, so a failure in the native delete can reach the caller.
     */
    public void deleteName() throws FMEException {
        synchronized (session_) {
            _jni_deleteName();
        }
    }

    /**
     * Calculates the D value of a geometry based on a scale value and a reference point.
     *
     * @param scale           The ratio by which D will be multiplied.
     * @param referencePoint  The reference point of the calculation.
     * @return    The value of the D that was calculated.
     */
    public double calculateD(double scale, FMECoord3D referencePoint){
        double ans;
        synchronized (session_) {
            // The reference point is passed through unchanged and the result comes straight from
            // the native code.
            ans = _jni_calculateD(scale, referencePoint);
        }
        return ans;
    }

    //
    //Native methods
    //
    private native IFMECurve _jni_getOuterBoundaryAsCurve();

    private native IFMESimpleArea _jni_getOuterBoundaryAsSimpleArea();

    private native void _jni_setOuterBoundaryCurve(IFMECurve boundary);

    private native void _jni_setOuterBoundarySimpleArea(IFMESimpleArea boundary);

    private native int _jni_numInnerBoundaries();

    private native void _jni_addInnerBoundaryCurve(IFMECurve boundary);

    private native void _jni_addInnerBoundarySimpleArea(IFMESimpleArea boundary);

    private native void _jni_getIterator(IFMESimpleAreaIterator itor);

    private native void _jni_destroyIterator(IFMESimpleAreaIterator itor);

    private native IFMECurve _jni_getInnerBoundaryAsCurveAt(int boundaryIndex);

    private native IFMESimpleArea _jni_getInnerBoundaryAsSimpleAreaAt(int boundaryIndex);

    private native IFMECurve _jni_removeLastInnerBoundaryAsCurve();

    private native IFMESimpleArea _jni_removeLastInnerBoundaryAsSimpleArea();

    private native boolean _jni_isOriented(int boundaryIndex);

    private native void _jni_orient(int boundaryIndex);

    private native void _jni_reverse();

    private native void _jni_scale(double xScale, double yScale, double zScale);

    private native void _jni_rotate2D(IFMEPoint rotatePoint, double rotateAngle);

    private native void _jni_offset(IFMEPoint offsetPoint);

    private native void _jni_removeDuplicates(boolean removeAll);

    private native boolean _jni_isBoundaryLinear();

    private native boolean _jni_isPlanar(double tolerance);

    private native boolean _jni_isConvex();

    private native boolean _jni_isInPlane(double planeD, FMECoord3D orientationVector, double tolerance);

    private native int _jni_classicType();

    private native void _jni_bounds(IFMEPoint minPoint, IFMEPoint maxPoint);

    private native boolean _jni_is3D();

    private native void _jni_force2D();

    private native void _jni_force3D(double zCoord);

    private native double _jni_getArea();

    private native boolean _jni_isCollection();

    private native boolean _jni_hasMeasures();

    private native boolean _jni_measureExists(String measureName);

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_clearMeasures();

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(String measureName);

    private native void _jni_renameMeasure(String existingMeasure, String newMeasureName);

    private native void _jni_getMeasureNames(IFMEStringArray existingNamesArr);

    private native void _jni_getAttributeNames(IFMEStringArray existingNamesArr);

    private native void _jni_removeAttributes(String pattern);

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry, boolean maintainExisting, String prefix, String suffix);

    private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean maintainExisting, String prefix, String suffix);

    private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean maintainExisting, String prefix, String suffix);

    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean maintainExisting, IFMEStringArray attributeList, String namePrefixString);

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

    private native void _jni_setName(String newName);

    private native void _jni_deleteName();

    private native double _jni_calculateD(double scale, FMECoord3D referencePoint);
}
