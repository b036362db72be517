package COM.elrolix.fmeobjects;

/**
 * Java wrapper around a native CSG solid, addressed by nativeHandle_. Every native call runs while
 * holding the monitor of session_, so native work for one session happens one call at a time. Any
 * such call made after dispose has cleared session_ throws NullPointerException.
 */
final class FMECSGSolid implements IFMECSGSolid {

    private FMESession session_ = null;
    /**
     * 0L means no native object is attached. deleteNative and dispose both treat it as "nothing to
     * free".
     */
    private long nativeHandle_ = 0L;

    /*
     * Determines if this Java object "owns" the nativeHandle_ underlying
     * FMECSGSolid, or is just a wrapper around an FMECSGSolid that is
     * owned by someone else. Only an owning wrapper deletes the native
     * object.
     */
    private boolean ownsNativeObject_= true;


    /**
     * Get the native handle attached to this object.
     */
    long getNativeHandle() {
        return nativeHandle_;
    }


    /**
     * Sets the native handle attached to this object and
     *  makes this Java object "own" the nativeHandle_.
     */
    void setNativeHandle(long aHandle) {
        // Frees any native object this wrapper still owns before the handle is overwritten, so the
        // old object is not lost. In the constructor the handle is still 0L, so this does nothing.
        deleteNative();
        this.nativeHandle_ = aHandle;
        // Ownership is reset to true even if an earlier setOwnsNative(false) cleared it. Callers
        // that only wrap someone else's object must call setOwnsNative(false) after this.
        setOwnsNative(true);
    }

    /**
     * Specify whether this Java object owns the FMECSGSolid's
     * nativeHandle_.
     */
    void setOwnsNative(boolean bOwnsNative) {
        this.ownsNativeObject_ = bOwnsNative;
    }

    /**
     * Returns true if <code>this</code> java object "owns" the nativeHandle_.
     */
    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    FMECSGSolid(FMESession session, long nativeHandle) {
        // session_ must be assigned before setNativeHandle. deleteNative does nothing while
        // session_ is null.
        this.session_ = session;
        // The new wrapper owns the handle it is given. Call setOwnsNative(false) afterwards if
        // another owner frees it.
        this.setNativeHandle(nativeHandle);
    }


    /**
     * Construct a new FMECSGSolid based on an existing one.
      * 
      * @param session -- the session this solid belongs to
      * @param implementation -- the implementation that is used 
      * to initialize <b>this</b>
      */

    FMECSGSolid(
            FMESession session,
            IFMECSGSolid implementation) {
        this.session_ = session;
        // Locks the given session, so a null session throws NullPointerException before the native
        // call is made.
        synchronized(this.session_) { 
            _jni_initialize(implementation);
        }
        // After initialization the wrapper is marked as owner, so deleteNative and dispose will
        // free the native object.
        ownsNativeObject_ = true;
    }

    private native void _jni_initialize(
            IFMECSGSolid implementation);

    private native void _jni_delete();

    /**
     * An instance built here has session_ null. deleteNative and dispose do nothing for it, and
     * every method that locks the session throws NullPointerException.
     */
    private FMECSGSolid() {

    }

    /**
     * Frees the underlying native FMECSGSolid iff:
     * - it has been allocated, and
     * - this Java object "owns" it.
     * 
     * In either case the native handle is cleared afterwards.
      * 
      * @param none
      * @return none
      */
    synchronized void deleteNative() {
        // With no session there is no lock to take, so the whole method is skipped and the handle
        // is left unchanged.
        if(session_ != null) {
            if(nativeHandle_!= 0L) {
                if(ownsNativeObject_) {
                    synchronized(session_) {
                        // Runs only for an owning wrapper, so a native object owned elsewhere is
                        // never freed through this wrapper.
                        _jni_delete();
                    }
                }
                // The handle is cleared whether or not it was owned. A second call, or a later
                // dispose, then finds 0L and cannot free the same object twice.
                nativeHandle_ = 0L;
            }

         }
    }

    /**
     * Return the geometry's class.
      * 
      * @param none
      * @return a geometry class
      */
    public int getGeometryClass() { return FMETypes.IFMECSGSOLID; }  

