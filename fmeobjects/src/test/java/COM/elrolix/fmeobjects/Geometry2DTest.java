/*
 * Builds each kind of 2D geometry with the session's geometry tools and reads its properties back.
 * That covers points, lines, paths, polygons, donuts, ellipses, text, the four arc forms, the
 * multi collections and aggregates. The tests also check that a geometry copy is independent of
 * its source, that a proxy visitor sees one visit call per aggregate part, and that disposing a
 * geometry releases its segment iterators. The last test covers operations shared by all
 * geometries: bounds, forcing 2D or 3D, named and default measures, names, and attributes copied
 * to a feature. setUp gives each test a fresh session and tools, and tearDown disposes the
 * session.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Every 2D kind built with the geometry tools, read back, copied, visited, and common ops. */
public class Geometry2DTest {
    private IFMESession session;
    private IFMEGeometryTools tools;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        tools = session.geometryTools();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    /**
     * Five points trace a closed square from the origin back to the origin, so the perimeter is
     * 4*size and the area is size*size.
     */
    private IFMELine square(double size) {
        return tools.createLineXY(5, new double[] {0, size, size, 0, 0}, new double[] {0, 0, size, size, 0});
    }

    private void assertXY(double x, double y, IFMEPoint p) {
        assertEquals(x, p.getX(), 1e-9);
        assertEquals(y, p.getY(), 1e-9);
    }

    @Test
    public void pointsLinesPathsAndAreasReadBack() throws Exception {
        IFMEPoint p = tools.createPointXYZ(1, 2, 3);
        assertTrue(p.is3D());
        FMECoord3D c = new FMECoord3D();
        p.getXYZ(c);
        assertEquals(3, c.z, 0);

        IFMELine line = square(2);
        assertEquals(5, line.numPoints());
        IFMEPoint out = tools.createPoint();
        // getPointAt fills the caller's point. Index 2 of square(2) is the corner (2,2).
        line.getPointAt(2, out);
        assertXY(2, 2, out);
        assertTrue(line.isClosed2D());
        // The four sides of length 2 add up to a length of 8.
        assertEquals(8, line.getLength(false), 0);
        // removePointAt returns the point it removed, (2,0), and leaves 4 points.
        assertXY(2, 0, line.removePointAt(1));
        assertEquals(4, line.numPoints());

        IFMEPath path = tools.createPath();
        path.appendCurve(tools.createLineXY(2, new double[] {0, 1}, new double[] {0, 0}));
        path.appendCurve(tools.createLineXY(2, new double[] {1, 1}, new double[] {0, 1}));
        assertEquals(2, path.numSegments());
        // Both iterators are opened before dispose, so that the check further down can show
        // dispose releases every open iterator.
        IFMESegmentIterator open = path.getIterator(), other = path.getIterator();
        // The two segments share (1,0), so the path as a line has 3 points and not 4.
        assertEquals(3, path.getAsLine().numPoints());
        path.getEndPoint(out);
        assertXY(1, 1, out);
        path.setStartPoint(tools.createPointXY(-1, -1));
        path.setEndPoint(tools.createPointXY(2, 2));
        path.getStartPoint(out);
        assertXY(-1, -1, out);
        path.getEndPoint(out);
        assertXY(2, 2, out);
        path.dispose();
        // After dispose both iterator handles are 0, so their sum is 0.
        assertEquals(0, ((FMESegmentIterator) open).getNativeHandle() + ((FMESegmentIterator) other).getNativeHandle());

        IFMEPolygon polygon = tools.createPolygonByCurve(square(2));
        assertEquals(4, polygon.getArea(), 0);
        assertEquals(5, ((IFMELine) polygon.getBoundaryAsCurve()).numPoints());

        IFMEDonut donut = tools.createDonutByCurve(square(4));
        // The inner triangle (1,1), (2,1), (1,2) has area 0.5, which is taken off the outer area
        // of 16.
        donut.addInnerBoundaryCurve(tools.createLineXY(4, new double[] {1, 2, 1, 1}, new double[] {1, 1, 2, 1}));
        assertEquals(1, donut.numInnerBoundaries());
        assertEquals(16 - 0.5, donut.getArea(), 1e-9);
        assertEquals(4, ((IFMELine) donut.getInnerBoundaryAsCurveAt(0)).numPoints());
        assertTrue(donut.getOuterBoundaryAsSimpleArea() instanceof IFMEPolygon);

        IFMEEllipse ellipse = tools.createEllipseByCenterPoint(tools.createPointXY(5, 5), 3, 2, 45, 0);
        assertEquals(3, ellipse.getPrimaryRadius(), 0);
        assertEquals(45, ellipse.getRotation(), 0);
        // The ellipse area is pi times both radii: pi*3*2 = 6*pi.
        assertEquals(Math.PI * 6, ellipse.getArea(), 1e-9);

        IFMEText text = tools.createTextByLocation(tools.createPointXY(7, 8), "label", 2.5, 30);
        assertEquals("label", text.getTextString());
        assertEquals(2.5, text.getTextSize(), 0);
        assertEquals(30, text.getTextRotation(), 0);
        assertXY(7, 8, text.getLocationAsPoint());
    }

