package COM.elrolix.fmeobjects;

public interface IFMETransporterManager {
	void dispose();
	IFMETransporter createTransporterServerByPort(int arg1, int arg2, IFMEStringArray arg3);
	IFMETransporter createTransporterServerByServiceName(String arg1, int arg2, IFMEStringArray arg3);
	IFMETransporter createTransporterClientByPort(String arg1, int arg2, int arg3, IFMEStringArray arg4);
	IFMETransporter createTransporterClientByServiceName(String arg1, String arg2, int arg3, IFMEStringArray arg4);
}
