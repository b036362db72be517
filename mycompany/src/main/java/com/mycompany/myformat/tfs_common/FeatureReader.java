/*
 * Converts a TFS text dataset into FME features and geometries through the FME Objects plugin
 * interfaces. init stores the mapping file, log and coordinate system manager in static fields and
 * keeps the session. openReader then checks the ".tfs" extension, opens the file, takes the
 * coordinate system from the mapping file and calls readHeader, which consumes the version line,
 * skips the schema block and reads the coordinate-system line. Each readFeature call reads a
 * feature-type line, a brace-delimited attribute block and one geometry token list, which
 * readGeometry decodes recursively: extractGeometry cuts out one keyword...END span, a per-type
 * reader builds the geometry, and the shared endIndex field carries positions between them. In
 * variable-schema mode a second stream on the same file lets readVariableSchema return the schema
 * block as one feature.
 */
package com.mycompany.myformat.tfs_common;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.FMETypes;
import COM.elrolix.fmeobjects.IFMEAggregate;
import COM.elrolix.fmeobjects.IFMEArc;
import COM.elrolix.fmeobjects.IFMEArea;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMECurve;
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
import COM.elrolix.fmeobjects.IFMESimpleArea;
import COM.elrolix.fmeobjects.IFMEText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;

public final class FeatureReader{
    /**
     * Set by init and shared by every instance; all logging here goes through gLogFile, so init
     * has to run before openReader or any read method.
     */
    static public IFMELogFile gLogFile=null;
    /**
     * Read only by setCoordSysFromMappingFile, for the COORDINATE_SYSTEM: value.
     */
    static public IFMEMappingFile gMappingFile=null;  
    /**
     * Used by readHeader to define a coordinate system from the OGC definition found on the
     * dataset's coordinate-system line.
     */
    static public IFMECoordSysManager gCoordSysMan=null;   

    private String readerTypeName_ = null;
    private String readerKeyword_ = null;
    /**
     * First token of the header line; it is only written to the log.
     */
    private String versionNum_ = "";
    /**
     * Coordinate system name stamped on each returned feature; the mapping-file value wins, and
     * the dataset's own coordinate-system line is used only while this is null or empty.
     */
    private String coordSys_ = "";
    /**
     * Becomes true once readVariableSchema reaches the END tag; after that the method returns
     * null, so a reader yields at most one schema feature.
     */
    private boolean schemaRead_ = false;

    private IFMESession fmeSession_=null;
    private IFMEGeometryTools fmeGeometryTools_=null;
    private FeatureParser parser_=null;

    private String dataset_ = "";
    /**
     * Stream for the header lines and then the features, read strictly in file order.
     */
    private LineNumberReader inputFile_ = null;    
    /**
     * Opened only in variable-schema mode; it has its own position in the same file, so the schema
     * block can be read without disturbing feature reading on inputFile_.
     */
    private LineNumberReader attrFileSchema_ = null;
    /**
     * readGeometry overwrites this on every call, nested ones included; because the outer
     * assignment runs after the nested calls return, the top-level keyword decides, e.g. a polygon
     * wrapping a line leaves "tfs_polygon".
     */
    private String tfsType = "";
    /**
     * Written by extractGeometry as the index just past the extracted span in the list it was
     * given. The readers that read nested parts save it on entry and put it back before returning
     * a geometry, so after readIntermediateGeometry the caller sees the position within its own
     * list, not one from a deeper level.
     */
    private int endIndex = 0;
    /**
     * Variable-schema mode flag; it decides whether attrFileSchema_ is opened, advanced in
     * readHeader and closed in closeReader.
     */
    private boolean isAdvance_ = false;

    public FeatureReader(String readerTypeName, String readerKeyword){
      // Save the reader type name and keyword
      readerTypeName_ = readerTypeName;
      readerKeyword_ = readerKeyword;     
    }
 
    /*
    * init
    * 
    * Initializes reader by saving the core objects (mapping file, log,
    * coordinate system manager and session).
    */
    public void init(IFMEMappingFile fmeMapFile, 
      IFMELogFile fmeLogFile, 
      IFMECoordSysManager coordSysMan, 
      IFMESession fmeSession) throws Exception{

      // Save the session and log file for easy access from worker functions. Save
      // other objects as needed
      gMappingFile = fmeMapFile;
      gLogFile = fmeLogFile;
      gCoordSysMan = coordSysMan;
      // openReader asks this session for the geometry tools, so it must be set here before
      // openReader runs.
      fmeSession_=fmeSession;
    }

    /**
     * Throws when the path does not exist; otherwise opens the feature stream and, in
     * variable-schema mode, a second independent stream on the same file. isAdvance_ has to be set
     * before this call, which openReader does.
     */
    private void openHelper(File sourceFile) throws Exception{
      // Make sure the source file / datasets exist.
      if(!sourceFile.exists()){
        throw new Exception("Problem accessing source directory " +
          sourceFile.getName() + " or finding TFS source files in it.  " +
          "Source files must be present in directory with '.tfs.' extension " +
          "and named with IDs keyword if used.");
      }

      // Open the data file
      try{
        inputFile_ = new LineNumberReader(new FileReader(sourceFile));
        if(isAdvance_ == true)
        {
            // Both streams start at the first line; readHeader moves each one past the version
            // line.
            attrFileSchema_ =  new LineNumberReader(new FileReader(sourceFile));
        }
      }
      catch(FileNotFoundException e){
        // The message names dataset_, the same path sourceFile was built from.
        throw new Exception("Cannot open source file " + dataset_ + ".");
      }
    }

    /**
     * Expects the dataset path as the first element of params. A name shorter than four characters
     * or not ending in ".tfs" (any letter case) is logged as an error and the method returns
     * without opening anything, leaving inputFile_ null so closeReader does nothing. Otherwise the
     * steps run in a fixed order: open, take the mapping-file coordinate system, then read the
     * header.
     */
    public void openReader(ArrayList params, boolean isAdvance) throws Exception 
    {
      fmeGeometryTools_ = fmeSession_.geometryTools();
      // A fresh parser is created on each open.
      parser_ = new FeatureParser();

      dataset_ = (String)params.get(0);

      File sourceFile = new File(dataset_);

      // Guards the substring below: for "x.t" the start index would be -1 and substring would
      // throw StringIndexOutOfBoundsException.
      if (dataset_.length() < 4) {
        gLogFile.logMessageString("The dataset specified has an incorrect extension.",
        FMETypes.FME_ERROR);
        return;
      }

      // Check the file extension.  This prevents accidental
      // reading of the wrong source type.
      String ext = dataset_.substring(dataset_.length() - 4);
      if (!(ext.equalsIgnoreCase(".tfs"))) {
        gLogFile.logMessageString("The dataset specified has an incorrect extension.",
          FMETypes.FME_ERROR);
        return;
      }
      // isAdvance_ is set here, before openHelper, because openHelper reads it to decide whether
      // to open the schema stream.
      if (isAdvance == true )
      {
        this.isAdvance_ = true;
        gLogFile.logMessageString("Opening the TFS_VARIABLESCHEMA Format File Reader on dataset " +
          dataset_, FMETypes.FME_INFORM);
      }
      else
      {
        gLogFile.logMessageString("Opening the TFS_FIXEDSCHEMA Format File Reader on dataset " +
          dataset_, FMETypes.FME_INFORM);
      }
     
        openHelper(sourceFile);

        // Read coord sys
        setCoordSysFromMappingFile();

        // Runs after setCoordSysFromMappingFile because readHeader parses the dataset's
        // coordinate-system line only when the mapping file left coordSys_ empty.
        readHeader();
    }

