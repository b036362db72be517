package COM.elrolix.fmeobjects;

/**
 * Walks the parts of the geometry given to setParent, one at a time: next moves to the following
 * part and returns false past the last one, and getPart returns the current part, which stays
 * owned by that geometry.
 */
final class FMEPointIterator implements IFMEPointIterator {
	private FMESession session_ = null;
	private long nativeHandle_ = 0;
	// Keeps the parent geometry from being collected while this iterator exists.
	private IFMEGeometry parentGeometry_ = null;

	long getNativeHandle() {return nativeHandle_;}

	void setParent(IFMEGeometry parent) {parentGeometry_ = parent;}
	IFMEGeometry getParent() {return parentGeometry_;}

	/**
	 * The parent destroys the native iterator and then calls cleanUp.
	 */
	public void dispose() {
		((FMEMultiPoint)parentGeometry_).destroyIterator(this);
	}

	FMEPointIterator(FMESession session) {
		super();
		session_ = session;
	}

	private FMEPointIterator() {
		super();
	}

	void cleanUp() {
		session_ = null;
		nativeHandle_ = 0;
		parentGeometry_ = null;
	}

	public boolean next() {
		boolean ret;
		synchronized (session_) {
			ret = _jni_next();
		}
		return ret;
	}

	public IFMEPoint getPart() {
		IFMEPoint ret;
		synchronized (session_) {
			ret = _jni_getPart();
		}
		// The part still belongs to the parent geometry.
		if (ret != null) FMEUtil.setOwnsNative(ret, false);
		return ret;
	}

	private native boolean _jni_next();
	private native IFMEPoint _jni_getPart();
}
