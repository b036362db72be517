package com.mycompany.myformat.tfs_variableschema;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fme.pluginbuilder.IFMEReader;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import com.mycompany.myformat.tfs_common.FeatureReader;

import java.util.ArrayList;

// This class implements the IFMEReader interface. 
// All reading is delegated to the FeatureReader

public final class VariableSchemaReader implements IFMEReader {

  private FeatureReader reader_ = null;
  /**
   * Shared with the fixed-schema reader and both writers, so id() alone cannot distinguish them.
   */
  private final int kFeatureReaderId = 87062;

  public VariableSchemaReader(String name, String dataset) {

    // The delegate is created here, so reader_ is set before any FME call.
    reader_ = new FeatureReader(name, dataset);
  }

  // Called by FME to initialize this reader.
  public void init(IFMEMappingFile mappingFile, IFMELogFile logFile,
      IFMECoordSysManager coordSysManager, IFMESession session)
      throws Exception {

    reader_.init(mappingFile, logFile, coordSysManager, session);
  }

  // Called by FME when a specific dataset
  // is selected in the UI.
  public void open(ArrayList userAttributes) throws Exception {

    // Passes true where FixSchemaReader passes false; the two readers otherwise open the same way.
    reader_.openReader(userAttributes, true);
  }

  // called by FME process to abort reader.  
  // abort() is the same as close()
  public void abort() throws Exception {

    close();
  }

  // Called when the FME process finishes 
  // or some other close event occurs.
  public void close() throws Exception {

    reader_.closeReader();
  }

  // Allows FME to identify the source of the features.
  public int id() {
    return kFeatureReaderId;
  }

  // Called by FME to get the next feature
  public IFMEFeature read(IFMEFeature feature) throws Exception {

    return reader_.readFeature(feature);
  }

  // Called by FME to get the schema 
  public IFMEFeature readSchema(IFMEFeature feature) throws Exception {

    // Uses the variable-schema path of the same FeatureReader, whereas FixSchemaReader calls
    // readFixedSchema.
    return reader_.readVariableSchema(feature);

  }

  // Tells FME that reader does not handle spatial filters
  public boolean spatialEnabled() throws Exception {
    return false;
  }

  // Tells FME that reader does not handle filter constraints
  public void setConstraints(IFMEFeature feature) throws Exception {
    // Does nothing, which matches spatialEnabled() returning false.
    return;
  }

}