    /**
     * Add an operation and a solid to this object.
     * 
     * The operator is one of the set operators and the solid is the new
     * primitive to apply to the existing tree.
     * 
     * After the call, this Java wrapper of <b>solid</b> no longer owns
     * its native object.
      * 
      * @param operation - specified as an ident from geomSolid.h
      * @param solid - IFMESolid instance
      * @return none
      */
    public void addOperatorAndSolid(int operation, IFMESolid solid) {
        // Native calls to add the solid and to release ownership are not in one lock. Only the
        // tree change is serialized with other session work.
        synchronized(session_) {
            _jni_addOperatorAndSolid(operation, solid);
        }
        // Drops ownership only after the native call has returned. Later disposal of solid's
        // wrapper then leaves the native object alone, since this tree now holds it. If the native
        // call throws, this line is not reached and solid keeps ownership.
        FMEUtil.setOwnsNative(solid, false);
    }

    private native void _jni_addOperatorAndSolid(int operation, IFMESolid solid);

    /**
     * Evaluate the CSG tree.
      * 
      * @param none
      * @return the result tree of solids
      */
    public IFMEGeometry evaluateCSG() {
        synchronized(session_) {
            return _jni_evaluateCSG();
        }
    }

    private native IFMEGeometry _jni_evaluateCSG();

    /**
     * Get all the primitives in this tree.
      * 
      * @param primitives - the multi solid that will hold the primitives
      * @return none
      */
    public void getPrimitives(IFMEMultiSolid primitives) {
        synchronized(session_) {
            _jni_getPrimitives(primitives);
        }
    }

    private native void _jni_getPrimitives(IFMEMultiSolid primitives);

    /**
     * Get an iterator reference to traverse this geometry structure in a preorder
     * fashion.
     * <br>
     * Release the returned iterator with {@link #destroyIterator(IFMECSGSolidIterator)}.
      * 
      * @param none
      * @return a iterator reference
      */
    public IFMECSGSolidIterator getPreorderIterator() {
        // The returned iterator must be handed back to destroyIterator on this same solid.
        synchronized(session_) {
            return _jni_getPreorderIterator();
        }
    }

    private native IFMECSGSolidIterator _jni_getPreorderIterator();


    /**
     * Destroy an iterator referencing this geometry. {@link #getPreorderIterator(  ) getPreorderIterator()}
      * 
      * @param iterator - IFMECSGSolidIterator instance
      * @return none
      */
    public void destroyIterator(IFMECSGSolidIterator iterator) {
        synchronized(session_) {
            _jni_destroyIterator(iterator);
        }
    }

    private native void _jni_destroyIterator(IFMECSGSolidIterator iterator);


    /**
     * Scale the geometry around its centre.
      * 
      * @param x - x scale
      * @param y - y scale
      * @param z - z scale
      * @return none
      * @throws FMEException
      */
    public void scale(double x, double y, double z) throws FMEException {
        synchronized(session_) {
            _jni_scale(x, y, z);
        }
    }

    private native void _jni_scale(double x, double y, double z);


    /**
     * Rotate in the XY plane around the top left corner.
      * 
      * @param top_left - A reference to the top_left corner point.
      * @param angle - An angle (in degrees) used to rotate in the XY plane.
      * @return none
      * @throws FMEException
      */
    public void rotate2D(IFMEPoint top_left, double angle)
        throws FMEException
    {
        synchronized(session_) {
            _jni_rotate2D(top_left, angle);
        }
    }

    private native void _jni_rotate2D(IFMEPoint top_left, double angle);


    /**
     * Offset the geometry by a specified delta distance.
      * 
      * @param offset - A reference to the offset point.
      * @return none
      * @throws FMEException
      */
    public void offset(IFMEPoint offset) throws FMEException {
        synchronized(session_) {
            _jni_offset(offset);
        }
    }

    private native void _jni_offset(IFMEPoint offset);


    /**
     * Return the geometry as a multi-curve wireframe.
      * 
      * @param none
      * @return the curve wireframe(s)
      */
    public IFMEMultiCurve getAsWireframe() {
        synchronized(session_) {
            return _jni_getAsWireframe();
        }
    }

    private native IFMEMultiCurve _jni_getAsWireframe();


