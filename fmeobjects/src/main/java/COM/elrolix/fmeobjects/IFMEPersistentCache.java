package COM.elrolix.fmeobjects;

/**
 * Declares no methods; it serves only as a type.
 */
public interface IFMEPersistentCache {
}
