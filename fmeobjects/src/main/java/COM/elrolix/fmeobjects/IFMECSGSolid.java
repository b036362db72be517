/*
 * A solid built from operator and solid pairs. evaluateCSG yields the combined geometry, and
 * getPreorderIterator pairs with destroyIterator.
 */
package COM.elrolix.fmeobjects;

public interface IFMECSGSolid extends IFMESolid {
	void addOperatorAndSolid(int operation, IFMESolid solid);
	IFMEGeometry evaluateCSG();
	void getPrimitives(IFMEMultiSolid primitives);
	IFMECSGSolidIterator getPreorderIterator();
	void destroyIterator(IFMECSGSolidIterator iterator);
}
