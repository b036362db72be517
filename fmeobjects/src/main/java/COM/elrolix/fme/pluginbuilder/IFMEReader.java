package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.util.ArrayList;

/**
 * A reader plug-in. The host constructs it with (name, dataset), calls init, then open, then
 * readSchema until it returns null, then read with a fresh feature until it returns null, then
 * close (or abort).
 */
public interface IFMEReader {
    void init(IFMEMappingFile mappingFile, IFMELogFile logFile, IFMECoordSysManager coordSysManager,
        IFMESession session) throws Exception;

    void open(ArrayList userAttributes) throws Exception;

    void abort() throws Exception;

    void close() throws Exception;

    int id();

    IFMEFeature read(IFMEFeature feature) throws Exception;

    IFMEFeature readSchema(IFMEFeature feature) throws Exception;

    boolean spatialEnabled() throws Exception;

    void setConstraints(IFMEFeature feature) throws Exception;
}
