/*
 * Wraps one native aggregate geometry, held as a long handle, and forwards each operation to a
 * private native method while holding the session object's monitor, so calls into the native
 * library on one session run one at a time. The ownsNativeObject_ flag decides whether
 * deleteNative and dispose free the native object: parts given to appendPart and aggregates given
 * to appendParts are marked as not owning theirs, a part from removeLastPart as owning it.
 * Iterators made by getIterator are kept in a map and destroyed when the aggregate is disposed.
 * After deleteNative or dispose, session_ is null, so any later forwarding call throws
 * NullPointerException from synchronizing on null.
 */
package COM.elrolix.fmeobjects;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Final and package-private: instances are created inside this package from a session and a
 * handle, since the no-argument constructor is private.
 */
final class FMEAggregate implements IFMEAggregate
{
	/**
	 * The session doubles as the lock for every native call on this object; it is set to null once
	 * the native side is released, which also marks the wrapper as finished.
	 */
	private FMESession session_			= null;
	/**
	 * Zero means no live native object, and deleteNative and dispose return early on it; the
	 * constructor stores whatever handle it is given without checking it.
	 */
	private long nativeHandle_	= 0; 
	// Set the following field to true if this aggregate owns the native 
	// geometry object.  This will determine if the native dispose method
	// will be executed on this object's deletion, or left alone.
	private boolean ownsNativeObject_	= true;	 

	// This hash table contains the iterators created on this aggregate.
	// They are destroyed when the aggregate is disposed.
	private Map geometryIteratorMap_ = new Hashtable(20);

	/**
	 * This method returns the native handle associated with this object.
	 * 
	 * @return a long value representing the native handle associated with this object.
	 */
	long getNativeHandle()	{ return nativeHandle_; }

	/**
	 * Passing false stops deleteNative and dispose from calling _jni_delete; the handle is still
	 * cleared, so the native object is left to whoever holds it now.
	 */
	void setOwnsNative(boolean b)	{ ownsNativeObject_ = b; }

	boolean getOwnsNative()	{ return ownsNativeObject_; }

	/*
	  Remove the given iterator from the iterator map. 
	 */
	void removeGeometryIteratorReference(Object geometryIterator)
	{		
		// Taking the map's lock here, and not relying only on Hashtable's own locking, makes this
		// removal wait until disposeIterators has finished its copy, destroy and clear as one
		// step.
		synchronized(geometryIteratorMap_) { geometryIteratorMap_.remove(geometryIterator); }
	}

	/*
	 * Dispose any iterators related to this geometry.
	 */
  	synchronized void disposeIterators()
	{
		// This runs holding this object's monitor and then the map's, and destroyIterator inside
		// also takes session_, so the lock order here is this, map, session_; getIterator releases
		// session_ before it locks the map, so it never holds both at once.
		synchronized(geometryIteratorMap_) 
		{
			// Iterate over a copy, since destroying an iterator removes it from the map.
			Iterator iterator = new ArrayList(geometryIteratorMap_.values()).iterator();
			// getIterator is the only method that adds to the map, and it always adds an
			// FMEGeometryIterator, so the casts in this loop and in destroyIterator hold for every
			// entry taken from the map.
			while(iterator.hasNext())
			{
				IFMEGeometryIterator geometryIterator = 
					(IFMEGeometryIterator)iterator.next();
				// Each destroyIterator call also removes its entry from the live map, so after the
				// loop the map is normally already empty before clear runs.
				destroyIterator(geometryIterator);
			}
				
			iterator = null;
			geometryIteratorMap_.clear();
		}
	}

	/**
	 * These are the only *meaningful* constructors.  
	 * @param session the session in which this FMEAggregate object will live.
	 * @param nativeHandle the native handle to attach this FMEAggregate to.
	 */
	FMEAggregate(FMESession session, long nativeHandle)
	{
		// The owning flag keeps its default of true, so a wrapper made here frees its native
		// object on dispose unless setOwnsNative(false) is called first.
		session_ = session;
		nativeHandle_ = nativeHandle;
	}

