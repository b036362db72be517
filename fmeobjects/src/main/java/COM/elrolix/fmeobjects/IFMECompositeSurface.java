/*
 * Declares a surface made of an ordered list of surface parts, with index access, removal from the
 * end, and iterators that are handed back to the matching destroy method when done.
 */
package COM.elrolix.fmeobjects;

public interface IFMECompositeSurface extends IFMESurface {
    public int getGeometryClass();
    public void appendPart(IFMESurface part);
    public IFMESurface removeEndPart();
    public IFMESurface getPartAt(int i);    
    public int numParts();    
    public IFMESimpleSurfaceIterator getSimpleSurfaceIterator();
    public void destroySimpleSurfaceIterator(IFMESimpleSurfaceIterator iter);
    public IFMESurfaceIterator getIterator();
    public void destroyIterator(IFMESurfaceIterator iter);
    public void resolvePartDefaults();    
}
