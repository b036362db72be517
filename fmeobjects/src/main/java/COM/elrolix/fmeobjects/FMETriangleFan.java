/*
 * Wraps a triangle fan geometry held in native code behind the IFMETriangleFan interface. Almost
 * every operation is forwarded to a private native method while holding the monitor of the shared
 * FMESession, so all native calls made through one session run one at a time. The object's
 * lifetime rests on nativeHandle_ and ownsNativeObject_: setNativeHandle and deleteNative release
 * an owned native object, and dispose also unregisters the fan from the session's geometry tools
 * and drops the session. Face iterators handed out by getFaceIterator are recorded in a map so
 * disposeIterators can destroy any the caller left open. Visitor entry points check the visitor
 * version before dispatching to visitTriangleFan.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

final class FMETriangleFan
  implements IFMETriangleFan
{
  /**
   * Shared session whose monitor guards every native call made here; it becomes null after
   * dispose, after which any method that synchronizes on it throws NullPointerException.
   */
  private FMESession  session_              = null;
  /**
   * Handle of the native object; zero means no native object is held, which makes deleteNative and
   * dispose do nothing.
   */
  private long        nativeHandle_         = 0;
  /**
   * When false, releasing the wrapper only resets the handle and leaves the native object
   * undeleted.
   */
  private boolean     ownsNativeObject_     = true;
  
  /**
   * Live face iterators, each keyed by itself. Hashtable calls are synchronized individually, but
   * the code also locks the map explicitly so disposeIterators can copy and clear it as one step.
   */
  private Map         m_faceIteratorMap     = new Hashtable(5);
  
  long getNativeHandle()
  {
    return nativeHandle_;
  }
  
  /**
   * Releases any owned native object currently held before overwriting the handle, so the old one
   * is not lost, then claims ownership of the new handle; a wrapper that should only borrow the
   * handle needs setOwnsNative(false) afterwards, since this always sets it to true.
   */
  void setNativeHandle(long nativeHandle)
  {
    deleteNative();
    nativeHandle_ = nativeHandle;
    setOwnsNative(true);
  }
  
  void setOwnsNative(boolean ownsNative)
  {
    ownsNativeObject_ = ownsNative;
  }
  
  boolean getOwnsNative()
  {
    return ownsNativeObject_;
  }
  
  /**
   * Called by destroyFaceIterator once an iterator is destroyed; removing an iterator that is not
   * in the map has no effect.
   */
  void removeFaceIteratorReference(Object iter)
  {
    synchronized (m_faceIteratorMap) { m_faceIteratorMap.remove(iter); }
  }
  
  /**
   * Destroys every face iterator still registered, locking the fan and then the map, while each
   * destroyFaceIterator call also takes the session monitor; session_ must still be set, so this
   * has to run before dispose.
   */
  synchronized void disposeIterators()
  {
    synchronized (m_faceIteratorMap) 
    {
      // Iterate over a copy, since destroyFaceIterator removes entries from the map.
      Iterator itor = new ArrayList(m_faceIteratorMap.values()).iterator();
      IFMEFaceIterator iter = null;
      while (itor.hasNext())
      {
        iter = (IFMEFaceIterator)itor.next();
        destroyFaceIterator(iter);
      }
      // Each destroyFaceIterator call above already removed its own entry; clearing here leaves
      // the map empty regardless.
      m_faceIteratorMap.clear();
    }
  }
  
  /**
   * Field initializers run first, so nativeHandle_ is still zero and the deleteNative call inside
   * setNativeHandle releases nothing; the fan then owns the given handle.
   */
  FMETriangleFan(FMESession session, long nativeHandle)
  {
    session_ = session;
    setNativeHandle(nativeHandle);
  }
  
  /**
   * Builds the native object from the given fan through _jni_initialize under the session lock,
   * then marks this wrapper as its owner.
   */
  FMETriangleFan(FMESession session, IFMETriangleFan triangleFan)
  {
    session_ = session;
    synchronized (session_)
    {
      _jni_initialize(triangleFan);
    }
    ownsNativeObject_ = true;
  }
  
  
  /**
   * Leaves session_ null and the handle zero, so deleteNative and dispose do nothing for such an
   * instance.
   */
  private FMETriangleFan() {}
  
  private native void _jni_initialize(IFMETriangleFan triangleFan);
  private native void _jni_delete();
  
  /**
   * Locks the fan and then the session, so the check of the handle and its reset to zero happen
   * together for callers of this method; a non-owned handle is only reset, not deleted.
   */
  synchronized void deleteNative()
  {
    if (session_ != null && nativeHandle_ != 0)
    {
      if(ownsNativeObject_)
      {
        synchronized (session_)
        {
          _jni_delete();
        }
      }
      nativeHandle_ = 0;
    }
  }

  /**
   * Answers from a constant without touching native code, so it needs no session lock.
   */
  public int getGeometryClass()
  {
    return FMETypes.IFMETRIANGLEFAN;
  }

  public int        numPoints()
  {
    synchronized (session_)
    {
      return _jni_numPoints();
    }
  }
  
  /**
   * Fills the caller's three arrays in native code; the Java side allocates nothing and does not
   * check their lengths.
   */
  public void       getPointsXYZ(double[] x, double[] y, double[] z)
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_getPointsXYZ( x, y, z);
    }
  }
  
  /**
   * Allocates the result before taking the lock, so the native call only writes into an existing
   * object and the lock is held for the native work alone.
   */
  public FMECoord3D getPointAtXYZ(int pntIndex)
    throws FMEException
  {
    FMECoord3D coord = new FMECoord3D();
    synchronized (session_)
    {
      _jni_getPointAtXYZ( pntIndex, coord);
    }
    return coord;
  }
  
  public IFMEFace   getAsFaceCopyAt(int pntIndex)
  {
    synchronized (session_)
    {
      return _jni_getAsFaceCopyAt( pntIndex);
    }
  }

  /**
   * The measure getters and setters below pass indices, names and arrays unchanged to native code;
   * the native getters and indexed setters declare FMEException, while setDefaultMeasure and
   * setNamedMeasure declare none.
   */
  public double[]   getDefaultMeasureValues()
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getDefaultMeasureValues();
    }
  }
  
  public double     getDefaultMeasureValueAt( int pntIndex)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getDefaultMeasureValueAt(pntIndex);
    }
  }
  
  public double[]   getNamedMeasureValues(String name)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getNamedMeasureValues(name);
    }
  }

  public double     getNamedMeasureValueAt(String name, int pntIndex)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getNamedMeasureValueAt(name, pntIndex);
    }
  }
  
  public void       setDefaultMeasure(double[] values)
  {
    synchronized (session_)
    {
      _jni_setDefaultMeasure(values);
    }
  }

  public void       setDefaultMeasureAt(int pntIndex, double value)
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_setDefaultMeasureAt(pntIndex, value);
    }
  }
  
  public void       setNamedMeasure(String name, double[] values)
  {
    synchronized (session_)
    {
      _jni_setNamedMeasure(name, values);
    }
  }

  public void       setNamedMeasureAt(String name, int pntIndex, double value)
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_setNamedMeasureAt(name, pntIndex, value);
    }
  }
  
  public IFMELine   getPointsAsLineCopy()
  {
    synchronized (session_)
    {
      return _jni_getPointsAsLineCopy();
    }
  }

  public int        numParts()
  {
    synchronized (session_)
    {
      return _jni_numParts();
    }
  }

  /**
   * Rejects any visitor whose getVersion is not 1 before dispatch: a visitor reporting 2 gets an
   * FMEException whose message ends with "Version 1 expected. Version 2 received", and
   * visitTriangleFan is never called. No session lock is taken here; the fan methods the visitor
   * calls take it themselves.
   */
  public void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor visitor)
    throws FMEException
  {
    if (visitor.getVersion() !=
        1)
    {
      throw new FMEException("Incorrect visitor version for " +
          visitor.getClass().getName() + ". Version " +
          1 + " expected" +
          ". Version " + visitor.getVersion() + " received",
        1,"");
    }
    visitor.visitTriangleFan( this);
  }

  public void       scale(double x, double y, double z)
    throws FMEException

  {
    synchronized (session_)
    {
      _jni_scale(x, y, z);
    }
  }

  public void       rotate2D(IFMEPoint center, double angle_radians)
    throws FMEException

  {
    synchronized (session_)
    {
      _jni_rotate2D(center, angle_radians);
    }
  }

  public void       offset(IFMEPoint pt)
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_offset(pt);
    }
  }

  /**
   * Creates the Java iterator first, lets native code bind it under the session lock, links it
   * back to this fan with setParent, and only then registers it so disposeIterators can find it.
   * An iterator the caller drops without destroying stays reachable through this map.
   */
  public IFMEFaceIterator getFaceIterator()
  {
    FMEFaceIterator iter = new FMEFaceIterator(session_);
    synchronized (session_)
    {
      _jni_getFaceIterator(iter);
    }
    iter.setParent(this);
    
    synchronized (m_faceIteratorMap)
    {
      m_faceIteratorMap.put(iter, iter);
    }
    return iter;
  }

  /**
   * Order matters: the native iterator is destroyed under the session lock before the Java object
   * is cleaned up and unregistered. An IFMEFaceIterator that is not an FMEFaceIterator throws
   * ClassCastException at the cast, after the native destroy has already run.
   */
  public void       destroyFaceIterator(IFMEFaceIterator iterator)
  {
    synchronized (session_)
    {
      _jni_destroyFaceIterator(iterator);
    }
    ((FMEFaceIterator)iterator).cleanUp();
    removeFaceIteratorReference(iterator);
  }

  public void       reverse()
  {
    synchronized (session_)
    {
      _jni_reverse();
    }
  }

  public IFMEMultiCurve getAsWireframe()
  {
    synchronized (session_)
    {
      return _jni_getAsWireframe();
    }
  }

  public void acceptSurfaceVisitor(IFMESurfaceVisitor visitor)
    throws FMEException
  {
    if (visitor.getVersion() !=
        1)
    {
      throw new FMEException("Incorrect visitor version for " +
          visitor.getClass().getName() + ". Version " +
          1 + " expected" +
          ". Version " + visitor.getVersion() + " received",
        1,"");
    }
    visitor.visitTriangleFan( this);
  }

  public boolean    isPlanar(double tolerance)
  {
    synchronized (session_)
    {
      return _jni_isPlanar(tolerance);
    }
  }

  public int        classicType()
  {
    synchronized (session_)
    {
      return _jni_classicType();
    }
  }

  public void       bounds(IFMEPoint min, IFMEPoint max)
  {
    synchronized (session_)
    {
      _jni_bounds(min, max);
    }
  }

  public boolean    is3D()
  {
    synchronized (session_)
    {
      return _jni_is3D();
    }
  }

  public void       force2D()
  {
    synchronized (session_)
    {
      _jni_force2D();
    }
  }

  public void       force3D(double defaultZ)
  {
    synchronized (session_)
    {
      _jni_force3D(defaultZ);
    }
  }

  public double     getArea()
  {
    synchronized (session_)
    {
      return _jni_getArea();
    }
  }

  /**
   * Beyond what deleteNative does, also unregisters the fan and nulls session_, so a second call
   * does nothing because the guard fails. Open face iterators are not destroyed here; releasing
   * them takes a call to disposeIterators before this one.
   */
  public void dispose()
  {
    if (session_ != null && nativeHandle_ != 0)
    {
      if(ownsNativeObject_)
      {
        synchronized (session_)
        {
          _jni_delete();
        }
      }
      // Uses session_ before it is cleared just below; the unregistration happens whether or not
      // the native object was owned.
      session_.geometryTools().removeTriangleFanReference(this);
      nativeHandle_ = 0;
      session_ = null;
    }
  }

  public boolean    isCollection()
  {
    synchronized (session_)
    {
      return _jni_isCollection();
    }
  }

  /**
   * Fills the caller-supplied string array rather than returning one; getAttributeNames below
   * works the same way.
   */
  public void getMeasureNames(IFMEStringArray result)
  {
    synchronized (session_)
    {
      _jni_getMeasureNames(result);
    }
  }

  public void clearMeasures()
  {
    synchronized (session_)
    {
      _jni_clearMeasures();
    }
  }

  public void removeDefaultMeasure()
  {
    synchronized (session_)
    {
      _jni_removeDefaultMeasure();
    }
  }

  public void removeMeasure(String name)
  {
    synchronized (session_)
    {
      _jni_removeMeasure(name);
    }
  }

  public void renameMeasure(String oldName, String newName)
  {
    synchronized (session_)
    {
      _jni_renameMeasure(oldName, newName);
    }
  }

  public boolean hasMeasures()
  {
    synchronized (session_)
    {
      return _jni_hasMeasures();
    }
  }

  public boolean measureExists(String name)
  {
    synchronized (session_)
    {
      return _jni_measureExists(name);
    }
  }

  public boolean defaultMeasureExists()
  {
    synchronized (session_)
    {
      return _jni_defaultMeasureExists();
    }
  }

  /**
   * The attribute methods forward names and values to native code unchanged; the getters declare
   * FMEException in Java while their native counterparts declare none.
   */
  public void getAttributeNames(IFMEStringArray result)
  {
    synchronized (session_)
    {
      _jni_getAttributeNames(result);
    }
  }

  public void removeAttributes(String pattern)
  {
    synchronized (session_)
    {
      _jni_removeAttributes(pattern);
    }
  }

  /**
   * deleteOrig and both prefixes pass straight through; the Java side applies no prefix handling
   * of its own, and the three copy methods that follow behave the same.
   */
  public void copyAttributesFromGeometry(IFMEGeometry src, boolean deleteOrig, String oldPrefix, String newPrefix)
  {
    synchronized (session_)
    {
      _jni_copyAttributesFromGeometry(src, deleteOrig, oldPrefix, newPrefix);
    }
  }

 public void copyAttributesFromFeature(IFMEFeature src, boolean deleteOrig, String oldPrefix, String newPrefix)
  {
    synchronized (session_)
    {
      _jni_copyAttributesFromFeature(src, deleteOrig, oldPrefix, newPrefix);
    }
  }

 public void copyAttributesToFeature(IFMEFeature dest, boolean deleteOrig, String oldPrefix, String newPrefix)
  {
    synchronized (session_)
    {
      _jni_copyAttributesToFeature(dest, deleteOrig, oldPrefix, newPrefix);
    }
  }

  public void copyAttributeListFromFeature(IFMEFeature src, boolean deleteOrig, IFMEStringArray attrList, String prefix)
  {
    synchronized (session_)
    {
      _jni_copyAttributeListFromFeature(src, deleteOrig, attrList, prefix);
    }
  }

