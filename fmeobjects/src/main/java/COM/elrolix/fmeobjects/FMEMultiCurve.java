/*
 * Wraps a native multi-curve geometry, identified by a long handle, as a Java geometry object.
 * Nearly every public method forwards to a private native method while holding the session's
 * monitor, so native calls made through one session never run at the same time. An ownership flag
 * decides whether teardown deletes the native object or only forgets the handle. Iterators created
 * by getIterator are kept in a map so that dispose can destroy any still open. After dispose or
 * deleteNative the session reference is null, so a later call that synchronizes on it throws
 * NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Only classicType, getArea, the ownership accessors and the teardown methods themselves avoid
 * touching the session, so they are the only members still usable after teardown.
 */
final class FMEMultiCurve implements IFMEMultiCurve {

    // general members
    private FMESession session_ = null;

    // handles
    private long nativeHandle_ = 0;

    // flags
    private boolean ownsNativeObject_ = true;

    // back-references
    private Map<IFMECurveIterator,IFMECurveIterator> curveIteratorMap_ = new Hashtable<IFMECurveIterator,IFMECurveIterator>(20);

    /**
     * Reads 0 once dispose or deleteNative has run; both teardown paths test for 0 so a second
     * call does nothing.
     */
    long getNativeHandle() {
	return nativeHandle_;
    }

    /**
     * The flag is read only at teardown, where it decides whether _jni_delete runs; the handle and
     * session are cleared either way.
     */
    void setOwnsNative(boolean owns) {
	ownsNativeObject_ = owns;
    }

    boolean getOwnsNative() {
	return ownsNativeObject_;
    }

    /*********************************************************************
    *                          consturctor
    **********************************************************************/
    FMEMultiCurve(FMESession session, long nativeHandle) {
	// The session must be non-null, since every native call locks on it and a null monitor throws
	// NullPointerException.
	session_= session;
	nativeHandle_ = nativeHandle;
    }

    /**
     * Leaves the session null and the handle 0, so both teardown methods treat such an instance as
     * already released.
     */
    private FMEMultiCurve() {}

    /*********************************************************************
    *                          native methods
    **********************************************************************/

    private native void _jni_delete();

    /**
     * The parameter is a plain Object because the map is keyed by the iterator itself; removing an
     * iterator that is not tracked leaves the map unchanged.
     */
    void removeCurveIteratorReference(Object curveIterator) {
	synchronized(curveIteratorMap_) {
	    curveIteratorMap_.remove(curveIterator);
	}
    }

    /**
     * Releases the native object but, unlike dispose, neither destroys tracked iterators nor calls
     * geometryTools to remove this object.
     */
    synchronized void deleteNative() {
	if (session_ != null && nativeHandle_ != 0) {
	    if (ownsNativeObject_) {
		synchronized(session_) {
		    _jni_delete();
		}
	    }
	    // Clearing both fields makes any repeat call skip the native delete.
	    nativeHandle_ = 0;
	    session_ = null;
	}
    }

    /**
     * Locks this object and then the map, so iterators cannot be added or removed while the loop
     * runs.
     */
    synchronized void disposeIterators() {
	synchronized(curveIteratorMap_) {
	    // iterate over a copy, destroyIterator() removes entries from the map
	    for (IFMECurveIterator iter : new ArrayList<IFMECurveIterator>(curveIteratorMap_.values())) {
		// destroyIterator ends in removeCurveIteratorReference, which locks the map again; Java
		// monitors are reentrant, so this thread does not block on its own lock.
		destroyIterator(iter);
	    }

	    // clear everything
	    curveIteratorMap_.clear();
	}
    }

    /*********************************************************************
    *                          public methods
    **********************************************************************/

    // JavaDoc inherited
    public void appendPart(IFMECurve curve) {
	// Ownership is dropped only after the native append returns, so if the native call throws, the
	// curve keeps its flag unchanged.
	synchronized(session_) {
	    _jni_appendPoint(curve);
	}
	// detach the curve because it becomes part of this Multicurve
	FMEUtil.setOwnsNative(curve, false);
    }

