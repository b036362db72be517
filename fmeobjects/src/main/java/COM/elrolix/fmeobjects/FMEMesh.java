/*
 * Wraps a native mesh object reached through a long handle and forwards nearly every call to a
 * private native method while holding the session object's monitor, so native calls that share a
 * session run one at a time. The mesh also records the part and face iterators it hands out, so
 * that dispose can destroy any that are still alive before it drops the session. Ownership is a
 * flag: deleteNative and dispose call _jni_delete only when the mesh owns its native object, and
 * both then set the handle to 0.
 */
package COM.elrolix.fmeobjects;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

public class FMEMesh implements IFMEMesh
{
  /**
   * Lock object for every native call and the route to geometryTools in dispose. It is null after
   * dispose and on instances made by the no-argument constructor.
   */
  private FMESession session_ = null;
  /**
   * 0 means there is no native object. deleteNative and dispose test this before they free
   * anything.
   */
  private long nativeHandle_ = 0;
  /**
   * Starts true. setOwnsNative can clear it, and setNativeHandle and the constructor taking a
   * source mesh set it back to true.
   */
  private boolean ownsNativeObject_ = true;
  /**
   * Live iterators from getFaceIterator, each stored as both key and value, so the Hashtable
   * serves as a set. 5 is only the initial capacity.
   */
  private Map faceIteratorMap_ = new Hashtable(5);
  /**
   * Live iterators from getPartIterator, stored the same way as in faceIteratorMap_.
   */
  private Map meshIteratorMap_ = new Hashtable(5);

  /**
   * Returns 0 once deleteNative or dispose has run.
   */
  long getNativeHandle() {
    return this.nativeHandle_;
  }
  /**
   * The current native object is released through deleteNative before the new handle is stored, so
   * an owned object is not left behind when it is replaced. The new handle is always treated as
   * owned, whatever the old flag was.
   */
  void setNativeHandle(long nativeHandle) {
    deleteNative();
    this.nativeHandle_ = nativeHandle;

    setOwnsNative(true);
  }
  /**
   * With false, deleteNative and dispose still set the handle to 0 but skip _jni_delete.
   */
  void setOwnsNative(boolean ownsNative) {
    this.ownsNativeObject_ = ownsNative;
  }
  boolean getOwnsNative() {
    return this.ownsNativeObject_;
  }
  /**
   * Called from destroyPartIterator. Removing an iterator that is not in the map does nothing, and
   * a null argument makes Hashtable.remove throw NullPointerException.
   */
  void removeMeshPartIteratorReference(Object iterator) {
    synchronized (this.meshIteratorMap_) {
      this.meshIteratorMap_.remove(iterator);
    }
  }
  /**
   * Counterpart for face iterators, called from destroyFaceIterator.
   */
  void removeFaceIteratorReference(Object iterator) {
    synchronized (this.faceIteratorMap_) {
      this.faceIteratorMap_.remove(iterator);
    }
  }
  /**
   * Locks the mesh and then each map in turn, part iterators before face iterators. Each destroy
   * call also locks on session_, so session_ must still be set when this runs.
   */
  synchronized void disposeIterators()
  {
    // The map lock is held for the whole sweep. destroyPartIterator takes the same lock again
    // through removeMeshPartIteratorReference, which a Java monitor allows for the same thread.
    // The loop walks a copy, since that removal changes the map.
    synchronized (this.meshIteratorMap_) {
      for (IFMEMeshPartIterator iter : (Collection<IFMEMeshPartIterator>) new java.util.ArrayList(this.meshIteratorMap_.values())) {
        destroyPartIterator(iter);
      }
      this.meshIteratorMap_.clear();
    }
    // Face iterators are swept the same way, under the face map's own lock.
    synchronized (this.faceIteratorMap_) {
      for (IFMEFaceIterator iter : (Collection<IFMEFaceIterator>) new java.util.ArrayList(this.faceIteratorMap_.values())) {
        destroyFaceIterator(iter);
      }
      this.faceIteratorMap_.clear();
    }
  }

  /**
   * Wraps an existing handle. ownsNativeObject_ keeps its default of true, so deleteNative or
   * dispose on this mesh calls _jni_delete.
   */
  FMEMesh(FMESession session, long nativeHandle)
  {
    this.session_ = session;
    this.nativeHandle_ = nativeHandle;
  }

