package COM.elrolix.fmeobjects;

/**
 *  The IFMETriangleFan interface.
 */
public interface IFMETriangleFan extends IFMESimpleSurface {
	/**
	 * getGeometryClass
	 */ 
	int getGeometryClass( );
	/**
	 * numPoints
	 */ 
	int numPoints( );
	/**
	 * getPointsXYZ
	 */ 
	void getPointsXYZ( double[] x, double[] y, double[] z ) throws FMEException;
	/**
	 * getPointAtXYZ
	 */ 
	FMECoord3D getPointAtXYZ( int index ) throws FMEException;
	/**
	 * getAsFaceCopyAt
	 */ 
	IFMEFace getAsFaceCopyAt( int index );
	/**
	 * getDefaultMeasureValues
	 */ 
	double[] getDefaultMeasureValues( ) throws FMEException;
	/**
	 * getDefaultMeasureValueAt
	 */ 
	double getDefaultMeasureValueAt( int index ) throws FMEException;
	/**
	 * getNamedMeasureValues
	 */ 
	double[] getNamedMeasureValues( String name ) throws FMEException;
	/**
	 * getNamedMeasureValueAt
	 */ 
	double getNamedMeasureValueAt( String name, int index ) throws FMEException;
	/**
	 * setDefaultMeasure
	 */ 
	void setDefaultMeasure( double[] measurements );
	/**
	 * setDefaultMeasureAt
	 */ 
	void setDefaultMeasureAt( int index, double value ) throws FMEException;
	/**
	 * setNamedMeasure
	 */ 
	void setNamedMeasure( String name, double[] measurements );
	/**
	 * getPointsAsLineCopy
	 */ 
	IFMELine getPointsAsLineCopy( );
	/**
	 * appendPointXYZ
	 */ 
	void appendPointXYZ( double x, double y, double z );
	/**
	 * appendPointsXYZ
	 */ 
	void appendPointsXYZ( int nCount, double[] x, double[] y, double[] z );
	/**
	 * setNamedMeasureAt
	 */ 
	void setNamedMeasureAt( String name, int index, double value ) throws FMEException;
}
