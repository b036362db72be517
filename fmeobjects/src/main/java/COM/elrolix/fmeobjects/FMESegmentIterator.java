package COM.elrolix.fmeobjects;

/**
 * Walks the segments of a path: next moves to the following segment and returns false past the
 * last one, and getPart returns the current segment, which stays owned by the path.
 */
final class FMESegmentIterator implements IFMESegmentIterator {
	private FMESession session_ = null;
	private long nativeHandle_ = 0;

	long getNativeHandle() {return nativeHandle_;}

	FMESegmentIterator(FMESession session) {
		super();
		session_ = session;
	}

	private FMESegmentIterator() {
		super();
	}

	void cleanUp() {
		session_ = null;
		nativeHandle_ = 0;
	}

	public boolean next() {
		boolean ret;
		synchronized (session_) {
			ret = _jni_next();
		}
		return ret;
	}

	public IFMESegment getPart() {
		IFMESegment ret;
		synchronized (session_) {
			ret = _jni_getPart();
		}
		// The part still belongs to the parent geometry.
		if (ret != null) FMEUtil.setOwnsNative(ret, false);
		return ret;
	}

	private native boolean _jni_next();
	private native IFMESegment _jni_getPart();
}
