/*
 * Wraps a native composite surface, a collection of surface parts, behind IFMECompositeSurface.
 * Nearly every public method forwards to a private native method while holding the session's
 * monitor, so native work for one session runs one call at a time. The wrapper keeps a native
 * handle and an ownership flag. deleteNative and dispose free the native object only while that
 * flag is set, and parts handed in or read out are marked as not owning their native objects.
 * Iterators from the three get…Iterator methods are recorded in per-kind maps until they are
 * destroyed, and disposeIterators destroys any still open. dispose also unregisters the wrapper
 * from the session's geometry tools and drops the session, after which calls that lock the session
 * fail.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementation of IFMECompositeSurface interface.
 */

public class FMECompositeSurface implements IFMECompositeSurface {
    /**
     * Monitor for every native call. It is null on an instance built by the private constructor
     * and after dispose; synchronizing on null throws NullPointerException, so those calls fail
     * there.
     */
    private FMESession session_ = null;
    /**
     * Zero means there is nothing to free. deleteNative and dispose test it, so a second call does
     * nothing.
     */
    private long nativeHandle_ = 0;
    /**
     * When false, deleteNative and dispose reset the handle without calling _jni_delete, leaving
     * the native object to its other holder.
     */
    private boolean ownsNativeObject_ = true;
    /**
     * Each map stores iterator → itself and serves as a set of live iterators of one kind; the
     * initial capacity is 5. Entries are added by the matching get…Iterator method and removed by
     * the matching remove…Reference method.
     */
    private Map faceIteratorMap_ = new Hashtable( 5 );
    private Map surfaceIteratorMap_ = new Hashtable( 5 );
    private Map simpleSurfaceIteratorMap_ = new Hashtable( 5 );

    long getNativeHandle() {
        return nativeHandle_;
    }

    /**
     * Frees the currently held native object first (only if owned), then takes the new handle and
     * claims ownership. From the constructor the handle is still 0, so deleteNative skips
     * everything and only the assignment happens.
     */
    void setNativeHandle( long nativeHandle ) {
        deleteNative();
        nativeHandle_ = nativeHandle;
        setOwnsNative( true );
    }

