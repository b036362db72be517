/*
 * Wraps a native multi-area collection reached through a handle; nearly every public method locks
 * the session and forwards to a matching native method. The ownership flag decides whether
 * releasing the wrapper also frees the native object: appending a part clears that part's flag,
 * while removeLastArea sets it on the area it hands back. Each iterator from getIterator is
 * recorded in a map, so dispose can destroy any iterator still live, and destroyIterator releases
 * the native side, clears the iterator and drops its entry. Once dispose or deleteNative has run,
 * session_ is null, so any later call that locks it throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.util.Hashtable;
import java.util.Map;

final class FMEMultiArea implements IFMEMultiArea
{
  /**
   * Monitor that every native call locks, so native work for one session runs one call at a time;
   * set to null on release.
   */
  private FMESession session_      = null;
  /**
   * Zero means the wrapper has been released; dispose and deleteNative both test it, so a second
   * call does nothing.
   */
  private long       nativeHandle_ = 0;
  /**
   * Defaults to true; when false, release only drops the handle and leaves the native object alive
   * for whichever collection now holds it.
   */
  private boolean    ownsNativeObject_ = true;

  // Iterators created by this collection; they are released either
  // explicitly by their dispose(), or when this collection is disposed.
  private Map        areaIteratorMap_ = new Hashtable(20);
  long getNativeHandle()
  {
      return nativeHandle_;
  }

  /**
   * Decides whether dispose and deleteNative call _jni_delete or only forget the handle.
   */
  void setOwnsNative(boolean ownsNative)
  {
     ownsNativeObject_ = ownsNative;
  }

  boolean getOwnsNative()
  {
     return ownsNativeObject_;
  }
  /**
   * Locks the map, not the session; removing a key that is not present changes nothing, so
   * repeated calls for the same iterator are harmless.
   */
  void removeAreaIteratorReference(Object areaIt)
  {
    synchronized(areaIteratorMap_)
    {
      areaIteratorMap_.remove(areaIt);
    }
  }
  /**
   * Holds this object's monitor and the map's; destroyIterator re-enters the map lock through
   * removeAreaIteratorReference, which works because Java monitors are reentrant.
   */
  synchronized void disposeIterators()
  {
    synchronized(areaIteratorMap_)
    {
      // Iterate over a copy, since destroyIterator removes entries from the map.
      java.util.Iterator itr = new java.util.ArrayList(areaIteratorMap_.values()).iterator();
      while (itr.hasNext())
      {
        IFMEAreaIterator currIt = (IFMEAreaIterator)itr.next();
        destroyIterator(currIt);
      }
      itr=null;
      // destroyIterator has already removed each entry, so this only guarantees the map ends up
      // empty.
      areaIteratorMap_.clear();
    }
  }
  FMEMultiArea(FMESession session, long nativeHandle)
  {
    session_      = session;
    nativeHandle_ = nativeHandle;
  }

  private FMEMultiArea() {}

  private native void _jni_delete();
  /**
   * Releases like dispose but does not destroy live iterators or touch the geometry tools
   * registry; the guard makes a repeat call a no-op.
   */
  synchronized void deleteNative()
  {
      // whether or not we delete the underlying native object, we still want to
      // dereference it from our wrapper (this)
      if ((session_ !=null) && (nativeHandle_ !=0))
      {
          if (ownsNativeObject_)
          {
                synchronized(session_) { _jni_delete(); }
          }
          // Handle and session are cleared whether or not the native object was freed, so the
          // wrapper is unusable afterwards either way.
          nativeHandle_  = 0;
          session_       = null;
      }
  }

  /**
   * Appends the given <code>area</code> to the collection.
   * @param area the <code>IFMEArea</code> instance to append.
   */
  public void appendPart(IFMEArea area)
  {
    // No null check here, unlike appendParts; the area goes straight to the native call.
    synchronized(session_) { _jni_appendArea(area); }
    // Runs after the native append, so the area's wrapper stops counting as owner of the native
    // object this collection now holds, and releasing that wrapper will not free it.
    FMEUtil.setOwnsNative(area, false);
  }

  /**
   * Appends the given <code>multiArea</code> parts to the collection.
   * @param multiArea the <code>IFMEMultiArea</code> whose parts are to append.
   */
  public void appendParts(IFMEMultiArea multiArea)
  {
    // A null collection is ignored silently rather than passed to native code.
    if (multiArea == null)
    {
      return;
    }
    synchronized(session_) { _jni_appendMultiArea(multiArea); }
    FMEUtil.setOwnsNative(multiArea, false);
  }

  /**
   * Retrieves an iterator for this collection.
   * @return a fresh <code>IFMEAreaIterator</code>.
   */
  public IFMEAreaIterator getIterator()
  {
    // The wrapper is built before the native call so that _jni_getIterator can receive it.
    FMEAreaIterator itr  = new FMEAreaIterator(session_);
    synchronized(session_) { _jni_getIterator(itr); }
    // Records this collection as parent, which keeps the collection reachable while the iterator
    // is referenced.
    itr.setParent(this);

    // Keep track of the iterator so that it is disposed along with
    // this collection if it has not been disposed before.
    synchronized(areaIteratorMap_)
    {
      // Key and value are the same iterator; the map acts as a set of live iterators.
      areaIteratorMap_.put(itr, itr);
    }
    return itr;
  }

  /**
   * Order matters: native release first, then cleanUp clears the iterator's fields, then the map
   * entry goes. The cast throws ClassCastException for any iterator that is not an
   * FMEAreaIterator.
   */
  void destroyIterator(IFMEAreaIterator itr)
  {
    synchronized(session_) { _jni_destroyIterator(itr); }
    ((FMEAreaIterator)itr).cleanUp();
    removeAreaIteratorReference(itr);
  }

  /**
   * Gets the i'th area instance from this collection.
   * @param i the number of the area to be retrieved.
   * @return the <code>IFMEArea</code> instance, or null if this method was called with an invalid <code>i</code> value.
   */
  public IFMEArea getAreaAt(int i)
  {
    synchronized(session_) { return _jni_getAreaAt(i); }
  }

  /**
   * Returns the number of areas in this collection.
   * @return number of parts
   */
  public int numAreas()
  {
    synchronized(session_) { return _jni_numAreas(); }
  }

  /**
   * Removes the last area from this collection and returns it.
   * The caller of this method is responsible for disposing of the returned area.
   * @see COM.elrolix.fmeobjects.IFMEArea#dispose()
   * @return the last area instance, or null if this method was called for an empty collection.
   */
  public IFMEArea removeLastArea()
  {
    IFMEArea obj = null;
    synchronized(session_) { obj = _jni_removeLastArea();  }
    // Ownership passes to the caller, who must dispose the returned area; the collection no longer
    // frees it.
    FMEUtil.setOwnsNative(obj, true);
    return obj;
  }

	public void scale(double xScale, double yScale, double zScale) throws FMEException
	{
		synchronized(session_) { _jni_scale(xScale, yScale, zScale); }
	}

  public void rotate2D(IFMEPoint origin, double degreesCcw) throws FMEException
  {
    synchronized(session_) { _jni_rotate2D(origin, degreesCcw); }
  }

  public void offset(IFMEPoint distance) throws FMEException
  {
    synchronized(session_) { _jni_offset(distance); }
  }

  public int classicType()
  {
    // Returns a constant without touching native code, so it works even after dispose.
    return FMETypes.FME_GEOM_AGGREGATE;
  }

  public void bounds(IFMEPoint min, IFMEPoint max)
  {
    synchronized(session_) { _jni_bounds(min, max); }
  }

  public boolean is3D()
  {
    synchronized(session_) { return _jni_is3D(); }
  }

  public void force2D()
  {
    synchronized(session_) { _jni_force2D(); }
  }

  public void force3D(double z)
  {
    synchronized(session_) { _jni_force3D(z); }
  }

	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException
	{
        // Only version 1 visitors are accepted; a visitor reporting 2 gets an FMEException with
        // error number 1 and the message ending "Version 1 expected. Version 2 received".
        if (visitor.getVersion() != 1)
          throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");

		// The visitor receives this whole collection, not its parts one by one.
		visitor.visitMultiArea(this);
	}

  public double getArea()
  {
    synchronized(session_){ return _jni_getArea(); }
  }
  /**
   * Sequence: free the native object if owned, destroy live iterators, remove this wrapper from
   * the session's geometry tools registry, then clear the handle and session. The guard makes a
   * second dispose a no-op.
   */
  public void dispose()
  {
      if (session_ !=null && (nativeHandle_ !=0))
      {
            if (ownsNativeObject_)
            {
                synchronized(session_) { _jni_delete(); }
            }
            disposeIterators();
            // Must run before session_ is cleared on the next lines, since it reaches the registry
            // through the session.
            session_.geometryTools().removeMultiAreaReference(this);
            nativeHandle_  = 0;
            session_       = null;
      }
  }

  public boolean isCollection()
  {
      synchronized(session_) { return _jni_isCollection(); }
  }

	/**
	 * The measure and attribute methods from here on all lock the session and forward their
	 * arguments unchanged; setAttributeString is the only one that checks an argument in Java.
	 */
	public void getMeasureNames(IFMEStringArray measures)
	{
		synchronized(session_) { _jni_getMeasureNames(measures); }
	}

  public void clearMeasures()
  {
    synchronized(session_) { _jni_clearMeasures(); }
  }

	public void removeDefaultMeasure()
	{
		synchronized(session_) { _jni_removeDefaultMeasure(); }
	}

	public void removeMeasure(String name)
	{
		synchronized(session_) { _jni_removeMeasure(name); }
	}

	public void renameMeasure(String oldName, String newName)
	{
		synchronized(session_) { _jni_renameMeasure(oldName, newName); }
	}

  public boolean hasMeasures()
  {
    synchronized(session_) { return _jni_hasMeasures(); }
  }

	public boolean measureExists(String name)
	{
	  synchronized(session_) { return _jni_measureExists(name); }
	}

  public boolean defaultMeasureExists()
  {
      synchronized(session_) { return _jni_defaultMeasureExists(); }
  }

	public void getAttributeNames(IFMEStringArray names)
	{
    synchronized(session_) { _jni_getAttributeNames(names); }
  }

	public void removeAttributes(String regex)
	{
    synchronized(session_) { _jni_removeAttributes(regex); }
  }
	public void copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwriteExisting, String prefix, String postfix)
	{
    synchronized(session_) { _jni_copyAttributesFromGeometry(geometry, overwriteExisting, prefix, postfix); }
	}

	public void copyAttributesFromFeature(IFMEFeature feature, boolean overwriteExisting, String prefix, String postfix)
	{
    synchronized(session_) { _jni_copyAttributesFromFeature(feature, overwriteExisting, prefix, postfix); }
	}

	public void copyAttributesToFeature(IFMEFeature feature, boolean overwriteExisting, String prefix, String postfix)
	{
    synchronized(session_) { _jni_copyAttributesToFeature(feature, overwriteExisting, prefix, postfix);  }
	}

	public void copyAttributeListFromFeature(IFMEFeature feature, boolean overwriteExisting, IFMEStringArray srcAttrList, String prefix)
	{
    synchronized(session_) { _jni_copyAttributeListFromFeature(feature, overwriteExisting, srcAttrList, prefix); }
	}

	/**
	 * Returns a boolean from the native side; the typed getters below can throw FMEException.
	 */
	public boolean getAttribute(String name) throws FMEException
	{
    synchronized(session_) { return _jni_getAttribute(name); }
	}

	public boolean getAttributeBoolean(String name) throws FMEException
	{
    synchronized(session_) { return _jni_getAttributeBoolean(name); }
	}

	public String getAttributeString(String name) throws FMEException
	{
    synchronized(session_) { return _jni_getAttributeString(name); }
	}

	public int getAttributeInt(String name) throws FMEException
	{
    synchronized(session_) { return _jni_getAttributeInt(name); }
	}

	public short getAttributeShort(String name) throws FMEException
	{
    synchronized(session_) { return _jni_getAttributeShort(name); }
	}

	public double getAttributeDouble(String name) throws FMEException
	{
    synchronized(session_) { return _jni_getAttributeDouble(name); }
	}

	public float getAttributeFloat(String name) throws FMEException
	{
    synchronized(session_) { return _jni_getAttributeFloat(name); }
	}

	public void setAttributeBoolean(String name, boolean value)
	{
    synchronized(session_) { _jni_setAttributeBoolean(name, value); }
	}

	public void setAttributeString(String name, String value) throws NullPointerException
	{
	  // A null value is rejected before the session is locked; a null name is not checked here.
	  if (value == null)
      throw new NullPointerException("Attribute Value is null");

    synchronized(session_) { _jni_setAttributeString(name, value); }
	}

	public void setAttributeInt(String name, int value)
	{
    synchronized(session_) { _jni_setAttributeInt(name, value); }
	}

	public void setAttributeShort(String name, short value)
	{
    synchronized(session_) { _jni_setAttributeShort(name, value); }
	}

	public void setAttributeDouble(String name, double value)
	{
    synchronized(session_) { _jni_setAttributeDouble(name, value); }
	}

	public void setAttributeFloat(String name, float value)
	{
    synchronized(session_) { _jni_setAttributeFloat(name, value); }
	}

	public int getAttributeType(String name)
	{
    synchronized(session_) { return _jni_getAttributeType(name); }
	}

	public String getName() throws FMEException
	{
    synchronized(session_) { return _jni_getName(); }
	}

	public void setName(String newName)
	{
    synchronized(session_) { _jni_setName(newName); }
	}

  /**
   * isInPlane and calculateD hand nx, ex and the coordinate to native code unchanged; no Java-side
   * range checks.
   */
  public boolean isInPlane(double nx, FMECoord3D xyz, double tolerance)
  {
    synchronized(session_) { return _jni_isInPlane(nx, xyz, tolerance); }
  }

  public boolean isPlanar(double tolerance)
  {
    synchronized(session_) { return _jni_isPlanar(tolerance); }
  }

  public void deleteName() throws FMEException
  {
    synchronized(session_) { _jni_deleteName(); }
  }

  public double calculateD(double ex, FMECoord3D xyz)
  {
      synchronized(session_) { return _jni_calculateD(ex, xyz);  }
  }

	// jni methods declaration

  private native void _jni_appendArea(IFMEArea area);

  private native void _jni_appendMultiArea(IFMEMultiArea multiArea);

  /**
   * Receives the wrapper that getIterator has just built; the iterator is returned to the caller
   * only after this call.
   */
  private native void _jni_getIterator(IFMEAreaIterator itr);

  private native void _jni_destroyIterator(IFMEAreaIterator itr);

  private native IFMEArea _jni_getAreaAt(int i);

  private native int _jni_numAreas();

  /**
   * Result is passed straight to FMEUtil.setOwnsNative in removeLastArea, including a null result
   * for an empty collection.
   */
  private native IFMEArea _jni_removeLastArea();

	private native void	_jni_scale(double xScale, double yScale, double zScale);

  private native void _jni_rotate2D(IFMEPoint origin, double degreesCcw);

  private native void _jni_offset(IFMEPoint distance);

  private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

  private native boolean _jni_is3D();

  private native void _jni_force2D();

  private native void _jni_force3D(double defaultZ);

  private native double _jni_getArea();

  private native boolean _jni_isCollection();

	private native boolean _jni_hasMeasures();

	private native boolean _jni_measureExists(String measure);

  private native boolean _jni_defaultMeasureExists();

  private native void _jni_clearMeasures();

	private native void _jni_removeDefaultMeasure();

	private native void _jni_removeMeasure(java.lang.String name);

	private native void _jni_renameMeasure(java.lang.String oldName, java.lang.String newName);

	private native void _jni_getMeasureNames(IFMEStringArray names);

	private native void _jni_getAttributeNames(IFMEStringArray names);

	private native void _jni_removeAttributes(String regex);

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwriteExisting, String prefix, String postfix);

	private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean overwriteExisting, String prefix, String postfix);

	private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean overwriteExisting, String prefix, String postfix);

	private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean overwriteExisting, IFMEStringArray srcAttrList, String prefix);

	private native boolean _jni_getAttribute(String name);

	private native boolean _jni_getAttributeBoolean(String name);

	private native String _jni_getAttributeString(String name);

	private native int _jni_getAttributeInt(String name);

	private native short _jni_getAttributeShort(String name);

	private native double _jni_getAttributeDouble(String name);

	private native float _jni_getAttributeFloat(String name);

	private native void _jni_setAttributeBoolean(String name, boolean value);

	private native void _jni_setAttributeString(String name, String value);

	private native void _jni_setAttributeInt(String name, int value);

	private native void _jni_setAttributeShort(String name, short value);

	private native void _jni_setAttributeDouble(String name, double value);

	private native void _jni_setAttributeFloat(String name, float value);

	private native int _jni_getAttributeType(String name);

	private native String _jni_getName();

	private native void _jni_setName(String newName);

  private native boolean _jni_isPlanar(double tolerance);

  private native boolean _jni_isInPlane(double nx, FMECoord3D xyz, double tolerance);

  private native void _jni_deleteName();

  private native double _jni_calculateD(double ex, FMECoord3D xyz);
}