    /**
     * Accept a visitor to this class.
      * 
      * @param visitor - A reference to a solid visitor.
      * @return none
      * @throws FMEException if the visitor's version is not 1
      */
    public void acceptSolidVisitor(IFMESolidVisitor visitor) throws FMEException {
         // Only visitor version 1 is accepted. No native call is made, so the session is not
         // locked. getVersion is called again to build the message.
         if( visitor.getVersion() != 1 )
         {
              // The numeric argument 1 and the empty string are passed through to FMEException
              // unchanged.
              throw new FMEException( "Incorrect visitor version for " +
                   visitor.getClass().getName() +  ". Version " +
                   1 + " expected. Version " + visitor.getVersion() + " received",
                   1, "" );
         }
         else{
             // Dispatches to the CSG-specific visit, passing this wrapper.
             visitor.visitCSGSolid( this );
         }
    }

    /**
     * Return the classic geometry type of this geometry.
      * 
      * @param none
      * @return one of the values in IFMEGeometry::ClassicTypes
      */
    public int classicType() {
        synchronized(session_) {
            return _jni_classicType();
        }
    }

    private native int _jni_classicType();


    /**
     * Returns the bounding box of the geometry.
      * 
      * @param minPt - A reference to an IFMEPoint that is loaded with the minimum point of the bounding box.
      * @param maxPt - A reference to an IFMEPoint that is loaded with the maximum point of the bounding box.
      * @return none
      */
    public void bounds(IFMEPoint minPt, IFMEPoint maxPt)  {
        synchronized(session_) {
            _jni_bounds(minPt, maxPt);
        }
    }

    private native void _jni_bounds(IFMEPoint minPt, IFMEPoint maxPt);


    /**
     * Return true if this geometry contains at least one 3D coordinate that
     * is not <code>NAN</code> and <code>false</code> otherwise.
      * 
      * @param none
      * @return true/false
      */
    public boolean is3D() {
        synchronized(session_) {
            return _jni_is3D();
        }
    }

    private native boolean _jni_is3D();


    /**
     * Forces all the z coordinates to be <code>NAN</code>.
      * 
      * @param none
      * @return none
      */
    public void force2D() {
        synchronized(session_) {
            _jni_force2D();
        }
    }

    private native void _jni_force2D();


    /**
     * Forces all the z coordinates to be a given value.
      * 
      * @param z - Any valide z value to set to.
      * @return none
      */
    public void force3D(double z) {
        synchronized(session_) {
            _jni_force3D(z);
        }
    }

    private native void _jni_force3D(double z);


    /**
     * Accept a visitor to this class.
      * 
      * @param visitor - A reference to a geometry visitor.
      * @return none
      * @throws FMEException if the visitor's version is not 1
      */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
        throws FMEException 
    {
                  
         // Same version rule as acceptSolidVisitor. Both visitor kinds end in visitCSGSolid.
         if( visitor.getVersion() != 1 )
         {
            throw new FMEException( "Incorrect visitor version for " 
                  +  visitor.getClass().getName() +  ". Version " +
                  1 + " expected. Version " + visitor.getVersion() + " received",
                  1, "" );
         }
         else {
             visitor.visitCSGSolid( this );
         }
    }

    /**
     * Returns surface areas of geometry.
      * 
      * @param none
      * @return surface areas of geometry
      */
    public double getArea() {
        synchronized(session_) {
            return _jni_getArea();
        }
    }

    private native double _jni_getArea();



    /**
     * Dispose all Java and native references to this FMECSGSolid.
     * 
     * <code>dispose</code> allows you to clean up an FMECSGSolid wrapper
     * without Java having to wait for the garbage collector to do so.
     * If the wrapper still holds a native handle, it:
     * <p>
     * - frees the native object if this wrapper "owns" it,
     * - removes this FMECSGSolid's reference from the session's geometry tools,
     * - clears the native handle and the session.
     * @param none
     * @return none
     */
    public void dispose() {
        // If the handle is already 0L (for example after deleteNative or setNativeHandle(0L)),
        // nothing here runs. The session keeps its reference and session_ stays set.
        if(session_ != null) {
            if(nativeHandle_!= 0) {
                if(ownsNativeObject_) {
                    synchronized(session_) {
                        // Freed only when owned. A non-owning wrapper still gets its session
                        // reference removed below.
                        _jni_delete();
                     }
                }
            
            // Must run before session_ is cleared, because it reaches the session through
            // session_. It runs outside the session lock.
            session_.geometryTools().removeCSGSolidReference(this);
            // Clearing the handle and session makes a second dispose a no-op.
            nativeHandle_ = 0;
            // From here on, any method that locks session_ throws NullPointerException.
            session_ = null;
            }
         }
    }


