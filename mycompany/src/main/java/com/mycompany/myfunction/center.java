package com.mycompany.myfunction;

import COM.elrolix.fme.pluginbuilder.IFMEFunction;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMETypes;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.util.ArrayList;

// An implementation of the IFMEFunction interface
// Called by FME when a function is invoked in the Transformer
public class center implements IFMEFunction {

  private IFMEMappingFile mappingFile_ = null;
  private IFMELogFile logFile_ = null;
  private IFMECoordSysManager coordSysMan_ = null;
  private IFMESession session_ = null;

  public center() throws Exception {
  }

  public void initialize(IFMEMappingFile mappingFile,
      IFMELogFile logFile, IFMECoordSysManager coordSysMan,
      IFMESession session) throws Exception {

    mappingFile_ = mappingFile;
    logFile_ = logFile;
    coordSysMan_ = coordSysMan;
    session_ = session;

  }

  public void close() throws Exception {

  }

  public void abort() throws Exception {

  }

  // function execution
  public String execute(IFMEFeature feature, ArrayList parameters)
      throws Exception {

    // Always returned empty; the results go out through the attributes set on the feature.
    String functionResult = ""; // return value

    // Adjust calculation if the first and last vertices of a polygon are equal
    // Tally the list of vertices

    int numPoints = feature.numCoords();
    // Starts at the full coordinate count and drops by one for each skipped closing vertex.
    int vertexCount = feature.numCoords();
    boolean isPolygon = true;
    double sumX = 0.0d;
    double sumY = 0.0d;
    double sumZ = 0.0d;
    double firstX = 0.0d;
    double firstY = 0.0d;
    double firstZ = 0.0d;
    double xAxis = 0.0d;
    double yAxis = 0.0d;
    double zAxis = 0.0d;
    boolean first = true;

    // Check if the feature is a polygon or surface.
    // The calculation is modified if it is.
    if (feature.getGeometryType() == FMETypes.FME_GEOM_POLYGON
        || feature.getGeometryType() == FMETypes.FME_GEOM_DONUT) {
      isPolygon = true;
    } else {
      isPolygon = false;
    }

    // Tally the list of vertices
    for (int i = 0; i < numPoints; i++) {

      xAxis = 0.0d;
      yAxis = 0.0d;
      zAxis = 0.0d;

      // Get the x, y, and z coordinates.
      // The z coordinate is just left at zero if the coordinate is not 3D.
      if (feature.getDimension() == FMETypes.FME_THREE_D) {
        xAxis = feature.getXCoordinate(i);
        yAxis = feature.getYCoordinate(i);
        zAxis = feature.getZCoordinate(i);
      } else {
        xAxis = feature.getXCoordinate(i);
        yAxis = feature.getYCoordinate(i);
      }

      // Only x and y are compared, and exactly; z is ignored. Resetting first makes the next
      // vertex the start of a new ring, so each ring drops its own closing vertex. Example:
      // (0,0),(2,0),(2,2),(0,2),(0,0) sums four vertices to x=4, y=4, giving (1,1).
      if (isPolygon && !first && firstX == xAxis && firstY == yAxis) {
        // Ignore the repeated vertex on closed polygons and multipolygons
        first = true;
        --vertexCount;
      } else {

        sumX = sumX + xAxis;
        sumY = sumY + yAxis;
        sumZ = sumZ + zAxis;

        if (first) {
          firstX = xAxis;
          firstY = yAxis;
          firstZ = zAxis;
          first = false;
        }

      }

    }

    // Avoid division by zero.
    
    if (vertexCount == 0) {
      // This happens when the feature has no coordinates.
      throw new Exception("Attempted to divide by zero.");
    }

    // calculate the centroid and write the value to the attribute fields
    feature.setDoubleAttribute((String) parameters.get(0), sumX
        / vertexCount);
    // Parameters 0, 1 and 2 name the x, y and z attributes, so at least three are required. For 2D
    // features the z value is 0.
    feature.setDoubleAttribute((String) parameters.get(1), sumY
        / vertexCount);
    feature.setDoubleAttribute((String) parameters.get(2), sumZ
        / vertexCount);

    return functionResult;
  }

  // inverse function
  public String inverse(IFMEFeature feature, ArrayList parameters)
      throws Exception {

    // Runs the same centroid calculation again; there is no separate inverse.
    return execute(feature, parameters);

  }

}
