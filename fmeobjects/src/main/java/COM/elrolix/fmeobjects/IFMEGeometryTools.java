/*
 * Declares a factory and editor for IFMEGeometry objects. Most methods return a new geometry,
 * built from raw coordinates, from other geometries, or as a copy of a typed input through one
 * Copy method per type plus the untyped createGeometryCopy. A smaller set returns void and takes
 * the geometry to work on as an argument. createXMLFromGeometry and createGeometryFromXML form a
 * String round trip. Among these, scale, rotate2D, offset, matrixTransform and two surface
 * operations declare FMEException.
 */
package COM.elrolix.fmeobjects;

public interface IFMEGeometryTools
{

    void dispose(); 

    IFMEGeometry createGeometryCopy(IFMEGeometry geom);
    
    void scale(IFMEGeometry geometryA, double sclX, double sclY, double sclZ) throws FMEException;
    
    /**
     * The argument order differs from IFMEFeature.rotate2D. Here the pivot is an IFMEPoint given
     * before the angle, while the feature method takes the angle first and the pivot as two
     * doubles, so porting a call between them means reordering the arguments.
     */
    void rotate2D(IFMEGeometry geometryA, IFMEPoint newCenterPoint, double rotateAngle) throws FMEException;
    
    /**
     * The shift is given as an IFMEPoint, whereas IFMEFeature.offset takes three separate doubles.
     */
    void offset(IFMEGeometry geometryA, IFMEPoint offsetPoint) throws FMEException;
    
    IFMEAggregate createAggregate();
    
    IFMEAggregate createAggregateCopy(IFMEAggregate aggregate);
    
    /**
     * Each centre-point arc builder has one overload taking five doubles (primary axis, secondary
     * axis, rotation, start angle, sweep angle) and one taking FMEArcAttributes in their place.
     * The SE forms add start and end anchor points after those values.
     */
    IFMEArc createArcByCenterPointSE(IFMEPoint center, double primaryAxis, double secondaryAxis, double rot, double startAngle, double sweepAngle, IFMEPoint anchorStart, IFMEPoint anchorEnd);
    
    IFMEArc createArcByCenterPointSE(IFMEPoint center, FMEArcAttributes attrs, IFMEPoint anchorStart, IFMEPoint anchorEnd);
    
    IFMEArc createArcByCenterPoint(IFMEPoint center, double primaryAxis, double secondaryAxis, double rot, double startAngle, double sweepAngle);
    
    IFMEArc createArcByCenterPoint(IFMEPoint center, FMEArcAttributes attrs);
    
    IFMEArc createArcBy3Points(IFMEPoint startPoint, IFMEPoint interiorPoint, IFMEPoint endPoint);
    
    IFMEArc createArcByBulge(IFMEPoint ptA, IFMEPoint ptB, double bulge);
    
    IFMEArc createArcCopy(IFMEArc arcGeometry);
    
    IFMEArea createAreaCopy(IFMEArea areaGeometry);
    
    IFMECurve createCurveCopy(IFMECurve curveGeometry);
    
    /**
     * Takes an explicit vertex count ahead of three parallel coordinate arrays, with the int type
     * last. createTriangleFanXYZ and createTriangleStripXYZ instead put the type first and take no
     * count, and createLineXY and createLineXYZ take a count first and no type.
     */
    IFMEFace createFaceXYZ(int nFaceVertices, double[] xCoords, double[] yCoords, double[] zCoords, int type);
    
    IFMEFace createFaceByLine(IFMELine line, int type);
    
    IFMEFace createFaceByArea(IFMEArea area, int type);    
    
    IFMEFace createFaceCopy(IFMEFace faceGeometry);    
    
    IFMETriangleFan createTriangleFan();    
    
    IFMETriangleFan createTriangleFanXYZ(int type, double[] xCoords, double[] yCoords, double[] zCoords);    
    
    IFMETriangleFan createTriangleFanCopy(IFMETriangleFan fan);    
    
    IFMETriangleStrip createTriangleStrip(); 
    
    IFMETriangleStrip createTriangleStripXYZ(int type, double[] xCoords, double[] yCoords, double[] zCoords);    
    
    IFMETriangleStrip createTriangleStripCopy(IFMETriangleStrip strip);

    IFMERectangleFace createRectangleFace(); 

    /**
     * Bounds are given as all three minima and then all three maxima. createBoxXYZ and both
     * WithTransformationMatrix variants for rectangles and boxes use the same order.
     */
    IFMERectangleFace createRectangleFaceXYZ(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax); 

    IFMERectangleFace createRectangleFaceCopy(IFMERectangleFace rectangle);
    
    IFMESurface createSurfaceCopy(IFMESurface surface);
    
    IFMESimpleSurface createSimpleSurfaceCopy(IFMESimpleSurface simpleSurface);
    
    IFMECompositeSurface createCompositeSurface();
    