  /* ***********************************************************************
   *                 Default Geometry Implementation                       *
   *************************************************************************/
    /**
     * Tests if the geometry is a collection of geometries or not.
      * 
      * @param none
      * @return  true  - the geometry is a geometry collection.
             false - the geometry is atomic.
      */
    public boolean isCollection() {
        synchronized(session_) {
            return _jni_isCollection();
        }
    }

    private native boolean _jni_isCollection();


    /**
     * Gets all the geometry measures names.
      * 
      * @param names - the measure names array
      * @return none
      */
    public void getMeasureNames(IFMEStringArray names) {
        synchronized(session_) {
            _jni_getMeasureNames(names);
        }
    }

    private native void _jni_getMeasureNames(IFMEStringArray names);

    /**
     * Removes all the measures of the geometry.
      * 
      * @param none
      * @return none
      */
    public void clearMeasures() {
        synchronized(session_) {
            _jni_clearMeasures();
        }
    }

    private native void _jni_clearMeasures();


    /**
     * Removes default measure of the geometry.
      * 
      * @param none
      * @return none
      */
    public void removeDefaultMeasure() {
        synchronized(session_) {
            _jni_removeDefaultMeasure();
        }
    }

    private native void _jni_removeDefaultMeasure();


    /**
     * Removes measure of the geometry.
      * 
      * @param name - the name of measure to remove
      * @return none
      */
    public void removeMeasure(String name) {
        synchronized(session_) {
            _jni_removeMeasure(name);
        }
    }

    private native void _jni_removeMeasure(String name);


    /**
     * Renames a measure of the geometry.
      * 
      * @param oldName - the old name of measure of the geometry
      * @param newName - the new name of measure of the geometry
      * @return none
      */
    public void renameMeasure(String oldName, String newName) {
        synchronized(session_) {
            _jni_renameMeasure(oldName, newName);
        }
    }

    private native void _jni_renameMeasure(String oldName, String newName);


    /**
     * Determines whether or not <code>this</code> geometry has 
     * any measure values set.
      * 
      * @param none
      * @return   true - there are measure value(s) present
                        false - no measure values present
      */
    public boolean hasMeasures() {
        synchronized(session_) {
            return _jni_hasMeasures();
        }
    }

    private native boolean _jni_hasMeasures();


    /**
     * Returns true if this geometry has a measure that matches the given name.
      * 
      * @param name - The name of the measure
      * @return         true - measure exists
      *                  false - measure doesn't exists
      */
    
    public boolean measureExists(String name) {
        synchronized(session_) {
             return _jni_measureExists(name);
        }
    }

    private native boolean _jni_measureExists(String name);


   /**
    * Determines whether or not the default measure has a value set.
     * 
     * @param none
     * @return    true - default measure exists
                     false - default measure doesn't exist
     */
    
    public boolean defaultMeasureExists() {
        synchronized(session_) {
            return _jni_defaultMeasureExists();
        }
    }

    private native boolean _jni_defaultMeasureExists();


    /**
     * Gets all the geometry attribute names.
      * 
      * @param names - the attribute names array
      * @return none
      */
    public void getAttributeNames(IFMEStringArray names) {
        synchronized(session_) {
            _jni_getAttributeNames(names);
        }
    }

    private native void _jni_getAttributeNames(IFMEStringArray names);


    /**
     * Removes attributes of the geometry matching <b>basename</b>.
      * 
      * @param basename - name of attributes of the geometry
      * @return none
      */
    public void removeAttributes(String basename) {
        synchronized(session_) {
            _jni_removeAttributes(basename);
        }
    }

    private native void _jni_removeAttributes(String basename);


    /**
     * Copies attributes from another geometry.
      * 
      * @param other - The geometry to copy from
      * @param removeExistingAttrs - If TRUE, remove all existing geometry attributes, otherwise not
     * @param prepend - What to put in front of the name of the attribute being copied
     * @param append - What to put after the name of the attribute being copied
      * @return none
      */
    public void copyAttributesFromGeometry(
        IFMEGeometry other,
        boolean removeExistingAttrs,
        String prepend,
        String append)
    {
        synchronized(session_) {
            _jni_copyAttributesFromGeometry(other, removeExistingAttrs, prepend, append);
        }
    }