  /**
   * The native side is set up from source under the session lock. nativeHandle_ is not assigned in
   * Java here.
   */
  FMEMesh(FMESession session, IFMEMesh source) {
    this.session_ = session;

    synchronized (this.session_) {
      _jni_initialize(source);
    }

    this.ownsNativeObject_ = true;
  }

  /**
   * Leaves session_ null and nativeHandle_ at 0, so deleteNative and dispose do nothing on such an
   * instance. Any method that locks on session_ throws NullPointerException.
   */
  private FMEMesh() {
  }

  /**
   * Called only from the constructor taking a source mesh, inside the session lock.
   */
  private native void _jni_initialize(IFMEMesh source);

  private native void _jni_delete();

  /**
   * Frees the native object but keeps the session and the iterator maps, unlike dispose. Nothing
   * happens when the session is null or the handle is already 0, so two calls free the object at
   * most once.
   */
  synchronized void deleteNative()
  {
    if ((this.session_ != null) && (this.nativeHandle_ != 0L)) {
      if (this.ownsNativeObject_) {
        synchronized (this.session_) {
          _jni_delete();
        }
      }
      // Set to 0 whether or not the mesh owned the object, so a later call finds 0 and does
      // nothing.
      this.nativeHandle_ = 0L;
    }
  }
  /**
   * Final release. Unlike deleteNative, it also destroys the mesh's iterators, unregisters the mesh
   * from geometryTools and clears the session. A second call does nothing. Any other method called after it throws
   * NullPointerException.
   */
  public void dispose() {
    if ((this.session_ != null) && (this.nativeHandle_ != 0L)) {
      if (this.ownsNativeObject_) {
        synchronized (this.session_) {
          _jni_delete();
        }
      }
      // This has to happen before session_ is cleared, because destroyPartIterator and
      // destroyFaceIterator lock on the session. The geometryTools call on the next line needs it
      // too.
      disposeIterators();
      this.session_.geometryTools().removeMeshReference(this);
      this.nativeHandle_ = 0L;
      this.session_ = null;
    }
  }

  /**
   * Returns a constant without touching session_, so it still works after dispose or on an
   * instance with no session.
   */
  public int getGeometryClass() {
    return FMETypes.IFMEMESH;
  }

  /**
   * Like every native forward below, the call runs inside the session monitor and waits for any
   * other thread that holds the same session.
   */
  public int numParts()
  {
    synchronized (this.session_) {
      return _jni_numParts();
    }
  }

  public int maxEdgeNumber()
  {
    synchronized (this.session_) {
      return _jni_maxEdgeNumber();
    }
  }

  /**
   * The iterator is built with this mesh's session, filled in natively, given this mesh as parent,
   * and then recorded in meshIteratorMap_. That record lets disposeIterators destroy it if the
   * caller never calls destroyPartIterator. The value _jni_getPartIterator returns is ignored; the
   * caller gets the object that was passed in.
   */
  public IFMEMeshPartIterator getPartIterator()
  {
    IFMEMeshPartIterator iterator = new FMEMeshPartIterator(this.session_);
    synchronized (this.session_) {
      _jni_getPartIterator(iterator);
    }
    ((FMEMeshPartIterator)iterator).setParent(this);

    // The map has its own lock, taken after the session lock has been released, not nested inside
    // it.
    synchronized (this.meshIteratorMap_) {
      this.meshIteratorMap_.put(iterator, iterator);
    }

    return iterator;
  }

  /**
   * The native iterator is destroyed first, then the Java object is cleaned up and removed from
   * the map. iter must be an FMEMeshPartIterator, or the cast throws ClassCastException after the
   * native destroy has already run.
   */
  public void destroyPartIterator(IFMEMeshPartIterator iter)
  {
    synchronized (this.session_) {
      _jni_destroyPartIterator(iter);
    }
    ((FMEMeshPartIterator)iter).cleanUp();
    removeMeshPartIteratorReference(iter);
  }

  public int numVertices()
  {
    synchronized (this.session_) {
      return _jni_numVertices();
    }
  }

  /**
   * The three arrays go to the native side as they are. Java checks neither their lengths nor
   * numVertices.
   */
  public void getVertices(double[] xs, double[] ys, double[] zs)
    throws FMEException
  {
    synchronized (this.session_) {
      _jni_getVertices(xs, ys, zs);
    }
  }

