package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMEFeature;

/**
 * A reprojection engine, made by its manager. The host hands it each feature to move.
 */
public interface IFMEReprojectEngine {
    void reproject(IFMEFeature feature) throws Exception;
}
