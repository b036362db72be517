package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * The FMEFace class was designed to provide Core functions for Face objects.
 * The FMEFace system is an internal representation. The FMEFace class is not
 * intended for public use.
 *
 *
 * @see IFMEFace
 *
 */
 
public class FMEFace implements IFMEFace {


    // - handle to the corresponding native object 
    private long  nativeHandle_ = 0;
    /**
     * Every native call below locks on this session; dispose() sets it to null, so any later call
     * throws NullPointerException.
     */
    private FMESession  session_ = null;
    
    // - indicates whether the native object is owned by this object. 
    // - the default value is 'true' 
    private boolean ownsNativeObject_ = true;
    
    // - map of iterators for the face. Used for disposing iterators 
    private Map faceIteratorMap_ = 
            new Hashtable(5);
    
    /**
     *
     * Returns the native handle.
     * @return nativeHandle
     */
    long getNativeHandle() {
        return nativeHandle_;
    }
    
    /**
     *
     * Sets the native handle.
     * @param hNative the native object handle.
     * @precondition the native handle is valid.
     */
    void setNativeHandle(long hNative) {
        // Frees the handle this object held before, if it owned one. Nothing is freed while
        // session_ is still null, so the constructor must set session_ first.
        deleteNative();
        nativeHandle_ = hNative;
        // A handle passed in here is always owned, whatever the flag was before, so deleteNative()
        // and dispose() will free it.
        setOwnsNative(true);
    }
    
    /**
     *
     * Sets the ownsNative flag for this object.
     * Values should be set carefully to avoid access violations.
     * @param value <code>boolean</code> to tell if native object deletion should be allowed.
     */
    void setOwnsNative(boolean value) {
        // With false, deleteNative() and dispose() only zero the handle and leave the native
        // object alive for its other owner.
        ownsNativeObject_ = value;
    }
    
    /**
     *
     * Returns the ownsNative flag.
     * @return <code>boolean</code> value of the ownsNative flag
     * @see #setOwnsNative
     */
    boolean getOwnsNative() {
        return ownsNativeObject_;
    }
    
     /**
     * This method removes an iterator reference from face object that originates the iterator.
     *
     * @param obj - object that represents the iterator
     */
    void removeFaceIteratorReference(Object obj) {
        
        // The map is locked explicitly so that removal cannot interleave with the copy-and-destroy
        // pass in disposeIterators().
        synchronized(faceIteratorMap_) {
            faceIteratorMap_.remove(obj);
        }
    }
    
    /**
     * This method disposes the iterators of a face object. Note that this is a synchronous call.
     */
    synchronized void disposeIterators() {
        // Lock order is this object, then the map, then the session (inside destroyFaceIterator).
        // No other path here holds the session while it waits for the map.
        synchronized(faceIteratorMap_) {
            // copy, since destroying an iterator removes it from the map
            Collection values = new ArrayList(faceIteratorMap_.values());
            Iterator iter = values.iterator();
            while(iter.hasNext()) {
                IFMEFaceIterator nextItem = (IFMEFaceIterator)iter.next();
                // Each call frees the native iterator, runs cleanUp and removes the entry from the
                // map. That is why the loop walks the copy and not the live values.
                destroyFaceIterator(nextItem);
            }
            values = null;
            iter = null;
            
            // The map ends up empty even if an entry was not removed during the loop.
            faceIteratorMap_.clear();
        }
    }
    
    /**
     *
     * FMEFace Constructor.
     * @param parent <code>FMESession</code> parent of this object
     * @param hNative valid native handle
     * @precondition the native handle is valid.
     */
    FMEFace(FMESession parent, long hNative) {
        // Must come before setNativeHandle: deleteNative() returns at once while session_ is null,
        // and the handle starts at 0, so nothing is freed here.
        session_ = parent;
        
        setNativeHandle(hNative);
    }
    
    
    /**
     *
     * FMEFace Constructor.
     * @param parent <code>FMESession</code> parent of this object
     * @param face the face object to clone.
     */
    FMEFace(FMESession parent, IFMEFace face) {
        session_ = parent;
        
        // The copy is made on the native side under the session lock, the same way every other
        // native call is guarded.
        synchronized (session_) {
            _jni_initialize(face);
        }
        // The clone always owns its native object, so dispose() will free it.
        ownsNativeObject_ = true;
        
    }

    /**
     * Leaves session_ null, so any method that locks on the session throws NullPointerException on
     * such an instance.
     */
    private FMEFace() {}
    private native void _jni_initialize(IFMEFace face);
    
    private native void _jni_delete();
    