    @Test
    public void theFourArcFormsReadBack() throws Exception {
        IFMEArc centered = tools.createArcByCenterPoint(tools.createPointXY(0, 0), 5, 3, 30, 0, 90);
        assertEquals(FMETypes.FME_ARC_BY_CENTER_POINT, centered.optimalArcTypeRetrieval());
        assertEquals(5, centered.getPrimaryRadius(), 0);
        assertEquals(3, centered.getSecondaryRadius(), 0);
        assertEquals(30, centered.getRotation(), 0);
        assertEquals(90, centered.getSweepAngle(), 0);
        assertFalse(centered.hasExplicitEndpoints());

        // The explicit start (1,0) and end (0,1) come back unchanged through the centred-with-ends
        // getter, together with the 90 degree sweep.
        IFMEArc withEnds = tools.createArcByCenterPointSE(tools.createPointXY(0, 0), 1, 1, 0, 0, 90,
            tools.createPointXY(1, 0), tools.createPointXY(0, 1));
        assertEquals(FMETypes.FME_ARC_BY_CENTER_POINT_START_END, withEnds.optimalArcTypeRetrieval());
        IFMEPoint start = tools.createPoint(), end = tools.createPoint(), mid = tools.createPoint();
        FMEArcAttributes attributes = new FMEArcAttributes();
        withEnds.getPropertiesAsCenteredWithEnds(mid, attributes, start, end);
        assertXY(1, 0, start);
        assertXY(0, 1, end);
        assertEquals(90, attributes.sweepAngle, 0);

        // h is sqrt(0.5), so (h,h) lies on the unit circle at 45 degrees. The three points then
        // span a 90 degree arc centred on the origin, and its bulge is tan(90/4 degrees) =
        // tan(pi/8).
        double h = Math.sqrt(0.5);
        IFMEArc threePoints = tools.createArcBy3Points(tools.createPointXY(1, 0), tools.createPointXY(h, h), tools.createPointXY(0, 1));
        assertEquals(FMETypes.FME_ARC_BY_3_POINTS, threePoints.optimalArcTypeRetrieval());
        threePoints.getCenterPoint(mid);
        assertXY(0, 0, mid);
        assertEquals(1, threePoints.getPrimaryRadius(), 1e-9);
        assertEquals(90, threePoints.getSweepAngle(), 1e-9);
        assertEquals(Math.tan(Math.PI / 8), threePoints.getBulge(), 1e-9);

        // A bulge arc with the same ends and bulge gives the same arc, so its middle point reads
        // back as (h,h).
        IFMEArc bulge = tools.createArcByBulge(tools.createPointXY(1, 0), tools.createPointXY(0, 1), Math.tan(Math.PI / 8));
        assertEquals(FMETypes.FME_ARC_BY_BULGE, bulge.optimalArcTypeRetrieval());
        bulge.getPropertiesAs3Points(start, mid, end);
        assertXY(h, h, mid);
        assertEquals(Math.tan(Math.PI / 8), bulge.getPropertiesAsBulge(start, end), 1e-12);
        // Stroking the arc into a line keeps its end point (0,1) as the last point.
        IFMELine stroked = bulge.getAsLine();
        stroked.getPointAt(stroked.numPoints() - 1, end);
        assertXY(0, 1, end);
    }

