/*
 * Checks that an on-disk feature vector keeps whole features, with their type, attributes and
 * geometry, in insertion order. It also checks that a stored feature does not change when the
 * caller's instance changes afterwards, and that out-of-range indexes throw
 * ArrayIndexOutOfBoundsException. setUp gives each test a fresh session and vector, and tearDown
 * disposes the session.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FeatureVectorOnDiskTest {
    private IFMESession session;
    private IFMEFeatureVectorOnDisk vector;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        vector = session.createFeatureVectorOnDisk(2);
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    /**
     * Each feature gets a type, an int attribute lanes and one coordinate (lanes, -lanes). A
     * feature read back from the vector can then be checked on all three.
     */
    private IFMEFeature feature(String type, int lanes) {
        IFMEFeature f = session.createFeature();
        f.setFeatureType(type);
        f.setIntAttribute("lanes", lanes);
        f.add2DCoordinate(lanes, -lanes);
        return f;
    }

    /**
     * Reads the feature types in index order, from 0 up to entries().
     */
    private List<String> types() {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < vector.entries(); i++)
            types.add(vector.getAt(i).getFeatureType());
        return types;
    }

    @Test
    public void vectorKeepsFeaturesWithTheirAttributesAndGeometryInOrder() throws Exception {
        vector.append(feature("road", 2));
        vector.append(feature("river", 0));
        // Inserting at 1 places rail between the two appended features.
        vector.insertAt(1, feature("rail", 1));
        assertEquals(Arrays.asList("road", "rail", "river"), types());
        // remove hands back the removed feature with its attribute and coordinate intact. For
        // lanes 2 the coordinate is (2,-2).
        IFMEFeature road = vector.remove(0);
        assertEquals(2, road.getIntAttribute("lanes"));
        assertArrayEquals(new double[] {2, -2}, road.get2DCoordinate(0), 0);
        assertEquals(Arrays.asList("rail", "river"), types());
        vector.clear();
        assertEquals(0, vector.entries());
    }

    @Test
    public void insertedFeatureIsACopyAndIndexesMustBeInRange() {
        IFMEFeature rail = feature("rail", 1);
        vector.insertAt(0, rail);
        // The vector still reports rail, so it holds its own copy and not the caller's instance.
        rail.setFeatureType("changed after inserting");
        assertEquals(Arrays.asList("rail"), types());
        // With a single entry, index 2 is rejected for insertion, index 1 for reading, and -1 for
        // removal.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> vector.insertAt(2, rail));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> vector.getAt(1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> vector.remove(-1));
    }
}