    /**
     * Returns quietly when openReader never opened the file. An IOException from either close is
     * replaced by a generic Exception with a fixed message.
     */
    public void closeReader() throws Exception{
      if(inputFile_==null){
        return;
      }

      try{
        inputFile_.close();
        // attrFileSchema_ exists only in variable-schema mode, hence the flag check.
        if(isAdvance_ == true)
            attrFileSchema_.close();
      }
      catch(IOException e){
        throw new Exception("File stream for the Reader cannot be properly closed." );
      }
    }

    /**
     * Reads the next feature into fmeFeature and returns it, or null at end of data or on a
     * failure. Expected layout: a line whose first token is the feature type (or END_FILE), a "{"
     * line, "name value" lines, a "}" line, then one line holding the geometry tokens.
     */
    public IFMEFeature readFeature(IFMEFeature fmeFeature) throws Exception{               
        String geometryName = "";
        IFMEGeometry geometry = null;
        ArrayList list = new ArrayList();
       
        list = parser_.tokenizeLineFromFile(inputFile_);
        // An empty token list ends reading, as does a first token of END_FILE below.
        if (list.size() == 0)
        {
            return null;
        }
        geometryName = (String)list.get(0);
        if (geometryName.equals("END_FILE"))
             return null;
        
        fmeFeature.setFeatureType(geometryName);


        // readAttributes fills this same feature and returns it, or null when the attribute block
        // is malformed.
        IFMEFeature   tempFeature = readAttributes(fmeFeature);
        if (tempFeature == null)
            return null;
        // The geometry comes from the line right after "}"; tokens after the top-level END on that
        // line are not read.
        geometry = readFeatureGeometry(parser_.tokenizeLineFromFile(inputFile_));
        if (geometry == null)
            return null;
        tempFeature.setGeometry(geometry);
        // The local geometry handle is released right after setGeometry, as the readers here do
        // with each part after appending it.
        geometry.dispose();
        // tfsType holds the category from this feature's top-level readGeometry call, e.g.
        // "tfs_line" for a path.
        tempFeature.setStringAttribute("tfs_type", tfsType);
        // coordSys_ can be empty or null here when neither the mapping file nor the dataset
        // supplied a usable name.
        tempFeature.setCoordSys(coordSys_);
        return tempFeature;
    }
   
     /**
      * Returns null for any input; fixed-schema mode builds no schema feature here.
      */
     public IFMEFeature readFixedSchema(IFMEFeature fmeFeature){                    
        return null;
    }

   /**
    * Builds one schema feature from attrFileSchema_, which readHeader has already moved past the
    * version line. Expected block: FEATURE_SCHEMA_DEFINITION, a line whose first token is the
    * feature type, then "name type" pairs up to END. Needs variable-schema mode, since
    * attrFileSchema_ is opened only then. Returns null on a second call, a missing start tag, a
    * pair of other than two tokens, or an empty line before END.
    */
   public IFMEFeature readVariableSchema(IFMEFeature fmeFeature) throws Exception{                    
       String attrTag = "";
       String attrName = "";
       ArrayList<String> list = new ArrayList<String>();

       if (schemaRead_ == true)
           return null;
       
       // The whole line is compared exactly with the start tag, so leading text or a different
       // case fails.
       attrTag = parser_.readLine(attrFileSchema_);
       if (attrTag.equals("FEATURE_SCHEMA_DEFINITION") == false)
       {
            gLogFile.logMessageString("The attribute definition start tag was not found.", FMETypes.FME_ERROR);
            return null;
       }

       list = parser_.tokenizeLineFromFile(attrFileSchema_);
       // Extra tokens on the feature-type line are not used.
       fmeFeature.setFeatureType(list.get(0));

       list = parser_.tokenizeLineFromFile(attrFileSchema_);

       // The loop ends by break, either on END (which sets schemaRead_) or on an empty token list,
       // which the check after the loop reports.
       while (schemaRead_ == false && list.isEmpty() == false )
       {
            attrName  =  list.get(0);            
            if (attrName.equals("END" ))
            {
                schemaRead_ = true;

                break;
            }
            // Each definition line must split into exactly two tokens, name then type; one or
            // three tokens end the read with null.
            if (list.size() != 2)
            {
                gLogFile.logMessageString("The attribute definition read is not a pair of values, it " +
                                            "should be a name/type pair.", FMETypes.FME_ERROR);
                return null;
            }
            // The stored value is the type token, so the schema feature maps each attribute name
            // to its declared type.
            fmeFeature.setSequencedAttribute(list.get(0), list.get(1));
            list = parser_.tokenizeLineFromFile(attrFileSchema_);
            // An empty line before END leaves schemaRead_ false and falls through to the end-tag
            // error below.
            if (list.isEmpty() == true)
                break;
       }

       if (schemaRead_ == false)
       {
           gLogFile.logMessageString("The attribute definition end tag was not found.", FMETypes.FME_ERROR);
           return null;
       }    

       // Declare the geometry types and their geometry attributes.
        fmeFeature.setStringAttribute("fme_geometry{0}", "tfs_point");
        fmeFeature.setStringAttribute("fme_geometry{1}", "tfs_line");
        fmeFeature.setStringAttribute("fme_geometry{2}", "tfs_polygon");
        fmeFeature.setStringAttribute("fme_geometry{3}", "tfs_arc");
        // Indexes 3 (tfs_arc) and 6 (tfs_ellipse) also declare their shape parameters as numeric
        // geometry attributes; each fme_geometry{n} name matches one of the nine tfsType values
        // readGeometry assigns.
        fmeFeature.setStringAttribute("fme_geomattr{3}.fme_primary_axis", "number(31,15)");
        fmeFeature.setStringAttribute("fme_geomattr{3}.fme_secondary_axis", "number(31,15)");
        fmeFeature.setStringAttribute("fme_geomattr{3}.fme_rotation", "number(31,15)");       
        fmeFeature.setStringAttribute("fme_geomattr{3}.fme_start_angle", "number(31,15)");       
        fmeFeature.setStringAttribute("fme_geomattr{3}.fme_sweep_angle", "number(31,15)");       
        fmeFeature.setStringAttribute("fme_geometry{4}", "tfs_text");
        fmeFeature.setStringAttribute("fme_geometry{5}", "tfs_multi_text");
        fmeFeature.setStringAttribute("fme_geometry{6}", "tfs_ellipse");
        fmeFeature.setStringAttribute("fme_geomattr{6}.fme_primary_axis", "number(31,15)");
        fmeFeature.setStringAttribute("fme_geomattr{6}.fme_secondary_axis", "number(31,15)");
        fmeFeature.setStringAttribute("fme_geomattr{6}.fme_rotation", "number(31,15)");
        fmeFeature.setStringAttribute("fme_geometry{7}", "tfs_collection");
        fmeFeature.setStringAttribute("fme_geometry{8}", "tfs_null");
        // The returned feature is the one the caller passed in.
        return fmeFeature;
    }

