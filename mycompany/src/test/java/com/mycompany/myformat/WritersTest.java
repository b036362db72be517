/*
 * Round-trips the sample through each TFS writer: the fixed-schema reader feeds the single-channel
 * writer, and the variable-schema reader feeds the multi-channel writer, whose files are read back
 * and compared with what was read.
 */
package com.mycompany.myformat;

import static com.mycompany.myformat.ReadersTest.FIXED;
import static com.mycompany.myformat.ReadersTest.SAMPLE;
import static com.mycompany.myformat.ReadersTest.VARIABLE;
import static org.junit.Assert.assertEquals;

import com.mycompany.Host;
import com.mycompany.myformat.tfs_fixedschema.SingleChannelWriter;
import com.mycompany.myformat.tfs_variableschema.MultiChannelWriter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The TFS writers, each fed by its reader through the host stand-in; the sample dataset holds
 * every geometry keyword.
 */
public class WritersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void singleChannelWriterWritesBackTheSampleAsItWas() throws Exception {
        String out = new File(folder.getRoot(), "out.tfs").getPath();
        // The returned lines are not used; the written file must equal the sample exactly once
        // both are decoded as UTF-8, so layout and number formatting count too.
        Host.run(FIXED, SAMPLE, "-writer", SingleChannelWriter.class.getName(), out);
        assertEquals(new String(Files.readAllBytes(Paths.get(SAMPLE)), "UTF-8"),
            new String(Files.readAllBytes(Paths.get(out)), "UTF-8"));
    }

    @Test
    public void multiChannelWriterWritesAFilePerFeatureTypeThatReadsBackTheSame() throws Exception {
        // A directory path; the writer puts one <type>.tfs file in it per feature type, five for
        // the sample.
        String out = new File(folder.getRoot(), "out").getPath();
        List<String> read = Host.run(VARIABLE, SAMPLE, "-writer", MultiChannelWriter.class.getName(), out);
        String[][] schemas = {{"roads", "name=\"string\" lanes=\"string\""}, {"sites", "id=\"string\""},
            {"parcels", "owner=\"string\""}, {"labels", "size=\"string\""}, {"misc", "note=\"string\""}};
        assertEquals(schemas.length, new File(out).list().length);
        // The geometry declarations, from fme_geometry{0} to the end, are shared by every type's
        // schema, so they are cut from the first line read, the schema feature.
        String declarations = read.get(0).substring(read.get(0).indexOf(" fme_geometry{0}"));
        for (String[] schema : schemas) {
            List<String> back = Host.run(VARIABLE, out + "/" + schema[0] + ".tfs");
            assertEquals("schema feature " + schema[0] + ": " + schema[1] + declarations, back.get(0));
            List<String> features = new ArrayList<>();
            for (String line : read)
                if (line.startsWith("feature " + schema[0] + ":"))
                    features.add(line);
            // This type's features, in the order read, must come back unchanged after the schema
            // line.
            assertEquals(features, back.subList(1, back.size()));
        }
    }
}