	/**
	 * This constructor should never be called.
	 * FMEAggregate objects rely on a valid native handle to be created.
	 */
	private FMEAggregate() {}


	/**
	 * Frees the native object behind nativeHandle_; deleteNative and dispose call it only when the
	 * handle is nonzero and this wrapper owns the object.
	 */
	private native void _jni_delete();

	/**
	 * This method is called from its parent session at cleanup (end of session).
	 * This actually deletes the native geometry object (as well as its children)
	 * from memory.  It should only be called inside a synch'd block
	 */
	synchronized void deleteNative()
	{
		// Return if the native has been deleted or if
		// the session has been destroyed since the pointer to the session is null
		if (session_ == null || nativeHandle_ == 0)
		  	return;

		// When the wrapper does not own the native object, nothing is freed, but the handle and
		// session are still cleared below, so the wrapper itself becomes unusable either way.
		if (ownsNativeObject_)
		{
			// Synchronize on the session while executing the native method.
			synchronized(session_) 
			{ 		   		
				_jni_delete(); 
			}
		}

		// Clearing both fields makes any later deleteNative or dispose return at the first check,
		// so each wrapper frees its native object at most once. Unlike dispose, this path does not
		// destroy iterators or drop the session's reference to this aggregate.
		nativeHandle_=0; 
		session_ = null;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAggregate#appendPart
	 */
	public void appendPart(IFMEGeometry part)
	{
		// The native call runs first; only after it returns is the part marked as not owning, so
		// from then on disposing the part's wrapper does not free a native object the aggregate
		// now holds.
		synchronized(session_) { _jni_appendPart(part); }
		FMEUtil.setOwnsNative(part, false);
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getIterator
	 */
	public IFMEGeometryIterator getIterator()
	{
		// The iterator wrapper is built before the native call so that _jni_getIterator has an
		// object to attach the new native iterator to.
		FMEGeometryIterator aNewObject = new FMEGeometryIterator(session_);
		
		synchronized(session_) { _jni_getIterator(aNewObject); }

		// Links the iterator back to this aggregate once the native side has filled it in.
		aNewObject.setParent(this);
		
		synchronized(geometryIteratorMap_)
		{
			// The iterator is both key and value, so the map acts as a set; entries are removed by
			// destroyIterator and cleared by disposeIterators.
			geometryIteratorMap_.put(aNewObject, aNewObject); 
		}
					
		return aNewObject;
	}

	/**
	 * The order matters: the native iterator is destroyed under the session lock, then the wrapper
	 * is cleaned up, then the map entry is dropped. The argument must be an FMEGeometryIterator,
	 * since the cast runs after the native destroy has already happened.
	 */
	void destroyIterator(IFMEGeometryIterator geometryIterator)
	{
		synchronized(session_) { _jni_destroyIterator(geometryIterator); }
		
		((FMEGeometryIterator)geometryIterator).cleanUp();
		
		removeGeometryIteratorReference(geometryIterator);
	}
	
	/**
	 * @see COM.elrolix.fmeobjects.IFMEAggregate#getPartAt
	 */
	public IFMEGeometry getPartAt(int index)
	{
		IFMEGeometry aGeometry = null;

		// The returned part is created by the native call. It stays the aggregate's, so its wrapper
		// does not free it.
		synchronized(session_) { aGeometry = _jni_getPartAt(index);}

		FMEUtil.setOwnsNative(aGeometry, false);
		return aGeometry;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAggregate#numParts
	 */
	public int numParts()
	{
		int val = 0;
		// Like every forwarding method here, this holds session_ only for the native call itself
		// and returns the value the native side produced; the zero it starts with is always
		// overwritten unless the call throws.
		synchronized(session_) { val = _jni_numParts(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAggregate#removeLastPart
	 */
	public IFMEGeometry removeLastPart() 
	{ 
		// The removed part is detached from the aggregate, so its wrapper is marked as owning and
		// frees the native part on dispose, the reverse of getPartAt, whose parts stay with the
		// aggregate.
		IFMEGeometry aGeometry = null;
		synchronized(session_) { aGeometry = _jni_removeLastPart(); }
		FMEUtil.setOwnsNative(aGeometry, true);
		return aGeometry;
	}


	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#scale
	 */
	public void scale(double x, double y, double z) throws FMEException
	{
		synchronized(session_) 
		{
			_jni_scale(x, y, z);
		}
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#rotate2D
	 */
	public void rotate2D(IFMEPoint origin, double ccwise_degrees) throws FMEException
	{
		synchronized(session_) { _jni_rotate2D(origin, ccwise_degrees); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#offset
	 */
	public void offset(IFMEPoint offset) throws FMEException
	{
		synchronized(session_) { _jni_offset(offset); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#isAMulti
	 */
	public boolean isAMulti()
	{
		boolean val = false;
		synchronized(session_) { val = _jni_isAMulti(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#isSimpleAggregate
	 */
	public boolean isSimpleAggregate()
	{
		boolean val = false;
		synchronized(session_) { val = _jni_isSimpleAggregate(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#classicType
	 */
	public int classicType()
	{
		// Classic aggregate geometry type
		return FMETypes.FME_GEOM_AGGREGATE;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#bounds
	 */
	public void bounds(IFMEPoint min, IFMEPoint max)
	{
		synchronized(session_) { _jni_bounds(min, max); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#is3D
	 */
	public boolean is3D()
	{
		boolean val = false;
		synchronized(session_) { val = _jni_is3D(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#force2D
	 */
	public void force2D()
	{
		synchronized(session_) { _jni_force2D(); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#force3D
	 */
	public void force3D(double defaultElevation) 
	{
		synchronized(session_) { _jni_force3D(defaultElevation); }
	}


	/**
	 * Only visitor version 1 is accepted. For a visitor reporting 2, the message ends "Version 1
	 * expected. Version 2 received", and an FMEException is thrown with code 1 and an empty third
	 * argument; getVersion is called twice in that case.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor geometryVisitor) throws FMEException
	{
		if(geometryVisitor.getVersion() != 1)
		{
			String errMessage = "Incorrect visitor version for "
			+ geometryVisitor.getClass().getName()
			+ ". Version " + 1 + " expected. Version "
			+ geometryVisitor.getVersion() + " received" ;

			throw new FMEException(errMessage, 1, "");
		}
		else 
		  	geometryVisitor.visitAggregate(this);
	}

	/**
	 * The area comes straight from the native call; 0.0 is returned only if the native side yields
	 * it.
	 */
	public double getArea()
	{
		double val = 0.0d;
		synchronized(session_) { val = _jni_getArea(); }
		return val;   	
	}


	/**
	 * Dispose of the geometry before it's garbage collected
	 */
	public void dispose()
	{
		// Return if the native has been deleted or if
		// the session has been destroyed since the pointer to the session is null
		if (session_ == null || nativeHandle_ == 0)
			return;
	  
		// Steps run in this order: free the native object if owned, destroy the iterators, drop
		// the session's reference, then clear the fields. session_ must stay set until the end,
		// because destroyIterator locks on it and removeAggregateReference is reached through it.
		if (ownsNativeObject_)
		{
			synchronized(session_) 
			{
				_jni_delete();
			}
		}

		// Dispose any iterators.
		disposeIterators();
	  
		// Removing this aggregate from the session's geometry tools means that session cleanup no
		// longer holds it for a later deleteNative call.
		session_.geometryTools().removeAggregateReference(this);

		nativeHandle_=0;
		session_ = null;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAggregate#isCollection
	 */
	public boolean isCollection()
	{
		boolean val = false;
		synchronized(session_) { val = _jni_isCollection(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getMeasureNames
	 */
	public void getMeasureNames(IFMEStringArray measureNames)
	{
		synchronized(session_) { _jni_getMeasureNames(measureNames); }
	}


	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#clearMeasures
	 */
	public void clearMeasures()
	{
		synchronized(session_) { _jni_clearMeasures(); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#removeDefaultMeasure
	 */
	public void removeDefaultMeasure()
	{
		synchronized(session_) { _jni_removeDefaultMeasure(); }
	}
	
	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#removeMeasure
	 */
	public void removeMeasure(String measureName)
	{
		synchronized(session_) { _jni_removeMeasure(measureName); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#renameMeasure
	 */
	public void renameMeasure(String oldName, String newName)
	{
		synchronized(session_) { _jni_renameMeasure(oldName, newName); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#hasMeasures
	 */
	public boolean hasMeasures()
	{
		boolean val = false;
		synchronized(session_) { val = _jni_hasMeasures(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#measureExists
	 */
	public boolean measureExists(String name)
	{
		boolean val = false;
		synchronized(session_) { val = _jni_measureExists(name); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#defaultMeasureExists
	 */
	public boolean defaultMeasureExists()
	{
		boolean val = false;
		synchronized(session_) { val = _jni_defaultMeasureExists(); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeNames
	 */
	public void getAttributeNames(IFMEStringArray attributeNames)
	{
		synchronized(session_) { _jni_getAttributeNames(attributeNames); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#removeAttributes
	 */
	public void removeAttributes(String nameWildCard)
	{
		synchronized(session_) { _jni_removeAttributes(nameWildCard); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#copyAttributesFromGeometry
	 */
	public void copyAttributesFromGeometry(
		IFMEGeometry srcGeometry, 
		boolean replaceExisting, 
		String aliasFrom,
		String aliasTo)
	{
		synchronized(session_) { _jni_copyAttributesFromGeometry(srcGeometry, replaceExisting, aliasFrom, aliasTo); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#copyAttributesFromFeature
	 */
	public void copyAttributesFromFeature(
		IFMEFeature srcFeature, 
		boolean replaceExisting, 
		String aliasFrom,
		String aliasTo)
	{
		synchronized(session_) { _jni_copyAttributesFromFeature(srcFeature, replaceExisting, aliasFrom, aliasTo); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#copyAttributesToFeature
	 */
	public void copyAttributesToFeature(
		IFMEFeature destFeature, 
		boolean replaceExisting, 
		String aliasFrom,
		String aliasTo)
	{
		synchronized(session_) { _jni_copyAttributesToFeature(destFeature, replaceExisting, aliasFrom, aliasTo); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#copyAttributeListFromFeature
	 */
	public void copyAttributeListFromFeature(
		IFMEFeature feature, 
		boolean replaceExisting, 
		IFMEStringArray aliases, 
		String updatedMeasureAlias)
	{
		synchronized(session_) 
		{ 
			_jni_copyAttributeListFromFeature(feature, replaceExisting, aliases, updatedMeasureAlias); 
		}
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttribute
	 */
	public boolean getAttribute(String attributeName) throws FMEException
	{
		// Returns whatever boolean the native getter gives for the name; like the typed getters
		// below, it declares FMEException.
		boolean val = false;
		synchronized(session_) { val = _jni_getAttribute(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeBoolean
	 */
	public boolean getAttributeBoolean(String attributeName) throws FMEException
	{
		boolean val = false;
		synchronized(session_) { val = _jni_getAttributeBoolean(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeString
	 */
	public String getAttributeString(String attributeName) throws FMEException
	{
		String val = "";
		synchronized(session_) { val = _jni_getAttributeString(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeInt
	 */
	public int getAttributeInt(String attributeName) throws FMEException
	{
		int val = 0;
		synchronized(session_) { val = _jni_getAttributeInt(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeShort
	 */
	public short getAttributeShort(String attributeName) throws FMEException
	{
		short val = 0;
		synchronized(session_) { val = _jni_getAttributeShort(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeDouble
	 */
	public double getAttributeDouble(String attributeName) throws FMEException
	{
		double val = 0.0;
		synchronized(session_) { val = _jni_getAttributeDouble(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeFloat
	 */
	public float getAttributeFloat(String attributeName) throws FMEException
	{
		float val = 0.0f;
		synchronized(session_) { val = _jni_getAttributeFloat(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#setAttributeBoolean
	 */
	public void setAttributeBoolean(String attributeName, boolean newValue)
	{
		synchronized(session_) { _jni_setAttributeBoolean(attributeName, newValue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#setAttributeString
	 */
	public void setAttributeString(String attributeName, String newValue) throws java.lang.NullPointerException
	{
		// Only the value is checked, and before the lock is taken; a null attributeName goes
		// through to the native call unchecked.
		if ( newValue==null )
			throw new java.lang.NullPointerException("Attribute Value is null");
		synchronized(session_) { _jni_setAttributeString(attributeName, newValue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#setAttributeInt
	 */
	public void setAttributeInt(String attributeName, int newValue)
	{
		synchronized(session_) { _jni_setAttributeInt(attributeName, newValue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#setAttributeShort
	 */
	public void setAttributeShort(String attributeName, short newValue)
	{
		synchronized(session_) { _jni_setAttributeShort(attributeName, newValue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#setAttributeDouble
	 */
	public void setAttributeDouble(String attributeName, double newValue)
	{
		synchronized(session_) { _jni_setAttributeDouble(attributeName, newValue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#setAttributeFloat
	 */
	public void setAttributeFloat(String attributeName, float newValue)
	{
		synchronized(session_) { _jni_setAttributeFloat(attributeName, newValue); }
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometry#getAttributeType
	 */
	public int getAttributeType(String attributeName)
	{
		int val = 0;
		synchronized(session_) { val = _jni_getAttributeType(attributeName); }
		return val;
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAggregate#appendParts
	 */
	public void appendParts(IFMEAggregate aggregate)
	{
		// After the native call, the aggregate passed in is marked as not owning, so disposing its
		// wrapper no longer frees its native object.
		synchronized(session_) { _jni_appendParts(aggregate); }
		FMEUtil.setOwnsNative(aggregate, false);
	}

	/**
	 * @see COM.elrolix.fmeobjects.IFMEAggregate#interpretAsIndividualGeometries
	 */
	public boolean interpretAsIndividualGeometries()
	{
		boolean val = false;
		synchronized(session_) { val = _jni_interpretAsIndividualGeometries(); }
		return val;
	}

	public void setToInterpretAsIndividualGeometries(boolean value)
	{
		synchronized(session_) { _jni_setToInterpretAsIndividualGeometries(value); }
	}

	public String getName() throws FMEException
	{
	String val = null;
	synchronized(session_) { val = _jni_getName(); }
	return val;
	}

	public void setName(String theName)
	{
    	synchronized(session_) { _jni_setName(theName); }
	}

	public void deleteName() throws FMEException
	{
    	synchronized(session_) { _jni_deleteName(); }
	}


	public int getGeometryDefinitionReference() throws FMEException
	{
		// The return inside the synchronized block releases the session monitor as the method
		// returns, so no local variable is needed here.
		synchronized(session_) { return _jni_getGeometryDefinitionReference(); }
	}

	public void getGeometryInstanceLocalOrigin(FMECoord3D theOrig) throws FMEException
	{
		synchronized(session_) { _jni_getGeometryInstanceLocalOrigin(theOrig); }
	}

	/**
	 * The caller supplies the two-dimensional array, which the native call fills; its size is not
	 * checked on the Java side.
	 */
	public void getGeometryInstanceMatrix(double theMatrix[][]) throws FMEException
	{
	synchronized(session_) { _jni_getGeometryInstanceMatrix(theMatrix); }
	}

	public boolean hasGeometryInstance(boolean checkDefinition)
	{
		synchronized(session_) { return _jni_hasGeometryInstance(checkDefinition); }
	}

	public void setGeometryDefinitionReference(int theDefRef)
	{
		synchronized(session_) { _jni_setGeometryDefinitionReference(theDefRef); }
	}

	public void setGeometryInstanceLocalOrigin(double theX, double theY, double theZ)
	{
		synchronized(session_) { _jni_setGeometryInstanceLocalOrigin(theX, theY, theZ); }
	}

	/**
	 * The matrix array is handed to the native side exactly as it was given, with no check of its
	 * shape.
	 */
	public void setGeometryInstanceMatrix(double theMatrix[][])
	{
		synchronized(session_) { _jni_setGeometryInstanceMatrix(theMatrix); }
	}



	/* Native implementation methods */
	private native void _jni_appendPart (IFMEGeometry part);
	/**
	 * Each native method below is reached only through the matching public or package method
	 * above, which holds the session lock around the call.
	 */
	private native void _jni_getIterator (IFMEGeometryIterator iterator);
	private native void _jni_destroyIterator (IFMEGeometryIterator iterator);
  	private native IFMEGeometry _jni_getPartAt (int i);
	private native int _jni_numParts ();
	private native IFMEGeometry _jni_removeLastPart ();
	private native void _jni_scale (double x, double y, double z);
	private native void _jni_rotate2D (IFMEPoint origin, double ccwise_degrees);
	private native void _jni_offset (IFMEPoint vector);
	private native boolean _jni_isAMulti ();
	private native boolean _jni_isSimpleAggregate ();
	private native void _jni_bounds (IFMEPoint min, IFMEPoint max);
	private native boolean _jni_is3D ();
	private native void _jni_force2D ();
	private native void _jni_force3D (double defaultElevation);
	private native double _jni_getArea();
	private native boolean _jni_isCollection ();
	private native boolean _jni_hasMeasures ();  
	private native boolean _jni_measureExists (String name);
	private native boolean _jni_defaultMeasureExists (); 
	private native void _jni_clearMeasures ();
	private native void _jni_removeDefaultMeasure ();
	private native void _jni_removeMeasure (String measureName);
	private native void _jni_renameMeasure (String oldName, String newName);
	private native void _jni_getMeasureNames (IFMEStringArray measureNames);
	private native void _jni_getAttributeNames (IFMEStringArray attributeNames);
	private native void _jni_removeAttributes (String nameWildCard);
	private native void _jni_copyAttributesFromGeometry (IFMEGeometry srcGeometry, boolean replaceExisting, String aliasFrom, String aliasTo);
	private native void _jni_copyAttributesFromFeature (IFMEFeature srcFeature, boolean replaceExisting, String aliasFrom, String aliasTo);
	private native void _jni_copyAttributesToFeature (IFMEFeature destFeature, boolean replaceExisting, String aliasFrom, String aliasTo);
	private native void _jni_copyAttributeListFromFeature (IFMEFeature feature, boolean replaceExisting, IFMEStringArray aliases, String updatedMeasureAlias);
	private native  boolean _jni_getAttribute (String attributeName);
	private native  boolean _jni_getAttributeBoolean (String attributeName);
	private native  String _jni_getAttributeString (String attributeName);
	private native  int _jni_getAttributeInt (String attributeName);
	private native  short _jni_getAttributeShort (String attributeName);
	private native  double _jni_getAttributeDouble (String attributeName);
	private native  float _jni_getAttributeFloat (String attributeName);
	private native  void _jni_setAttributeBoolean (String attributeName, boolean newValue);
	private native  void _jni_setAttributeString (String attributeName, String newValue);
	private native  void _jni_setAttributeInt (String attributeName, int newValue);
	private native  void _jni_setAttributeShort (String attributeName, short newValue);
	private native  void _jni_setAttributeDouble (String attributeName, double newValue);
	private native  void _jni_setAttributeFloat (String attributeName, float newValue);
	private native int _jni_getAttributeType (String attributeName);
	private native void _jni_appendParts(IFMEAggregate aggregate);
	private native boolean _jni_interpretAsIndividualGeometries();
	private native void _jni_setToInterpretAsIndividualGeometries(boolean value);
	private native String _jni_getName();
	private native void _jni_setName(String theName);
	private native void _jni_deleteName();
	private native int _jni_getGeometryDefinitionReference();
	private native void _jni_getGeometryInstanceLocalOrigin(FMECoord3D theOrig);
	/**
	 * Both matrix methods take a caller-owned double[][]; the getter fills it and the setter reads
	 * it, and neither allocates the array.
	 */
	private native void _jni_getGeometryInstanceMatrix(double theMatrix[][]);
	private native boolean _jni_hasGeometryInstance(boolean checkDefinition);
	private native void _jni_setGeometryDefinitionReference(int theDefRef);
	private native void _jni_setGeometryInstanceLocalOrigin(double theX, double theY, double theZ);
	private native void _jni_setGeometryInstanceMatrix(double theMatrix[][]);
}
