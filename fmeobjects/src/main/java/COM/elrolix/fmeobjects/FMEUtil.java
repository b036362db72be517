/*
 * Lets package code reach methods that exist only on the concrete wrapper classes when it holds
 * just a public interface. The part iterators' getPart passes each returned part to setOwnsNative
 * with false, so the part wrapper does not free something its parent geometry still holds.
 * getNativeHandle reads a surface's handle the same way. Each method tests instanceof against a
 * fixed list of classes and calls the method of the first class that matches.
 */
package COM.elrolix.fmeobjects;

/**
 * Reaches the package-private ownership flag and native handle of a wrapper through its public
 * interface. Every interface that a geometry wrapper implements extends IFMEGeometry, so one
 * method serves all of them. A null or foreign object is left alone.
 */
final class FMEUtil
{
    /**
     * Only static methods are here, so the private constructor means no instance is ever made.
     */
    private FMEUtil()
    {
    }

    /**
     * The ownership setter is reached through a cast, so it is called only on classes this chain
     * names. A new geometry wrapper class must be added here, or its flag is silently never
     * changed.
     */
    static void setOwnsNative(IFMEGeometry geom, boolean ownsNative)
    {
        // The first matching test wins, and null fails every instanceof test. For example, an
        // FMEFace passes the first ten tests and is cast at the eleventh (FMEFace).
        if (geom instanceof FMEAggregate)
            ((FMEAggregate) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEArc)
            ((FMEArc) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEBRepSolid)
            ((FMEBRepSolid) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEBox)
            ((FMEBox) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMECSGSolid)
            ((FMECSGSolid) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMECompositeSolid)
            ((FMECompositeSolid) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMECompositeSurface)
            ((FMECompositeSurface) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEDonut)
            ((FMEDonut) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEEllipse)
            ((FMEEllipse) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEExtrusion)
            ((FMEExtrusion) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEFace)
            ((FMEFace) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMELine)
            ((FMELine) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEMesh)
            ((FMEMesh) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEMultiArea)
            ((FMEMultiArea) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEMultiCurve)
            ((FMEMultiCurve) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEMultiPoint)
            ((FMEMultiPoint) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEMultiSolid)
            ((FMEMultiSolid) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEMultiSurface)
            ((FMEMultiSurface) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEMultiText)
            ((FMEMultiText) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMENull)
            ((FMENull) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEPath)
            ((FMEPath) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEPoint)
            ((FMEPoint) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEPolygon)
            ((FMEPolygon) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMERectangleFace)
            ((FMERectangleFace) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMEText)
            ((FMEText) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMETriangleFan)
            ((FMETriangleFan) geom).setOwnsNative(ownsNative);
        else if (geom instanceof FMETriangleStrip)
            ((FMETriangleStrip) geom).setOwnsNative(ownsNative);
    }

    /**
     * Follows the same pattern as the geometry overload, with one class to test.
     */
    static void setOwnsNative(IFMEAppearance appearance, boolean ownsNative)
    {
        if (appearance instanceof FMEAppearance)
            ((FMEAppearance) appearance).setOwnsNative(ownsNative);
    }

    /**
     * Only an FMETexture has its flag changed. Any other texture is left unchanged.
     */
    static void setOwnsNative(IFMETexture texture, boolean ownsNative)
    {
        if (texture instanceof FMETexture)
            ((FMETexture) texture).setOwnsNative(ownsNative);
    }

    /**
     * Zero for a null or foreign surface.
     */
    static long getNativeHandle(IFMESurface surface)
    {
        // Each matching branch returns at once, and six surface classes are checked. A surface
        // class missing from this list yields zero even if it has a live handle.
        if (surface instanceof FMECompositeSurface)
            return ((FMECompositeSurface) surface).getNativeHandle();
        if (surface instanceof FMEFace)
            return ((FMEFace) surface).getNativeHandle();
        if (surface instanceof FMEMesh)
            return ((FMEMesh) surface).getNativeHandle();
        if (surface instanceof FMERectangleFace)
            return ((FMERectangleFace) surface).getNativeHandle();
        if (surface instanceof FMETriangleFan)
            return ((FMETriangleFan) surface).getNativeHandle();
        if (surface instanceof FMETriangleStrip)
            return ((FMETriangleStrip) surface).getNativeHandle();
        // Zero is also the handle value the wrappers shown here hold before initialisation and
        // after deleteNative or cleanUp. So a caller cannot tell a foreign surface from a freed
        // one.
        return 0;
    }
}
