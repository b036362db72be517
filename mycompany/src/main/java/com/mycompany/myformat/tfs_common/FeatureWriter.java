package com.mycompany.myformat.tfs_common;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEArcAttributes;
import COM.elrolix.fmeobjects.FMECoord3D;
import COM.elrolix.fmeobjects.FMETypes;
import COM.elrolix.fmeobjects.IFMEAggregate;
import COM.elrolix.fmeobjects.IFMEArc;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEDonut;
import COM.elrolix.fmeobjects.IFMEEllipse;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMEGeometry;
import COM.elrolix.fmeobjects.IFMEGeometryTools;
import COM.elrolix.fmeobjects.IFMELine;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMEMultiArea;
import COM.elrolix.fmeobjects.IFMEMultiCurve;
import COM.elrolix.fmeobjects.IFMEMultiPoint;
import COM.elrolix.fmeobjects.IFMEMultiText;
import COM.elrolix.fmeobjects.IFMENull;
import COM.elrolix.fmeobjects.IFMEPath;
import COM.elrolix.fmeobjects.IFMEPoint;
import COM.elrolix.fmeobjects.IFMEPolygon;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmeobjects.IFMEText;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntFunction;

/**
 * Writes features in the layout FeatureReader reads: the version line, the schema definition
 * block ending in END, the coordinate system line, then per feature its type line, its attributes
 * between { and }, and one geometry line; END_FILE closes the file. openBasic writes every feature
 * to the one file named by the dataset; openAdvance writes a file per feature type, named after
 * the type, into the dataset folder. A file is started by its first feature, whose attributes and
 * coordinate system make its header, so no feature means no file.
 */
public final class FeatureWriter{
    private static final String kVersion = "1.0";

    private String writerTypeName_ = null;
    private String writerKeyword_ = null;
    private IFMELogFile logFile_ = null;
    private IFMEGeometryTools fmeGeometryTools_ = null;
    private IFMESession fmeSession_ = null;

    private String dataset_ = "";
    private boolean isAdvance_ = false;
    // The open files by feature type; in basic mode the one file is kept under the empty name.
    private Map<String, PrintWriter> outputFiles_ = new LinkedHashMap<String, PrintWriter>();

    public FeatureWriter(String writerTypeName, String writerKeyword){
      writerTypeName_ = writerTypeName;
      writerKeyword_ = writerKeyword;
    }

    public void init(IFMEMappingFile fmeMapFile,
      IFMELogFile fmeLogFile,
      IFMECoordSysManager coordSysMan,
      IFMESession fmeSession) throws Exception{
      logFile_ = fmeLogFile;
      fmeSession_ = fmeSession;
    }

    /**
     * params element 0 is the .tfs file to write.
     */
    public void openBasic(ArrayList params) throws Exception{
      open(params, false);
    }

    /**
     * params element 0 is the folder to write one .tfs file per feature type into.
     */
    public void openAdvance(ArrayList params) throws Exception{
      open(params, true);
    }

    private void open(ArrayList params, boolean isAdvance) throws Exception{
      fmeGeometryTools_ = fmeSession_.geometryTools();
      dataset_ = (String)params.get(0);
      isAdvance_ = isAdvance;
      logFile_.logMessageString("Opening the " + (isAdvance ? "TFS_VARIABLESCHEMA" : "TFS_FIXEDSCHEMA") +
        " Format File Writer on dataset " + dataset_, FMETypes.FME_INFORM);
      logFile_.logMessageString("Writer Name: " + writerTypeName_, FMETypes.FME_INFORM);
      logFile_.logMessageString("Writer Keyword: " + writerKeyword_, FMETypes.FME_INFORM);
    }

    /**
     * Ends and closes every file written.
     */
    public void closeWriter() throws Exception{
      for (PrintWriter out : outputFiles_.values())
      {
          out.println("END_FILE");
          out.close();
          if (out.checkError())
              throw new Exception("File stream for the Writer cannot be properly closed.");
      }
      outputFiles_.clear();
    }

    /**
     * A feature whose geometry has no TFS keyword is logged and not written.
     */
    public void writeFeature(IFMEFeature fmeFeature) throws Exception{
      StringBuilder geometryLine = new StringBuilder();
      if (!appendGeometry(geometryLine, fmeFeature.getGeometry()))
      {
          logFile_.logMessageString("Geometry of a feature of type " + fmeFeature.getFeatureType() +
            " has no TFS keyword; the feature is not written.", 2);
          return;
      }
      PrintWriter out = outputFile(fmeFeature);
      out.println(quote(fmeFeature.getFeatureType()));
      out.println("{");
      for (String name : attributeNames(fmeFeature))
      {
          String value = fmeFeature.getStringAttribute(name);
          out.println(value.length() == 0 ? quote(name) : quote(name) + " " + quote(value));
      }
      out.println("}");
      out.println(geometryLine.substring(1));
    }

