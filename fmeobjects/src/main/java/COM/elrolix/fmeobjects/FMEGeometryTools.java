/*
 * Wraps a native geometry toolkit behind Java methods that build, copy, transform and combine
 * geometry objects. Most public creators follow the same path: they call a private native method
 * while holding the session_ monitor and treat a returned handle of 0 as failure, returning null.
 * On success they wrap the handle in a concrete wrapper class and record it in that class's
 * Hashtable registry. Inputs that the native call absorbs are marked with FMEUtil.setOwnsNative(x,
 * false), so the caller's wrapper stops owning that native data. disposeGuts drains every registry
 * through deleteNative, which ties registered wrappers to this object's lifetime unless a
 * remove...Reference method takes them out first.
 */
package COM.elrolix.fmeobjects;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Package-private and final, so only code in this package can name the class and none can subclass
 * it.
 */
final class FMEGeometryTools implements IFMEGeometryTools
{
// <local declarations>

    private FMESession session_					= null;

    // JNI pointer to the actual FME GeometryTools
    private long	nativeHandle_			= 0L;

    /**
     * Each registry maps a wrapper to itself, so it works as a set of live wrappers of one
     * concrete class. 20 is only the starting Hashtable capacity, and the table grows as entries
     * are added. Hashtable rejects null keys and values, and every put in this class passes a
     * freshly constructed wrapper, so that case never arises from these creators.
     */
    private Map 	aggregateMap_ 			= new Hashtable(20);
    private Map 	arcMap_ 				= new Hashtable(20);
    private Map 	donutMap_ 				= new Hashtable(20);
    private Map 	ellipseMap_ 			= new Hashtable(20);
    private Map 	lineMap_ 				= new Hashtable(20);
    private Map 	multiAreaMap_ 			= new Hashtable(20);
    private Map 	multiCurveMap_ 			= new Hashtable(20);
    private Map 	multiPointMap_ 			= new Hashtable(20);
    private Map 	multiTextMap_ 			= new Hashtable(20);
    /**
     * Holds FMENull wrappers, the geometry class named Null, not null references.
     */
    private Map 	nullMap_  				= new Hashtable(20);
    private Map 	pathMap_  				= new Hashtable(20);
    private Map 	pointMap_  				= new Hashtable(20);
    private Map 	polygonMap_ 			= new Hashtable(20);
    private Map 	textMap_	 			= new Hashtable(20);
    private Map 	faceMap_				= new Hashtable(20);
    private Map 	rectangleFaceMap_		= new Hashtable(20);
    private Map 	triangleFanMap_ 		= new Hashtable(20);
    private Map 	triangleStripMap_ 		= new Hashtable(20);
    private Map 	compositeSurfaceMap_ 	= new Hashtable(20);
    private Map 	multiSurfaceMap_ 		= new Hashtable(20);
    private Map 	extrusionMap_ 			= new Hashtable(20);
    private Map 	boxMap_ 				= new Hashtable(20);
    private Map 	brepSolidMap_ 		    = new Hashtable(20);
    private Map 	csgSolidMap_ 		    = new Hashtable(20);
    private Map 	compositeSolidMap_ 		= new Hashtable(20);
    private Map 	multiSolidMap_ 		    = new Hashtable(20);
    /**
     * Mesh, appearance and texture wrappers get registries of their own and are drained by
     * deleteReferences in the same way as the geometry registries above.
     */
    private Map    meshMap_                = new Hashtable(20);
    private Map    appearanceMap_          = new Hashtable(20);
    private Map    textureMap_             = new Hashtable(20);


// </local declarations>

    /**
     * Retrieve the native handle for this FMEGeometryTools.
     *
     * @package
     */
    long getNativeHandle()
    {
        // No Java statement in this class stores a nonzero value in nativeHandle_. disposeGuts
        // resets it to 0, and after that this method returns 0.
        return nativeHandle_;
    }


    /**
     * Remove references to IFMEAggregate objects.
     */
    void removeAggregateReference(Object geom)
    {
        // Takes the wrapper out of aggregateMap_, so a later deleteReferences no longer calls
        // deleteNative on it. Passing a wrapper that is not registered leaves the map unchanged.
        removeReference(aggregateMap_, geom);
    }

    /**
     * Remove references to IFMEArc objects.
     */
    void removeArcReference(Object geom)
    {
        // Same contract as removeAggregateReference, applied to arcMap_. Every remove...Reference
        // method differs only in the registry it passes to removeReference.
        removeReference(arcMap_, geom);
    }

    /**
     * Remove references to IFMEDonut objects.
     */
    void removeDonutReference(Object geom)
    {
        removeReference(donutMap_, geom);
    }

    /**
     * Remove references to IFMEEllipse objects.
     */
    void removeEllipseReference(Object geom)
    {
        removeReference(ellipseMap_, geom);
    }

    /**
     * Remove references to IFMELine objects.
     */
    void removeLineReference(Object geom)
    {
        removeReference(lineMap_, geom);
    }

    /**
     * Remove references to IFMEMultiArea objects.
     */
    void removeMultiAreaReference(Object geom)
    {
        removeReference(multiAreaMap_, geom);
    }

    /**
     * Remove references to IFMEMultiCurve objects.
     */
    void removeMultiCurveReference(Object geom)
    {
        removeReference(multiCurveMap_, geom);
    }

    /**
     * Remove references to IFMEMultiPoint objects.
     */
    void removeMultiPointReference(Object geom)
    {
        removeReference(multiPointMap_, geom);
    }

    /**
     * Remove references to IFMEMultiText objects.
     */
    void removeMultiTextReference(Object geom)
    {
        removeReference(multiTextMap_, geom);
    }

    /**
     * Remove references to IFMENull objects.
     */
    void removeNullReference(Object geom)
    {
        // Removes an FMENull wrapper from nullMap_. The argument itself must not be a null
        // reference, because Hashtable.remove throws NullPointerException for a null key.
        removeReference(nullMap_, geom);
    }

    /**
     * Remove references to IFMEPath objects.
     */
    void removePathReference(Object geom)
    {
        removeReference(pathMap_, geom);
    }

    /**
     * Remove references to IFMEPoint objects.
     */
    void removePointReference(Object geom)
    {
        removeReference(pointMap_, geom);
    }

    /**
     * Remove references to IFMEPolygon objects.
     */
    void removePolygonReference(Object geom)
    {
        removeReference(polygonMap_, geom);
    }

    /**
     * Remove references to IFMEText objects.
     */
    void removeTextReference(Object geom)
    {
        removeReference(textMap_, geom);
    }


    /**
     * Remove references to IFMEFace objects.
     */
    void removeFaceReference(Object geom)
    {
        // Removes from faceMap_ only. A rectangle face is held in rectangleFaceMap_, so it has to
        // be removed with removeRectangleFaceReference instead.
        removeReference(faceMap_, geom);
    }

    /**
     * Remove references to IFMERectangleFace objects.
     */
    void removeRectangleFaceReference(Object geom)
    {
        removeReference(rectangleFaceMap_, geom);
    }

    /**
     * Remove references to IFMETriangleFan objects.
     */
    void removeTriangleFanReference(Object geom)
    {
        removeReference(triangleFanMap_, geom);
    }

    /**
     * Remove references to IFMETriangleStrip objects.
     */
    void removeTriangleStripReference(Object geom)
    {
        removeReference(triangleStripMap_, geom);
    }

    /**
     * Remove references to IFMECompositeSurface objects.
     */
    void removeCompositeSurfaceReference(Object geom)
    {
        removeReference(compositeSurfaceMap_, geom);
    }

    /**
     * Remove references to IFMEMultiSurface objects.
     */
    void removeMultiSurfaceReference(Object geom)
    {
        removeReference(multiSurfaceMap_, geom);
    }

    /**
     * Remove references to IFMEExtrusion objects.
     */
    void removeExtrusionReference(Object geom)
    {
        removeReference(extrusionMap_, geom);
    }

    /**
     * Remove references to IFMEBox objects.
     */
    void removeBoxReference(Object geom)
    {
        removeReference(boxMap_, geom);
    }

    /**
     * Remove references to IFMEBRepSolid objects.
     */
    void removeBRepSolidReference(Object geom)
    {
        removeReference(brepSolidMap_, geom);
    }

    /**
     * Remove references to IFMECSGSolid objects.
     */
    void removeCSGSolidReference(Object geom)
    {
        removeReference(csgSolidMap_, geom);
    }

    /**
     * Remove references to IFMECompositeSolid objects.
     */
    void removeCompositeSolidReference(Object geom)
    {
        removeReference(compositeSolidMap_, geom);
    }

    /**
     * Remove references to IFMEMultiSolid objects.
     */
    void removeMultiSolidReference(Object geom)
    {
        removeReference(multiSolidMap_, geom);
    }


    /**
     * Remove references to IFMEMesh objects.
     */
    void removeMeshReference(Object geom)
    {
        removeReference(meshMap_, geom);
    }

    /**
     * Remove references to IFMEAppearance objects.
     */
    void removeAppearanceReference(Object geom)
    {
        // Appearance wrappers are not geometries, but they are released through the same registry
        // mechanism as the geometry types.
        removeReference(appearanceMap_, geom);
    }

    /**
     * Remove references to IFMETexture objects.
     */
    void removeTextureReference(Object geom)
    {
        removeReference(textureMap_, geom);
    }


    /**
     * All the remove...Reference methods route through here. Locking the map object makes a
     * removal wait while deleteReferences is iterating that same map, because both synchronize on
     * the map instance.
     */
    private void removeReference(Map map, Object geom)
    {
        synchronized (map)
        {
            // An absent key returns null and changes nothing. A null geom throws
            // NullPointerException from Hashtable rather than being ignored.
            map.remove(geom);
        }
    }

    /**
     * Explicitly disposes all of the geometries that came from this
     * GeometryTools.
     */
    private void deleteReferences()
    {
        // Each registry is drained in its own synchronized block, so only one map monitor is held
        // at a time. Removals from the other maps can proceed meanwhile.
        synchronized (aggregateMap_)
        {
            // values() is a live view backed by the table, so it is iterated only while the map
            // monitor is held.
            Collection iterList = aggregateMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                // The cast depends on aggregateMap_ holding only FMEAggregate instances, which
                // every put shown in this class keeps true. A wrapper of any other class here
                // would throw ClassCastException and stop cleanup of this and every later
                // registry.
                FMEAggregate geom = (FMEAggregate) iter.next();
                geom.deleteNative();
            }
            // Nulling the local view and iterator only drops the local references; the map itself
            // is untouched until clear().
            iterList = null;
            iter = null;
            // clear() runs only after every deleteNative call in this block has returned. If one
            // throws, this map keeps its entries and the registries after it are not visited.
            aggregateMap_.clear();
        }

        // The remaining blocks repeat the same drain-then-clear pattern, one per registry, in the
        // order the fields are declared.
        synchronized (arcMap_)
        {
            Collection iterList = arcMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEArc geom = (FMEArc) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            arcMap_.clear();
        }

        synchronized (donutMap_)
        {
            Collection iterList = donutMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEDonut geom = (FMEDonut) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            donutMap_.clear();
        }

        synchronized (ellipseMap_)
        {
            Collection iterList = ellipseMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEEllipse geom = (FMEEllipse) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            ellipseMap_.clear();
        }

        synchronized (lineMap_)
        {
            Collection iterList = lineMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMELine geom = (FMELine) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            lineMap_.clear();
        }

        synchronized (multiAreaMap_)
        {
            Collection iterList = multiAreaMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEMultiArea geom = (FMEMultiArea) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            multiAreaMap_.clear();
        }

        synchronized (multiCurveMap_)
        {
            Collection iterList = multiCurveMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEMultiCurve geom = (FMEMultiCurve) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            multiCurveMap_.clear();
        }

        synchronized (multiPointMap_)
        {
            Collection iterList = multiPointMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEMultiPoint geom = (FMEMultiPoint) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            multiPointMap_.clear();
        }

        synchronized (multiTextMap_)
        {
            Collection iterList = multiTextMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEMultiText geom = (FMEMultiText) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            multiTextMap_.clear();
        }

        // Drains FMENull wrappers; the cast to FMENull matches the only class ever put into
        // nullMap_.
        synchronized (nullMap_)
        {
            Collection iterList = nullMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMENull geom = (FMENull) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            nullMap_.clear();
        }

        synchronized (pathMap_)
        {
            Collection iterList = pathMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEPath geom = (FMEPath) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            pathMap_.clear();
        }

        synchronized (pointMap_)
        {
            Collection iterList = pointMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEPoint geom = (FMEPoint) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            pointMap_.clear();
        }

