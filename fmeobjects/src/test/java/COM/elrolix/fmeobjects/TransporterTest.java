/*
 * Tests transporters, which carry features between a server and a client made by the session's
 * transporter manager, either on a port or under a service name. Servers are created with port 0
 * and the port they use is read back with getPortNumber. The receive helper drains a transporter
 * into a list of feature types. The tests check that a port stays taken until its server is
 * disposed, that a client needs a live server on this machine, and that sending stops at the
 * end-data signal.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TransporterTest {
    private IFMESession session;
    private FMETransporterManager manager;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        manager = session.getTransporterManager();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    private IFMEFeature feature(String type) {
        IFMEFeature f = session.createFeature();
        f.setFeatureType(type);
        return f;
    }

    /**
     * Collects the type of each feature received until more(false) reports no more. Each feature
     * is read into a fresh feature object.
     */
    private List<String> receive(IFMETransporter t) throws FMEException {
        List<String> types = new ArrayList<>();
        while (t.more(false)) {
            IFMEFeature f = session.createFeature();
            t.getFeature(f);
            types.add(f.getFeatureType());
        }
        return types;
    }

    @Test
    public void clientSendsFeaturesToServerByPort() throws Exception {
        IFMETransporter server = manager.createTransporterServerByPort(0, 0, session.createStringArray());
        IFMETransporter client = manager.createTransporterClientByPort("localhost", server.getPortNumber(), 0,
            session.createStringArray());
        assertEquals(server.getPortNumber(), client.getPortNumber());
        // The server starts receiving before the client sends, and the features come back in the
        // order they were sent.
        server.startReceivingFeatures();
        IFMEFeature road = feature("road");
        client.sendFeature(road);
        // Changing the feature after sending does not change what the server receives, which is
        // still road.
        road.setFeatureType("changed after sending");
        client.sendFeature(feature("river"));
        // The end-data signal is what lets more(false) on the server stop after river.
        client.sendEndDataSignal();
        assertEquals(Arrays.asList("road", "river"), receive(server));
    }

    @Test
    public void serverSendsFeaturesToClientByServiceName() throws Exception {
        IFMETransporter server = manager.createTransporterServerByServiceName("roads", 0, session.createStringArray());
        IFMETransporter client = manager.createTransporterClientByServiceName(
            InetAddress.getLocalHost().getHostName(), "roads", 0, session.createStringArray());
        server.sendFeature(feature("road"));
        assertEquals(Arrays.asList("road"), receive(client));
        // The server only sent, so it has nothing to receive.
        assertEquals(Arrays.asList(), receive(server));
    }

    @Test
    public void portIsTakenUntilItsServerIsDisposed() throws Exception {
        IFMETransporter server = manager.createTransporterServerByPort(0, 0, null);
        int port = server.getPortNumber();
        // A second server on the taken port throws FMEException. After dispose, the same port can
        // be taken again.
        assertThrows(FMEException.class, () -> manager.createTransporterServerByPort(port, 0, null));
        server.dispose();
        assertEquals(port, manager.createTransporterServerByPort(port, 0, null).getPortNumber());
    }

    @Test
    public void clientReachesOnlyAServerOnThisMachine() throws Exception {
        IFMETransporter server = manager.createTransporterServerByServiceName("roads", 0, null);
        int port = server.getPortNumber();
        // A client to another host throws. Once the server is disposed, clients on this host by
        // port or by service name throw too.
        assertThrows(FMEException.class, () -> manager.createTransporterClientByPort("192.0.2.1", port, 0, null));
        server.dispose();
        assertThrows(FMEException.class, () -> manager.createTransporterClientByPort("localhost", port, 0, null));
        assertThrows(FMEException.class, () -> manager.createTransporterClientByServiceName("localhost", "roads", 0, null));
    }

    @Test
    public void noSendingAfterEndOfDataAndNoReceivingOfNothing() throws Exception {
        IFMETransporter server = manager.createTransporterServerByPort(0, 0, null);
        IFMETransporter client = manager.createTransporterClientByPort("localhost", server.getPortNumber(), 0, null);
        // getFeature with nothing sent throws rather than waiting, and sending after the end-data
        // signal throws as well.
        assertThrows(FMEException.class, () -> server.getFeature(session.createFeature()));
        client.sendEndDataSignal();
        assertThrows(FMEException.class, () -> client.sendFeature(feature("road")));
    }
}