  /**
   * index is passed on without a range check in Java.
   */
  public void getVertexAt(int index, FMECoord3D result) throws FMEException
  {
    synchronized (this.session_) {
      _jni_getVertexAt(index, result);
    }
  }

  public void appendVertex(double x, double y, double z)
  {
    synchronized (this.session_) {
      _jni_appendVertex(x, y, z);
    }
  }

  /**
   * count is passed to the native side as the count of values to take from the three arrays.
   */
  public void appendVertices(int count, double[] xValues, double[] yValues, double[] zValues)
  {
    synchronized (this.session_) {
      _jni_appendVertices(count, xValues, yValues, zValues);
    }
  }

  public int numTextureCoordinates()
  {
    synchronized (this.session_) {
      return _jni_numTextureCoordinates();
    }
  }

  public boolean hasTextureCoordinatesU()
  {
    synchronized (this.session_) {
      return _jni_hasTextureCoordinatesU();
    }
  }

  public boolean hasTextureCoordinatesV()
  {
    synchronized (this.session_) {
      return _jni_hasTextureCoordinatesV();
    }
  }

  public boolean hasTextureCoordinatesW()
  {
    synchronized (this.session_) {
      return _jni_hasTextureCoordinatesW();
    }
  }

  public boolean hasTextureCoordinatesQ()
  {
    synchronized (this.session_) {
      return _jni_hasTextureCoordinatesQ();
    }
  }

  public void getTextureCoordinates(double[] us, double[] vs, double[] ws, double[] qs)
    throws FMEException
  {
    synchronized (this.session_) {
      _jni_getTextureCoordinates(us, vs, ws, qs);
    }
  }

  /**
   * Unlike getVertexAt, this returns the array produced by the native call instead of taking an
   * argument to fill.
   */
  public double[] getTextureCoordinateAt(int index)
    throws FMEException
  {
    synchronized (this.session_) {
      return _jni_getTextureCoordinateAt(index);
    }
  }

  /**
   * count and the four arrays are passed through unchanged, as in appendVertices.
   */
  public void appendTextureCoordinates(int count, double[] uCoordinate, double[] vCoordinate, double[] wCoordinate, double[] qCoordinate)
  {
    synchronized (this.session_) {
      _jni_appendTextureCoordinates(count, uCoordinate, vCoordinate, wCoordinate, qCoordinate);
    }
  }

  public int numVertexNormals()
  {
    synchronized (this.session_) {
      return _jni_numVertexNormals();
    }
  }

  public void getVertexNormals(double[] xs, double[] ys, double[] zs)
    throws FMEException
  {
    synchronized (this.session_) {
      _jni_getVertexNormals(xs, ys, zs);
    }
  }

  public void getVertexNormalAt(int index, FMECoord3D result) throws FMEException
  {
    synchronized (this.session_) {
      _jni_getVertexNormalAt(index, result);
    }
  }

  /**
   * Takes one FMECoord3D, where appendVertex takes three separate doubles.
   */
  public void appendVertexNormal(FMECoord3D normal)
  {
    synchronized (this.session_) {
      _jni_appendVertexNormal(normal);
    }
  }

  public void appendVertexNormals(int count, double[] xValues, double[] yValues, double[] zValues)
  {
    synchronized (this.session_) {
      _jni_appendVertexNormals(count, xValues, yValues, zValues);
    }
  }

  /**
   * numVerts and the index arrays are passed through unchanged.
   */
  public boolean addMeshPart(int numVerts, int[] vertexIndices, int[] normalIndices, int[] textureIndices, int partType)
  {
    synchronized (this.session_) {
      return _jni_addMeshPart(numVerts, vertexIndices, normalIndices, textureIndices, partType);
    }
  }

  public IFMEMultiSurface getAsMultiSurface()
  {
    synchronized (this.session_) {
      return _jni_getAsMultiSurface();
    }
  }

  /**
   * Leaves the argument's ownership flag as it is, in contrast to appendMesh.
   */
  public void appendMeshCopy(IFMEMesh mesh)
  {
    synchronized (this.session_) {
      _jni_appendMeshCopy(mesh);
    }
  }

  /**
   * After the native append, the argument is passed to FMEUtil.setOwnsNative with false. For an
   * FMEMesh, a false flag means its deleteNative and dispose set the handle to 0 without calling
   * _jni_delete.
   */
  public void appendMesh(IFMEMesh mesh)
  {
    synchronized (this.session_) {
      _jni_appendMesh(mesh);
    }
    FMEUtil.setOwnsNative(mesh, false);
  }

