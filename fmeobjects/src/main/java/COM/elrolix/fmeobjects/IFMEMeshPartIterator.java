/*
 * Declares a cursor over mesh parts: next and seek return boolean, reset takes no argument, and
 * the index getters take caller-supplied int arrays.
 */
package COM.elrolix.fmeobjects;

public interface IFMEMeshPartIterator
{
    boolean next();
    
    public boolean seek(int index);
    
    void reset(); 
    
    int numVertices(); 
    
    void getVertexIndices(int[] vertexIndices); 
    
    void getTextureCoordinateIndices(int[] textureCoordIndices); 
    
    int getAppearanceReference(); 
    
    void getVertexNormalIndices(int[] vertexNormIndices); 
    
    
    boolean hasTextureCoords(); 
    
    boolean hasVertexNormals(); 
}
