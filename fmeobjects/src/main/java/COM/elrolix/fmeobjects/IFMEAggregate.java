package COM.elrolix.fmeobjects;

/**
 * Recursive collection of FMEGeometry objects ("parts").
 * The parts can be any FMEGeometry object, including recursive FMEAggregates.<br />
 */
public interface IFMEAggregate extends IFMEGeometry
{ 
	/**
	 * Append an existing part to the IFMEAggregate. 
	 * Will do a reference count increment on the part.<br />
	 * @param part IFMEGeometry part to append
	 */
    public void appendPart(IFMEGeometry part);
    /**
     * Returns an iterator over the parts, as an alternative to getPartAt with numParts.
     */
    public IFMEGeometryIterator getIterator();

    /**
	* Retrieve the ith node from the IFMEAggregate–ORDER DEPENDENT.
    * Will do a reference count increment on the part returned.<br />
    * @param index index of the part to retrieve. 0 is the first part.
	*
	* @returns reference	to ith part
	*
    */
    public IFMEGeometry getPartAt(int index);

    /**
	* Retrieves the number of parts in this IFMEAggregate
	*
	* @returns	The number of parts
	*
    */
    public int numParts();
        
    /**
	* Remove the last part from the IFMEAggregate
    * Will do a reference count increment on the part returned.<br />
    * remember to release the part removed.
	*
	* @returns reference	to last part
	*
    */
    public IFMEGeometry removeLastPart();
        
    /**
     * Linearly scale all coordinates of a geometry (all parts in an aggregate).<br />
     * After scaling, a Geometry Instance must be refreshed by calling 
     * <b>IFMESession.refreshManualGeometryInstance</b>.
     *
     * @param sx a value that each X coordinates is multiplied by
     * @param sy a value that each Y coordinates is multiplied by
     * @param sz a value that each Z coordinates is multiplied by
     * @exception FMEException not enough memory or incorrect Geometry types 
     */
    public void scale(double sx, double sy, double sz)
        throws FMEException;
       
    /**
     * Rotate a 2d geometry (all parts in an aggregate)
     *
     * @param point rotation represented using a vector originating at the centroid
     * @param angle The rotation angle (degrees) clockwise
     * @exception FMEException not enough memory or incorrect Geometry types 
     */
    public void rotate2D(IFMEPoint point, double angle)
        throws FMEException;
       
    /**
     * Translate the coordinates of a geometry (all parts in an aggregate)
     * by given amounts in each dimension.
     *
     * @param point IFMEPoint that will be added to each vertex
     * @exception FMEException not enough memory or incorrect Geometry types 
     */
    public void offset(IFMEPoint point)
        throws FMEException;

    /**
	* Test whether or not the IFMEAggregate contains all FMEGeometry objects of the same
	* type as the first object
	*
	* @returns	True if the same type, False if not
	*
    */
    public boolean isAMulti();
    
    /**
    * Test whether the IFMEAggregate consists only of parts that are points, lines 
    * (curves / arc / arcline / textdonut), areas / donuts
    *
    * @returns True if the IFMEAggregate consists of all simple and homogeneous parts. 
            False if not.
    */
    public boolean isSimpleAggregate();
    
    /**
     * Append parts of an existing IFMEAggregate to this one. Will do a reference 
     * count increment on each of the parts retrieved.<br />
     * @param aggregate IFMEAggregate whose parts are appended
     */
    public void appendParts(IFMEAggregate aggregate);

    /**
     * Check whether the IFMEAggregate should be interpreted as a collection of FMEGeometry
     * objects, where each part is a distinct geometry and should be processed
     * independently. By default, aggregate geometries are to be interpreted as a collection.
     *  
     * The method implicitly calls the isAMulti method. If false are returned, the 
     * IFMEAggregate will retain its current class/kind rather than demoting to a single 
     * IFMEAreaMulti or IFMECurveMulti type and the parts will always be processed independently.
     *
     *  @return true if the IFMEAggregate should have its parts processed independently, 
     *           false otherwise.
     */
    public boolean interpretAsIndividualGeometries();

    /**
     * Specify whether the IFMEAggregate should be interpreted as a collection of FMEGeometry
     * objects, where each part is a distinct geometry and should be processed
     * independently. By default, aggregate geometries are to be interpreted as
     * a collection. The API will not allow the IFMEAggregate to be interpreted as an 
     * aggregate if there are illegal part types for IFMEAreaMulti and/or IFMECurveMulti 
     * geometries and this function was called to specify so. The method implicitly 
     * calls the isAMulti method.
     *
     *  @param val Determines whether the parts in this IFMEAggregate should be processed
     *             independently (true) or the IFMEAggregate is treated as an IFMEAreaMulti  
     *             or IFMECurveMulti (false) whichever is applicable.
     */
    public void setToInterpretAsIndividualGeometries(boolean val);

    public boolean hasGeometryInstance (boolean canContainInstances);
    public void setGeometryDefinitionReference (int index)
        throws FMEException;    
    public int getGeometryDefinitionReference ()
        throws FMEException;
    public void setGeometryInstanceLocalOrigin(double x, double y, double z);
    /**
     * The origin is written into the FMECoord3D the caller supplies, since the method returns
     * nothing. The setter takes plain x, y and z values instead.
     */
    public void getGeometryInstanceLocalOrigin(FMECoord3D origin)
        throws FMEException;
    public void setGeometryInstanceMatrix (double[][] localTransform);
    /**
     * The matrix is written into the caller's array, so it must already be allocated; a Java
     * method cannot replace the caller's array reference.
     */
    public void getGeometryInstanceMatrix (double[][] localTransform)
        throws FMEException;
}