    /**
     * Consumes the dataset's opening lines from inputFile_: the version line, every line through
     * the schema END line, then the coordinate-system line. In variable-schema mode it also moves
     * attrFileSchema_ past its version line, so readVariableSchema starts at the schema tag.
     */
    private void readHeader() throws Exception
    {
        ArrayList list = new ArrayList<String>();

        list = parser_.tokenizeLineFromFile(inputFile_);
        if (isAdvance_ == true)
        {
            // In that mode the version value and the emptiness check come from attrFileSchema_'s
            // first line, which is the same line of the same file.
            list = parser_.tokenizeLineFromFile(attrFileSchema_);
        }
        // On an empty first line the method stops before skipping the schema, so no
        // coordinate-system line is read from the file.
        if (list.size() == 0)
        {
            gLogFile.logMessageString("The feature dataset is empty.", FMETypes.FME_INFORM);
            return;
        }
        versionNum_ = (String)list.get(0);
       
        gLogFile.logMessageString("Reader Name: " + readerTypeName_, FMETypes.FME_INFORM);
        gLogFile.logMessageString("Reader Keyword: " + readerKeyword_, FMETypes.FME_INFORM);
        gLogFile.logMessageString("Reader Version Number: " + versionNum_, FMETypes.FME_INFORM);
        setFilePointerPastSchemaDef();

        // This line is consumed even when coordSys_ already came from the mapping file, so feature
        // reading starts after it either way.
        list = parser_.tokenizeLineFromFile(inputFile_);

        if (coordSys_ == null || coordSys_.length() == 0)
        {
            if (list.size() == 0)
            {
                coordSys_ = "";
            }
            else if (list.size() == 1)
            {
                 // A single token is used as a coordinate system name without defining anything.
                 coordSys_ = (String)list.get(0);
            }
            else
            {
                String coordLine = "";
                // j starts at 1 to skip the name token; e.g. tokens ["CS1", "A", "B"] give
                // coordLine "AB", defined under the name "CS1".
                int j = 1;
                
                // The line's first token names the coordinate system; the rest are joined with no
                // separator to form its OGC definition.
                while (j < list.size())
                {
                    coordLine += list.get(j++);
                }
                try
                {
                    // coordSys_ takes the name only if the definition succeeds; on FMEException it
                    // stays null or empty and features get that value.
                    gCoordSysMan.defineCoordSysFromOGCDef(coordLine, (String)list.get(0));
                    coordSys_ = (String)list.get(0);
                }
                catch(FMEException fme)
                {
                    gLogFile.logMessageString("Could not set the coordinate system to " + coordLine +
                                              ", which is specified in file " + dataset_ + ".", FMETypes.FME_ERROR);
                }
            }
        }
    }

 
    /**
     * Reads whole lines from inputFile_ until one equals "END" exactly. An empty line is logged as
     * a missing end tag but reading continues, so the loop exits only when readLine returns END.
     */
    private void setFilePointerPastSchemaDef() throws Exception{
        String line = "";
        line = parser_.readLine(inputFile_);       
        while(line.equals("END")==false)
        {
           if (line.length() == 0)
                gLogFile.logMessageString("The attribute definition end tag was not found.", FMETypes.FME_ERROR);
           line = parser_.readLine(inputFile_);

        }
    }
   
    /**
     * A failed lookup is swallowed and coordSys_ keeps its earlier value; readHeader treats a null
     * result like an empty one.
     */
    private void setCoordSysFromMappingFile(){
        try{
            coordSys_ = gMappingFile.fetchString("COORDINATE_SYSTEM:");
        }
        catch(Exception e){
            // Ignored: the mapping file may not define a coordinate system.
        }
    }

    /**
     * Expects "{" as the first token of the next line, then attribute lines until one whose first
     * token is "}". Trace: "{", "height 12", "label", "}" sets height="12" and label="". Tokens
     * past the second are not used. Any empty token list logs an error and returns null; otherwise
     * the feature passed in is returned.
     */
    private IFMEFeature readAttributes(IFMEFeature fmeFeature)throws Exception
    {
        String attrTag = "";
        String attrValue = "";
        ArrayList list = new ArrayList<String>();

          list = parser_.tokenizeLineFromFile(inputFile_);

        if (list.isEmpty() == true)
        {
            gLogFile.logMessageString("Error in reading the attributes of dataset.", FMETypes.FME_ERROR);
            return null;
        }
        attrTag = (String)list.get(0);

        // Only the first token is checked, so a "{" line may carry other tokens.
        if (attrTag.equals("{") == false)
         {         
            gLogFile.logMessageString("Error in reading the attributes of dataset.", FMETypes.FME_ERROR);
            return null;
         }

         list = parser_.tokenizeLineFromFile(inputFile_);
         if (list.isEmpty() == true)
        {
            gLogFile.logMessageString("Error in reading the attributes of dataset.", FMETypes.FME_ERROR);
            return null;
        }
         attrTag = (String)list.get(0);
       
       while (attrTag.equals("}") == false)
       {
            // A name with no value token is stored with an empty string value.
            if (list.size() == 1)
            {
                attrValue = "";
            }
            else
                attrValue =  (String)list.get(1);
            fmeFeature.setStringAttribute(attrTag, attrValue);           
            
            list = parser_.tokenizeLineFromFile(inputFile_);
            if (list.isEmpty() == true)
            {
                gLogFile.logMessageString("Error in reading the attributes of dataset.", FMETypes.FME_ERROR);
                return null;
            }
            attrTag = (String)list.get(0);
      }
      return fmeFeature;
    }