  public void resolvePartDefaults()
  {
    synchronized (this.session_) {
      _jni_resolvePartDefaults();
    }
  }

  public boolean removeDegenerateTriangleMeshParts()
  {
    synchronized (this.session_) {
      return _jni_removeDegenerateTriangleMeshParts();
    }
  }

  public boolean hasTransformationMatrix()
  {
    synchronized (this.session_) {
      return _jni_hasTransformationMatrix();
    }
  }

  /**
   * The two-dimensional array is handed over unchanged; Java does not check its shape.
   */
  public void getTransformationMatrix(double[][] trm4x4Values)
  {
    synchronized (this.session_) {
      _jni_getTransformationMatrix(trm4x4Values);
    }
  }

  public void setTransformationMatrix(double[][] trm4x4Values)
  {
    synchronized (this.session_) {
      _jni_setTransformationMatrix(trm4x4Values);
    }
  }

  public void removeTransformationMatrix()
  {
    synchronized (this.session_) {
      _jni_removeTransformationMatrix();
    }
  }

  public IFMECompositeSurface getAsCompositeSurface()
  {
    synchronized (this.session_) {
      return _jni_getAsCompositeSurface();
    }
  }

  /**
   * Same order as destroyPartIterator: native destroy, then cleanUp, then removal from
   * faceIteratorMap_. iter must be an FMEFaceIterator, or the cast fails after the native destroy.
   */
  public void destroyFaceIterator(IFMEFaceIterator iter)
  {
    synchronized (this.session_) {
      _jni_destroyFaceIterator(iter);
    }
    ((FMEFaceIterator)iter).cleanUp();
    removeFaceIteratorReference(iter);
  }

  public IFMEMultiCurve getAsWireframe()
  {
    synchronized (this.session_) {
      return _jni_getAsWireframe();
    }
  }

  /**
   * Mirrors getPartIterator, but records the iterator in faceIteratorMap_. The return value of
   * _jni_getFaceIterator is likewise unused.
   */
  public IFMEFaceIterator getFaceIterator()
  {
    IFMEFaceIterator iterator = new FMEFaceIterator(this.session_);
    synchronized (this.session_) {
      _jni_getFaceIterator(iterator);
    }
    ((FMEFaceIterator)iterator).setParent(this);

    synchronized (this.faceIteratorMap_) {
      this.faceIteratorMap_.put(iterator, iterator);
    }

    return iterator;
  }

  public boolean isPlanar(double tolerance)
  {
    synchronized (this.session_) {
      return _jni_isPlanar(tolerance);
    }
  }

  public void offset(IFMEPoint offset) throws FMEException
  {
    synchronized (this.session_) {
      _jni_offset(offset);
    }
  }

  public void reverse() {
    synchronized (this.session_) {
      _jni_reverse();
    }
  }

  public void rotate2D(IFMEPoint origin, double angle) throws FMEException
  {
    synchronized (this.session_) {
      _jni_rotate2D(origin, angle);
    }
  }

  public void scale(double ax, double ay, double az) throws FMEException
  {
    synchronized (this.session_) {
      _jni_scale(ax, ay, az);
    }
  }

  /**
   * Only version 1 visitors are accepted, checked before any callback. For a visitor whose
   * getVersion returns 2, the message ends with "Version 1 expected. Version 2 received", and
   * visitMesh is never called. No session lock is taken here.
   */
  public void acceptSurfaceVisitor(IFMESurfaceVisitor v) throws FMEException {
    if (v.getVersion() != 1) {
      throw new FMEException(new StringBuffer().append("Incorrect visitor version for ").append(v.getClass().getName()).append(". Version 1 expected. Version ").append(v.getVersion()).append(" received").toString(), 1, "");
    }

    v.visitMesh(this);
  }

  /**
   * legacyDoNotUse is passed through to the native side unchanged.
   */
  public int getAppearanceReference(boolean legacyDoNotUse) throws FMEException
  {
    synchronized (this.session_) {
      return _jni_getAppearanceReference(legacyDoNotUse);
    }
  }

  public void setAppearanceReference(int appearanceReference, boolean legacyDoNotUse)
    throws FMEException
  {
    synchronized (this.session_) {
      _jni_setAppearanceReference(appearanceReference, legacyDoNotUse);
    }
  }