    IFMECompositeSurface createCompositeSurfaceCopy(IFMECompositeSurface compositeSurface);
    
    IFMEMultiSurface createMultiSurface();
    
    IFMEMultiSurface createMultiSurfaceCopy(IFMEMultiSurface multiSurface);

    IFMEExtrusion createExtrusionByFace(IFMEFace face, double[] extrusionVector); 

    IFMEExtrusion createExtrusionCopy(IFMEExtrusion extrusionSolid); 

    IFMEBox createBox(); 
    
    IFMEBox createBoxCopy(IFMEBox copyBox);
    
    IFMEBox createBoxXYZ(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax);
    
    IFMEBRepSolid createBRepSolidBySurface(IFMESurface baseSurface);

    IFMEBRepSolid createBRepSolidCopy(IFMEBRepSolid brepSolid);
    
     /**
      * The operator is a plain int placed between the two operands, and this interface declares no
      * constants for its values.
      */
     IFMECSGSolid createCSGSolidBySolidsAndOperator(IFMESolid solidLhs, int csgOperator, IFMESolid solidRhs);
         
     IFMECSGSolid createCSGSolid(IFMESolid lhsSolid);
         
      IFMECSGSolid createCSGSolidCopy(IFMECSGSolid copySolid);
         
      IFMECompositeSolid createCompositeSolid();
         
      IFMECompositeSolid createCompositeSolidCopy(IFMECompositeSolid compositeSolid);
    
    IFMEMultiSolid createMultiSolid();
    
    IFMEMultiSolid createMultiSolidCopy(IFMEMultiSolid multiSolid);

     IFMESimpleSolid createSimpleSolidCopy(IFMESimpleSolid simpleSolid);
            
     IFMESolid createSolidCopy(IFMESolid srcSolid);
                     
     /**
      * closeCurve through extendToCurve return void and declare no checked exception, so the
      * caller gets neither a result nor a declared failure from them.
      */
     void closeCurve(IFMECurve curve);    
    
    void extendToPoint(IFMECurve curve, IFMEPoint targetPoint);
    
    void appendCurve(IFMECurve sourceCurve, IFMECurve appendCurve);
    
    void extendToCurve(IFMECurve sourceCurve, IFMECurve targetCurve);
    
    IFMELine convertToLine(IFMECurve sourceCurve);
    
    IFMEDonut createDonutByCurve(IFMECurve donutEdge);

    IFMEDonut createDonutBySimpleArea(IFMESimpleArea firstArea);
    
    IFMEDonut createDonutCopy(IFMEDonut copyDonutGeometry);
    
    IFMEEllipse createEllipseByArc(IFMEArc ellipseArc);
    
    IFMEEllipse createEllipseCopy(IFMEEllipse ellipseGeometry);
    
    IFMEEllipse createEllipseByCenterPoint(IFMEPoint centerPoint, double primaryRadius, double secondaryRadius, double rotationAngle, int accuracyControl);
    
    IFMELine createLine();
    
    IFMELine createLineWithD(boolean is3D);
    
    IFMELine createLineXY(int nPoint, double x[], double y[]);
    
    IFMELine createLineXYZ(int nPoint, double x[], double y[], double z[]);
    
    IFMELine createLineCopy(IFMELine lineGeometry);    
    
    IFMEMultiArea createMultiArea();
    
    IFMEMultiArea createMultiAreaCopy(IFMEMultiArea multiAreaGeometry);
    
    /**
     * Each FromAggregate builder takes an IFMEAggregate and returns a typed multi geometry.
     * createMultiAreaFromAggregate and three others follow this shape, for areas, curves, points
     * and text.
     */
    IFMEMultiArea createMultiAreaFromAggregate(IFMEAggregate fusedGeometry);
    
    IFMEMultiCurve createMultiCurve();
    
    IFMEMultiCurve createMultiCurveCopy(IFMEMultiCurve multiCurveGeometry);
    
    IFMEMultiCurve createMultiCurveFromAggregate(IFMEAggregate aggregate);
    
    IFMEMultiPoint createMultiPoint();
    
    IFMEMultiPoint createMultiPointCopy(IFMEMultiPoint multiPointGeometry);
    
    IFMEMultiPoint createMultiPointFromAggregate(IFMEAggregate fusedGeometry);
    
    IFMEMultiText createMultiText();
    
    IFMEMultiText createMultiTextCopy(IFMEMultiText multiTextGeometry);
    
    IFMEMultiText createMultiTextFromAggregate(IFMEAggregate fusedGeometry);
    
    IFMENull createNull();
    
    IFMENull createNullCopy(IFMENull nullGeometry);
        
    IFMEPath createPath();
    
    IFMEPath createPathCopy(IFMEPath pathGeometry);
    
    IFMEPoint createPoint();
    
    IFMEPoint createPointXY(double xValue, double yValue);
    