    /**
     * Releases only the native side. Unlike dispose(), it keeps session_ and does not unregister
     * from the geometry tools. A later call is a no-op because the handle is then 0.
     */
    synchronized void deleteNative() {
        // A null session means dispose() has already run, so there is nothing left to free.
        if (session_ == null) {
            return;
        }
        if (nativeHandle_ != 0) {
            // A handle that is not owned belongs to another native object. It is dropped here
            // without being deleted.
            if (ownsNativeObject_) {
                
                synchronized (session_) {
                    _jni_delete();
                }
            
            }
            
            nativeHandle_ = 0;
        }
    }
    
    /**
     *
     * Returns the classic type.
     * @return classic type
     */
    public int classicType() {
        // Pattern used by every accessor: the native call runs under the session lock and the
        // value is returned after the lock is released.
        int result;
        synchronized (session_) {
            result = _jni_classicType();
        }    
        return result;
    }
    private native int _jni_classicType();
    
    /**
     *
     * Returns whether the face is 3D.
     * @return <code>true</code> if the face is 3D, <code>false</code> otherwise.
     */
    public boolean is3D() {
        boolean result;
        synchronized (session_) {
            result = _jni_is3D();
        }    
        return result;
    }
    private native boolean _jni_is3D();
    
    /**
     *
     * Returns the area.
     * @return <code>double</code> area
     */
    public double getArea() {
        double result;
        synchronized (session_) {
            result = _jni_getArea();
        }    
        return result;
    }
    private native double _jni_getArea();
    
    /**
     *
     * Scales the Face.
     * @param dXFactor <code>double</code> X scaling factor.
     * @param dYFactor <code>double</code> Y scaling factor.
     * @param dZFactor <code>double</code> Z scaling factor.
     * @see IFMESurfaceVisitor
     * @throws FMEException FME foundation exception.
     */
    public void scale(double dXFactor, double dYFactor, double dZFactor) throws FMEException {
        synchronized (session_) {
            _jni_scale(dXFactor, dYFactor, dZFactor);
        }    
    }
    private native void _jni_scale(double dXFactor, double dYFactor, double dZFactor);
    
    /**
     *
     * Forces the Face into 2D.
     * @see IFMESurfaceVisitor
     */
    public void force2D() {
        synchronized (session_) {
            _jni_force2D();
        }    
    }
    private native void _jni_force2D();
    
    /**
     *
     * Forces the Face into 3D.
     * @param dZ <code>double</code> Z value
     * @see IFMESurfaceVisitor
     */
    public void force3D(double dZ) {
        synchronized (session_) {
            _jni_force3D(dZ);
        }    
    }
    private native void _jni_force3D(double dZ);
    
    /**
     *
     * Gets the geometry class.
     * @return int value of the geometry class constant for a face.
     * @see FMEConstants
     */
    public int getGeometryClass() {
        // Fixed value, with no native call and no session lock, so this still answers after
        // dispose().
        return FMETypes.IFMEFACE;   
    }
    
    /**
     *
     * Returns whether the geometry has measures.
     * @return <code>true</code> if the geometry has measures, <code>false</code> otherwise.
     */
    public boolean hasMeasures() {
        boolean result;
        synchronized (session_) {
            result = _jni_hasMeasures();
        }    
        return result;
    }
    private native boolean _jni_hasMeasures();
    
    /**
     *
     * Returns the number of parts.
     * @return <code>int</code> for the number of parts.
     */
    public int numParts() {
        int result;
        synchronized (session_) {
            result = _jni_numParts();
        }    
        return result;
    }
    private native int _jni_numParts();
    
    /**
     *
     * Disposes the instance and releases resources held by it.
     * If dispose is called more than once, subsequent calls
     * will be ignored. After this method is call, attempts to 
     * call other methods on this object will result in a 
     * null reference exception.
     */
    public void dispose() {
        // Repeated calls stop here because the first completed call nulls session_.
        if (session_ == null) {
            return;
        }
        // With a zero handle, for example after deleteNative(), the call changes nothing and the
        // face stays registered.
        if (nativeHandle_ != 0) {
            if (ownsNativeObject_) {
                synchronized (session_) {
                    _jni_delete();
                }
            }
            // Must run before session_ is cleared, because the registry is reached through the
            // session.
            session_.geometryTools().removeFaceReference(this);
            nativeHandle_ = 0;
            // After this, deleteNative() and dispose() are no-ops and every session-locked method
            // throws NullPointerException.
            session_ = null;
        }
    }
    
    /**
     *
     * Returns whether the geometry is a collection.
     * @return <code>true</code> if the geometry is a collection, <code>false</code> otherwise.
     */
    public boolean isCollection() {
        boolean result;
        synchronized (session_) {
            result = _jni_isCollection();
        }    
        return result;
    }
    private native boolean _jni_isCollection();
    