  /**
   * Same version check as acceptSurfaceVisitor, applied to an IFMEGeometryVisitor; both end by
   * calling visitMesh(this).
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor v) throws FMEException {
    if (v.getVersion() != 1) {
      throw new FMEException(new StringBuffer().append("Incorrect visitor version for ").append(v.getClass().getName()).append(". Version 1 expected. Version ").append(v.getVersion()).append(" received").toString(), 1, "");
    }

    v.visitMesh(this);
  }

  public void bounds(IFMEPoint min, IFMEPoint max)
  {
    synchronized (this.session_) {
      _jni_bounds(min, max);
    }
  }

  public int classicType() {
    synchronized (this.session_) {
      return _jni_classicType();
    }
  }

  public void clearMeasures() {
    synchronized (this.session_) {
      _jni_clearMeasures();
    }
  }

  public void copyAttributeListFromFeature(IFMEFeature source, boolean replace, IFMEStringArray namesToCopy, String namespace)
  {
    synchronized (this.session_) {
      _jni_copyAttributeListFromFeature(source, replace, namesToCopy, namespace);
    }
  }

  public void copyAttributesFromFeature(IFMEFeature source, boolean replace, String regularExpr, String namespace)
  {
    synchronized (this.session_) {
      _jni_copyAttributesFromFeature(source, replace, regularExpr, namespace);
    }
  }

  public void copyAttributesFromGeometry(IFMEGeometry source, boolean replace, String regularExpr, String namespace)
  {
    synchronized (this.session_) {
      _jni_copyAttributesFromGeometry(source, replace, regularExpr, namespace);
    }
  }

  public void copyAttributesToFeature(IFMEFeature target, boolean replace, String regularExpr, String namespace)
  {
    synchronized (this.session_) {
      _jni_copyAttributesToFeature(target, replace, regularExpr, namespace);
    }
  }

  public boolean defaultMeasureExists() {
    synchronized (this.session_) {
      return _jni_defaultMeasureExists();
    }
  }

  public void force2D() {
    synchronized (this.session_) {
      _jni_force2D();
    }
  }

  public void force3D(double zValue) {
    synchronized (this.session_) {
      _jni_force3D(zValue);
    }
  }

  public double getArea() {
    synchronized (this.session_) {
      return _jni_getArea();
    }
  }

  public boolean getAttribute(String attrName) throws FMEException {
    synchronized (this.session_) {
      return _jni_getAttribute(attrName);
    }
  }

  public boolean getAttributeBoolean(String attrName) throws FMEException {
    synchronized (this.session_) {
      return _jni_getAttributeBoolean(attrName);
    }
  }

  public String getAttributeString(String attrName) throws FMEException {
    synchronized (this.session_) {
      return _jni_getAttributeString(attrName);
    }
  }

  public int getAttributeInt(String attrName) throws FMEException {
    synchronized (this.session_) {
      return _jni_getAttributeInt(attrName);
    }
  }

  public void getAttributeNames(IFMEStringArray buffer) {
    synchronized (this.session_) {
      _jni_getAttributeNames(buffer);
    }
  }

  public short getAttributeShort(String attrName) throws FMEException {
    synchronized (this.session_) {
      return _jni_getAttributeShort(attrName);
    }
  }

  public double getAttributeDouble(String attrName) throws FMEException {
    synchronized (this.session_) {
      return _jni_getAttributeDouble(attrName);
    }
  }

  public float getAttributeFloat(String attrName) throws FMEException {
    synchronized (this.session_) {
      return _jni_getAttributeFloat(attrName);
    }
  }

  public int getAttributeType(String attrName) {
    synchronized (this.session_) {
      return _jni_getAttributeType(attrName);
    }
  }

  public void getMeasureNames(IFMEStringArray names) {
    synchronized (this.session_) {
      _jni_getMeasureNames(names);
    }
  }

  public String getName() throws FMEException {
    synchronized (this.session_) {
      return _jni_getName();
    }
  }

  public boolean hasMeasures() {
    synchronized (this.session_) {
      return _jni_hasMeasures();
    }
  }

  public boolean is3D() {
    synchronized (this.session_) {
      return _jni_is3D();
    }
  }

  public boolean isCollection() {
    synchronized (this.session_) {
      return _jni_isCollection();
    }
  }

  public boolean measureExists(String measureName) {
    synchronized (this.session_) {
      return _jni_measureExists(measureName);
    }
  }

  public void removeAttributes(String regularExpr) {
    synchronized (this.session_) {
      _jni_removeAttributes(regularExpr);
    }
  }

  public void removeDefaultMeasure() {
    synchronized (this.session_) {
      _jni_removeDefaultMeasure();
    }
  }

  public void removeMeasure(String measureName) {
    synchronized (this.session_) {
      _jni_removeMeasure(measureName);
    }
  }

  public void renameMeasure(String oldName, String newName) {
    synchronized (this.session_) {
      _jni_renameMeasure(oldName, newName);
    }
  }

  public void setAttributeBoolean(String attrName, boolean attrValue) {
    synchronized (this.session_) {
      _jni_setAttributeBoolean(attrName, attrValue);
    }
  }

  /**
   * A null value is rejected in Java before the session lock is taken. A null attrName is not
   * checked here and reaches the native side.
   */
  public void setAttributeString(String attrName, String attrValue) throws NullPointerException {
    if (attrValue == null) {
      throw new NullPointerException("Attribute Value is null");
    }
    synchronized (this.session_) {
      _jni_setAttributeString(attrName, attrValue);
    }
  }

