package COM.elrolix.fmeobjects;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Java wrapper over a native path object. Every native call runs while holding the session_
 * monitor, so calls into one session are serialized across threads. After dispose or deleteNative,
 * session_ is null and any method that locks on it throws NullPointerException.
 */
final class FMEPath implements IFMEPath {
  private FMESession session_;
  private long nativeHandle_;
  /**
   * Decides whether deletion frees the native object. It is true by default and cleared once
   * ownership passes elsewhere.
   */
  private boolean ownsNativeObject_;
  /**
   * Values are cast to IFMESegmentIterator when disposed. Entries are removed using the iterator
   * object itself as the key.
   */
  private Map segmentIteratorMap_;
  
  FMEPath(FMESession fmesession, long l) {
    session_ = null;
    nativeHandle_ = 0L;
    ownsNativeObject_ = true;
    // The 20 is only the starting capacity. Hashtable grows as needed and synchronizes its own
    // methods.
    segmentIteratorMap_ = new Hashtable(20);
    session_ = fmesession;
    nativeHandle_ = l;
  }
  
  private native void _jni_delete();
  
  /**
   * Frees the native object only when this wrapper owns it. Handle and session are cleared either
   * way, so a second call does nothing. Unlike dispose, this neither destroys iterators nor
   * unregisters the path from geometryTools.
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
  
  void setOwnsNative(boolean flag) {
    ownsNativeObject_ = flag;
  }
  
  boolean getOwnsNative() {
    return ownsNativeObject_;
  }
  
  void removeSegmentIteratorReference(Object obj) {
    synchronized (segmentIteratorMap_) {
      segmentIteratorMap_.remove(obj);
    } 
  }
  
  /**
   * Lock order here is this, then the map, then session_ inside destroyIterator. Callers holding
   * session_ should not call this, or the order is reversed.
   */
  synchronized void disposeIterators() {
    Object obj = null;
    synchronized (segmentIteratorMap_) {
      // destroyIterator runs in the loop update, so it acts on the value fetched by next() in that
      // same pass.
      for (Iterator iterator = new java.util.ArrayList(segmentIteratorMap_.values()).iterator(); iterator.hasNext(); 
        destroyIterator((IFMESegmentIterator)obj))
        obj = iterator.next();
      segmentIteratorMap_.clear();
      obj = null;
    } 
  }
  
  public void appendCurve(IFMECurve ifmecurve) {
    synchronized (session_) {
      _jni_appendCurve(ifmecurve);
    } 
    // Runs only if the native call returns without throwing. The native side now holds the curve,
    // so the curve's own deletion must not free it again.
    FMEUtil.setOwnsNative(ifmecurve, false);
  }
  
  private native void _jni_appendCurve(IFMECurve ifmecurve);
  
  public void extendToPoint(IFMEPoint ifmepoint) {
    synchronized (session_) {
      _jni_extendToPoint(ifmepoint);
    } 
    // Same hand-off as appendCurve: the point no longer owns its native object once it has been
    // added to the path.
    FMEUtil.setOwnsNative(ifmepoint, false);
  }
  
  private native void _jni_extendToPoint(IFMEPoint ifmepoint);
  
  public void extendToPointXY(double d, double d1) {
    synchronized (session_) {
      _jni_extendToPointXY(d, d1);
    } 
  }
  
  private native void _jni_extendToPointXY(double d, double d1);
  
  public void extendToPointXYZ(double d, double d1, double d2) {
    synchronized (session_) {
      _jni_extendToPointXYZ(d, d1, d2);
    } 
  }
  
  private native void _jni_extendToPointXYZ(double d, double d1, double d2);
  
  public IFMESegmentIterator getIterator() {
    // The Java iterator is built first, and the native call then attaches the native iterator to
    // it.
    FMESegmentIterator fmesegmentiterator = new FMESegmentIterator(session_);
    synchronized (session_) {
      _jni_getIterator(fmesegmentiterator);
    } 
    synchronized (segmentIteratorMap_) {
      segmentIteratorMap_.put(fmesegmentiterator, fmesegmentiterator);
    } 
    return fmesegmentiterator;
  }
  
