/*
 * Exposes only dispose, for releasing a dialog wrapper.
 */
package COM.elrolix.fmeobjects;

public interface IFMEDialog {
    void dispose();
}
