package com.mycompany.myreprojectengine;

import COM.elrolix.fmeobjects.IFMELogFile;

public class OffsetReprojectUtil {

  // offset distance for x-axis calculations
  public static final double kOffsetXAxisOffset = 2000000;
  // offset distance for y-axis calculations
  public static final double kOffsetYAxisOffset = 1000000;
  // coordinate system for CH 1903 based on LV03
  public static final String kOffset_CH1903_LV03 = "CH1903.LV03";
  // coordinate system for CH 1903 based on LV95
  public static final String kOffset_CH1903Plus_LV95 = "CH1903Plus.LV95";

  // messages written to the log file; %n is replaced by the n-th argument
  public static final String kMsgSourceCSNoMatch = "The selected source coordinate system %0 does not match the actual source coordinate system %1, the selected source coordinate system %0 will be used.";

  public static final String kMsgInvalidEngine = "The reproject engine is not valid.  The source and/or destination coordinate systems are invalid.";

  public static final String kMsgReprojManCreated = "Offset Reproject Engine Manager has been created.";

  public static final String kMsgParmsErr = "Incorrect number of parameters, cannot create Offset reproject engine.";

  /**
   * Each %i is replaced at every occurrence, since kMsgSourceCSNoMatch uses %0 twice. With a null
   * or empty replace, the message is logged unchanged.
   */
  static void logMsg2(IFMELogFile logFile, String msg,
      String[] replace, int msgType) {

    String outMessage = msg;

    int repCount = 0;
    repCount = (replace == null) ? 0 : replace.length;

    for (int i = 0; i < repCount; ++i) {
      // Plain text replacement, so a $ or \ in replace[i] is written as it is.
      outMessage = outMessage.replace("%" + String.valueOf(i),
          replace[i]);
    }

    logFile.logMessageString(outMessage, msgType);

  }

  static void logMsg(IFMELogFile logFile, String msg, int msgType) {

    // Plain message with no substitution.
    OffsetReprojectUtil.logMsg2(logFile, msg, null, msgType);

  }

  static void logMsg(IFMELogFile logFile, String msg, String p0,
      int msgType) {

    // Fills %0 only; the two-argument overload below fills %0 and %1.
    String[] repList = new String[1];
    repList[0] = p0;
    OffsetReprojectUtil.logMsg2(logFile, msg, repList, msgType);

  }

  static void logMsg(IFMELogFile logFile, String msg, String p0,
      String p1, int msgType) {

    String[] repList = new String[2];
    repList[0] = p0;
    repList[1] = p1;

    OffsetReprojectUtil.logMsg2(logFile, msg, repList, msgType);

  }

}
