/*
 * Wraps one native feature object reached through JNI, keeping its handle in nativeHandle_ and the
 * session it belongs to in session_. Most public methods hold the session's monitor while they
 * call their private native counterpart, so native calls from different threads on one session run
 * one at a time. Part iterators made by getPartIterator are recorded in partIterMap_, and every
 * teardown path deletes them before the fields are cleared. dispose, disposeNoNative and
 * deleteNative differ only in whether they drop the session's reference and whether they delete
 * the native object. After any of them, session_ is null, so a later call that locks on it throws
 * NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

final class FMEFeature implements IFMEFeature {
	/**
	 * Serves as the lock for every native call. Null, together with a zero nativeHandle_, marks a
	 * feature that has been torn down.
	 */
	private FMESession session_ = null;
	/**
	 * Zero means there is no native object. The teardown methods act only while this is non-zero
	 * and session_ is non-null, which makes a second teardown call a no-op.
	 */
	private long nativeHandle_ = 0;
	/**
	 * Starts true. When it is false, dispose and deleteNative skip _jni_delete and leave the
	 * native object alone, but they still clear the Java-side fields.
	 */
	private boolean ownsNativeObject_ = true;
	/**
	 * Each key maps to itself, so the map works as a set of live FMEPartIterator objects.
	 * removePartIteratorReference locks on the map, while deletePartIterators relies on this
	 * object's monitor and the Hashtable's own locking.
	 */
	private Map partIterMap_ = new Hashtable(5);

	final long getNativeHandle() {
		return nativeHandle_;
	}
	
	/**
	 * Decides whether a later dispose or deleteNative will call _jni_delete for this feature.
	 */
	final void setOwnsNative(boolean value) {
		ownsNativeObject_ = value;
	}
	
	final boolean getOwnsNative() {
		return ownsNativeObject_;
	}

	/**
	 * Creates a fresh native object, with the call made under the session lock like every other
	 * native call.
	 */
	FMEFeature(FMESession sess) {
		session_ = sess;
		synchronized(session_) {
			this._jni_initialize();
		}
	}
	
	/**
	 * Adopts an existing native handle without any native call or lock. ownsNativeObject_ stays
	 * true, so dispose will delete that object unless setOwnsNative(false) is called first.
	 */
	FMEFeature(FMESession sess, long hdl) {
		session_ = sess;
		nativeHandle_ = hdl;
	}

	private native void _jni_initialize();
	private native void _jni_delete();
	
	/**
	 * Leaves session_ null, so any method that locks on session_ throws NullPointerException on
	 * such an instance.
	 */
	private FMEFeature() {
	}
	
	// releases the Java-side references without deleting the native object
	synchronized void disposeNoNative() {
		// The guard makes repeated calls harmless: the first call nulls session_ and zeroes the
		// handle, so a second call skips the whole block.
		if (session_ != null && nativeHandle_ != 0) {
			session_.removeFeatureReference(this);
			// Iterators are deleted while session_ is still set, because deletePartIterator locks
			// on session_ and would fail once it is null.
			deletePartIterators();
			session_ = null;
			nativeHandle_ = 0;
		}
	}
	
	/**
	 * Takes the map's monitor rather than this object's, so it does not wait on a thread that
	 * holds the feature's lock during teardown.
	 */
	void removePartIteratorReference(Object piter) {
		synchronized(partIterMap_) {
			partIterMap_.remove(piter);
		}
	}
	
	/**
	 * Deletes an iterator's native handle through this feature's native code. It uses session_ as
	 * its lock, so it works only before teardown has nulled that field.
	 */
	void deletePartIterator(long hdl) {
		synchronized(session_) {
			_jni_deletePartIterator(hdl);
		}
	}
	
	private native void _jni_deletePartIterator(long nhdl);
	
	// deletes the native object (if owned) without removing the session's reference
	synchronized void deleteNative() {
		// Same guard as disposeNoNative, so a repeated call does nothing.
		if (session_ != null && nativeHandle_ != 0) {
			// The session's reference to this feature is left in place, unlike in dispose and
			// disposeNoNative.
			deletePartIterators();
			// A feature that does not own its native object still has its Java fields cleared, so
			// it becomes unusable without the native object being touched.
			if (ownsNativeObject_) {
				synchronized(session_) {
					_jni_delete();
				}
			}
			session_ = null;
			nativeHandle_ = 0;
		}
	}
		
	/**
	 * Calls deleteNative on each tracked iterator, then empties the map, so iterators created
	 * after this point start from an empty set. The three teardown methods call it before session_
	 * is cleared.
	 */
	private synchronized void deletePartIterators() {
		Iterator iter = partIterMap_.values().iterator();
		while (iter.hasNext()) {
			FMEPartIterator itm = (FMEPartIterator)iter.next();
			itm.deleteNative();
		}
		partIterMap_.clear();
	}
	
	/**
	 * Full teardown: it unregisters from the session, deletes the tracked iterators, deletes the
	 * native object if this feature owns it, and then clears the fields. Only the native delete is
	 * done under the session lock; the rest relies on this object's monitor.
	 */
	public synchronized void dispose() {
		if (session_ != null && nativeHandle_ != 0) {
			session_.removeFeatureReference(this);
			deletePartIterators();
			if (ownsNativeObject_) {
				synchronized(session_) {
					_jni_delete();
				}
			}
			session_ = null;
			nativeHandle_ = 0;
		}
	}
	
	/**
	 * The getters share one pattern: the result is stored in a local inside the session lock and
	 * returned after the lock is released. An FMEException thrown by the native call leaves the
	 * synchronized block and reaches the caller unchanged.
	 */
	public String getStringAttribute(String attrName) throws FMEException {
		String s = null;
		
		synchronized(session_) {
		 s = _jni_getStringAttribute(attrName);
		}
		
		return s;
	}

	public byte[] getBinaryAttribute(String attrName) throws FMEException {
		byte[] b = null;
		
		synchronized(session_) {
		 b = _jni_getBinaryAttribute(attrName);
		}
		
		return b;
	}
	
	public int getIntAttribute(String attrName) throws FMEException {
		int n = 0;

		synchronized(session_) {
		 n = _jni_getIntAttribute(attrName);
		}

		return n;
	}
	
	public short getShortAttribute(String attrName) throws FMEException {
		short n = 0;
		
		synchronized(session_) {
		 n = _jni_getShortAttribute(attrName);
		}
		
		return n;
	}

	public double getDoubleAttribute(String attrName) throws FMEException {
		double n = 0;
		
		synchronized(session_) {
		 n = _jni_getDoubleAttribute(attrName);
		}
		
		return n;
	}

	public float getFloatAttribute(String attrName) throws FMEException {
		float n = 0;
		
		synchronized(session_) {
		 n = _jni_getFloatAttribute(attrName);
		}
		
		return n;
	}


	public boolean getBooleanAttribute(String attrName) throws FMEException {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_getBooleanAttribute(attrName);
		}
		
		return b;
	}
	
	public boolean attributeExists(String attrName) {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_attributeExists(attrName);
		}
		
		return b;
	}
	
	public void removeAttribute(String attrName) {
		synchronized(session_) {
		 _jni_removeAttribute(attrName);
		}
	}
	
	public void removeListAttribute(String attrName) {
		synchronized(session_) {
		 _jni_removeListAttribute(attrName);
		}
	}

	/**
	 * Fills a caller-supplied buffer. The ArrayList overload below manages its own buffer instead.
	 */
	public void getAllAttributeNames(IFMEStringArray buf) {
		synchronized(session_) {
		 _jni_getAllAttributeNames(buf);
		}
	}

	/**
	 * The whole sequence runs under one session lock: it creates a temporary string array, fills
	 * it natively, copies each element into out and disposes the array. Java monitors are
	 * reentrant, so nested locking on session_ inside these calls cannot deadlock this thread.
	 */
	public void getAllAttributeNames(ArrayList out) {
		synchronized(session_) {
			IFMEStringArray buf = session_.createStringArray();
			_jni_getAllAttributeNames(buf);
			int count = buf.entries();
			// With three names in the buffer, x takes the values 0, 1 and 2, and the names are
			// appended to out in buffer order after anything already in it.
			for (int x=0; x<count; x++) {
				// An element whose read throws is skipped, and the loop goes on with the next
				// index, so out can end up with fewer than count names.
				try {
					out.add(buf.getElement(x));
				}
				catch (Exception e) {
					// do nothing
				}
			}			
			// The temporary array is released before the lock is dropped, and out keeps only the
			// copied strings.
			buf.dispose();
		}
	}

	/**
	 * The setters pass their arguments straight to native code under the session lock, without
	 * checking them in Java.
	 */
	public void setStringAttribute(String attrName, String value) {
		synchronized(session_) {
		 _jni_setStringAttribute(attrName, value);
		}
	}

	public void setBinaryAttribute(String attrName, byte[] value) {
		synchronized(session_) {
		 _jni_setBinaryAttribute(attrName, value);
		}
	}

	public void setDoubleAttribute(String attrName, double value) {
		synchronized(session_) {
		 _jni_setDoubleAttribute(attrName, value);
		}
	}

	public void setFloatAttribute(String attrName, float value) {
		synchronized(session_) {
		 _jni_setFloatAttribute(attrName, value);
		}
	}

	public void setIntAttribute(String attrName, int value) {
		synchronized(session_) {
		 _jni_setIntAttribute(attrName, value);
		}
	}

	public void setShortAttribute(String attrName, short value) {
		synchronized(session_) {
		 _jni_setShortAttribute(attrName, value);
		}
	}

	public void setBooleanAttribute(String attrName, boolean value) {
		synchronized(session_) {
		 _jni_setBooleanAttribute(attrName, value);
		}
	}

	/**
	 * The single argument is passed through unchanged, and the native parameter receiving it is
	 * named formattedAttrValue.
	 */
	public void setAttribute(String attrName) {
		synchronized(session_) {
		 _jni_setAttribute(attrName);
		}
	}

	public void setSequencedAttribute(String attrName, String value) {
		// Only a null value is rejected, before the lock is taken. attrName is passed through
		// unchecked.
		if (value == null) throw new NullPointerException("Attribute Value is null");
		synchronized(session_) {
			 _jni_setSequencedAttribute(attrName, value);
		}
	}

	public void setFeatureType(String type) {
		synchronized(session_) {
		 _jni_setFeatureType(type);
		}
	}

	public String getFeatureType() {
		String s = null;
		
		synchronized(session_) {
		 s = _jni_getFeatureType();
		}
		
		return s;
	}

	public void setGeometryType(int type) {
		synchronized(session_) {
		 _jni_setGeometryType(type);
		}
	}

	public int getGeometryType() {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_getGeometryType();
		}
		
		return n;
	}

	public int getDimension() {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_getDimension();
		}
		
		return n;
	}

	public void setDimension(int dimension) {
		synchronized(session_) {
		 _jni_setDimension(dimension);
		}
	}

	public int numCoords() {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_numCoords();
		}
		
		return n;
	}

	public void resetCoords() {
		synchronized(session_) {
		 _jni_resetCoords();
		}
	}

	/**
	 * The array comes back from native code as it is. An FMEException raised there for the given
	 * index propagates to the caller.
	 */
	public double[] get2DCoordinate(int index) throws FMEException {
		double[] d = null;
		
		synchronized(session_) {
		 d = _jni_get2DCoordinate(index);
		}
		
		return d;
	}

	public double[] get3DCoordinate(int index) throws FMEException {
		double[] d = null;
		
		synchronized(session_) {
		 d = _jni_get3DCoordinate(index);
		}
		
		return d;
	}

	public double getXCoordinate(int index) {
		double n = 0;
		
		synchronized(session_) {
		 n = _jni_getXCoordinate(index);
		}
		
		return n;
	}

	public double getYCoordinate(int index) {
		double n = 0;
		
		synchronized(session_) {
		 n = _jni_getYCoordinate(index);
		}
		
		return n;
	}

	public double getZCoordinate(int index) {
		double n = 0;
		
		synchronized(session_) {
		 n = _jni_getZCoordinate(index);
		}
		
		return n;
	}

	public void add2DCoordinate(double x, double y) {
		synchronized(session_) {
		 _jni_add2DCoordinate(x, y);
		}
	}

	public void add3DCoordinate(double x, double y, double z) {
		synchronized(session_) {
		 _jni_add3DCoordinate(x, y, z);
		}
	}

	public String getCoordSys() {
		String s = null;
		
		synchronized(session_) {
		 s = _jni_getCoordSys();
		}
		
		return s;
	}

	public void setCoordSys(String coordSys) {
		synchronized(session_) {
		 _jni_setCoordSys(coordSys);
		}
	}

	/**
	 * The function call string goes to native code as given, and the native result string is
	 * returned.
	 */
	public String performFunction(String funcCall) throws FMEException {
		String s = null;
		
		synchronized(session_) {
		 s = _jni_performFunction(funcCall);
		}
		
		return s;
	}

	public void resetFeature() throws FMEException {
		synchronized(session_) {
		 _jni_resetFeature();
		}
	}

	/**
	 * Only this feature's session is locked; sourceFeat is handed to native code as an object
	 * reference.
	 */
	public void clone(IFMEFeature sourceFeat) throws FMEException {
		synchronized(session_) {
		 _jni_clone(sourceFeat);
		}
	}

	public void cloneAttributes(IFMEFeature sourceFeat) throws FMEException {
		synchronized(session_) {
		 _jni_cloneAttributes(sourceFeat);
		}
	}

	public void mergeAttributes(IFMEFeature sourceFeat) throws FMEException {
		synchronized(session_) {
		 _jni_mergeAttributes(sourceFeat);
		}
	}

	public void rotate2D(double angle, double xpiv, double ypiv) throws FMEException {
		synchronized(session_) {
		 _jni_rotate2D(angle, xpiv, ypiv);
		}
	}

	public void scale(double xScale, double yScale, double zScale) throws FMEException {
		synchronized(session_) {
		 _jni_scale(xScale, yScale, zScale);
		}
	}

	public void offset(double xDist, double yDist, double zDist) throws FMEException {
		synchronized(session_) {
		 _jni_offset(xDist, yDist, zDist);
		}
	}

	public void convertArcToPoints(double xStart, double yStart, double xEnd, double yEnd,
								   int direction, double radius, double xCenter, double yCenter)
		throws FMEException
	{
		synchronized(session_) {
		 _jni_convertArcToPoints(xStart, yStart, xEnd, yEnd, direction, radius, xCenter, yCenter);
		}
	}

	public void convertPointsToArc(String dirStr, String longitudeStr, String latitudeStr)
		throws FMEException
	{
		synchronized(session_) {
		 _jni_convertPointsToArc(dirStr, longitudeStr, latitudeStr);
		}
	}

	public void interpolateSpline(int coordsPerSegment, boolean closeShape) throws FMEException {
		synchronized(session_) {
		 _jni_interpolateSpline(coordsPerSegment, closeShape);
		}
	}

	public double[] boundingBox() throws FMEException {
		double[] d = null;
		
		synchronized(session_) {
		 d = _jni_boundingBox();
		}
		
		return d;
	}

	public double[] boundingCube() throws FMEException {
		double[] d = null;
		
		synchronized(session_) {
		 d = _jni_boundingCube();
		}
		
		return d;
	}

	public double[] generatePointInPolygon(boolean deriveClosure) throws FMEException {
		double[] d = null;
		
		synchronized(session_) {
		 d = _jni_generatePointInPolygon(deriveClosure);
		}
		
		return d;
	}

	public boolean chopUp(int numVertices) throws FMEException {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_chopUp(numVertices);
		}
		
		return b;
	}

	public void buildAggregateFeat(IFMEFeatureVector featVec) throws FMEException {
		synchronized(session_) {
		 _jni_buildAggregateFeat(featVec);
		}
	}

	public void splitAggregate(IFMEFeatureVector featVec, boolean inheritAttributes) throws FMEException {
		synchronized(session_) {
		 _jni_splitAggregate(featVec, inheritAttributes);
		}
	}

	public void getDonutParts(IFMEFeatureVector donutVec) throws FMEException {
		synchronized(session_) {
		 _jni_getDonutParts(donutVec);
		}
	}

	public void makeDonuts(IFMEFeatureVector donutVec, boolean breakMultiPart) throws FMEException {
		synchronized(session_) {
		 _jni_makeDonuts(donutVec, breakMultiPart);
		}
	}

	public boolean getListAttribute(String attrName, IFMEStringArray output) {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_getListAttribute(attrName, output);
		}
		
		return b;
	}

	public void setListAttribute(String attrName, IFMEStringArray theStringArray) {
		synchronized(session_) {
		 _jni_setListAttribute(attrName, theStringArray);
		}
	}

	public void getSequencedAttributeList(IFMEStringArray output) {
		synchronized(session_) {
		 _jni_getSequencedAttributeList(output);
		}
	}

	public void orient(int orientation) throws FMEException {
		synchronized(session_) {
		 _jni_orient(orientation);
		}
	}

	/**
	 * Overloads orient: this form reads a value, while orient(int) sets one and can throw
	 * FMEException.
	 */
	public int orient() {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_orient();
		}
		
		return n;
	}

	public void reproject(String srcCSName) throws FMEException {
		synchronized(session_) {
		 _jni_reproject(srcCSName);
		}
	}

	public void buffer(double distance, double maxDeflection) throws FMEException {
		synchronized(session_) {
		 _jni_buffer(distance, maxDeflection);
		}
	}

	public void outerShell() throws FMEException {
		synchronized(session_) {
		 _jni_outerShell();
		}
	}

	public String exportGeometryToOGCWKT() throws FMEException {
		String s = null;
		
		synchronized(session_) {
		 s = _jni_exportGeometryToOGCWKT();
		}
		
		return s;
	}

	public void importGeometryFromOGCWKT(String theWKT) throws FMEException {
		synchronized(session_) {
		 _jni_importGeometryFromOGCWKT(theWKT);
		}
	}

	public byte[] exportGeometryToOGCWKB() throws FMEException {
		byte[] b = null;
		
		synchronized(session_) {
		 b = _jni_exportGeometryToOGCWKB();
		}
		
		return b;
	}

	public void importGeometryFromOGCWKB(byte[] theWKB) throws FMEException {
		synchronized(session_) {
		 _jni_importGeometryFromOGCWKB(theWKB);
		}
	}

	public void processFeatures(IFMEFeatureVector resultFeats, IFMEStringArray lineAttrsArray) throws FMEException {
		synchronized(session_) {
		 _jni_processFeatures(resultFeats, lineAttrsArray);
		}
	}

	/**
	 * A zero handle from native code yields a null return and nothing is recorded. Otherwise the
	 * handle is wrapped and registered in partIterMap_, so that tearing down this feature also
	 * deletes the iterator.
	 */
	public IFMEPartIterator getPartIterator(boolean skipHoles, boolean bases) {
		FMEPartIterator itm = null;
		long pi = 0;
		
		synchronized(session_) {
			pi = _jni_getPartIterator(skipHoles, bases);
		
			if (pi != 0) {
				itm = new FMEPartIterator(session_, this, pi);
				// The iterator is stored as both key and value, matching the lookup
				// removePartIteratorReference uses.
				partIterMap_.put(itm, itm);
			}
		}
		
		return itm;
	}

	/**
	 * Delegates entirely to the iterator's own dispose, with no session lock taken here.
	 */
	public void destroyPartIterator(IFMEPartIterator pi) {
		pi.dispose();
	}

	public boolean hasGeometry() {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_hasGeometry();
		}
		
		return b;
	}

	public int numVertices() {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_numVertices();
		}
		
		return n;
	}

	public int numParts(boolean skipHoles, boolean bases) {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_numParts(skipHoles, bases);
		}
		
		return n;
	}

	/**
	 * The three arrays are handed to native code as they are; Java does not compare their lengths.
	 */
	public void addCoordinates(double[] xArr, double[] yArr, double[] zArr) {
		synchronized(session_) {
		 _jni_addCoordinates(xArr, yArr, zArr);
		}
	}

	/**
	 * Returns the two-dimensional array built by native code, or null if the native call yields
	 * none.
	 */
	public double[][] getCoordinates() {
		double[][] d = null;
		
		synchronized(session_) {
		 d = _jni_getCoordinates();
		}
		
		return d;
	}

	public void matrixTransform(double a, double b, double d, double e) throws FMEException {
		synchronized(session_) {
		 _jni_matrixTransform(a,b,d,e);
		}
	}

	public void matrixTransform3D(double a, double b, double c, double d, double e, double f, double g, double h, double i) throws FMEException {
		synchronized(session_) {
		 _jni_matrixTransform3D(a,b,c,d,e,f,g,h,i);
		}
	}

	public void processFeaturesOnDisk(IFMEFeatureVectorOnDisk resultFeats, IFMEStringArray lineAttrsArray) throws FMEException {
		synchronized(session_) {
		 _jni_processFeaturesOnDisk(resultFeats, lineAttrsArray);
		}
	}

	public int serializeSize(IFMEStringArray elementList) {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_serializeSize(elementList);
		}
		
		return n;
	}

	/**
	 * bufferSize is passed separately from blobBuf and is not compared with blobBuf.length in
	 * Java. The same applies to deserialize.
	 */
	public boolean serialize(byte[] blobBuf, int bufferSize, IFMEStringArray elementList) {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_serialize(blobBuf, bufferSize, elementList);
		}
		
		return b;
	}

	public boolean deserialize(byte[] blobBuf, int bufferSize, IFMEStringArray elementList) {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_deserialize(blobBuf, bufferSize, elementList);
		}
		
		return b;
	}

	public int getAttributeType(String attrName) {
		int n = 0;
		
		synchronized(session_) {
		 n = _jni_getAttributeType(attrName);
		}
		
		return n;
	}

	/**
	 * The geometry returned here is marked as owning its native object (true). getGeometry and
	 * setGeometry mark theirs false. The flag is set after the session lock is released, and only
	 * for a non-null result.
	 */
	public IFMEGeometry removeGeometry() {
		IFMEGeometry geom = null;
		
		synchronized(session_) {
		 geom = _jni_removeGeometry();
		}
		
		if (geom != null) FMEUtil.setOwnsNative(geom, true);
		
		return geom;
	}

	public IFMEGeometry getGeometry() {
		IFMEGeometry geom = null;
		
		synchronized(session_) {
		 geom = _jni_getGeometry();
		}
		
		// The returned geometry is marked as not owning its native object.
		if (geom != null) FMEUtil.setOwnsNative(geom, false);
		
		return geom;
	}

	public void setGeometry(IFMEGeometry geom) {
		synchronized(session_) {
		 _jni_setGeometry(geom);
		}
		
		// After handing the geometry to the feature, the caller's object is marked as not owning
		// its native object. A null geometry is still passed to native code but is not marked.
		if (geom != null) FMEUtil.setOwnsNative(geom, false);
	}

	public boolean hasRichGeometry() {
		boolean b = false;
		
		synchronized(session_) {
		 b = _jni_hasRichGeometry();
		}
		
		return b;
	}

	public void convertArcToPointUseAttributes() throws FMEException {
		synchronized(session_) {
		 _jni_convertArcToPointUseAttributes();
		}
	}

	/**
	 * dim is passed unchanged to native code; the no-argument export methods take no such value.
	 */
	public String exportGeometryToOGCWKT2(int dim) throws FMEException {
		String s = null;
		
		synchronized(session_) {
		 s = _jni_exportGeometryToOGCWKT2(dim);
		}
		
		return s;
	}

	public byte[] exportGeometryToOGCWKB2(int dim) throws FMEException {
		byte[] b = null;
		
		synchronized(session_) {
		 b = _jni_exportGeometryToOGCWKB2(dim);
		}
		
		return b;
	}

	/**
	 * caseFlags, wherePart and dimension go to native code as given, without checking in Java.
	 */
	public void changeCase(int caseFlags, String wherePart, int dimension) throws FMEException {
		synchronized(session_) {
		 _jni_changeCase(caseFlags, wherePart, dimension);
		}
	}

	public void removeTraits(String traits) {
		synchronized(session_) {
		 _jni_removeTraits(traits);
		}
	}

	/**
	 * Takes the same eight arguments as convertArcToPoints, but calls a separate native entry
	 * point.
	 */
	public void convertAnyArcToPoints(double xStart, double yStart, double xEnd, double yEnd, int direction, double radius, double xCenter, double yCenter) throws FMEException {
		synchronized(session_) {
		 _jni_convertAnyArcToPoints(xStart, yStart, xEnd, yEnd, direction, radius, xCenter, yCenter);
		}
	}
	
	/**
	 * Returns whatever string native code yields for the attribute, with no check in Java for a
	 * missing attribute.
	 */
	public String getAttributeEncoding(String attrName) {
		String s = null;
		
		synchronized(session_) {
		 s = _jni_getAttributeEncoding(attrName);
		}
		
		return s;
	}
	
	/**
	 * Native counterparts of the public methods. Every call to them in this class happens inside
	 * synchronized(session_), and any new call site should do the same.
	 */
	private native String _jni_getStringAttribute(String attrName)
		throws FMEException;
	private native byte[] _jni_getBinaryAttribute(String attrName)
		throws FMEException;
	private native int _jni_getIntAttribute(String attrName)
		throws FMEException;
	private native short _jni_getShortAttribute(String attrName)
		throws FMEException;
	private native double _jni_getDoubleAttribute(String attrName)
		throws FMEException;
	private native float _jni_getFloatAttribute(String attrName)
		throws FMEException;
	private native boolean _jni_getBooleanAttribute(String attrName)
		throws FMEException;
	private native boolean _jni_attributeExists(String attrName);
	private native void _jni_removeAttribute(String attrName);
	private native void _jni_removeListAttribute(String attrName);
	private native void _jni_getAllAttributeNames(IFMEStringArray buf);
	private native void _jni_setStringAttribute(String attrName,
		String value);
	private native void _jni_setBinaryAttribute(String attrName,
		byte[] value);
	private native void _jni_setDoubleAttribute(String attrName,
		double value);
	private native void _jni_setFloatAttribute(String attrName,
		float value);
	private native void _jni_setIntAttribute(String attrName,
		int value);
	private native void _jni_setShortAttribute(String attrName,
		short value);
	private native void _jni_setBooleanAttribute(String attrName,
		boolean value);
	private native void _jni_setAttribute(String formattedAttrValue);
	private native void _jni_setSequencedAttribute(String attrName,
		String encodedAttrValue);
	private native void _jni_setFeatureType(String featureType);
	private native String _jni_getFeatureType();
	private native void _jni_setGeometryType(int geomType);
	private native int _jni_getGeometryType();
	private native int _jni_getDimension();
	private native void _jni_setDimension(int dimension);
	private native int _jni_numCoords();
	private native void _jni_resetCoords();
	private native double[] _jni_get2DCoordinate(int index)
		throws FMEException;
	private native double[] _jni_get3DCoordinate(int index)
		throws FMEException;
	private native double _jni_getXCoordinate(int index);
	private native double _jni_getYCoordinate(int index);
	private native double _jni_getZCoordinate(int index);
	private native void _jni_add2DCoordinate(double x, double y);
	private native void _jni_add3DCoordinate(double x, double y, double z);
	private native String _jni_getCoordSys();
	private native void _jni_setCoordSys(String coordSys);
	private native String _jni_performFunction(String funcName)
		throws FMEException;
	private native void _jni_resetFeature()
		throws FMEException;
	private native void _jni_clone(IFMEFeature sourceFeat)
		throws FMEException;
	private native void _jni_cloneAttributes(IFMEFeature sourceFeat)
		throws FMEException;
	private native void _jni_mergeAttributes(IFMEFeature sourceFeat)
		throws FMEException;
	private native void _jni_rotate2D(double angle, double xpiv, double ypiv)
		throws FMEException;
	private native void _jni_scale(double xScale, double yScale, double zScale)
		throws FMEException;
	private native void _jni_offset(double xDist, double yDist,
		double zDist) throws FMEException;
	private native void _jni_convertArcToPoints(double xStart, double yStart,
		double xEnd, double yEnd, int direction, double radius,
		double xCenter, double yCenter) throws FMEException;
	private native void _jni_convertPointsToArc(String dirStr,
		String longitudeStr, String latitudeStr) throws FMEException;
	private native void _jni_interpolateSpline(int coordsPerSegment,
		boolean closeShape) throws FMEException;
	private native double[] _jni_boundingBox()
		throws FMEException;
	private native double[] _jni_boundingCube()
		throws FMEException;
	private native double[] _jni_generatePointInPolygon(boolean includeBoundary)
		throws FMEException;
	private native boolean _jni_chopUp(int maxVertsPerFeature)
		throws FMEException;
	private native void _jni_buildAggregateFeat(IFMEFeatureVector featVec)
		throws FMEException;
	private native void _jni_splitAggregate(IFMEFeatureVector featVec,
		boolean inheritAttributes) throws FMEException;
	private native void _jni_getDonutParts(IFMEFeatureVector donutVec)
		throws FMEException;
	private native void _jni_makeDonuts(IFMEFeatureVector donutVec,
		boolean breakMultiPart) throws FMEException;
	private native boolean _jni_getListAttribute(String attrName,
		IFMEStringArray output);
	private native void _jni_setListAttribute(String attrName,
		IFMEStringArray sourceArray);
	private native void _jni_getSequencedAttributeList(IFMEStringArray output);
	private native void _jni_orient(int orientation)
		throws FMEException;
	private native int _jni_orient();
	private native void _jni_reproject(String srcCSName)
		throws FMEException;
	private native void _jni_buffer(double distance, double maxDeflection)
		throws FMEException;
	private native void _jni_outerShell()
		throws FMEException;
	private native String _jni_exportGeometryToOGCWKT()
		throws FMEException;
	private native void _jni_importGeometryFromOGCWKT(String theWKT)
		throws FMEException;
	private native byte[] _jni_exportGeometryToOGCWKB()
		throws FMEException;
	private native void _jni_importGeometryFromOGCWKB(byte[] theWKB)
		throws FMEException;
	private native void _jni_processFeatures(IFMEFeatureVector resultFeats,
		IFMEStringArray lineAttrsArray) throws FMEException;
	/**
	 * Returns a raw iterator handle, and getPartIterator treats zero as no iterator.
	 */
	private native long _jni_getPartIterator(boolean skipHoles, boolean bases);
	private native boolean _jni_hasGeometry();
	private native int _jni_numVertices();
	private native int _jni_numParts(boolean skipHoles, boolean bases);
	private native void _jni_addCoordinates(double[] xArr, double[] yArr, double[] zArr);
	private native double[][] _jni_getCoordinates();
	private native void _jni_matrixTransform(double a, double b, double d, double e)
		throws FMEException;
	private native void _jni_matrixTransform3D(double a, double b, double c, double d, double e, double f, double g, double h, double i)
		throws FMEException;
	private native void _jni_processFeaturesOnDisk(IFMEFeatureVectorOnDisk resultFeats, IFMEStringArray lineAttrsArray)
		throws FMEException;
	private native int _jni_serializeSize(IFMEStringArray elementList);
	private native boolean _jni_serialize(byte[] blobBuf, int bufferSize, IFMEStringArray elementList);
	private native boolean _jni_deserialize(byte[] blobBuf, int bufferSize, IFMEStringArray elementList);
	private native int _jni_getAttributeType(String attrName);
	/**
	 * Returns a Java geometry object built by native code; the callers above adjust its ownership
	 * flag afterwards.
	 */
	private native IFMEGeometry _jni_removeGeometry();
	private native IFMEGeometry _jni_getGeometry();
	private native void _jni_setGeometry(IFMEGeometry geom);
	private native boolean _jni_hasRichGeometry();
	private native void _jni_convertArcToPointUseAttributes()
		throws FMEException;
	private native String _jni_exportGeometryToOGCWKT2(int dim)
		throws FMEException;
	private native byte[] _jni_exportGeometryToOGCWKB2(int dim)
		throws FMEException;
	private native void _jni_changeCase(int caseFlags, String wherePart, int dimension)
		throws FMEException;
	private native void _jni_removeTraits(String traits);
	private native void _jni_convertAnyArcToPoints(double xStart, double yStart, double xEnd, double yEnd, 
			int direction, double radius, double xCenter, double yCenter) throws FMEException;
	private native void _jni_setEncodedSequencedAttribute(String attrName, String encoding, String encodingType);
	private native String _jni_getAttributeEncoding(String attrName);
}
