package COM.elrolix.fmeobjects;

/**
 * Walks library entries, giving each entry's reference and int type code.
 */
public interface IFMELibraryIterator {
	void dispose();
	boolean next();
	int getReference();
	int type();
	IFMEAppearance getAsAppearanceCopy();
	IFMETexture getAsTextureCopy();
}
