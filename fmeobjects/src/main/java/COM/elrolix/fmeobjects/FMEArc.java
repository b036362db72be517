/*
 * Wraps one native arc geometry, reached through a handle, behind the IFMEArc interface. Almost
 * every public method takes the session's monitor and passes its arguments unchanged to a matching
 * private native method, so calls through the same session run one at a time. The session and
 * handle are bound at construction. deleteNative and dispose free the native arc only when the
 * wrapper owns it, then zero the handle and null the session, after which the forwarding methods
 * have nothing to lock on. The three visitor entry points check the visitor's version and call
 * back into visitArc without native work. Setters that hand a point to the arc, and snipByPoints,
 * clear that point's ownership flag once the native call has returned.
 */
package COM.elrolix.fmeobjects;

/**
 * Package-private and final, so instances come only from code in this package through the
 * two-argument constructor.
 */
final class FMEArc implements IFMEArc {
  /**
   * Monitor that guards every native call on this arc, and the session whose geometry tools track
   * it (dispose deregisters from them); null once the arc has been freed.
   */
  private FMESession session_ = null;
  /**
   * Handle of the native arc; 0 means no native object, and both free paths test it together with
   * session_ so that freeing twice does nothing the second time.
   */
  private long nativeHandle_ = 0;
  /**
   * When true, freeing the wrapper also deletes the native arc; when false, deleteNative and
   * dispose only detach the wrapper and leave the native arc alive.
   */
  private boolean ownsNativeObject_ = true;

  /**
   * Package-level accessor; it returns 0 after deleteNative or dispose, so callers can tell a
   * freed arc from a live one.
   */
  long getNativeHandle() {
    return nativeHandle_;
  }

  /**
   * The flag is read only in deleteNative and dispose, so it must be set before the wrapper is
   * freed to have any effect.
   */
  void setOwnsNative(boolean ownsNative) {
    ownsNativeObject_ = ownsNative;
  }

  boolean getOwnsNative() {
    return ownsNativeObject_;
  }

  /**
   * Ownership starts true. The caller must pass a non-null session and a nonzero handle, otherwise
   * the free paths skip the native delete and every forwarding method fails on the null lock.
   */
  FMEArc(FMESession session, long nativeHandle) {
    session_ = session;
    nativeHandle_ = nativeHandle;
  }

/**
 * Leaves session_ null and nativeHandle_ 0, so on an instance built this way both free paths do
 * nothing.
 */
@SuppressWarnings("unused")
  private FMEArc() {}

  /**
   * Deletes the native arc; it is called only under the session lock and only while
   * ownsNativeObject_ is true.
   */
  private native void _jni_delete();

  /**
   * Synchronized on this wrapper so two threads cannot both pass the guard and delete the native
   * arc twice. Unlike dispose, it does not remove the arc from the session's geometry tools.
   */
  synchronized void deleteNative() {
    // A null session or a zero handle means the arc is already freed or was never bound, so
    // repeated calls fall through.
    if (session_ != null && nativeHandle_ != 0) {
      if (ownsNativeObject_) {
        synchronized (session_) {
          _jni_delete();
        }
      }

      // Cleared whether or not the native arc was deleted, so a non-owning wrapper is also cut off
      // from the native object it used to reach.
      nativeHandle_ = 0;
      session_ = null;
    }
  }

