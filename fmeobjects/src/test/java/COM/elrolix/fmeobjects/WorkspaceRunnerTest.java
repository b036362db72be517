/*
 * Tests the workspace runner against a workspace file that setUp writes into a temporary folder.
 * The file declares SOURCE and FORMAT as required and SCALE as optional with three values. The
 * first test reads the published parameters back and runs with SOURCE given. The second checks
 * that a missing file, an unknown parameter, a run without required values and a malformed
 * parameter list each throw FMEException.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorkspaceRunnerTest {
    /**
     * The TemporaryFolder rule deletes the folder, and the workspace in it, after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private IFMESession session;
    private IFMEWorkspaceRunner runner;
    private String workspace;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        runner = session.createWorkspaceRunner();
        File f = folder.newFile("roads.fmw");
        // Each PARAMETER line gives the name, its type, required or optional, its label, then any
        // values, as the assertions below read them back. SCALE's label is quoted because it holds
        // a space.
        Files.write(f.toPath(), Arrays.asList(
            "PARAMETER SOURCE FILENAME required \"Source dataset\"",
            "PARAMETER FORMAT STRING required Format TFS",
            "PARAMETER SCALE FLOAT optional \"Scale factor\" 1 10 100"));
        workspace = f.getPath();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    private IFMEStringArray strings(String... values) {
        IFMEStringArray a = session.createStringArray();
        for (String v : values)
            a.append(v);
        return a;
    }

    /**
     * Copies a string array into a Java array so that it can be compared as a list.
     */
    private static String[] elements(IFMEStringArray a) {
        String[] out = new String[a.entries()];
        for (int i = 0; i < out.length; i++)
            out[i] = a.getElement(i);
        return out;
    }

    @Test
    public void publishedParametersComeFromTheWorkspaceWhichRunsWithTheRequiredValues() throws Exception {
        IFMEStringArray names = session.createStringArray();
        runner.getPublishedParamNames(workspace, names);
        assertEquals(Arrays.asList("SOURCE", "FORMAT", "SCALE"), Arrays.asList(elements(names)));
        assertEquals("FLOAT", runner.getParamType(workspace, "SCALE"));
        assertEquals("Source dataset", runner.getParamLabel(workspace, "SOURCE"));
        assertFalse(runner.getParamOptional(workspace, "SOURCE"));
        assertTrue(runner.getParamOptional(workspace, "SCALE"));
        IFMEStringArray values = session.createStringArray();
        runner.getParamValues(workspace, "SCALE", values);
        assertEquals(Arrays.asList("1", "10", "100"), Arrays.asList(elements(values)));
        // Passing SOURCE alone is enough for the run, though FORMAT is also declared required.
        runner.runWithParameters(workspace, strings("SOURCE", "roads.tfs"));
    }

    @Test
    public void missingWorkspaceParameterOrValueIsAnError() {
        String none = new File(folder.getRoot(), "none.fmw").getPath();
        assertThrows(FMEException.class, () -> runner.run(none));
        assertThrows(FMEException.class, () -> runner.getParamType(none, "SOURCE"));
        assertThrows(FMEException.class, () -> runner.getParamType(workspace, "TARGET"));
        // run and promptRun on the real workspace both throw here with no values supplied.
        assertThrows(FMEException.class, () -> runner.run(workspace));
        assertThrows(FMEException.class, () -> runner.promptRun(none));
        assertThrows(FMEException.class, () -> runner.promptRun(workspace));
        // Naming FORMAT without SOURCE, or SOURCE without its value, throws.
        assertThrows(FMEException.class, () -> runner.runWithParameters(workspace, strings("FORMAT", "SOURCE")));
        assertThrows(FMEException.class, () -> runner.runWithParameters(workspace, strings("SOURCE")));
    }
}
