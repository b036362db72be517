/*
 * Wraps a boundary-representation solid held in native memory, forwarding each geometry, measure,
 * attribute and naming call to a private native method while holding the monitor of the shared
 * FMESession, so native calls made through wrappers on one session run one at a time. The native
 * object is tracked by nativeHandle_, and ownsNativeObject_ decides whether deleteNative and
 * dispose free it or only forget it. Surfaces passed into the solid, and those read back as the
 * outer surface or an inner one by index, have their wrappers marked as not owning their native
 * objects. Surface iterators from getIterator are kept in a map until destroyIterator or
 * disposeIterators releases them.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

final class FMEBRepSolid implements IFMEBRepSolid {
   /**
    * Every native method below acts on the object behind nativeHandle_, and every call site in
    * this class makes the call inside synchronized(session_).
    */
   private native void _jni_getIterator(IFMESurfaceIterator iterator);
   private native void _jni_destroyIterator(IFMESurfaceIterator iterator);
   private native IFMESurface _jni_getOuterSurface();
   private native void _jni_setOuterSurface(IFMESurface surface);
   private native int _jni_numInnerSurfaces();
   private native void _jni_addInnerSurface(IFMESurface surface);
   private native IFMESurface _jni_getInnerSurfaceAt(int index);
   private native IFMESurface _jni_removeLastInnerSurface();
   private native void _jni_scale(double xScale, double yScale, double zScale);
   private native void _jni_rotate2D(IFMEPoint center, double angle);
   private native void _jni_offset(IFMEPoint offset);
   private native IFMEMultiCurve _jni_getAsWireframe();
   private native int _jni_classicType();
   private native void _jni_bounds(IFMEPoint pntMin, IFMEPoint pntMax);
   private native boolean _jni_is3D();
   private native void _jni_force2D();
   private native void _jni_force3D(double z);
   private native double _jni_getArea();
   private native boolean _jni_isCollection();
   private native void _jni_getMeasureNames(IFMEStringArray measureNames);
   private native void _jni_clearMeasures();
   private native void _jni_removeDefaultMeasure();
   private native void _jni_removeMeasure(String measureName);
   private native void _jni_renameMeasure(String measureName, String newMeasureName);
   private native boolean _jni_hasMeasures();
   private native boolean _jni_measureExists(String measureName);
   private native boolean _jni_defaultMeasureExists();
   private native void _jni_getAttributeNames(IFMEStringArray attributeNames);
   private native void _jni_removeAttributes(String name);
   private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwrite, String prefix, String targetPrefix);
   private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String prefix, String targetPrefix);
   private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String prefix, String targetPrefix);
   private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray attributeNames, String prefix);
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
   private native void _jni_setName(String name);
   private native void _jni_deleteName();
   private native void _jni_initialize(IFMEBRepSolid solid);
   private native void _jni_delete();
   /**
    * Lock object for all native calls; dispose sets it to null, and after that any method that
    * synchronizes on it throws NullPointerException, because entering a synchronized block on a
    * null reference does.
    */
   private FMESession session_ = null;
   /**
    * Zero means no native object is attached; deleteNative and dispose do nothing while it is
    * zero.
    */
   private long nativeHandle_ = 0L;
   /**
    * When false, deleteNative and dispose clear the handle without calling _jni_delete, leaving
    * the native object to whatever else holds it.
    */
   private boolean ownsNativeObject_ = true;
   /**
    * Maps each live iterator to itself, so it acts as a set; access is guarded by locking the map,
    * separate from the session lock.
    */
   private Map surfaceIteratorMap_ = new Hashtable(5);

   long getNativeHandle() {
      return this.nativeHandle_;
   }

   /**
    * Releases the currently held object first, then adopts the new handle as owned; from the
    * constructor at 113 the handle is still 0, so the release step does nothing there.
    */
   void setNativeHandle(long nativeHandle) {
      this.deleteNative();
      this.nativeHandle_ = nativeHandle;
      this.setOwnsNative(true);
   }

   void setOwnsNative(boolean own) {
      this.ownsNativeObject_ = own;
   }

   boolean getOwnsNative() {
      return this.ownsNativeObject_;
   }

   /**
    * Called from destroyIterator after the native iterator is gone; a key that is not present
    * leaves the map unchanged.
    */
   void removeIteratorReference(Object obj) {
      synchronized(this.surfaceIteratorMap_) {
         this.surfaceIteratorMap_.remove(obj);
      }
   }

   /**
    * Holds this wrapper's monitor and the map's lock; destroyIterator re-enters the map lock
    * through removeIteratorReference, which works because Java monitors are reentrant.
    */
   synchronized void disposeIterators() {
      synchronized(this.surfaceIteratorMap_) {
         // destroyIterator removes each entry from the map, so walk a copy
         Collection iterators = new ArrayList(this.surfaceIteratorMap_.values());
         for (Object iterator : iterators) {
            this.destroyIterator((FMESurfaceIterator)iterator);
         }

         // Leaves the map empty even if an entry was not removed during the loop.
         this.surfaceIteratorMap_.clear();
      }
   }

   /**
    * Builds the native object from the given solid; nativeHandle_ is not assigned in Java here, so
    * it stays 0 unless the native call sets it.
    */
   FMEBRepSolid(FMESession session, IFMEBRepSolid solid) {
      this.session_ = session;
      synchronized(this.session_) {
         this._jni_initialize(solid);
      }
      this.ownsNativeObject_ = true;
   }

   /**
    * Wraps an existing native object and takes ownership of it, so dispose or deleteNative will
    * free it.
    */
   FMEBRepSolid(FMESession session, long nativeHandle) {
      this.session_ = session;
      this.setNativeHandle(nativeHandle);
   }

   /**
    * Leaves session_ null and the handle 0, so deleteNative and dispose have nothing to release on
    * such an instance.
    */
   private FMEBRepSolid() {
   }

   /**
    * Frees the native object only if owned, but clears the handle in both cases so a second call
    * is a no-op; unlike dispose it keeps session_ and the registration with the session.
    */
   synchronized void deleteNative() {
      if (this.session_ != null && this.nativeHandle_ != 0L) {
         if (this.ownsNativeObject_) {
            synchronized(this.session_) {
               this._jni_delete();
            }
         }

         this.nativeHandle_ = 0L;
      }
   }

   @Override
	public int getGeometryClass() {
      return FMETypes.IBREPSOLID;
   }

   @Override
	public IFMESurfaceIterator getIterator() {
      FMESurfaceIterator itr = new FMESurfaceIterator(this.session_);
      synchronized(this.session_) {
         this._jni_getIterator(itr);
      }

      itr.setParent(this);
      synchronized(this.surfaceIteratorMap_) {
         this.surfaceIteratorMap_.put(itr, itr);
         return itr;
      }
   }

   @Override
	public void destroyIterator(IFMESurfaceIterator iterator) {
      synchronized(this.session_) {
         this._jni_destroyIterator(iterator);
      }

      ((FMESurfaceIterator)iterator).cleanUp();
      this.removeIteratorReference(iterator);
   }

   @Override
	public IFMESurface getOuterSurface() {
      IFMESurface surface = null;
      synchronized(this.session_) {
         surface = this._jni_getOuterSurface();
      }

      FMEUtil.setOwnsNative(surface, false);
      return surface;
   }

   @Override
	public void setOuterSurface(IFMESurface surface) throws FMEException {
      synchronized(this.session_) {
         this._jni_setOuterSurface(surface);
      }

      FMEUtil.setOwnsNative(surface, false);
   }

   @Override
	public int numInnerSurfaces() {
      synchronized(this.session_) {
         return this._jni_numInnerSurfaces();
      }
   }

   @Override
	public void addInnerSurface(IFMESurface surface) {
      synchronized(this.session_) {
         this._jni_addInnerSurface(surface);
      }

      FMEUtil.setOwnsNative(surface, false);
   }

   @Override
	public IFMESurface getInnerSurfaceAt(int index) {
      IFMESurface s = null;
      synchronized(this.session_) {
         s = this._jni_getInnerSurfaceAt(index);
      }

      if (s != null) {
         FMEUtil.setOwnsNative(s, false);
      }

      return s;
   }

   @Override
	public IFMESurface removeLastInnerSurface() {
      synchronized(this.session_) {
         return this._jni_removeLastInnerSurface();
      }
   }

   @Override
	public void acceptSimpleSolidVisitor(IFMESimpleSolidVisitor visitor) throws FMEException {
      if (visitor.getVersion() != 1) {
         throw new FMEException(
            "Incorrect visitor version for "
               + visitor.getClass().getName()
               + ". Version "
               + 1
               + " expected. Version "
               + visitor.getVersion()
               + " received",
            1,
            ""
         );
      } else {
         visitor.visitBRepSolid(this);
      }
   }

   @Override
	public void scale(double xScale, double yScale, double zScale) throws FMEException {
      synchronized(this.session_) {
         this._jni_scale(xScale, yScale, zScale);
      }
   }

   @Override
	public void rotate2D(IFMEPoint point, double angle) throws FMEException {
      synchronized(this.session_) {
         this._jni_rotate2D(point, angle);
      }
   }

   @Override
	public void offset(IFMEPoint point) throws FMEException {
      synchronized(this.session_) {
         this._jni_offset(point);
      }
   }

   @Override
	public IFMEMultiCurve getAsWireframe() {
      synchronized(this.session_) {
         return this._jni_getAsWireframe();
      }
   }

   @Override
	public void acceptSolidVisitor(IFMESolidVisitor visitor) throws FMEException {
      if (visitor.getVersion() != 1) {
         throw new FMEException(
            "Incorrect visitor version for "
               + visitor.getClass().getName()
               + ". Version "
               + 1
               + " expected. Version "
               + visitor.getVersion()
               + " received",
            1,
            ""
         );
      } else {
         visitor.visitBRepSolid(this);
      }
   }

   @Override
	public int classicType() {
      synchronized(this.session_) {
         return this._jni_classicType();
      }
   }

   @Override
	public void bounds(IFMEPoint pntMin, IFMEPoint pntMax) {
      synchronized(this.session_) {
         this._jni_bounds(pntMin, pntMax);
      }
   }

   @Override
	public boolean is3D() {
      synchronized(this.session_) {
         return this._jni_is3D();
      }
   }

   @Override
	public void force2D() {
      synchronized(this.session_) {
         this._jni_force2D();
      }
   }

   @Override
	public void force3D(double z) {
      synchronized(this.session_) {
         this._jni_force3D(z);
      }
   }

   @Override
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
      if (visitor.getVersion() != 1) {
         throw new FMEException(
            "Incorrect visitor version for "
               + visitor.getClass().getName()
               + ". Version "
               + 1
               + " expected. Version "
               + visitor.getVersion()
               + " received",
            1,
            ""
         );
      } else {
         visitor.visitBRepSolid(this);
      }
   }

   @Override
	public double getArea() {
      synchronized(this.session_) {
         return this._jni_getArea();
      }
   }

   @Override
	public void dispose() {
      if (this.session_ != null && this.nativeHandle_ != 0L) {
         if (this.ownsNativeObject_) {
            synchronized(this.session_) {
               this._jni_delete();
            }
         }

         this.session_.geometryTools().removeBRepSolidReference(this);
         this.nativeHandle_ = 0L;
         this.session_ = null;
      }
   }

   @Override
	public boolean isCollection() {
      synchronized(this.session_) {
         return this._jni_isCollection();
      }
   }

   @Override
	public void getMeasureNames(IFMEStringArray measureNames) {
      synchronized(this.session_) {
         this._jni_getMeasureNames(measureNames);
      }
   }

   @Override
	public void clearMeasures() {
      synchronized(this.session_) {
         this._jni_clearMeasures();
      }
   }

   @Override
	public void removeDefaultMeasure() {
      synchronized(this.session_) {
         this._jni_removeDefaultMeasure();
      }
   }

   @Override
	public void removeMeasure(String measureName) {
      synchronized(this.session_) {
         this._jni_removeMeasure(measureName);
      }
   }

   @Override
	public void renameMeasure(String measureName, String newMeasureName) {
      synchronized(this.session_) {
         this._jni_renameMeasure(measureName, newMeasureName);
      }
   }

   @Override
	public boolean hasMeasures() {
      synchronized(this.session_) {
         return this._jni_hasMeasures();
      }
   }

   @Override
	public boolean measureExists(String measureName) {
      synchronized(this.session_) {
         return this._jni_measureExists(measureName);
      }
   }

   @Override
	public boolean defaultMeasureExists() {
      synchronized(this.session_) {
         return this._jni_defaultMeasureExists();
      }
   }

   @Override
	public void getAttributeNames(IFMEStringArray attributeNames) {
      synchronized(this.session_) {
         this._jni_getAttributeNames(attributeNames);
      }
   }

   @Override
	public void removeAttributes(String name) {
      synchronized(this.session_) {
         this._jni_removeAttributes(name);
      }
   }

   @Override
	public void copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwrite, String prefix, String targetPrefix) {
      synchronized(this.session_) {
         this._jni_copyAttributesFromGeometry(geometry, overwrite, prefix, targetPrefix);
      }
   }

   @Override
	public void copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String prefix, String targetPrefix) {
      synchronized(this.session_) {
         this._jni_copyAttributesFromFeature(feature, overwrite, prefix, targetPrefix);
      }
   }

   @Override
	public void copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String prefix, String targetPrefix) {
      synchronized(this.session_) {
         this._jni_copyAttributesToFeature(feature, overwrite, prefix, targetPrefix);
      }
   }

   @Override
	public void copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray attributeNames, String prefix) {
      synchronized(this.session_) {
         this._jni_copyAttributeListFromFeature(feature, overwrite, attributeNames, prefix);
      }
   }

   @Override
	public boolean getAttribute(String name) throws FMEException {
      synchronized(this.session_) {
         return this._jni_getAttribute(name);
      }
   }

   @Override
	public boolean getAttributeBoolean(String name) throws FMEException {
      synchronized(this.session_) {
         return this._jni_getAttributeBoolean(name);
      }
   }

   @Override
	public String getAttributeString(String name) throws FMEException {
      synchronized(this.session_) {
         return this._jni_getAttributeString(name);
      }
   }

   @Override
	public int getAttributeInt(String name) throws FMEException {
      synchronized(this.session_) {
         return this._jni_getAttributeInt(name);
      }
   }

   @Override
	public short getAttributeShort(String name) throws FMEException {
      synchronized(this.session_) {
         return this._jni_getAttributeShort(name);
      }
   }

   @Override
	public double getAttributeDouble(String name) throws FMEException {
      synchronized(this.session_) {
         return this._jni_getAttributeDouble(name);
      }
   }

   @Override
	public float getAttributeFloat(String name) throws FMEException {
      synchronized(this.session_) {
         return this._jni_getAttributeFloat(name);
      }
   }

   @Override
	public void setAttributeBoolean(String name, boolean value) {
      synchronized(this.session_) {
         this._jni_setAttributeBoolean(name, value);
      }
   }

   @Override
	public void setAttributeString(String name, String value) throws NullPointerException {
      if (value == null) {
         throw new NullPointerException("Attribute Value is null");
      } else {
         synchronized(this.session_) {
            this._jni_setAttributeString(name, value);
         }
      }
   }

   @Override
	public void setAttributeInt(String name, int value) {
      synchronized(this.session_) {
         this._jni_setAttributeInt(name, value);
      }
   }

   @Override
	public void setAttributeShort(String name, short value) {
      synchronized(this.session_) {
         this._jni_setAttributeShort(name, value);
      }
   }

   @Override
	public void setAttributeDouble(String name, double value) {
      synchronized(this.session_) {
         this._jni_setAttributeDouble(name, value);
      }
   }

   @Override
	public void setAttributeFloat(String name, float value) {
      synchronized(this.session_) {
         this._jni_setAttributeFloat(name, value);
      }
   }

   @Override
	public int getAttributeType(String name) {
      synchronized(this.session_) {
         return this._jni_getAttributeType(name);
      }
   }

   @Override
	public String getName() throws FMEException {
      synchronized(this.session_) {
         return this._jni_getName();
      }
   }

   @Override
	public void setName(String name) {
      synchronized(this.session_) {
         this._jni_setName(name);
      }
   }

   @Override
	public void deleteName() throws FMEException {
      synchronized(this.session_) {
         this._jni_deleteName();
      }
   }
}