  public void setAttributeInt(String attrName, int attrValue) {
    synchronized (this.session_) {
      _jni_setAttributeInt(attrName, attrValue);
    }
  }

  public void setAttributeShort(String attrName, short attrValue) {
    synchronized (this.session_) {
      _jni_setAttributeShort(attrName, attrValue);
    }
  }

  public void setAttributeDouble(String attrName, double attrValue) {
    synchronized (this.session_) {
      _jni_setAttributeDouble(attrName, attrValue);
    }
  }

  public void setAttributeFloat(String attrName, float attrValue) {
    synchronized (this.session_) {
      _jni_setAttributeFloat(attrName, attrValue);
    }
  }

  /**
   * Unlike setAttributeString, there is no null check on name in Java.
   */
  public void setName(String name) {
    synchronized (this.session_) {
      _jni_setName(name);
    }
  }

  public void deleteSide(boolean side) throws FMEException
  {
    synchronized (this.session_) {
      _jni_deleteSide(side);
    }
  }

  public boolean isInPlane(double dPlaneOffset, FMECoord3D normal, double tolerance)
  {
    synchronized (this.session_) {
      return _jni_isInPlane(dPlaneOffset, normal, tolerance);
    }
  }

  public void deleteName() throws FMEException
  {
    synchronized (this.session_) {
      _jni_deleteName();
    }
  }

  public double calculateD(double planeHeight, FMECoord3D planeNormal)
  {
    synchronized (this.session_) {
      return _jni_calculateD(planeHeight, planeNormal);
    }
  }

  public boolean sideExists(boolean side) {
    synchronized (this.session_) {
      return _jni_sideExists(side);
    }
  }

  /**
   * Private native entry points. Each one is called only from the methods above, and only inside a
   * block synchronized on session_.
   */
  private native int _jni_numParts();

  private native int _jni_maxEdgeNumber();

  /**
   * Receives the iterator it is to fill. getPartIterator ignores the returned value.
   */
  private native IFMEMeshPartIterator _jni_getPartIterator(IFMEMeshPartIterator iterator);

  private native void _jni_destroyPartIterator(IFMEMeshPartIterator iterator);

  private native int _jni_numVertices();

  private native void _jni_getVertices(double[] xs, double[] ys, double[] zs);

  private native void _jni_getVertexAt(int index, FMECoord3D result);

  private native void _jni_appendVertex(double x, double y, double z);

  private native void _jni_appendVertices(int count, double[] xValues, double[] yValues, double[] zValues);

  private native int _jni_numTextureCoordinates();

  private native boolean _jni_hasTextureCoordinatesU();

  private native boolean _jni_hasTextureCoordinatesV();

  private native boolean _jni_hasTextureCoordinatesW();

  private native boolean _jni_hasTextureCoordinatesQ();

  private native void _jni_getTextureCoordinates(double[] us, double[] vs, double[] ws, double[] qs);

  private native double[] _jni_getTextureCoordinateAt(int index);

  private native void _jni_appendTextureCoordinates(int count, double[] us, double[] vs, double[] ws, double[] qs);

  private native int _jni_numVertexNormals();

  private native void _jni_getVertexNormals(double[] xs, double[] ys, double[] zs);

  private native void _jni_getVertexNormalAt(int index, FMECoord3D result);

