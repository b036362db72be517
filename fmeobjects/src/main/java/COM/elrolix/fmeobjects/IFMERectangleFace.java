package COM.elrolix.fmeobjects;

/**
 * Surface described by two local corner points plus an optional transformation matrix, which can
 * be set, tested, read or removed, and turned into a face copy.
 */
public interface IFMERectangleFace extends IFMESimpleSurface {
	FMECoord3D getLocalFirstPointXYZ();
	FMECoord3D getLocalSecondPointXYZ();
	void setLocalFirstPointXYZ(FMECoord3D c1);
	void setLocalSecondPointXYZ(FMECoord3D c2);
	void setTransformationMatrix(double[][] dTwoDArray);
	boolean hasTransformationMatrix();
	/**
	 * Fills a caller-allocated two-dimensional array rather than returning a new one.
	 */
	void getTransformationMatrix(double[][] dTwoDArray);
	IFMEFace getAsFaceCopy();
	void removeTransformationMatrix();
	void copyAttributeListToFeature(IFMEFeature pFtr, boolean bDeleteExisting, IFMEStringArray namesArray, String pszLocation);
}
