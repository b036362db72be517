/*
 * Wraps one native path geometry, reached through a handle, and forwards each geometric, measure,
 * attribute and naming operation to a matching native method. Each forwarding call holds the
 * session's monitor, so all native work for one session is serialized. Once dispose or
 * deleteNative has set the session to null, any further forwarding call throws
 * NullPointerException on entering that block. The ownership flag decides whether teardown frees
 * the native object. Points and curves handed into the path have their own flag cleared, so their
 * wrappers will not free memory the path now holds. Segment iterators made by getIterator are kept
 * in a map so dispose can destroy every one still open before the handle is dropped.
 */
package COM.elrolix.fmeobjects;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Package-private, so instances are created only inside this package, with a session and a handle
 * supplied by the caller.
 */
final class FMEPath implements IFMEPath {
  /**
   * Session whose monitor guards every native call; it is null after teardown.
   */
  private FMESession session_;
  /**
   * Handle to the native path; zero means there is no native object, which turns both teardown
   * methods into no-ops.
   */
  private long nativeHandle_;
  /**
   * When true, teardown frees the native path; when false, the native object is left for whoever
   * owns it.
   */
  private boolean ownsNativeObject_;
  /**
   * Open segment iterators, each stored as both key and value so teardown can reach them; guarded
   * by its own monitor, separate from the session's.
   */
  private Map segmentIteratorMap_;
  
  /**
   * Starts out owning the native object, with an empty iterator map of initial capacity 20; the
   * session and handle come from the caller.
   */
  FMEPath(FMESession session, long nativeHandle) {
    session_ = null;
    nativeHandle_ = 0L;
    ownsNativeObject_ = true;
    segmentIteratorMap_ = new Hashtable(20);
    session_ = session;
    nativeHandle_ = nativeHandle;
  }
  
  private native void _jni_delete();
  
  /**
   * Frees the native path only if owned, then clears the handle and session so a second call does
   * nothing. Unlike dispose, it neither destroys open iterators nor unregisters from the session's
   * geometry tools.
   */
  synchronized void deleteNative() {
    if (session_ != null && nativeHandle_ != 0L) {
      if (ownsNativeObject_)
        synchronized (session_) {
          _jni_delete();
        }
      nativeHandle_ = 0L;
      session_ = null;
    } 
  }
  
  long getNativeHandle() {
    return nativeHandle_;
  }
  
  /**
   * Only changes who frees the native object; the handle and session are untouched.
   */
  void setOwnsNative(boolean ownsNative) {
    ownsNativeObject_ = ownsNative;
  }
  
  boolean getOwnsNative() {
    return ownsNativeObject_;
  }
  
  /**
   * Called by destroyIterator. Java monitors are re-entrant, so the call made while
   * disposeIterators already holds this lock does not block.
   */
  void removeSegmentIteratorReference(Object segmentIterator) {
    synchronized (segmentIteratorMap_) {
      segmentIteratorMap_.remove(segmentIterator);
    } 
  }
  
  /**
   * Holds this object's monitor, then the map's, then inside destroyIterator the session's, for
   * each open iterator in turn.
   */
  synchronized void disposeIterators() {
    Object obj = null;
    synchronized (segmentIteratorMap_) {
      // Iterates over a copy because each destroyIterator call removes its own entry from the map,
      // and walking the live values would change the map mid-iteration. The update clause destroys
      // the element the body has just fetched, so with three iterators registered, fetch and
      // destroy each run three times.
      for (Iterator iterator = new java.util.ArrayList(segmentIteratorMap_.values()).iterator(); iterator.hasNext(); 
        destroyIterator((IFMESegmentIterator)obj))
        obj = iterator.next();
      // Leaves the map empty for any later getIterator.
      segmentIteratorMap_.clear();
      obj = null;
    } 
  }
  
  /**
   * The path takes the curve into its native structure, so the curve's wrapper is told not to free
   * it. The flag changes only after the native call returns normally; if it throws, the curve
   * keeps its ownership.
   */
  public void appendCurve(IFMECurve curve) {
    synchronized (session_) {
      _jni_appendCurve(curve);
    } 
    FMEUtil.setOwnsNative(curve, false);
  }
  
  private native void _jni_appendCurve(IFMECurve curve);
  
  /**
   * Same hand-over as appendCurve: after a normal return, the point no longer frees its native
   * object.
   */
  public void extendToPoint(IFMEPoint point) {
    synchronized (session_) {
      _jni_extendToPoint(point);
    } 
    FMEUtil.setOwnsNative(point, false);
  }
  