    IFMEPoint createPointXYZ(double xValue, double yValue, double zValue);
    
    IFMEPoint createPointCopy(IFMEPoint pointGeometry);

    IFMEPolygon createPolygonByCurve(IFMECurve perimeter);
    
    IFMEPolygon createPolygonCopy(IFMEPolygon polygonGeometry);
    
    IFMESegment createSegmentCopy(IFMESegment segmentGeometry);
    
    IFMESimpleArea createSimpleAreaByCurve(IFMECurve firstCurve);
    
    IFMESimpleArea createSimpleAreaCopy(IFMESimpleArea simplePolygon);    
    
    IFMEText createTextByLocation(IFMEGeometry location, String text, double width, double height);
    
    IFMEText createTextCopy(IFMEText textGeometry);
    
    IFMEGeometry createGeometryFromXML(String xmlString);    

    /**
     * All three refine methods share an int attrBoolFlags argument. refineArea and refineCurve
     * keep their typed input and return type, where refineGeometry works on the general
     * IFMEGeometry.
     */
    IFMEGeometry refineGeometry(IFMEGeometry geometry, int attrBoolFlags);
    
    IFMEArea refineArea(IFMEArea areaGeometry, int attrBoolFlags);    

    IFMECurve refineCurve(IFMECurve curveGeometry, int attrBoolFlags);
    
    String createXMLFromGeometry(IFMEGeometry geometry);

    void extendToPointXY(IFMECurve currentCurve, double xValue, double yValue);
    
    void extendToPointXYZ(IFMECurve currentCurve, double xValue, double yValue, double zValue);
    
    void setArcRotation(IFMEArc arcGeometry, double newRotationAngle);
    
    void setArcPrimaryRadius(IFMEArc arcGeometry, double newPrimaryRadius);    
    
    void setArcSecondaryRadius(IFMEArc arcGeometry, double newSecondaryRadius);
    
    void setArcSweepAngle(IFMEArc arcGeometry, double newSweepAngle);

    IFMEGeometry join(IFMEGeometry refGeomA, IFMEGeometry refGeomB, boolean flatten);
    
    /**
     * Three independent booleans choose which kinds of nesting are recursed into, so one geometry
     * can be counted under eight combinations.
     */
    int getPartCount(IFMEGeometry geom, boolean recurseAggregates, boolean recursePolygons, boolean recurseMultis); 

    IFMEText createTextByLocationEncoded(IFMEGeometry location,
            String text, String encoding, double width, double height); 
    
    void closeCurve3D(IFMECurve curve, int stringRule); 
    
    /**
     * The signature does not fix the size of the double[][] matrix. The same holds for the face
     * builders' WithTransformationMatrix forms and IFMEMesh.setTransformationMatrix.
     */
    IFMERectangleFace createRectangleFaceXYZWithTransformationMatrix(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax, double tmatrix[][]); 


    IFMEBox createBoxXYZWithTransformationMatrix(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax, double tmatrix[][]); 
    
    IFMEGeometry triangulateToSurface( IFMEGeometry ifmeGeomToTri); 
    
    IFMEGeometry force2D( IFMEGeometry ifmeGeometry2D); 

    void closeArcAsEllipse( IFMEArc ifmeArcToClose); 

    IFMEFace createFaceXYZWithTransformationMatrix( int nFaceVertices,  double[] pX,  double[] pY,
            double[] pZ,  int faceOrientation, double[][] tmatrix); 

    IFMEFace createFaceByLineWithTransformationMatrix( IFMELine pLine,
            int faceOrientation, double[][] pXformMatrix); 

    IFMEFace createFaceByAreaWithTransformationMatrix( IFMEArea pArea,
            int faceOrientation, double[][] pXformMatrix); 

    IFMEArc createArcByRadius( IFMEPoint startNode,  IFMEPoint endNode,  double r,  boolean isShortArc);

    IFMEMesh createMesh();

    IFMEMesh createMeshCopy( IFMEMesh geometry);

    IFMEAppearance createAppearance();

    IFMETexture createTexture();

    /**
     * Takes twelve scalar coefficients named a through l and returns an IFMEGeometry.
     * IFMEFeature.matrixTransform takes four coefficients and matrixTransform3D takes nine, and
     * both of those return void.
     */
    IFMEGeometry matrixTransform( IFMEGeometry ifmeGeomA, double a, double b,
            double c, double d, double e, double f, double g, double h,
            double i, double j, double k, double l) throws FMEException;


    IFMESurface applyTransformationToTextureCoordinates(  IFMESurface textureSurface, boolean transformMaterialTextureCoordinates) throws FMEException;

    /**
     * Returns void and receives both output surfaces as arguments alongside the input, so the
     * caller supplies all three objects.
     */
    void splitDoubleSidedSurface( IFMESurface inputSurface,  IFMESurface outputSurface1,  IFMESurface outputSurface2) throws FMEException;
}