  private native void _jni_getIterator(FMESegmentIterator fmesegmentiterator);
  
  /**
   * Order matters: the native iterator is destroyed under the session lock before the Java side is
   * cleaned up and dropped from the map. A non-FMESegmentIterator argument fails the cast only
   * after the native destroy has already run.
   */
  void destroyIterator(IFMESegmentIterator ifmesegmentiterator) {
    synchronized (session_) {
      _jni_destroyIterator(ifmesegmentiterator);
    } 
    ((FMESegmentIterator)ifmesegmentiterator).cleanUp();
    removeSegmentIteratorReference(ifmesegmentiterator);
  }
  
  private native void _jni_destroyIterator(IFMESegmentIterator ifmesegmentiterator);
  
  public IFMESegment getSegmentAt(int i) {
    IFMESegment ifmesegment;
    synchronized (session_) {
      ifmesegment = _jni_getSegmentAt(i);
      // The returned segment is marked as not owning its native object, so disposing it leaves the
      // path's segment intact.
      FMEUtil.setOwnsNative(ifmesegment, false);
    } 
    return ifmesegment;
  }
  
  private native IFMESegment _jni_getSegmentAt(int i);
  
  public int numSegments() {
    synchronized (session_) {
      return _jni_numSegments();
    } 
  }
  
  private native int _jni_numSegments();
  
  /**
   * Unlike getSegmentAt, the result is returned with whatever ownership the native call gave it.
   */
  public IFMESegment removeEndSegment() {
    synchronized (session_) {
      return _jni_removeEndSegment();
    } 
  }
  
  private native IFMESegment _jni_removeEndSegment();
  
  /**
   * Fills the point passed in. The caller keeps ownership of it, so setOwnsNative is not touched
   * here or in the other getters.
   */
  public void getStartPoint(IFMEPoint ifmepoint) throws FMEException {
    synchronized (session_) {
      _jni_getStartPoint(ifmepoint);
    } 
  }
  
  private native void _jni_getStartPoint(IFMEPoint ifmepoint);
  
  public void getEndPoint(IFMEPoint ifmepoint) throws FMEException {
    synchronized (session_) {
      _jni_getEndPoint(ifmepoint);
    } 
  }
  
  private native void _jni_getEndPoint(IFMEPoint ifmepoint);
  
  public void reverse() {
    synchronized (session_) {
      _jni_reverse();
    } 
  }
  
  private native void _jni_reverse();
  
  public void scale(double d, double d1, double d2) throws FMEException {
    synchronized (session_) {
      _jni_scale(d, d1, d2);
    } 
  }
  
  private native void _jni_scale(double d, double d1, double d2);
  
  public void rotate2D(IFMEPoint ifmepoint, double d) throws FMEException {
    synchronized (session_) {
      _jni_rotate2D(ifmepoint, d);
    } 
  }
  
  private native void _jni_rotate2D(IFMEPoint ifmepoint, double d);
  
  public void offset(IFMEPoint ifmepoint) throws FMEException {
    synchronized (session_) {
      _jni_offset(ifmepoint);
    } 
  }
  
  private native void _jni_offset(IFMEPoint ifmepoint);
  
  public IFMELine getAsLine() {
    synchronized (session_) {
      return _jni_getAsLine();
    } 
  }
  
  private native IFMELine _jni_getAsLine();
  
  public void removeDuplicates(boolean flag) {
    synchronized (session_) {
      _jni_removeDuplicates(flag);
    } 
  }
  
  private native void _jni_removeDuplicates(boolean flag);
  
  public void removeNamedMeasure(String s) {
    synchronized (session_) {
      _jni_removeNamedMeasure(s);
    } 
  }
  
  private native void _jni_removeNamedMeasure(String s);
  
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
  