  private native void _jni_extendToPoint(IFMEPoint point);
  
  /**
   * Coordinates are passed by value, so no wrapper's ownership changes.
   */
  public void extendToPointXY(double x, double y) {
    synchronized (session_) {
      _jni_extendToPointXY(x, y);
    } 
  }
  
  private native void _jni_extendToPointXY(double x, double y);
  
  public void extendToPointXYZ(double x, double y, double z) {
    synchronized (session_) {
      _jni_extendToPointXYZ(x, y, z);
    } 
  }
  
  private native void _jni_extendToPointXYZ(double x, double y, double z);
  
  /**
   * The iterator wrapper is created first and filled by the native call, then registered so
   * dispose can destroy it. The session lock is released before the map lock is taken.
   */
  public IFMESegmentIterator getIterator() {
    FMESegmentIterator segmentIterator = new FMESegmentIterator(session_);
    synchronized (session_) {
      _jni_getIterator(segmentIterator);
    } 
    synchronized (segmentIteratorMap_) {
      segmentIteratorMap_.put(segmentIterator, segmentIterator);
    } 
    return segmentIterator;
  }
  
  private native void _jni_getIterator(FMESegmentIterator segmentIterator);
  
  /**
   * Native destroy runs first under the session lock, then the wrapper's own cleanUp, then removal
   * from the map. The cast means any implementation other than FMESegmentIterator fails with
   * ClassCastException after the native destroy.
   */
  void destroyIterator(IFMESegmentIterator segmentIterator) {
    synchronized (session_) {
      _jni_destroyIterator(segmentIterator);
    } 
    ((FMESegmentIterator)segmentIterator).cleanUp();
    removeSegmentIteratorReference(segmentIterator);
  }
  
  private native void _jni_destroyIterator(IFMESegmentIterator segmentIterator);
  
  /**
   * The returned segment stays owned by the native path, so its wrapper is marked non-owning while
   * the lock is still held.
   */
  public IFMESegment getSegmentAt(int index) {
    IFMESegment segment;
    synchronized (session_) {
      segment = _jni_getSegmentAt(index);
      FMEUtil.setOwnsNative(segment, false);
    } 
    return segment;
  }
  
  private native IFMESegment _jni_getSegmentAt(int index);
  
  public int numSegments() {
    synchronized (session_) {
      return _jni_numSegments();
    } 
  }
  
  private native int _jni_numSegments();
  
  /**
   * Unlike getSegmentAt, the ownership of the returned segment is left as the native call set it.
   */
  public IFMESegment removeEndSegment() {
    synchronized (session_) {
      return _jni_removeEndSegment();
    } 
  }
  
  private native IFMESegment _jni_removeEndSegment();
  
  /**
   * Writes into the caller's point; unlike extendToPoint, the point's ownership is not changed.
   */
  public void getStartPoint(IFMEPoint point) throws FMEException {
    synchronized (session_) {
      _jni_getStartPoint(point);
    } 
  }
  
  private native void _jni_getStartPoint(IFMEPoint point);
  
  public void getEndPoint(IFMEPoint point) throws FMEException {
    synchronized (session_) {
      _jni_getEndPoint(point);
    } 
  }
  
  private native void _jni_getEndPoint(IFMEPoint point);
  
  public void reverse() {
    synchronized (session_) {
      _jni_reverse();
    } 
  }
  
  private native void _jni_reverse();
  
  public void scale(double xScale, double yScale, double zScale) throws FMEException {
    synchronized (session_) {
      _jni_scale(xScale, yScale, zScale);
    } 
  }
  
  private native void _jni_scale(double xScale, double yScale, double zScale);
  
  public void rotate2D(IFMEPoint center, double angle) throws FMEException {
    synchronized (session_) {
      _jni_rotate2D(center, angle);
    } 
  }
  
  private native void _jni_rotate2D(IFMEPoint center, double angle);
  
  public void offset(IFMEPoint delta) throws FMEException {
    synchronized (session_) {
      _jni_offset(delta);
    } 
  }
  
  private native void _jni_offset(IFMEPoint delta);
  
  public IFMELine getAsLine() {
    synchronized (session_) {
      return _jni_getAsLine();
    } 
  }
  
  private native IFMELine _jni_getAsLine();
  
  public void removeDuplicates(boolean threeD) {
    synchronized (session_) {
      _jni_removeDuplicates(threeD);
    } 
  }
  
  private native void _jni_removeDuplicates(boolean threeD);
  
