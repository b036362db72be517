/*
 * Wraps a native ellipse geometry behind IFMEEllipse. Most public operations lock the owning
 * FMESession and forward to a matching private native method, so calls on wrappers that share a
 * session run one at a time. The wrapper's state is the session, a native handle, and a flag
 * saying whether it must free the native object itself. Release goes through dispose or
 * deleteNative, which clear the session and handle so later calls fail at the lock. Arc and curve
 * wrappers returned from the boundary getters, and the arc passed to setBoundary, have their
 * ownership flag cleared. The visitor entry points check the visitor version before dispatching to
 * visitEllipse.
 */
package COM.elrolix.fmeobjects;

final class FMEEllipse
implements IFMEEllipse {
    /**
     * Session whose monitor guards the native calls. Null means the wrapper was released or built
     * with the private constructor, and locking on it then throws NullPointerException.
     */
    private FMESession session_ = null;
    /**
     * Handle of the native ellipse. 0 marks a released wrapper, and both release paths return
     * early on it.
     */
    private long nativeHandle_ = 0L;
    /**
     * When true, release frees the native ellipse; when false, release only detaches the wrapper.
     * It starts true, so a wrapper from the two-argument constructor frees its object unless
     * setOwnsNative(false) is called first.
     */
    private boolean ownsNativeObject_ = true;

    long getNativeHandle() {
        return this.nativeHandle_;
    }

    /**
     * This only has an effect if called before release, because deleteNative and dispose read the
     * flag at release time.
     */
    void setOwnsNative(boolean ownsNative) {
        this.ownsNativeObject_ = ownsNative;
    }

    boolean getOwnsNative() {
        return this.ownsNativeObject_;
    }

    /**
     * The handle is taken as given, with no check for 0 or for a null session. A 0 handle makes
     * both release paths skip the native delete.
     */
    FMEEllipse(FMESession session, long nativeHandle) {
        this.session_ = session;
        this.nativeHandle_ = nativeHandle;
    }

    /**
     * This leaves session_ null and the handle 0. Every session-locking method on such an instance
     * throws NullPointerException, and release does nothing.
     */
    private FMEEllipse() {
    }

    /**
     * Frees the native ellipse. Both release paths call it only when this wrapper owns the object,
     * and only while holding the session lock.
     */
    private native void _jni_delete();

    /**
     * Unlike dispose, this release path does not unregister from geometryTools. It locks this
     * wrapper first and then takes the session lock only around the native delete. It returns
     * early when the session or handle is already cleared, so a second call does nothing.
     */
    synchronized void deleteNative() {
        if (this.session_ == null) return;
        if (this.nativeHandle_ == 0L) return;
        if (this.ownsNativeObject_) {
            synchronized (this.session_) {
                this._jni_delete();
            }
        }
        // Cleared even for a non-owning wrapper, so every call that gets past the early returns
        // detaches the wrapper.
        this.nativeHandle_ = 0L;
        this.session_ = null;
    }

    public void setBoundary(IFMEArc arc) throws FMEException {
        // If the wrapper was already released, session_ is null and synchronized throws
        // NullPointerException before any native call.
        synchronized (this.session_) {
            this._jni_setBoundary(arc);
        }
        // Runs after the lock is released, and only if the native call returned normally. If
        // _jni_setBoundary throws, the arc keeps its ownership flag.
        FMEUtil.setOwnsNative(arc, false);
    }

    public IFMEArc getBoundaryAsArc() {
        IFMEArc arc;
        synchronized (this.session_) {
            arc = this._jni_getBoundaryAsArc();
        }
        // The returned arc wrapper is marked as not owning its native object before it reaches the
        // caller.
        FMEUtil.setOwnsNative(arc, false);
        return arc;
    }

    public double getRotation() {
        // The read-only getters return whatever native code reports while the session lock is
        // held. After release they throw NullPointerException at the lock.
        synchronized (this.session_) {
            return this._jni_getRotation();
        }
    }

    public double getPrimaryRadius() {
        synchronized (this.session_) {
            return this._jni_getPrimaryRadius();
        }
    }

    public double getSecondaryRadius() {
        synchronized (this.session_) {
            return this._jni_getSecondaryRadius();
        }
    }

    public IFMELine getAsLine() {
        synchronized (this.session_) {
            // Unlike the two boundary getters, this returns the line without any change to its
            // ownership flag.
            return this._jni_getAsLine();
        }
    }

    public void setRotation(double rotation) {
        synchronized (this.session_) {
            this._jni_setRotation(rotation);
            return;
        }
    }

    public void setPrimaryRadius(double radius) {
        synchronized (this.session_) {
            this._jni_setPrimaryRadius(radius);
            return;
        }
    }

    public void setSecondaryRadius(double radius) {
        synchronized (this.session_) {
            this._jni_setSecondaryRadius(radius);
            return;
        }
    }

    public IFMECurve getBoundaryAsCurve() {
        IFMECurve curve;
        synchronized (this.session_) {
            curve = this._jni_getBoundaryAsCurve();
        }
        // Same ownership handling as getBoundaryAsArc, applied here to the curve wrapper.
        FMEUtil.setOwnsNative(curve, false);
        return curve;
    }

    public void acceptSimpleAreaVisitor(IFMESimpleAreaVisitor visitor) throws FMEException {
        // Version gate shared by the three visitor entry points, and only version 1 passes. For a
        // visitor reporting 2, the message ends "Version 1 expected. Version 2 received", with
        // code 1 and an empty third argument. getVersion is called twice, once for the test and
        // once for the message. No session lock is taken here, so the version check and the
        // visitEllipse call are reached even on a released wrapper.
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        // Double dispatch through visitEllipse. No lock is held here, so any getters the visitor
        // calls take the session lock on their own.
        visitor.visitEllipse(this);
    }

    /**
     * The boundary index is passed to native code unchanged. No range check is made here.
     */
    public boolean isOriented(int boundaryIndex) {
        synchronized (this.session_) {
            return this._jni_isOriented(boundaryIndex);
        }
    }

    /**
     * As with isOriented, the index is forwarded to native code without a range check.
     */
    public void orient(int boundaryIndex) {
        synchronized (this.session_) {
            this._jni_orient(boundaryIndex);
            return;
        }
    }

    public void reverse() {
        synchronized (this.session_) {
            this._jni_reverse();
            return;
        }
    }

    /**
     * The factors are forwarded per axis without validation, so zero or negative values are not
     * rejected here.
     */
    public void scale(double x, double y, double z) throws FMEException {
        synchronized (this.session_) {
            this._jni_scale(x, y, z);
            return;
        }
    }

    /**
     * The angle and pivot point are passed through unchanged; no unit conversion happens on the
     * Java side.
     */
    public void rotate2D(IFMEPoint point, double angle) throws FMEException {
        synchronized (this.session_) {
            this._jni_rotate2D(point, angle);
            return;
        }
    }

    public void offset(IFMEPoint point) throws FMEException {
        synchronized (this.session_) {
            this._jni_offset(point);
            return;
        }
    }

    public void acceptAreaVisitor(IFMEAreaVisitor visitor) throws FMEException {
        // Same version check as acceptSimpleAreaVisitor.
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitEllipse(this);
    }

    public void removeDuplicates(boolean removeAll) {
        synchronized (this.session_) {
            this._jni_removeDuplicates(removeAll);
            return;
        }
    }

    public boolean isBoundaryLinear() {
        synchronized (this.session_) {
            return this._jni_isBoundaryLinear();
        }
    }

    public boolean isPlanar(double tolerance) {
        synchronized (this.session_) {
            return this._jni_isPlanar(tolerance);
        }
    }

    public boolean isConvex() {
        synchronized (this.session_) {
            return this._jni_isConvex();
        }
    }

    public boolean isInPlane(double planeD, FMECoord3D orientVec, double tolerance) {
        synchronized (this.session_) {
            return this._jni_isInPlane(planeD, orientVec, tolerance);
        }
    }

    public int classicType() {
        // Returns a fixed constant without touching the session or the native object, so it also
        // works after release and never throws.
        return FMETypes.FME_GEOM_POINT;
    }

    /**
     * The results are written into the two caller-supplied points, and nothing is returned.
     */
    public void bounds(IFMEPoint minPoint, IFMEPoint maxPoint) {
        synchronized (this.session_) {
            this._jni_bounds(minPoint, maxPoint);
            return;
        }
    }

    public boolean is3D() {
        synchronized (this.session_) {
            return this._jni_is3D();
        }
    }

    public void force2D() {
        synchronized (this.session_) {
            this._jni_force2D();
            return;
        }
    }

    public void force3D(double z) {
        synchronized (this.session_) {
            this._jni_force3D(z);
            return;
        }
    }

    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
        // Same version check as acceptSimpleAreaVisitor.
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitEllipse(this);
    }

    public double getArea() {
        synchronized (this.session_) {
            return this._jni_getArea();
        }
    }

    /**
     * Frees the native ellipse only if this wrapper owns it, then unregisters the wrapper from the
     * session's geometry tools. The unregister step must run before session_ is cleared, because
     * it is reached through session_. After this, any method that locks on session_ throws
     * NullPointerException, and a second dispose returns at the first check. The checks run under
     * the session lock, which session cleanup holds while it calls deleteNative, so the native
     * ellipse is freed once.
     */
    public void dispose() {
        // session_ is read once before locking, so a concurrent release cannot null it between the
        // check and the synchronized statement. The re-check inside the lock covers a release that
        // finished while this thread waited.
        FMESession session = this.session_;
        if (session == null) return;
        synchronized (session) {
            if (this.session_ == null) return;
            if (this.nativeHandle_ == 0L) return;
            if (this.ownsNativeObject_) {
                this._jni_delete();
            }
            this.session_.geometryTools().removeEllipseReference(this);
            this.nativeHandle_ = 0L;
            this.session_ = null;
        }
    }

    public boolean isCollection() {
        synchronized (this.session_) {
            return this._jni_isCollection();
        }
    }

    /**
     * The names are written into the caller's string array rather than returned.
     */
    public void getMeasureNames(IFMEStringArray names) {
        synchronized (this.session_) {
            this._jni_getMeasureNames(names);
            return;
        }
    }

    public void clearMeasures() {
        synchronized (this.session_) {
            this._jni_clearMeasures();
            return;
        }
    }

    public void removeDefaultMeasure() {
        synchronized (this.session_) {
            this._jni_removeDefaultMeasure();
            return;
        }
    }

    public void removeMeasure(String name) {
        synchronized (this.session_) {
            this._jni_removeMeasure(name);
            return;
        }
    }

    public void renameMeasure(String oldName, String newName) {
        synchronized (this.session_) {
            this._jni_renameMeasure(oldName, newName);
            return;
        }
    }

    public boolean hasMeasures() {
        synchronized (this.session_) {
            return this._jni_hasMeasures();
        }
    }

    public boolean measureExists(String name) {
        synchronized (this.session_) {
            return this._jni_measureExists(name);
        }
    }

    public boolean defaultMeasureExists() {
        synchronized (this.session_) {
            return this._jni_defaultMeasureExists();
        }
    }

    public void getAttributeNames(IFMEStringArray names) {
        synchronized (this.session_) {
            this._jni_getAttributeNames(names);
            return;
        }
    }

    public void removeAttributes(String name) {
        synchronized (this.session_) {
            this._jni_removeAttributes(name);
            return;
        }
    }

    /**
     * Prefix, suffix and the overwrite flag go to native code untouched, with no null check here.
     * The three copy methods that follow work the same way.
     */
    public void copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwrite, String prefix, String suffix) {
        synchronized (this.session_) {
            this._jni_copyAttributesFromGeometry(geometry, overwrite, prefix, suffix);
            return;
        }
    }

    public void copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String prefix, String suffix) {
        synchronized (this.session_) {
            this._jni_copyAttributesFromFeature(feature, overwrite, prefix, suffix);
            return;
        }
    }

    public void copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String prefix, String suffix) {
        synchronized (this.session_) {
            this._jni_copyAttributesToFeature(feature, overwrite, prefix, suffix);
            return;
        }
    }

    /**
     * Unlike the other copy methods, this one takes a name list and a prefix but no suffix. Both
     * are forwarded as given.
     */
    public void copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray names, String prefix) {
        synchronized (this.session_) {
            this._jni_copyAttributeListFromFeature(feature, overwrite, names, prefix);
            return;
        }
    }

    public boolean getAttribute(String name) throws FMEException {
        synchronized (this.session_) {
            return this._jni_getAttribute(name);
        }
    }

    public boolean getAttributeBoolean(String name) throws FMEException {
        synchronized (this.session_) {
            return this._jni_getAttributeBoolean(name);
        }
    }

    public String getAttributeString(String name) throws FMEException {
        synchronized (this.session_) {
            return this._jni_getAttributeString(name);
        }
    }

    public int getAttributeInt(String name) throws FMEException {
        synchronized (this.session_) {
            return this._jni_getAttributeInt(name);
        }
    }

    public short getAttributeShort(String name) throws FMEException {
        synchronized (this.session_) {
            return this._jni_getAttributeShort(name);
        }
    }

    public double getAttributeDouble(String name) throws FMEException {
        synchronized (this.session_) {
            return this._jni_getAttributeDouble(name);
        }
    }

    public float getAttributeFloat(String name) throws FMEException {
        synchronized (this.session_) {
            return this._jni_getAttributeFloat(name);
        }
    }

    public void setAttributeBoolean(String name, boolean value) {
        synchronized (this.session_) {
            this._jni_setAttributeBoolean(name, value);
            return;
        }
    }

    public void setAttributeString(String name, String value) throws NullPointerException {
        // A null value is rejected before locking, so this message is thrown even on a released
        // wrapper. A null name is not checked, and the other attribute setters do no null checks
        // at all.
        if (value == null) {
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized (this.session_) {
            this._jni_setAttributeString(name, value);
            return;
        }
    }

    public void setAttributeInt(String name, int value) {
        synchronized (this.session_) {
            this._jni_setAttributeInt(name, value);
            return;
        }
    }

    public void setAttributeShort(String name, short value) {
        synchronized (this.session_) {
            this._jni_setAttributeShort(name, value);
            return;
        }
    }

    public void setAttributeDouble(String name, double value) {
        synchronized (this.session_) {
            this._jni_setAttributeDouble(name, value);
            return;
        }
    }

    public void setAttributeFloat(String name, float value) {
        synchronized (this.session_) {
            this._jni_setAttributeFloat(name, value);
            return;
        }
    }

    public int getAttributeType(String name) {
        synchronized (this.session_) {
            return this._jni_getAttributeType(name);
        }
    }

    public String getName() throws FMEException {
        synchronized (this.session_) {
            return this._jni_getName();
        }
    }

    public void setName(String name) {
        synchronized (this.session_) {
            this._jni_setName(name);
            return;
        }
    }

    public void deleteName() throws FMEException {
        synchronized (this.session_) {
            this._jni_deleteName();
            return;
        }
    }

    public double calculateD(double scale, FMECoord3D referencePoint) {
        synchronized (this.session_) {
            return this._jni_calculateD(scale, referencePoint);
        }
    }

    /**
     * The private native bridges below are called from the public methods above while the session
     * lock is held.
     */
    private native void _jni_setBoundary(IFMEArc arc);

    private native IFMEArc _jni_getBoundaryAsArc();

    private native double _jni_getRotation();

    private native double _jni_getPrimaryRadius();

    private native double _jni_getSecondaryRadius();

    private native IFMELine _jni_getAsLine();

    private native void _jni_setRotation(double rotation);

    private native void _jni_setPrimaryRadius(double radius);

    private native void _jni_setSecondaryRadius(double radius);

    private native IFMECurve _jni_getBoundaryAsCurve();

    private native boolean _jni_isOriented(int boundaryIndex);

    private native void _jni_orient(int boundaryIndex);

    private native void _jni_reverse();

    private native void _jni_scale(double x, double y, double z);

    private native void _jni_rotate2D(IFMEPoint point, double angle);

    private native void _jni_offset(IFMEPoint point);

    private native void _jni_removeDuplicates(boolean removeAll);

    private native boolean _jni_isBoundaryLinear();

    private native boolean _jni_isPlanar(double tolerance);

    private native boolean _jni_isConvex();

    private native boolean _jni_isInPlane(double planeD, FMECoord3D orientVec, double tolerance);

    private native int _jni_classicType();

    private native void _jni_bounds(IFMEPoint minPoint, IFMEPoint maxPoint);

    private native boolean _jni_is3D();

    private native void _jni_force2D();

    private native void _jni_force3D(double z);

    private native double _jni_getArea();

    private native boolean _jni_isCollection();

    private native boolean _jni_hasMeasures();

    private native boolean _jni_measureExists(String name);

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_clearMeasures();

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(String name);

    private native void _jni_renameMeasure(String oldName, String newName);

    private native void _jni_getMeasureNames(IFMEStringArray names);

    private native void _jni_getAttributeNames(IFMEStringArray names);

    private native void _jni_removeAttributes(String name);

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry, boolean overwrite, String prefix, String suffix);

    private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean overwrite, String prefix, String suffix);

    private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean overwrite, String prefix, String suffix);

    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean overwrite, IFMEStringArray names, String prefix);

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

    private native double _jni_calculateD(double scale, FMECoord3D referencePoint);
}
