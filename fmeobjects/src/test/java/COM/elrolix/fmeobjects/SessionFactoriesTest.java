/*
 * Checks that each session factory returns a wrapper with a nonzero native handle. It also checks
 * that disposing the session zeroes the handle of every wrapper in the list. The handles are read
 * by reflection, so one helper serves wrapper classes that share no common type here.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SessionFactoriesTest {
    private IFMESession session;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    private static long handle(Object wrapper) throws Exception {
        // getDeclaredMethod finds only methods declared by the wrapper's own class. The lookup
        // fails for a class that merely inherits getNativeHandle.
        return (Long) wrapper.getClass().getDeclaredMethod("getNativeHandle").invoke(wrapper);
    }

    @Test
    public void factoriesCreateObjectsThatDisposingTheSessionReleases() throws Exception {
        IFMEStringArray params = session.createStringArray();
        // The triangle's creators are not on IFMESession. No native of the library hands out a
        // triangle list; the session wraps one by its handle.
        FMESession fmeSession = (FMESession) session;
        FMETriangle3D triangle = (FMETriangle3D) fmeSession.createTriangle3D();
        Object[] made = {session.createReader("TFS", false, params), session.createWriter("TFS", params),
            session.createFactoryPipeline("pipeline", params), session.createSpatialIndex("index", "LL84", params),
            session.createDialog(), session.createRectangle(0, 0, 10, 5), session.createRectangleVector(),
            session.createReprojector(params), session.createFeatureVector(), triangle,
            fmeSession.createTriangle3DListByHandle(triangle.getNativeHandle())};
        for (Object o : made)
            assertNotEquals(o.getClass().getSimpleName(), 0, handle(o));
        // The persistent cache and the license manager are checked only for a live handle. They
        // are left out of the list checked after dispose.
        assertNotEquals(0, handle(session.persistentCache(params)));
        assertNotEquals(0, handle(session.getLicenseManager()));
        // tearDown disposes the session again, so this test also requires a second dispose not to
        // throw.
        session.dispose();
        for (Object o : made)
            assertEquals(o.getClass().getSimpleName(), 0, handle(o));
    }
}
