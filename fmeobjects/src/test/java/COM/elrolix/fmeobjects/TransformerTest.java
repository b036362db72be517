/*
 * Tests transformers made by the session's transformer manager, which setUp creates from an empty
 * option list. The first test sets a Buffer transformer's identifier, port feature type names,
 * input schema and attribute names. It then reads them back, including the output schema and
 * attribute names derived from the input. The second test shows what the manager and a fresh
 * transformer give before any of that is set.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TransformerTest {
    private IFMESession session;
    private IFMETransformerManager manager;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        manager = session.transformerManager(session.createStringArray());
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    @Test
    public void managerMakesATransformerWhoseSettersAndGettersRoundTrip() throws Exception {
        IFMETransformer buffer = manager.createTransformer("Buffer");
        assertEquals("Buffer", buffer.getName());
        buffer.setIdentifier("buffer_1");
        assertEquals("buffer_1", buffer.getIdentifier());
        // Setting a feature type name on a port also makes that port one of the groups the getters
        // report, which the second test shows empty beforehand.
        assertTrue(buffer.setInputFeatureTypeName("INPUT", "roads"));
        assertTrue(buffer.setOutputFeatureTypeName("BUFFERED", "zones"));
        IFMEStringArray inputs = session.createStringArray();
        IFMEStringArray outputs = session.createStringArray();
        assertTrue(buffer.getInputGroups(inputs));
        assertTrue(buffer.getOutputGroups(outputs));
        assertEquals(1, inputs.entries());
        assertEquals("INPUT", inputs.getElement(0));
        assertEquals(1, outputs.entries());
        assertEquals("BUFFERED", outputs.getElement(0));

        IFMEFeature schema = session.createFeature();
        schema.setStringAttribute("width", "real64");
        assertTrue(buffer.setInputSchema("INPUT", schema));
        IFMEStringArray names = session.createStringArray();
        names.append("lanes");
        assertTrue(buffer.setInputAttributeNames("INPUT", names));
        // isValid with an empty argument passes once the input schema and attribute names are set.
        // The second test shows it false on a fresh transformer.
        assertTrue(buffer.isValid(""));
        IFMEFeature output = session.createFeature();
        assertTrue(buffer.getOutputSchema("BUFFERED", output));
        // The output schema carries the output feature type name set above and the attribute types
        // of the input schema.
        assertEquals("zones", output.getFeatureType());
        assertEquals("real64", output.getStringAttribute("width"));
        IFMEStringArray outputNames = session.createStringArray();
        assertTrue(buffer.getOutputAttributeNames("BUFFERED", outputNames));
        // The output attribute names hold two entries, with the added name lanes second.
        assertEquals(2, outputNames.entries());
        assertEquals("lanes", outputNames.getElement(1));
        // INPUT is not an output group, so asking for its output schema gives false.
        assertFalse(buffer.getOutputSchema("INPUT", output));
        buffer.dispose();
        assertEquals(0, ((FMETransformer) buffer).getNativeHandle());
    }

    @Test
    public void noTransformerWithoutANameAndNoGroupsBeforeTheyAreSet() {
        // An empty name makes no transformer, and the manager returns null.
        assertNull(manager.createTransformer(""));
        IFMETransformer buffer = manager.createTransformer("Buffer");
        assertFalse(buffer.getInputGroups(session.createStringArray()));
        assertFalse(buffer.isValid(""));
    }
}
