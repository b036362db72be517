/*
 * Exposes only dispose, for releasing a factory pipeline wrapper.
 */
package COM.elrolix.fmeobjects;

public interface IFMEFactoryPipeline {
    void dispose();
}
