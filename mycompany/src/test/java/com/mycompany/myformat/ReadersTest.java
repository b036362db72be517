/*
 * Runs each TFS reader through the host on the sample dataset and on small datasets written to a
 * temporary folder, then checks the feature lines it returns and the log. Host.run leaves all
 * printed text in Host.printed, and each later run overwrites it, so every log check follows the
 * run it inspects. The fixed-schema reader's output is the reference that the variable-schema test
 * compares its features with.
 */
package com.mycompany.myformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mycompany.Host;
import com.mycompany.myformat.tfs_fixedschema.FixSchemaReader;
import com.mycompany.myformat.tfs_variableschema.VariableSchemaReader;

import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The TFS readers, driven by the host stand-in on the sample dataset. */
public class ReadersTest {
    /**
     * A path relative to the working directory; these constants are public so that the writer,
     * function and reprojection tests reuse the same dataset and reader class names.
     */
    public static final String SAMPLE = "data/sample.tfs";
    public static final String FIXED = FixSchemaReader.class.getName();
    public static final String VARIABLE = VariableSchemaReader.class.getName();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fixedSchemaReaderGivesEveryRecordAsAFeature() throws Exception {
        // Each line gives the feature type, its attributes, the coordinate system, then the
        // geometry's name, type number and vertices; Hill Road's vertices carry a third number, z,
        // and the quotes inside River "Old" Bend are printed as they are.
        String[] expected = {
            "roads: name=\"Main Street\" lanes=\"2\" tfs_type=\"tfs_line\"; coordinate system LL84; Line (geometry type 2): 0.0 0.0, 10.0 0.0, 10.0 5.0",
            "roads: name=\"Hill Road\" lanes=\"1\" tfs_type=\"tfs_line\"; coordinate system LL84; Line (geometry type 2): 0.0 0.0 100.0, 5.0 0.0 110.0",
            "roads: name=\"North Loop\" lanes=\"\" tfs_type=\"tfs_line\"; coordinate system LL84; Path (geometry type 2): 0.0 0.0, 4.0 0.0, ",
            "roads: name=\"River \"Old\" Bend\" lanes=\"2\" tfs_type=\"tfs_line\"; coordinate system LL84; MultiCurve (geometry type 2): 0.0 0.0, 1.0 1.0, 1.0 1.0, ",
            "roads: name=\"Roundabout\" lanes=\"1\" tfs_type=\"tfs_arc\"; coordinate system LL84; Arc (geometry type 2): 7.0 5.0, ",
            "roads: name=\"Ramp\" lanes=\"1\" tfs_type=\"tfs_arc\"; coordinate system LL84; Arc (geometry type 2): 7.0 5.0, ",
            "sites: id=\"1\" tfs_type=\"tfs_point\"; coordinate system LL84; Point (geometry type 1): 1.0 2.0",
            "sites: id=\"2\" tfs_type=\"tfs_point\"; coordinate system LL84; Point (geometry type 1): 1.0 2.0 3.0",
            "sites: id=\"3\" tfs_type=\"tfs_point\"; coordinate system LL84; MultiPoint (geometry type 1): 0.0 0.0, 1.0 1.0",
            "parcels: owner=\"A. Smith\" tfs_type=\"tfs_polygon\"; coordinate system LL84; Polygon (geometry type 4): 0.0 0.0, 2.0 0.0, 2.0 2.0, 0.0 2.0, 0.0 0.0",
            "parcels: owner=\"Pond\" tfs_type=\"tfs_ellipse\"; coordinate system LL84; Ellipse (geometry type 4): ",
            "parcels: owner=\"Court\" tfs_type=\"tfs_polygon\"; coordinate system LL84; Donut (geometry type 8): 0.0 0.0, 10.0 0.0, 10.0 10.0, 0.0 10.0, 0.0 0.0, 4.0 4.0, 6.0 4.0, 6.0 6.0, 4.0 6.0, 4.0 4.0",
            "parcels: owner=\"Islands\" tfs_type=\"tfs_polygon\"; coordinate system LL84; MultiArea (geometry type 4): 0.0 0.0, 1.0 0.0, 1.0 1.0, 0.0 0.0, 5.0 5.0, 6.0 5.0, 6.0 6.0, 5.0 5.0",
            "labels: size=\"12\" tfs_type=\"tfs_text\"; coordinate system LL84; Text (geometry type 1): 1.0 1.0",
            "labels: size=\"8\" tfs_type=\"tfs_multi_text\"; coordinate system LL84; MultiText (geometry type 1): 0.0 0.0, 2.0 0.0",
            "misc: note=\"two parts\" tfs_type=\"tfs_collection\"; coordinate system LL84; Aggregate (geometry type 512): 0.0 0.0, 0.0 0.0, 1.0 1.0",
            "misc: note=\"no geometry\" tfs_type=\"tfs_null\"; coordinate system LL84; Null (geometry type 0)"};
        List<String> lines = Host.run(FIXED, SAMPLE);
        // The count is checked first so that a lost or extra feature fails with both sizes rather
        // than with an index error.
        assertEquals(expected.length, lines.size());
        // The curves with arcs are checked up to their first vertices; the writers' tests read them back whole.
        for (int i = 0; i < expected.length; i++)
            assertTrue(lines.get(i), lines.get(i).startsWith("feature " + expected[i]));
    }

