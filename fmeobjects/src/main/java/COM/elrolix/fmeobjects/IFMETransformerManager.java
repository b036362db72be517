package COM.elrolix.fmeobjects;

/**
 * Creates a transformer from its name.
 */
public interface IFMETransformerManager {
    IFMETransformer createTransformer(String transformerName);
}
