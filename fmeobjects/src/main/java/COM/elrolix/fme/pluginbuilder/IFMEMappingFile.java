package COM.elrolix.fme.pluginbuilder;

/**
 * The host's mapping file, as plug-ins see it.
 */
public interface IFMEMappingFile {
    /**
     * The value of the keyword, or null when the mapping file does not hold it.
     */
    String fetchString(String keyword);
}
