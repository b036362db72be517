package com.mycompany.myformat.tfs_fixedschema;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fme.pluginbuilder.IFMEWriter;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import com.mycompany.myformat.tfs_common.FeatureWriter;

import java.util.ArrayList;

// Class implementing IFMEWriter
// This is a fixed schema format
public final class SingleChannelWriter implements IFMEWriter {

  // All writing is delegated to the FeatureWriter

  private FeatureWriter writer_ = null;
  /**
   * Never reassigned, and holds the same value as both readers and MultiChannelWriter.
   */
  private int kFeatureWriterId = 87062;

  /**
   * The delegate is created up front, so writer_ is set before init, open or write are called.
   */
  public SingleChannelWriter(String name, String dataset) {

    writer_ = new FeatureWriter(name, dataset);
  }

  // Called by FME to initialize this writer.
  public void init(IFMEMappingFile mappingFile, IFMELogFile logFile,
      IFMECoordSysManager coordSysManager, IFMESession session)
      throws Exception {

    writer_.init(mappingFile, logFile, coordSysManager, session);

  }

  // Called when the destination output format 
  // is selected in the UI window
  public void open(ArrayList userAttributes) throws Exception {

    // Uses the basic open path, while MultiChannelWriter opens the same FeatureWriter through
    // openAdvance.
    writer_.openBasic(userAttributes);

  }

  // called by the FME process to abort the writer
  // identical to close()
  public void abort() throws Exception {

    close();

  }

  // called by the FME process to close the writer.
  public void close() throws Exception {

    writer_.closeWriter();

  }

  // Called by FME to write the next feature
  public void write(IFMEFeature feature) throws Exception {

    writer_.writeFeature(feature);

  }

  // Tells FME that this writer does not write
  // multiple files
  public boolean multiFileWriter() {
    // Goes with openBasic above; MultiChannelWriter returns true here.
    return false;
  }

  // Allows FME to identify the source of the features.
  public int id() {
    return kFeatureWriterId;
  }

  // Called by FME to tell the writer to begin a new transaction.
  // Required by the interface, but not implemented.
  public void startTransaction() throws Exception {
  }

  // called by FME to tell the writer the transaction is complete.
  // Required by the interface, but not implemented.
  public void commitTransaction() throws Exception {
  }

  // called by FME to roll back a transaction.
  // Required by interface, but not implemented.
  public void rollbackTransaction() throws Exception {
  }

}