   /**
    * vector is [point, x, y, END] (size 4) or [point, x, y, z, END] (size 5) as cut out by
    * extractGeometry; e.g. [point, 1, 2, END] gives a 2D point at (1, 2). Any other size is logged
    * and returns null.
    */
   private IFMEPoint readPoint(ArrayList vector)
{
        double x = 0.0;
        double y = 0.0;
        double z = 0.0 ;
        IFMEPoint  fmePoint =  null;
        boolean isXYZDim = false;
        int i = 1;
        int k = endIndex;

        if (vector.size() == 5)
            isXYZDim = true;           
        else if (vector.size() != 4)
        {
            gLogFile.logMessageString("Format of read geometry is invalid.",  FMETypes.FME_ERROR);
            return null;
        }
        // Get the X position
        String temp =  (String)vector.get(i++);
        // Double.parseDouble throws NumberFormatException on a non-numeric token. It is unchecked
        // and caught nowhere here, so it propagates out of readFeature.
        x = Double.parseDouble(temp);
        // Get the Y position
        temp =  (String)vector.get(i++);
        y = Double.parseDouble(temp);
        if ( isXYZDim == true)
        {              
            // Get the Z position
            temp =  (String)vector.get(i++);
            z = Double.parseDouble(temp);
            fmePoint = fmeGeometryTools_.createPointXYZ(x, y, z);        
        }        
        else
            fmePoint = fmeGeometryTools_.createPointXY(x,y);
        endIndex = k;
        return fmePoint;              
    }

    /**
     * Parts start at index 1 and the last element is the closing END, so the loop runs while i <
     * size - 1, with i jumping past each extracted part. Trace [multipoint, point,1,2,END,
     * point,3,4,END, END] (size 10): parts at 1 and 5, then i = 9 stops the loop. [multipoint,
     * END] yields an empty multipoint. A non-point part disposes everything and returns null.
     */
    private IFMEMultiPoint readMultiPoint(ArrayList vector)
    {
        int k = endIndex;
        IFMEGeometry fmeGeometry = null;
        int numComp = vector.size();
        IFMEPoint  fmePoint  = null;
        IFMEMultiPoint  fmeMultiPoint  = null;
        int i = 1;

        fmeMultiPoint = fmeGeometryTools_.createMultiPoint();
        if (fmeMultiPoint == null)
            return null;       
        while (i < numComp - 1)
        {
            fmeGeometry = readIntermediateGeometry(vector, i);
            if (fmeGeometry == null)
            {
                fmeMultiPoint.dispose();
                return null;
            }
            // endIndex now indexes this vector just past the part, because extractGeometry set it
            // for this list and readPoint leaves it as found.
            i = endIndex;
            if ((fmeGeometry instanceof IFMEPoint) == true)
            {
                fmePoint = (IFMEPoint)fmeGeometry;
                fmeMultiPoint.appendPart(fmePoint);
                fmeGeometry.dispose();
            }
            else
            {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmeMultiPoint.dispose();
                fmeGeometry.dispose();
                return null;
            }
        }
        endIndex = k;
        return fmeMultiPoint;
    }

    /**
     * readGeometry calls this only for arcbcp, arcbb or arcb3p, so the final branch handles
     * arcb3p.
     */
    private IFMEArc readArc(ArrayList vector, String geomType)
    {
        if (geomType.equals("arcbcp") == true)
            return readArcBCP(vector);
        else if (geomType.equals("arcbb") == true)
            return readArcBB(vector);
        else
            return readArcB3P(vector);
    }

    /**
     * Layout [arcbcp, <center point>, primary, secondary, rotation, start, sweep, END], optionally
     * with a start point and an end point between the sweep angle and END. Trace in 2D: the center
     * [point,cx,cy,END] fills 1–4, the numbers 5–9, END sits at 10, size 11, so
     * createArcByCenterPoint is used. The center point is disposed once the arc is built.
     */
    private IFMEArc readArcBCP(ArrayList vector)
    {
        String temp = "";
        int i = 1;
        double primaryAxis = 0.0;
        double secondaryAxis = 0.0;
        double rotation = 0.0;
        double startAngle = 0.0;
        double sweepAngle = 0.0;
        IFMEArc fmeArc = null;
        IFMEGeometry  fmeGeometry = null;
        IFMEPoint fmePointCenterPoint = null;
        IFMEPoint fmePointSP = null;
        IFMEPoint fmePointEP = null;
        int numComp = vector.size();
        int j=endIndex;

        fmeGeometry = readIntermediateGeometry(vector, i);
        if (fmeGeometry == null)
            return null;
        if ((fmeGeometry instanceof IFMEPoint) == true)
        {
            fmePointCenterPoint  = (IFMEPoint) fmeGeometry;
            i = endIndex;            
            // Five numbers plus at least one later token are needed; with size 11 and i = 5 the
            // test 11 <= 10 is false and reading goes on.
            if (numComp <= i + 5)
            {
                    gLogFile.logMessageString("Format of read geometry is invalid.", FMETypes.FME_ERROR);
                    fmePointCenterPoint.dispose();
                    return null;
            }            
            
            // Get the major axis
            temp =  (String)vector.get(i++);
            primaryAxis = Double.parseDouble(temp);
            // Get the minor axis
            temp =  (String)vector.get(i++);
            secondaryAxis = Double.parseDouble(temp);
            // Get the rotation angle
            temp =  (String)vector.get(i++);
            rotation = Double.parseDouble(temp);
            // Get the start angle
            temp =  (String)vector.get(i++);
            startAngle = Double.parseDouble(temp);
            // Get the sweep angle
            temp =  (String)vector.get(i++);
            sweepAngle = Double.parseDouble(temp);
            // END right after the sweep angle means no explicit end points; otherwise a start
            // point and an end point are read back to back, and tokens after the end point are not
            // checked.
            if (((String)vector.get(i)).equals("END") == true)
                fmeArc = fmeGeometryTools_.createArcByCenterPoint(fmePointCenterPoint, primaryAxis, secondaryAxis,
                                                                  rotation, startAngle, sweepAngle);
            else
            {
                fmeGeometry = readIntermediateGeometry(vector, i);
                if (fmeGeometry == null)
                {
                    fmePointCenterPoint.dispose();
                    return null;
                }
                if ((fmeGeometry instanceof IFMEPoint) == true)
                {
                    fmePointSP  = (IFMEPoint) fmeGeometry;

                    // endIndex now points just past the start point within this vector, so the end
                    // point is read from there.
                    fmeGeometry = readIntermediateGeometry(vector, endIndex);
                    if (fmeGeometry == null)
                    {
                        fmePointCenterPoint.dispose();
                        fmePointSP.dispose();
                        return null;
                    }
                    else if ((fmeGeometry instanceof IFMEPoint) == true)
                    {
                        fmePointEP  = (IFMEPoint) fmeGeometry;
                        // The saved outer position is restored before the arc is built, since the
                        // caller reads endIndex after this returns.
                        endIndex = j;                      
                        fmeArc = fmeGeometryTools_.createArcByCenterPointSE(fmePointCenterPoint,
                                                                            primaryAxis, secondaryAxis, rotation, startAngle, sweepAngle, fmePointSP, fmePointEP);
                        fmePointSP.dispose();
                        fmePointEP.dispose();
                    }
                    else
                    {
                        gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                        fmePointCenterPoint.dispose();
                        fmePointSP.dispose();
                        fmeGeometry.dispose();
                        return null;
                    }
                }
                else
                {
                    gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                    fmePointCenterPoint.dispose();
                    fmeGeometry.dispose();
                    return null;
                }
                
            }
            fmePointCenterPoint.dispose();
            endIndex = j;
            
            if (fmeArc == null)
                return null;
            else
                return fmeArc;
        }
        else
        {            
            gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
            fmeGeometry.dispose();
            return null;
        }
    }

