/*
 * Steps through CSG solid parts. Unlike the area, curve and face iterators, it declares no
 * dispose.
 */
package COM.elrolix.fmeobjects;

public interface IFMECSGSolidIterator {
	boolean next();
	IFMESolid getPart();
}
