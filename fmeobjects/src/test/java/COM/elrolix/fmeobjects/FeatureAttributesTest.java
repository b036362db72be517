/*
 * JUnit 4 tests of a feature's type, coordinate system and typed attributes, including conversions
 * between types, errors on missing or non-numeric values, list and sequenced attributes, and
 * copying. setUp gives each test a fresh session and an empty feature, and tearDown disposes the
 * session. The expectations fix both what each getter converts and what attribute type stays
 * recorded after a set.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A feature's type, typed attributes, lists, sequences, clone and merge, coordinate system. */
public class FeatureAttributesTest {
    private IFMESession session;
    private IFMEFeature feature;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        feature = session.createFeature();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    @Test
    public void typedAttributesComeBackAndConvert() throws Exception {
        feature.setFeatureType("road");
        // The coordinate system is stored as a name string and read back unchanged.
        feature.setCoordSys("LL84");
        feature.setStringAttribute("name", "Main");
        feature.setIntAttribute("lanes", 4);
        feature.setShortAttribute("short", (short) 7);
        feature.setDoubleAttribute("width", 12.5);
        feature.setFloatAttribute("slope", 0.25f);
        feature.setBooleanAttribute("paved", true);
        feature.setBinaryAttribute("blob", new byte[] {1, 2, 3});
        // The number is stored as the string "42": getIntAttribute must convert it to 42, while
        // getAttributeType still reports FME_ATTR_STRING.
        feature.setStringAttribute("count", "42");

        assertEquals("road", feature.getFeatureType());
        assertEquals("LL84", feature.getCoordSys());
        assertEquals("Main", feature.getStringAttribute("name"));
        assertEquals(4, feature.getIntAttribute("lanes"));
        assertEquals(7, feature.getShortAttribute("short"));
        assertEquals(12.5, feature.getDoubleAttribute("width"), 0);
        assertEquals(0.25f, feature.getFloatAttribute("slope"), 0);
        assertTrue(feature.getBooleanAttribute("paved"));
        assertArrayEquals(new byte[] {1, 2, 3}, feature.getBinaryAttribute("blob"));
        assertEquals(42, feature.getIntAttribute("count"));
        // Reading typed values as strings converts them: the double 12.5 gives "12.5" and the int
        // 4 gives "4".
        assertEquals("12.5", feature.getStringAttribute("width"));
        assertEquals("4", feature.getStringAttribute("lanes"));

        assertEquals(FMETypes.FME_ATTR_INT32, feature.getAttributeType("lanes"));
        assertEquals(FMETypes.FME_ATTR_REAL64, feature.getAttributeType("width"));
        assertEquals(FMETypes.FME_ATTR_STRING, feature.getAttributeType("count"));
        // A missing attribute yields FME_ATTR_UNDEFINED here instead of an exception, unlike
        // getIntAttribute on a missing name.
        assertEquals(FMETypes.FME_ATTR_UNDEFINED, feature.getAttributeType("missing"));

        // A raw ArrayList receives the names.
        ArrayList names = new ArrayList();
        feature.getAllAttributeNames(names);
        // The eight typed setters above stored eight attributes: name, lanes, short, width, slope,
        // paved, blob and count. The feature type and the coordinate system are not counted.
        assertEquals(8, names.size());
        assertTrue(feature.attributeExists("name"));
        feature.removeAttribute("name");
        assertFalse(feature.attributeExists("name"));
    }

    @Test
    public void missingOrUnconvertibleAttributesThrow() throws Exception {
        feature.setStringAttribute("name", "Main");
        // A non-numeric string and an absent name must both throw FMEException, and each message
        // must contain the attribute name.
        for (String name : new String[] {"name", "missing"}) {
            try {
                feature.getIntAttribute(name);
                fail(name + " is no number");
            } catch (FMEException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(name));
            }
        }
    }

    @Test
    public void listAndSequencedAttributes() {
        IFMEStringArray values = session.createStringArray();
        values.append("a");
        values.append("b");
        feature.setListAttribute("tags", values);
        // The sequence must keep insertion order, zeta before alpha, rather than sort the names.
        feature.setSequencedAttribute("zeta", "string");
        feature.setSequencedAttribute("alpha", "number(5,0)");

        IFMEStringArray back = session.createStringArray();
        assertTrue(feature.getListAttribute("tags", back));
        assertEquals(2, back.entries());
        assertEquals("b", back.getElement(1));
        IFMEStringArray sequence = session.createStringArray();
        feature.getSequencedAttributeList(sequence);
        assertEquals("zeta", sequence.getElement(0));
        assertEquals("alpha", sequence.getElement(1));
        // The value "number(5,0)" must be recorded as FME_ATTR_ENCODED_STRING.
        assertEquals(FMETypes.FME_ATTR_ENCODED_STRING, feature.getAttributeType("alpha"));

        feature.removeListAttribute("tags");
        // After removal, getListAttribute returns false rather than throwing.
        assertFalse(feature.getListAttribute("tags", session.createStringArray()));
    }

    @Test
    public void cloneAndMerge() throws Exception {
        feature.setFeatureType("road");
        feature.setStringAttribute("name", "Main");
        feature.setGeometry(session.geometryTools().createPointXY(1, 2));
        IFMEFeature copy = session.createFeature();
        // clone fills copy from feature. The later change to feature's name must not show in copy,
        // which keeps "Main", the type and the one point coordinate.
        copy.clone(feature);
        feature.setStringAttribute("name", "changed");
        assertEquals("road", copy.getFeatureType());
        assertEquals("Main", copy.getStringAttribute("name"));
        assertEquals(1, copy.numCoords());

        IFMEFeature other = session.createFeature();
        other.setStringAttribute("name", "Other");
        other.setIntAttribute("lanes", 2);
        // Merging overwrites copy's existing name with "Other" and adds the lanes attribute that
        // copy lacked.
        copy.mergeAttributes(other);
        assertEquals("Other", copy.getStringAttribute("name"));
        assertEquals(2, copy.getIntAttribute("lanes"));
        // Unlike the merge above, cloneAttributes replaces every attribute: name becomes feature's
        // "changed", and lanes, which feature lacks, disappears.
        copy.cloneAttributes(feature);
        assertEquals("changed", copy.getStringAttribute("name"));
        assertFalse(copy.attributeExists("lanes"));
    }
}
