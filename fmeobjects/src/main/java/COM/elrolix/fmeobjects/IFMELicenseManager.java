/*
 * Declares no methods; it serves only as a type.
 */
package COM.elrolix.fmeobjects;

public interface IFMELicenseManager {
}