        synchronized (polygonMap_)
        {
            Collection iterList = polygonMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEPolygon geom = (FMEPolygon) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            polygonMap_.clear();
        }

        synchronized (textMap_)
        {
            Collection iterList = textMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEText geom = (FMEText) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            textMap_.clear();
        }

        synchronized (faceMap_)
        {
            Collection iterList = faceMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEFace geom = (FMEFace) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            faceMap_.clear();
        }

        // Rectangle faces are drained separately from faces because they are registered in their
        // own map.
        synchronized (rectangleFaceMap_)
        {
            Collection iterList = rectangleFaceMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMERectangleFace geom = (FMERectangleFace) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            rectangleFaceMap_.clear();
        }

        synchronized (triangleFanMap_)
        {
            Collection iterList = triangleFanMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMETriangleFan geom = (FMETriangleFan) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            triangleFanMap_.clear();
        }

        synchronized (triangleStripMap_)
        {
            Collection iterList = triangleStripMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMETriangleStrip geom = (FMETriangleStrip) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            triangleStripMap_.clear();
        }

        synchronized (compositeSurfaceMap_)
        {
            Collection iterList = compositeSurfaceMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMECompositeSurface geom = (FMECompositeSurface) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            compositeSurfaceMap_.clear();
        }

        synchronized (multiSurfaceMap_)
        {
            Collection iterList = multiSurfaceMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEMultiSurface geom = (FMEMultiSurface) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            multiSurfaceMap_.clear();
        }

        synchronized (extrusionMap_)
        {
            Collection iterList = extrusionMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEExtrusion geom = (FMEExtrusion) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            extrusionMap_.clear();
        }

        synchronized (boxMap_)
        {
            Collection iterList = boxMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEBox geom = (FMEBox) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            boxMap_.clear();
        }

        synchronized (brepSolidMap_)
        {
            Collection iterList = brepSolidMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEBRepSolid geom = (FMEBRepSolid) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            brepSolidMap_.clear();
        }

        synchronized (csgSolidMap_)
        {
            Collection iterList = csgSolidMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMECSGSolid geom = (FMECSGSolid) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            csgSolidMap_.clear();
        }

        synchronized (compositeSolidMap_)
        {
            Collection iterList = compositeSolidMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMECompositeSolid geom = (FMECompositeSolid) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            compositeSolidMap_.clear();
        }

        synchronized (multiSolidMap_)
        {
            Collection iterList = multiSolidMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEMultiSolid geom = (FMEMultiSolid) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            multiSolidMap_.clear();
        }

        synchronized (meshMap_)
        {
            Collection iterList = meshMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEMesh geom = (FMEMesh) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            meshMap_.clear();
        }

        synchronized (appearanceMap_)
        {
            Collection iterList = appearanceMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMEAppearance geom = (FMEAppearance) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            appearanceMap_.clear();
        }