  public void removeNamedMeasure(String measureName) {
    synchronized (session_) {
      _jni_removeNamedMeasure(measureName);
    } 
  }
  
  private native void _jni_removeNamedMeasure(String measureName);
  
  public void deleteDefaultMeasure() {
    synchronized (session_) {
      _jni_deleteDefaultMeasure();
    } 
  }
  
  private native void _jni_deleteDefaultMeasure();
  
  public boolean isClosed2D() {
    synchronized (session_) {
      return _jni_isClosed2D();
    } 
  }
  
  private native boolean _jni_isClosed2D();
  
  /**
   * Only version 1 visitors are accepted. For a version 2 visitor, the message reads "Version 1
   * expected. Version 2 received", and the exception carries code 1 and an empty string. On
   * success, control passes to the visitor's visitPath with this path.
   */
  public void acceptCurveVisitor(IFMECurveVisitor visitor) throws FMEException {
    if (visitor.getVersion() != 1)
      throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + 
          " expected. Version " + visitor.getVersion() + " received", 
          1, "");
    visitor.visitPath(this);
  }
  
  public void getMeasureNames(IFMEStringArray measureNames) {
    synchronized (session_) {
      _jni_getMeasureNames(measureNames);
    } 
  }
  
  private native void _jni_getMeasureNames(IFMEStringArray measureNames);
  
  public void clearMeasures() {
    synchronized (session_) {
      _jni_clearMeasures();
    } 
  }
  
  private native void _jni_clearMeasures();
  
  public void removeDefaultMeasure() {
    synchronized (session_) {
      _jni_removeDefaultMeasure();
    } 
  }
  
  private native void _jni_removeDefaultMeasure();
  
  public void removeMeasure(String measureName) {
    synchronized (session_) {
      _jni_removeMeasure(measureName);
    } 
  }
  
  private native void _jni_removeMeasure(String measureName);
  
  public void renameMeasure(String oldName, String newName) {
    synchronized (session_) {
      _jni_renameMeasure(oldName, newName);
    } 
  }
  
  private native void _jni_renameMeasure(String oldName, String newName);
  
  public void snip(int snipMode, boolean useMeasure, double start, double end) throws FMEException {
    synchronized (session_) {
      _jni_snip(snipMode, useMeasure, start, end);
    } 
  }
  
  private native void _jni_snip(int snipMode, boolean useMeasure, double start, double end);
  
  /**
   * Both points are marked non-owning after the native snip, as in appendCurve. If the native call
   * throws, neither flag changes.
   */
  public void snipByPoints(IFMEPoint startPoint, IFMEPoint endPoint) throws FMEException {
    synchronized (session_) {
      _jni_snipByPoints(startPoint, endPoint);
    } 
    FMEUtil.setOwnsNative(startPoint, false);
    FMEUtil.setOwnsNative(endPoint, false);
  }
  
  private native void _jni_snipByPoints(IFMEPoint startPoint, IFMEPoint endPoint);
  
  /**
   * The point is only read by native code here, so its ownership stays with the caller.
   */
  public void setStartPoint(IFMEPoint point) throws FMEException {
    synchronized (session_) {
      _jni_setStartPoint(point);
    } 
  }
  
  private native void _jni_setStartPoint(IFMEPoint point);
  
  public void setEndPoint(IFMEPoint point) throws FMEException {
    synchronized (session_) {
      _jni_setEndPoint(point);
    } 
  }
  
  private native void _jni_setEndPoint(IFMEPoint point);
  
  public double getLength(boolean threeD) {
    synchronized (session_) {
      return _jni_getLength(threeD);
    } 
  }
  
  private native double _jni_getLength(boolean threeD);
  
  public IFMELine getAsLineFixedArcSamples(int numSamples) {
    synchronized (session_) {
      return _jni_getAsLineFixedArcSamples(numSamples);
    } 
  }
  
  private native IFMELine _jni_getAsLineFixedArcSamples(int numSamples);
  
  public boolean isClosed3D() {
    synchronized (session_) {
      return _jni_isClosed3D();
    } 
  }
  
  private native boolean _jni_isClosed3D();
  
  /**
   * Fills the caller's coordinate object in place rather than returning a new one; the same holds
   * for the other three coordinate getters below.
   */
  public void getStartPointXY(FMECoord2D coord) throws FMEException {
    synchronized (session_) {
      _jni_getStartPointXY(coord);
    } 
  }
  
  private native void _jni_getStartPointXY(FMECoord2D coord);
  
  public void getStartPointXYZ(FMECoord3D coord) throws FMEException {
    synchronized (session_) {
      _jni_getStartPointXYZ(coord);
    } 
  }
  
  private native void _jni_getStartPointXYZ(FMECoord3D coord);
  
  public void getEndPointXY(FMECoord2D coord) throws FMEException {
    synchronized (session_) {
      _jni_getEndPointXY(coord);
    } 
  }
  
  private native void _jni_getEndPointXY(FMECoord2D coord);
  
  public void getEndPointXYZ(FMECoord3D coord) throws FMEException {
    synchronized (session_) {
      _jni_getEndPointXYZ(coord);
    } 
  }
  
  private native void _jni_getEndPointXYZ(FMECoord3D coord);
  
  public boolean isLinear() {
    synchronized (session_) {
      return _jni_isLinear();
    } 
  }
  
  private native boolean _jni_isLinear();
  
  /**
   * Answers from a constant without a native call or the session lock, so it still returns after
   * dispose, when the forwarding methods would throw.
   */
  public int classicType() {
    return FMETypes.FME_GEOM_LINE;
  }
  
  private native int _jni_classicType();
  
  /**
   * minPoint and maxPoint are output arguments filled by native code; the caller keeps ownership
   * of both.
   */
  public void bounds(IFMEPoint minPoint, IFMEPoint maxPoint) {
    synchronized (session_) {
      _jni_bounds(minPoint, maxPoint);
    } 
  }
  
  private native void _jni_bounds(IFMEPoint minPoint, IFMEPoint maxPoint);
  
  public boolean is3D() {
    synchronized (session_) {
      return _jni_is3D();
    } 
  }
  
  private native boolean _jni_is3D();
  
  public void force2D() {
    synchronized (session_) {
      _jni_force2D();
    } 
  }
  
  private native void _jni_force2D();
  
  public void force3D(double z) {
    synchronized (session_) {
      _jni_force3D(z);
    } 
  }
  
  private native void _jni_force3D(double z);
  
  /**
   * Same version gate as acceptCurveVisitor, then the geometry visitor receives this object
   * through visitPath.
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
    if (visitor.getVersion() != 1)
      throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + 
          " expected. Version " + visitor.getVersion() + " received", 
          1, "");
    visitor.visitPath(this);
  }
  
  public double getArea() {
    synchronized (session_) {
      return _jni_getArea();
    } 
  }
  
  private native double _jni_getArea();
  
  /**
   * Public teardown. It frees the native object if owned, destroys open iterators, unregisters
   * from the session's geometry tools, and only then clears the handle and session. The guard
   * makes repeated calls no-ops.
   */
  public void dispose() {
    if (session_ != null && nativeHandle_ != 0L) {
      if (ownsNativeObject_)
        synchronized (session_) {
          _jni_delete();
        }
      // Iterator teardown and unregistering both dereference session_, so session_ must stay set
      // until after them.
      disposeIterators();
      session_.geometryTools().removePathReference(this);
      nativeHandle_ = 0L;
      session_ = null;
    } 
  }
  
  public boolean isCollection() {
    synchronized (session_) {
      return _jni_isCollection();
    } 
  }
  
  private native boolean _jni_isCollection();
  
  public boolean hasMeasures() {
    synchronized (session_) {
      return _jni_hasMeasures();
    } 
  }
  
  private native boolean _jni_hasMeasures();
  
  public boolean measureExists(String measureName) {
    synchronized (session_) {
      return _jni_measureExists(measureName);
    } 
  }
  
  private native boolean _jni_measureExists(String measureName);
  
  public boolean defaultMeasureExists() {
    synchronized (session_) {
      return _jni_defaultMeasureExists();
    } 
  }
  
  private native boolean _jni_defaultMeasureExists();
  
  public void getAttributeNames(IFMEStringArray attributeNames) {
    synchronized (session_) {
      _jni_getAttributeNames(attributeNames);
    } 
  }
  
  private native void _jni_getAttributeNames(IFMEStringArray attributeNames);
  
  public void removeAttributes(String prefix) {
    synchronized (session_) {
      _jni_removeAttributes(prefix);
    } 
  }
  
  private native void _jni_removeAttributes(String prefix);
  
  public void copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwrite, String match, String prefix) {
    synchronized (session_) {
      _jni_copyAttributesFromGeometry(geometry, overwrite, match, prefix);
    } 
  }
  
  private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwrite, String match, String prefix);
  
  public void copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String match, String prefix) {
    synchronized (session_) {
      _jni_copyAttributesFromFeature(feature, overwrite, match, prefix);
    } 
  }
  
  private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String match, String prefix);
  
  public void copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String match, String prefix) {
    synchronized (session_) {
      _jni_copyAttributesToFeature(feature, overwrite, match, prefix);
    } 
  }
  
  private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String match, String prefix);
  
  public void copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray attributeNames, String prefix) {
    synchronized (session_) {
      _jni_copyAttributeListFromFeature(feature, overwrite, attributeNames, prefix);
    } 
  }
  
  private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray attributeNames, String prefix);
  
  public boolean getAttribute(String attributeName) throws FMEException {
    synchronized (session_) {
      return _jni_getAttribute(attributeName);
    } 
  }
  
  private native boolean _jni_getAttribute(String attributeName);
  
  public boolean getAttributeBoolean(String attributeName) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeBoolean(attributeName);
    } 
  }
  
  private native boolean _jni_getAttributeBoolean(String attributeName);
  
  public String getAttributeString(String attributeName) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeString(attributeName);
    } 
  }
  
  private native String _jni_getAttributeString(String attributeName);
  
  public int getAttributeInt(String attributeName) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeInt(attributeName);
    } 
  }
  
  private native int _jni_getAttributeInt(String attributeName);
  
  public short getAttributeShort(String attributeName) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeShort(attributeName);
    } 
  }
  
  private native short _jni_getAttributeShort(String attributeName);
  
  public double getAttributeDouble(String attributeName) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeDouble(attributeName);
    } 
  }
  
  private native double _jni_getAttributeDouble(String attributeName);
  
  public float getAttributeFloat(String attributeName) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeFloat(attributeName);
    } 
  }
  
  private native float _jni_getAttributeFloat(String attributeName);
  
  private native byte[] _jni_getAttributeBinary(String attributeName);
  
  public void setAttributeBoolean(String attributeName, boolean value) {
    synchronized (session_) {
      _jni_setAttributeBoolean(attributeName, value);
    } 
  }
  
  private native void _jni_setAttributeBoolean(String attributeName, boolean value);
  
  /**
   * Null is rejected in Java before any native call, so the session lock is never taken for it.
   * The other setters pass primitives, which cannot be null.
   */
  public void setAttributeString(String attributeName, String value) throws NullPointerException {
    if (value == null)
      throw new NullPointerException("Attribute Value is null");
    synchronized (session_) {
      _jni_setAttributeString(attributeName, value);
    } 
  }
  
  private native void _jni_setAttributeString(String attributeName, String value);
  
  public void setAttributeInt(String attributeName, int value) {
    synchronized (session_) {
      _jni_setAttributeInt(attributeName, value);
    } 
  }
  
  private native void _jni_setAttributeInt(String attributeName, int value);
  
  public void setAttributeShort(String attributeName, short value) {
    synchronized (session_) {
      _jni_setAttributeShort(attributeName, value);
    } 
  }
  
  private native void _jni_setAttributeShort(String attributeName, short value);
  
  public void setAttributeDouble(String attributeName, double value) {
    synchronized (session_) {
      _jni_setAttributeDouble(attributeName, value);
    } 
  }
  
  private native void _jni_setAttributeDouble(String attributeName, double value);
  
  public void setAttributeFloat(String attributeName, float value) {
    synchronized (session_) {
      _jni_setAttributeFloat(attributeName, value);
    } 
  }
  
  private native void _jni_setAttributeFloat(String attributeName, float value);
  
  public int getAttributeType(String attributeName) {
    synchronized (session_) {
      return _jni_getAttributeType(attributeName);
    } 
  }
  
  private native int _jni_getAttributeType(String attributeName);
  
  public String getName() throws FMEException {
    synchronized (session_) {
      return _jni_getName();
    } 
  }
  
  private native String _jni_getName();
  
  public void setName(String name) {
    synchronized (session_) {
      _jni_setName(name);
    } 
  }
  
  private native void _jni_setName(String name);
  
  public void deleteName() throws FMEException {
    synchronized (session_) {
      _jni_deleteName();
    } 
  }
  
  private native void _jni_deleteName();
  
  /**
   * Creates a wrapper with no session and a zero handle. Both teardown methods do nothing on it,
   * and any forwarding call throws NullPointerException.
   */
  private FMEPath() {
    session_ = null;
    nativeHandle_ = 0L;
    ownsNativeObject_ = true;
    segmentIteratorMap_ = new Hashtable(20);
  }
}
