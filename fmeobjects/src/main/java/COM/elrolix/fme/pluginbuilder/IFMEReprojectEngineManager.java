package COM.elrolix.fme.pluginbuilder;

import java.util.ArrayList;

/**
 * A reprojection engine plug-in's manager. The host constructs it with its log file, then asks it
 * for an engine from the engine's parameters.
 */
public interface IFMEReprojectEngineManager {
    /**
     * The engine for the parameters, or null when the manager can make none from them.
     */
    IFMEReprojectEngine createEngine(ArrayList parameters) throws Exception;
}
