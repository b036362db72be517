package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.util.ArrayList;

/**
 * A writer plug-in. The host constructs it with (name, dataset), calls init, then open, then write
 * for each feature, then close (or abort).
 */
public interface IFMEWriter {
    void init(IFMEMappingFile mappingFile, IFMELogFile logFile, IFMECoordSysManager coordSysManager,
        IFMESession session) throws Exception;

    void open(ArrayList userAttributes) throws Exception;

    void abort() throws Exception;

    void close() throws Exception;

    void write(IFMEFeature feature) throws Exception;

    /**
     * True when the dataset is a folder the writer fills with several files.
     */
    boolean multiFileWriter();

    int id();

    void startTransaction() throws Exception;

    void commitTransaction() throws Exception;

    void rollbackTransaction() throws Exception;
}