public boolean getAttribute(String fullAttrName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttribute(fullAttrName);
    }
  }

  public boolean getAttributeBoolean(String fullAttrName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeBoolean(fullAttrName);
    }
  }

  public String getAttributeString(String fullAttrName)
    throws FMEException
  {
    synchronized (session_)
    {
        return _jni_getAttributeString(fullAttrName);
    }
  }

  public int getAttributeInt(String fullAttrName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeInt(fullAttrName);
    }
  }

  public short getAttributeShort(String fullAttrName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeShort(fullAttrName);
    }
  }

  public double getAttributeDouble(String fullAttrName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeDouble(fullAttrName);
    }
  }

  public float getAttributeFloat(String fullAttrName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeFloat(fullAttrName);
    }
  }

  public void     setAttributeBoolean(String fullAttrName, boolean attrVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeBoolean(fullAttrName, attrVal);
    }
  }

  public void   setAttributeString(String fullAttrName, String attrVal)
      throws NullPointerException
  {
    // Rejects a null value in Java before any lock or native call, so the native setter never
    // receives a null string from here.
    if (null == attrVal) {
        throw new NullPointerException("Attribute Value is null");
    }
    synchronized (session_)
    {
      _jni_setAttributeString(fullAttrName, attrVal);
    }
  }

  public void  setAttributeInt(String fullAttrName, int attrVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeInt(fullAttrName, attrVal);
    }
  }

 public void   setAttributeShort(String fullAttrName, short attrVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeShort(fullAttrName, attrVal);
    }
  }

  public void   setAttributeDouble(String fullAttrName, double attrVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeDouble(fullAttrName, attrVal);
    }
  }

  public void   setAttributeFloat(String fullAttrName, float attrVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeFloat(fullAttrName, attrVal);
    }
  }

  public int getAttributeType(String attributeName)
  {
    synchronized (session_)
    {
      return _jni_getAttributeType(attributeName);
    }
  }

  /**
   * Same version gate as the two other visitor entry points: only version 1 dispatches, anything
   * else throws before visitTriangleFan.
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
    throws FMEException

  {
    if (visitor.getVersion() !=
        1)
    {
      throw new FMEException("Incorrect visitor version for " +
          visitor.getClass().getName() + ". Version " +
          1 + " expected" +
          ". Version " + visitor.getVersion() + " received",
          1, "");
    }
    visitor.visitTriangleFan(this);
  }

  public String     getName()
    throws FMEException

  {
    synchronized (session_)
    {
      return _jni_getName();

    }
  }

  public void setName(String value)
  {
    synchronized (session_)
    {
      _jni_setName(value);
    }
  }

  /**
   * The appearance and side methods choose the side by forFront alone and pass the int reference
   * through unchanged.
   */
  public int        getAppearanceReference(boolean forFront)
    throws FMEException

  {
    synchronized (session_)
    {
      return _jni_getAppearanceReference(forFront);
    }
  }

  public void       setAppearanceReference(int reference, boolean forFront)
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_setAppearanceReference(reference, forFront);

    }
  }

  public void         deleteSide(boolean forFront)
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_deleteSide(forFront);

    }
  }

  /**
   * Forwards d, the coordinate and fuzz unchanged to a single native test.
   */
  public boolean      isInPlane(double d, FMECoord3D coord, double fuzz)
  {
    synchronized (session_)
    {
      return _jni_isInPlane(d, coord, fuzz);

    }
  }

  public void deleteName()
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_deleteName();
    }
  }

  public double calculateD(double pointOnPlaneX, FMECoord3D normal)
  {
    synchronized (session_)
    {
      return _jni_calculateD(pointOnPlaneX, normal);
    }
  }


  public boolean sideExists(boolean forFront)
  {
    synchronized (session_)
    {
      return _jni_sideExists(forFront);
    }
  }

  public void appendPointXYZ(double x, double y, double z)
  {
    synchronized (session_)
    {
      _jni_appendPointXYZ(x,y,z);
    }
  }

  /**
   * nCount travels separately from the arrays; the Java side checks it against none of their
   * lengths.
   */
  public void appendPointsXYZ(int nCount, double x[], double y[], double z[])
  {
    synchronized (session_)
    {
      _jni_appendPointsXYZ(nCount, x, y, z);
    }
  }

  /**
   * Native counterparts of the wrappers above; being private, each is reached only through a
   * wrapper that holds the session monitor, which is the locking rule to keep when adding another.
   */
  private native int        _jni_numParts();

  private native int        _jni_numPoints();
  
  private native void       _jni_getPointsXYZ(double[] x, double[] y, double[] z);

  private native void       _jni_getPointAtXYZ(int pntIndex, FMECoord3D coord);

  private native IFMEFace   _jni_getAsFaceCopyAt(int pntIndex);
  
  private native void       _jni_scale(double x, double y, double z);

  private native void       _jni_rotate2D(IFMEPoint center, double angle_radians);

  private native void       _jni_offset(IFMEPoint pt);

  private native void           _jni_destroyFaceIterator(IFMEFaceIterator iterator);

  private native void       _jni_reverse();

  private native IFMEMultiCurve _jni_getAsWireframe();

  private native boolean    _jni_isPlanar(double tolerance);

  private native void       _jni_bounds(IFMEPoint min, IFMEPoint max);

  private native boolean    _jni_is3D();

  private native void       _jni_force2D();

  private native void       _jni_force3D(double defaultZ);

  private native double     _jni_getArea();

  private native boolean    _jni_isCollection();

  private native void       _jni_getMeasureNames(IFMEStringArray result);

  private native void       _jni_clearMeasures();

  private native void       _jni_removeDefaultMeasure();

  private native void       _jni_removeMeasure(String name);

  private native void       _jni_renameMeasure(String oldName, String newName);

  private native boolean    _jni_hasMeasures();

  private native boolean    _jni_measureExists(String name);

  private native boolean    _jni_defaultMeasureExists();

  private native void       _jni_getAttributeNames(IFMEStringArray result);

  private native void       _jni_removeAttributes(String pattern);

  private native void       _jni_copyAttributesFromGeometry(IFMEGeometry src, boolean deleteOrig, String oldPrefix, String newPrefix);

  private native void       _jni_copyAttributesFromFeature(IFMEFeature src, boolean deleteOrig, String oldPrefix, String newPrefix);

  private native void       _jni_copyAttributesToFeature(IFMEFeature dest, boolean deleteOrig, String oldPrefix, String newPrefix);

  private native void       _jni_copyAttributeListFromFeature(IFMEFeature src, boolean deleteOrig, IFMEStringArray attrList, String prefix);

  private native boolean    _jni_getAttribute(String fullAttrName);

  private native boolean    _jni_getAttributeBoolean(String fullAttrName);

  private native String     _jni_getAttributeString(String fullAttrName);

  private native int        _jni_getAttributeInt(String fullAttrName);

  private native short      _jni_getAttributeShort(String fullAttrName);

  private native double     _jni_getAttributeDouble(String fullAttrName);

  private native float      _jni_getAttributeFloat(String fullAttrName);

  private native void       _jni_setAttributeBoolean(String fullAttrName, boolean attrVal);

  private native void       _jni_setAttributeString(String fullAttrName, String attrVal);

  private native void       _jni_setAttributeInt(String fullAttrName, int attrVal);

  private native void       _jni_setAttributeShort(String fullAttrName, short attrVal);

  private native void       _jni_setAttributeDouble(String fullAttrName, double attrVal);

  private native void       _jni_setAttributeFloat(String fullAttrName, float attrVal);

  private native int        _jni_getAttributeType(String attributeName);

  /**
   * Receives the already constructed Java iterator to bind, instead of returning a new object as
   * _jni_getAsFaceCopyAt does.
   */
  private native void           _jni_getFaceIterator(IFMEFaceIterator iter);

  private native int            _jni_classicType();

  private native double[] _jni_getDefaultMeasureValues()
    throws FMEException;

  private native double _jni_getDefaultMeasureValueAt(int pntIndex)
    throws FMEException;
  
  private native double[] _jni_getNamedMeasureValues(String name)
    throws FMEException;

  private native double _jni_getNamedMeasureValueAt(String name, int pntIndex)
    throws FMEException;

  private native void _jni_setDefaultMeasure(double[] values);
  
  private native void _jni_setDefaultMeasureAt(int pntIndex, double value)
    throws FMEException;
  
  private native void _jni_setNamedMeasure(String name, double[] values);

  private native void _jni_setNamedMeasureAt(String name, int pntIndex, double value)
    throws FMEException;
  
  private native IFMELine _jni_getPointsAsLineCopy();

  private native String  _jni_getName();

  private native void   _jni_setName(String value);

  private native int    _jni_getAppearanceReference(boolean forFront);

  private native void   _jni_setAppearanceReference(int reference, boolean forFront);

  private native void   _jni_deleteSide(boolean forFront);

  private native boolean _jni_isInPlane(double d, FMECoord3D coord, double fuzz);

  private native void    _jni_deleteName();
  
  private native double  _jni_calculateD(double pointOnPlaneX, FMECoord3D normal);

  private native boolean _jni_sideExists(boolean forFront);
  
  private native void _jni_appendPointXYZ(double x, double y, double z);

  private native void _jni_appendPointsXYZ(int nCount, double[] x, double[] y, double[] z);
}
