package COM.elrolix.fmeobjects;

/**
 *  The IFMETexture interface.
 */
public interface IFMETexture {
	/**
	 * cloneTexture
	 */ 
	IFMETexture cloneTexture();
	/**
	 * setRotation
	 */ 
	void setRotation( double angle );
	/**
	 * getRasterReference
	 */ 
	int getRasterReference( );
	/**
	 * setTransformationMatrix
	 */ 
	void setTransformationMatrix( double[][] matrix );
	/**
	 * setRasterReference
	 */ 
	void setRasterReference( int reference );
	/**
	 * removeRasterReference
	 */ 
	void removeRasterReference();
	/**
	 * getRotation
	 */ 
	double getRotation();
	/**
	 * setTextureWrap
	 */ 
	void setTextureWrap( int wrap );
	/**
	 * getCenter
	 */ 
	void getCenter( FMECoord2D vec2d );
	/**
	 * setBorderColor
	 */ 
	void setBorderColor( double r, double g, double b );
	/**
	 * setCenter
	 */ 
	void setCenter( double x, double y );
	/**
	 * setShear
	 */ 
	void setShear( double x, double y );
	/**
	 * hasNonIdentityTransform
	 */ 
	boolean hasNonIdentityTransform();
	/**
	 * setOffset
	 */ 
	void setOffset( double x, double y );
	/**
	 * getTextureWrap
	 */ 
	int getTextureWrap( );
	/**
	 * getTransformationMatrix
	 */ 
	void getTransformationMatrix( double[][] matrix );
	/**
	 * getTransformationMatrixReverse
	 */ 
	void getTransformationMatrixReverse( double[][] matrix );
	/**
	 * getScaling
	 */ 
	void getScaling( FMECoord2D vec2d );
	/**
	 * setScaling
	 */ 
	void setScaling( double x, double y );
	/**
	 * getBorderColor
	 */ 
	void getBorderColor( double[] color );
	/**
	 * getOffset
	 */ 
	void getOffset( FMECoord2D vec2d );
}
