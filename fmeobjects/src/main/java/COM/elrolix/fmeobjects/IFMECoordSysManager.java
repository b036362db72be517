/*
 * Defines a named coordinate system from an OGC definition string. The call is declared to throw
 * FMEException.
 */
package COM.elrolix.fmeobjects;

public interface IFMECoordSysManager {
    void defineCoordSysFromOGCDef(String ogcDef, String coordSysName) throws FMEException;
}
