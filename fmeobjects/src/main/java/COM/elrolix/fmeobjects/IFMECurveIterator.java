/*
 * Steps through curve parts, with dispose to release the iterator.
 */
package COM.elrolix.fmeobjects;

public interface IFMECurveIterator {
	boolean next();
	IFMECurve getPart();
	void dispose();
}
