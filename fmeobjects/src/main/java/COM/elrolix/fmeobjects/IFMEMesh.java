/*
 * Declares a surface with separate lists of vertices, vertex normals and texture coordinates, plus
 * parts that addMeshPart defines through arrays of indices into those lists. The parts are walked
 * with the IFMEMeshPartIterator that getPartIterator hands out and destroyPartIterator takes back.
 */
package COM.elrolix.fmeobjects;

public interface IFMEMesh extends IFMESurface
{
    int getGeometryClass();

    int numParts();

    int maxEdgeNumber();

    IFMEMeshPartIterator getPartIterator();

    void destroyPartIterator(IFMEMeshPartIterator meshPartIter);

    int numVertices();

    /**
     * The bulk readers take caller-supplied parallel arrays and return void, while getVertexAt
     * writes into a single FMECoord3D. Both declare FMEException, whereas the append methods
     * declare none.
     */
    void getVertices(double[] xValues, double[] yValues, double[] zValues) throws FMEException;

    void getVertexAt(int index, FMECoord3D vertex) throws FMEException;

    void appendVertex(double xVertex, double yVertex, double zVertex);

    void appendVertices(int count, double[] xValues, double[] yValues, double[] zValues);

    int numTextureCoordinates();

    boolean hasTextureCoordinatesU();

    boolean hasTextureCoordinatesV();

    boolean hasTextureCoordinatesW();

    boolean hasTextureCoordinatesQ();

    void getTextureCoordinates(double[] uValues, double[] vValues, double[] wValues, double[] qValues) throws FMEException;

    double[] getTextureCoordinateAt(int index) throws FMEException; 

    void appendTextureCoordinates(int count, double[] uValues, double[] vValues, double[] wValues, double[] qValues);

    int numVertexNormals();

    void getVertexNormals(double[] xValues, double[] yValues, double[] zValues) throws FMEException;

    void getVertexNormalAt(int index, FMECoord3D vertexNormal) throws FMEException;

    void appendVertexNormal(FMECoord3D vertexNormal);

    void appendVertexNormals(int count, double[] xValues, double[] yValues, double[] zValues);

    boolean addMeshPart(int numVerts, int[] vertexIndices, int[] normalIndices, int[] textureIndices, int partType);

    IFMEMultiSurface getAsMultiSurface();

    void appendMeshCopy(IFMEMesh mesh);

    void appendMesh(IFMEMesh mesh);

    void resolvePartDefaults();

    boolean removeDegenerateTriangleMeshParts();

    /**
     * The matrix is exchanged as double[][] in both directions. getTransformationMatrix takes an
     * array from the caller rather than returning one.
     */
    boolean hasTransformationMatrix();

    void getTransformationMatrix(double[][] transMatrix);

    void setTransformationMatrix(double[][] matrix);

    void removeTransformationMatrix();

    IFMECompositeSurface getAsCompositeSurface(); 
}
