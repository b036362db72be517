package COM.elrolix.fmeobjects;

/**
 * Walks the geometry parts of a feature: next moves to the following part and returns false past
 * the last one, and getPart returns the current part, which stays owned by the feature. The
 * feature registers each iterator it hands out and releases it with itself.
 */
final class FMEPartIterator implements IFMEPartIterator {
	private FMESession session_ = null;
	private long nativeHandle_ = 0;
	private FMEFeature feature_ = null;

	long getNativeHandle() {return nativeHandle_;}

	FMEPartIterator(FMESession session, FMEFeature feature, long handle) {
		super();
		session_ = session;
		feature_ = feature;
		nativeHandle_ = handle;
	}

	private FMEPartIterator() {
		super();
	}

	/**
	 * Frees the native iterator through its feature, without removing it from the feature's
	 * references. A second call finds the handle at 0 and does nothing.
	 */
	synchronized void deleteNative() {
		if (feature_ != null && nativeHandle_ != 0) {
			feature_.deletePartIterator(nativeHandle_);
			session_ = null;
			nativeHandle_ = 0;
			feature_ = null;
		}
	}

	public synchronized void dispose() {
		if (feature_ != null) {
			feature_.removePartIteratorReference(this);
			deleteNative();
		}
	}

	public boolean next() {
		boolean ret;
		synchronized (session_) {
			ret = _jni_next();
		}
		return ret;
	}

	public IFMEGeometry getPart() {
		IFMEGeometry ret;
		synchronized (session_) {
			ret = _jni_getPart();
		}
		// The part still belongs to the feature.
		if (ret != null) FMEUtil.setOwnsNative(ret, false);
		return ret;
	}

	private native boolean _jni_next();
	private native IFMEGeometry _jni_getPart();
}
