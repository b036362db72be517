package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.util.ArrayList;

/**
 * A function plug-in. The host constructs it with no arguments, calls initialize once, then
 * execute on each feature with the function's parameters, then close (or abort).
 */
public interface IFMEFunction {
    void initialize(IFMEMappingFile mappingFile, IFMELogFile logFile, IFMECoordSysManager coordSysMan,
        IFMESession session) throws Exception;

    void close() throws Exception;

    void abort() throws Exception;

    String execute(IFMEFeature feature, ArrayList parameters) throws Exception;

    String inverse(IFMEFeature feature, ArrayList parameters) throws Exception;
}
