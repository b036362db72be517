/*
 * Wraps a native library of geometry definitions, appearances and textures, where each entry is
 * addressed by an int reference. Every public operation locks the shared FMESession object before
 * calling its native counterpart, so native calls through one session run one at a time. Objects
 * passed to add or replace calls get FMEUtil.setOwnsNative(..., false) inside the same lock, right
 * after the native call. Iterators made by getIterator are recorded in libraryIteratorMap_ so that
 * disposeGuts can destroy any the caller never released, and destroyIterator drops them from that
 * map again.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

class FMELibrary implements IFMELibrary {
	private FMESession session_ = null;
	private long nativeHandle_ = 0;
	/**
	 * Each iterator is stored as both key and value, so the map acts as a set; Hashtable
	 * synchronizes single calls, but the copy-and-walk in disposeIterators still locks it
	 * explicitly.
	 */
	private Map libraryIteratorMap_ = new Hashtable(5); // iterators created by this library that are still alive

    long getNativeHandle() {return nativeHandle_;}

	FMELibrary(FMESession session) {
		super();
		session_ = session;
		// Native initialization runs under the session lock, like every other native call in this
		// class.
		synchronized (session_) {
			_jni_initialize();
		}
	}

	private native void _jni_initialize();

	private FMELibrary() {
		super();
	}

	void removeLibraryIteratorReference(Object obj) {
		synchronized (libraryIteratorMap_) {
			libraryIteratorMap_.remove(obj);
		}
	}

	synchronized void disposeIterators() {
		// destroy any iterators which are still hanging around;
		// destroyIterator removes each one from the map, so walk over a copy
		synchronized (libraryIteratorMap_) {
			// The map lock is reentrant, so the removeLibraryIteratorReference call made by each
			// destroyIterator can take it again on this thread; clear afterwards empties the map
			// even if an entry was not removed.
			Collection col = new ArrayList(libraryIteratorMap_.values());
			Iterator itor = col.iterator();
			IFMELibraryIterator itData = null;
			while (itor.hasNext()) {
				itData = (IFMELibraryIterator) itor.next();
				destroyIterator(itData);
			}
			libraryIteratorMap_.clear();
			itData = null;
		} // end sync block
	}

	synchronized void disposeGuts() {
		// A zero handle skips the work, so a second call does nothing, because the first call
		// resets the handle to zero after destroying the iterators.
		if (nativeHandle_ != 0) {
			disposeIterators();
			nativeHandle_ = 0;
		}
	}

	public void dispose() {
		// cleanup is done in disposeGuts
	}

	public int addGeometryDefinition(IFMEGeometry geomdef) {
		int ret;
		synchronized (session_) {
			ret = _jni_addGeometryDefinition(geomdef);
			// Ownership is cleared only after the native add returns and within the same lock; if
			// the native call throws, the flag is left unchanged.
			FMEUtil.setOwnsNative(geomdef, false);
		}
		return ret;
	}

	public void deleteGeometryDefinition(int ref) {
		synchronized (session_) {
			_jni_deleteGeometryDefinition(ref);
		}
	}

	public IFMELibraryIterator getIterator() {
		FMELibraryIterator ret = new FMELibraryIterator(session_);
		synchronized (session_) {
			_jni_getIterator(ret);
		}
		// The parent link lets the iterator's own dispose route back to destroyIterator, and the
		// map entry lets disposeIterators reach it if the caller never disposes it.
		ret.setParent(this);
		synchronized (libraryIteratorMap_) {
			libraryIteratorMap_.put(ret, ret);
		}
		return ret;
	}

	public void destroyIterator(IFMELibraryIterator iterator) {
		synchronized (session_) {
			_jni_destroyIterator(iterator);
		}
		((FMELibraryIterator)iterator).cleanUp();
		// The cast above accepts only FMELibraryIterator instances; cleanUp has already cleared
		// the iterator's session, handle and parent, so the iterator must not be used after this
		// call.
		removeLibraryIteratorReference(iterator);
	}

	public IFMEGeometry getGeometryDefinitionCopy(int templateRef) {
		IFMEGeometry ret;
		synchronized (session_) {
			ret = _jni_getGeometryDefinitionCopy(templateRef);
		}
		return ret;
	}

	public boolean hasEntry(int ref) {
		boolean ret;
		synchronized (session_) {
			ret = _jni_hasEntry(ref);
		}
		return ret;
	}

	public int hasType(int ref) {
		int ret;
		synchronized (session_) {
			ret = _jni_hasType(ref);
		}
		return ret;
	}

	public void replaceGeometryDefinition(int ref, IFMEGeometry geomdef) {
		synchronized (session_) {
			_jni_replaceGeometryDefinition(ref, geomdef);
			FMEUtil.setOwnsNative(geomdef, false);
		}
	}

	//======================================================================

	public int addAppearance(IFMEAppearance appearance) {
		int ret;
		synchronized (session_) {
			ret = _jni_addAppearance(appearance);
			FMEUtil.setOwnsNative(appearance, false);
		}
		return ret;
	}

	public int addTexture(IFMETexture texture) {
		int ret;
		synchronized (session_) {
			ret = _jni_addTexture(texture);
			FMEUtil.setOwnsNative(texture, false);
		}
		return ret;
	}

	public void deleteAppearance(int ref) {
		synchronized (session_) {
			_jni_deleteAppearance(ref);
		}
	}

	public void deleteTexture(int ref) {
		synchronized (session_) {
			_jni_deleteTexture(ref);
		}
	}

	public IFMEAppearance getAppearanceCopy(int templateRef) {
		IFMEAppearance ret;
		synchronized (session_) {
			ret = _jni_getAppearanceCopy(templateRef);
		}
		return ret;
	}

	public IFMETexture getTextureCopy(int templateRef) {
		IFMETexture ret;
		synchronized (session_) {
			ret = _jni_getTextureCopy(templateRef);
		}
		return ret;
	}

	public void replaceAppearance(int ref, IFMEAppearance appearance) throws FMEException {
		synchronized (session_) {
			_jni_replaceAppearance(ref, appearance);
			FMEUtil.setOwnsNative(appearance, false);
		}
	}

	public void replaceTexture(int ref, IFMETexture texture) throws FMEException {
		synchronized (session_) {
			_jni_replaceTexture(ref, texture);
			FMEUtil.setOwnsNative(texture, false);
		}
	}


	//======================================================================
	// stubs only

	private native int _jni_addGeometryDefinition(IFMEGeometry geomdef);
	private native void _jni_deleteGeometryDefinition(int ref);
	private native void _jni_destroyIterator(IFMELibraryIterator itdata);
	private native IFMEGeometry _jni_getGeometryDefinitionCopy(int templateRef);
	private native void _jni_getIterator(IFMELibraryIterator itdata);
	private native boolean _jni_hasEntry(int ref);
	private native int _jni_hasType(int ref);
	private native void _jni_replaceGeometryDefinition(int ref, IFMEGeometry geomdef);
	private native int _jni_addAppearance(IFMEAppearance appearance);
	private native int _jni_addTexture(IFMETexture texture);
	private native void _jni_deleteAppearance(int ref);
	private native void _jni_deleteTexture(int ref);
	private native IFMEAppearance _jni_getAppearanceCopy(int templateRef);
	private native IFMETexture _jni_getTextureCopy(int templateRef);
	private native void _jni_replaceAppearance(int ref, IFMEAppearance appearance);
	private native void _jni_replaceTexture(int ref, IFMETexture texture);

}