    @Test
    public void collectionsNullCopiesAndVisitors() throws Exception {
        IFMEMultiArea areas = tools.createMultiArea();
        areas.appendPart(tools.createPolygonByCurve(square(1)));
        areas.appendPart(tools.createPolygonByCurve(square(2)));
        assertEquals(2, areas.numAreas());
        // The two squares have areas 1 and 4, so the multi-area totals 5.
        assertEquals(5, areas.getArea(), 0);
        IFMEMultiText texts = tools.createMultiText();
        texts.appendPart(tools.createTextByLocation(tools.createPointXY(0, 0), "a", 1, 0));
        IFMEMultiCurve curves = tools.createMultiCurve();
        curves.appendPart(square(1));
        IFMEMultiPoint points = tools.createMultiPoint();
        points.appendPart(tools.createPointXY(3, 4));

        IFMEAggregate aggregate = tools.createAggregate();
        for (IFMEGeometry part : new IFMEGeometry[] {areas, texts, curves, points, tools.createNull()})
            aggregate.appendPart(part);
        assertEquals(5, aggregate.numParts());
        assertTrue(aggregate.getPartAt(4) instanceof IFMENull);
        // An aggregate mixing different kinds, including a null geometry, is not reported as a
        // multi.
        assertFalse(aggregate.isAMulti());

        // The copy is deep: a point appended to the original's multipoint leaves the copy's
        // multipoint with 1 point.
        IFMEAggregate copy = (IFMEAggregate) tools.createGeometryCopy(aggregate);
        ((IFMEMultiPoint) aggregate.getPartAt(3)).appendPart(tools.createPointXY(5, 6));
        assertEquals(1, ((IFMEMultiPoint) copy.getPartAt(3)).numPoints());

        final List<String> visited = new ArrayList<>();
        // The proxy answers getVersion with 1 and records the name of every other visitor method
        // it receives. Since it returns null and does nothing else, it records only the calls the
        // parts make directly.
        IFMEGeometryVisitor visitor = (IFMEGeometryVisitor) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {IFMEGeometryVisitor.class}, (proxy, method, args) -> {
                if (method.getName().equals("getVersion"))
                    return 1;
                visited.add(method.getName());
                return null;
            });
        for (int i = 0; i < copy.numParts(); i++)
            copy.getPartAt(i).acceptGeometryVisitor(visitor);
        // Each of the five parts makes exactly one visit call, named for its own kind, in part
        // order.
        assertEquals(List.of("visitMultiArea", "visitMultiText", "visitMultiCurve", "visitMultiPoint", "visitNull"), visited);

        // A multipoint with two iterators still open is disposed; the test only checks that this
        // completes without throwing.
        IFMEMultiPoint iterated = tools.createMultiPoint();
        iterated.getIterator();
        iterated.getIterator();
        iterated.dispose();
    }

    @Test
    public void operationsEveryGeometryHas() throws Exception {
        // The points (0,1), (4,5) and (2,3) give min (0,1) and max (4,5).
        IFMELine line = tools.createLineXY(3, new double[] {0, 4, 2}, new double[] {1, 5, 3});
        IFMEPoint min = tools.createPoint(), max = tools.createPoint();
        line.bounds(min, max);
        assertXY(0, 1, min);
        assertXY(4, 5, max);
        assertFalse(line.is3D());
        line.force3D(7);
        assertTrue(line.is3D());
        line.force2D();
        assertFalse(line.is3D());

        // One measure value is given per vertex: three values for the three points.
        line.setNamedMeasure("speed", new double[] {1, 2, 3});
        assertTrue(line.measureExists("speed"));
        assertArrayEquals(new double[] {1, 2, 3}, line.getNamedMeasureValues("speed"), 0);
        // After a rename the old name no longer exists.
        line.renameMeasure("speed", "pace");
        assertFalse(line.measureExists("speed"));
        IFMEPoint point = tools.createPointXY(0, 0);
        point.setDefaultMeasure(9);
        assertEquals(9, point.getDefaultMeasureValue(), 0);
        try {
            // Asking for a measure name that was never set throws FMEException.
            point.getNamedMeasureValue("missing");
            fail("a missing measure throws");
        } catch (FMEException e) {
            // expected
        }

        line.setName("centreline");
        assertEquals("centreline", line.getName());
        line.setAttributeDouble("width", 3.5);
        line.setAttributeString("lanes", "2");
        // Attribute values convert on read: the string "2" reads as int 2, and the double 3.5
        // reads as the string "3.5".
        assertEquals(2, line.getAttributeInt("lanes"));
        assertEquals("3.5", line.getAttributeString("width"));
        IFMEFeature feature = session.createFeature();
        // With the pattern "wid*", only width is copied to the feature; lanes is left out.
        line.copyAttributesToFeature(feature, true, "wid*", "");
        assertEquals(3.5, feature.getDoubleAttribute("width"), 0);
        assertFalse(feature.attributeExists("lanes"));
        // The pattern "*" removes every attribute, so getAttribute reports false for width.
        line.removeAttributes("*");
        assertFalse(line.getAttribute("width"));
    }
}
