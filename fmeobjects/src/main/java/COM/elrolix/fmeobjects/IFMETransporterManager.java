package COM.elrolix.fmeobjects;

/**
 * Creates transporters as servers or clients, addressed by port number or by service name. Clients
 * also take a host, and every creator takes a feature type code and an options array.
 */
public interface IFMETransporterManager {
	void dispose();
	IFMETransporter createTransporterServerByPort(int port, int featureType, IFMEStringArray options);
	IFMETransporter createTransporterServerByServiceName(String serviceName, int featureType, IFMEStringArray options);
	IFMETransporter createTransporterClientByPort(String host, int port, int featureType, IFMEStringArray options);
	IFMETransporter createTransporterClientByServiceName(String host, String serviceName, int featureType, IFMEStringArray options);
}