    /**
     * The file the feature goes to, begun with its header when the feature is the first for it.
     */
    private PrintWriter outputFile(IFMEFeature fmeFeature) throws Exception{
      String key = isAdvance_ ? fmeFeature.getFeatureType() : "";
      PrintWriter out = outputFiles_.get(key);
      if (out != null)
          return out;

      File file = isAdvance_ ? new File(dataset_, key + ".tfs") : new File(dataset_);
      out = new PrintWriter(new FileWriter(file));
      outputFiles_.put(key, out);
      out.println(kVersion);
      out.println("FEATURE_SCHEMA_DEFINITION");
      out.println(quote(fmeFeature.getFeatureType()));
      for (String name : attributeNames(fmeFeature))
          out.println(quote(name) + " " + attributeType(fmeFeature, name));
      out.println("END");
      // No coordinate system leaves the line blank.
      String coordSys = fmeFeature.getCoordSys();
      out.println(coordSys.length() == 0 ? "" : quote(coordSys));
      return out;
    }

    /**
     * The feature's attributes in its order, without tfs_type, which the reader sets from the
     * geometry line.
     */
    private ArrayList<String> attributeNames(IFMEFeature fmeFeature){
      ArrayList<String> names = new ArrayList<String>();
      fmeFeature.getAllAttributeNames(names);
      names.remove("tfs_type");
      return names;
    }

    /**
     * A number attribute is declared as the reader declares its geometry attributes; any other is a
     * string, as every value read from a TFS file is.
     */
    private String attributeType(IFMEFeature fmeFeature, String name){
      int type = fmeFeature.getAttributeType(name);
      if (type >= FMETypes.FME_ATTR_INT8 && type <= FMETypes.FME_ATTR_REAL80)
          return "number(31,15)";
      return "string";
    }

    /**
     * Appends a space and the geometry in the reader's keywords; false for a geometry that has
     * none. A null geometry is written as the null keyword.
     */
    private boolean appendGeometry(StringBuilder line, IFMEGeometry geometry) throws Exception{
      if (geometry == null || geometry instanceof IFMENull)
      {
          line.append(" null");
      }
      else if (geometry instanceof IFMEPoint)
      {
          IFMEPoint point = (IFMEPoint)geometry;
          line.append(" point ").append(number(point.getX())).append(' ').append(number(point.getY()));
          if (point.is3D())
              line.append(' ').append(number(point.getZ()));
      }
      else if (geometry instanceof IFMEMultiPoint)
      {
          IFMEMultiPoint multiPoint = (IFMEMultiPoint)geometry;
          return appendParts(line, " multipoint", multiPoint.numPoints(), multiPoint::getPointAt);
      }
      else if (geometry instanceof IFMEArc)
      {
          appendArc(line, (IFMEArc)geometry);
      }
      else if (geometry instanceof IFMELine)
      {
          IFMELine fmeLine = (IFMELine)geometry;
          boolean is3D = fmeLine.is3D();
          line.append(" line ").append(is3D ? 3 : 2);
          for (int i = 0; i < fmeLine.numPoints(); i++)
          {
              FMECoord3D coord = fmeLine.getPointAtXYZ(i);
              line.append(' ').append(number(coord.x)).append(' ').append(number(coord.y));
              if (is3D)
                  line.append(' ').append(number(coord.z));
          }
      }
      else if (geometry instanceof IFMEPath)
      {
          IFMEPath path = (IFMEPath)geometry;
          return appendParts(line, " path", path.numSegments(), path::getSegmentAt);
      }
      else if (geometry instanceof IFMEMultiCurve)
      {
          IFMEMultiCurve multiCurve = (IFMEMultiCurve)geometry;
          return appendParts(line, " multicurve", multiCurve.numCurves(), multiCurve::getCurveAt);
      }
      else if (geometry instanceof IFMEPolygon)
      {
          line.append(" polygon");
          if (!appendGeometry(line, ((IFMEPolygon)geometry).getBoundaryAsCurve()))
              return false;
      }
      else if (geometry instanceof IFMEEllipse)
      {
          line.append(" ellipse");
          appendGeometry(line, ((IFMEEllipse)geometry).getBoundaryAsArc());
      }
      else if (geometry instanceof IFMEDonut)
      {
          IFMEDonut donut = (IFMEDonut)geometry;
          line.append(" donut");
          if (!appendGeometry(line, donut.getOuterBoundaryAsSimpleArea()))
              return false;
          return appendParts(line, "", donut.numInnerBoundaries(), donut::getInnerBoundaryAsSimpleAreaAt);
      }
      else if (geometry instanceof IFMEMultiArea)
      {
          IFMEMultiArea multiArea = (IFMEMultiArea)geometry;
          return appendParts(line, " multiarea", multiArea.numAreas(), multiArea::getAreaAt);
      }
      else if (geometry instanceof IFMEText)
      {
          IFMEText text = (IFMEText)geometry;
          line.append(" text");
          if (!appendGeometry(line, text.getLocation()))
              return false;
          // The two numbers the reader hands createTextByLocation come back as the size and the
          // rotation.
          line.append(' ').append(quote(text.getTextString())).append(' ').append(number(text.getTextSize()))
            .append(' ').append(number(text.getTextRotation()));
      }
      else if (geometry instanceof IFMEMultiText)
      {
          IFMEMultiText multiText = (IFMEMultiText)geometry;
          return appendParts(line, " multitext", multiText.numTexts(), multiText::getTextAt);
      }
      else if (geometry instanceof IFMEAggregate)
      {
          IFMEAggregate aggregate = (IFMEAggregate)geometry;
          return appendParts(line, " aggregate", aggregate.numParts(), aggregate::getPartAt);
      }
      else
      {
          return false;
      }
      line.append(" END");
      return true;
    }