    private native void _jni_copyAttributesFromGeometry(
        IFMEGeometry other, boolean removeExistingAttrs,
        String prepend, String append);


    /**
     * Copies all feature attributes from feature to the geometry.
      * 
      * @param other - The feature to copy from
      * @param removeExistingAttrs - If true, remove all existing geometry attributes, othewise not
     * @param prepend - What to put in front of the name of the attribute being copied
     * @param append - What to put after the name of the attribute being copied
      * @return none
      */
    public void copyAttributesFromFeature(
        IFMEFeature other, 
        boolean removeExistingAttrs, 
        String prepend,
        String append)
    {
        synchronized(session_) {
            _jni_copyAttributesFromFeature(other, removeExistingAttrs, prepend, append);
        }
    }

    private native void _jni_copyAttributesFromFeature(
        IFMEFeature other, boolean removeExistingAttrs,
        String prepend, String append);


    /**
     * Copies all geometry attributes to a feature.
      * 
      * @param other - The feature to copy to
      * @param removeExistingAttrs - If true, remove all existing attributes, othewise not
     * @param prepend - What to put in front of the name of the attribute being copied
     * @param append - What to put after the name of the attribute being copied
      * @return none
      */
    public void copyAttributesToFeature(
            IFMEFeature other, 
            boolean removeExistingAttrs,
            String prepend, 
            String append)
    {
        synchronized(session_) {
            _jni_copyAttributesToFeature(other, removeExistingAttrs, prepend, append);
        }
    }

    private native void _jni_copyAttributesToFeature(
        IFMEFeature other, boolean removeExistingAttrs,
        String prepend, String append);


    /**
     * Copies a list of attributes from feature to the geometry.
      * 
      * @param other - The feature to copy from
      * @param removeExistingAttrs - to remove existing atrributes
      * @param attrs - attribute names to copy
     * @param prepend - what to put in front of the name of the attribute being copied
      * @return none
      */
    public void copyAttributeListFromFeature(
            IFMEFeature other, 
            boolean removeExistingAttrs,
            IFMEStringArray attrs, 
            String prepend)
    {
        synchronized(session_) {
            _jni_copyAttributeListFromFeature(
                other, removeExistingAttrs, attrs, prepend);
        }
    }

    private native void _jni_copyAttributeListFromFeature(
        IFMEFeature other, boolean removeExistingAttrs,
        IFMEStringArray attrs, String prepend);


    /**
     * Retrieves an attribute value as a boolean.
      * 
      * @param name - the name of the attribute
      * @return value of the attribute
      * @throws FMEException
      */
    public boolean getAttribute(String name) throws FMEException {
        synchronized(session_) {
            return _jni_getAttribute(name);
        }
    }

    private native boolean _jni_getAttribute(String name);


    /**
     * Retrieves a boolean attribute value.
      * 
      * @param name - the name of the attribute
      * @return value of the attribute
      * @throws FMEException
      */

    public boolean getAttributeBoolean(String name) throws FMEException {
        synchronized(session_) {
            return _jni_getAttributeBoolean(name);
        }
    }

    private native boolean _jni_getAttributeBoolean(String name);


    /**
     * Retrieves a string attribute value.
      * 
      * @param name - the name of the attribute
      * @return value of the attribute
      * @throws FMEException
      */
    public String getAttributeString(String name) throws FMEException {
        synchronized(session_) {
            return _jni_getAttributeString(name);
        }
    }

    private native String _jni_getAttributeString(String name);


    /**
     * Retrieves an integer attribute value.
      * 
      * @param name - the name of the attribute
      * @return value of the attribute
      * @throws FMEException
      */
    public int getAttributeInt(String name) throws FMEException {
        synchronized(session_) {
            return _jni_getAttributeInt(name);
        }
    }

    private native int _jni_getAttributeInt(String name);


    /**
     * Retrieves a short attribute value.
      * 
      * @param name - the name of the attribute
      * @return value of the attribute
      * @throws FMEException
      */
    public short getAttributeShort(String name) throws FMEException {
        synchronized(session_) {
            return _jni_getAttributeShort(name);
        }
    }

