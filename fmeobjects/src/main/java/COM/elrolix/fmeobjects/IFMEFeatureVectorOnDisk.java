/*
 * A feature store addressed by integer object id. It supports append, insert, lookup, removal, a
 * count of entries, clearing and dispose.
 */
package COM.elrolix.fmeobjects;

public interface IFMEFeatureVectorOnDisk {
	void dispose();
	void append(IFMEFeature feature);
	IFMEFeature getAt(int objectId);
	int entries();
	void clear();
	void insertAt(int objectId, IFMEFeature feature);
	IFMEFeature remove(int objectId);
}