    /**
     * Layout [arcbb, <start point>, <end point>, bulge, END]; e.g. [arcbb, point,0,0,END,
     * point,1,0,END, 0.5, END] has points at 1–4 and 5–8, bulge at 9 and size 11.
     */
    private IFMEArc readArcBB(ArrayList vector)
    {
        int i = 1;
        double bulge = 0.0;
        int j=endIndex;
        IFMEArc fmeArc = null;
        IFMEGeometry  fmeGeometry = null;
        IFMEPoint fmePointSP = null;
        IFMEPoint fmePointEP = null;
        String temp = "";
        int numComp = vector.size();

        fmeGeometry = readIntermediateGeometry(vector, i);
        if (fmeGeometry == null)
            return null;
        if ((fmeGeometry instanceof IFMEPoint) == true)
        {
            fmePointSP  = (IFMEPoint)fmeGeometry;
            fmeGeometry = readIntermediateGeometry(vector, endIndex);
            if (fmeGeometry == null)
            {
                fmePointSP.dispose();
                return null;
            }
            else if ((fmeGeometry instanceof IFMEPoint) == true)
            {
                fmePointEP  = (IFMEPoint)fmeGeometry;                
                i = endIndex;  
                // i is the index of the bulge, and at least one token, the closing END, must
                // follow it.
                if (numComp <= i + 1)
                {
                    gLogFile.logMessageString("Format of read geometry is invalid.", FMETypes.FME_ERROR);
                    fmePointSP.dispose();
                    fmePointEP.dispose();
                    return null;
                }
                // Get the bulge
                temp =  (String)vector.get(i++);
                bulge = Double.parseDouble(temp);
                fmeArc = fmeGeometryTools_.createArcByBulge(fmePointSP, fmePointEP, bulge);
                fmePointSP.dispose();
                fmePointEP.dispose();
                if (fmeArc == null)
                    return null;
                else
                {
                    endIndex = j;
                    return fmeArc;
                }
             }
             else
             {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmePointSP.dispose();
                fmeGeometry.dispose();
                return null;
            }
        }
        else
        {
            gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
            fmeGeometry.dispose();
            return null;
        }
    }

    /**
     * Layout [arcb3p, <point>, <point>, <point>, END]; the three points go to createArcBy3Points
     * in the order read. Each failure disposes the points read so far.
     */
    private IFMEArc readArcB3P(ArrayList vector)
    {
        int i = 1;
        IFMEArc fmeArc = null;
        IFMEGeometry  fmeGeometry = null;
        IFMEPoint  fmePointSP = null;
        IFMEPoint  fmePointEP = null;
        IFMEPoint  fmePoint  = null;
        int j=endIndex;

        fmeGeometry = readIntermediateGeometry(vector, i);
        if (fmeGeometry == null)
            return null;
        if ((fmeGeometry instanceof IFMEPoint) == true)
        {
            fmePointSP = (IFMEPoint)fmeGeometry;
            fmeGeometry = readIntermediateGeometry(vector, endIndex);
            if (fmeGeometry == null)
            {
                fmePointSP.dispose();
                return null;
            }
            else if ((fmeGeometry instanceof IFMEPoint) == true)
            {
                fmePointEP  = (IFMEPoint)fmeGeometry;             
                fmeGeometry = readIntermediateGeometry(vector, endIndex);
                if (fmeGeometry == null)
                {
                    fmePointSP.dispose();
                    fmePointEP.dispose();
                    return null;
                }
                else if ((fmeGeometry instanceof IFMEPoint) == true)
                {
                    i = endIndex;
                    fmePoint  = (IFMEPoint)fmeGeometry;              
                    // Construct the arc
                    fmeArc = fmeGeometryTools_.createArcBy3Points(fmePointSP, fmePointEP, fmePoint);
                    fmePointSP.dispose();
                    fmePointEP.dispose();
                    fmePoint.dispose();
                    if (fmeArc == null)
                        return null;
                    else
                    {
                        endIndex = j;
                        return fmeArc;
                    }
                }
                else
                {
                    gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                    fmePointSP.dispose();
                    fmePointEP.dispose();
                    fmeGeometry.dispose();
                    return null;
                }
            }
            else
            {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmePointSP.dispose();
                fmeGeometry.dispose();
                return null;
            }
        }
        else
        {
           gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
           fmeGeometry.dispose();
           return null;
       }
    }