    // JavaDoc inherited
    public void appendParts(IFMEMultiCurve mcurve) {
	// A null argument is ignored here, while appendPart has no such check and passes whatever it
	// gets to native code.
	if (mcurve == null)
	    return;
	synchronized(session_) {
	    _jni_appendMultiCurve(mcurve);
	}
	// detach multicurve because it becomes part of this one
	FMEUtil.setOwnsNative(mcurve, false);
    }

    // JavaDoc inherited
    public IFMECurveIterator getIterator() {
	// The Java iterator is built first and handed to native code to be filled; it shares this
	// multicurve's session.
	FMECurveIterator newIterator = new FMECurveIterator(session_);
	synchronized(session_) {
	    _jni_getIterator(newIterator);
	}
	// Linked to this multicurve only after the native iterator exists.
	newIterator.setParent(this);

	// add the newly allocated curve iterator to a map to keep track of it
	synchronized(curveIteratorMap_) {
	    // The iterator is both key and value, so the map works as a set of live iterators for
	    // disposeIterators to walk.
	    curveIteratorMap_.put(newIterator, newIterator);
	}

	return newIterator;
    }

    /**
     * The order is native destroy, then cleanUp on the Java side, then removal from the map. The
     * cast needs an FMECurveIterator; any other implementation throws ClassCastException after the
     * native destroy has already run.
     */
    void destroyIterator(IFMECurveIterator iter)  {
	// delete curve iterator in the fme native library
	synchronized(session_) {
	    _jni_destroyIterator(iter);
	}

	// invalidate the the iterator
	((FMECurveIterator)iter).cleanUp();
	removeCurveIteratorReference(iter);
    }

    // JavaDoc inherited
    public IFMECurve getCurveAt(int index) {
	// Unlike removeLastCurve, the returned curve's ownership flag is not changed here.
	IFMECurve result;
	synchronized(session_) {
	    result = _jni_getCurveAt(index);
	}
	//Don't set OwnsNative as this is a subgeometry of the multicurve
	return result;
    }
    // JavaDoc inherited
    public int numCurves() {
	int result;
	synchronized(session_) {
	    result = _jni_numCurves();
	}
	return result;
    }
    // JavaDoc inherited
    public IFMECurve removeLastCurve() {
	// The result goes to FMEUtil.setOwnsNative with true once the session lock is released.
	IFMECurve result;
	synchronized(session_) {
	    result = _jni_removeLastCurve();
	}
	// detach curve from the multicurve because it becomes the responsibility
	// of the application
	FMEUtil.setOwnsNative(result, true);
	return result;
    }