  public void acceptCurveVisitor(IFMECurveVisitor ifmecurvevisitor) throws FMEException {
    // Only visitor version 1 is accepted, and the check runs before any dispatch. For example, a
    // version 2 visitor gets "Version 1 expected. Version 2 received" with code 1.
    if (ifmecurvevisitor.getVersion() != 1)
      throw new FMEException("Incorrect visitor version for " + ifmecurvevisitor.getClass().getName() + ". Version " + 1 + 
          " expected. Version " + ifmecurvevisitor.getVersion() + " received", 
          1, "");
    ifmecurvevisitor.visitPath(this);
  }
  
  public void getMeasureNames(IFMEStringArray ifmestringarray) {
    synchronized (session_) {
      _jni_getMeasureNames(ifmestringarray);
    } 
  }
  
  private native void _jni_getMeasureNames(IFMEStringArray ifmestringarray);
  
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
  
  public void removeMeasure(String s) {
    synchronized (session_) {
      _jni_removeMeasure(s);
    } 
  }
  
  private native void _jni_removeMeasure(String s);
  
  public void renameMeasure(String s, String s1) {
    synchronized (session_) {
      _jni_renameMeasure(s, s1);
    } 
  }
  
  private native void _jni_renameMeasure(String s, String s1);
  
  public void snip(int i, boolean flag, double d, double d1) throws FMEException {
    synchronized (session_) {
      _jni_snip(i, flag, d, d1);
    } 
  }
  
  private native void _jni_snip(int i, boolean flag, double d, double d1);
  
  public void snipByPoints(IFMEPoint ifmepoint, IFMEPoint ifmepoint1) throws FMEException {
    synchronized (session_) {
      _jni_snipByPoints(ifmepoint, ifmepoint1);
    } 
    // Both points lose ownership, and only after the snip returns normally.
    FMEUtil.setOwnsNative(ifmepoint, false);
    FMEUtil.setOwnsNative(ifmepoint1, false);
  }
  
  private native void _jni_snipByPoints(IFMEPoint ifmepoint, IFMEPoint ifmepoint1);
  
  public void setStartPoint(IFMEPoint ifmepoint) throws FMEException {
    synchronized (session_) {
      _jni_setStartPoint(ifmepoint);
    } 
  }
  
  private native void _jni_setStartPoint(IFMEPoint ifmepoint);
  
  public void setEndPoint(IFMEPoint ifmepoint) throws FMEException {
    synchronized (session_) {
      _jni_setEndPoint(ifmepoint);
    } 
  }
  
  private native void _jni_setEndPoint(IFMEPoint ifmepoint);
  
  public double getLength(boolean flag) {
    synchronized (session_) {
      return _jni_getLength(flag);
    } 
  }
  
  private native double _jni_getLength(boolean flag);
  
  public IFMELine getAsLineFixedArcSamples(int i) {
    synchronized (session_) {
      return _jni_getAsLineFixedArcSamples(i);
    } 
  }
  
  private native IFMELine _jni_getAsLineFixedArcSamples(int i);
  
  public boolean isClosed3D() {
    synchronized (session_) {
      return _jni_isClosed3D();
    } 
  }
  
  private native boolean _jni_isClosed3D();
  
  public void getStartPointXY(FMECoord2D fmecoord2d) throws FMEException {
    synchronized (session_) {
      _jni_getStartPointXY(fmecoord2d);
    } 
  }
  
  private native void _jni_getStartPointXY(FMECoord2D fmecoord2d);
  
  public void getStartPointXYZ(FMECoord3D fmecoord3d) throws FMEException {
    synchronized (session_) {
      _jni_getStartPointXYZ(fmecoord3d);
    } 
  }
  
  private native void _jni_getStartPointXYZ(FMECoord3D fmecoord3d);
  
  public void getEndPointXY(FMECoord2D fmecoord2d) throws FMEException {
    synchronized (session_) {
      _jni_getEndPointXY(fmecoord2d);
    } 
  }
  