        // Textures are drained last. Because the blocks run in sequence, a failure in any earlier
        // block leaves textureMap_ untouched.
        synchronized (textureMap_)
        {
            Collection iterList = textureMap_.values();
            Iterator iter = iterList.iterator();
            while (iter.hasNext())
            {
                FMETexture geom = (FMETexture) iter.next();
                geom.deleteNative();
            }
            iterList = null;
            iter = null;
            textureMap_.clear();
        }
    }


    /**
     * Create a new IFMENull object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMENull createNullByHandle(long cHandle)
    {
        // Wraps an existing native handle without calling native code and without taking the
        // session_ lock. The new FMENull owns the handle and is registered so that disposeGuts
        // frees it. No check rejects a handle of 0 here, so callers test for a nonzero handle
        // before calling.
        FMENull geom = new FMENull(session_, cHandle);
        synchronized (nullMap_)
        {
            nullMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEPoint object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEPoint createPointByHandle(long cHandle)
    {
        // Used by the copy methods once they have chosen the point class. Registration happens
        // under pointMap_'s monitor only.
        FMEPoint geom = new FMEPoint(session_, cHandle);
        synchronized (pointMap_)
        {
            pointMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEText object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMEText createTextByHandle(long cHandle)
    {
        // Same wrap-and-register steps for text. Unlike createTextByLocation, no input geometry
        // changes ownership here.
        FMEText geom = new FMEText(session_, cHandle);
        synchronized (textMap_)
        {
            textMap_.put(geom, geom);
        }
        return geom;
    }


    /**
     * Create a new IFMEFace object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEFace createFaceByHandle(long cHandle)
    {
        // Called by createSurfaceCopy and createSimpleSurfaceCopy after their instanceof dispatch
        // has selected FMEFace.
        FMEFace geom = new FMEFace(session_, cHandle);
        synchronized (faceMap_)
        {
            faceMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMERectangleFace object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMERectangleFace createRectangleFaceByHandle(long cHandle)
    {
        // Registers in rectangleFaceMap_, keeping each wrapper in the registry that matches its
        // concrete class so that the cast in deleteReferences holds.
        FMERectangleFace geom = new FMERectangleFace(session_, cHandle);
        synchronized (rectangleFaceMap_)
        {
            rectangleFaceMap_.put(geom, geom);
        }
        return geom;
    }


    /**
     * Create a new IFMETriangleStrip object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMETriangleStrip createTriangleStripByHandle(long cHandle)
    {
        // Wraps a triangle-strip handle. The caller must already hold a nonzero handle obtained
        // from a native copy.
        FMETriangleStrip geom = new FMETriangleStrip(session_, cHandle);
        synchronized (triangleStripMap_)
        {
            triangleStripMap_.put(geom, geom);
    	}
        return geom;
    }

    /**
     * Create a new IFMETriangleFan object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMETriangleFan createTriangleFanByHandle(long cHandle)
    {
        FMETriangleFan geom = new FMETriangleFan(session_, cHandle);
        synchronized (triangleFanMap_)
        {
            triangleFanMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMECompositeSurface object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMECompositeSurface createCompositeSurfaceByHandle(long cHandle)
    {
        FMECompositeSurface geom = new FMECompositeSurface(session_, cHandle);
        synchronized (compositeSurfaceMap_)
        {
            compositeSurfaceMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEMultiSurface object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEMultiSurface createMultiSurfaceByHandle(long cHandle)
    {
        FMEMultiSurface geom = new FMEMultiSurface(session_, cHandle);
        synchronized (multiSurfaceMap_)
        {
            multiSurfaceMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEExtrusion object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEExtrusion createExtrusionByHandle(long cHandle)
    {
        FMEExtrusion geom = new FMEExtrusion(session_, cHandle);
        synchronized (extrusionMap_)
        {
            extrusionMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEBox object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEBox createBoxByHandle(long cHandle)
    {
        FMEBox geom = new FMEBox(session_, cHandle);
        synchronized (boxMap_)
        {
            boxMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEBRepSolid object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEBRepSolid createBRepSolidByHandle(long cHandle)
    {
        FMEBRepSolid geom = new FMEBRepSolid(session_, cHandle);
        synchronized (brepSolidMap_)
        {
            brepSolidMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMECSGSolid object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMECSGSolid createCSGSolidByHandle(long cHandle)
    {
        FMECSGSolid geom = new FMECSGSolid(session_, cHandle);
        synchronized (csgSolidMap_)
        {
            csgSolidMap_.put(geom, geom);
        }
        return geom;
    }


    /**
     * Create a new IFMECompositeSolid object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMECompositeSolid createCompositeSolidByHandle(long cHandle)
    {
        // Reached from createSolidCopy when the source is an FMECompositeSolid.
        FMECompositeSolid geom = new FMECompositeSolid(session_, cHandle);
        synchronized (compositeSolidMap_)
        {
            compositeSolidMap_.put(geom, geom);
         }
        return geom;
    }


    /**
     * Create a new IFMEMultiSolid object with a specific handle, which it
     * then owns.
     *
     * @package
     */
    IFMEMultiSolid createMultiSolidByHandle(long cHandle)
    {
        FMEMultiSolid geom = new FMEMultiSolid(session_, cHandle);
        synchronized (multiSolidMap_)
        {
        	multiSolidMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEDonut object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEDonut createDonutByHandle(long cHandle)
    {
        // Used by createAreaCopy when the source area is an FMEDonut.
        FMEDonut geom = new FMEDonut(session_, cHandle);
        synchronized (donutMap_)
        {
            donutMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEEllipse object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEEllipse createEllipseByHandle(long cHandle)
    {
        FMEEllipse geom = new FMEEllipse(session_, cHandle);
        synchronized (ellipseMap_)
        {
            ellipseMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEPolygon object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEPolygon createPolygonByHandle(long cHandle)
    {
        FMEPolygon geom = new FMEPolygon(session_, cHandle);
        synchronized (polygonMap_)
        {
            polygonMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEPath object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEPath createPathByHandle(long cHandle)
    {
        FMEPath geom = new FMEPath(session_, cHandle);
        synchronized (pathMap_)
        {
            pathMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMELine object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMELine createLineByHandle(long cHandle)
    {
        // Shared by createCurveCopy and createSegmentCopy for FMELine sources, so both register
        // the copy in lineMap_.
        FMELine geom = new FMELine(session_, cHandle);
        synchronized (lineMap_)
        {
            lineMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEArc object with a specific handle, which it then owns.
     *
     * @package
     */
    IFMEArc createArcByHandle(long cHandle)
    {
        // Shared by createCurveCopy and createSegmentCopy for FMEArc sources.
        FMEArc geom = new FMEArc(session_, cHandle);
        synchronized (arcMap_)
        {
            arcMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEMultiPoint object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMEMultiPoint createMultiPointByHandle(long cHandle)
    {
        FMEMultiPoint geom = new FMEMultiPoint(session_, cHandle);
        synchronized (multiPointMap_)
        {
            multiPointMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEMultiCurve object with a specific handle, which it
     * then owns.
     *
     * @package
     */
    IFMEMultiCurve createMultiCurveByHandle(long cHandle)
    {
        FMEMultiCurve geom = new FMEMultiCurve(session_, cHandle);
        synchronized (multiCurveMap_)
        {
            multiCurveMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEMultiArea object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMEMultiArea createMultiAreaByHandle(long cHandle)
    {
        FMEMultiArea geom = new FMEMultiArea(session_, cHandle);
        synchronized (multiAreaMap_)
        {
            multiAreaMap_.put(geom, geom);
            }
        return geom;
    }

    /**
     * Create a new IFMEMultiText object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMEMultiText createMultiTextByHandle(long cHandle)
    {
        FMEMultiText geom = new FMEMultiText(session_, cHandle);
        synchronized (multiTextMap_)
        {
            multiTextMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEAggregate object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMEAggregate createAggregateByHandle(long cHandle)
    {
        // Wraps an aggregate handle. No method in this class calls it, but it follows the same
        // wrap-and-register pattern.
        FMEAggregate geom = new FMEAggregate(session_, cHandle);
        synchronized (aggregateMap_)
        {
            aggregateMap_.put(geom, geom);
        }
        return geom;
    }


    /**
     * Create a new IFMEMesh object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMEMesh createMeshByHandle(long cHandle)
    {
        FMEMesh geom = new FMEMesh(session_, cHandle);
        synchronized (meshMap_)
        {
            meshMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMEAppearance object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMEAppearance createAppearanceByHandle(long cHandle)
    {
        FMEAppearance geom = new FMEAppearance(session_, cHandle);
        synchronized (appearanceMap_)
        {
            appearanceMap_.put(geom, geom);
        }
        return geom;
    }

    /**
     * Create a new IFMETexture object with a specific handle, which it then
     * owns.
     *
     * @package
     */
    IFMETexture createTextureByHandle(long cHandle)
    {
        FMETexture geom = new FMETexture(session_, cHandle);
        synchronized (textureMap_)
        {
            textureMap_.put(geom, geom);
        }
        return geom;
    }

/**
 * <constructors>
 */

    /**
     * Create a new FMEGeometryTools, initialized with a specific session.
     *
     * @package
     */

    FMEGeometryTools(FMESession session)
    {
        // session_ is stored before it is locked. A null session therefore throws
        // NullPointerException at the synchronized statement, before native initialization starts.
        session_ = session;
        synchronized (session_)
        {
            // Native initialization runs under the session monitor, like every other native call
            // in this class. It cannot interleave with native calls that other threads make while
            // locking the same session.
            this._jni_initialize();
        }
    }

    /**
     * Don't allow the default constructor.
     */
    private FMEGeometryTools()
    {
    }

/**
 * </constructors>
 */

/**
 * <native methods>
 */

    private native void _jni_initialize();

    /**
     * Synchronized on this object, so concurrent calls run one at a time, and the nonzero check
     * turns a second call into a no-op. The handle is zeroed only after deleteReferences returns.
     * If a deleteNative call throws, the handle stays nonzero and a later call retries the
     * registries that still hold entries.
     */
    synchronized void disposeGuts()
    {
        if (nativeHandle_ != 0)
        {
            deleteReferences();
            nativeHandle_ = 0;
        }
    }

/**
 * </native methods>
 */

/**
 * <public methods>
 */

    /**
     * Does nothing; native cleanup is done in disposeGuts().
     */
    public synchronized void dispose()
    {
    }

    /**
     * The native method returns a wrapper directly rather than a handle. The copy is not put into
     * any registry here, so deleteReferences does not reach it.
     */
    public IFMEGeometry createGeometryCopy(IFMEGeometry srcGeom)
    {
        IFMEGeometry out = null;
        synchronized (session_)
        {
            out = _jni_createGeometryCopy(srcGeom);
        }
        return out;
    }

    private native IFMEGeometry _jni_createGeometryCopy(IFMEGeometry srcGeom);

    /**
     * Transforms geometry in place and returns nothing. The geometry's ownership is unchanged, and
     * factorX, factorY and factorZ are forwarded as given, one per axis.
     */
    public void scale(IFMEGeometry geometry, double factorX, double factorY, double factorZ) throws FMEException
    {
        synchronized (session_)
        {
            _jni_scale(geometry, factorX, factorY, factorZ);
        }
    }

    private native void _jni_scale(IFMEGeometry geometry, double factorX, double factorY, double factorZ);

    /**
     * centralPoint is only passed to native code. Unlike the point-consuming creators, its
     * ownership is not cleared, so it stays owned by the caller's wrapper.
     */
    public void rotate2D(IFMEGeometry geometry, IFMEPoint centralPoint, double angle) throws FMEException
    {
        synchronized (session_)
        {
            _jni_rotate2D(geometry, centralPoint, angle);
        }
    }

    private native void _jni_rotate2D(IFMEGeometry geometry, IFMEPoint centralPoint, double angle);

    /**
     * vector is a point wrapper used as the displacement. Like centralPoint in rotate2D, it keeps
     * its ownership.
     */
    public void offset(IFMEGeometry geometry, IFMEPoint vector) throws FMEException
    {
        synchronized (session_)
        {
            _jni_offset(geometry, vector);
        }
    }

    private native void _jni_offset(IFMEGeometry geometry, IFMEPoint vector);

/**
 * </public methods>
 */


/**
 * <Creator methods>
 */

    public IFMEAggregate createAggregate()
    {
        // out stays null when the native call returns 0, so a failed creation shows up as a null
        // return rather than an exception.
        IFMEAggregate out = null;
        long handle;
        // The session lock covers only the native call. Wrapping and registration happen after it
        // is released under the map's own lock, so this method never holds two monitors at once.
        synchronized (session_)
        {
            handle = _jni_createAggregate();
        }
        if (handle != 0)
        {
            // The new wrapper owns the handle. Registering it lets disposeGuts free the native
            // aggregate even if the caller never disposes it.
            out = new FMEAggregate(session_, handle);
            synchronized (aggregateMap_)
            {
                aggregateMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createAggregate();

    /**
     * The source aggregate is only read and keeps its ownership. Only the new copy is wrapped and
     * registered.
     */
    public IFMEAggregate createAggregateCopy(IFMEAggregate aggregate)
    {
        IFMEAggregate out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createAggregateCopy(aggregate);
        }
        if (handle != 0)
        {
            out = new FMEAggregate(session_, handle);
            synchronized (aggregateMap_)
            {
                aggregateMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createAggregateCopy(IFMEAggregate aggregate);

    /**
     * Builds an arc from a centre point plus explicit start and end points. All three point inputs
     * pass to the arc when creation succeeds.
     */
    public IFMEArc createArcByCenterPointSE
    (IFMEPoint centerPoint,
     double primaryRadius,
     double secondaryRadius,
     double rotation,
     double startAngle,
     double sweepAngle,
     IFMEPoint startPoint, IFMEPoint endPoint)
    {
        IFMEArc out = null;
        long handle;
        synchronized (session_)
        {
            // Arguments leave this method's parameter order: rotation moves ahead of the two radii
            // to match the native declaration. With primaryRadius 5, secondaryRadius 3 and
            // rotation 30, the native method receives 30, 5, 3 in that position.
            handle = _jni_createArcByCenterPointSE
                     (centerPoint,
                      rotation,
                      primaryRadius,
                      secondaryRadius,
                      startAngle,
                      sweepAngle,
                      startPoint, endPoint);
        }
        if (handle != 0)
        {
            out = new FMEArc(session_, handle);
            synchronized (arcMap_)
            {
                arcMap_.put(out, out);
            }

            // On success the three point wrappers stop owning their native data. On failure they
            // stay owned by the caller and out is null.
            FMEUtil.setOwnsNative(centerPoint, false);
            FMEUtil.setOwnsNative(startPoint, false);
            FMEUtil.setOwnsNative(endPoint, false);
        }
        return out;
    }

    /**
     * The native parameter order puts rotation first. Any edit to it has to stay in step with the
     * calls in both createArcByCenterPointSE and createArcByCenterPoint.
     */
    private native long _jni_createArcByCenterPointSE
    (IFMEPoint centerPoint,
     double rotation,
     double primaryRadius,
     double secondaryRadius,
     double startAngle,
     double sweepAngle,
     IFMEPoint startPoint, IFMEPoint endPoint);

    public IFMEArc createArcByCenterPointSE
    (IFMEPoint centerPoint, FMEArcAttributes arcAttributes,
     IFMEPoint startPoint, IFMEPoint endPoint)
    {
        // Unpacks the FMEArcAttributes fields into the positional overload. A null arcAttributes
        // throws NullPointerException before any native call or ownership change.
        return createArcByCenterPointSE
               (centerPoint,
                arcAttributes.primaryRadius,
                arcAttributes.secondaryRadius,
                arcAttributes.rotation,
                arcAttributes.startAngle,
                arcAttributes.sweepAngle,
                startPoint, endPoint);
    }

    public IFMEArc createArcByCenterPoint
    (IFMEPoint centerPoint,
     double primaryRadius,
     double secondaryRadius,
     double rotation,
     double startAngle,
     double sweepAngle)
    {
        IFMEArc out = null;
        long handle;
        synchronized (session_)
        {
            // The same reordering applies here: rotation is passed ahead of primaryRadius and
            // secondaryRadius.
            handle = _jni_createArcByCenterPoint
                     (centerPoint,
                      rotation,
                      primaryRadius,
                      secondaryRadius,
                      startAngle,
                      sweepAngle);
        }
        if (handle != 0)
        {
            out = new FMEArc(session_, handle);
            synchronized (arcMap_)
            {
                arcMap_.put(out, out);
            }

            // Only the centre point is consumed, since this form takes no start or end point.
            FMEUtil.setOwnsNative(centerPoint, false);
        }
        return out;
    }

    private native long _jni_createArcByCenterPoint
    (IFMEPoint centerPoint,
     double rotation,
     double primaryRadius,
     double secondaryRadius,
     double startAngle,
     double sweepAngle);

    public IFMEArc createArcByCenterPoint(IFMEPoint centerPoint, FMEArcAttributes arcAttributes)
    {
        // Delegates field by field to the positional overload, which performs the rotation
        // reordering for the native call.
        return createArcByCenterPoint
               (centerPoint,
                arcAttributes.primaryRadius,
                arcAttributes.secondaryRadius,
                arcAttributes.rotation,
                arcAttributes.startAngle,
                arcAttributes.sweepAngle);
    }

    public IFMEArc createArcBy3Points(IFMEPoint startPoint, IFMEPoint interiorPoint, IFMEPoint endPoint)
    {
        IFMEArc out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createArcBy3Points(startPoint, interiorPoint, endPoint);
        }
        if (handle != 0)
        {
            out = new FMEArc(session_, handle);
            synchronized (arcMap_)
            {
                arcMap_.put(out, out);
            }

            // On success all three inputs, including the interior point, stop owning their native
            // data.
            FMEUtil.setOwnsNative(startPoint, false);
            FMEUtil.setOwnsNative(interiorPoint, false);
            FMEUtil.setOwnsNative(endPoint, false);
        }
        return out;
    }

    private native long _jni_createArcBy3Points(IFMEPoint startPoint, IFMEPoint interiorPoint, IFMEPoint endPoint);

    public IFMEArc createArcByBulge(IFMEPoint startPoint, IFMEPoint endPoint, double bulge)
    {
        IFMEArc out = null;
        long handle;
        synchronized (session_)
        {
            // bulge is forwarded as a plain double, so only the two point wrappers need ownership
            // handling.
            handle = _jni_createArcByBulge(startPoint, endPoint, bulge);
        }
        if (handle != 0)
        {
            out = new FMEArc(session_, handle);
            synchronized (arcMap_)
            {
                arcMap_.put(out, out);
            }

            // Both endpoints are consumed on success; on failure both remain owned by the caller.
            FMEUtil.setOwnsNative(startPoint, false);
            FMEUtil.setOwnsNative(endPoint, false);
        }
        return out;
    }

    private native long _jni_createArcByBulge(IFMEPoint startPoint, IFMEPoint endPoint, double bulge);

    /**
     * The source arc keeps its ownership; only the new copy is registered, in arcMap_.
     */
    public IFMEArc createArcCopy(IFMEArc arc)
    {
        IFMEArc out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createArcCopy(arc);
        }
        if (handle != 0)
        {
            out = new FMEArc(session_, handle);
            synchronized (arcMap_)
            {
                arcMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createArcCopy(IFMEArc arc);

    public IFMEArea createAreaCopy(IFMEArea area)
    {
        IFMEArea out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createAreaCopy(area);
        }
        if (handle != 0)
        {
            // The runtime class of the source chooses the wrapper class for the copy: FMEDonut,
            // FMEEllipse or FMEPolygon. For any other class that implements IFMEArea, out stays
            // null even though the native copy returned a nonzero handle.
            if (area instanceof FMEDonut)
            {
                // createDonutByHandle registers the wrapper itself, so this branch needs no
                // separate put.
                out = this.createDonutByHandle(handle);
            }
            else if (area instanceof FMEEllipse)
            {
                out = this.createEllipseByHandle(handle);
            }
            else if (area instanceof FMEPolygon)
            {
                out = this.createPolygonByHandle(handle);
            }
        }
        return out;
    }

    private native long _jni_createAreaCopy(IFMEArea area);

    public IFMECurve createCurveCopy(IFMECurve c)
    {
        IFMECurve out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createCurveCopy(c);
        }
        if (handle != 0)
        {
            // Dispatches on the source curve's class: FMEPath, FMELine or FMEArc. A curve of
            // another class yields null.
            if (c instanceof FMEPath)
            {
                out = this.createPathByHandle(handle);
            }
            else if (c instanceof FMELine)
            {
                out = this.createLineByHandle(handle);
            }
            else if (c instanceof FMEArc)
            {
                out = this.createArcByHandle(handle);
            }
        }
        return out;
    }

    private native long _jni_createCurveCopy(IFMECurve c);


/**
 * </Creator methods>
 */

/**
 * <Curve Methods>
 */

    public void closeCurve(IFMECurve c)
    {
        synchronized (session_)
        {
            // Mutates c in place. No wrapper is created or registered, and c keeps its ownership.
            _jni_closeCurve(c);
        }
    }

    private native void _jni_closeCurve(IFMECurve c);

    public void extendToPoint(IFMECurve c, IFMEPoint pt)
    {
        synchronized (session_)
        {
            _jni_extendToPoint(c, pt);
        }
        // pt's ownership is cleared unconditionally after the call, outside the session lock,
        // because the native method returns no result to test.
        FMEUtil.setOwnsNative(pt, false);
    }

    private native void _jni_extendToPoint(IFMECurve c, IFMEPoint pt);

    public void appendCurve(IFMECurve curve1, IFMECurve curve2)
    {
        synchronized (session_)
        {
            _jni_appendCurve(curve1, curve2);
        }
        // curve2 no longer owns its native data once the call returns. curve1 keeps its ownership
        // and is the curve that is extended.
        FMEUtil.setOwnsNative(curve2, false);
    }

    private native void _jni_appendCurve(IFMECurve curve1, IFMECurve curve2);

    public void extendToCurve(IFMECurve c1, IFMECurve c2)
    {
        synchronized (session_)
        {
            _jni_extendToCurve(c1, c2);
        }
        // As in appendCurve, the second curve gives up ownership and the first keeps it.
        FMEUtil.setOwnsNative(c2, false);
    }

    private native void _jni_extendToCurve(IFMECurve c1, IFMECurve c2);

    public IFMELine convertToLine(IFMECurve c)
    {
        IFMELine ret = null;

        synchronized (session_)
        {
            // Calls the curve's own getAsLine instead of a native method of this class, while
            // holding session_. Java monitors are reentrant, so getAsLine or dispose can lock
            // session_ again without deadlocking.
            ret = c.getAsLine();
            // On a null result, c is left untouched and still owned. On success, ownership is
            // cleared before dispose, so c is disposed as a non-owner. The returned line is not
            // added to lineMap_.
            if (ret != null)
            {
                FMEUtil.setOwnsNative(c, false);
                c.dispose();
            }
        }

        return ret;
    }

/**
 * </Curve Methods>
 */

/**
 * <Donut Methods>
 */

    public IFMEDonut createDonutByCurve(IFMECurve curve)
    {
        IFMEDonut out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createDonutByCurve(curve);
        }
        if (handle != 0)
        {
            out = new FMEDonut(session_, handle);
            synchronized (donutMap_)
            {
                donutMap_.put(out, out);
            }
            // On success the input curve stops owning its native data, and the new donut is
            // registered in donutMap_.
            FMEUtil.setOwnsNative(curve, false);
        }
        return out;
    }

    private native long _jni_createDonutByCurve(IFMECurve curve);

    public IFMEDonut createDonutBySimpleArea(IFMESimpleArea area)
    {
        IFMEDonut out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createDonutBySimpleArea(area);
        }
        if (handle != 0)
        {
            out = new FMEDonut(session_, handle);
            synchronized (donutMap_)
            {
                donutMap_.put(out, out);
            }
            // The simple area gives up ownership once the donut exists; on failure the caller
            // keeps it.
            FMEUtil.setOwnsNative(area, false);
        }
        return out;
    }

    private native long _jni_createDonutBySimpleArea(IFMESimpleArea area);

    public IFMEDonut createDonutCopy(IFMEDonut srcDonut)
    {
        IFMEDonut out = null;
        long handle;
        synchronized (session_)
        {
            // The source donut is only read, so its ownership is not changed.
            handle = _jni_createDonutCopy(srcDonut);
        }
        if (handle != 0)
        {
            out = new FMEDonut(session_, handle);
            synchronized (donutMap_)
            {
                donutMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createDonutCopy(IFMEDonut srcDonut);

/**
 * </Donut Methods>
 */

/**
 * <Ellipse Methods>
 */

    public IFMEEllipse createEllipseByArc(IFMEArc arc)
    {
        IFMEEllipse out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createEllipseByArc(arc);
        }
        if (handle != 0)
        {
            out = new FMEEllipse(session_, handle);
            synchronized (ellipseMap_)
            {
                ellipseMap_.put(out, out);
            }
            // The arc stops owning its native data once the ellipse is created.
            FMEUtil.setOwnsNative(arc, false);
        }
        return out;
    }

    private native long _jni_createEllipseByArc(IFMEArc arc);

    public IFMEEllipse createEllipseByCenterPoint(IFMEPoint centerPoint, double radius1, double radius2, double rotation, int level)
    {
        IFMEEllipse out = null;
        long handle;
        synchronized (session_)
        {
            // radius1, radius2, rotation and level are forwarded unchanged, in the same order as
            // the parameters.
            handle = _jni_createEllipseByCenterPoint(centerPoint, radius1, radius2, rotation, level);
        }
        if (handle != 0)
        {
            out = new FMEEllipse(session_, handle);
            synchronized (ellipseMap_)
            {
                ellipseMap_.put(out, out);
            }
            // Only the centre point is consumed; the radii and rotation are plain values.
            FMEUtil.setOwnsNative(centerPoint, false);
        }
        return out;
    }

    private native long _jni_createEllipseByCenterPoint(IFMEPoint centerPoint, double radius1, double radius2, double rotation, int level);

    public IFMEEllipse createEllipseCopy(IFMEEllipse circle)
    {
        IFMEEllipse out = null;
        long handle;
        synchronized (session_)
        {
            // The source ellipse keeps its ownership, and the copy is registered in ellipseMap_.
            handle = _jni_createEllipseCopy(circle);
        }
        if (handle != 0)
        {
            out = new FMEEllipse(session_, handle);
            synchronized (ellipseMap_)
            {
                ellipseMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createEllipseCopy(IFMEEllipse circle);

/**
 * </Ellipse Methods>
 */

/**
 * <Line Methods>
 */

    public IFMELine createLine()
    {
        IFMELine out = null;
        long handle;
        synchronized (session_)
        {
            // Takes no inputs, so there is no ownership to transfer; only the new line is
            // registered.
            handle = _jni_createLine();
        }
        if (handle != 0)
        {
            out = new FMELine(session_, handle);
            synchronized (lineMap_)
            {
                lineMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createLine();

    public IFMELine createLineWithD(boolean has_d)
    {
        IFMELine out = null;
        long handle;
        synchronized (session_)
        {
            // has_d is forwarded unchanged. The resulting line is registered in lineMap_ like
            // every other line creator here.
            handle = _jni_createLineWithD(has_d);
        }
        if (handle != 0)
        {
            out = new FMELine(session_, handle);
            synchronized (lineMap_)
            {
                lineMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createLineWithD(boolean has_d);

    public IFMELine createLineXY(int num_vertices, double[] xarray, double[] yarray)
    {
        IFMELine out = null;
        long handle;
        synchronized (session_)
        {
            // No Java-side check compares num_vertices with the array lengths. For example, the
            // vertices (0,0), (1,0) and (1,1) are passed as num_vertices 3, xarray {0,1,1} and
            // yarray {0,0,1}.
            handle = _jni_createLineXY(num_vertices, xarray, yarray);
        }
        if (handle != 0)
        {
            out = new FMELine(session_, handle);
            synchronized (lineMap_)
            {
                lineMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createLineXY(int num_vertices, double[] xarray, double[] yarray);

    public IFMELine createLineXYZ(int num_vertices, double[] xarray, double[] yarray, double[] zarray)
    {
        IFMELine out = null;
        long handle;
        synchronized (session_)
        {
            // Uses the same layout as createLineXY with a third parallel array for z. For the
            // three vertices above at height 2, zarray is {2,2,2}.
            handle = _jni_createLineXYZ(num_vertices, xarray, yarray, zarray);
        }
        if (handle != 0)
        {
            out = new FMELine(session_, handle);
            synchronized (lineMap_)
            {
                lineMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createLineXYZ(int num_vertices, double[] xarray, double[] yarray, double[] zarray);

    public IFMELine createLineCopy(IFMELine srcLine)
    {
        IFMELine out = null;
        long handle;
        synchronized (session_)
        {
            // The source line is only read; the copy gets its own wrapper and its own registry
            // entry.
            handle = _jni_createLineCopy(srcLine);
        }
        if (handle != 0)
        {
            out = new FMELine(session_, handle);
            synchronized (lineMap_)
            {
                lineMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createLineCopy(IFMELine srcLine);

/**
 * </Line Methods>
 */

/**
 * <MultiArea Methods>
 */

	public IFMEMultiArea createMultiArea()
	{
		IFMEMultiArea out = null;
		long handle;
        synchronized (session_)
        {
		    // Creates an empty multi-area with no inputs; failure returns null, as elsewhere.
		    handle = _jni_createMultiArea();
        }
		if (handle != 0)
		{
			out = new FMEMultiArea(session_, handle);
            synchronized (multiAreaMap_)
            {
			    multiAreaMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiArea();

    public IFMEMultiArea createMultiAreaCopy(IFMEMultiArea mArea)
    {
        IFMEMultiArea out = null;
        // handle is initialised to 0 here, unlike its siblings. The native call always assigns it
        // before the check, so the initial value has no effect.
        long handle = 0;
        synchronized (session_)
        {
            handle = _jni_createMultiAreaCopy(mArea);
        }
        if (handle != 0)
        {
            out = new FMEMultiArea(session_, handle);
            synchronized (multiAreaMap_)
            {
                multiAreaMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createMultiAreaCopy(IFMEMultiArea mArea);

	public IFMEMultiArea createMultiAreaFromAggregate(IFMEAggregate ag)
	{
		IFMEMultiArea out = null;
		long handle;
        synchronized (session_)
        {
            // ag's ownership is not changed in this method, so the aggregate stays owned by the
            // caller's wrapper after the call.
            handle = _jni_createMultiAreaFromAggregate(ag);
        }
		if (handle != 0)
		{
			out = new FMEMultiArea(session_, handle);
            synchronized (multiAreaMap_)
            {
			    multiAreaMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiAreaFromAggregate(IFMEAggregate ag);


/**
 * </MultiArea Methods>
 */

/**
 * <MultiCurve Methods>
 */


	public IFMEMultiCurve createMultiCurve()
	{
		IFMEMultiCurve out = null;
		long handle;
        synchronized (session_)
        {
		    handle = _jni_createMultiCurve();
        }
		if (handle != 0)
		{
			out = new FMEMultiCurve(session_, handle);
            synchronized (multiCurveMap_)
            {
			    multiCurveMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiCurve();

	public IFMEMultiCurve createMultiCurveCopy(IFMEMultiCurve mCurve)
	{
		IFMEMultiCurve out = null;
		long handle;
        synchronized (session_)
        {
		    handle = _jni_createMultiCurveCopy(mCurve);
        }
		if (handle != 0)
		{
			out = new FMEMultiCurve(session_, handle);
            synchronized (multiCurveMap_)
            {
			    multiCurveMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiCurveCopy(IFMEMultiCurve mCurve);

	public IFMEMultiCurve createMultiCurveFromAggregate(IFMEAggregate ag)
	{
		IFMEMultiCurve out = null;
		long handle;
        synchronized (session_)
        {
			// Converts an aggregate into a multi-curve. The aggregate's ownership is released only
			// when the result handle is nonzero.
			handle = _jni_createMultiCurveFromAggregate(ag);
        }
		if (handle != 0)
		{
			out = new FMEMultiCurve(session_, handle);
            synchronized (multiCurveMap_)
            {
			    multiCurveMap_.put(out, out);
            }
			// On success ag stops owning its native data, and the multi-curve is the registered
			// owner.
			FMEUtil.setOwnsNative(ag, false);
		}
		return out;
	}

    private native long _jni_createMultiCurveFromAggregate(IFMEAggregate ag);

/**
 * </MultiCurve Methods>
 */

/**
 * <MultiPoint Methods>
 */

	public IFMEMultiPoint createMultiPoint()
	{
		IFMEMultiPoint out = null;
		long handle;
        synchronized (session_)
        {
            handle = _jni_createMultiPoint();
        }
		if (handle != 0)
		{
			out = new FMEMultiPoint(session_, handle);
            synchronized (multiPointMap_)
            {
			    multiPointMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiPoint();

	public IFMEMultiPoint createMultiPointCopy(IFMEMultiPoint mPoint)
	{
		IFMEMultiPoint out = null;
		long handle;
        synchronized (session_)
        {
		    handle = _jni_createMultiPointCopy(mPoint);
        }
		if (handle != 0)
		{
			out = new FMEMultiPoint(session_, handle);
            synchronized (multiPointMap_)
            {
			    multiPointMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiPointCopy(IFMEMultiPoint mPoint);

	public IFMEMultiPoint createMultiPointFromAggregate(IFMEAggregate ag)
	{
		IFMEMultiPoint out = null;
		long handle;
        synchronized (session_)
        {
		    // Same conversion for points. ag is released only on success.
		    handle = _jni_createMultiPointFromAggregate(ag);
        }
		if (handle != 0)
		{
			out = new FMEMultiPoint(session_, handle);
            synchronized (multiPointMap_)
            {
			    multiPointMap_.put(out, out);
            }
			// On failure this line is skipped and ag keeps ownership, matching the multi-curve
			// variant.
			FMEUtil.setOwnsNative(ag, false);
		}
		return out;
	}

    private native long _jni_createMultiPointFromAggregate(IFMEAggregate ag);


/**
 * </MultiPoint Methods>
 */

/**
 * <MultiText Methods>
 */

	public IFMEMultiText createMultiText()
	{
		IFMEMultiText out = null;
		long handle;
        synchronized (session_)
        {
            handle = _jni_createMultiText();
        }
		if (handle != 0)
		{
			out = new FMEMultiText(session_, handle);
            synchronized (multiTextMap_)
            {
			    multiTextMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiText();

	public IFMEMultiText createMultiTextCopy(IFMEMultiText mText)
	{
		IFMEMultiText out = null;
		long handle;
        synchronized (session_)
        {
		    handle = _jni_createMultiTextCopy(mText);
        }
		if (handle != 0)
		{
			out = new FMEMultiText(session_, handle);
            synchronized (multiTextMap_)
            {
			    multiTextMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiTextCopy(IFMEMultiText mText);

	public IFMEMultiText createMultiTextFromAggregate(IFMEAggregate ag)
	{
		IFMEMultiText out = null;
		long handle;
        synchronized (session_)
        {
		    // Unlike the multi-curve and multi-point versions, this method leaves ag's ownership
		    // unchanged.
		    handle = _jni_createMultiTextFromAggregate(ag);
        }
		if (handle != 0)
		{
			out = new FMEMultiText(session_, handle);
            synchronized (multiTextMap_)
            {
			    multiTextMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiTextFromAggregate(IFMEAggregate ag);


/**
 * </MultiText Methods>
 */


/**
* <Face methods>
*/

    public IFMEFace createFaceXYZ(int numVertices, double[] xarray, double[] yarray, double[] zarray, int orientation)
    {
        IFMEFace out = null;
        long handle;
        synchronized (session_)
        {
            // numVertices, the three coordinate arrays and the orientation code are forwarded
            // unchanged, with no Java-side length check.
            handle = _jni_createFaceXYZ(numVertices, xarray, yarray, zarray, orientation);
        }
        if (handle != 0)
        {
            out = new FMEFace(session_, handle);
            synchronized (faceMap_)
            {
                faceMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createFaceXYZ(int numVertices, double[] xarray, double[] yarray, double[] zarray, int orientation);


	public IFMEFace createFaceByLine(IFMELine boundary, int orientation)
	{
		IFMEFace out = null;
		long handle;
        synchronized (session_)
        {
		    // orientation is forwarded unchanged as an int.
		    handle = _jni_createFaceByLine(boundary, orientation);
        }
		if (handle != 0)
		{
			out = new FMEFace(session_, handle);

            synchronized (faceMap_)
            {
                faceMap_.put(out, out);
            }

			// The boundary line is consumed on success. If the handle is 0, the boundary stays
			// owned by the caller.
			FMEUtil.setOwnsNative(boundary, false);
		}
		return out;
	}

    private native long _jni_createFaceByLine(IFMELine boundary, int orientation);

    public IFMEFace createFaceByArea(IFMEArea boundary, int orientation)
    {
        IFMEFace out = null;
        long handle;
        synchronized (session_)
        {
            // Same shape as createFaceByLine, but with an area as the boundary.
            handle = _jni_createFaceByArea(boundary, orientation);
        }
		if (handle != 0)
		{
			out = new FMEFace(session_, handle);

            synchronized (faceMap_)
            {
                faceMap_.put(out, out);
            }

			// The boundary area gives up ownership only when the face was created.
			FMEUtil.setOwnsNative(boundary, false);
		}
        return out;
    }

    private native long _jni_createFaceByArea(IFMEArea boundary, int orientation);

	public IFMEFace createFaceCopy(IFMEFace srcFace)
	{
		IFMEFace out = null;
		long handle;
        synchronized (session_)
        {
		    // The source face keeps its ownership; only the copy is registered.
		    handle = _jni_createFaceCopy(srcFace);
        }
		if (handle != 0)
		{
			out = new FMEFace(session_, handle);

            synchronized (faceMap_)
            {
                faceMap_.put(out, out);
            }
        }
		return out;
	}

    private native long _jni_createFaceCopy(IFMEFace srcFace);


/**
 * </Face methods>
 */


/**
 * <TriangleFan methods>
 */

    public IFMETriangleFan createTriangleFan()
    {
        IFMETriangleFan out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an empty fan; there are no inputs whose ownership could move.
            handle = _jni_createTriangleFan();
        }
        if (handle != 0)
        {
            out = new FMETriangleFan(session_, handle);

            synchronized (triangleFanMap_)
            {
                triangleFanMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createTriangleFan();

    public IFMETriangleFan createTriangleFanXYZ(int type, double[] xarray, double[] yarray, double[] zarray)
    {
        IFMETriangleFan out = null;
        long handle;
        synchronized (session_)
        {
            // type is forwarded unchanged. Unlike createFaceXYZ, no vertex count is passed
            // alongside the arrays.
            handle = _jni_createTriangleFanXYZ(type, xarray, yarray, zarray);
        }
        if (handle != 0)
        {
            out = new FMETriangleFan(session_, handle);

            synchronized (triangleFanMap_)
            {
                triangleFanMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createTriangleFanXYZ(int type, double[] xarray, double[] yarray, double[] zarray);

    public IFMETriangleFan createTriangleFanCopy(IFMETriangleFan srcTriangleFan)
    {
        IFMETriangleFan out = null;
        long handle;
        synchronized (session_)
        {
            // The source fan is only read; the copy is registered in triangleFanMap_.
            handle = _jni_createTriangleFanCopy(srcTriangleFan);
        }
        if (handle != 0)
        {
            out = new FMETriangleFan(session_, handle);

            synchronized (triangleFanMap_)
            {
                triangleFanMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createTriangleFanCopy(IFMETriangleFan srcTriangleFan);


/**
 * </TriangleFan methods>
 */



/**
 * <TriangleStrip methods>
 */

	public IFMETriangleStrip createTriangleStrip()
	{
		IFMETriangleStrip out = null;
		long handle;
        synchronized (session_)
        {
            // Creates an empty strip and registers it in triangleStripMap_.
            handle = _jni_createTriangleStrip();
        }
		if (handle != 0)
		{
			out = new FMETriangleStrip(session_, handle);

            synchronized (triangleStripMap_)
            {
                triangleStripMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createTriangleStrip();

	public IFMETriangleStrip createTriangleStripXYZ(int type, double[] xarray, double[] yarray, double[] zarray)
	{
		IFMETriangleStrip out = null;
		long handle;
        synchronized (session_)
        {
            // type and the coordinate arrays are forwarded as given, without a vertex count.
            handle = _jni_createTriangleStripXYZ(type, xarray, yarray, zarray);
        }
		if (handle != 0)
		{
			out = new FMETriangleStrip(session_, handle);

            synchronized (triangleStripMap_)
            {
                triangleStripMap_.put(out, out);
            }
        }
		return out;
	}

    private native long _jni_createTriangleStripXYZ(int type, double[] xarray, double[] yarray, double[] zarray);

    public IFMETriangleStrip createTriangleStripCopy(IFMETriangleStrip srcTriangleStrip)
    {
        IFMETriangleStrip out = null;
        long handle;
        synchronized (session_)
        {
            // The source strip keeps its ownership.
            handle = _jni_createTriangleStripCopy(srcTriangleStrip);
        }
        if (handle != 0)
        {
            out = new FMETriangleStrip(session_, handle);

            synchronized (triangleStripMap_)
            {
                triangleStripMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createTriangleStripCopy(IFMETriangleStrip srcTriangleStrip);

/**
 * </TriangleStrip methods>
 */


/**
 * <RectangleFace methods>
 */

    public IFMERectangleFace createRectangleFace()
    {
        IFMERectangleFace out = null;
        long handle;
        synchronized (session_)
        {
            // Creates a rectangle face with no inputs and registers it in rectangleFaceMap_, not
            // faceMap_.
            handle = _jni_createRectangleFace();
        }
        if (handle != 0)
        {
            out = new FMERectangleFace(session_, handle);

            synchronized (rectangleFaceMap_)
            {
                rectangleFaceMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createRectangleFace();

    public IFMERectangleFace createRectangleFaceXYZ(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax)
    {
        IFMERectangleFace out = null;
        long handle;
        synchronized (session_)
        {
            // The six bounds are forwarded in min-then-max order, the same order as the native
            // declaration. No Java check compares each min with its max.
            handle = _jni_createRectangleFaceXYZ(xMin, yMin, zMin, xMax, yMax, zMax);
        }
        if (handle != 0)
        {
            out = new FMERectangleFace(session_, handle);

            synchronized (rectangleFaceMap_)
            {
                rectangleFaceMap_.put(out, out);
        }
        }
        return out;
    }

    private native long _jni_createRectangleFaceXYZ(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax);

    public IFMERectangleFace createRectangleFaceCopy(IFMERectangleFace srcRectangle)
    {
        IFMERectangleFace out = null;
        long handle;
        synchronized (session_)
        {
            // The source rectangle keeps its ownership, and the copy is wrapped as an
            // FMERectangleFace.
            handle = _jni_createRectangleFaceCopy(srcRectangle);
        }
        if (handle != 0)
        {
            out = new FMERectangleFace(session_, handle);

            synchronized (rectangleFaceMap_)
            {
                rectangleFaceMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createRectangleFaceCopy(IFMERectangleFace srcRectangle);

/**
 * </RectangleFace methods>
 */

/**
* <Surface creator methods>
*/
	public IFMESurface createSurfaceCopy(IFMESurface srcSurface)
	{
		IFMESurface out = null;
		long handle;
        synchronized (session_)
        {
		    handle = _jni_createSurfaceCopy(srcSurface);
        }
		if (handle != 0)
		{
			// The FMERectangleFace test comes before FMEFace, so a source that matches both tests
			// gets the rectangle-face wrapper. Reordering the tests would change that choice. A
			// source of a class not listed here, such as FMEMultiSurface, yields null.
			if (srcSurface instanceof FMECompositeSurface)
			{
				out = createCompositeSurfaceByHandle(handle);
			}
            else if (srcSurface instanceof FMERectangleFace)
            {
                out = createRectangleFaceByHandle(handle);
            }
			else if (srcSurface instanceof FMEFace)
			{
				out = createFaceByHandle(handle);
			}
			else if (srcSurface instanceof FMETriangleStrip)
			{
				out = createTriangleStripByHandle(handle);
			}
			else if (srcSurface instanceof FMETriangleFan)
			{
				out = createTriangleFanByHandle(handle);
			}

		}
		return out;
	}

    private native long _jni_createSurfaceCopy(IFMESurface srcSurface);


	public IFMESimpleSurface createSimpleSurfaceCopy(IFMESimpleSurface srcSimpleSurface)
	{
		IFMESimpleSurface out = null;
		long handle;
        synchronized (session_)
        {
		    handle = _jni_createSimpleSurfaceCopy(srcSimpleSurface);
        }

		if (handle != 0)
		{
			// Uses the same ordering rule as createSurfaceCopy: FMERectangleFace is tested before
			// FMEFace, then the two triangle classes.
			if (srcSimpleSurface instanceof FMERectangleFace)
			{
				out = createRectangleFaceByHandle(handle);
			}
			else if (srcSimpleSurface instanceof FMEFace)
			{
				out = createFaceByHandle(handle);
			}
			else if (srcSimpleSurface instanceof FMETriangleStrip)
			{
				out = createTriangleStripByHandle(handle);
			}
			else if (srcSimpleSurface instanceof FMETriangleFan)
			{
				out = createTriangleFanByHandle(handle);
			}
		}
		return out;
	}

    private native long _jni_createSimpleSurfaceCopy(IFMESimpleSurface srcSimpleSurface);


/**
* </Surface creator methods>
*/

/**
* <CompositeSurface methods>
*/

    public IFMECompositeSurface createCompositeSurface()
    {
        IFMECompositeSurface out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an empty composite surface with no inputs.
            handle = _jni_createCompositeSurface();
        }
        if (handle != 0)
        {
            out = new FMECompositeSurface(session_, handle);

            synchronized (compositeSurfaceMap_)
            {
                compositeSurfaceMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createCompositeSurface();


	public IFMECompositeSurface createCompositeSurfaceCopy(IFMECompositeSurface srcCompositeSurface)
	{
		IFMECompositeSurface out = null;
		long handle;
        synchronized (session_)
        {
            // The source keeps its ownership; the copy is registered in compositeSurfaceMap_.
            handle = _jni_createCompositeSurfaceCopy(srcCompositeSurface);
        }
		if (handle != 0)
		{
			out = new FMECompositeSurface(session_, handle);

            synchronized (compositeSurfaceMap_)
            {
                compositeSurfaceMap_.put(out, out);
        }
		}
		return out;
	}

    private native long _jni_createCompositeSurfaceCopy(IFMECompositeSurface srcCompositeSurface);

/**
* </CompositeSurface methods>
*/

/**
* <MultiSurface methods>
*/
    public IFMEMultiSurface createMultiSurface()
    {
        IFMEMultiSurface out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an empty multi-surface and registers it in multiSurfaceMap_.
            handle = _jni_createMultiSurface();
        }
        if (handle != 0)
        {
            out = new FMEMultiSurface(session_, handle);

            synchronized (multiSurfaceMap_)
            {
                multiSurfaceMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createMultiSurface();


	public IFMEMultiSurface createMultiSurfaceCopy(IFMEMultiSurface srcMultiSurface)
	{
		IFMEMultiSurface out = null;
		long handle;
        synchronized (session_)
        {
		    // The source multi-surface is only read.
		    handle = _jni_createMultiSurfaceCopy(srcMultiSurface);
        }
		if (handle != 0)
		{
			out = new FMEMultiSurface(session_, handle);

            synchronized (multiSurfaceMap_)
            {
			    multiSurfaceMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiSurfaceCopy(IFMEMultiSurface srcMultiSurface);

/**
* </MultiSurface methods>
*/

/**
* <Extrusion methods>
*/

    public IFMEExtrusion createExtrusionByFace(IFMEFace boundary, double[] vector)
    {
        IFMEExtrusion out = null;
        long handle;
        synchronized (session_)
        {
            // vector is a plain double array read by native code, so it needs no ownership change.
            handle = _jni_createExtrusionByFace(boundary, vector);
        }
        if (handle != 0)
        {
            out = new FMEExtrusion(session_, handle);

            synchronized (extrusionMap_)
            {
                extrusionMap_.put(out, out);
            }
            // Only the boundary face is consumed, and only on success.
            FMEUtil.setOwnsNative(boundary, false);
        }
        return out;
    }

    private native long _jni_createExtrusionByFace(IFMEFace boundary, double[] vector);


	public IFMEExtrusion createExtrusionCopy(IFMEExtrusion srcExtrusion)
	{
		IFMEExtrusion out = null;
		long handle;
        synchronized (session_)
        {
		    // The source extrusion keeps its ownership; only the copy is registered.
		    handle = _jni_createExtrusionCopy(srcExtrusion);
        }
		if (handle != 0)
		{
			out = new FMEExtrusion(session_, handle);

            synchronized (extrusionMap_)
            {
			    extrusionMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createExtrusionCopy(IFMEExtrusion srcExtrusion);

/**
* </Extrusion methods>
*/

/**
* <Box methods>
*/
    public IFMEBox createBox()
    {
        IFMEBox out = null;
        long handle;
        synchronized (session_)
       {
            // Creates a box with no inputs and registers it in boxMap_.
            handle = _jni_createBox();
        }
        if (handle != 0)
        {
            out = new FMEBox(session_, handle);

            synchronized (boxMap_)
            {
                boxMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createBox();


	public IFMEBox createBoxCopy(IFMEBox srcBox)
	{
		IFMEBox out = null;
		long handle;
        synchronized (session_)
        {
		    // The source box is only read.
		    handle = _jni_createBoxCopy(srcBox);
        }
		if (handle != 0)
		{
			out = new FMEBox(session_, handle);
            synchronized (boxMap_)
            {
			    boxMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createBoxCopy(IFMEBox srcBox);


    public IFMEBox createBoxXYZ(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax)
    {
        IFMEBox out = null;
        long handle;
        synchronized (session_)
        {
            // The six bounds are forwarded in min-then-max order, with no Java-side check between
            // them.
            handle = _jni_createBoxXYZ(xMin, yMin, zMin, xMax, yMax, zMax);
        }
        if (handle != 0)
        {

            out = new FMEBox(session_, handle);

            synchronized (boxMap_)
            {
                boxMap_.put(out, out);
            }
         }
        return out;
    }

    private native long _jni_createBoxXYZ(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax);

/**
* </Box methods>
*/

/**
* <BRepSolid methods>
*/
	public IFMEBRepSolid createBRepSolidBySurface(IFMESurface srcSurface)
	{
		IFMEBRepSolid out = null;
		long handle;
        synchronized (session_)
        {
            // On success the surface used to build the solid gives up ownership.
            handle = _jni_createBRepSolidBySurface(srcSurface);
        }
		if (handle != 0)
		{
			out = new FMEBRepSolid(session_, handle);

            synchronized (brepSolidMap_)
            {
			    brepSolidMap_.put(out, out);
            }
            // Ownership is cleared after registration, and only when the native call returned a
            // nonzero handle.
            FMEUtil.setOwnsNative(srcSurface, false);
		}

		return out;
	}

    private native long _jni_createBRepSolidBySurface(IFMESurface srcSurface);


	public IFMEBRepSolid createBRepSolidCopy(IFMEBRepSolid srcBRepSolid)
	{
		IFMEBRepSolid out = null;
		long handle;
        synchronized (session_)
        {
            // The source solid keeps its ownership; the copy goes into brepSolidMap_.
            handle = _jni_createBRepSolidCopy(srcBRepSolid);
        }
		if (handle != 0)
		{
			out = new FMEBRepSolid(session_, handle);
            synchronized (brepSolidMap_)
            {
	        	brepSolidMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createBRepSolidCopy(IFMEBRepSolid srcBRepSolid);


/**
* </BRepSolid methods>
*/

/**
* <CSGSolid methods>
*/
	public IFMECSGSolid createCSGSolidBySolidsAndOperator(IFMESolid operand1, int setOperator, IFMESolid operand2)
	{
		IFMECSGSolid out = null;
		long handle;
        synchronized (session_)
        {
            // setOperator is an int code forwarded unchanged between the two operands, in the same
            // position as in the native declaration.
            handle = _jni_createCSGSolidBySolidsAndOperator(operand1, setOperator, operand2);
        }
		if (handle != 0)
		{
			out = new FMECSGSolid(session_, handle);

            synchronized (csgSolidMap_)
            {
			    csgSolidMap_.put(out, out);
            }
            // Both operands are consumed on success. On failure both remain owned by the caller.
            FMEUtil.setOwnsNative(operand1, false);
            FMEUtil.setOwnsNative(operand2, false);
		}

		return out;
	}

    private native long _jni_createCSGSolidBySolidsAndOperator(IFMESolid operand1, int setOperator, IFMESolid operand2);



	public IFMECSGSolid createCSGSolid(IFMESolid rootNode)
	{
		IFMECSGSolid out = null;
		long handle;
        synchronized (session_)
        {
            // Builds the CSG solid from a single root solid instead of two operands and an
            // operator.
            handle = _jni_createCSGSolid(rootNode);
        }
		if (handle != 0)
		{
			out = new FMECSGSolid(session_, handle);
            synchronized (csgSolidMap_)
            {
			    csgSolidMap_.put(out, out);
            }
			// The root node stops owning its native data once the CSG solid exists.
			FMEUtil.setOwnsNative(rootNode, false);
		}
		return out;
	}

    private native long _jni_createCSGSolid(IFMESolid rootNode);


	public IFMECSGSolid createCSGSolidCopy(IFMECSGSolid srcCSGSolid)
	{
		IFMECSGSolid out = null;
		long handle;
        synchronized (session_)
        {
            // The source CSG solid is only read; the copy is registered in csgSolidMap_.
            handle = _jni_createCSGSolidCopy(srcCSGSolid);
        }
		if (handle != 0)
		{
			out = new FMECSGSolid(session_, handle);

            synchronized (csgSolidMap_)
            {
		        csgSolidMap_.put(out, out);
            }
        }
		return out;
	}

    private native long _jni_createCSGSolidCopy(IFMECSGSolid srcCSGSolid);


/**
* </CSGSolid methods>
*/

/**
* <CompositeSolid methods>
*/

    public IFMECompositeSolid createCompositeSolid()
    {
        IFMECompositeSolid out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an empty composite solid with no inputs.
            handle = _jni_createCompositeSolid();
        }
        if (handle != 0)
        {
            out = new FMECompositeSolid(session_, handle);

            synchronized (compositeSolidMap_)
            {
                compositeSolidMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createCompositeSolid();


	public IFMECompositeSolid createCompositeSolidCopy(IFMECompositeSolid srcCompositeSolid)
	{
		IFMECompositeSolid out = null;
		long handle;
        synchronized (session_)
        {
            // The source keeps its ownership; the copy is registered in compositeSolidMap_.
            handle = _jni_createCompositeSolidCopy(srcCompositeSolid);
        }
		if (handle != 0)
		{
			out = new FMECompositeSolid(session_, handle);

            synchronized (compositeSolidMap_)
            {
			    compositeSolidMap_.put(out, out);
            }
        }
		return out;
	}

    private native long _jni_createCompositeSolidCopy(IFMECompositeSolid srcCompositeSolid);


/**
* </CompositeSolid methods>
*/

/**
* <MultiSolid methods>
*/

	public IFMEMultiSolid createMultiSolid()
	{
		IFMEMultiSolid out = null;
		long handle;
        synchronized (session_)
        {
            // Creates an empty multi-solid and registers it in multiSolidMap_.
            handle = _jni_createMultiSolid();
        }
		if (handle != 0)
		{
			out = new FMEMultiSolid(session_, handle);

            synchronized (multiSolidMap_)
            {
                multiSolidMap_.put(out, out);
            }
        }
		return out;
	}

    private native long _jni_createMultiSolid();

	public IFMEMultiSolid createMultiSolidCopy(IFMEMultiSolid mSolid)
	{
		IFMEMultiSolid out = null;
		long handle;
        synchronized (session_)
        {
            // The source multi-solid is only read.
            handle = _jni_createMultiSolidCopy(mSolid);
        }
		if (handle != 0)
		{
			out = new FMEMultiSolid(session_, handle);

            synchronized (multiSolidMap_)
            {
			    multiSolidMap_.put(out, out);
            }
		}
		return out;
	}

    private native long _jni_createMultiSolidCopy(IFMEMultiSolid mSolid);


/**
* </MultiSolid methods>
*/

/**
* <SimpleSolid methods>
*/

    public IFMESimpleSolid createSimpleSolidCopy(IFMESimpleSolid srcSimpleSolid)
    {
        IFMESimpleSolid out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createSimpleSolidCopy(srcSimpleSolid);
        }
        if (handle != 0)
        {
            // Dispatch covers FMEExtrusion, FMEBox and FMEBRepSolid. Any other source class gives
            // null despite a nonzero handle.
            if (srcSimpleSolid instanceof FMEExtrusion)
            {
                out = createExtrusionByHandle(handle);
            }
            else if (srcSimpleSolid instanceof FMEBox)
            {
                out = createBoxByHandle(handle);
            }
            else if (srcSimpleSolid instanceof FMEBRepSolid)
            {
                out = createBRepSolidByHandle(handle);
            }
        }
        return out;
    }

    private native long _jni_createSimpleSolidCopy(IFMESimpleSolid srcSimpleSolid);


/**
* </SimpleSolid methods>
*/

/**
* <Solid methods>
*/
    public IFMESolid createSolidCopy(IFMESolid srcSolid)
    {
        IFMESolid out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createSolidCopy(srcSolid);
        }
        if (handle != 0)
        {
            // Adds FMECSGSolid and FMECompositeSolid to the simple-solid cases. FMEMultiSolid is
            // not tested, so a multi-solid source yields null here.
            if (srcSolid instanceof FMEExtrusion)
            {
                out = createExtrusionByHandle(handle);
            }
            else if (srcSolid instanceof FMEBox)
            {
                out = createBoxByHandle(handle);
            }
            else if (srcSolid instanceof FMEBRepSolid)
            {
                out = createBRepSolidByHandle(handle);
            }
            else if (srcSolid instanceof FMECSGSolid)
            {
                out = createCSGSolidByHandle(handle);
            }
            else if (srcSolid instanceof FMECompositeSolid)
            {
                out = createCompositeSolidByHandle(handle);
            }

        }
        return out;
    }

    private native long _jni_createSolidCopy(IFMESolid srcSolid);


/**
* </Solid methods>
*/

/**
* <Null methods>
*/

    public IFMENull createNull()
    {
        IFMENull out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an FMENull geometry object. Failure still yields a Java null return.
            handle = _jni_createNull();
        }
        if (handle != 0)
        {
            out = new FMENull(session_, handle);
            synchronized (nullMap_)
            {
                nullMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createNull();

    public IFMENull createNullCopy(IFMENull nGeom)
    {
        IFMENull out = null;
        long handle;
        synchronized (session_)
        {
            // The source keeps its ownership; the copy is registered in nullMap_.
            handle = _jni_createNullCopy(nGeom);
        }
        if (handle != 0)
        {
            out = new FMENull(session_, handle);
            synchronized (nullMap_)
            {
                nullMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createNullCopy(IFMENull nGeom);

/**
* </Null methods>
*/

/**
* <Path methods>
*/

    public IFMEPath createPath()
    {
        IFMEPath out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an empty path with no inputs.
            handle = _jni_createPath();
        }
        if (handle != 0)
        {
            out = new FMEPath(session_, handle);
            synchronized (pathMap_)
            {
                pathMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createPath();

    public IFMEPath createPathCopy(IFMEPath srcPath)
    {
        IFMEPath out = null;
        long handle;
        synchronized (session_)
        {
            // The source path is only read; the copy goes into pathMap_.
            handle = _jni_createPathCopy(srcPath);
        }
        if (handle != 0)
        {
            out = new FMEPath(session_, handle);
            synchronized (pathMap_)
            {
                pathMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createPathCopy(IFMEPath srcPath);

/**
* </Path methods>
*/

/**
* <Point methods>
*/

    public IFMEPoint createPoint()
    {
        IFMEPoint out = null;
        long handle;
        synchronized (session_)
        {
            // Creates a point with no coordinates passed and registers it in pointMap_.
            handle = _jni_createPoint();
        }
        if (handle != 0)
        {
            out = new FMEPoint(session_, handle);
            synchronized (pointMap_)
            {
                pointMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createPoint();

    public IFMEPoint createPointXY(double x, double y)
    {
        IFMEPoint out = null;
        long handle;
        synchronized (session_)
        {
            // For example, createPointXY(2.5, -1) forwards x 2.5 and y -1; no z value is passed
            // from Java.
            handle = _jni_createPointXY(x, y);
        }
        if (handle != 0)
        {
            out = new FMEPoint(session_, handle);
            synchronized (pointMap_)
            {
                pointMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createPointXY(double x, double y);

    public IFMEPoint createPointXYZ(double x, double y, double z)
    {
        IFMEPoint out = null;
        long handle;
        synchronized (session_)
        {
            // Forwards all three coordinates in x, y, z order.
            handle = _jni_createPointXYZ(x, y, z);
        }
        if (handle != 0)
        {
            out = new FMEPoint(session_, handle);
            synchronized (pointMap_)
            {
                pointMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createPointXYZ(double x, double y, double z);

    public IFMEPoint createPointCopy(IFMEPoint srcPoint)
    {
        IFMEPoint out = null;
        long handle;
        synchronized (session_)
        {
            // The source point keeps its ownership; the copy is registered in pointMap_.
            handle = _jni_createPointCopy(srcPoint);
        }
        if (handle != 0)
        {
            out = new FMEPoint(session_, handle);
            synchronized (pointMap_)
            {
                pointMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createPointCopy(IFMEPoint srcPoint);

/**
* </Point methods>
*/

/**
* <Polygon methods>
*/

    public IFMEPolygon createPolygonByCurve(IFMECurve curve)
    {
        IFMEPolygon out = null;
        long handle;
        synchronized (session_)
        {
            // On success the curve becomes the polygon's boundary and stops owning its native
            // data.
            handle = _jni_createPolygonByCurve(curve);
        }
        if (handle != 0)
        {
            out = new FMEPolygon(session_, handle);

            synchronized (polygonMap_)
            {
                polygonMap_.put(out, out);
            }

            // This line is skipped on failure, so a failed creation leaves the curve owned by the
            // caller.
            FMEUtil.setOwnsNative(curve, false);
        }
        return out;
    }

    private native long _jni_createPolygonByCurve(IFMECurve curve);

    public IFMEPolygon createPolygonCopy(IFMEPolygon srcPolygon)
    {
        IFMEPolygon out = null;
        long handle;
        synchronized (session_)
        {
            // The source polygon is only read.
            handle = _jni_createPolygonCopy(srcPolygon);
        }
        if (handle != 0)
        {
            out = new FMEPolygon(session_, handle);
            synchronized (polygonMap_)
            {
                polygonMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createPolygonCopy(IFMEPolygon srcPolygon);

/**
 * </Polygon methods>
 */

 /**
  * <Segment methods>
  */
	public IFMESegment createSegmentCopy(IFMESegment srcSegment)
	{
		IFMESegment out = null;
		long handle;
        synchronized (session_)
        {
		    handle = _jni_createSegmentCopy(srcSegment);
        }
		if (handle != 0)
		{
			// Segments are dispatched to FMELine or FMEArc. Any other segment class yields null.
			if (srcSegment instanceof FMELine)
			{
				out = this.createLineByHandle(handle);
			}
			else if (srcSegment instanceof FMEArc)
			{
				out = this.createArcByHandle(handle);
			}
		}
		return out;
	}

    private native long _jni_createSegmentCopy(IFMESegment srcSegment);



/**
 * </Segment methods>
 */

/**
* <SimpleArea methods>
*/

    public IFMESimpleArea createSimpleAreaByCurve(IFMECurve curve)
    {
        IFMESimpleArea out = null;
        long handle;
        synchronized (session_)
        {
            handle = _jni_createSimpleAreaByCurve(curve);
        }
        if (handle != 0)
        {
            // The curve's class picks the wrapper: an FMEArc source gives an FMEEllipse, and any
            // other curve gives an FMEPolygon. The input curve's ownership is not changed in this
            // method.
            if (curve instanceof FMEArc)
            {
                out = this.createEllipseByHandle(handle);
            }
            else
            {
                out = this.createPolygonByHandle(handle);
        	}
        }
        return out;
    }

    private native long _jni_createSimpleAreaByCurve(IFMECurve curve);

	public IFMESimpleArea createSimpleAreaCopy(IFMESimpleArea area)
	{
		IFMESimpleArea out = null;
        long handle;
        synchronized (session_)
        {
		    handle = this._jni_createSimpleAreaCopy(area);
        }
		if (handle != 0)
		{
			// Only FMEEllipse and FMEPolygon sources are handled; another simple-area class yields
			// null.
			if (area instanceof FMEEllipse)
			{
				out = this.createEllipseByHandle(handle);
			}
			else if (area instanceof FMEPolygon)
			{
				out = this.createPolygonByHandle(handle);
			}
		}
		return out;
	}

    private native long _jni_createSimpleAreaCopy(IFMESimpleArea area);


/**
* </SimpleArea methods>
*/

/**
* <Text Methods>
*/

    public IFMEText createTextByLocation(IFMEGeometry a_loc,
                                         String a_text,
                                         double a_width,
                                         double a_yOffset)
    {
        IFMEText out = null;
        long handle;
        synchronized (session_)
        {
            // a_text is a Java String passed straight to native code. Only the location geometry
            // takes part in ownership transfer.
            handle = _jni_createTextByLocation(a_loc, a_text, a_width, a_yOffset);
        }
        if (handle != 0)
        {
            out = new FMEText(session_, handle);
            synchronized (textMap_)
            {
                textMap_.put(out, out);
            }
            // a_loc is consumed on success and stays owned on failure.
            FMEUtil.setOwnsNative(a_loc, false);
        }
        return out;
    }

    private native long _jni_createTextByLocation(IFMEGeometry a_loc,
            String a_text,
            double a_width,
            double a_yOffset);

    public IFMEText createTextCopy(IFMEText text)
    {
        IFMEText out = null;
        long handle;
        synchronized (session_)
        {
            // The source text keeps its ownership; the copy is registered in textMap_.
            handle = _jni_createTextCopy(text);
        }
        if (handle != 0)
        {
            out = new FMEText(session_, handle);
            synchronized (textMap_)
            {
                textMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createTextCopy(IFMEText text);

	public IFMEGeometry extractTextLocation(IFMEText text)
	{
        synchronized (session_)
        {
		    // The native return value is discarded, and the method returns the same text object it
		    // was given.
		    _jni_extractTextLocation(text);
        }

		// Ownership is cleared unconditionally, so the returned object is a non-owning wrapper.
		FMEUtil.setOwnsNative(text, false);

		return  text;		// we're reusing the Text object's handle
	}

    private native IFMEGeometry _jni_extractTextLocation(IFMEText text);

/**
* </Text Methods>
*/

    public IFMEGeometry createGeometryFromXML(String xml)
    {
        IFMEGeometry out = null;
        synchronized (session_)
        {
            // The native call returns a wrapper directly, which is not registered here. A null
            // result passes straight through to the caller.
            out = _jni_createGeometryFromXML(xml);
        }
        return out;
    }

    private native IFMEGeometry _jni_createGeometryFromXML(String xml);

    public String createXMLFromGeometry(IFMEGeometry geom)
    {
        String out = null;
        synchronized (session_)
        {
            // geom is only read and keeps its ownership. The returned String is a plain Java
            // value.
            out = _jni_createXMLFromGeometry(geom);
        }
        return out;
    }

    private native String _jni_createXMLFromGeometry(IFMEGeometry geom);


    public IFMEGeometry refineGeometry(IFMEGeometry geom,
                                  	 int level)
    {
        IFMEGeometry out = null;
        synchronized (session_)
        {
            // level is forwarded unchanged. Neither the input nor the result changes ownership or
            // registration in this method.
            out = this._jni_refineGeometry(geom, level);
        }
        return out;
    }

    private native IFMEGeometry _jni_refineGeometry(IFMEGeometry geom,
                                              int level);


/**
* <Area Methods>
*/

	public IFMEArea refineArea(IFMEArea geom, int level)
	{
		IFMEArea out = null;
        synchronized (session_)
        {
		    // Same pattern as refineGeometry, typed for areas.
		    out = _jni_refineArea(geom, level);
        }
		return out;
	}

    private native IFMEArea _jni_refineArea(IFMEArea geom, int level);

/**
* </Area Methods>
*/

/**
* <Curve Methods>
*/

	public IFMECurve refineCurve(IFMECurve geom, int level)
	{
		IFMECurve out = null;
        synchronized (session_)
        {
		    // Same pattern as refineGeometry, typed for curves.
		    out = _jni_refineCurve(geom, level);
        }
		return out;
	}

    private native IFMECurve _jni_refineCurve(IFMECurve geom, int level);

/**
* </Curve Methods>
*/

/**
* <Curve Methods>
*/

	public void extendToPointXY(IFMECurve curve, double x, double y)
	{
        synchronized (session_)
        {
		    // Coordinates are plain doubles, so unlike extendToPoint there is no point wrapper to
		    // release.
		    _jni_extendToPointXY(curve, x, y);
        }
	}

    private native void _jni_extendToPointXY(IFMECurve curve, double x, double y);

	public void extendToPointXYZ(IFMECurve curve, double x, double y, double z)
	{
        synchronized (session_)
        {
		    // Adds a z coordinate to the XY variant and likewise changes no ownership.
		    _jni_extendToPointXYZ(curve, x, y, z);
        }
	}

    private native void _jni_extendToPointXYZ(IFMECurve curve, double x, double y, double z);

/**
* </Curve Methods>
*/

	public void setArcRotation(IFMEArc arc, double rotation)
	{
        synchronized (session_)
        {
            // Edits the arc in place under the session lock. No wrapper is created and the arc
            // keeps its ownership.
            _jni_setArcRotation(arc, rotation);
        }
	}

    private native void _jni_setArcRotation(IFMEArc arc, double rotation);

	public void setArcPrimaryRadius(IFMEArc arc, double primaryRadius)
	{
        synchronized (session_)
        {
		    // Same in-place edit pattern, applied to the primary radius.
		    _jni_setArcPrimaryRadius( arc, primaryRadius );
        }
	}

    private native void _jni_setArcPrimaryRadius(IFMEArc arc, double primaryRadius);

	public void setArcSecondaryRadius(IFMEArc arc, double secondaryRadius)
	{
        synchronized (session_)
        {
		    // Same in-place edit pattern, applied to the secondary radius.
		    _jni_setArcSecondaryRadius( arc, secondaryRadius );
        }
	}

    private native void _jni_setArcSecondaryRadius(IFMEArc arc, double secondaryRadius);

    public void setArcSweepAngle(IFMEArc arc, double angle)
    {
        synchronized (session_)
        {
            // Same in-place edit pattern, applied to the sweep angle.
            _jni_setArcSweepAngle( arc, angle );
        }
    }

	private native void _jni_setArcSweepAngle(IFMEArc arc, double angle);

	public IFMEGeometry join(IFMEGeometry g1, IFMEGeometry g2, boolean flatten)
	{
		IFMEGeometry out = null;
        synchronized (session_)
        {
		    // flatten is forwarded unchanged. The result comes back as a wrapper and is not
		    // registered here.
		    out = _jni_join( g1, g2, flatten );
        }
        // Ownership of the inputs changes only when the join produced a result. On null, both g1
        // and g2 stay owned by the caller.
        if (out != null)
        {
            // g1 and g2 are consumed.
            FMEUtil.setOwnsNative(g1, false);
            FMEUtil.setOwnsNative(g2, false);
        }
		return out;
	}

    private native IFMEGeometry _jni_join(IFMEGeometry g1,
                                          IFMEGeometry g2,
                                          boolean flatten );

	public int getPartCount(IFMEGeometry geom, boolean recurseAggregates, boolean recursePolygons, boolean recurseMultis)
	{
		int out = 0;
        synchronized (session_)
        {
		    // The three recursion flags are forwarded in order. The count is returned as the
		    // native method gives it, with 0 as the initial value.
		    out = _jni_getPartCount( geom, recurseAggregates, recursePolygons, recurseMultis);
        }
		return out;
	}

    private native int _jni_getPartCount(IFMEGeometry geom,
                                         boolean recurseAggregates,
                                         boolean recursePolygons,
                                         boolean recurseMultis);

	public IFMEText createTextByLocationEncoded(IFMEGeometry a_loc,
													   String a_text,
													   String a_encoding,
													   double a_width,
													   double a_yOffset)
	{
		IFMEText out = null;
        long handle;
        synchronized (session_)
        {
		    // Matches createTextByLocation with an extra a_encoding string forwarded between the
		    // text and the width.
		    handle = _jni_createTextByLocationEncoded(a_loc,a_text,a_encoding,a_width,a_yOffset);
        }
		if(handle != 0)
		{
			out = new FMEText(session_, handle);
            synchronized (textMap_)
            {
			    textMap_.put(out, out);
            }
			// a_loc is consumed on success only, as in createTextByLocation.
			FMEUtil.setOwnsNative(a_loc, false);
		}
		return out;
	}

	private native long _jni_createTextByLocationEncoded(IFMEGeometry a_loc,
														 String a_text,
														 String a_encoding,
														 double a_width,
														 double a_yOffset );

	public void closeCurve3D(IFMECurve c, int closeType)
	{
		synchronized (session_)
		{
			// closeType is forwarded unchanged; c is modified in place and keeps its ownership.
			_jni_closeCurve3D(c, closeType);
		}
	}

    private native void _jni_closeCurve3D(IFMECurve c, int closeType);

	public IFMERectangleFace createRectangleFaceXYZWithTransformationMatrix(
						double xMin,
						double yMin,
						double zMin,
						double xMax,
						double yMax,
						double zMax,
						double [][]transform )
	{

	     IFMERectangleFace out = null;
	     long handle;
        synchronized (session_)
        {
		    // transform is a two-dimensional double array handed to native code; its dimensions
		    // are not checked in Java.
		    handle = _jni_createRectangleFaceXYZWithTransformationMatrix( xMin,
									 yMin,
									 zMin,
									 xMax,
									 yMax,
									 zMax,
									 transform );
        }

	    if ( handle != 0 )
	    {
		    out = new FMERectangleFace( session_, handle );

            synchronized (rectangleFaceMap_)
            {
		        // Registered in rectangleFaceMap_ like the other rectangle-face creators.
		        rectangleFaceMap_.put( out, out );
            }
	    }
		return out;
	}

    private native long _jni_createRectangleFaceXYZWithTransformationMatrix(
								double xMin,
								double yMin,
								double zMin,
								double xMax,
								double yMax,
								double zMax,
								double [][]transform);


	public IFMEBox createBoxXYZWithTransformationMatrix(
							double xMin,
							double yMin,
							double zMin,
							double xMax,
							double yMax,
							double zMax,
							double [][] transform )
	{
	    IFMEBox out = null;
	    long handle;
        synchronized (session_)
        {
		    // The bounds and transform are forwarded in parameter order, and the resulting box is
		    // registered in boxMap_.
		    handle =  this._jni_createBoxXYZWithTransformationMatrix( xMin,
									 yMin,
									 zMin,
									 xMax,
									 yMax,
									 zMax,
									 transform );
        }
	    if ( handle != 0 )
	    {
	    	out = new FMEBox( session_, handle );
            synchronized (boxMap_)
            {
		        boxMap_.put( out, out );
            }
	    }
		return out;

	}

    private native long _jni_createBoxXYZWithTransformationMatrix(
								double xMin,
								double yMin,
								double zMin,
								double xMax,
								double yMax,
								double zMax,
								double [][] transform );


    public IFMEGeometry triangulateToSurface(IFMEGeometry geom)
    {
        IFMEGeometry out = null;
        synchronized (session_)
        {
            // The result is a wrapper returned by native code and is not registered. The input's
            // ownership is not changed here.
            out = _jni_triangulateToSurface(geom);
        }

        return out;
    }

    private native IFMEGeometry _jni_triangulateToSurface(IFMEGeometry geom);


    public IFMEGeometry force2D(IFMEGeometry geom)
    {
        IFMEGeometry out = null;
        synchronized (session_)
        {
            // Same pattern as triangulateToSurface: no registration and no ownership change.
            out = _jni_force2D(geom);
        }

        return out;
    }

    private native IFMEGeometry _jni_force2D(IFMEGeometry geom);

    public void closeArcAsEllipse(IFMEArc arc)
    {
        synchronized (session_)
        {
            // Modifies the arc in place; the arc keeps its ownership.
            _jni_closeArcAsEllipse(arc);
        }
    }

    private native void _jni_closeArcAsEllipse(IFMEArc arc);

    public IFMEFace createFaceXYZWithTransformationMatrix(int numVertices,
														  double[] xarray,
														  double[] yarray,
														  double[] zarray,
														  int orientation,
														  double[][] transform)
    {
		IFMEFace out = null;
        synchronized (session_)
        {
		    // Returns the native wrapper directly, unlike createFaceXYZ, which wraps a handle. The
		    // face is not put into faceMap_.
		    out = _jni_createFaceXYZWithTransformationMatrix(numVertices, xarray, yarray, zarray, orientation, transform);
        }
		return out;
    }

     private native IFMEFace _jni_createFaceXYZWithTransformationMatrix(int numVertices,
																		double[] xarray,
																		double[] yarray,
																		double[] zarray,
																		int orientation,
																		double[][] transform);

    public IFMEFace createFaceByLineWithTransformationMatrix(IFMELine geom,
															 int orient,
															 double[][] transform)
    {
		IFMEFace out = null;
        synchronized (session_)
        {
		    // Unlike createFaceByLine, this clears no ownership on geom and does not register the
		    // result.
		    out = _jni_createFaceByLineWithTransformationMatrix( geom, orient, transform);
        }
		return out;
    }

     private native IFMEFace _jni_createFaceByLineWithTransformationMatrix(IFMELine geom,
																		   int orient,
																		   double[][] transform);

     public IFMEFace createFaceByAreaWithTransformationMatrix(IFMEArea geom,
															  int orient,
															  double[][] transform)
     {
		 IFMEFace out = null;
         synchronized (session_)
         {
		     // Same as the line variant: no ownership change on geom and no registration of the
		     // face.
		     out = _jni_createFaceByAreaWithTransformationMatrix( geom, orient, transform);
         }
		 return out;
     }

     private native IFMEFace _jni_createFaceByAreaWithTransformationMatrix(IFMEArea geom,
																		   int orient,
																		   double[][] transform);


    public IFMEArc createArcByRadius( IFMEPoint point1,
        IFMEPoint point2,
        double r,
        boolean isShortArc )
    {
        IFMEArc out = null;
        long handle;
        synchronized (session_)
        {
            // isShortArc and r are forwarded unchanged. Unlike the other arc creators that take
            // points, point1 and point2 keep their ownership here.
            handle = _jni_createArcByRadius
                     ( point1,
                       point2,
                       r,
                       isShortArc);
        }
        if (handle != 0)
        {
            out = new FMEArc(session_, handle);
            synchronized (arcMap_)
            {
                arcMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createArcByRadius(
        IFMEPoint point1,
        IFMEPoint point2,
        double r,
        boolean isShortArc );


    //
    // FMEMesh creator methods
    //

    public IFMEMesh createMesh()
    {
        IFMEMesh out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an empty mesh and registers it in meshMap_.
            handle = _jni_createMesh();
        }
        if (handle != 0)
        {
            out = new FMEMesh(session_, handle);
            synchronized (meshMap_)
            {
                meshMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createMesh();

    public IFMEMesh createMeshCopy(IFMEMesh m)
    {
        IFMEMesh out = null;
        long handle;
        synchronized (session_)
        {
            // The source mesh is only read; the copy is registered in meshMap_.
            handle = _jni_createMeshCopy(m);
        }
        if (handle != 0)
        {
            out = new FMEMesh(session_, handle);
            synchronized (meshMap_)
            {
                meshMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createMeshCopy(IFMEMesh m);


    public IFMEMesh createTriangulatedMeshFromGeometry(IFMEGeometry geom)
    {
        IFMEMesh out = null;

        synchronized (session_)
        {
            // The mesh comes back as a wrapper and is not registered, and geom's ownership is not
            // changed.
            out = _jni_createTriangulatedMeshFromGeometry(geom);
        }
        return out;
    }

    private native IFMEMesh _jni_createTriangulatedMeshFromGeometry(IFMEGeometry geom);

    //
    // FMEAppearance creator methods
    //

    public IFMEAppearance createAppearance()
    {
        IFMEAppearance out = null;
        long handle;
        synchronized (session_)
        {
            // Creates an appearance with no inputs and registers it in appearanceMap_.
            handle = _jni_createAppearance();
        }
        if (handle != 0)
        {
            out = new FMEAppearance(session_, handle);
            synchronized (appearanceMap_)
            {
                appearanceMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createAppearance();


    //
    // FMETexture creator methods
    //

    public IFMETexture createTexture()
    {
        IFMETexture out = null;
        long handle;
        synchronized (session_)
        {
            // Creates a texture with no inputs and registers it in textureMap_.
            handle = _jni_createTexture();
        }
        if (handle != 0)
        {
            out = new FMETexture(session_, handle);
            synchronized (textureMap_)
            {
                textureMap_.put(out, out);
            }
        }
        return out;
    }

    private native long _jni_createTexture();


    // Matrix transformation
    public IFMEGeometry matrixTransform(IFMEGeometry inputGeom, double m00, double m01, double m02,
            double m10, double m11, double m12,
            double m20, double m21, double m22,
            double m30, double m31, double m32)
    throws FMEException
    {
        IFMEGeometry newGeom = null;
        synchronized (session_)
        {
            // The twelve values are forwarded in the order m00 through m32, three per row across
            // four rows.
            newGeom = _jni_matrixTransform(inputGeom, m00, m01, m02, m10, m11, m12,
                                           m20, m21, m22, m30, m31, m32);
            // Ownership of inputGeom is cleared inside the session lock, whether or not newGeom is
            // null. If the native call throws, this line is skipped and inputGeom stays owned.
            FMEUtil.setOwnsNative(inputGeom, false);
        }
        return newGeom;
    }

    private native IFMEGeometry _jni_matrixTransform(
        IFMEGeometry inputGeom,
        double m00, double m01, double m02,
        double m10, double m11, double m12,
        double m20, double m21, double m22,
        double m30, double m31, double m32);


    // Return a surface with modified texture coordinates; the input surface is no longer owned here
    public IFMESurface applyTransformationToTextureCoordinates(IFMESurface inputSurface, boolean transformMaterialTextureCoordinates)
    throws FMEException
    {
        IFMESurface newSurface = null;
        synchronized (session_)
        {
            newSurface = _jni_applyTransformationToTextureCoordinates(inputSurface, transformMaterialTextureCoordinates);
            // Cleared even when newSurface is null. If the native call throws, the clear is
            // skipped.
            FMEUtil.setOwnsNative(inputSurface, false);
        }
        return newSurface;
    }

    private native IFMESurface _jni_applyTransformationToTextureCoordinates(IFMESurface inputSurface, boolean transformMaterialTextureCoordinates);

    // Split a surface with double-sided texture into two output surfaces
    public void splitDoubleSidedSurface(IFMESurface inputSurface, IFMESurface outputSurface1, IFMESurface outputSurface2)
    throws FMEException
    {
        synchronized (session_)
        {
            // The inner braces form a plain block with no condition, so its statements always run
            // after a normal return from the native call.
            _jni_splitDoubleSidedSurface(inputSurface, outputSurface1, outputSurface2);
            {
                // The input surface is released first; the two outputs are then checked
                // separately.
                FMEUtil.setOwnsNative(inputSurface, false);
                long outputHandle1 = FMEUtil.getNativeHandle(outputSurface1);
                long outputHandle2 = FMEUtil.getNativeHandle(outputSurface2);
                // An output whose native handle reads 0 after the call is marked non-owning, while
                // an output with a nonzero handle keeps its ownership flag. For example, if
                // outputSurface1 ends at 0 and outputSurface2 at a nonzero handle, only
                // outputSurface1 changes.
                if (outputHandle1 == 0)
                {
                    FMEUtil.setOwnsNative(outputSurface1, false);
                }
                if (outputHandle2 == 0)
                {
                    FMEUtil.setOwnsNative(outputSurface2, false);
                }
            }
         }
    }

    private native void _jni_splitDoubleSidedSurface(IFMESurface inputSurface, IFMESurface outputSurface1, IFMESurface outputSurface2);

/**
* </public methods>
*/

}