    // JavaDoc inherited
    public void scale(double scalex, double scaley, double scalez) throws FMEException {
	// Each axis has its own factor, for example 2, 2, 1 doubles x and y and leaves z as it is.
	synchronized(session_) {
	    _jni_scale(scalex, scaley, scalez);
	}
    }
    // JavaDoc inherited
    public void rotate2D(IFMEPoint center, double angle) throws FMEException {
	// The angle and centre are passed straight to native code; no unit or range is checked here.
	synchronized(session_) {
	    _jni_rotate2D(center, angle);
	}
    }
    // JavaDoc inherited
    public void offset(IFMEPoint offset) throws FMEException {
	synchronized(session_) {
	    _jni_offset(offset);
	}
    }
    // JavaDoc inherited
    public int classicType() {
	// A constant with no native call, so it still answers after dispose.
	return FMETypes.FME_GEOM_AGGREGATE;
    }
    // JavaDoc inherited
    public void bounds(IFMEPoint min, IFMEPoint max) {
	// min and max are output arguments that the native call fills in.
	synchronized(session_) {
	    _jni_bounds(min,max);
	}
    }
    // JavaDoc inherited
    public boolean is3D() {
	boolean result;
	synchronized(session_) {
	    result = _jni_is3D();
	}
	return  result;
    }
    // JavaDoc inherited
    public void force2D() {
	synchronized(session_) {
	    _jni_force2D();
	}
    }
    // JavaDoc inherited
    public void force3D(double zval) {
	synchronized(session_) {
	    _jni_force3D(zval);
	}
    }
    // JavaDoc inherited
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
	// Only visitor version 1 is accepted. A visitor that reports 2 gets an FMEException whose
	// message reads "... Version 1 expected. Version 2 received". A null visitor throws
	// NullPointerException here.
	if (visitor.getVersion() != 1) {
	    throw new FMEException("Incorrect visitor version for "
	                           + visitor.getClass().getName()
				   + ". Version "
				   + 1
				   + " expected. Version "
				   + visitor.getVersion()
				   + " received",
				   1,
				   "");
	}
	// Double dispatch: the visitor receives this object through its multi-curve callback.
	visitor.visitMultiCurve(this);
    }
    // JavaDoc inherited
    public double getArea() {
	// Returns 0.0 without asking native code.
	return 0.0;
    }

    // JavaDoc inherited
    public void dispose() {
	// Only do this if the object hasn't been deleted already and it's valid
	if (session_ != null && nativeHandle_ != 0) {
	    // The second null check repeats the one in the outer condition.
	    if (ownsNativeObject_ && session_ != null ) {
		synchronized(session_) {
		    _jni_delete();
		}
	    }
	    // Iterators are destroyed while the session is still set, because destroyIterator locks on
	    // the session; clearing it first would make every destroy throw.
	    disposeIterators();
	    //remove reference from parent
	    session_.geometryTools().removeMultiCurveReference(this);

	    // Cleared last, after geometryTools has been reached through the session that is about to
	    // be dropped.
	    nativeHandle_ = 0;
	    session_ = null;
	}
    }

    // JavaDoc inherited
    public boolean isCollection() {
	boolean result;
	// Answered by native code rather than fixed in Java.
	synchronized(session_) {
	    result = _jni_isCollection();
	}
	return result;
    }

    // JavaDoc inherited
    public void getMeasureNames(IFMEStringArray names) {
	// names is an output array that the native call fills with this geometry's measure names.
	synchronized(session_) {
	    _jni_getMeasureNames(names);
	}
    }
    // JavaDoc inherited
    public void clearMeasures() {
	synchronized(session_) {
	    _jni_clearMeasures();
	}
    }
    // JavaDoc inherited
    public void removeDefaultMeasure() {
	synchronized(session_) {
	    _jni_removeDefaultMeasure();
	}
    }
    // JavaDoc inherited
    public void removeMeasure(String name) {
	// The name goes to native code unchecked; a null or unknown name is left to native code.
	synchronized(session_) {
	    _jni_removeMeasure(name);
	}
    }
    // JavaDoc inherited
    public void renameMeasure(String origName, String newName) {
	synchronized(session_) {
	    _jni_renameMeasure(origName, newName);
	}
    }
    // JavaDoc inherited
    public boolean hasMeasures() {
	boolean result;
	synchronized(session_) {
	    result = _jni_hasMeasures();
	}
	return result;
    }
    // JavaDoc inherited
    public boolean measureExists(String name) {
	boolean result;
	synchronized(session_) {
	    result = _jni_measureExists(name);
	}
	return result;
    }
    // JavaDoc inherited
    public boolean defaultMeasureExists() {
	boolean result;
	synchronized(session_) {
	    result = _jni_defaultMeasureExists();
	}
	return result;
    }

    // JavaDoc inherited
    public void getAttributeNames(IFMEStringArray array) {
	// array is an output filled by native code with the attribute names.
	synchronized(session_) {
	    _jni_getAttributeNames(array);
	}
    }
    // JavaDoc inherited
    public void removeAttributes(String nameOrPattern) {
	synchronized(session_) {
	    _jni_removeAttributes(nameOrPattern);
	}
    }
    // JavaDoc inherited
    public void copyAttributesFromGeometry(IFMEGeometry geometry,boolean overwrite,
	String namesOrPatterns, String namesToExclude) {
	synchronized(session_) {
	    // overwrite, the patterns and the exclusion list are passed on unchanged; matching them
	    // against names happens in native code.
	    _jni_copyAttributesFromGeometry(geometry, overwrite, namesOrPatterns,namesToExclude);
	}
    }
    // JavaDoc inherited
    public void copyAttributesFromFeature(IFMEFeature feature, boolean overwrite,
	String namesOrPatterns, String namesToExclude) {
	synchronized(session_) {
	    _jni_copyAttributesFromFeature(feature, overwrite, namesOrPatterns,namesToExclude);
	}
    }

    // JavaDoc inherited
    public void copyAttributesToFeature(IFMEFeature feature, boolean overwrite,
					    String namesOrPatterns,String namesToExclude) {
	synchronized(session_) {
	    _jni_copyAttributesToFeature(feature, overwrite, namesOrPatterns,namesToExclude);
	}
    }

    // JavaDoc inherited
    public void copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite,
	IFMEStringArray array, String namesToExclude) {
	synchronized(session_) {
	    // Takes the names to copy as an array instead of a pattern string.
	    _jni_copyAttributeListFromFeature(feature, overwrite, array, namesToExclude);
	}
    }

    // JavaDoc inherited
    public boolean getAttribute(String name) throws FMEException {
	boolean result;
	synchronized(session_) {
	    // Returns the native boolean result directly; the typed getters below can throw
	    // FMEException on the same lock path.
	    result = _jni_getAttribute(name);
	}
	return result;
    }
    // JavaDoc inherited
    public boolean getAttributeBoolean(String name) throws FMEException {
	boolean result;
	synchronized(session_) {
	    result = _jni_getAttributeBoolean(name);
	}
	return result;
    }
    // JavaDoc inherited
    public String getAttributeString(String name) throws FMEException {
	String result;
	synchronized(session_) {
	    result = _jni_getAttributeString(name);
	}
	return result;
    }
    // JavaDoc inherited
    public int getAttributeInt(String name) throws FMEException {
	int result;
	synchronized(session_) {
	    result = _jni_getAttributeInt(name);
	}
	return result;
    }
    // JavaDoc inherited
    public short getAttributeShort(String name) throws FMEException {
	short result;
	synchronized(session_) {
	    result = _jni_getAttributeShort(name);
	}
	return result;
    }
    // JavaDoc inherited
    public double getAttributeDouble(String name) throws FMEException {
	double result;
	synchronized(session_) {
	    result = _jni_getAttributeDouble(name);
	}
	return result;
    }
    // JavaDoc inherited
    public float getAttributeFloat(String name) throws FMEException {
	float result;
	synchronized(session_) {
	    result = _jni_getAttributeFloat(name);
	}
	return result;
    }
    // JavaDoc inherited
    public void setAttributeBoolean(String name,boolean value) {
	synchronized(session_) {
	    _jni_setAttributeBoolean(name, value);
	}
    }
    // JavaDoc inherited
    public void setAttributeString(String name, String value) throws NullPointerException {
	// A null value is rejected before the lock is taken, so native code never gets a null value; a
	// null name is not checked.
	if (value == null)
	    throw new NullPointerException("Attribute Value is null");
	synchronized(session_) {
	    _jni_setAttributeString(name, value);
	}
    }
    // JavaDoc inherited
    public void setAttributeInt(String name, int value) {
	synchronized(session_) {
	    _jni_setAttributeInt(name, value);
	}
    }
    // JavaDoc inherited
    public void setAttributeShort(String name, short value) {
	synchronized(session_) {
	    _jni_setAttributeShort(name, value);
	}
    }
    // JavaDoc inherited
    public void setAttributeDouble(String name, double value) {
	synchronized(session_) {
	    _jni_setAttributeDouble(name, value);
	}
    }
    // JavaDoc inherited
    public void setAttributeFloat(String name, float value) {
	synchronized(session_) {
	    _jni_setAttributeFloat(name, value);
	}
    }
    // JavaDoc inherited
    public int getAttributeType(String name) {
	// Returns the native type code without interpreting it.
	int result;
	synchronized(session_) {
	    result = _jni_getAttributeType(name);
	}
	return result;
    }

    // JavaDoc inherited
    public String getName() throws FMEException {
	// May throw FMEException, while setName does not declare any.
	String result;
	synchronized(session_) {
	    result = _jni_getName();
	}
	return result;
    }
    // JavaDoc inherited
    public void setName(String name) {
	synchronized(session_) {
	    _jni_setName(name);
	}
    }
    // JavaDoc inherited
    public void deleteName() throws FMEException {
	// Declares FMEException, like getName.
	synchronized(session_) {
	    _jni_deleteName();
	}
    }
    /*********************************************************************
    *                          private methods
    **********************************************************************/
    private native void _jni_appendPoint(IFMECurve curve);
    /**
     * Every call to these natives in this class is made from the wrappers above while the session
     * monitor is held.
     */
    private native void _jni_appendMultiCurve(IFMEMultiCurve mcurve);
    private native void _jni_getIterator(IFMECurveIterator iter);
    private native void _jni_destroyIterator(IFMECurveIterator iter);
    private native IFMECurve _jni_getCurveAt(int pos);
    private native int _jni_numCurves();
    private native IFMECurve _jni_removeLastCurve();

    /**
     * Geometry changes act on the native object in place; no new Java object is returned.
     */
    private native void _jni_scale(double scalex, double scaley, double scalez);
    private native void _jni_rotate2D(IFMEPoint center,double angle);
    private native void _jni_offset(IFMEPoint offset);
    private native void _jni_bounds(IFMEPoint min, IFMEPoint max);
    private native boolean _jni_is3D();
    private native void _jni_force2D();
    private native void _jni_force3D(double zval);

    private native boolean _jni_isCollection();

    /**
     * Measure queries and edits, each wrapped by one public method above.
     */
    private native boolean _jni_hasMeasures();
    private native boolean _jni_measureExists(String name);
    private native boolean _jni_defaultMeasureExists();
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String name);
    private native void _jni_renameMeasure(String oldName, String newName);
    private native void _jni_getMeasureNames(IFMEStringArray array);
    private native void _jni_getAttributeNames(IFMEStringArray array);
    private native void _jni_removeAttributes(String nameOrPattern);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry,boolean overwrite, String namesOrPatterns,String namesToExclude);
    private native void _jni_copyAttributesFromFeature(IFMEFeature feature,boolean overwrite, String namesOrPatterns,String namesToExclude);
    private native void _jni_copyAttributesToFeature(IFMEFeature feature,boolean overwrite, String namesOrPatterns,String namesToExclude);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature,boolean overwrite, IFMEStringArray names,String namesToExclude);

    /**
     * Typed attribute getters; each public wrapper returns the value it gets here unchanged.
     */
    private native boolean _jni_getAttribute(String attrName);
    private native boolean _jni_getAttributeBoolean(String attrName);
    private native String _jni_getAttributeString(String attrName);
    private native int _jni_getAttributeInt(String attrName);
    private native short _jni_getAttributeShort(String attrName);
    private native double _jni_getAttributeDouble(String attrName);
    private native float _jni_getAttributeFloat(String attrName);
    private native void _jni_setAttributeBoolean(String attrName,boolean value);
    private native void _jni_setAttributeString(String attrName,String value);
    private native void _jni_setAttributeInt(String attrName,int value);
    private native void _jni_setAttributeShort(String attrName,short value);
    private native void _jni_setAttributeDouble(String attrName,double value);
    private native void _jni_setAttributeFloat(String attrName,float value);
    private native int _jni_getAttributeType(String attrName);

    /**
     * Name access, wrapped by getName, setName and deleteName.
     */
    private native String _jni_getName();
    private native void _jni_setName(String name);
    private native void _jni_deleteName();
}
