package COM.elrolix.fmeobjects;

/**
 * Iterates over segments with next and getPart; unlike the other iterators, it has no dispose.
 */
public interface IFMESegmentIterator {
	boolean next();
	IFMESegment getPart();
}
