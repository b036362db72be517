package COM.elrolix.fmeobjects;

/**
 *  The IFMESurface interface.
 */
public interface IFMESurface extends IFMEGeometry {
	/**
	 * getGeometryClass
	 */ 
	int getGeometryClass( );
	/**
	 * scale
	 */ 
	void scale( double x, double y, double z ) throws FMEException;
	/**
	 * rotate2D
	 */ 
	void rotate2D( IFMEPoint pAxis, double angle ) throws FMEException;
	/**
	 * offset
	 */ 
	void offset( IFMEPoint pVector ) throws FMEException;
	/**
	 * getFaceIterator
	 */ 
	IFMEFaceIterator getFaceIterator( );
	/**
	 * destroyFaceIterator
	 */ 
	void destroyFaceIterator( IFMEFaceIterator iterator );
	/**
	 * reverse
	 */ 
	void reverse( );
	/**
	 * getAsWireframe
	 */ 
	IFMEMultiCurve getAsWireframe( );
	/**
	 * acceptSurfaceVisitor
	 */ 
	void acceptSurfaceVisitor( IFMESurfaceVisitor surfaceVisitor ) throws FMEException;
	/**
	 * isPlanar
	 */ 
	boolean isPlanar( double tolerance );
	/**
	 * getAppearanceReference
	 */ 
	int getAppearanceReference( boolean front ) throws FMEException;
	/**
	 * setAppearanceReference
	 */ 
	void setAppearanceReference( int appearanceReference, boolean front ) throws FMEException;
	/**
	 * deleteSide
	 */ 
	void deleteSide( boolean front ) throws FMEException;
	/**
	 * isInPlane
	 */ 
	boolean isInPlane( double pointOnPlaneX, FMECoord3D normal, double tolerance );
	/**
	 * calculateD
	 */ 
	double calculateD( double pointOnPlaneX, FMECoord3D normal );
	/**
	 * sideExists
	 */ 
	boolean sideExists( boolean front );
}
