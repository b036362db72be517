/*
 * Wraps a native composite-solid geometry object: the Java object holds only a handle, an
 * ownership flag and a registry of iterators, and most operations forward to a private native
 * method while holding the session's monitor. The ownership flag decides whether releasing the
 * wrapper also deletes the native object, and parts handed in or out have their own flag cleared
 * so they do not delete native data the composite still uses. Iterators made by getIterator are
 * recorded in a map so that destroyIterator or disposeIterators can release them. After dispose
 * sets the session to null, any method that locks the session throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * The class keeps no geometry state of its own; every query and edit, except the visitor checks
 * and getGeometryClass, goes through a native call made under the session lock.
 */
final class FMECompositeSolid
  implements IFMECompositeSolid
{
  /**
   * Its monitor serializes the native calls made here; deleteNative and dispose also treat a null
   * session as already released.
   */
  private FMESession session_;
  /**
   * Zero means no native object is attached; both release paths test it before calling _jni_delete
   * and reset it afterwards, so releasing twice does nothing the second time.
   */
  private long nativeHandle_;
  /**
   * When false, releasing this wrapper only forgets the handle and leaves the native object in
   * place.
   */
  private boolean ownsNativeObject_;
  /**
   * Maps each live iterator to itself; besides the Hashtable's own locking it is locked
   * explicitly, so the copy-then-clear in disposeIterators cannot interleave with registration or
   * removal.
   */
  private Map simpleSolidIteratorMap_;
  
  long getNativeHandle()
  {
    return this.nativeHandle_;
  }
  
  /**
   * Releases the current native object first (deleting it only if owned), then adopts the new
   * handle and marks it owned; passing 0 just detaches, and a later release skips it because the
   * handle is zero.
   */
  void setNativeHandle(long nativeHandle)
  {
    deleteNative();
    this.nativeHandle_ = nativeHandle;
    setOwnsNative(true);
  }
  
  void setOwnsNative(boolean ownsNative)
  {
    this.ownsNativeObject_ = ownsNative;
  }
  
  boolean getOwnsNative()
  {
    return this.ownsNativeObject_;
  }
  
  /**
   * Reached from destroyIterator once the native iterator is gone; removing an iterator that is
   * not in the map has no effect.
   */
  void removeIteratorReference(Object iteratorObject)
  {
    synchronized (this.simpleSolidIteratorMap_)
    {
      this.simpleSolidIteratorMap_.remove(iteratorObject);
    }
  }
  
  /**
   * Locks this wrapper and then the registry, so no iterator can be added while the pass runs.
   */
  synchronized void disposeIterators()
  {
    synchronized (this.simpleSolidIteratorMap_)
    {
      // The loop's update clause calls destroyIterator on the element the body just fetched, so
      // each value is destroyed once; with an empty map the body never runs and destroyIterator is
      // never called with the initial null.
      IFMESimpleSolidIterator iter = null;
      // destroyIterator removes entries from the map, so walk over a copy
      for (Iterator iteration = new ArrayList(this.simpleSolidIteratorMap_.values()).iterator(); iteration.hasNext(); destroyIterator(iter)) {
        // destroyIterator re-enters the registry's monitor through removeIteratorReference; Java
        // monitors are reentrant, so this thread does not block itself.
        iter = (IFMESimpleSolidIterator)iteration.next();
      }
      this.simpleSolidIteratorMap_.clear();
    }
  }
  
  /**
   * The handle is zeroed and the session assigned before setNativeHandle runs, so its deleteNative
   * call finds nothing to release and the new handle is adopted as owned.
   */
  FMECompositeSolid(FMESession session, long nativeHandle)
  {
    this.nativeHandle_ = 0L;
    
    this.ownsNativeObject_ = true;
    this.simpleSolidIteratorMap_ = new Hashtable(5);
    
    this.session_ = session;
    setNativeHandle(nativeHandle);
  }
  
  /**
   * Builds a new native object from other under the session lock; no Java code here assigns
   * nativeHandle_, so it stays 0 unless _jni_initialize sets it.
   */
  FMECompositeSolid(FMESession session, IFMECompositeSolid other)
  {
    this.nativeHandle_ = 0L;
    
    this.ownsNativeObject_ = true;
    this.simpleSolidIteratorMap_ = new Hashtable(5);
    
    this.session_ = session;
    synchronized (this.session_)
    {
      _jni_initialize(other);
    }
    this.ownsNativeObject_ = true;
  }
  
  private native void _jni_initialize(IFMECompositeSolid other);
  
  /**
   * Leaves session_ null; with it null, deleteNative and dispose skip release, and any method that
   * locks the session throws NullPointerException.
   */
  private FMECompositeSolid()
  {
    this.nativeHandle_ = 0L;
    
    this.ownsNativeObject_ = true;
    this.simpleSolidIteratorMap_ = new Hashtable(5);
  }
  
  private native void _jni_delete();
  
  /**
   * Unlike dispose, this keeps the session and the geometry-tools registration, so the wrapper can
   * take a new handle through setNativeHandle afterwards.
   */
  synchronized void deleteNative()
  {
    if ((this.session_ != null) && (this.nativeHandle_ != 0L))
    {
      if (this.ownsNativeObject_)
      {
        synchronized (this.session_)
        {
          _jni_delete();
        }
      }
      this.nativeHandle_ = 0L;
    }
  }
  
  /**
   * Returns a constant with no native call, so it needs no session lock.
   */
  public int getGeometryClass()
  {
    return FMETypes.IFMECOMPOSITESOLID;
  }
  
  /**
   * After the native append, the solid's ownership flag is cleared through FMEUtil, so releasing
   * that Java wrapper later does not delete the native part now held by this composite.
   */
  public void appendPart(IFMESimpleSolid solid)
  {
    synchronized (this.session_)
    {
      _jni_appendPart(solid);
    }
    FMEUtil.setOwnsNative(solid,false);
  }
  
  private native void _jni_appendPart(IFMESimpleSolid solid);
  
  /**
   * Unlike getPartAt, the returned part's ownership flag is left as the native call set it.
   */
  public IFMESimpleSolid removeEndPart()
  {
    IFMESimpleSolid result = null;
    synchronized (this.session_)
    {
      result = _jni_removeEndPart();
    }
    return result;
  }
  
  private native IFMESimpleSolid _jni_removeEndPart();
  
  /**
   * A found part is marked non-owning because it still belongs to this composite; a null result
   * skips that step and is returned as is.
   */
  public IFMESimpleSolid getPartAt(int index)
  {
    IFMESimpleSolid result = null;
    synchronized (this.session_)
    {
      result = _jni_getPartAt(index);
    }
    if (result != null) {
      FMEUtil.setOwnsNative(result,false);
    }
    return result;
  }
  
  private native IFMESimpleSolid _jni_getPartAt(int index);
  
  public int numParts()
  {
    int result = 0;
    synchronized (this.session_)
    {
      result = _jni_numParts();
    }
    return result;
  }
  
  private native int _jni_numParts();
  
  /**
   * The iterator object is created in Java and filled in by the native call, then linked back to
   * this composite and registered; each call yields a separate registered iterator that stays in
   * the map until destroyed.
   */
  public IFMESimpleSolidIterator getIterator()
  {
    FMESimpleSolidIterator simpleSolidIterator = new FMESimpleSolidIterator(this.session_);
    synchronized (this.session_)
    {
      _jni_getIterator(simpleSolidIterator);
    }
    simpleSolidIterator.setParent(this);
    synchronized (this.simpleSolidIteratorMap_)
    {
      this.simpleSolidIteratorMap_.put(simpleSolidIterator, simpleSolidIterator);
    }
    return simpleSolidIterator;
  }
  
  private native void _jni_getIterator(FMESimpleSolidIterator simpleSolidIterator);
  
  /**
   * The order is native destroy under the session lock, then Java-side cleanUp, then removal from
   * the registry; the cast means only FMESimpleSolidIterator instances can be passed, and any
   * other implementation throws ClassCastException after the native destroy has already run.
   */
  public void destroyIterator(IFMESimpleSolidIterator iterator)
  {
    synchronized (this.session_)
    {
      _jni_destroyIterator(iterator);
    }
    ((FMESimpleSolidIterator)iterator).cleanUp();
    removeIteratorReference(iterator);
  }
  
  private native void _jni_destroyIterator(IFMESimpleSolidIterator iterator);
  
  public void scale(double xScale,double yScale,double zScale)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_scale(xScale,yScale,zScale);
    }
  }
  
  private native void _jni_scale(double xScale,double yScale,double zScale);
  
  public void rotate2D(IFMEPoint ptAbout,double angle)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_rotate2D(ptAbout,angle);
    }
  }
  
  private native void _jni_rotate2D(IFMEPoint ptAbout,double angle);
  
  public void offset(IFMEPoint delta)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_offset(delta);
    }
  }
  
  private native void _jni_offset(IFMEPoint delta);
  
  public IFMEMultiCurve getAsWireframe()
  {
    IFMEMultiCurve result = null;
    synchronized (this.session_)
    {
      result = _jni_getAsWireframe();
    }
    return result;
  }
  
  private native IFMEMultiCurve _jni_getAsWireframe();
  
  /**
   * Only visitor version 1 is accepted; a visitor reporting 2, for example, gets an FMEException
   * whose message names its class and both versions, and visitCompositeSolid is not called.
   */
  public void acceptSolidVisitor(IFMESolidVisitor visitor)
    throws FMEException
  {
    if (visitor.getVersion() != 1) {
      throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received",1,"");
    }
    visitor.visitCompositeSolid(this);
  }
  
  public int classicType()
  {
    int result = 0;
    synchronized (this.session_)
    {
      result = _jni_classicType();
    }
    return result;
  }
  
  private native int _jni_classicType();
  
  public void bounds(IFMEPoint minPt,IFMEPoint maxPt)
  {
    synchronized (this.session_)
    {
      _jni_bounds(minPt,maxPt);
    }
  }
  
  private native void _jni_bounds(IFMEPoint minPt,IFMEPoint maxPt);
  
  public boolean is3D()
  {
    boolean result = false;
    synchronized (this.session_)
    {
      result = _jni_is3D();
    }
    return result;
  }
  
  private native boolean _jni_is3D();
  
  public void force2D()
  {
    synchronized (this.session_)
    {
      _jni_force2D();
    }
  }
  
  private native void _jni_force2D();
  
  public void force3D(double defaultAlt)
  {
    synchronized (this.session_)
    {
      _jni_force3D(defaultAlt);
    }
  }
  
  private native void _jni_force3D(double defaultAlt);
  
  /**
   * Same version check as acceptSolidVisitor, then dispatches to the geometry visitor's
   * visitCompositeSolid with this object.
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
    throws FMEException
  {
    if (visitor.getVersion() != 1) {
      throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received",
        1,"");
    }
    visitor.visitCompositeSolid(this);
  }
  
  public double getArea()
  {
    double result = 0.0D;
    synchronized (this.session_)
    {
      result = _jni_getArea();
    }
    return result;
  }
  
  private native double _jni_getArea();
  
  /**
   * Performs the same guarded release as deleteNative, then unregisters from the session's
   * geometry tools and drops the session; a second call finds session_ null and does nothing. The
   * iterator registry is left alone; disposeIterators handles it separately.
   */
  public void dispose()
  {
    if ((this.session_ != null) && (this.nativeHandle_ != 0L))
    {
      if (this.ownsNativeObject_)
      {
        synchronized (this.session_)
        {
          _jni_delete();
        }
      }
      // Uses session_, so it must stay ahead of the assignment that nulls it below.
      this.session_.geometryTools().removeCompositeSolidReference(this);
      this.nativeHandle_ = 0L;
      this.session_ = null;
    }
  }
  
  public boolean isCollection()
  {
    boolean result = false;
    synchronized (this.session_)
    {
      result = _jni_isCollection();
    }
    return result;
  }
  
  private native boolean _jni_isCollection();
  
  public void getMeasureNames(IFMEStringArray names)
  {
    synchronized (this.session_)
    {
      _jni_getMeasureNames(names);
    }
  }
  
  private native void _jni_getMeasureNames(IFMEStringArray names);
  
  public void clearMeasures()
  {
    synchronized (this.session_)
    {
      _jni_clearMeasures();
    }
  }
  
  private native void _jni_clearMeasures();
  
  public void removeDefaultMeasure()
  {
    synchronized (this.session_)
    {
      _jni_removeDefaultMeasure();
    }
  }
  
  private native void _jni_removeDefaultMeasure();
  
  public void removeMeasure(String measureName)
  {
    synchronized (this.session_)
    {
      _jni_removeMeasure(measureName);
    }
  }
  
  private native void _jni_removeMeasure(String measureName);
  
  public void renameMeasure(String oldMeasureName,String newMeasureName)
  {
    synchronized (this.session_)
    {
      _jni_renameMeasure(oldMeasureName,newMeasureName);
    }
  }
  
  private native void _jni_renameMeasure(String oldMeasureName,String newMeasureName);
  
  public boolean hasMeasures()
  {
    boolean result = false;
    synchronized (this.session_)
    {
      result = _jni_hasMeasures();
    }
    return result;
  }
  
  private native boolean _jni_hasMeasures();
  
  public boolean measureExists(String measureName)
  {
    boolean result = false;
    synchronized (this.session_)
    {
      result = _jni_measureExists(measureName);
    }
    return result;
  }
  
  private native boolean _jni_measureExists(String measureName);
  
  public boolean defaultMeasureExists()
  {
    boolean result = false;
    synchronized (this.session_)
    {
      result = _jni_defaultMeasureExists();
    }
    return result;
  }
  
  private native boolean _jni_defaultMeasureExists();
  
  public void getAttributeNames(IFMEStringArray names)
  {
    synchronized (this.session_)
    {
      _jni_getAttributeNames(names);
    }
  }
  
  private native void _jni_getAttributeNames(IFMEStringArray names);
  
  /**
   * The pattern string goes to the native call unchanged; nothing on the Java side compiles or
   * checks it.
   */
  public void removeAttributes(String regularExpressionPattern)
  {
    synchronized (this.session_)
    {
      _jni_removeAttributes(regularExpressionPattern);
    }
  }
  
  private native void _jni_removeAttributes(String regularExpressionPattern);
  
  /**
   * The overwrite flag, prefix and suffix go to the native copy unchanged; the three copy methods
   * below follow the same lock-and-forward pattern.
   */
  public void copyAttributesFromGeometry(IFMEGeometry geometry,boolean doOverwrite,String prefix,String suffix)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributesFromGeometry(geometry,doOverwrite,prefix,suffix);
    }
  }
  
  private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry,boolean doOverwrite,String prefix,String suffix);
  
  public void copyAttributesFromFeature(IFMEFeature feature,boolean doOverwrite,String prefix,String suffix)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributesFromFeature(feature,doOverwrite,prefix,suffix);
    }
  }
  
  private native void _jni_copyAttributesFromFeature(IFMEFeature feature,boolean doOverwrite,String prefix,String suffix);
  
  public void copyAttributesToFeature(IFMEFeature feature,boolean doOverwrite,String prefix,String suffix)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributesToFeature(feature,doOverwrite,prefix,suffix);
    }
  }
  
  private native void _jni_copyAttributesToFeature(IFMEFeature feature,boolean doOverwrite,String prefix,String suffix);
  
  public void copyAttributeListFromFeature(IFMEFeature feature,boolean doOverwrite,IFMEStringArray attributeNames,String prefix)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributeListFromFeature(feature,doOverwrite,attributeNames,prefix);
    }
  }
  
  private native void _jni_copyAttributeListFromFeature(IFMEFeature feature,boolean doOverwrite,IFMEStringArray attributeNames,String prefix);
  
  /**
   * Returns the native boolean unchanged; this and the typed getters below each lock the session,
   * call the native method once and return its value.
   */
  public boolean getAttribute(String attributeName)
    throws FMEException
  {
    boolean result = false;
    synchronized (this.session_)
    {
      result = _jni_getAttribute(attributeName);
    }
    return result;
  }
  
  private native boolean _jni_getAttribute(String attributeName);
  
  public boolean getAttributeBoolean(String attributeName)
    throws FMEException
  {
    boolean result = false;
    synchronized (this.session_)
    {
      result = _jni_getAttributeBoolean(attributeName);
    }
    return result;
  }
  
  private native boolean _jni_getAttributeBoolean(String attributeName);
  
  /**
   * The string comes straight from the native call; this method adds no Java-side null or default
   * handling.
   */
  public String getAttributeString(String attributeName)
    throws FMEException
  {
    String result = null;
    synchronized (this.session_)
    {
      result = _jni_getAttributeString(attributeName);
    }
    return result;
  }
  
  private native String _jni_getAttributeString(String attributeName);
  
  public int getAttributeInt(String attributeName)
    throws FMEException
  {
    int result = 0;
    synchronized (this.session_)
    {
      result = _jni_getAttributeInt(attributeName);
    }
    return result;
  }
  
  private native int _jni_getAttributeInt(String attributeName);
  
  public short getAttributeShort(String attributeName)
    throws FMEException
  {
    short result = 0;
    synchronized (this.session_)
    {
      result = _jni_getAttributeShort(attributeName);
    }
    return result;
  }
  
  private native short _jni_getAttributeShort(String attributeName);
  
  public double getAttributeDouble(String attributeName)
    throws FMEException
  {
    double result = 0.0D;
    synchronized (this.session_)
    {
      result = _jni_getAttributeDouble(attributeName);
    }
    return result;
  }
  
  private native double _jni_getAttributeDouble(String attributeName);
  
  public float getAttributeFloat(String attributeName)
    throws FMEException
  {
    float result = 0.0F;
    synchronized (this.session_)
    {
      result = _jni_getAttributeFloat(attributeName);
    }
    return result;
  }
  
  private native float _jni_getAttributeFloat(String attributeName);
  
  public void setAttributeBoolean(String attributeName,boolean attributeValue)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeBoolean(attributeName,attributeValue);
    }
  }
  
  private native void _jni_setAttributeBoolean(String attributeName,boolean attributeValue);
  
  /**
   * A null value is rejected in Java before the session is locked or any native call is made; a
   * null name is not checked here.
   */
  public void setAttributeString(String attributeName,String attributeValue)
    throws NullPointerException
  {
    if (attributeValue == null) {
      throw new NullPointerException("Attribute Value is null");
    }
    synchronized (this.session_)
    {
      _jni_setAttributeString(attributeName,attributeValue);
    }
  }
  
  private native void _jni_setAttributeString(String attributeName,String attributeValue);
  
  public void setAttributeInt(String attributeName,int attributeValue)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeInt(attributeName,attributeValue);
    }
  }
  
  private native void _jni_setAttributeInt(String attributeName,int attributeValue);
  
  public void setAttributeShort(String attributeName,short attributeValue)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeShort(attributeName,attributeValue);
    }
  }
  
  private native void _jni_setAttributeShort(String attributeName,short attributeValue);
  
  public void setAttributeDouble(String attributeName,double attributeValue)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeDouble(attributeName,attributeValue);
    }
  }
  
  private native void _jni_setAttributeDouble(String attributeName,double attributeValue);
  
  public void setAttributeFloat(String attributeName,float attributeValue)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeFloat(attributeName,attributeValue);
    }
  }
  
  private native void _jni_setAttributeFloat(String attributeName,float attributeValue);
  
  /**
   * The type comes back as a plain int code from the native call, with no Java-side mapping.
   */
  public int getAttributeType(String attributeName)
  {
    int result = 0;
    synchronized (this.session_)
    {
      result = _jni_getAttributeType(attributeName);
    }
    return result;
  }
  
  private native int _jni_getAttributeType(String attributeName);
  
  public String getName()
    throws FMEException
  {
    String result = null;
    synchronized (this.session_)
    {
      result = _jni_getName();
    }
    return result;
  }
  
  private native String _jni_getName();
  
  public void setName(String newName)
  {
    synchronized (this.session_)
    {
      _jni_setName(newName);
    }
  }
  
  private native void _jni_setName(String newName);
  
  /**
   * Like the other name methods, this only forwards to native code under the session lock.
   */
  public void deleteName()
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_deleteName();
    }
  }
  
  private native void _jni_deleteName();
}