  /**
   * Returns nothing directly: it fills the caller's center, attribute and endpoint objects, which
   * must already exist. Like every forwarder it locks session_, so it must not be called after the
   * arc is freed, because synchronizing on null throws NullPointerException.
   */
  public void getPropertiesAsCenteredWithEnds(COM.elrolix.fmeobjects.IFMEPoint center, COM.elrolix.fmeobjects.FMEArcAttributes attributes, COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint)
  {
    synchronized (session_) {
      _jni_getPropertiesAsCenteredWithEnds(center, attributes, startPoint, endPoint);
    }
  }
  public void getPropertiesAsCentered(COM.elrolix.fmeobjects.IFMEPoint center, COM.elrolix.fmeobjects.FMEArcAttributes attributes)
  {
    synchronized (session_) {
      _jni_getPropertiesAsCentered(center, attributes);
    }
  }
  public void getPropertiesAs3Points(COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint midPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint) throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getPropertiesAs3Points(startPoint, midPoint, endPoint);
    }
  }
  /**
   * One native call returns the bulge and fills both endpoint objects, so all three values are
   * read under the same lock.
   */
  public double getPropertiesAsBulge(COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint) throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getPropertiesAsBulge(startPoint, endPoint);
    }
  }
  public double getRotation()
  {
    synchronized (session_) {
      return _jni_getRotation();
    }
  }
  public double getPrimaryRadius()
  {
    synchronized (session_) {
      return _jni_getPrimaryRadius();
    }
  }
  public double getSecondaryRadius()
  {
    synchronized (session_) {
      return _jni_getSecondaryRadius();
    }
  }
  public double getStartAngle()
  {
    synchronized (session_) {
      return _jni_getStartAngle();
    }
  }
  public double getSweepAngle()
  {
    synchronized (session_) {
      return _jni_getSweepAngle();
    }
  }
  public double getBulge() throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getBulge();
    }
  }
  /**
   * The caller supplies the point to be filled; an FMEException thrown by the native side passes
   * straight out after the lock is released.
   */
  public void getCenterPoint(COM.elrolix.fmeobjects.IFMEPoint center) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getCenterPoint(center);
    }
  }
  public void setNamedMeasure(java.lang.String measureName, double startValue, double endValue)
  {
    synchronized (session_) {
      _jni_setNamedMeasure(measureName, startValue, endValue);
    }
  }
  public void setNamedMeasureAs3Points(java.lang.String measureName, double startValue, double midValue, double endValue)
  {
    synchronized (session_) {
      _jni_setNamedMeasureAs3Points(measureName, startValue, midValue, endValue);
    }
  }
  public void setDefaultMeasure(double startValue, double endValue)
  {
    synchronized (session_) {
      _jni_setDefaultMeasure(startValue, endValue);
    }
  }
  public void setDefaultMeasureAs3Points(double startValue, double midValue, double endValue)
  {
    synchronized (session_) {
      _jni_setDefaultMeasureAs3Points(startValue, midValue, endValue);
    }
  }
  /**
   * The array comes straight from native code; this method neither copies, checks nor resizes it.
   */
  public double[] getNamedMeasureValues(java.lang.String measureName)
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getNamedMeasureValues(measureName);
    }
  }
  /**
   * Counterpart of getNamedMeasureValues for arcs whose measure is held as start, mid and end
   * values, matching setNamedMeasureAs3Points.
   */
  public double[] getNamedMeasureValuesAs3Points(java.lang.String measureName)
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getNamedMeasureValuesAs3Points(measureName);
    }
  }
  public double[] getDefaultMeasureValues()
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getDefaultMeasureValues();
    }
  }
  public double[] getDefaultMeasureValuesAs3Points()
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getDefaultMeasureValuesAs3Points();
    }
  }
  public boolean isCW()
  {
    synchronized (session_) {
      return _jni_isCW();
    }
  }
  public boolean isCircular()
  {
    synchronized (session_) {
      return _jni_isCircular();
    }
  }
  public boolean hasExplicitEndpoints()
  {
    synchronized (session_) {
      return _jni_hasExplicitEndpoints();
    }
  }
  /**
   * The point's ownership flag is cleared only after the native call returns normally, and outside
   * the session lock; if the native call throws, the point keeps its flag.
   */
  public void setCenterPoint(COM.elrolix.fmeobjects.IFMEPoint center)
  {
    synchronized (session_) {
      _jni_setCenterPoint(center);
    }
    // A false flag means the point's own free path skips deleting its native object, in the same
    // way this class's ownsNativeObject_ works.
    FMEUtil.setOwnsNative(center, false);
  }
  /**
   * Same hand-over as setCenterPoint: ownership of midPoint is dropped only after a successful
   * native call.
   */
  public void setMidPoint(COM.elrolix.fmeobjects.IFMEPoint midPoint)
  {
    synchronized (session_) {
      _jni_setMidPoint(midPoint);
    }
    FMEUtil.setOwnsNative(midPoint, false);
  }
  public void getMidPoint(COM.elrolix.fmeobjects.IFMEPoint midPoint) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getMidPoint(midPoint);
    }
  }
  /**
   * Returns a new path object built by native code; the arc itself is left to the native side.
   */
  public COM.elrolix.fmeobjects.IFMEPath bisectArc()
  {
    synchronized (session_) {
      return _jni_bisectArc();
    }
  }
  public void getCenterPointXY(COM.elrolix.fmeobjects.FMECoord2D coord) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getCenterPointXY(coord);
    }
  }
  public void getCenterPointXYZ(COM.elrolix.fmeobjects.FMECoord3D coord) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getCenterPointXYZ(coord);
    }
  }
  public void setSweepAngle(double sweepAngle)
  {
    synchronized (session_) {
      _jni_setSweepAngle(sweepAngle);
    }
  }
  /**
   * The three convertTo methods each change how the native arc is represented (center point, three
   * points or bulge); a representation the native side cannot produce comes back as FMEException.
   */
  public void convertToArcByCenterPoint() throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_convertToArcByCenterPoint();
    }
  }
  public void convertToArcBy3Points() throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_convertToArcBy3Points();
    }
  }
  public void convertToArcByBulge() throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_convertToArcByBulge();
    }
  }
  public void setPrimaryRadius(double radius)
  {
    synchronized (session_) {
      _jni_setPrimaryRadius(radius);
    }
  }
  public void setSecondaryRadius(double radius)
  {
    synchronized (session_) {
      _jni_setSecondaryRadius(radius);
    }
  }
  public void setRotation(double rotation)
  {
    synchronized (session_) {
      _jni_setRotation(rotation);
    }
  }
  /**
   * The version check runs before any native work and without taking the session lock. For
   * example, a visitor that reports version 2 gets an FMEException with code 1 whose message ends
   * "Version 1 expected. Version 2 received", and visitArc is not called.
   */
  public void acceptSegmentVisitor(COM.elrolix.fmeobjects.IFMESegmentVisitor visitor)
    throws COM.elrolix.fmeobjects.FMEException
  {
    if (visitor.getVersion() != 1) {
      // getVersion is called a second time to build the message, so a visitor whose version
      // changes between calls would report the second value.
      throw (new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, ""));
    }
    // Passes this wrapper, not a copy, so the visitor works on the same native arc and must not
    // use it after it is freed.
    visitor.visitArc(this);
  }
  public void getStartPoint(COM.elrolix.fmeobjects.IFMEPoint point) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getStartPoint(point);
    }
  }
  public void getEndPoint(COM.elrolix.fmeobjects.IFMEPoint point) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getEndPoint(point);
    }
  }
  public void reverse()
  {
    synchronized (session_) {
      _jni_reverse();
    }
  }
  public void scale(double xScale, double yScale, double zScale) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_scale(xScale, yScale, zScale);
    }
  }
  public void rotate2D(COM.elrolix.fmeobjects.IFMEPoint center, double angle) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_rotate2D(center, angle);
    }
  }
  public void offset(COM.elrolix.fmeobjects.IFMEPoint delta) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_offset(delta);
    }
  }
  public COM.elrolix.fmeobjects.IFMELine getAsLine()
  {
    synchronized (session_) {
      return _jni_getAsLine();
    }
  }
  public boolean isClosed2D()
  {
    synchronized (session_) {
      return _jni_isClosed2D();
    }
  }
  /**
   * Same version contract as the segment visitor; the curve visitor is also sent to visitArc with
   * this arc.
   */
  public void acceptCurveVisitor(COM.elrolix.fmeobjects.IFMECurveVisitor visitor)
    throws COM.elrolix.fmeobjects.FMEException
  {
    if (visitor.getVersion() != 1) {
      throw (new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, ""));
    }
    visitor.visitArc(this);
  }
  public void getMeasureNames(COM.elrolix.fmeobjects.IFMEStringArray measureNames)
  {
    synchronized (session_) {
      _jni_getMeasureNames(measureNames);
    }
  }
  public void clearMeasures()
  {
    synchronized (session_) {
      _jni_clearMeasures();
    }
  }
  /**
   * snipMode and the start and end values are passed through unchecked; useMeasure is forwarded as
   * given, and any rejection comes back as FMEException from native code.
   */
  public void snip(int snipMode, boolean useMeasure, double start, double end) throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_snip(snipMode, useMeasure, start, end);
    }
  }
  /**
   * Both points lose ownership only after the native snip succeeds. startPoint is cleared before
   * endPoint.
   */
  public void snipByPoints(COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint) throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_snipByPoints(startPoint, endPoint);
    }
    FMEUtil.setOwnsNative(startPoint, false);
    FMEUtil.setOwnsNative(endPoint, false);
  }
  public int optimalArcTypeRetrieval()
  {
    synchronized (session_) {
      return _jni_optimalArcTypeRetrieval();
    }
  }
  /**
   * Unlike setCenterPoint and setMidPoint, the passed point keeps its ownership flag here; the
   * same holds for setEndPoint.
   */
  public void setStartPoint(COM.elrolix.fmeobjects.IFMEPoint point) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_setStartPoint(point);
    }
  }
  public void setEndPoint(COM.elrolix.fmeobjects.IFMEPoint point) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_setEndPoint(point);
    }
  }
  /**
   * threeD is passed to native code, which chooses between the 2D and 3D length.
   */
  public double getLength(boolean threeD)
  {
    synchronized (session_) {
      return _jni_getLength(threeD);
    }
  }
  /**
   * numSamples reaches native code without checks in Java; a new line object is returned.
   */
  public COM.elrolix.fmeobjects.IFMELine getAsLineFixedArcSamples(int numSamples)
  {
    synchronized (session_) {
      return _jni_getAsLineFixedArcSamples(numSamples);
    }
  }
  public boolean isClosed3D()
  {
    synchronized (session_) {
      return _jni_isClosed3D();
    }
  }
  public void getStartPointXY(COM.elrolix.fmeobjects.FMECoord2D coord)
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getStartPointXY(coord);
    }
  }
  public void getStartPointXYZ(COM.elrolix.fmeobjects.FMECoord3D coord)
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getStartPointXYZ(coord);
    }
  }
  public void getEndPointXY(COM.elrolix.fmeobjects.FMECoord2D coord)
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getEndPointXY(coord);
    }
  }
  public void getEndPointXYZ(COM.elrolix.fmeobjects.FMECoord3D coord)
    throws COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_getEndPointXYZ(coord);
    }
  }
  public boolean isLinear()
  {
    synchronized (session_) {
      return _jni_isLinear();
    }
  }
  /**
   * The threeD flag is forwarded as given, as in getLength.
   */
  public void removeDuplicates(boolean threeD)
  {
    synchronized (session_) {
      _jni_removeDuplicates(threeD);
    }
  }
  public void removeNamedMeasure(java.lang.String measureName)
  {
    synchronized (session_) {
      _jni_removeNamedMeasure(measureName);
    }
  }
  /**
   * Goes to its own native method, separate from removeDefaultMeasure below, although both take no
   * arguments.
   */
  public void deleteDefaultMeasure()
  {
    synchronized (session_) {
      _jni_deleteDefaultMeasure();
    }
  }
  /**
   * Answers from a constant with no lock and no native call, so unlike the other queries it still
   * returns after the arc is freed.
   */
  public int classicType()
  {
    return FMETypes.FME_GEOM_POINT;
  }
  /**
   * Fills the caller's two points with the minimum and maximum corners computed by native code.
   */
  public void bounds(COM.elrolix.fmeobjects.IFMEPoint minPoint, COM.elrolix.fmeobjects.IFMEPoint maxPoint)
  {
    synchronized (session_) {
      _jni_bounds(minPoint, maxPoint);
    }
  }
  public boolean is3D()
  {
    synchronized (session_) {
      return _jni_is3D();
    }
  }
  public void force2D()
  {
    synchronized (session_) {
      _jni_force2D();
    }
  }
  public void force3D(double z)
  {
    synchronized (session_) {
      _jni_force3D(z);
    }
  }
  public void removeDefaultMeasure()
  {
    synchronized (session_) {
      _jni_removeDefaultMeasure();
    }
  }
  public void removeMeasure(java.lang.String measureName)
  {
    synchronized (session_) {
      _jni_removeMeasure(measureName);
    }
  }
  public void renameMeasure(java.lang.String oldName, java.lang.String newName)
  {
    synchronized (session_) {
      _jni_renameMeasure(oldName, newName);
    }
  }
  /**
   * Third visitor entry with the same version-1 check and exception text; the geometry visitor is
   * also sent to visitArc.
   */
  public void acceptGeometryVisitor(COM.elrolix.fmeobjects.IFMEGeometryVisitor visitor)
    throws COM.elrolix.fmeobjects.FMEException
  {
    if (visitor.getVersion() != 1) {
      throw (new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, ""));
    }
    visitor.visitArc(this);
  }
  public double getArea()
  {
    synchronized (session_) {
      return _jni_getArea();
    }
  }
  /**
   * Not synchronized on this, unlike deleteNative. It frees the native arc when owned, then
   * deregisters the wrapper from the session's geometry tools, and only then clears the fields.
   */
  public void dispose() {
    if (session_ != null && nativeHandle_ != 0) {
      if (ownsNativeObject_) {
        synchronized (session_) {
          _jni_delete();
        }
      }
      // Runs for owning and non-owning wrappers alike, and must come before session_ is nulled
      // because it goes through the session.
      session_.geometryTools().removeArcReference(this);
      // After these two assignments the guard above fails, so a second dispose, or a later
      // deleteNative, does nothing.
      nativeHandle_ = 0;
      session_ = null;
    }
  }
  public boolean isCollection()
  {
    synchronized (session_) {
      return _jni_isCollection();
    }
  }
  public boolean hasMeasures()
  {
    synchronized (session_) {
      return _jni_hasMeasures();
    }
  }
  public boolean measureExists(java.lang.String measureName)
  {
    synchronized (session_) {
      return _jni_measureExists(measureName);
    }
  }
  public boolean defaultMeasureExists()
  {
    synchronized (session_) {
      return _jni_defaultMeasureExists();
    }
  }
  public void getAttributeNames(COM.elrolix.fmeobjects.IFMEStringArray attributeNames)
  {
    synchronized (session_) {
      _jni_getAttributeNames(attributeNames);
    }
  }
  public void removeAttributes(java.lang.String prefix)
  {
    synchronized (session_) {
      _jni_removeAttributes(prefix);
    }
  }
  /**
   * The overwrite flag, match and prefix are passed through as given; how they filter and rename
   * attributes is decided in native code.
   */
  public void copyAttributesFromGeometry(COM.elrolix.fmeobjects.IFMEGeometry geometry, boolean overwrite, java.lang.String match, java.lang.String prefix)
  {
    synchronized (session_) {
      _jni_copyAttributesFromGeometry(geometry, overwrite, match, prefix);
    }
  }
  public void copyAttributesFromFeature(COM.elrolix.fmeobjects.IFMEFeature feature, boolean overwrite, java.lang.String match, java.lang.String prefix)
  {
    synchronized (session_) {
      _jni_copyAttributesFromFeature(feature, overwrite, match, prefix);
    }
  }
  public void copyAttributesToFeature(COM.elrolix.fmeobjects.IFMEFeature feature, boolean overwrite, java.lang.String match, java.lang.String prefix)
  {
    synchronized (session_) {
      _jni_copyAttributesToFeature(feature, overwrite, match, prefix);
    }
  }
  /**
   * Same as copyAttributesFromFeature, but the names to copy come from the supplied string array
   * instead of a match string.
   */
  public void copyAttributeListFromFeature(COM.elrolix.fmeobjects.IFMEFeature feature, boolean overwrite, COM.elrolix.fmeobjects.IFMEStringArray attributeNames, java.lang.String prefix)
  {
    synchronized (session_) {
      _jni_copyAttributeListFromFeature(feature, overwrite, attributeNames, prefix);
    }
  }
  /**
   * The name is forwarded unchecked; a missing attribute or failed read comes back as FMEException
   * from native code, as with the typed getters below.
   */
  public boolean getAttribute(java.lang.String attributeName) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getAttribute(attributeName);
    }
  }
  public boolean getAttributeBoolean(java.lang.String attributeName) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getAttributeBoolean(attributeName);
    }
  }
  public java.lang.String getAttributeString(java.lang.String attributeName) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getAttributeString(attributeName);
    }
  }
  public int getAttributeInt(java.lang.String attributeName) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getAttributeInt(attributeName);
    }
  }
  public short getAttributeShort(java.lang.String attributeName) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getAttributeShort(attributeName);
    }
  }
  public double getAttributeDouble(java.lang.String attributeName) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getAttributeDouble(attributeName);
    }
  }
  public float getAttributeFloat(java.lang.String attributeName) throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getAttributeFloat(attributeName);
    }
  }
  public void setAttributeBoolean(java.lang.String attributeName, boolean value)
  {
    synchronized (session_) {
      _jni_setAttributeBoolean(attributeName, value);
    }
  }
  /**
   * Rejects a null value in Java, before taking the lock, so native code never receives one; a
   * null attributeName is not checked here.
   */
  public void setAttributeString(java.lang.String attributeName, java.lang.String value) throws NullPointerException
  {
    if (value == null) {
      // Thrown before any lock is taken, so a rejected call leaves the native arc unchanged.
      throw (new NullPointerException("Attribute Value is null"));
    }

    synchronized (session_) {
      _jni_setAttributeString(attributeName, value);
    }
  }
  public void setAttributeInt(java.lang.String attributeName, int value)
  {
    synchronized (session_) {
      _jni_setAttributeInt(attributeName, value);
    }
  }
  public void setAttributeShort(java.lang.String attributeName, short value)
  {
    synchronized (session_) {
      _jni_setAttributeShort(attributeName, value);
    }
  }
  public void setAttributeDouble(java.lang.String attributeName, double value)
  {
    synchronized (session_) {
      _jni_setAttributeDouble(attributeName, value);
    }
  }
  public void setAttributeFloat(java.lang.String attributeName, float value)
  {
    synchronized (session_) {
      _jni_setAttributeFloat(attributeName, value);
    }
  }
  /**
   * Returns the type code that native code reports for the attribute, with no mapping or check in
   * Java.
   */
  public int getAttributeType(java.lang.String attributeName)
  {
    synchronized (session_) {
      return _jni_getAttributeType(attributeName);
    }
  }
  public java.lang.String getName() throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      return _jni_getName();
    }
  }
  public void setName(java.lang.String name)
  {
    synchronized (session_) {
      _jni_setName(name);
    }
  }
  /**
   * Removes the geometry's name through native code; a failure comes back as FMEException.
   */
  public void deleteName() throws  COM.elrolix.fmeobjects.FMEException
  {
    synchronized (session_) {
      _jni_deleteName();
    }
  }

  /**
   * Native counterparts of the public methods, each reached only through its public wrapper while
   * the session lock is held; none takes a handle argument, so the native side locates the arc
   * through the object it is called on.
   */
  private native void _jni_getPropertiesAsCenteredWithEnds(COM.elrolix.fmeobjects.IFMEPoint center, COM.elrolix.fmeobjects.FMEArcAttributes attributes, COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint);
  private native void _jni_getPropertiesAsCentered(COM.elrolix.fmeobjects.IFMEPoint center, COM.elrolix.fmeobjects.FMEArcAttributes attributes);
  private native void _jni_getPropertiesAs3Points(COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint midPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint);
  private native double _jni_getPropertiesAsBulge(COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint);
  private native double _jni_getRotation();
  private native double _jni_getPrimaryRadius();
  private native double _jni_getSecondaryRadius();
  private native double _jni_getStartAngle();
  private native double _jni_getSweepAngle();
  private native double _jni_getBulge();
  private native void _jni_getCenterPoint(COM.elrolix.fmeobjects.IFMEPoint center);
  private native void _jni_setNamedMeasure(java.lang.String measureName, double startValue, double endValue);
  private native void _jni_setNamedMeasureAs3Points(java.lang.String measureName, double startValue, double midValue, double endValue);
  private native void _jni_setDefaultMeasure(double startValue, double endValue);
  private native void _jni_setDefaultMeasureAs3Points(double startValue, double midValue, double endValue);
  private native double[] _jni_getNamedMeasureValues(java.lang.String measureName);
  private native double[] _jni_getNamedMeasureValuesAs3Points(java.lang.String measureName);
  private native double[] _jni_getDefaultMeasureValues();
  private native double[] _jni_getDefaultMeasureValuesAs3Points();
  private native boolean _jni_isCW();
  private native boolean _jni_isCircular();
  private native boolean _jni_hasExplicitEndpoints();
  private native void _jni_setCenterPoint(COM.elrolix.fmeobjects.IFMEPoint center);
  private native void _jni_setMidPoint(COM.elrolix.fmeobjects.IFMEPoint midPoint);
  private native void _jni_getMidPoint(COM.elrolix.fmeobjects.IFMEPoint midPoint);
  private native COM.elrolix.fmeobjects.IFMEPath _jni_bisectArc();
  private native void _jni_getCenterPointXY(COM.elrolix.fmeobjects.FMECoord2D coord);
  private native void _jni_getCenterPointXYZ(COM.elrolix.fmeobjects.FMECoord3D coord);
  private native void _jni_setSweepAngle(double sweepAngle);
  private native void _jni_convertToArcByCenterPoint();
  private native void _jni_convertToArcBy3Points();
  private native void _jni_convertToArcByBulge();
  private native void _jni_setPrimaryRadius(double radius);
  private native void _jni_setSecondaryRadius(double radius);
  private native void _jni_setRotation(double rotation);
  private native void _jni_getStartPoint(COM.elrolix.fmeobjects.IFMEPoint point);
  private native void _jni_getEndPoint(COM.elrolix.fmeobjects.IFMEPoint point);
  private native void _jni_reverse();
  private native void _jni_scale(double xScale, double yScale, double zScale);
  private native void _jni_rotate2D(COM.elrolix.fmeobjects.IFMEPoint center, double angle);
  private native void _jni_offset(COM.elrolix.fmeobjects.IFMEPoint delta);
  private native COM.elrolix.fmeobjects.IFMELine _jni_getAsLine();
  private native boolean _jni_isClosed2D();
  private native void _jni_getMeasureNames(COM.elrolix.fmeobjects.IFMEStringArray measureNames);
  private native void _jni_clearMeasures();
  private native void _jni_removeDefaultMeasure();
  private native void _jni_removeMeasure(java.lang.String measureName);
  private native void _jni_renameMeasure(java.lang.String oldName, java.lang.String newName);
  /**
   * Receives snip arguments exactly as the public snip method got them; no conversion happens in
   * Java.
   */
  private native void _jni_snip(int snipMode, boolean useMeasure, double start, double end);
 private native void _jni_snipByPoints(COM.elrolix.fmeobjects.IFMEPoint startPoint, COM.elrolix.fmeobjects.IFMEPoint endPoint);
 private native int _jni_optimalArcTypeRetrieval();
  private native void _jni_setStartPoint(COM.elrolix.fmeobjects.IFMEPoint point);
  private native void _jni_setEndPoint(COM.elrolix.fmeobjects.IFMEPoint point);
  private native double _jni_getLength(boolean threeD);
   private native COM.elrolix.fmeobjects.IFMELine _jni_getAsLineFixedArcSamples(int numSamples);
   private native boolean _jni_isClosed3D();
  private native void _jni_getStartPointXY(COM.elrolix.fmeobjects.FMECoord2D coord);
   private native void _jni_getStartPointXYZ(COM.elrolix.fmeobjects.FMECoord3D coord);
   private native void _jni_getEndPointXY(COM.elrolix.fmeobjects.FMECoord2D coord);
   private native void _jni_getEndPointXYZ(COM.elrolix.fmeobjects.FMECoord3D coord);
   private native boolean _jni_isLinear();
  private native void _jni_removeDuplicates(boolean threeD);
   private native void _jni_removeNamedMeasure(java.lang.String measureName);
   private native void _jni_deleteDefaultMeasure();
   private native void _jni_bounds(COM.elrolix.fmeobjects.IFMEPoint minPoint, COM.elrolix.fmeobjects.IFMEPoint maxPoint);
   private native boolean _jni_is3D();
  private native void _jni_force2D();
  private native void _jni_force3D(double z);
   private native double _jni_getArea();
  private native boolean _jni_isCollection();
  private native boolean _jni_hasMeasures();
   private native boolean _jni_measureExists(java.lang.String measureName);
   private native boolean _jni_defaultMeasureExists();
  private native void _jni_getAttributeNames(COM.elrolix.fmeobjects.IFMEStringArray attributeNames);
  private native void _jni_removeAttributes(java.lang.String prefix);
   private native void _jni_copyAttributesFromGeometry(COM.elrolix.fmeobjects.IFMEGeometry geometry, boolean overwrite, java.lang.String match, java.lang.String prefix);
   private native void _jni_copyAttributesFromFeature(COM.elrolix.fmeobjects.IFMEFeature feature, boolean overwrite, java.lang.String match, java.lang.String prefix);
   private native void _jni_copyAttributesToFeature(COM.elrolix.fmeobjects.IFMEFeature feature, boolean overwrite, java.lang.String match, java.lang.String prefix);
  private native void _jni_copyAttributeListFromFeature(COM.elrolix.fmeobjects.IFMEFeature feature, boolean overwrite, COM.elrolix.fmeobjects.IFMEStringArray attributeNames, java.lang.String prefix);
  /**
   * Paired with the public getAttribute, which returns this boolean result unchanged.
   */
  private native boolean _jni_getAttribute(java.lang.String attributeName);
   private native boolean _jni_getAttributeBoolean(java.lang.String attributeName);
  private native java.lang.String _jni_getAttributeString(java.lang.String attributeName);
  private native int _jni_getAttributeInt(java.lang.String attributeName);
   private native short _jni_getAttributeShort(java.lang.String attributeName);
   private native double _jni_getAttributeDouble(java.lang.String attributeName);
   private native float _jni_getAttributeFloat(java.lang.String attributeName);
   private native void _jni_setAttributeBoolean(java.lang.String attributeName, boolean value);
   /**
    * Reached only after the public method has ruled out a null value.
    */
   private native void _jni_setAttributeString(java.lang.String attributeName, java.lang.String value);
   private native void _jni_setAttributeInt(java.lang.String attributeName, int value);
   private native void _jni_setAttributeShort(java.lang.String attributeName, short value);
  private native void _jni_setAttributeDouble(java.lang.String attributeName, double value);
  private native void _jni_setAttributeFloat(java.lang.String attributeName, float value);
 private native int _jni_getAttributeType(java.lang.String attributeName);
 private native java.lang.String _jni_getName();
  private native void _jni_setName(java.lang.String name);
 /**
  * Last native counterpart, called only from deleteName under the session lock.
  */
 private native void _jni_deleteName();
}
