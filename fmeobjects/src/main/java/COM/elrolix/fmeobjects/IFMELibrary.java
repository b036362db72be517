/*
 * Store of geometry definitions, appearances and textures, each addressed by an int reference. The
 * add methods hand back that reference, and the get, replace, delete and hasEntry methods take it.
 * The getters are named as copies, so edits to what they return may not reach the stored entry
 * until replace is called.
 */
package COM.elrolix.fmeobjects;

public interface IFMELibrary {
	void dispose();
	int addGeometryDefinition(IFMEGeometry geomdef);
	void deleteGeometryDefinition(int ref);
	IFMELibraryIterator getIterator();
	void destroyIterator(IFMELibraryIterator iterator);
	IFMEGeometry getGeometryDefinitionCopy(int templateRef);
	boolean hasEntry(int ref);
	int hasType(int ref);
	void replaceGeometryDefinition(int ref, IFMEGeometry geomdef);
	int addAppearance(IFMEAppearance appearance);
	int addTexture(IFMETexture texture);
	void deleteAppearance(int ref);
	void deleteTexture(int ref);
	IFMEAppearance getAppearanceCopy(int templateRef);
	IFMETexture getTextureCopy(int templateRef);
	/**
	 * Only the appearance and texture replacers declare FMEException; replaceGeometryDefinition
	 * does not.
	 */
	void replaceAppearance(int ref, IFMEAppearance appearance) throws FMEException;
	void replaceTexture(int ref, IFMETexture texture) throws FMEException;
}
