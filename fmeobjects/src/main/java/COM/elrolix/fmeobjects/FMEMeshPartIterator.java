package COM.elrolix.fmeobjects;

/**
 * Wraps a native mesh part iterator. Every native call locks on the session, so calls made through
 * one session never overlap.
 */
final class FMEMeshPartIterator implements IFMEMeshPartIterator
{
  /**
   * The session also serves as the lock object. Once it is null, any accessor throws
   * NullPointerException when it tries to enter synchronized.
   */
  private FMESession session_      = null;
  private long       nativeHandle_ = 0;
  // Reference keeps parent mesh from being GC'd while this iterator instance
  // exists.
  private IFMEGeometry parentGeometry_  = null;

  long getNativeHandle()
  {
      return nativeHandle_;
  }
  /**
   * Assigns the parent mesh which owns this iterator.
   * Until this iterator is disposed, or another mesh is assigned as parent,
   * the parent mesh will not be GC'd.
   * @param parent the parent mesh.
   */
  void setParent(IFMEGeometry parent)
  {
      // Replaces any earlier parent, which releases this iterator's hold on that mesh.
      parentGeometry_  = parent;
  }

  /**
   * Returns parent mesh this iterator is a member of.
   */
  IFMEGeometry getParent()
  {
      return parentGeometry_;
  }

  /**
   * Releases everything associated with this iterator
   * so that no further operations can be performed on it.
   */
  public void dispose()
  {
      ((IFMEMesh)parentGeometry_).destroyPartIterator(this);
  }

  /**
   * The handle starts at 0. This class never assigns a non-zero handle itself.
   */
  FMEMeshPartIterator(FMESession session)
  {
    session_      = session;
    nativeHandle_ = 0;
  }

  /**
   * Leaves the session null, so every accessor on such an instance would throw
   * NullPointerException.
   */
  private FMEMeshPartIterator() {}

  /**
   * After this call, any further accessor call throws NullPointerException because there is no
   * session to lock. Dropping the parent reference lets the mesh be collected.
   */
  void cleanUp()
  {
     session_      = null;
     nativeHandle_ = 0;
     parentGeometry_  = null;
  }

  /**
   * Retrieves the next mesh part.
   *
   * Before calling any of the mesh part property accessors, this
   * method must be called once.
   *
   * @return true if the next mesh part was retrieved, or false otherwise.
   */
  public boolean next()
  {
    // next() must have returned true before the per-part accessors below describe a part.
    synchronized(session_) { return _jni_next(); }
  }

  /**
   * Moves the iterator to the mesh part at the given index.
   * @param index the index of the mesh part.
   */
  public boolean seek(int index)
  {
    synchronized(session_) { return _jni_seek(index); }
  }
  /**
   * Completely reset the iterator to a pre-
   * <code>next</code> state.
   * <p>After a reset the <code>next()</code> method
   * must be called again before using any other methods of
   * this iterator.
   */
  public void reset()
  {
    synchronized(session_) { _jni_reset(); }
  }
  /**
   * Get the number of vertices in this mesh part.
   */
  public int numVertices()
  {
    synchronized(session_) { return _jni_numVertices(); }
  }
  /**
   * Retrieves the mesh vertex indices array for this mesh part.
   *
   * The indices array must have a length at least as long as
   * the number of vertices in the current mesh part, as
   * retrieved by the <code>numVertices</code> method.
   * <br>
   * If the mesh part is a mesh point (i.e. a single vertex),
   * not a surface or polyline, then it has one vertex, and
   * thus, one index.
   * <br>
   * If the mesh part is a polyline, then it has
   * <code>numVertices</code> number of vertices.
   * So the number of indices corresponds to the number of vertices in the part.
   * <br>
   * If the mesh part is a triangle, then it has three vertices,
   * so three indices are returned. If the mesh part is a quadrilateral, then it has
   * four vertices, so four indices are returned.
   * If the mesh part is a complex polygon, then it typically modelled as a
   * mesh point for each ring, where each mesh point allocates for the number of
   * vertices in the polygon ring.
   *
   * @param vertexIndices the buffer where to store the vertex indices.
   */
  public void getVertexIndices(int[] vertexIndices)
  {
    // The buffer must hold at least numVertices() entries for the current part. For example, a
    // quadrilateral needs a length of 4 or more.
    synchronized(session_) { _jni_getVertexIndices(vertexIndices); }
  }

  /**
   * Retrieves the texture coordinate indices array for this part.
   *
   * The indices array must have a length at least as long as
   * the number of vertices in the current mesh, as retrieved by the
   * <code>numVertices</code> method.
   * @param textureCoordinateIndices the buffer where to store the texture coordinate indices.
   */
  public void getTextureCoordinateIndices(int[] textureCoordinateIndices)
  {
    synchronized(session_) { _jni_getTextureCoordinateIndices(textureCoordinateIndices); }
  }
  /**
   * Retrieves the appearance index.
   *
   * @return the appearance index.
   */
  public int getAppearanceReference()
  {
    synchronized(session_) { return _jni_getAppearanceReference(); }
  }

  /**
   * retrieves the vertex normal indices.  the vertex normal indices array must have a length at least as long as the
   * number of vertices in the current part, as retrieved by the <code>numVertices</code> method.
   *
   * @param vertexNormalIndices  the buffer where to store the vertex normal indices related to the current mesh point
   */
  public void getVertexNormalIndices(int[] vertexNormalIndices)
  {
      synchronized(session_) { _jni_getVertexNormalIndices(vertexNormalIndices); }
  }

  /**
   *  determines if the current part has texture coordinates.
   */
  public boolean hasTextureCoords()
  {
      synchronized(session_) { return _jni_hasTextureCoords(); }
  }
  /**
   *  determines if the current part has vertex normals.
   */
  public boolean hasVertexNormals()
  {
        synchronized(session_) { return _jni_hasVertexNormals(); }
  }



  private native boolean _jni_next();
  private native boolean _jni_seek(int index);
  private native void    _jni_reset();
  private native int     _jni_numVertices();
  private native void    _jni_getVertexIndices(int[] vertexIndices);
  private native void    _jni_getTextureCoordinateIndices(int[] textureCoordinateIndices);
  private native int     _jni_getAppearanceReference();
  private native void _jni_getVertexNormalIndices(int[] vertexNormalIndices);
  private native boolean _jni_hasTextureCoords();
  private native boolean _jni_hasVertexNormals();

}