  private native void _jni_getEndPointXY(FMECoord2D fmecoord2d);
  
  public void getEndPointXYZ(FMECoord3D fmecoord3d) throws FMEException {
    synchronized (session_) {
      _jni_getEndPointXYZ(fmecoord3d);
    } 
  }
  
  private native void _jni_getEndPointXYZ(FMECoord3D fmecoord3d);
  
  public boolean isLinear() {
    synchronized (session_) {
      return _jni_isLinear();
    } 
  }
  
  private native boolean _jni_isLinear();
  
  public int classicType() {
    // Fixed at 2 for every path. There is no native call or session lock, so this still works
    // after dispose.
    return 2;
  }
  
  private native int _jni_classicType();
  
  public void bounds(IFMEPoint ifmepoint, IFMEPoint ifmepoint1) {
    synchronized (session_) {
      _jni_bounds(ifmepoint, ifmepoint1);
    } 
  }
  
  private native void _jni_bounds(IFMEPoint ifmepoint, IFMEPoint ifmepoint1);
  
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
  
  public void force3D(double d) {
    synchronized (session_) {
      _jni_force3D(d);
    } 
  }
  
  private native void _jni_force3D(double d);
  
  public void acceptGeometryVisitor(IFMEGeometryVisitor ifmegeometryvisitor) throws FMEException {
    if (ifmegeometryvisitor.getVersion() != 1)
      throw new FMEException("Incorrect visitor version for " + ifmegeometryvisitor.getClass().getName() + ". Version " + 1 + 
          " expected. Version " + ifmegeometryvisitor.getVersion() + " received", 
          1, "");
    ifmegeometryvisitor.visitPath(this);
  }
  
  public double getArea() {
    synchronized (session_) {
      return _jni_getArea();
    } 
  }
  
  private native double _jni_getArea();
  
  /**
   * Order matters: iterators and the geometryTools entry both need session_, so they are handled
   * before it is nulled. The native path is deleted (if owned) before its iterators are destroyed.
   * Once handle or session is cleared, further calls do nothing.
   */
  public void dispose() {
    if (session_ != null && nativeHandle_ != 0L) {
      if (ownsNativeObject_)
        synchronized (session_) {
          _jni_delete();
        }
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
  
  public boolean measureExists(String s) {
    synchronized (session_) {
      return _jni_measureExists(s);
    } 
  }
  
  private native boolean _jni_measureExists(String s);
  
  public boolean defaultMeasureExists() {
    synchronized (session_) {
      return _jni_defaultMeasureExists();
    } 
  }
  
  private native boolean _jni_defaultMeasureExists();
  
  public void getAttributeNames(IFMEStringArray ifmestringarray) {
    synchronized (session_) {
      _jni_getAttributeNames(ifmestringarray);
    } 
  }
  
  private native void _jni_getAttributeNames(IFMEStringArray ifmestringarray);
  
  public void removeAttributes(String s) {
    synchronized (session_) {
      _jni_removeAttributes(s);
    } 
  }
  
  private native void _jni_removeAttributes(String s);
  
  public void copyAttributesFromGeometry(IFMEGeometry ifmegeometry, boolean flag, String s, String s1) {
    synchronized (session_) {
      _jni_copyAttributesFromGeometry(ifmegeometry, flag, s, s1);
    } 
  }
  
  private native void _jni_copyAttributesFromGeometry(IFMEGeometry ifmegeometry, boolean flag, String s, String s1);
  
  public void copyAttributesFromFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1) {
    synchronized (session_) {
      _jni_copyAttributesFromFeature(ifmefeature, flag, s, s1);
    } 
  }
  
  private native void _jni_copyAttributesFromFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1);
  
