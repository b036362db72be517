package COM.elrolix.fmeobjects;

/**
 * Adds no members to IFMEGeometry; IFMEGeometryVisitor.visitNull receives it.
 */
public interface IFMENull extends IFMEGeometry {
}