    /**
     * Appends the keyword, the parts and END; false when a part has no keyword.
     */
    private boolean appendParts(StringBuilder line, String keyword, int numParts,
      IntFunction<? extends IFMEGeometry> part) throws Exception{
      line.append(keyword);
      for (int i = 0; i < numParts; i++)
          if (!appendGeometry(line, part.apply(i)))
              return false;
      line.append(" END");
      return true;
    }

    /**
     * Writes the arc in the form optimalArcTypeRetrieval gives: arcbcp with or without its end
     * points, arcbb or arcb3p.
     */
    private void appendArc(StringBuilder line, IFMEArc arc) throws Exception{
      IFMEPoint first = fmeGeometryTools_.createPoint();
      IFMEPoint second = fmeGeometryTools_.createPoint();
      IFMEPoint third = fmeGeometryTools_.createPoint();
      int arcType = arc.optimalArcTypeRetrieval();
      if (arcType == FMETypes.FME_ARC_BY_BULGE)
      {
          double bulge = arc.getPropertiesAsBulge(first, second);
          line.append(" arcbb");
          appendGeometry(line, first);
          appendGeometry(line, second);
          line.append(' ').append(number(bulge));
      }
      else if (arcType == FMETypes.FME_ARC_BY_3_POINTS)
      {
          arc.getPropertiesAs3Points(first, second, third);
          line.append(" arcb3p");
          appendGeometry(line, first);
          appendGeometry(line, second);
          appendGeometry(line, third);
      }
      else
      {
          FMEArcAttributes attributes = new FMEArcAttributes();
          boolean withEnds = arcType == FMETypes.FME_ARC_BY_CENTER_POINT_START_END;
          if (withEnds)
              arc.getPropertiesAsCenteredWithEnds(first, attributes, second, third);
          else
              arc.getPropertiesAsCentered(first, attributes);
          line.append(" arcbcp");
          appendGeometry(line, first);
          line.append(' ').append(number(attributes.primaryRadius)).append(' ').append(number(attributes.secondaryRadius))
            .append(' ').append(number(attributes.rotation)).append(' ').append(number(attributes.startAngle))
            .append(' ').append(number(attributes.sweepAngle));
          if (withEnds)
          {
              appendGeometry(line, second);
              appendGeometry(line, third);
          }
      }
      first.dispose();
      second.dispose();
      third.dispose();
    }

    /**
     * A whole number is written without a decimal point.
     */
    private static String number(double value){
      if (value == Math.rint(value) && Math.abs(value) < 1e15)
          return Long.toString((long)value);
      return Double.toString(value);
    }

    /**
     * Quotes a token as FeatureParser reads it: an empty token, or one that holds whitespace or
     * starts with a quote, goes in double quotes, with each quote in it doubled.
     */
    private static String quote(String token){
      if (token.length() > 0 && token.charAt(0) != '"' && !token.matches("(?s).*\\s.*"))
          return token;
      return "\"" + token.replace("\"", "\"\"") + "\"";
    }
}