  public void copyAttributesToFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1) {
    synchronized (session_) {
      _jni_copyAttributesToFeature(ifmefeature, flag, s, s1);
    } 
  }
  
  private native void _jni_copyAttributesToFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1);
  
  public void copyAttributeListFromFeature(IFMEFeature ifmefeature, boolean flag, IFMEStringArray ifmestringarray, String s) {
    synchronized (session_) {
      _jni_copyAttributeListFromFeature(ifmefeature, flag, ifmestringarray, s);
    } 
  }
  
  private native void _jni_copyAttributeListFromFeature(IFMEFeature ifmefeature, boolean flag, IFMEStringArray ifmestringarray, String s);
  
  public boolean getAttribute(String s) throws FMEException {
    synchronized (session_) {
      return _jni_getAttribute(s);
    } 
  }
  
  private native boolean _jni_getAttribute(String s);
  
  public boolean getAttributeBoolean(String s) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeBoolean(s);
    } 
  }
  
  private native boolean _jni_getAttributeBoolean(String s);
  
  public String getAttributeString(String s) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeString(s);
    } 
  }
  
  private native String _jni_getAttributeString(String s);
  
  public int getAttributeInt(String s) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeInt(s);
    } 
  }
  
  private native int _jni_getAttributeInt(String s);
  
  public short getAttributeShort(String s) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeShort(s);
    } 
  }
  
  private native short _jni_getAttributeShort(String s);
  
  public double getAttributeDouble(String s) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeDouble(s);
    } 
  }
  
  private native double _jni_getAttributeDouble(String s);
  
  public float getAttributeFloat(String s) throws FMEException {
    synchronized (session_) {
      return _jni_getAttributeFloat(s);
    } 
  }
  
  private native float _jni_getAttributeFloat(String s);
  
  private native byte[] _jni_getAttributeBinary(String s);
  
  public void setAttributeBoolean(String s, boolean flag) {
    synchronized (session_) {
      _jni_setAttributeBoolean(s, flag);
    } 
  }
  
  private native void _jni_setAttributeBoolean(String s, boolean flag);
  
  public void setAttributeString(String s, String s1) throws NullPointerException {
    // A null value is rejected in Java before any native call. A null attribute name is not
    // checked here.
    if (s1 == null)
      throw new NullPointerException("Attribute Value is null");
    synchronized (session_) {
      _jni_setAttributeString(s, s1);
    } 
  }
  
  private native void _jni_setAttributeString(String s, String s1);
  
  public void setAttributeInt(String s, int i) {
    synchronized (session_) {
      _jni_setAttributeInt(s, i);
    } 
  }
  
  private native void _jni_setAttributeInt(String s, int i);
  
  public void setAttributeShort(String s, short s1) {
    synchronized (session_) {
      _jni_setAttributeShort(s, s1);
    } 
  }
  
  private native void _jni_setAttributeShort(String s, short s1);
  
  public void setAttributeDouble(String s, double d) {
    synchronized (session_) {
      _jni_setAttributeDouble(s, d);
    } 
  }
  
  private native void _jni_setAttributeDouble(String s, double d);
  
  public void setAttributeFloat(String s, float f) {
    synchronized (session_) {
      _jni_setAttributeFloat(s, f);
    } 
  }
  
  private native void _jni_setAttributeFloat(String s, float f);
  
  public int getAttributeType(String s) {
    synchronized (session_) {
      return _jni_getAttributeType(s);
    } 
  }
  
  private native int _jni_getAttributeType(String s);
  
  public String getName() throws FMEException {
    synchronized (session_) {
      return _jni_getName();
    } 
  }
  
  private native String _jni_getName();
  
  public void setName(String s) {
    synchronized (session_) {
      _jni_setName(s);
    } 
  }
  
  private native void _jni_setName(String s);
  
  public void deleteName() throws FMEException {
    synchronized (session_) {
      _jni_deleteName();
    } 
  }
  
  private native void _jni_deleteName();
  
  /**
   * No session is ever set by this constructor, so every method that locks on session_ throws
   * NullPointerException on such an instance.
   */
  private FMEPath() {
    session_ = null;
    nativeHandle_ = 0L;
    ownsNativeObject_ = true;
    segmentIteratorMap_ = new Hashtable(20);
  }
}
