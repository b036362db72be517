package com.mycompany.myreprojectengine;

import COM.elrolix.fme.pluginbuilder.IFMEReprojectEngine;
import COM.elrolix.fme.pluginbuilder.IFMEReprojectEngineManager;
import COM.elrolix.fmeobjects.FMETypes;
import COM.elrolix.fmeobjects.IFMELogFile;

import java.util.ArrayList;

// Class implementing IFMEReprojectEngineManager.
// Makes offset reprojection engines between CH1903.LV03 and CH1903Plus.LV95.
public class OffsetReprojectEngineManager implements IFMEReprojectEngineManager {

  private IFMELogFile logFile_ = null;

  // Called by FME to create the manager.
  public OffsetReprojectEngineManager(IFMELogFile logFile) {

    logFile_ = logFile;
    OffsetReprojectUtil.logMsg(logFile_, OffsetReprojectUtil.kMsgReprojManCreated, FMETypes.FME_INFORM);
  }

  // The parameters are the source and the destination coordinate system, in that order.
  public IFMEReprojectEngine createEngine(ArrayList parameters) {

    if (parameters == null || parameters.size() != 2) {
      OffsetReprojectUtil.logMsg(logFile_, OffsetReprojectUtil.kMsgParmsErr, FMETypes.FME_ERROR);
      return null;
    }
    return new OffsetReprojectEngine(logFile_, (String) parameters.get(0),
        (String) parameters.get(1));
  }

}
