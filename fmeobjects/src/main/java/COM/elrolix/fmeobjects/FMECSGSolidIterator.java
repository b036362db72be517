package COM.elrolix.fmeobjects;

/**
 * Walks a CSG solid in preorder: each operation node comes before its two operands. next moves to
 * the following node and returns false past the last one, and getPart returns the current node,
 * which stays owned by the solid. The solid's destroyIterator releases it.
 */
final class FMECSGSolidIterator implements IFMECSGSolidIterator {
	private FMESession session_ = null;
	private long nativeHandle_ = 0;

	long getNativeHandle() {return nativeHandle_;}

	FMECSGSolidIterator(FMESession session, long handle) {
		super();
		session_ = session;
		nativeHandle_ = handle;
	}

	private FMECSGSolidIterator() {
		super();
	}

	public boolean next() {
		boolean ret;
		synchronized (session_) {
			ret = _jni_next();
		}
		return ret;
	}

	public IFMESolid getPart() {
		IFMESolid ret;
		synchronized (session_) {
			ret = _jni_getPart();
		}
		// The node still belongs to the solid.
		if (ret != null) FMEUtil.setOwnsNative(ret, false);
		return ret;
	}

	private native boolean _jni_next();
	private native IFMESolid _jni_getPart();
}