    /**
     *
     * Gets the measure names.
     * @param stringArray an <code>IFMEStringArray</code> to store measure names
     * @see IFMESurfaceVisitor
     */
    public void getMeasureNames(IFMEStringArray stringArray) {
        synchronized (session_) {
            _jni_getMeasureNames(stringArray);
        }    
    }
    private native void _jni_getMeasureNames(IFMEStringArray stringArray);
    
    /**
     *
     * Clears all measures.
     * @see IFMESurfaceVisitor
     */
    public void clearMeasures() {
        synchronized (session_) {
            _jni_clearMeasures();
        }    
    }
    private native void _jni_clearMeasures();
    
    /**
     *
     * Removes the default measure.
     * @see IFMESurfaceVisitor
     */
    public void removeDefaultMeasure() {
        synchronized (session_) {
            _jni_removeDefaultMeasure();
        }    
    }
    private native void _jni_removeDefaultMeasure();
    
    /**
     *
     * Removes a measure.
     * @param sName <code>String</code> name of the measure to remove.
     * @see IFMESurfaceVisitor
     * @precondition the measure exists
     */
    public void removeMeasure(String sName) {
        synchronized (session_) {
            _jni_removeMeasure(sName);
        }    
    }
    private native void _jni_removeMeasure(String sName);
    
    /**
     *
     * Renames a measure.
     * @param sOldName <code>String</code> name of the measure to rename.
     * @param sNewName <code>String</code> to rename with
     * @see IFMESurfaceVisitor
     * @precondition the measure sOldName exists
     */
    public void renameMeasure(String sOldName, String sNewName) {
        synchronized (session_) {
            _jni_renameMeasure(sOldName, sNewName);
        }    
    }
    private native void _jni_renameMeasure(String sOldName, String sNewName);
    
    /**
     *
     * Returns whether the default measure exists.
     * @return <code>true</code> if the default measure exists, <code>false</code> otherwise.
     * @see IFMESurfaceVisitor
     */
    public boolean defaultMeasureExists() {
        boolean result;
        synchronized (session_) {
            result = _jni_defaultMeasureExists();
        }    
        return result;
    }
    private native boolean _jni_defaultMeasureExists();
    
    /**
     *
     * Sets a double attribute.
     * @param sName <code>String</code> name of the attribute
     * @param dValue <code>double</code> value of the attribute
     * @see IFMESurfaceVisitor
     */
    public void setAttributeDouble(String sName, double dValue) {
        synchronized (session_) {
            _jni_setAttributeDouble(sName, dValue);
        }    
    }
    private native void _jni_setAttributeDouble(String sName, double dValue);
    
    /**
     *
     * Sets a float attribute.
     * @param sName <code>String</code> name of the attribute
     * @param fValue <code>float</code> value of the attribute
     * @see IFMESurfaceVisitor
     */
    public void setAttributeFloat(String sName, float fValue) {
        synchronized (session_) {
            _jni_setAttributeFloat(sName, fValue);
        }    
    }
    private native void _jni_setAttributeFloat(String sName, float fValue);
    