    @Test
    public void variableSchemaReaderGivesTheSchemaThenTheSameFeatures() throws Exception {
        List<String> lines = Host.run(VARIABLE, SAMPLE);
        // The first line is a schema feature: the attributes of roads, the sample's first type,
        // all typed string, then one fme_geometry{i} per geometry kind, with the arc and ellipse
        // also declaring their number(31,15) geometry attributes.
        assertEquals("schema feature roads: name=\"string\" lanes=\"string\" fme_geometry{0}=\"tfs_point\""
            + " fme_geometry{1}=\"tfs_line\" fme_geometry{2}=\"tfs_polygon\" fme_geometry{3}=\"tfs_arc\""
            + " fme_geomattr{3}.fme_primary_axis=\"number(31,15)\" fme_geomattr{3}.fme_secondary_axis=\"number(31,15)\""
            + " fme_geomattr{3}.fme_rotation=\"number(31,15)\" fme_geomattr{3}.fme_start_angle=\"number(31,15)\""
            + " fme_geomattr{3}.fme_sweep_angle=\"number(31,15)\" fme_geometry{4}=\"tfs_text\""
            + " fme_geometry{5}=\"tfs_multi_text\" fme_geometry{6}=\"tfs_ellipse\""
            + " fme_geomattr{6}.fme_primary_axis=\"number(31,15)\" fme_geomattr{6}.fme_secondary_axis=\"number(31,15)\""
            + " fme_geomattr{6}.fme_rotation=\"number(31,15)\" fme_geometry{7}=\"tfs_collection\" fme_geometry{8}=\"tfs_null\""
            + " (geometry type 0)", lines.get(0));
        // Exactly one schema line precedes the features, and the rest must match the fixed reader
        // line for line; this second run overwrites Host.printed but not lines.
        assertEquals(Host.run(FIXED, SAMPLE), lines.subList(1, lines.size()));
    }

    @Test
    public void aCoordinateLineWithAnOgcDefinitionIsDefinedUnderItsFirstToken() throws Exception {
        List<String> lines = Host.run(FIXED, dataset("1.0\nFEATURE_SCHEMA_DEFINITION\nEND\nMYCS GEOGCS[\"x\", DATUM[\"d\"]]\n"
            + "a\n{\n}\npoint 1 2 END\nEND_FILE\n"));
        // Only MYCS, the token before the first space, becomes the feature's coordinate system;
        // the OGC text after it does not appear.
        assertEquals("feature a: tfs_type=\"tfs_point\"; coordinate system MYCS; Point (geometry type 1): 1.0 2.0", lines.get(0));
    }

    /**
     * The 20-second timeout turns a reader that never returns on bad input into a failure instead
     * of a hung run.
     */
    @Test(timeout = 20000)
    public void readersLogOrThrowWhatTheyCannotRead() throws Exception {
        // A dataset without the .tfs extension is logged and gives nothing, to either reader.
        for (String reader : new String[] {FIXED, VARIABLE}) {
            assertEquals(0, Host.run(reader, "data/sample.txt").size());
            // Checked inside the loop, because the next reader's run replaces Host.printed.
            assertTrue(Host.printed.contains("ERROR: The dataset specified has an incorrect extension."));
        }

        // A missing file: the reader's exception reaches the host.
        try {
            Host.run(FIXED, "data/missing.tfs");
            fail();
        } catch (Exception e) {
            // The message names only the file, missing.tfs, not its data directory, so the check
            // holds wherever the tests run.
            assertTrue(e.getMessage().startsWith("Problem accessing source directory missing.tfs"));
        }

        // A malformed geometry is logged and ends the reading.
        String header = "1.0\nFEATURE_SCHEMA_DEFINITION\nEND\n\n";
        // Feature a is well formed, but b's point has a single coordinate, so reading stops at b
        // and only a is returned.
        List<String> lines = Host.run(FIXED, dataset(header + "a\n{\n}\npoint 1 2 END\nb\n{\n}\npoint 1 END\nEND_FILE\n"));
        assertEquals(1, lines.size());
        assertTrue(Host.printed.contains("ERROR: Format of read geometry is invalid."));

        // A schema block that the file ends in, without END, stops the reader at the end of the file.
        try {
            // Three lines with no END: the reader runs out of input inside the schema block, and
            // the EOFException names the last line read, 3.
            Host.run(FIXED, dataset("1.0\nFEATURE_SCHEMA_DEFINITION\na\n"));
            fail();
        } catch (EOFException e) {
            assertEquals("Unexpected end of file after line 3.", e.getMessage());
        }
    }

    private String dataset(String text) throws Exception {
        // Names each file after the count of files already in the folder, d0.tfs, d1.tfs and so
        // on, so several datasets in one test never collide; the .tfs extension keeps the readers
        // from refusing them.
        File f = folder.newFile("d" + folder.getRoot().list().length + ".tfs");
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f.getPath();
    }
}
