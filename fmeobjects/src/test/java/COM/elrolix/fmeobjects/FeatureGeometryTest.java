/*
 * Checks that a feature holding geometry reports its type, dimension and coordinates, and that
 * offset, scale, rotate and dimension changes move those coordinates. setUp gives each test a
 * fresh session, its geometry tools and an empty feature, and tearDown disposes the session. The
 * tests also cover removing the geometry, building a point and then a line one coordinate at a
 * time, and releasing a part iterator over a multipoint.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A feature's geometry, the coordinates it gives, and what moves them. */
public class FeatureGeometryTest {
    private IFMESession session;
    private IFMEGeometryTools tools;
    private IFMEFeature feature;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        tools = session.geometryTools();
        feature = session.createFeature();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    @Test
    public void geometryGivesCoordinatesDimensionAndType() throws Exception {
        // The four points are (0,0,1), (4,0,2), (0,4,3) and (0,0,1). The last repeats the first,
        // so the ring closes, and point 2 reads back as {0,4,3}.
        IFMELine ring = tools.createLineXYZ(4, new double[] {0, 4, 0, 0}, new double[] {0, 0, 4, 0}, new double[] {1, 2, 3, 1});
        feature.setGeometry(tools.createPolygonByCurve(ring));
        assertTrue(feature.hasGeometry());
        assertEquals(FMETypes.FME_GEOM_POLYGON, feature.getGeometryType());
        assertEquals(3, feature.getDimension());
        assertEquals(4, feature.numCoords());
        assertArrayEquals(new double[] {0, 4, 3}, feature.get3DCoordinate(2), 0);
        assertEquals(4, feature.getXCoordinate(1), 0);
        assertTrue(feature.getGeometry() instanceof IFMEPolygon);

        // Offsetting by (10,20) moves x from 0..4 to 10..14 and y from 0..4 to 20..24. The box is
        // read as minX, minY, maxX, maxY, so the z offset does not appear in it.
        feature.offset(10, 20, 1);
        assertArrayEquals(new double[] {10, 20, 14, 24}, feature.boundingBox(), 0);
        // Scaling works on the already offset coordinates around the origin, so point 1 goes from
        // x 14 to 14*2 = 28.
        feature.scale(2, 2, 1);
        assertEquals(28, feature.getXCoordinate(1), 0);
        feature.setDimension(2);
        assertEquals(2, feature.getDimension());

        IFMEGeometry removed = feature.removeGeometry();
        assertTrue(removed instanceof IFMEPolygon);
        assertFalse(feature.hasGeometry());
        assertEquals(0, feature.numCoords());
        assertEquals(FMETypes.FME_GEOM_UNDEFINED, feature.getGeometryType());
        // Once the geometry is removed there are no coordinates, and boundingBox throws
        // FMEException instead of returning an empty box.
        try {
            feature.boundingBox();
            fail("no coordinates, no bounding box");
        } catch (FMEException e) {
            // expected
        }
    }

    @Test
    public void scaleAndRotateCarryRadiiSizesAndRotations() throws Exception {
        // Radii 3 and 1 scaled by 2 become 6 and 2, which gives the box {-6,-2,6,2}. Rotating by
        // 30 then leaves the radii alone and only adds 30 to the starting rotation of 0.
        feature.setGeometry(tools.createEllipseByCenterPoint(tools.createPointXY(0, 0), 3, 1, 0, 0));
        feature.scale(2, 2, 1);
        assertArrayEquals(new double[] {-6, -2, 6, 2}, feature.boundingBox(), 1e-9);
        feature.rotate2D(30, 0, 0);
        IFMEEllipse ellipse = (IFMEEllipse) feature.getGeometry();
        assertEquals(2, ellipse.getSecondaryRadius(), 0);
        assertEquals(30, ellipse.getRotation(), 1e-9);
        // Scaling text multiplies its size as well, so 1.5 becomes 3.
        feature.setGeometry(tools.createTextByLocation(tools.createPointXY(0, 0), "a", 1.5, 0));
        feature.scale(2, 2, 1);
        assertEquals(3, ((IFMEText) feature.getGeometry()).getTextSize(), 0);
    }

    @Test
    public void addedCoordinatesBuildAPointThenALine() throws Exception {
        // The first coordinate makes the feature a point. Once more coordinates are added it
        // reports itself as a line.
        feature.add2DCoordinate(0, 0);
        assertEquals(FMETypes.FME_GEOM_POINT, feature.getGeometryType());
        feature.add2DCoordinate(2, 0);
        feature.add2DCoordinate(2, 2);
        feature.add2DCoordinate(0, 0);
        assertEquals(FMETypes.FME_GEOM_LINE, feature.getGeometryType());
        // Changing the geometry type converts the stored geometry, so it now reads back as an
        // IFMEPolygon.
        feature.setGeometryType(FMETypes.FME_GEOM_POLYGON);
        assertTrue(feature.getGeometry() instanceof IFMEPolygon);
        // A 90 degree turn about the origin moves point 1 from (2,0) to (0,2).
        feature.rotate2D(90, 0, 0);
        assertArrayEquals(new double[] {0, 2}, feature.get2DCoordinate(1), 1e-9);
        // Coordinates come back grouped by axis: two rows (x and y), each holding all four values.
        double[][] all = feature.getCoordinates();
        assertEquals(2, all.length);
        assertEquals(4, all[0].length);
        feature.resetCoords();
        assertEquals(0, feature.numCoords());
    }

    @Test
    public void partIteratorWalksTheParts() {
        IFMEMultiPoint multi = tools.createMultiPoint();
        multi.appendPart(tools.createPointXY(1, 1));
        multi.appendPart(tools.createPointXY(2, 2));
        feature.setGeometry(multi);
        // With both flags false, the two appended points count as two parts.
        assertEquals(2, feature.numParts(false, false));
        IFMEPartIterator parts = feature.getPartIterator(false, false);
        assertTrue(parts.next());
        assertEquals(1, ((IFMEPoint) parts.getPart()).getX(), 0);
        assertTrue(parts.next());
        assertEquals(2, ((IFMEPoint) parts.getPart()).getX(), 0);
        assertFalse(parts.next());
        // Destroying the iterator through the feature sets its native handle to 0.
        feature.destroyPartIterator(parts);
        assertEquals(0, ((FMEPartIterator) parts).getNativeHandle());
    }
}