    /**
     *
     * Copies the attributes from another geometry.
     * @param pGeom <code>IFMEGeometry</code> source geometry
     * @param bRemoveAll <code>boolean</code> value indicating whether to remove existing attributes.
     * @param sPrimaryPrefix <code>String</code> the attribute prefix to replace.
     * @param sReplacement <code>String</code> value to replace sPrimaryPrefix with.
     * @see IFMESurfaceVisitor
     */
    public void copyAttributesFromGeometry(IFMEGeometry pGeom, boolean bRemoveAll, String sPrimaryPrefix, String sReplacement) {
        
        synchronized (session_) {
            _jni_copyAttributesFromGeometry(pGeom, bRemoveAll, sPrimaryPrefix, sReplacement);
        }    
    }
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry pGeom, boolean bRemoveAll, String sPrimaryPrefix, String sReplacement);
    
    /**
     *
     * Accepts a geometry visitor.
     * @param visitor <code>IFMEGeometryVisitor</code>
     * @see  #getGeometryClass
     * @see  IFMEGeometryVisitor
     * @throws FMEException FME foundation exception.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
        // Only version 1 visitors are accepted. A version 2 visitor gets "Incorrect visitor
        // version for <class>. Version 1 expected. Version 2 received".
        if (visitor.getVersion() != 1) {
            String sErr = "Incorrect visitor version for "+ visitor.getClass().getName() +
                          ". Version " + 1 +
                          " expected. Version " + visitor.getVersion() + " received";

            throw new FMEException(sErr, 1, "");    
        }    
        // The version check runs before any callback, so a rejected visitor never sees this face.
        visitor.visitFace(this);
    }
    
    /**
     *
     * Bounds the Face.
     * @param min <code>IFMEPoint</code> to store minimum coordinate
     * @param max <code>IFMEPoint</code> to store maximum coordinate
     */
    public void bounds(IFMEPoint min, IFMEPoint max) {
        synchronized (session_) {
            _jni_bounds(min, max);
        }    
    }
    private native void _jni_bounds(IFMEPoint min, IFMEPoint max);
    
    /**
     *
     * Returns a string attribute.
     * @param sName <code>String</code> name of the attribute
     * @return <code>String</code> value of the attribute
     * @throws FMEException FME foundation exception.
     * @precondition the attribute sName exists
     */
    public String getAttributeString(String sName) throws FMEException {
        String result;
        synchronized (session_) {
            result = _jni_getAttributeString(sName);
        }    
        return result;
    }
    private native String _jni_getAttributeString(String sName);
    
    /**
     *
     * Returns an integer attribute.
     * @param sName <code>String</code> name of the attribute
     * @return <code>int</code> value of the attribute
     * @throws FMEException FME foundation exception.
     * @precondition the attribute sName exists
     */
    public int getAttributeInt(String sName) throws FMEException {
        int result;
        synchronized (session_) {
            result = _jni_getAttributeInt(sName);
        }    
        return result;
    }
    private native int _jni_getAttributeInt(String sName);
    
    /**
     *
     * Returns a short attribute.
     * @param sName <code>String</code> name of the attribute
     * @return <code>short</code> value of the attribute
     * @throws FMEException FME foundation exception.
     * @precondition the attribute sName exists
     */
    public short getAttributeShort(String sName) throws FMEException {
        short result;
        synchronized (session_) {
            result = _jni_getAttributeShort(sName);
        }    
        return result;
    }
    private native short _jni_getAttributeShort(String sName);
    
    /*
     * Returns a boolean attribute.
     * @param sName <code>String</code> name of the attribute
     * @return <code>boolean</code> value of the attribute
     * @throws FMEException FME foundation exception.
     * @precondition the attribute sName exists
     */
    public boolean getAttribute(String sName) throws FMEException {
        boolean result;
        synchronized (session_) {
            result = _jni_getAttribute(sName);
        }    
        return result;
    }
    private native boolean _jni_getAttribute(String sName);
    
    /**
     *
     * Returns a boolean attribute.
     * @param sName <code>String</code> name of the attribute
     * @return <code>boolean</code> value of the attribute
     * @throws FMEException FME foundation exception.
     * @precondition the attribute sName exists
     */
    public boolean getAttributeBoolean(String sName) throws FMEException {
        boolean result;
        synchronized (session_) {
            result = _jni_getAttributeBoolean(sName);
        }    
        return result;
    }
    private native boolean _jni_getAttributeBoolean(String sName);
    
    /**
     *
     * Returns a float attribute.
     * @param sName <code>String</code> name of the attribute
     * @return <code>float</code> value of the attribute
     * @throws FMEException FME foundation exception.
     * @precondition the attribute sName exists
     */
    public float getAttributeFloat(String sName) throws FMEException {
        float result;
        synchronized (session_) {
            result = _jni_getAttributeFloat(sName);
        }    
        return result;
    }
    private native float _jni_getAttributeFloat(String sName);
    
    /**
     *
     * Removes attributes based on a query.
     * @param sQuery <code>String</code> query used to remove attributes.
     * @see IFMESurfaceVisitor
     */
    public void removeAttributes(String sQuery) {
        synchronized (session_) {
            _jni_removeAttributes(sQuery);
        }    
    }
    private native void _jni_removeAttributes(String sQuery);
    
    /**
     *
     * Returns a double attribute.
     * @param sName <code>String</code> name of the attribute
     * @return <code>double</code> value of the attribute
     * @throws FMEException FME foundation exception.
     * @precondition the attribute sName exists
     */
    public double getAttributeDouble(String sName) throws FMEException {
        double result;
        synchronized (session_) {
            result = _jni_getAttributeDouble(sName);
        }    
        return result;
    }
    private native double _jni_getAttributeDouble(String sName);
    
    /**
     *
     * Sets an integer attribute.
     * @param sName <code>String</code> name of the attribute
     * @param iValue <code>int</code> value of the attribute
     */
    public void setAttributeInt(String sName, int iValue) {
        synchronized (session_) {
            _jni_setAttributeInt(sName, iValue);
        }    
    }
    private native void _jni_setAttributeInt(String sName, int iValue);
    
    /**
     *
     * Sets a boolean attribute.
     * @param sName <code>String</code> name of the attribute
     * @param bValue <code>boolean</code> value of the attribute
     */
    public void setAttributeBoolean(String sName, boolean bValue) {
        synchronized (session_) {
            _jni_setAttributeBoolean(sName, bValue);
        }    
    }
    private native void _jni_setAttributeBoolean(String sName, boolean bValue);
    
    /**
     *
     * Sets a string attribute.
     * @param sName <code>String</code> name of the attribute
     * @param sValue <code>String</code> value of the attribute
     * @throws java.lang.NullPointerException if the sValue parameter is null
     */
    public void setAttributeString(String sName, String sValue) throws java.lang.NullPointerException {
        // Checked before the session lock is taken. A null sName is not checked here.
        if (sValue == null)
            throw new NullPointerException("Attribute Value is null");
        
        synchronized (session_) {
            _jni_setAttributeString(sName, sValue);
        }    
    }
    private native void _jni_setAttributeString(String sName, String sValue);
    
    /**
     *
     * Sets a short attribute.
     * @param sName <code>String</code> name of the attribute
     * @param sValue <code>short</code> value of the attribute
     */
    public void setAttributeShort(String sName, short sValue) {
        synchronized (session_) {
            _jni_setAttributeShort(sName, sValue);
        }    
    }
    private native void _jni_setAttributeShort(String sName, short sValue);
    
    /**
     *
     * Gets the attribute names.
     * @param destArray an <code>IFMEStringArray</code> to store attribute names.
     */
    public void getAttributeNames(IFMEStringArray destArray) {
        synchronized (session_) {
            _jni_getAttributeNames(destArray);
        }    
    }
    private native void _jni_getAttributeNames(IFMEStringArray destArray);
    
    /**
     *
     * Gets the attribute type.
     * @param sName <code>String</code> name of the attribute
     * @return attribute type
     * @see FMEConstants
     */
    public int getAttributeType(String sName) {
        int result;
        synchronized (session_) {
            result = _jni_getAttributeType(sName);
        }    
        return result;
    }
    private native int _jni_getAttributeType(String sName);
    
    /**
     *
     * Returns whether the measure exists.
     * @param sName <code>String</code> name of the measure
     * @return <code>true</code> if the measure exists, <code>false</code> otherwise.
     */
    public boolean measureExists(String sName) {
        boolean result;
        synchronized (session_) {
            result = _jni_measureExists(sName);
        }    
        return result;
    }
    private native boolean _jni_measureExists(String sName);
    
    /**
     *
     * Returns the face as a multicurve.
     * @return <code>IFMEMultiCurve</code>
     */
    public IFMEMultiCurve getAsWireframe() {
        IFMEMultiCurve result;
        synchronized (session_) {
            result = _jni_getAsWireframe();
        }    
        return result;
    }

    private native IFMEMultiCurve _jni_getAsWireframe();
    
    /**
     *
     * Accepts a surface visitor.
     * @param pVisitor <code>IFMESurfaceVisitor</code>
     * @see #acceptGeometryVisitor
     * @see  #getGeometryClass
     * @see  IFMESurfaceVisitor
     * @throws FMEException FME foundation exception.
     */
    public void acceptSurfaceVisitor(IFMESurfaceVisitor pVisitor) throws FMEException {
        // Same version rule as acceptGeometryVisitor: anything other than 1 throws before
        // visitFace is called.
        if (pVisitor.getVersion() != 1) {
            String sErr = "Incorrect visitor version for "+ pVisitor.getClass().getName() +
                          ". Version " + 1 +
                          " expected. Version " + pVisitor.getVersion() + " received";

            throw new FMEException(sErr, 1, "");    
        }
        pVisitor.visitFace(this);
    }
    
    /**
     *
     * Copies the attributes from a feature.
     * @param pFeature <code>IFMEFeature</code> source feature
     * @param bRemoveAll <code>boolean</code> value indicating whether to remove existing attributes.
     * @param sPrimaryPrefix <code>String</code> the attribute prefix to replace
     * @param sReplacement <code>String</code> value to replace sPrimaryPrefix with
     * @see IFMESurfaceVisitor
     */
    public void copyAttributesFromFeature(IFMEFeature pFeature, boolean bRemoveAll, String sPrimaryPrefix, String sReplacement) {
        
        synchronized (session_) {
            _jni_copyAttributesFromFeature(pFeature, bRemoveAll, sPrimaryPrefix, sReplacement);
        }    
    }
    private native void _jni_copyAttributesFromFeature(IFMEFeature pFeature, boolean bRemoveAll, String sPrimaryPrefix, String sReplacement);
    
    /**
     *
     * Copies the attributes to a feature.
     * @param pFeature <code>IFMEFeature</code> destination feature
     * @param bRemoveAll <code>boolean</code> value indicating whether to remove all feature attributes
     * @param sPrimaryPrefix <code>String</code> the attribute prefix to replace
     * @param sReplacement <code>String</code> value to replace sPrimaryPrefix with
     */
    public void copyAttributesToFeature(IFMEFeature pFeature, boolean bRemoveAll, String sPrimaryPrefix, String sReplacement) {
        
        synchronized (session_) {
            _jni_copyAttributesToFeature(pFeature, bRemoveAll, sPrimaryPrefix, sReplacement);
        }    
    }
    private native void _jni_copyAttributesToFeature(IFMEFeature pFeature, boolean bRemoveAll, String sPrimaryPrefix, String sReplacement);
    
    /**
     *
     * Copies the attributes from a feature.
     * @param pFeature <code>IFMEFeature</code> source feature
     * @param bRemoveAll <code>boolean</code> value indicating whether to remove existing attributes.
     * @param stringArray an <code>IFMEStringArray</code>
     * @param sReplacement <code>String</code> replacement string
     * @see IFMESurfaceVisitor
     */
    public void copyAttributeListFromFeature(IFMEFeature pFeature, boolean bRemoveAll, IFMEStringArray stringArray, 
                                             String sReplacement) {
        
        synchronized (session_) {
            _jni_copyAttributeListFromFeature(pFeature, bRemoveAll, stringArray, sReplacement);
        }    
    }
    private native void _jni_copyAttributeListFromFeature(IFMEFeature pFeature, boolean bRemoveAll, IFMEStringArray stringArray, 
                                             String sReplacement);
    
    /**
     *
     * Reverses a Object.
     * @see IFMEGeometryVisitor
     */
    public void reverse() {
        synchronized (session_) {
            _jni_reverse();
        }    
    }
    private native void _jni_reverse();
    
    /**
     *
     * Gets as IFMEArea
     * @return <code>IFMEArea</code>.
     */
    public IFMEArea getAsArea() {
        IFMEArea result;
        synchronized (session_) {
            result = _jni_getAsArea();
        }
        // The returned area is marked as not owning its native object, so disposing it does not
        // free what the face still holds.
        FMEUtil.setOwnsNative(result, false);
        return result;
    }
    private native IFMEArea _jni_getAsArea();
    
    /**
     *
     * Checks if this face is planar within a given tolerance.
     * @param dTolerance tolerance used to check if this face is planar
     * @return <code>boolean</code> value indicating whether this face is planar
     */
    public boolean isPlanar(double dTolerance) {
        boolean result;
        synchronized (session_) {
            result = _jni_isPlanar(dTolerance);
        }    
        return result;
    }
    private native boolean _jni_isPlanar(double dTolerance);
    
    /**
     *
     * Set area.
     * @param iArea <code>IFMEArea</code> to set as area.
     * @param iSide <code>int</code> value of Front (1), Back(2) or Both(3)
     * @throws FMEException FME foundation exception.
     */
    public void setArea(IFMEArea iArea, int iSide) throws FMEException {
        // If the native call throws, the next line is skipped and the caller's area keeps its
        // ownership flag.
        synchronized (session_) {
            _jni_setArea(iArea, iSide);
        }    
        // The face now holds the area. The caller's wrapper stops owning it, so disposing the
        // wrapper cannot free geometry the face still uses.
        FMEUtil.setOwnsNative(iArea, false);
    }
    private native void _jni_setArea(IFMEArea iArea, int iSide);
    
    /**
     *
     * Get the normal.
     * @return <code>FMECoord3D</code>.
     */
    public FMECoord3D getNormal() {
        FMECoord3D result;
        synchronized (session_) {
            result = _jni_getNormal();
        }    
        return result;
    }
    private native FMECoord3D _jni_getNormal();
    
    /**
     *
     * Add inner boundary curve.
     * @param iCurve <code>IFMECurve</code> to add inner boundary curve.
     * @param iSide <code>int</code> value of Front (1), Back(2) or Both(3)
     */
    public void addInnerBoundaryCurve(IFMECurve iCurve, int iSide) {
        synchronized (session_) {
            _jni_addInnerBoundaryCurve(iCurve, iSide);
        }    
        // Same hand-over as setArea: once the curve is added, the caller's wrapper no longer frees
        // it.
        FMEUtil.setOwnsNative(iCurve, false);
    }
    private native void _jni_addInnerBoundaryCurve(IFMECurve iCurve, int iSide);
    
    /**
     *
     * Add inner boundary simple area.
     * @param iArea <code>IFMESimpleArea</code> to add inner boundary simple area.
     * @param iSide <code>int</code> value of Front (1), Back(2) or Both(3)
     */
    public void addInnerBoundarySimpleArea(IFMESimpleArea iArea, int iSide) {
        synchronized (session_) {
            _jni_addInnerBoundarySimpleArea(iArea, iSide);
        }    
        // Same hand-over as setArea: once the area is added, the caller's wrapper no longer frees
        // it.
        FMEUtil.setOwnsNative(iArea, false);
    }
    private native void _jni_addInnerBoundarySimpleArea(IFMESimpleArea iArea, int iSide);
    
    /**
     *
     * Rotate Face in 2D.
     * @param pCenter <code>IFMEPoint</code> center point to rotate around.
     * @param dAngle <code>double</code> angle to rotate by.
     * @throws FMEException FME foundation exception.
     * @see IFMESurfaceVisitor
     */
    public void rotate2D(IFMEPoint pCenter, double dAngle) throws FMEException {
        synchronized (session_) {
            _jni_rotate2D(pCenter, dAngle);
        }    
    }
    private native void _jni_rotate2D(IFMEPoint pCenter, double dAngle);
    
    /**
     *
     * Offset Coordinates by point.
     * @param iPoint <code>IFMEPoint</code>offset by point.
     * @throws FMEException FME foundation exception.
     * @see IFMESurfaceVisitor
     */
    public void offset(IFMEPoint iPoint) throws FMEException {
        synchronized (session_) {
            _jni_offset(iPoint);
        }    
    }
    private native void _jni_offset(IFMEPoint iPoint);
    
    /**
     *
     * Get face iterator.
     * @return <code>IFMEFaceIterator</code> Iterator.
     */
    public IFMEFaceIterator getFaceIterator() {
        // The wrapper is created first and filled in by the native call, then tied to this face
        // and registered.
        FMEFaceIterator result = new FMEFaceIterator(session_);
        synchronized (session_) {
            _jni_getFaceIterator(result);
        }
        // Gives the iterator a way back to this face.
        result.setParent(this);
        synchronized (faceIteratorMap_) {
            // Keyed by the iterator itself, so each iterator has one entry and disposeIterators()
            // can destroy every live one.
            faceIteratorMap_.put(result, result);
        }    
        return result;
    }
    
    /**
     *
     * Destroys a face iterator.
     * @param pIterator <code>IFMEFaceIterator</code> Iterator to destroy.
     */
    public void destroyFaceIterator(IFMEFaceIterator pIterator) {
        // Steps run in this order: native destroy, Java-side cleanUp, then removal from the map.
        synchronized (session_) {
            _jni_destroyFaceIterator(pIterator);
        }
        ((FMEFaceIterator)pIterator).cleanUp();
        // Uses the map lock; disposeIterators() already holds it, and Java monitors are
        // re-entrant.
        removeFaceIteratorReference(pIterator);
    }
    private native void _jni_getFaceIterator(IFMEFaceIterator result);
    private native void _jni_destroyFaceIterator(IFMEFaceIterator pIterator);
    
    /**
     *
     * Has transformation matrix.
     * @return <code>boolean</code> if has matrix.
     */
    public boolean hasTransformationMatrix() {
        boolean result;
        synchronized (session_) {
            result = _jni_hasTransformationMatrix();
        }    
        return result;
    }
    private native boolean _jni_hasTransformationMatrix();
    
    /**
     *
     * Get transformation matrix.
     * @param dMatrix <code>double[][]</code> reference matrix.
     */
    public void getTransformationMatrix(double[][]dMatrix) {
        synchronized (session_) {
            _jni_getTransformationMatrix(dMatrix);
        }    
    }
    private native void _jni_getTransformationMatrix(double[][]dMatrix);
    
    /**
     *
     * Set transformation matrix.
     * @param dMatrix <code>double[][]</code> reference matrix.
     */
    public void setTransformationMatrix(double[][]dMatrix) {
        synchronized (session_) {
            _jni_setTransformationMatrix(dMatrix);
        }    
    }
    private native void _jni_setTransformationMatrix(double[][]dMatrix);
    
    /**
     *
     * Remove transformation matrix.
     */
    public void removeTransformationMatrix() {
        synchronized (session_) {
            _jni_removeTransformationMatrix();
        }    
    }
    private native void _jni_removeTransformationMatrix();
    
    /**
     *
     * Get face as area in local coordinates.
     * @return <code>IFMEArea</code>.
     */
    public IFMEArea getAsAreaInLocalCoordinates() {
        // Unlike getAsArea, the ownership flag of the result is not changed here.
        IFMEArea result;
        synchronized (session_) {
            result = _jni_getAsAreaInLocalCoordinates();
        }    
        return result;
    }
    private native IFMEArea _jni_getAsAreaInLocalCoordinates();
    
    /**
     *
     * Sets area in local coordinates
     * @param pArea <code>IFMEArea</code>.
     * @param iSide <code>int</code> what side to set.
     */
    public void setAreaInLocalCoordinates(IFMEArea pArea, int iSide) {
        // Unlike setArea, the caller's area keeps its ownership flag after this call.
        synchronized (session_) {
            _jni_setAreaInLocalCoordinates(pArea, iSide);
        }    
    }
    private native void _jni_setAreaInLocalCoordinates(IFMEArea pArea, int iSide);
    
    /**
     *
     * Is the area convex.
     * @return <code>boolean</code> is area convex.
     */
    public boolean isConvex() {
        boolean result;
        synchronized (session_) {
            result = _jni_isConvex();
        }    
        return result;
    }
    private native boolean _jni_isConvex();
    
    /**
     *
     * Accepts a simple surface visitor.
     * @param pVisitor <code>IFMESimpleSurfaceVisitor</code>
     * @see #getGeometryClass
     * @see  #acceptGeometryVisitor
     * @see  #acceptSurfaceVisitor
     * @see  IFMESimpleSurfaceVisitor
     * @throws FMEException FME foundation exception.
     */
    public void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor pVisitor) throws FMEException {
        // Same version rule as the other accept methods: only version 1 reaches visitFace.
        if (pVisitor.getVersion() != 1) {
            String sErr = "Incorrect visitor version for "+ pVisitor.getClass().getName() +
                          ". Version " + 1 +
                          " expected. Version " + pVisitor.getVersion() + " received";

            throw new FMEException(sErr, 1, "");    
        }    
        pVisitor.visitFace(this);
    }
    
    /**
     *
     * Returns the Face name.
     * @return face name   
     * @see IFMEGeometryVisitor
     */
    public String getName() throws FMEException {
        String result;
        synchronized (session_) {
            result = _jni_getName();
        }    
        return result;
    }
    private native String _jni_getName();
    
    /**
     *
     * Sets the Face name.
     * @param sName face name to set   
     */
    public void setName(String sName) {
        synchronized (session_) {
            _jni_setName(sName);
        }    
    }
    private native void _jni_setName(String sName);
    
    /**
     *
     * Get the appearance definition reference.
     * @param bFrontSide <code>boolean</code>, if true, then the front side is returned, else the back side is returned
     * @return appearance reference.    
     */
    public int getAppearanceReference(boolean bFrontSide) throws FMEException {
        int result;
        synchronized (session_) {
            result = _jni_getAppearanceReference(bFrontSide);
        }    
        return result;
    }
    private native int _jni_getAppearanceReference(boolean bFrontSide);
    
    /**
     *
     * Set the appearance definition reference.
     * @param iReference the reference to set.
     * @param bFrontSide <code>boolean</code>, if true, then the front side is set with the given reference, else the back side is set with the given reference
     */
    public void setAppearanceReference(int iReference, boolean bFrontSide) throws FMEException {
        synchronized (session_) {
            _jni_setAppearanceReference(iReference, bFrontSide);
        }    
    }
    private native void _jni_setAppearanceReference(int iReference, boolean bFrontSide);
    
    /**
     *
     * Delete the appearance definition for the specified side.
     * @param bFrontSide <code>boolean</code>, if true, then the front side is deleted, else the back side is deleted.
     */
    public void deleteSide(boolean bFrontSide) throws FMEException {
        synchronized (session_) {
            _jni_deleteSide(bFrontSide);
        }    
    }
    private native void _jni_deleteSide(boolean bFrontSide);
    
    /**
     *
     * Checks whether this face lies in the plane given by D and the normal, within a tolerance.
     */
    public boolean isInPlane(double dPlaneD, FMECoord3D pPlaneNormal, double dTolerance) {
        boolean result;
        synchronized (session_) {
            result = _jni_isInPlane(dPlaneD, pPlaneNormal, dTolerance);
        }    
        return result;
    }
    private native boolean _jni_isInPlane(double dPlaneD, FMECoord3D pPlaneNormal, double dTolerance);
    
    /**
     *
     * Delete the name of the face.    
     */
    public void deleteName() throws FMEException {
        synchronized (session_) {
            _jni_deleteName();
        }    
    }
    private native void _jni_deleteName();
    
    /**
     *
     * Calculate the D in the equation of the plane for this face
     * given an X value and a normal to the plane.
     */
    public double calculateD(double pointOnPlaneX , FMECoord3D normal) {
        double result;
        synchronized (session_) {
            result = _jni_calculateD(pointOnPlaneX, normal);
        }    
        return result;
    }
    private native double _jni_calculateD(double pointOnPlaneX, FMECoord3D normal);
    
    /**
     *
     * True if the side specified exists in this face.
     */
    public boolean sideExists(boolean isFront){
        boolean result;
        synchronized (session_) {
            result = _jni_sideExists(isFront);
        }    
        return result;
    }
    private native boolean _jni_sideExists(boolean isFront);
}
