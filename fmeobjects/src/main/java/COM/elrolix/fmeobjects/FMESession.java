/*
 * Tracks every wrapper object a session creates so that the native resources behind them can be
 * released together when the session ends. Each create method builds a wrapper that receives this
 * session, stores it in the Hashtable for its type, and returns it; the matching remove method
 * drops it again. disposeGuts walks those tables in a fixed order, calling deleteNative on each
 * remaining wrapper, disposes three lazily built helpers, then deletes the native session and
 * zeroes the handle. A nonzero handle marks the session as live, and every dispose path tests it
 * first, so repeated calls do nothing.
 */
package COM.elrolix.fmeobjects;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Package-private and final, so code outside this package reaches it only through IFMESession.
 */
final class FMESession implements IFMESession
{
    /**
     * Zero means no live native session; dispose, disposeNoNative and disposeGuts all test it
     * before acting, and disposeNoNative and disposeGuts set it back to zero.
     */
    private long nativeHandle_ = 0;

    

    // Keep references to all objects created in the JNI
    // so that they can be disposed when this session is disposed.
    private Map readerMap_= new Hashtable(20);
    private Map writerMap_= new Hashtable(20);
    /**
     * Initial capacities differ per table, larger for features and rectangles, but each Hashtable
     * grows as needed, so these numbers limit nothing.
     */
    private Map featureMap_= new Hashtable(2000);
    private Map featureVectorMap_= new Hashtable(20);
    private Map stringArrayMap_= new Hashtable(20);
    private Map factoryPipelineMap_= new Hashtable(20);
    private Map dialogMap_= new Hashtable(5);
    private Map spatialIndexMap_= new Hashtable(20);
    private Map rectangleMap_= new Hashtable(500);
    private Map rectangleVectorMap_= new Hashtable(20);
    private Map featureVectorOnDiskMap_= new Hashtable(20);
    private Map reprojectorMap_= new Hashtable(20);
    private Map triangle3DMap_= new Hashtable(20);
    private Map triangle3DListMap_= new Hashtable(20);
    private Map workspaceRunnerMap_= new Hashtable(20);

    /**
     * The helpers below are built lazily on first request and then reused for the life of the
     * session; only geometryTools_, transporterManager_ and library_ are disposed in disposeGuts.
     */
    private IFMELogFile logFile_= null;
    private IFMECoordSysManager coordSysManager_= null;
    private IFMEPersistentCache persistentCache_= null;
    private IFMELicenseManager licenseManager_= null;
    private FMEGeometryTools geometryTools_= null;
    private IFMETransformerManager transformerManager_= null;
    private FMETransporterManager transporterManager_= null;
    private FMELibrary library_= null;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Each remove method unregisters one wrapper from its type's table, so disposeGuts will no
     * longer call deleteNative on it; removing an object that is not in the table does nothing.
     */
    void removeReaderReference(Object obj)
    {
        removeReference(readerMap_, obj);
    }

    void removeWriterReference(Object obj)
    {
        removeReference(writerMap_, obj);
    }

    void removeFeatureReference(Object obj)
    {
        removeReference(featureMap_, obj);
    }

    void removeFeatureVectorReference(Object obj)
    {
        removeReference(featureVectorMap_, obj);
    }

    void removeStringArrayReference(Object obj)
    {
        removeReference(stringArrayMap_, obj);
    }

    void removeFactoryPipelineReference(Object obj)
    {
        removeReference(factoryPipelineMap_, obj);
    }

    void removeDialogReference(Object obj)
    {
        removeReference(dialogMap_, obj);
    }

    void removeSpatialIndexReference(Object obj)
    {
        removeReference(spatialIndexMap_, obj);
    }

    void removeRectangleReference(Object obj)
    {
        removeReference(rectangleMap_, obj);
    }

    void removeRectangleVectorReference(Object obj)
    {
        removeReference(rectangleVectorMap_, obj);
    }

    void removeFeatureVectorOnDiskReference(Object obj)
    {
        removeReference(featureVectorOnDiskMap_, obj);
    }

