package com.mycompany.myreprojectengine;

import COM.elrolix.fme.pluginbuilder.IFMEReprojectEngine;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.FMETypes;
import COM.elrolix.fmeobjects.IFMELogFile;

// Class implementing IFMEReprojectEngine.
// Moves features from CH1903.LV03 to CH1903Plus.LV95 by adding the offsets
// to every coordinate, or back by subtracting them.
public class OffsetReprojectEngine implements IFMEReprojectEngine {

  private IFMELogFile logFile_ = null;
  private String sourceCS_ = null;
  private String destCS_ = null;
  // +1 from LV03 to LV95, -1 from LV95 to LV03, 0 for any other pair.
  private int direction_ = 0;

  // The manager checks the number of parameters; an invalid pair is logged
  // here, and the engine then leaves features unchanged.
  OffsetReprojectEngine(IFMELogFile logFile, String sourceCS, String destCS) {

    logFile_ = logFile;
    sourceCS_ = sourceCS;
    destCS_ = destCS;
    if (OffsetReprojectUtil.kOffset_CH1903_LV03.equals(sourceCS)
        && OffsetReprojectUtil.kOffset_CH1903Plus_LV95.equals(destCS)) {
      direction_ = 1;
    } else if (OffsetReprojectUtil.kOffset_CH1903Plus_LV95.equals(sourceCS)
        && OffsetReprojectUtil.kOffset_CH1903_LV03.equals(destCS)) {
      direction_ = -1;
    } else {
      OffsetReprojectUtil.logMsg(logFile_, OffsetReprojectUtil.kMsgInvalidEngine, FMETypes.FME_ERROR);
    }
  }

  // Called by FME for each feature to move.
  public void reproject(IFMEFeature feature) throws Exception {

    if (direction_ == 0) {
      return;
    }

    // A feature that names another system is moved as if it were in the
    // selected source system.
    String actualCS = feature.getCoordSys();
    if (actualCS != null && actualCS.length() > 0 && !actualCS.equals(sourceCS_)) {
      OffsetReprojectUtil.logMsg(logFile_, OffsetReprojectUtil.kMsgSourceCSNoMatch,
          sourceCS_, actualCS, FMETypes.FME_WARN);
    }

    feature.offset(direction_ * OffsetReprojectUtil.kOffsetXAxisOffset,
        direction_ * OffsetReprojectUtil.kOffsetYAxisOffset, 0);
    feature.setCoordSys(destCS_);
  }

}
