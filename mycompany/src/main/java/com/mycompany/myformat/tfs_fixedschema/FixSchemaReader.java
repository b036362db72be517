package com.mycompany.myformat.tfs_fixedschema;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fme.pluginbuilder.IFMEReader;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import com.mycompany.myformat.tfs_common.FeatureReader;

import java.util.ArrayList;

// Class implementing IFMEReader.  
// This is a fixed schema format
public final class FixSchemaReader implements IFMEReader {

  // All reading is delegated to the FeatureReader

  private FeatureReader reader_ = null;
  /**
   * Same value as the other reader and both writers in these packages, so id() alone does not tell
   * them apart.
   */
  private final int kFeatureReaderId = 87062;

  /**
   * The delegate is created here, so reader_ is set before FME calls init or any other method.
   */
  public FixSchemaReader(String name, String dataset) {

    reader_ = new FeatureReader(name, dataset);
  }

  // Called by FME to initialize this reader.
  public void init(IFMEMappingFile mappingFile, IFMELogFile logFile,
      IFMECoordSysManager coordSysManager, IFMESession session)
      throws Exception {

    reader_.init(mappingFile, logFile, coordSysManager, session);
  }

  // Called when the user selects a dataset in the UI
  public void open(ArrayList userAttributes) throws Exception {

    // Passing false is the only difference from VariableSchemaReader when opening; that class
    // passes true.
    reader_.openReader(userAttributes, false);
  }

  // called by FME process to abort the reader
  // the same as close().
  public void abort() throws Exception {

    close();
  }

  // called by FME process to close the reader.
  public void close() throws Exception {

    reader_.closeReader();
  }

  // Allows FME to identify the source of the features.
  public int id() {
    return kFeatureReaderId;
  }

  // Called by FME to get next feature
  public IFMEFeature read(IFMEFeature feature) throws Exception {

    return reader_.readFeature(feature);
  }

  // Called to read all of the attributes of a feature
  public IFMEFeature readSchema(IFMEFeature feature) throws Exception {

    // The schema comes from the fixed-schema path of the shared FeatureReader.
    return reader_.readFixedSchema(feature);
  }

  // Tells FME that the reader does not handle spatial filters
  public boolean spatialEnabled() throws Exception {
    return false;
  }

  // Tells FME that the reader does not require detailed
  // filter constraints
  public void setConstraints(IFMEFeature feature) throws Exception {
    return;
  }

}
