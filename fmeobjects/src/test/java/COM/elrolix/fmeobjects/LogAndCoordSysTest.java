/*
 * Tests two session services. Log messages are captured by swapping System.out for a buffer. The
 * coordinate system manager accepts a well-formed OGC definition and refuses an unbalanced one,
 * and the refusal's message becomes the session's last error.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The log file prints each message with its level; the coordinate system manager. */
public class LogAndCoordSysTest {
    private IFMESession session;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    @Test
    public void logFilePrintsTheLevel() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is put back in finally, so a failing log call cannot leave later tests
        // printing into the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            session.logFile().logMessageString("opened", FMETypes.FME_INFORM);
            session.logFile().logMessageString("bad record", FMETypes.FME_ERROR);
        } finally {
            System.setOut(out);
        }
        // Each message is printed as its level name, a colon and a space, then the text, one
        // message per line.
        assertEquals("INFORM: opened" + System.lineSeparator() + "ERROR: bad record" + System.lineSeparator(), printed.toString());
        // logFile() hands back the same object on each call.
        assertSame(session.logFile(), session.logFile());
    }

    @Test
    public void coordSysManagerTakesOgcDefinitionsOnly() throws Exception {
        IFMECoordSysManager manager = session.coordSysManager();
        manager.defineCoordSysFromOGCDef("GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\"],UNIT[\"degree\",0.0174532925199433]]", "WGS84");
        try {
            manager.defineCoordSysFromOGCDef("GEOGCS[\"WGS 84\"", "broken");
            fail("an unbalanced definition must be refused");
        } catch (FMEException e) {
            assertEquals(e.getMessage(), session.getLastErrorMsg());
        }
    }
}