    /**
     * Layout [line, dim, coordinates..., END] with dim "2" or "3". Point count is (size - 3) /
     * dim, the 3 covering keyword, dimension and END. Trace [line,2,0,0,5,5,END]: size 7, 4
     * values, 2 points; [line,3,0,0,0,1,1,1,END]: 6 / 3 = 2 points. Leftover values are an error,
     * while [line,2,END] passes zero points to createLineXY.
     */
    private IFMELine readLine(ArrayList vector)
    {
        int i = 1;
        boolean is3D = false;
        int j=endIndex;
        int numComp = vector.size();
        String temp = "";       
        int multi = 2;
        IFMELine fmeLine = null;
        double[] x = null;
        double[] y = null;
        double[] z = null;

        // Get the dimension
        if (i >= numComp)
        {
            gLogFile.logMessageString("Format of read geometry is invalid.", FMETypes.FME_ERROR);
            return null;
        }
        temp =  (String)vector.get(i++);                  
        // A span such as [line, END] puts END in the dimension slot and fails the check below.
        if (temp.equals("3") == true)
        {
            is3D = true;
            multi = 3;
        }
        else if (temp.equals("2") == false)
        {
            gLogFile.logMessageString("Format of read geometry is invalid.", FMETypes.FME_ERROR);
            return fmeLine;
        }
        
        // Do the remaining values form whole points?
        if ((numComp - 3) % multi != 0)            
        {
            gLogFile.logMessageString("Format of read geometry is invalid.", FMETypes.FME_ERROR);
            return null;
        }
        // numComp is reused from here on as the point count, not the token count.
        numComp = (numComp -3) / multi;

        x = new double [numComp ];
        y = new double [numComp ];
        // z is allocated in 2D too but is filled and passed on only for 3D lines.
        z = new double [numComp ];

        // Loop and read the point.
        for(int pt_cnt = 0; pt_cnt < numComp; pt_cnt++)
        {
            // Get the X position
            temp =  (String)vector.get(i++);
            x[pt_cnt] = Double.parseDouble(temp);

            // Get the Y position
            temp =  (String)vector.get(i++);
            y[pt_cnt] = Double.parseDouble(temp);

            // Get the Z position if necessary
            if ( is3D == true ) 
            {
            temp =  (String)vector.get(i++);
            z[pt_cnt] = Double.parseDouble(temp);
            }
        }

        // Create the line.
        if ( is3D == true ) 
            fmeLine = fmeGeometryTools_.createLineXYZ(numComp  ,x, y, z);
        else
            fmeLine = fmeGeometryTools_.createLineXY(numComp,x, y);
        if (fmeLine == null)
            return null;
        else
        {
            // The line reader changes no position itself; restoring endIndex keeps the rule shared
            // by the other readers.
            endIndex = j;
            return fmeLine;
        }
    }

    /**
     * Every part must implement IFMECurve; parts are appended in file order and each local part
     * handle is disposed after appendCurve. Loop bounds work as in readMultiPoint: parts from
     * index 1 up to the closing END.
     */
    private IFMEPath readPath(ArrayList vector)
    {
        int j=endIndex;
        IFMEGeometry fmeGeometry = null;
        int numComp = vector.size();
        IFMECurve fmeCurve = null;
        IFMEPath fmePath = null;
        int i = 1;

        fmePath = fmeGeometryTools_.createPath();
        if (fmePath == null)
            return null;
        while (i < numComp - 1)
        {
            fmeGeometry = readIntermediateGeometry(vector, i);
            if (fmeGeometry == null)
            {
                fmePath.dispose();
                return null;
            }
            else if ((fmeGeometry instanceof IFMECurve) == true)
            {
                fmeCurve = (IFMECurve)fmeGeometry;
                i = endIndex;
                fmePath.appendCurve(fmeCurve);
                fmeCurve.dispose();
            }
            else
            {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmePath.dispose();
                fmeGeometry.dispose();
                return null;
            }
        }

        endIndex = j;
        return fmePath;
    }

    /**
     * Same walk as readPath, but parts go into a multi-curve with appendPart; any part that does
     * not implement IFMECurve disposes everything and returns null.
     */
    private IFMEMultiCurve readMultiCurve(ArrayList vector)
    {
        int i = 1;
        int j=endIndex;
        IFMEGeometry fmeGeometry = null;
        int numComp = vector.size();
        IFMECurve fmeCurve = null;
        IFMEMultiCurve    fmeMultiCurve = null;

        fmeMultiCurve = fmeGeometryTools_.createMultiCurve();
        if (fmeMultiCurve == null)
            return null;        
        while (i < numComp - 1)
        {
            fmeGeometry = readIntermediateGeometry(vector, i);
            if (fmeGeometry == null)
            {
                fmeMultiCurve.dispose();
                return null;
            }
            else if ((fmeGeometry instanceof IFMECurve) == true)
            {
                fmeCurve = (IFMECurve)fmeGeometry;
                i = endIndex;
                fmeMultiCurve.appendPart(fmeCurve);
                fmeCurve.dispose();
            }
            else
            {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmeMultiCurve.dispose();
                fmeGeometry.dispose();
                return null;
            }
        }
        endIndex = j;
        return fmeMultiCurve;
    }

    /**
     * Layout [polygon, <curve>, END]; only the first part is read and used as the boundary, so
     * tokens after it are not examined.
     */
    private IFMEPolygon  readPolygon(ArrayList vector)
    {
        int i = 1;
        IFMEGeometry  fmeGeometry = null;
        IFMECurve fmeCurve = null;
        int j=endIndex;
        IFMEPolygon fmePolygon = null;

        fmeGeometry = readIntermediateGeometry(vector, i);
        if (fmeGeometry == null)
            return null;
        if ((fmeGeometry instanceof IFMECurve) == true)
        {
            fmeCurve = (IFMECurve)fmeGeometry;
            i = endIndex;
            fmePolygon = fmeGeometryTools_.createPolygonByCurve(fmeCurve);
            fmeCurve.dispose();
            if (fmePolygon == null)
                return null;
            else
            {
                endIndex = j;
                return fmePolygon;
            }
            
        }
        else
        {
            gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
            fmeGeometry.dispose();
            return null;
        }
    }

    /**
     * Layout [ellipse, <arc>, END]; the first part must implement IFMEArc, and nothing after it is
     * read.
     */
    private IFMEEllipse  readEllipse(ArrayList vector)
    {
        int i = 1;
        IFMEGeometry  fmeGeometry = null;
        IFMEArc fmeArc = null;
        int j=endIndex;
        IFMEEllipse  fmeEllipse = null;

        fmeGeometry = readIntermediateGeometry(vector, i);
        if (fmeGeometry == null)
            return null;
        if ((fmeGeometry instanceof IFMEArc) == true)
        {
            fmeArc = (IFMEArc)fmeGeometry;
            i = endIndex;
            fmeEllipse = fmeGeometryTools_.createEllipseByArc(fmeArc);
            fmeArc.dispose();
            if (fmeEllipse == null)
                return null;
            else
            {
                endIndex = j;
                return fmeEllipse;
            }
        }
        else
        {
            gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
            fmeGeometry.dispose();
            return null;
        }        
    }

