/*
 * Runs the center function on each feature the fixed-schema reader gives, naming cx, cy and cz as
 * the attributes that receive the mean of its vertices, and checks both the values and a feature
 * that fails.
 */
package com.mycompany.myfunction;

import static com.mycompany.myformat.ReadersTest.FIXED;
import static com.mycompany.myformat.ReadersTest.SAMPLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mycompany.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The center function, run by the host stand-in on each feature a reader gives. */
public class CenterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void centerWritesTheVertexCentroidIntoTheNamedAttributes() throws Exception {
        List<String> lines = Host.run(FIXED, SAMPLE, "-function", center.class.getName(), "cx", "cy", "cz");
        // Polygon 0 0, 2 0, 2 2, 0 2 without its closing vertex averages to 1, 1; with it x would
        // be 4/5 = 0.8, and a 2D feature gets cz 0.
        assertTrue(find(lines, "parcels: owner=\"A. Smith\"").contains(" cx=\"1\" cy=\"1\" cz=\"0\";"));
        assertTrue(find(lines, "roads: name=\"Hill Road\"").contains(" cx=\"2.5\" cy=\"0\" cz=\"105\";"));
        // Each ring of a donut drops its closing vertex.
        assertTrue(find(lines, "parcels: owner=\"Court\"").contains(" cx=\"5\" cy=\"5\" cz=\"0\";"));
    }

    @Test
    public void aFeatureWithNoCoordinatesIsLoggedAndTheNextGoesOn() throws Exception {
        File dataset = folder.newFile("d.tfs");
        Files.write(dataset.toPath(), ("1.0\nFEATURE_SCHEMA_DEFINITION\nEND\n\n"
            + "none\n{\n}\nnull END\nsome\n{\n}\npoint 1 2 END\nEND_FILE\n").getBytes("UTF-8"));
        List<String> lines = Host.run(FIXED, dataset.getPath(), "-function", center.class.getName(), "cx", "cy", "cz");
        // The null geometry has no vertices, so the mean divides by zero; that feature is logged
        // and dropped while the next is still processed.
        assertTrue(Host.printed.contains("ERROR: center failed on a feature of type none: Attempted to divide by zero."));
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).startsWith("feature some: tfs_type=\"tfs_point\" cx=\"1\" cy=\"2\" cz=\"0\";"));
    }

    private static String find(List<String> lines, String feature) {
        for (String line : lines)
            if (line.startsWith("feature " + feature))
                return line;
        throw new AssertionError("no feature " + feature);
    }
}
