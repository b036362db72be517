/*
 * Exposes only dispose, for releasing a feature vector wrapper.
 */
package COM.elrolix.fmeobjects;

public interface IFMEFeatureVector {
    void dispose();
}