    /**
     * The first part is the outer boundary, given as a simple area or a curve; every later part up
     * to the closing END is added as an inner boundary of either type. E.g. [donut, <outer line>,
     * <inner line>, END]. Any other part type disposes the donut and returns null.
     */
    private IFMEDonut   readDonut(ArrayList vector)
{
        int i = 1;
        IFMEGeometry  fmeGeometry = null;
        IFMESimpleArea fmeSimpleArea = null;
        IFMECurve fmeCurve = null;
        int j=endIndex;
        int numComp = vector.size();
        IFMEDonut fmeDonut = null;

        fmeGeometry = readIntermediateGeometry(vector, i);
        if (fmeGeometry == null)
            return null;
        if ((fmeGeometry instanceof IFMESimpleArea) == true)
        {
            fmeSimpleArea = (IFMESimpleArea)fmeGeometry;
            fmeDonut = fmeGeometryTools_.createDonutBySimpleArea(fmeSimpleArea);
            fmeSimpleArea.dispose();
        }
        else if ((fmeGeometry instanceof IFMECurve) == true)
        {
            fmeCurve = (IFMECurve)fmeGeometry;
            fmeDonut = fmeGeometryTools_.createDonutByCurve(fmeCurve);
            fmeCurve.dispose();
        }
        else
        {
            gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
            fmeGeometry.dispose();
            return null;
        }
        // i moves past the outer boundary before the creation result is checked.
        i = endIndex;
        if (fmeDonut == null)
            return null;
        
        // Same bound as the collection readers: stop at the closing END at size - 1.
        while (i < numComp - 1)
        {
            fmeGeometry = readIntermediateGeometry(vector, i);
            if (fmeGeometry == null)
            {
                fmeDonut.dispose();
                return null;
            }
            if ((fmeGeometry instanceof IFMESimpleArea) == true)
            {
                fmeSimpleArea = (IFMESimpleArea)fmeGeometry;
                fmeDonut.addInnerBoundarySimpleArea(fmeSimpleArea);
                fmeSimpleArea.dispose();
            }
            else if ((fmeGeometry instanceof IFMECurve) == true)
            {
                fmeCurve = (IFMECurve)fmeGeometry;
                fmeDonut.addInnerBoundaryCurve(fmeCurve);
                fmeCurve.dispose();
            }
            else
            {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmeGeometry.dispose();
                fmeDonut.dispose();
                return null;
            }
            i = endIndex;
        }
        endIndex = j;
        return fmeDonut;
    }

    /**
     * Same walk as readMultiPoint, but each part must implement IFMEArea.
     */
    private IFMEMultiArea readMultiArea(ArrayList vector)
    {
        int i = 1;
        int j=endIndex;
        IFMEGeometry  fmeGeometry = null;
        int numComp = vector.size();
        IFMEArea fmeArea = null;
        IFMEMultiArea fmeMultiArea = null;
        fmeMultiArea = fmeGeometryTools_.createMultiArea();
        if (fmeMultiArea == null)
            return null;
        
        while (i < numComp - 1)
        {
            fmeGeometry = readIntermediateGeometry(vector, i);
            if (fmeGeometry == null)
            {
                fmeMultiArea.dispose();
                return null;
            }
            else if ((fmeGeometry instanceof IFMEArea) == true)
            {
                fmeArea = (IFMEArea)fmeGeometry;
                i = endIndex;
                fmeMultiArea.appendPart(fmeArea);
                fmeArea.dispose();
            }
            else
            {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmeMultiArea.dispose();
                fmeGeometry.dispose();
                return null;
            }
        }
        endIndex = j;
        return fmeMultiArea;
    }

    /**
     * Layout [text, <location geometry>, string, xOff, yOff, END]; the location is not
     * type-checked. E.g. [text, point,1,2,END, LBL, 0.5, 0.5, END]: location 1–4, string 5,
     * offsets 6 and 7, END 8, size 9.
     */
    private IFMEText readText(ArrayList vector)
    {
        IFMEGeometry fmeGeometry = null;
        String strVal = "";
        double xOff = 0;
        double yOff = 0;
        IFMEText fmeText = null;
        int i = 1;
        String temp = "";
        int j=endIndex;
        int numComp = vector.size();

        fmeGeometry = readIntermediateGeometry(vector, i);
        if (fmeGeometry == null)
            return null;
        
        i = endIndex;       
        // Three values plus the closing END must follow the location; for the example, 9 <= 8 is
        // false so reading goes on. The text is a single token.
        if (numComp <= i + 3)
        {
            gLogFile.logMessageString("Format of read geometry is invalid.", FMETypes.FME_ERROR);
            fmeGeometry.dispose();
            return  null;
        }     
            
        // Get the text
        strVal = (String)vector.get(i++);
        // Get the x offset
        temp =  (String)vector.get(i++);
        xOff = Double.parseDouble(temp);
        // Get the y offset
        temp =  (String)vector.get(i++);
        yOff = Double.parseDouble(temp);
        // Create the TFS text
        fmeText = fmeGeometryTools_.createTextByLocation(fmeGeometry, strVal, xOff, yOff);
        fmeGeometry.dispose();
        if (fmeText == null)
            return null;
        else
        {
            endIndex = j;
            return fmeText;
        }
    }

    /**
     * Same walk as readMultiPoint, but each part must implement IFMEText.
     */
    private IFMEMultiText readMultiText(ArrayList vector)
    {
        int i = 1;
        int j= endIndex;
       IFMEGeometry fmeGeometry = null;
       int numComp = vector.size();
       IFMEText fmeText = null;
       IFMEMultiText fmeMultiText = null;

       fmeMultiText = fmeGeometryTools_.createMultiText();
       if (fmeMultiText == null)
           return null;
       
        while (i < numComp - 1)
        {
            fmeGeometry = readIntermediateGeometry(vector, i);
            if (fmeGeometry == null)
            {
                fmeMultiText.dispose();
                return null;
            }
            else if ((fmeGeometry instanceof IFMEText) == true)
            {
                fmeText = (IFMEText)fmeGeometry;
                i = endIndex;
                fmeMultiText.appendPart(fmeText);
                fmeText.dispose();
            }
            else
            {
                gLogFile.logMessageString("Geometry specified cannot be casted to needed geometry.", FMETypes.FME_ERROR);
                fmeMultiText.dispose();
                fmeGeometry.dispose();
                return null;
            }
        }
        endIndex = j;
        return fmeMultiText;
    }

      /**
       * Same walk as the other collection readers but without a type check, so any geometry kind
       * can be a part.
       */
      private IFMEAggregate readAggregate(ArrayList vector)
      {
        int i = 1;
        int j= endIndex;
        IFMEGeometry fmeGeometry = null;
        int numComp = vector.size();
        IFMEAggregate fmeAggregate = null;

        fmeAggregate = fmeGeometryTools_.createAggregate();
        if (fmeAggregate == null)
            return null;
        
        while (i < numComp - 1)
         {
            fmeGeometry = readIntermediateGeometry(vector, i);
            if (fmeGeometry == null)
            {
                fmeAggregate.dispose();
                return null;
            }
            i = endIndex;
            fmeAggregate.appendPart(fmeGeometry);
            fmeGeometry.dispose();
        }
        endIndex = j;
        return fmeAggregate;
    }

    /**
     * The vector is not read; a null span is just [null, END].
     */
    private IFMENull  readNull(ArrayList vector)
    {      
        IFMENull   fmeNull = null;
            fmeNull = fmeGeometryTools_.createNull();
        if (fmeNull == null)
            return null;
        else      
            return fmeNull;
    }
    
