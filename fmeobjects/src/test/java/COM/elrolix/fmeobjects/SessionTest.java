/*
 * Tests a session's life cycle: init with options, home and version queries, settings and
 * properties read into string arrays, the error an odd option list raises, and dispose.
 * FMEObjects.createSession returns the same session while it is alive. Tests that dispose it in
 * the body therefore create a new one at the end for tearDown to dispose. The last test holds the
 * session's monitor, so disposes started on other threads wait while the session itself is
 * disposed.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The session: init, version, settings, last error, and what dispose releases. */
public class SessionTest {
    private IFMESession session;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    /**
     * Builds a string array of the given values, in order. With no values it is an empty array for
     * a session call to fill.
     */
    private IFMEStringArray strings(String... values) {
        IFMEStringArray a = session.createStringArray();
        for (String v : values)
            a.append(v);
        return a;
    }

    @Test
    public void initVersionSettingsAndProperties() throws Exception {
        session.init(strings("LOG_LEVEL", "2"));
        // The native library file, named by the platform's convention for fmeobjects, is expected
        // in the folder that fmeHome reports.
        assertTrue(new File(session.fmeHome(), System.mapLibraryName("fmeobjects")).exists());
        assertFalse(session.fmeVersion().isEmpty());
        assertTrue(session.fmeBuildNumber() > 20000000);

        session.updateSettings("UNITS", "metres");
        IFMEStringArray settings = strings();
        // getSettings fills the array with two entries, and the value set just above is at index
        // 1.
        session.getSettings("UNITS", settings);
        assertEquals(2, settings.entries());
        assertEquals("metres", settings.getElement(1));

        IFMEStringArray home = strings();
        assertTrue(session.getProperties("FME_HOME", home));
        assertEquals(session.fmeHome(), home.getElement(0));
        // A property the session does not know gives false rather than an exception.
        assertFalse(session.getProperties("NO_SUCH_PROPERTY", strings()));
        IFMEStringArray all = strings();
        assertTrue(session.getAllProperties(all));
        assertEquals(2 * 5, all.entries());
    }

    @Test
    public void failedCallIsTheLastErrorAndReachesTheCaller() {
        try {
            // An option list of a single element is refused. Its error number 1 and its message
            // are also kept as the session's last error.
            session.configure(strings("ONLY_A_NAME"));
            fail("an odd option list must be refused");
        } catch (FMEException e) {
            assertEquals(1, e.getErrorNumber());
            assertEquals(e.getMessage(), session.getLastErrorMsg());
            assertEquals(1, session.getLastErrorNum());
        }
    }

    @Test
    public void disposeReleasesEveryRegisteredWrapper() throws Exception {
        FMEFeature feature = (FMEFeature) session.createFeature();
        FMEStringArray array = (FMEStringArray) session.createStringArray();
        FMEPoint point = (FMEPoint) session.geometryTools().createPointXY(1, 2);
        FMEStringArray released = (FMEStringArray) session.createStringArray();
        released.dispose();
        // Disposing one wrapper early must not upset the session's later dispose of the rest.
        // createSession still returns this same session.
        assertSame(session, FMEObjects.createSession());

        session.dispose();
        assertEquals(0, feature.getNativeHandle());
        assertEquals(0, array.getNativeHandle());
        assertEquals(0, point.getNativeHandle());
        assertEquals(0, ((FMESession) session).getNativeHandle());
        // This session is disposed, so a fresh one is made for tearDown.
        session = FMEObjects.createSession();
    }

    /** Starts dispose on another thread and returns once it waits for the session, which this thread holds. */
    private Thread disposeWaitingOnSession(Runnable dispose, List<Throwable> failures) throws InterruptedException {
        Thread t = new Thread(() -> {
            try {
                dispose.run();
            } catch (Throwable e) {
                failures.add(e);
            }
        });
        t.start();
        // Polling until BLOCKED makes sure the thread has reached the session's monitor, which the
        // caller holds, before the session is disposed.
        while (t.getState() != Thread.State.BLOCKED)
            Thread.sleep(1);
        return t;
    }

    /**
     * The timeout turns a deadlock between the waiting disposes and the session's dispose into a
     * failure instead of a hang.
     */
    @Test(timeout = 20000)
    public void aDisposeWaitingWhileTheSessionIsDisposedNeitherFailsNorHangs() throws Exception {
        IFMEEllipse ellipse = session.geometryTools().createEllipseByCenterPoint(session.geometryTools().createPointXY(0, 0), 3, 1, 0, 0);
        IFMETransporter transporter = session.getTransporterManager().createTransporterServerByPort(0, 0, strings());
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = new ArrayList<>();
        synchronized (session) {
            threads.add(disposeWaitingOnSession(ellipse::dispose, failures));
            threads.add(disposeWaitingOnSession(transporter::dispose, failures));
            session.dispose();
        }
        for (Thread t : threads)
            t.join();
        // Every throwable from a waiting dispose is collected. An empty list means both ran after
        // the session's dispose without failing.
        assertEquals(new ArrayList<Throwable>(), failures);
        session = FMEObjects.createSession();
    }
}
