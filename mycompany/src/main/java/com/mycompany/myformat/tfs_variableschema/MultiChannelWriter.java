package com.mycompany.myformat.tfs_variableschema;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fme.pluginbuilder.IFMEWriter;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import com.mycompany.myformat.tfs_common.FeatureWriter;

import java.util.ArrayList;

/**
 * Opens FeatureWriter through openAdvance and reports itself as a multi-file writer. Otherwise it
 * behaves like SingleChannelWriter.
 */
public class MultiChannelWriter implements IFMEWriter {

  // All writing is delegated to the FeatureWriter

  private FeatureWriter writer_ = null;
  private int kFeatureWriterId = 87062;

  public MultiChannelWriter(String name, String dataset) {
    writer_ = new FeatureWriter(name, dataset);
  }

  public void init(IFMEMappingFile mappingFile, IFMELogFile logFile,
      IFMECoordSysManager coordSysManager, IFMESession session)
      throws Exception {
    writer_.init(mappingFile, logFile, coordSysManager, session);
  }

  // Opens the writer using the advanced options

  public void open(ArrayList userAttributes) throws Exception {
    writer_.openAdvance(userAttributes);
  }

  /**
   * Same as close(); abort does nothing separate.
   */
  public void abort() throws Exception {
    close();
  }

  public void close() throws Exception {
    writer_.closeWriter();
  }

  // Write the next feature
  public void write(IFMEFeature feature) throws Exception {
    writer_.writeFeature(feature);
  }

  // tell FME that the writer can create multiple files
  public boolean multiFileWriter() {
    return true;
  }

  // Allows FME to identify the source of the features.
  public int id() {
    return kFeatureWriterId;
  }

  /**
   * The three transaction methods do nothing, so a rollback does not undo features already passed
   * to write().
   */
  public void startTransaction() throws Exception {
  }

  public void commitTransaction() throws Exception {
  }

  public void rollbackTransaction() throws Exception {
  }

}