    /**
     * Package-level hook for other classes to hand ownership away, so that disposing this wrapper
     * leaves the native object alone.
     */
    void setOwnsNative( boolean ownsNativeObject ) {
        ownsNativeObject_ = ownsNativeObject;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
     * Called from destroyIterator after the native iterator is gone. It locks only this map, not
     * the session, so bookkeeping does not wait on native work.
     */
    void removeSurfaceIteratorReference(Object o) {
        synchronized( surfaceIteratorMap_ ) {
            surfaceIteratorMap_.remove( o );
        }
    }

    void removeFaceIteratorReference(Object o) {
        synchronized( faceIteratorMap_ ) {
            faceIteratorMap_.remove( o );
        }
    }

    void removeSimpleSurfaceIteratorReference(Object o) {
        synchronized( simpleSurfaceIteratorMap_ ) {
            simpleSurfaceIteratorMap_.remove( o );
        }
    }

    /**
     * Destroys all live iterators in a fixed order: surface, then face, then simple surface. Each
     * destroy call re-enters the map's monitor through its remove…Reference method; Java allows
     * this because the same thread already holds it.
     */
    synchronized void disposeIterators() {
        // Iterate over copies, since destroying an iterator removes it from its map
        synchronized( surfaceIteratorMap_ ) {
            // Iterating values() directly would hit Hashtable's fail-fast iterator, which throws
            // ConcurrentModificationException once destroyIterator removes an entry.
            Iterator it = new ArrayList( surfaceIteratorMap_.values() ).iterator();
            FMESurfaceIterator iterator = null;
            while( it.hasNext() ) {
                iterator = (FMESurfaceIterator)it.next();
                destroyIterator( iterator );
            }
            // By this point each destroy call has already removed its entry; the clear leaves the
            // map empty regardless.
            surfaceIteratorMap_.clear();
        }
        synchronized( faceIteratorMap_ ) {
            Iterator it = new ArrayList( faceIteratorMap_.values() ).iterator();
            FMEFaceIterator iterator = null;
            while( it.hasNext() ) {
                iterator = (FMEFaceIterator)it.next();
                destroyFaceIterator( iterator );
            }
            faceIteratorMap_.clear();
        }
        synchronized( simpleSurfaceIteratorMap_ ) {
            Iterator it = new ArrayList( simpleSurfaceIteratorMap_.values() ).iterator();
            FMESimpleSurfaceIterator iterator = null;
            while( it.hasNext() ) {
                iterator = (FMESimpleSurfaceIterator)it.next();
                destroySimpleSurfaceIterator( iterator );
            }
            simpleSurfaceIteratorMap_.clear();
        }
    }

    /**
     * Wraps an existing native handle and becomes its owner; no copy is made.
     */
    FMECompositeSurface(FMESession session, long nativeHandle) {
        session_ = session;
        setNativeHandle( nativeHandle );
    }

    /**
     * Builds a fresh native object from copyMe inside native code. The Java handle field is not
     * assigned here, only the ownership flag.
     */
    FMECompositeSurface(FMESession session, IFMECompositeSurface copyMe) {
        session_ = session;
        synchronized( session_ ) {
        _jni_initialize(copyMe);
        }
        ownsNativeObject_ = true;
    }

    /**
     * Leaves session_ null and the handle 0, so deleteNative and dispose do nothing on such an
     * instance.
     */
    private FMECompositeSurface() {
    }

    private native void _jni_initialize(IFMECompositeSurface copyMe);

    private native void _jni_delete();

    /**
     * Unlike dispose, this keeps session_ and does not unregister from geometry tools, so
     * setNativeHandle can reuse the wrapper. It locks this object first, then the session.
     */
    synchronized void deleteNative() {
        if (session_ != null && nativeHandle_ != 0) {
            if (ownsNativeObject_) {
                synchronized( session_ ) {
                _jni_delete();
                }
            }
            nativeHandle_ = 0;
        }
    }

    /**
     * Returns a constant with no native call, so it still works after dispose.
     */
    public int getGeometryClass() {
        return FMETypes.IFMECOMPOSITESURFACE;
    }

    /**
     * After the native append, the passed surface is marked as no longer owning its native object,
     * the same kind of flag that decides whether _jni_delete runs in this class.
     */
    public void appendPart(IFMESurface surface) {
        synchronized( session_ ) {
        _jni_appendPart(surface);
        }
        FMEUtil.setOwnsNative(surface, false);
    }// appendPart

    /**
     * Unlike getPartAt, no ownership flag is changed on the returned wrapper.
     */
    public IFMESurface removeEndPart() {
        synchronized( session_ ) {
        return _jni_removeEndPart();
        }
    }

    /**
     * The index goes straight to native code with no Java range check. The returned wrapper is
     * marked non-owning because the part still sits inside this composite.
     */
    public IFMESurface getPartAt(int index) {
        IFMESurface ret = null;
        synchronized( session_ ) {
        ret = _jni_getPartAt(index);
        }
        FMEUtil.setOwnsNative(ret, false);
        return ret;
    }

    public int numParts() {
        synchronized( session_ ) {
        return _jni_numParts();
        }
    }


    /**
     * Returns a simple surface iterator for the composite surface
     */
    public IFMESimpleSurfaceIterator getSimpleSurfaceIterator() {
        // The Java iterator is created first and filled in by native code. The parent is then set
        // and the iterator is recorded, so disposeIterators can reach it if the caller never calls
        // destroySimpleSurfaceIterator.
        FMESimpleSurfaceIterator iterator = new FMESimpleSurfaceIterator( session_ );
        synchronized( session_ ) {
        _jni_getSimpleSurfaceIterator( iterator );
        }
        iterator.setParent( this );
        synchronized( simpleSurfaceIteratorMap_ ) {
            simpleSurfaceIteratorMap_.put( iterator, iterator );
        }
        return iterator;
    }

    /**
     * The native iterator is destroyed under the session lock, then cleanUp runs, then the map
     * entry is dropped. destroyMe must be an FMESimpleSurfaceIterator, or the cast throws
     * ClassCastException before any bookkeeping happens.
     */
    public void destroySimpleSurfaceIterator(IFMESimpleSurfaceIterator destroyMe) {
        synchronized( session_ ) {
            _jni_destroySimpleSurfaceIterator( destroyMe );
        }
        ((FMESimpleSurfaceIterator)destroyMe).cleanUp();
        removeSimpleSurfaceIteratorReference(destroyMe);
    }

    public IFMESurfaceIterator getIterator() {
        // Same create-fill-register sequence as getSimpleSurfaceIterator, but tracked in
        // surfaceIteratorMap_.
        FMESurfaceIterator iterator = new FMESurfaceIterator( session_ );
        synchronized( session_ ) {
        _jni_getIterator( iterator );
        }
        iterator.setParent( this );
        synchronized( surfaceIteratorMap_ ) {
            surfaceIteratorMap_.put( iterator, iterator );
        }
        return iterator;
    }

    /**
     * disposeIterators calls this for each tracked surface iterator. A caller passing an iterator
     * of another class gets ClassCastException after the native destroy has already run.
     */
    public void destroyIterator(IFMESurfaceIterator destroyMe) {
        synchronized( session_ ) {
            _jni_destroyIterator( destroyMe );
        }
        ((FMESurfaceIterator)destroyMe).cleanUp();
        removeSurfaceIteratorReference(destroyMe);
    }

    /**
     * Each axis has its own factor; for example (2, 2, 1) doubles x and y and leaves z unchanged.
     */
    public void scale(double x, double y, double z) throws FMEException {
        synchronized( session_ ) {
            _jni_scale( x, y, z );
        }
    }

    public void rotate2D(IFMEPoint centerPoint, double degreesCCW) throws FMEException {
        synchronized( session_ ) {
            _jni_rotate2D( centerPoint, degreesCCW );
        }
    }

    public void offset(IFMEPoint offset) throws FMEException {
        synchronized( session_ ) {
            _jni_offset( offset );
        }
    }

    /**
     * Face iterators follow the same lifecycle but live in faceIteratorMap_, which is separate
     * from surface iterators.
     */
    public IFMEFaceIterator getFaceIterator() {
        FMEFaceIterator iterator = new FMEFaceIterator( session_ );
        synchronized( session_ ) {
            _jni_getFaceIterator( iterator );
        }
        iterator.setParent( this );
        synchronized( faceIteratorMap_ ) {
            faceIteratorMap_.put( iterator, iterator );
        }
        return iterator;
    }

    /**
     * Same order as destroyIterator: native destroy, then cleanUp, then removal from
     * faceIteratorMap_.
     */
    public void destroyFaceIterator(IFMEFaceIterator destroyMe) {
        synchronized( session_ ) {
            _jni_destroyFaceIterator( destroyMe );
        }
        ((FMEFaceIterator)destroyMe).cleanUp();
        removeFaceIteratorReference(destroyMe);
    }

    public void reverse() {
        synchronized( session_ ) {
            _jni_reverse();
        }
    }

    public IFMEMultiCurve getAsWireframe() {
        IFMEMultiCurve ret;
        synchronized( session_ ) {
            ret = _jni_getAsWireframe();
        }
        return ret;
    }

    /**
     * Only version 1 visitors are accepted. A visitor reporting 2 gets an FMEException whose
     * message says version 1 was expected and 2 was received, and visitCompositeSurface is never
     * called.
     */
    public void acceptSurfaceVisitor(IFMESurfaceVisitor visitor) throws FMEException {
        if( visitor.getVersion() != 1 ) {
            throw new FMEException("Incorrect visitor version for "+visitor.getClass().getName()+". Version " +
                1 + " expected. Version " + visitor.getVersion() +" received",
                1, "");
        }
        // No session lock is taken here; any native calls happen inside the visitor's own calls
        // back into this object.
        visitor.visitCompositeSurface( this );
    }

    /**
     * planeTolerance is handed unchanged to native code; Java does not check its range.
     */
    public boolean isPlanar(double planeTolerance) {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_isPlanar( planeTolerance );
        }
        return ret;
    }