    /**
     * Returns the tokens from start through the END that closes that geometry, and sets endIndex
     * to the index after it. Depth goes up by one per geometry keyword and down by one per END;
     * reading stops at an END that brings depth to zero or below. Trace [polygon,
     * line,2,0,0,1,1,END, END] from 0: depth 1 at polygon, 2 at line, first END gives 1 and
     * continues, second END gives 0 and stops, endIndex 9. Tokens are matched by value only,
     * wherever they sit.
     */
    private ArrayList extractGeometry(ArrayList altList, int start)
    {
        ArrayList geometryList = new ArrayList();       
        String token = "";
        int endGeometries = 0;      
                
        int i = start;       
        // Read the first geometry element.
        token = (String)altList.get(i++);
        
        if (token == null)
        {
            gLogFile.logMessageString("Error getting geometry elements.", FMETypes.FME_ERROR);
            return null;
        }
        // Only a geometry keyword opens a level; a first token that is not one leaves depth 0, so
        // the first END ends the span.
        if (token.equals("point") == true || token.equals("multipoint") == true || token.equals("arcbcp") == true ||
             token.equals("arcbb") == true || token.equals("arcb3p") == true || token.equals("line") == true ||
             token.equals("path") == true ||token.equals("multicurve") == true || token.equals("polygon") == true ||
             token.equals("ellipse") == true || token.equals("donut") == true ||token.equals("multiarea") == true || 
             token.equals("text") == true || token.equals("multitext") == true || token.equals("aggregate") == true ||
             token.equals("null") == true)
        {
            endGeometries++;          
        }
        // When the start token is itself END with depth 0 the loop is skipped and the list is just
        // [END], which readGeometry reports as an unknown geometry.
        while ( !(token.equals( "END" ) && endGeometries<=0) )
        {
             geometryList.add(token);

            // The list should never be empty unless there is a bad file
            // format.
             if (i == altList.size())
             {
                gLogFile.logMessageString("Error getting geometry elements.", FMETypes.FME_ERROR);
                return null;
             }
            token = (String)altList.get(i++);
            if (token == null)
            {
                gLogFile.logMessageString("Error getting geometry elements.", FMETypes.FME_ERROR);
                return null;
            }
            if (token.equals("point") == true || token.equals("multipoint") == true || token.equals("arcbcp") == true ||
                 token.equals("arcbb") == true || token.equals("arcb3p") == true || token.equals("line") == true ||
                 token.equals("path") == true ||token.equals("multicurve") == true || token.equals("polygon") == true ||
                 token.equals("ellipse") == true || token.equals("donut") == true ||token.equals("multiarea") == true || 
                 token.equals("text") == true || token.equals("multitext") == true || token.equals("aggregate") == true ||
                 token.equals("null") == true )
            {
                endGeometries++;          
            }
            if (token.equals("END") ==true)
                endGeometries--;
        }
        // The closing END is kept as the last element, which is why the per-type readers stop
        // their part loops at size - 1.
        geometryList.add(token);
        // i already points past the closing END, measured in altList, the list this call was
        // given.
        endIndex = i;
        return geometryList ;
    }

  
    /**
     * The top-level geometry starts at index 0, so the geometry line must begin with a keyword.
     */
    private IFMEGeometry readFeatureGeometry(ArrayList list)
    {          
        return readGeometry(list, 0);
    }
   
    /**
     * index is a position in the enclosing reader's vector; endIndex afterwards tells that reader
     * where the part ended.
     */
    private IFMEGeometry readIntermediateGeometry(ArrayList list, int index)
    {
        return readGeometry(list, index);
    }


    /**
     * Extracts the span at index, picks the reader by its keyword and records the TFS category in
     * tfsType: point and multipoint map to tfs_point; line, path and multicurve to tfs_line; the
     * three arc forms to tfs_arc; polygon, donut and multiarea to tfs_polygon; the rest to their
     * own names. tfsType is assigned even when the chosen reader returns null.
     */
    private IFMEGeometry readGeometry(ArrayList list, int index)
    {    
        IFMEGeometry geometry = null;       
        String geomType = "";
        ArrayList geometryList = extractGeometry(list, index);

        if (geometryList == null)
        {
            gLogFile.logMessageString("Error in extracting the geometry from a feature.", FMETypes.FME_ERROR);
            return null;
        }

        geomType = (String)geometryList.get(0);
        if (geomType == null)
        {
            gLogFile.logMessageString("Error getting geometry elements.", FMETypes.FME_ERROR);
            return null;
        }       
       
        if (geomType.equals("point") == true)
        {
            geometry = readPoint(geometryList);
            tfsType = "tfs_point";
        }
        else if (geomType.equals("multipoint") == true)
        {
            geometry = readMultiPoint(geometryList);
             tfsType = "tfs_point";
        }
        else if (geomType.equals("line") == true)
        {
            geometry = readLine(geometryList);
            tfsType = "tfs_line";
        }
        else if (geomType.equals("arcbcp") == true|| geomType.equals("arcbb") == true || geomType.equals("arcb3p") == true)
        {
            geometry = readArc(geometryList, geomType);
            tfsType = "tfs_arc";
        }
        else if (geomType.equals("path") == true)
        {
            geometry = readPath(geometryList);
            tfsType = "tfs_line";
        }
        else if(geomType.equals("multicurve") == true)
        {
            geometry = readMultiCurve(geometryList);
            tfsType = "tfs_line";
        }
        else if (geomType.equals("polygon") == true)
        {
            geometry = readPolygon(geometryList);
            tfsType = "tfs_polygon";
        }
        else if (geomType.equals("ellipse") == true)
        {
            geometry = readEllipse(geometryList);
            tfsType = "tfs_ellipse";
        }
        else if (geomType.equals("donut") == true)
        {
            geometry = readDonut(geometryList);
            tfsType = "tfs_polygon";
        }
        else if (geomType.equals("multiarea") == true)
        {
            geometry = readMultiArea(geometryList);
            tfsType = "tfs_polygon";
        }
        else if (geomType.equals("text") == true)
        {
            geometry = readText(geometryList);
            tfsType = "tfs_text";
        }
        else if (geomType.equals("multitext") == true)
        {
            geometry = readMultiText(geometryList);
            tfsType = "tfs_multi_text";
        }
        else if (geomType.equals("aggregate") == true)
        {
            geometry = readAggregate(geometryList);
            tfsType = "tfs_collection";
        }
        else if (geomType.equals("null") == true)
        {
            geometry = readNull(geometryList);
            tfsType = "tfs_null";
        }
        else
        {
            // An unknown keyword returns before tfsType is touched, leaving the previous value.
            gLogFile.logMessageString("Unknown geometry read." , FMETypes.FME_ERROR);
            return null;
        }
        return geometry;
    }
}
