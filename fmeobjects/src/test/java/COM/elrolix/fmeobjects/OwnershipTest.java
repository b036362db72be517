/*
 * Tests which Java wrapper frees a native geometry, as reported by getOwnsNative. Handing a point
 * to a feature or a collection clears the caller's ownership, so disposing that wrapper leaves the
 * stored geometry intact. Getters return borrowed wrappers that do not own, while removeGeometry
 * returns one that owns again.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Ownership hand-off: what a feature or a collection takes, the caller's wrapper no longer frees. */
public class OwnershipTest {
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

    @Test
    public void featureTakesItsGeometryAndGivesItBack() {
        IFMEFeature feature = session.createFeature();
        FMEPoint point = (FMEPoint) tools.createPointXY(1, 2);
        feature.setGeometry(point);
        assertFalse(point.getOwnsNative());
        // Disposing the handed-off point does not free the feature's geometry, because the feature
        // still has one coordinate.
        point.dispose();
        assertEquals(1, feature.numCoords());

        FMEPoint borrowed = (FMEPoint) feature.getGeometry();
        assertFalse(borrowed.getOwnsNative());
        // A borrowed wrapper edits the feature's own geometry: the x set to 5 here is read back
        // through the feature after the wrapper is disposed.
        borrowed.setX(5);
        borrowed.dispose();
        assertEquals(5, feature.getXCoordinate(0), 0);

        // removeGeometry gives ownership back to the caller and leaves the feature with no
        // geometry.
        FMEPoint taken = (FMEPoint) feature.removeGeometry();
        assertTrue(taken.getOwnsNative());
        assertEquals(5, taken.getX(), 0);
        assertNull(feature.getGeometry());
    }

    @Test
    public void collectionTakesItsParts() {
        IFMEMultiPoint multi = tools.createMultiPoint();
        FMEPoint point = (FMEPoint) tools.createPointXY(3, 4);
        multi.appendPart(point);
        assertFalse(point.getOwnsNative());
        point.dispose();
        FMEPoint part = (FMEPoint) multi.getPointAt(0);
        assertEquals(4, part.getY(), 0);
        part.dispose();
        assertEquals(1, multi.numPoints());

        FMEAggregate aggregate = (FMEAggregate) tools.createAggregate();
        aggregate.appendPart(tools.createPointXY(5, 6));
        FMEPoint inside = (FMEPoint) aggregate.getPartAt(0);
        assertFalse(inside.getOwnsNative());
        // The aggregate was never handed to anything, so it keeps owning its native while its part
        // does not.
        assertTrue(aggregate.getOwnsNative());
    }
}