    void removeReprojectorReference(Object obj)
    {
        removeReference(reprojectorMap_, obj);
    }

    void removeTriangle3DReference(Object obj)
    {
        removeReference(triangle3DMap_, obj);
    }

    void removeTriangle3DListReference(Object obj)
    {
        removeReference(triangle3DListMap_, obj);
    }

    void removeWorkspaceRunnerReference(Object obj)
    {
        removeReference(workspaceRunnerMap_, obj);
    } 

    /**
     * Hashtable's own methods lock on the table itself, so this block takes the same monitor that
     * deleteReferences holds while it iterates, keeping a removal from another thread out of that
     * loop. A null obj makes Hashtable.remove throw NullPointerException.
     */
    private void removeReference(Map map, Object obj)
    {
        synchronized (map)
        {
            map.remove(obj);
        }
    } 

    /**
     * Releases the native side of every wrapper still registered and empties each table. Feature
     * vectors go before features, and rectangle vectors before rectangles; keep that relative
     * order when adding a table. Each block locks its table for the whole walk, so no create or
     * remove call on another thread can change it mid-iteration.
     */
    private void deleteReferences()
    {
	
        synchronized (featureVectorMap_)
        {
			Collection objects = featureVectorMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEFeatureVector obj = (FMEFeatureVector)i.next();
				// deleteNative runs with the table lock held, and the wrapper stays in the table
				// until clear runs after the loop.
				obj.deleteNative();
			}

            objects = null;
            // Clearing once after the loop, rather than removing inside it, keeps the live
            // values() iterator from failing on a modified table.
            featureVectorMap_.clear();
       	}
		synchronized (factoryPipelineMap_)
        {
			Collection objects = factoryPipelineMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEFactoryPipeline obj = (FMEFactoryPipeline)i.next();
				obj.deleteNative();
				
        	}
            objects = null;
            factoryPipelineMap_.clear();
        }
		synchronized (featureMap_)
        {
			Collection objects = featureMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEFeature obj = (FMEFeature)i.next();
				obj.deleteNative();
				
        	}
            objects = null;
            featureMap_.clear();
        }
		synchronized (readerMap_)
        {
			Collection objects = readerMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEUniversalReader obj = (FMEUniversalReader)i.next();
				obj.deleteNative();
			}
            objects = null;
            readerMap_.clear();
        }
		synchronized (writerMap_)
        {
			Collection objects = writerMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEUniversalWriter obj = (FMEUniversalWriter)i.next();
				obj.deleteNative();
			}
            objects = null;
            writerMap_.clear();
        }
		synchronized (stringArrayMap_)
        {
			Collection objects = stringArrayMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEStringArray obj = (FMEStringArray)i.next();
				obj.deleteNative();
			}
			objects = null;
            stringArrayMap_.clear();
        }
		synchronized (dialogMap_)
        {
			Collection objects = dialogMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEDialog obj = (FMEDialog)i.next();
				obj.deleteNative();
			}
			objects = null;
            dialogMap_.clear();
        }
		synchronized (spatialIndexMap_)
        {
			Collection objects = spatialIndexMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMESpatialIndex obj = (FMESpatialIndex)i.next();
				obj.deleteNative();
			}
			objects = null;
            spatialIndexMap_.clear();
        }
		synchronized (rectangleVectorMap_)
        {
			Collection objects = rectangleVectorMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMERectangleVector obj = (FMERectangleVector)i.next();
				obj.deleteNative();
			}
			objects = null;
            rectangleVectorMap_.clear();
        }
		// Rectangles are released after the rectangle vectors above, matching the
		// features-after-feature-vectors order at the start.
		synchronized (rectangleMap_)
        {
			Collection objects = rectangleMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMERectangle obj = (FMERectangle)i.next();
				obj.deleteNative();
			}
			objects = null;
            rectangleMap_.clear();
        }
		synchronized (featureVectorOnDiskMap_)
        {
			Collection objects = featureVectorOnDiskMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEFeatureVectorOnDisk obj = (FMEFeatureVectorOnDisk)i.next();
				obj.deleteNative();
			}
			objects = null;
            featureVectorOnDiskMap_.clear();
        }
		synchronized (reprojectorMap_)
        {
			Collection objects = reprojectorMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEReprojector obj = (FMEReprojector)i.next();
				obj.deleteNative();
			}
			objects = null;
            reprojectorMap_.clear();
        }
		synchronized (triangle3DMap_)
        {
			Collection objects = triangle3DMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMETriangle3D obj = (FMETriangle3D)i.next();
				obj.deleteNative();
			}
			objects = null;
            triangle3DMap_.clear();
        }
		synchronized (triangle3DListMap_)
        {
			Collection objects = triangle3DListMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMETriangle3DList obj = (FMETriangle3DList)i.next();
				obj.deleteNative();
			}
			objects = null;
            triangle3DListMap_.clear();
        }
		// Workspace runners are released last, after every other table has been emptied.
		synchronized (workspaceRunnerMap_)
        {
			Collection objects = workspaceRunnerMap_.values();	
			Iterator i = objects.iterator();
			while(i.hasNext())
			{
				FMEWorkspaceRunner obj = (FMEWorkspaceRunner)i.next();
				obj.deleteNative();
			}
			objects = null;
            workspaceRunnerMap_.clear();
        }
    } 

	/**
	 * Starts a fresh native session through _jni_initialize rather than adopting an existing
	 * handle.
	 */
	FMESession() throws FMEException
	{
		_jni_initialize();
	}

	 /**
	  * Adopts an existing native handle instead of creating one; a handle of zero leaves the
	  * session in its disposed state, so every dispose path skips it.
	  */
	 FMESession(long pHandle)
  	{
		nativeHandle_ = pHandle ;
	}
    private native void _jni_initialize();
    private native void _jni_delete();

    /**
     * Hands teardown to FMEObjects.destroySession only when the session is live; the handle is
     * left unchanged here, and true is returned in every case, including when nothing was done.
     */
    public synchronized boolean dispose()
    {
        if (nativeHandle_ != 0)
            FMEObjects.destroySession();

        return true;
    } 

   /**
    * Zeroes the handle before calling FMEObjects.destroySession, so if disposeGuts later runs on
    * this session its body is skipped: no wrapper is deleted and _jni_delete is not called.
    */
   public synchronized void disposeNoNative()
    {
        if (nativeHandle_ != 0)
        {            
			nativeHandle_ = 0;
            FMEObjects.destroySession();
        }
    }

    /**
     * Tears down in the order wrappers, then helpers, then the native session, so every wrapper's
     * deleteNative runs while nativeHandle_ still holds its value.
     */
    synchronized void disposeGuts()
    {
        if (nativeHandle_ != 0)
        {
            deleteReferences();
            
            // Only these three helpers are disposed and nulled; a later request for any of them
            // through its getter builds a new instance.
            if (geometryTools_ != null)
            {
                geometryTools_.disposeGuts();
                geometryTools_ = null;
            }
            if (transporterManager_ != null)
            {
                transporterManager_.disposeGuts();
                transporterManager_ = null;
            }
            if (library_ != null)
            {
                library_.disposeGuts();
                library_ = null;
            }
    
            // The handle is zeroed only after _jni_delete returns, which also makes a second
            // disposeGuts call a no-op.
            _jni_delete();
            nativeHandle_ = 0;			
        }
    }

    /**
     * Declared synchronized, so the session monitor is held for the whole native call, as with the
     * other synchronized native methods below.
     */
    public synchronized native void init(IFMEStringArray args)
        throws FMEException	 ;

    /**
     * Each create method builds the wrapper first and registers it afterwards, so a constructor
     * that throws leaves nothing in the table. The wrapper is stored as both key and value, so the
     * remove method finds it by the same object.
     */
    public synchronized IFMEUniversalReader createReader(String format, 
                                boolean scanMode, IFMEStringArray params)
    {
        FMEUniversalReader obj = new FMEUniversalReader(this, format, 
                                    scanMode, params);
        synchronized (readerMap_)
        {
             readerMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMEUniversalWriter createWriter(String format, 
                                                IFMEStringArray params)
    {
        FMEUniversalWriter obj = new FMEUniversalWriter(this, format, params);
        synchronized (writerMap_)
        {
            writerMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMEFeatureVector createFeatureVector()
    {
        FMEFeatureVector obj = new FMEFeatureVector(this);
        synchronized (featureVectorMap_)
        {
            featureVectorMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMEFeature createFeature()
    {
        FMEFeature obj = new FMEFeature(this);
        synchronized (featureMap_)
        {
            featureMap_.put(obj, obj);
        }
        return obj;
    } 

    /**
     * Wraps a native feature that already exists, identified by handle, rather than making a new
     * one; it shares the table with createFeature results, so disposeGuts deletes it too.
     */
    synchronized IFMEFeature createFeatureNoNative(long handle)
    {
        FMEFeature obj = new FMEFeature(this, handle);
        synchronized (featureMap_)
        {
            featureMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMEFactoryPipeline createFactoryPipeline( 
                                String name, IFMEStringArray params)
    {
        FMEFactoryPipeline obj = new FMEFactoryPipeline(this, name, params);
        synchronized (factoryPipelineMap_)
        {
            factoryPipelineMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMEStringArray createStringArray()
    {
        FMEStringArray obj = new FMEStringArray(this);
        synchronized (stringArrayMap_)
        {
            stringArrayMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMESpatialIndex createSpatialIndex( 
    							String format, 
    							String sridOrCoordSysName, 
    							IFMEStringArray params)
								throws FMEException
    {
        FMESpatialIndex obj = new FMESpatialIndex(this, 
								format, sridOrCoordSysName, params);
        
		synchronized (spatialIndexMap_)
        {
            spatialIndexMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMEDialog createDialog()
							throws FMEException
    {
        FMEDialog obj = new FMEDialog(this);
        synchronized (dialogMap_)
        {
            dialogMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMERectangle createRectangle( 
        double minx, double miny, double maxx, double maxy)
    {
        FMERectangle obj = new FMERectangle(this, minx, miny, maxx, maxy);
        synchronized (rectangleMap_)
        {
            rectangleMap_.put(obj, obj);
        }
        return obj;
    } 

    public synchronized IFMERectangleVector createRectangleVector()
    {
        FMERectangleVector obj = new FMERectangleVector(this);
        synchronized (rectangleVectorMap_)
        {
            rectangleVectorMap_.put(obj, obj);
        }
        return obj;
    } 

    /**
     * Built on first call and returned unchanged afterwards; disposeGuts leaves this field as it
     * is.
     */
    public synchronized IFMELogFile logFile()
    {
        if (logFile_ == null)
            logFile_ = new FMELogFile(this);
        return logFile_;
    } 

    public synchronized IFMECoordSysManager coordSysManager()
    {
        if (coordSysManager_ == null)
            coordSysManager_ = new FMECoordSysManager(this);
        return coordSysManager_;
    } 

    /**
     * args are used only when the cache is first built; on later calls they are ignored and the
     * existing cache is returned.
     */
    public synchronized IFMEPersistentCache persistentCache(IFMEStringArray args)
    {
        if (persistentCache_ == null)
            persistentCache_ = new FMEPersistentCache(this, args);
        return persistentCache_;
    } 

    public synchronized IFMELicenseManager getLicenseManager()
    {
        if (licenseManager_ == null)
            licenseManager_ = new FMELicenseManager(this);
        return licenseManager_;
    } 

    public synchronized FMEGeometryTools geometryTools()
    {
        if (geometryTools_ == null)
            geometryTools_= new FMEGeometryTools(this);
        return geometryTools_;
    } 

    /**
     * As with persistentCache, args take effect only on the first call; later calls return the
     * existing manager whatever args they pass.
     */
    public synchronized IFMETransformerManager transformerManager(IFMEStringArray args)
    {
        if (transformerManager_ == null)
            transformerManager_ = new FMETransformerManager(this, args);
        return transformerManager_  ;
    } 

    public synchronized IFMEFeatureVectorOnDisk createFeatureVectorOnDisk( 
                                    int memSize)
    {
        FMEFeatureVectorOnDisk obj = new FMEFeatureVectorOnDisk(this, memSize);
        synchronized (featureVectorOnDiskMap_)
        {
            featureVectorOnDiskMap_.put(obj, obj);
        }
        return obj;
    } 

    /**
     * Unlike most create methods, this one and the triangle methods below are not synchronized on
     * the session and rely only on the table lock for registration.
     */
    public IFMEReprojector createReprojector(IFMEStringArray params)
        throws FMEException
    {
        FMEReprojector obj = new FMEReprojector(this, params);
        synchronized (reprojectorMap_)
        {
            reprojectorMap_.put(obj, obj);
        }
        return obj;
    } 

    public IFMETriangle3D createTriangle3D()
    {
        FMETriangle3D obj = new FMETriangle3D(this);
        synchronized (triangle3DMap_)
        {
            triangle3DMap_.put(obj, obj);
        }
        return obj;
    } 


    /**
     * Adopts an existing native triangle by handle and tracks it in the same table as
     * createTriangle3D results, so disposeGuts deletes it with the rest.
     */
    IFMETriangle3D createTriangle3DByHandle(long handle)
    {
        FMETriangle3D obj = new FMETriangle3D(this, handle);
        synchronized (triangle3DMap_)
        {
            triangle3DMap_.put(obj, obj);
        }
        return obj;
    } 

    /**
     * Of the methods shown, this is the only one that adds to triangle3DListMap_, always for a
     * list that already exists natively.
     */
    IFMETriangle3DList createTriangle3DListByHandle(long handle)
    {
        FMETriangle3DList obj = new FMETriangle3DList(this, handle);
        synchronized (triangle3DListMap_)
        {
            triangle3DListMap_.put(obj, obj);
        }
        return obj;
    } 

      
    /**
     * Returns nothing; the caller supplies the result vector, and the session monitor is held for
     * the whole native call.
     */
    public synchronized native void getSchemaFeatures(IFMEStringArray params, 
                                                      String formatToolName, 
                                                      String datasetName,
                                                      IFMEFeatureVector result)
         throws FMEException ;  

	public synchronized native void updateSettings(String defaultsString, String persistentString) throws FMEException ;

	public synchronized  native void getSettings(String persistentOption, IFMEStringArray stringArray);

	public synchronized  native void logSettings(String persistentOption);

	public synchronized native String getLastErrorMsg();

	public synchronized native int getLastErrorNum() ;

	public synchronized native String getLastErrorStrackTrace();

	public synchronized native String fmeHome();

	public synchronized native String fmeVersion();

	public synchronized native int fmeBuildNumber();

	public synchronized native void configure(IFMEStringArray params) throws FMEException;

	public synchronized native boolean getProperties(String propertyName, IFMEStringArray params) throws FMEException;
	
    public synchronized native boolean getAllProperties(IFMEStringArray params) throws FMEException;

    /**
     * Lazily built like the helpers above; disposeGuts calls its disposeGuts and nulls the field,
     * so a later call builds a new one.
     */
    public synchronized FMETransporterManager getTransporterManager()
    {
        if (transporterManager_ == null)
            transporterManager_ = new FMETransporterManager(this);
        return transporterManager_;
    } 

    /**
     * Same lazy pattern; disposeGuts disposes and nulls library_, so a request after teardown
     * creates a fresh FMELibrary.
     */
    public synchronized IFMELibrary getLibrary()
    {
        if (library_ == null)
            library_ = new FMELibrary(this);
        return library_;
    } 

    /**
     * Tracked so that disposeGuts deletes any runner still registered, in the last of its table
     * walks.
     */
    public synchronized IFMEWorkspaceRunner createWorkspaceRunner()
    {
        FMEWorkspaceRunner obj = new FMEWorkspaceRunner(this);
        synchronized (workspaceRunnerMap_)
        {
            workspaceRunnerMap_.put(obj, obj);
        }
        return obj;
    } 

}
