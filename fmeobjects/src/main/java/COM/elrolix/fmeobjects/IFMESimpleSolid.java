package COM.elrolix.fmeobjects;

/**
 * What FMEBRepSolid, FMEBox, FMEExtrusion have in common.
 */
public interface IFMESimpleSolid extends IFMESolid {
	void acceptSimpleSolidVisitor(IFMESimpleSolidVisitor visitor) throws FMEException;
}
