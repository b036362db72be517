/*
 * Walks the entries of a native library and is created by FMELibrary.getIterator; next,
 * getReference, type and the copy methods each call native code under the session lock. The parent
 * library is set after construction, and dispose hands the iterator back to it, after which
 * cleanUp nulls the session, handle and parent.
 */
package COM.elrolix.fmeobjects;

final class FMELibraryIterator implements IFMELibraryIterator {
	private FMESession session_ = null;
	private long nativeHandle_ = 0;
	private IFMELibrary parentLibrary_ = null;

	long getNativeHandle() {return nativeHandle_;}

	void setParent(IFMELibrary par) {parentLibrary_ = par;}
	IFMELibrary getParent() {return parentLibrary_;}

	public void dispose() {
		parentLibrary_.destroyIterator(this);
	}

	FMELibraryIterator(FMESession session) {
		super();
		session_ = session;
	}

	private FMELibraryIterator() {
		super();
	}

	/**
	 * After this, any method that locks session_ throws NullPointerException, and dispose fails on
	 * the null parent.
	 */
	void cleanUp() {
		session_ = null;
		nativeHandle_ = 0;
		parentLibrary_ = null;
	}

	public boolean next() {
		boolean ret;
		synchronized (session_) {
			ret = _jni_next();
		}
		return ret;
	}

	public int getReference() {
		int ret;
		synchronized (session_) {
			ret = _jni_getReference();
		}
		return ret;
	}

	public int type() {
		synchronized (session_) {
			int ret = _jni_type();
			// Only the four known library entry kinds are passed through; any other native value
			// falls to the empty default and returns -1.
			switch (ret) {
			case FMETypes.FME_LIB_APPEARANCE:
				return FMETypes.FME_LIB_APPEARANCE;
			case FMETypes.FME_LIB_TEXTURE:
				return FMETypes.FME_LIB_TEXTURE;
			case FMETypes.FME_LIB_RASTER:
				return FMETypes.FME_LIB_RASTER;
			case FMETypes.FME_LIB_GEOMETRY_DEFINITION:
				return FMETypes.FME_LIB_GEOMETRY_DEFINITION;
			default:
			}
		}
		return -1;
	}

	public IFMEAppearance getAsAppearanceCopy() {
		IFMEAppearance ret;
		synchronized (session_) {
			ret = _jni_getAsAppearanceCopy();
		}
		return ret;
	}

	public IFMETexture getAsTextureCopy() {
		IFMETexture ret;
		synchronized (session_) {
			ret = _jni_getAsTextureCopy();
		}
		return ret;
	}

	//======================================================================
	// stubs only

	private native boolean _jni_next();
	private native int _jni_getReference();
	private native int _jni_type();
	private native IFMEAppearance _jni_getAsAppearanceCopy();
	private native IFMETexture _jni_getAsTextureCopy();
}