    private native short _jni_getAttributeShort(String name);


    /**
     * Retrieves a double attribute value.
      * 
      * @param name - the name of the attribute
      * @return value of the attribute
      * @throws FMEException
      */
    public double getAttributeDouble(String name) throws FMEException {
        synchronized(session_) {
            return _jni_getAttributeDouble(name);
        }
    }

    private native double _jni_getAttributeDouble(String name);


    /**
     * Retrieves a float attribute value.
      * 
      * @param name - the name of the attribute
      * @return value of the attribute
      * @throws FMEException
      */
    public float getAttributeFloat(String name) throws FMEException {
        synchronized(session_) {
            return _jni_getAttributeFloat(name);
        }
    }

    private native float _jni_getAttributeFloat(String name);


    /**
     * Adds the attribute definition together with its content.
      * 
      * @param name - the name of the attribute
      * @param content - attribute contents
      * @return none
      */
    public void setAttributeBoolean(String name, boolean content) {
        synchronized(session_) {
            _jni_setAttributeBoolean(name, content);
        }
    }

    private native void _jni_setAttributeBoolean(String name, boolean content);


    /**
     * Adds the attribute definition together with its content.
      * 
      * @param name - name of the attribute
      * @param content - attribute contents
      * @return none
     * @throws NullPointerException if content is null
      */
    public void setAttributeString(String name, String content)
                   throws NullPointerException {
        // A null value is rejected in Java before the session is locked. A null name is passed to
        // the native call unchecked.
        if(content == null) {
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized(session_) {
            _jni_setAttributeString(name, content);
        }
    }

    private native void _jni_setAttributeString(String name, String content);


    /**
     * Adds the attribute definition together with its content.
      * 
      * @param name - name of the attribute
      * @param content - attribute contents
      * @return none
      */
    public void setAttributeInt(String name, int content) {
        synchronized(session_) {
            _jni_setAttributeInt(name, content);
        }
    }

    private native void _jni_setAttributeInt(String name, int content);


    /**
     * Adds the attribute definition together with its content.
      * 
      * @param name - name of the attribute
     * @param content - attribute contents
      * @return none
      */
    public void setAttributeShort(String name, short content) {
        synchronized(session_) {
            _jni_setAttributeShort(name, content);
        }
    }

    private native void _jni_setAttributeShort(String name, short content);


    /**
     * Adds the attribute definition together with its content.
      * 
      * @param name - name of the attribute
     * @param content - attribute contents
      * @return none
      */
    public void setAttributeDouble(String name, double content) {
        synchronized(session_) {
            _jni_setAttributeDouble(name, content);
        }
    }

    private native void _jni_setAttributeDouble(String name, double content);


    /**
     * Adds the attribute definition together with its content.
      * 
      * @param name - name of the attribute
     * @param content - attribute contents
      * @return none
      */
    public void setAttributeFloat (String name, float content) {
        synchronized(session_) {
            _jni_setAttributeFloat(name, content);
        }
    }

    private native void _jni_setAttributeFloat(String name, float content);


    /**
     * Returns the type of the named attribute.
      * 
      * @param name - name of the attribute
      * @return the attribute type
      */
    public int getAttributeType(String name) {
        synchronized(session_) {
            return _jni_getAttributeType(name);
        }
    }

    private native int _jni_getAttributeType(String name);


    /**
     * Gets the name value of the geometry (fme_name attribute)
      * 
      * @param none
      * @return name value of the geometry
      * @throws FMEException
      */
    public String getName() throws FMEException {
        synchronized(session_) {
            return _jni_getName();
        }
    }

    private native String _jni_getName();


    /**
     * Sets the name value of the geometry (fme_name attribute)
      * 
      * @param name - new name value
      * @return none
      */
    public void setName(String name) {
        synchronized(session_) {
            _jni_setName(name);
        }
    }

    private native void _jni_setName(String name);


    /**
     * Deletes the name attribute
      * 
      * @param none
     * @return none
      * @throws FMEException
      */
    public void deleteName() throws FMEException {
        synchronized(session_) {
            _jni_deleteName();
        }
    }

    private native void _jni_deleteName();


}