    public int classicType() {
        int ret;
        synchronized( session_ ) {
            ret = _jni_classicType();
        }
        return ret;
    }

    /**
     * The two points are output parameters filled by native code rather than new objects.
     */
    public void bounds(IFMEPoint lowerLeftPoint, IFMEPoint upperRightPoint) {
        synchronized( session_ ) {
            _jni_bounds( lowerLeftPoint, upperRightPoint );
        }
    }

    public boolean is3D() {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_is3D();
        }
        return ret;
    }

    public void force2D() {
        synchronized( session_ ) {
            _jni_force2D();
        }
    }

    /**
     * defaultZ is passed to native code for use when adding a third dimension.
     */
    public void force3D(double defaultZ) {
        synchronized( session_ ) {
            _jni_force3D( defaultZ );
        }
    }


    /**
     * Computed natively on each call; nothing is cached in Java.
     */
    public double getArea() {
        double ret;
        synchronized( session_ ) {
            ret = _jni_getArea();
        }
        return ret;
    }

    /**
     * Unlike deleteNative, this also unregisters the wrapper and drops the session, making the
     * object unusable afterwards.
     */
    public void dispose() {
        // Guard against deleting the native geometry twice
        if (session_ != null && nativeHandle_ != 0) {
            if (ownsNativeObject_) {
                synchronized( session_ ) {
                _jni_delete();
                }
            }
            // The unregister step runs whether or not this wrapper owned the native object.
            session_.geometryTools().removeCompositeSurfaceReference(this);
            nativeHandle_ = 0;
            // Once this is null, any later method that synchronizes on session_ throws
            // NullPointerException.
            session_ = null;
        }
    }

    public boolean isCollection() {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_isCollection();
        }
        return ret;
    }

    /**
     * names is filled by native code rather than returned.
     */
    public void getMeasureNames(IFMEStringArray names) {
        synchronized( session_ ) {
            _jni_getMeasureNames( names );
        }
    }
    public void clearMeasures() {
        synchronized( session_ ) {
            _jni_clearMeasures();
        }
    }
    public void removeDefaultMeasure() {
        synchronized( session_ ) {
            _jni_removeDefaultMeasure();
        }
    }
    /**
     * A null measureName reaches native code unchecked.
     */
    public void removeMeasure(String measureName) {
        synchronized( session_ ) {
            _jni_removeMeasure( measureName );
        }
    }
    public void renameMeasure(String oldName, String newName) {
        synchronized( session_ ) {
            _jni_renameMeasure( oldName, newName );
        }
    }
    public boolean hasMeasures() {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_hasMeasures();
        }
        return ret;
    }
    public boolean measureExists(String measureName) {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_measureExists( measureName );
        }
        return ret;
    }
    public boolean defaultMeasureExists() {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_defaultMeasureExists();
        }
        return ret;
    }

    public void getAttributeNames(IFMEStringArray names) {
        synchronized( session_ ) {
            _jni_getAttributeNames( names );
        }
    }
    public void removeAttributes(String wildcard) {
        synchronized( session_ ) {
            _jni_removeAttributes( wildcard );
        }
    }
    /**
     * clear, wildcard and renameQuery go unchanged to native code; the copy direction is from
     * geometry into this object.
     */
    public void copyAttributesFromGeometry(IFMEGeometry geometry, boolean clear, String wildcard, String renameQuery) {
        synchronized( session_ ) {
            _jni_copyAttributesFromGeometry( geometry, clear, wildcard, renameQuery );
        }
    }
    public void copyAttributesFromFeature(IFMEFeature feature, boolean clear, String wildcard, String renameQuery) {
        synchronized( session_ ) {
            _jni_copyAttributesFromFeature( feature, clear, wildcard, renameQuery );
        }
    }
    /**
     * The only copy method here that writes out of this geometry, into the given feature.
     */
    public void copyAttributesToFeature(IFMEFeature feature, boolean clear, String wildcard, String renameQuery) {
        synchronized( session_ ) {
            _jni_copyAttributesToFeature( feature, clear, wildcard, renameQuery );
        }
    }
    /**
     * Selects attributes by an explicit names array instead of a wildcard.
     */
    public void copyAttributeListFromFeature(IFMEFeature feature, boolean clear, IFMEStringArray names, String renameQuery) {
        synchronized( session_ ) {
            _jni_copyAttributeListFromFeature( feature, clear, names, renameQuery );
        }
    }
    /**
     * Each typed getter returns whatever primitive or string the native call produces; Java does
     * no conversion.
     */
    public boolean getAttribute(String key) throws FMEException {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_getAttribute( key );
        }
        return ret;
    }
    public boolean getAttributeBoolean(String key) throws FMEException {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_getAttributeBoolean( key );
        }
        return ret;
    }
    public String getAttributeString(String key) throws FMEException {
        String ret;
        synchronized( session_ ) {
            ret = _jni_getAttributeString( key );
        }
        return ret;
    }
    public int getAttributeInt(String key) throws FMEException {
        int ret;
        synchronized( session_ ) {
            ret = _jni_getAttributeInt( key );
        }
        return ret;
    }
    public short getAttributeShort(String key) throws FMEException {
        short ret;
        synchronized( session_ ) {
            ret = _jni_getAttributeShort( key );
        }
        return ret;
    }
    public double getAttributeDouble(String key) throws FMEException {
        double ret;
        synchronized( session_ ) {
            ret = _jni_getAttributeDouble( key );
        }
        return ret;
    }
    public float getAttributeFloat(String key) throws FMEException {
        float ret;
        synchronized( session_ ) {
            ret = _jni_getAttributeFloat( key );
        }
        return ret;
    }
    public void setAttributeBoolean(String name, boolean value) {
        synchronized( session_ ) {
            _jni_setAttributeBoolean( name, value );
        }
    }
    /**
     * A null value is rejected in Java before the session lock is taken; a null name is not
     * checked here.
     */
    public void setAttributeString(String name, String value) throws NullPointerException {
        if( value == null ) {
            throw new NullPointerException( "Attribute Value is null" );
        }
        synchronized( session_ ) {
            _jni_setAttributeString( name, value );
        }
    }
    public void setAttributeInt(String name, int value) {
        synchronized( session_ ) {
            _jni_setAttributeInt( name, value );
        }
    }
    public void setAttributeShort(String name, short value) {
        synchronized( session_ ) {
            _jni_setAttributeShort( name, value );
        }
    }
    public void setAttributeDouble(String name, double value) {
        synchronized( session_ ) {
            _jni_setAttributeDouble( name, value );
        }
    }
    public void setAttributeFloat(String name, float value) {
        synchronized( session_ ) {
            _jni_setAttributeFloat( name, value );
        }
    }
    /**
     * The returned int comes directly from native code.
     */
    public int getAttributeType(String key) {
        int ret;
        synchronized( session_ ) {
            ret = _jni_getAttributeType( key );
        }
        return ret;
    }

    /**
     * Same version-1 rule as acceptSurfaceVisitor, and both dispatch to visitCompositeSurface.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
        if( visitor.getVersion() != 1 ) {
            throw new FMEException("Incorrect visitor version for "+visitor.getClass().getName()+". Version " +
                1 + " expected. Version " + visitor.getVersion() +" received",
                1, "");
        }
        visitor.visitCompositeSurface( this );
    }

    public String getName() throws FMEException {
        String ret;
        synchronized( session_ ) {
            ret = _jni_getName();
        }
        return ret;
    }
    public void setName(String value) {
        synchronized( session_ ) {
            _jni_setName( value );
        }
    }
    public void resolvePartDefaults() {
        synchronized( session_ ) {
            _jni_resolvePartDefaults();
        }
    }
    /**
     * front selects which side's appearance reference is read; setAppearanceReference and
     * deleteSide use the same flag.
     */
    public int getAppearanceReference(boolean front) throws FMEException {
        int ret;
        synchronized( session_ ) {
            ret = _jni_getAppearanceReference( front );
        }
        return ret;
    }
    public void setAppearanceReference(int appearanceReference, boolean front) throws FMEException {
        synchronized( session_ ) {
            _jni_setAppearanceReference( appearanceReference, front );
        }
    }
    public void deleteSide(boolean front) throws FMEException {
        synchronized( session_ ) {
            _jni_deleteSide( front );
        }
    }
    /**
     * planeNormal and the tolerances go unchanged to native code, which decides the result.
     */
    public boolean isInPlane(double planeResidual, FMECoord3D planeNormal, double resultTolerance) {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_isInPlane( planeResidual, planeNormal, resultTolerance );
        }
        return ret;
    }
    public void deleteName() throws FMEException {
        synchronized( session_ ) {
            _jni_deleteName();
        }
    }
    /**
     * D and plane are handed to native code, and its returned double is passed back unchanged.
     */
    public double calculateD(double D, FMECoord3D plane) {
        double ret;
        synchronized( session_ ) {
            ret = _jni_calculateD( D, plane );
        }
        return ret;
    }
    /**
     * side is a boolean that chooses between the two sides, like front above.
     */
    public boolean sideExists(boolean side) {
        boolean ret;
        synchronized( session_ ) {
            ret = _jni_sideExists( side );
        }
        return ret;
    }

    // JNI method declarations
    private native void _jni_appendPart(IFMESurface surface);
    /**
     * Each native method below backs the public method of the same name without the _jni_ prefix,
     * and each is called only while the caller holds session_'s monitor.
     */
    private native IFMESurface _jni_removeEndPart();
    private native IFMESurface _jni_getPartAt(int index);
    private native int _jni_numParts();

    /**
     * The iterator factories receive a ready-made Java wrapper to fill instead of returning a new
     * one, so the Java side controls its type and registration.
     */
    private native void _jni_getSimpleSurfaceIterator(FMESimpleSurfaceIterator simpleSurfaceIteratorRef);
    private native void _jni_destroySimpleSurfaceIterator(IFMESimpleSurfaceIterator destroyMe);
    private native void _jni_getIterator(FMESurfaceIterator surfaceIteratorRef);
    private native void _jni_destroyIterator(IFMESurfaceIterator destroyMe);
    /**
     * Transformations change the native geometry in place and return nothing.
     */
    private native void _jni_scale(double x, double y, double z);
    private native void _jni_rotate2D(IFMEPoint centerPoint, double degreesCCW);
    private native void _jni_offset(IFMEPoint offset);
    private native void _jni_getFaceIterator(FMEFaceIterator faceIteratorRef);
    private native void _jni_destroyFaceIterator(IFMEFaceIterator destroyMe);
    private native void _jni_reverse();
    private native IFMEMultiCurve _jni_getAsWireframe();
    private native boolean _jni_isPlanar(double planeTolerance);
    private native int _jni_classicType();
    private native void _jni_bounds(IFMEPoint lowerLeftPoint, IFMEPoint upperRightPoint);
    private native boolean _jni_is3D();
    private native void _jni_force2D();
    private native void _jni_force3D(double defaultZ);
    private native double _jni_getArea();
    private native boolean _jni_isCollection();
    private native void _jni_getMeasureNames(IFMEStringArray names);
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String measureName);
    private native void _jni_renameMeasure(String oldName, String newName);
    private native boolean _jni_hasMeasures();
    private native boolean _jni_measureExists(String measureName);
    private native boolean _jni_defaultMeasureExists();
    /**
     * Attribute and measure natives take plain names or wildcards; any lookup failure is reported
     * from native code, not checked in Java.
     */
    private native void _jni_getAttributeNames(IFMEStringArray names);
    private native void _jni_removeAttributes(String wildcard);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry, boolean clear, String wildcard, String renameQuery);
    private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean clear, String wildcard, String renameQuery);
    private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean clear, String wildcard, String renameQuery);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean clear, IFMEStringArray names, String renameQuery);
    private native boolean _jni_getAttribute(String key);
    private native boolean _jni_getAttributeBoolean(String key);
    private native String _jni_getAttributeString(String key);
    private native int _jni_getAttributeInt(String key);
    private native short _jni_getAttributeShort(String key);
    private native double _jni_getAttributeDouble(String key);
    private native float _jni_getAttributeFloat(String key);
    /**
     * Setter natives take key and value in the same order as their public wrappers.
     */
    private native void _jni_setAttributeBoolean(String key, boolean value);
    private native void _jni_setAttributeString(String key, String value);
    private native void _jni_setAttributeInt(String key, int value);
    private native void _jni_setAttributeShort(String key, short value);
    private native void _jni_setAttributeDouble(String key, double value);
    private native void _jni_setAttributeFloat(String key, float value);
    private native int _jni_getAttributeType(String key);
    private native String _jni_getName();
    private native void _jni_setName(String value);
    private native void _jni_resolvePartDefaults();
    private native int _jni_getAppearanceReference(boolean front);
    private native void _jni_setAppearanceReference(int appearanceReference, boolean front);
    private native void _jni_deleteSide(boolean front);
    /**
     * Plane-related natives receive FMECoord3D values directly, not IFMEPoint wrappers.
     */
    private native boolean _jni_isInPlane(double planeResidual, FMECoord3D planeNormal, double resultTolerance);
    private native void _jni_deleteName();
    private native double _jni_calculateD(double D, FMECoord3D plane);
    /**
     * Last native declaration; it backs sideExists.
     */
    private native boolean _jni_sideExists(boolean side);
}