  private native void _jni_appendVertexNormal(FMECoord3D normal);

  private native void _jni_appendVertexNormals(int count, double[] xValues, double[] yValues, double[] zValues);

  private native boolean _jni_addMeshPart(int numVerts, int[] vertexIndices, int[] normalIndices, int[] textureIndices, int partType);

  private native IFMEMultiSurface _jni_getAsMultiSurface();

  private native void _jni_appendMeshCopy(IFMEMesh mesh);

  private native void _jni_appendMesh(IFMEMesh mesh);

  private native void _jni_resolvePartDefaults();

  private native boolean _jni_removeDegenerateTriangleMeshParts();

  private native boolean _jni_hasTransformationMatrix();

  private native void _jni_getTransformationMatrix(double[][] matrix);

  private native void _jni_setTransformationMatrix(double[][] matrix);

  private native void _jni_removeTransformationMatrix();

  private native IFMECompositeSurface _jni_getAsCompositeSurface();

  private native void _jni_destroyFaceIterator(IFMEFaceIterator iterator);

  private native IFMEMultiCurve _jni_getAsWireframe();

  /**
   * As with _jni_getPartIterator, getFaceIterator uses the argument rather than the return value.
   */
  private native IFMEFaceIterator _jni_getFaceIterator(IFMEFaceIterator iterator);

  private native boolean _jni_isPlanar(double tolerance);

  private native void _jni_offset(IFMEPoint offset);

  private native void _jni_reverse();

  private native void _jni_rotate2D(IFMEPoint origin, double angle);

  private native void _jni_scale(double ax, double ay, double az);

  private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

  private native int _jni_classicType();

  private native void _jni_clearMeasures();

  private native void _jni_copyAttributeListFromFeature(IFMEFeature source, boolean replace, IFMEStringArray namesToCopy, String namespace);

  private native void _jni_copyAttributesFromFeature(IFMEFeature source, boolean replace, String regularExpr, String namespace);

  private native void _jni_copyAttributesToFeature(IFMEFeature target, boolean replace, String regularExpr, String namespace);

  private native void _jni_copyAttributesFromGeometry(IFMEGeometry source, boolean replace, String regularExpr, String namespace);

  private native boolean _jni_defaultMeasureExists();

  private native void _jni_getMeasureNames(IFMEStringArray names);

  private native void _jni_force2D();

  private native void _jni_force3D(double zValue);

  private native double _jni_getArea();

  private native boolean _jni_getAttribute(String attrName);

  private native boolean _jni_getAttributeBoolean(String attrName);

  private native String _jni_getAttributeString(String attrName);

  private native int _jni_getAttributeInt(String attrName);

  private native void _jni_getAttributeNames(IFMEStringArray buffer);

  private native short _jni_getAttributeShort(String attrName);

  private native double _jni_getAttributeDouble(String attrName);

  private native float _jni_getAttributeFloat(String attrName);

  private native int _jni_getAttributeType(String attrName);

  private native String _jni_getName();

  private native boolean _jni_hasMeasures();

  private native boolean _jni_is3D();

  private native boolean _jni_isCollection();

  private native boolean _jni_measureExists(String measureName);

  private native void _jni_removeAttributes(String regularExpr);

  private native void _jni_removeDefaultMeasure();

  private native void _jni_removeMeasure(String measureName);

  private native void _jni_renameMeasure(String oldName, String newName);

  private native void _jni_setAttributeBoolean(String attrName, boolean attrValue);

  private native void _jni_setAttributeString(String attrName, String attrValue);

  private native void _jni_setAttributeInt(String attrName, int attrValue);

  private native void _jni_setAttributeShort(String attrName, short attrValue);

  private native void _jni_setAttributeDouble(String attrName, double attrValue);

  private native void _jni_setAttributeFloat(String attrName, float attrValue);

  private native void _jni_setName(String name);

  private native int _jni_getAppearanceReference(boolean legacyDoNotUse);

  private native void _jni_setAppearanceReference(int appearanceReference, boolean legacyDoNotUse);

  private native void _jni_deleteSide(boolean side);

  private native boolean _jni_isInPlane(double dPlaneOffset, FMECoord3D normal, double tolerance);

  private native void _jni_deleteName();

  private native double _jni_calculateD(double planeHeight, FMECoord3D planeNormal);

  private native boolean _jni_sideExists(boolean side);
}
