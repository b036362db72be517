/*
 * Wraps one native line geometry, reached through a handle inside an FMESession, and exposes it as
 * an IFMELine. Nearly every operation takes the session object's monitor and forwards to a private
 * native method of the same shape. All methods share three pieces of state: the handle, the
 * session reference and an ownership flag. Once deleteNative or dispose has run, the handle is 0
 * and the session is null, so any later call that locks session_ throws NullPointerException.
 * Overloads that take coordinate objects unpack them and delegate to the XY/XYZ variants, and the
 * three visitor entry points accept only version 1 before calling visitLine with this line.
 */
package COM.elrolix.fmeobjects;

final class FMELine
implements IFMELine
{
    /**
     * Session whose monitor serializes every native call this wrapper makes. It is null when the
     * wrapper holds no native object: either it was built by the private constructor, or
     * deleteNative or dispose has already run.
     */
    private FMESession         session_            = null;
    /**
     * Handle of the native line, where 0 means none. Both release methods do anything only when
     * this is non-zero and session_ is non-null.
     */
    private long               nativeHandle_      = 0;
    /**
     * Starts true. When false, releasing this wrapper clears the handle and session without
     * calling _jni_delete, so the native object is left for its other holder.
     */
    private boolean            ownsNativeObject_   = true;

    /**
     * Raw handle as stored; it reads 0 after either release method has run.
     */
    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Changes only the flag, which is read at the next deleteNative or dispose, so it matters only
     * if set before either of them runs.
     */
    void setOwnsNative(boolean ownsNative)
    {
        ownsNativeObject_ = ownsNative;
    }

    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * Stores both values as given, with ownership left true and no validation. A 0 handle or a
     * null session yields a wrapper that both release methods treat as already released.
     */
    FMELine(FMESession session, long nativeHandle)
    {
        session_ = session;
        nativeHandle_ = nativeHandle;
    }

    /**
     * Leaves session_ null and the handle 0, so both release methods skip the native delete for
     * such an instance.
     */
    private FMELine()
    {
    }

    /**
     * Frees the native object. It is called only from deleteNative and dispose, under the session
     * lock, and only when ownsNativeObject_ is true.
     */
    private native void _jni_delete();

    /**
     * Holds this wrapper's monitor and then the session's, so two threads calling this method
     * cannot both pass the guard and free the same native object. A second call finds the handle 0
     * and does nothing.
     */
    synchronized void deleteNative()
    {
        if (session_ != null && nativeHandle_ != 0)
        {
            // When another holder owns the native side, only the Java references below are
            // dropped.
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }

            // Cleared after the native delete so the guard above turns repeat calls into no-ops.
            // Unlike dispose, this path does not remove the line reference from the session's
            // geometry tools.
            nativeHandle_ = 0;
            session_ = null;
        }
    }

    /**
     * Like every native-backed method below, this holds the session monitor for the whole native
     * call. After release, session_ is null and the synchronized statement throws
     * NullPointerException before any native code runs.
     */
    public void reset()
    {
        synchronized(session_)
        {
            _jni_reset();
        }
    }
    /**
     * The count and the three arrays go straight to the native side. The Java side checks neither
     * the count against the array lengths nor the arrays for null.
     */
    public void resetXYZ(int numCoordinates,double[] xArray,double[] yArray,double[] zArray)
    {
        synchronized(session_)
        {
            _jni_resetXYZ(numCoordinates,xArray,yArray,zArray);
        }
    }
    public int numPoints()
    {
        synchronized(session_)
        {
            return _jni_numPoints();
        }
    }
    /**
     * Fills the caller's point in place, then passes false to FMEUtil.setOwnsNative for it. That
     * call runs outside the session lock and only if the native call returned without an
     * exception.
     */
    public void getPointAt(int index,IFMEPoint pt)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getPointAt(index,pt);
        }
        FMEUtil.setOwnsNative(pt,false);
    }
    /**
     * Allocates a fresh FMECoord2D outside the lock and lets the native side fill it. Only the
     * native call holds the session monitor, and each call returns a new object.
     */
    public FMECoord2D getPointAtXY(int i_Index)
        throws FMEException
    {
        FMECoord2D coord = new FMECoord2D();
        synchronized(session_)
        {
            _jni_getPointAtXY(i_Index,coord);
        }
        return coord;
    }
    /**
     * Same as getPointAtXY, but with an FMECoord3D, so z is filled as well.
     */
    public FMECoord3D getPointAtXYZ(int i_Index)
        throws FMEException
    {
        FMECoord3D coord = new FMECoord3D();
        synchronized(session_)
        {
            _jni_getPointAtXYZ(i_Index,coord);
        }
        return coord;
    }
    /**
     * Unlike getPointAtXY, this writes into a caller-supplied coordinate instead of allocating
     * one, so a loop can reuse a single FMECoord2D.
     */
    public void getPointAt2D(int i_Index,FMECoord2D o_Point)
        throws FMEException
    {
        synchronized (session_)
        {
            _jni_getPointAt2D(i_Index,o_Point);
        }
    }
    public void getPointAt3D(int i_Index,FMECoord3D o_Point)
        throws FMEException
    {
        synchronized (session_)
        {
            _jni_getPointAt3D(i_Index,o_Point);
        }
    }
    /**
     * Unlike getPointAt, this leaves the ownership of pt unchanged after the native call.
     */
    public void setPointAt(int index,IFMEPoint pt)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_setPointAt(index,pt);
        }
    }
    public void setPointAtXY(int i_Index,double i_X,double i_Y)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_setPointAtXY(i_Index,i_X,i_Y);
        }
    }
    public void setPointAtXYZ(int i_Index,double i_X,double i_Y,double i_Z)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_setPointAtXYZ(i_Index,i_X,i_Y,i_Z);
        }
    }
    /**
     * Reads x and y from the coordinate and delegates, so the lock is taken inside setPointAtXY. A
     * null coordinate throws NullPointerException before any locking.
     */
    public void setPointAt2D(int i_Index,FMECoord2D i_NewPoint)
        throws FMEException
    {
        setPointAtXY(i_Index,i_NewPoint.x,i_NewPoint.y);
    }
    /**
     * Three-dimensional counterpart: x, y and z are read here and passed to setPointAtXYZ, which
     * takes the lock.
     */
    public void setPointAt3D(int i_Index,FMECoord3D i_NewPoint)
        throws FMEException
    {
        setPointAtXYZ(i_Index,i_NewPoint.x,i_NewPoint.y,i_NewPoint.z);
    }
    /**
     * The point is passed as given, and its ownership flag is not changed here, unlike in
     * getPointAt.
     */
    public void appendPoint(IFMEPoint pt)
    {
        synchronized(session_)
        {
            _jni_appendPoint(pt);
        }
    }
    public void appendPointXY(double i_X,double i_Y)
    {
        synchronized(session_)
        {
            _jni_appendPointXY(i_X,i_Y);
        }
    }
    public void appendPointXYZ(double i_X,double i_Y,double i_Z)
    {
        synchronized(session_)
        {
            _jni_appendPointXYZ(i_X,i_Y,i_Z);
        }
    }
    /**
     * Unpacks the coordinate and delegates to appendPointXY, which takes the session lock, so a
     * null coordinate fails before locking.
     */
    public void appendPoint2D(FMECoord2D i_Point)
    {
        appendPointXY(i_Point.x,i_Point.y);
    }
    public void appendPoint3D(FMECoord3D i_Point)
    {
        appendPointXYZ(i_Point.x,i_Point.y,i_Point.z);
    }
    /**
     * Returns whatever point object the native side builds for the removed vertex. No ownership
     * flag is touched here, unlike getPointAt.
     */
    public IFMEPoint removePointAt(int index)
    {
        synchronized(session_)
        {
            return _jni_removePointAt(index);
        }
    }
    /**
     * Argument order is point first and index second, the reverse of setPointAt.
     */
    public void insertPointAtIndex(IFMEPoint pt,int index)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_insertPointAtIndex(pt,index);
        }
    }
    /**
     * Returns the index the native side reports for a vertex at (x, y). What comes back when no
     * vertex matches is decided there.
     */
    public int indexOf2DCoord(double x,double y)
    {
        synchronized(session_)
        {
            return _jni_indexOf2DCoord(x,y);
        }
    }
    public int indexOf3DCoord(double x,double y,double z)
    {
        synchronized(session_)
        {
            return _jni_indexOf3DCoord(x,y,z);
        }
    }
    /**
     * The caller supplies the arrays and the native side fills them, so the Java side does no
     * sizing or null check.
     */
    public void getPointsXY(double[] xArray,double[] yArray)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getPointsXY(xArray,yArray);
        }
    }
    public void getPointsXYZ(double[] xArray,double[] yArray,double[] zArray)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getPointsXYZ(xArray,yArray,zArray);
        }
    }
    public void appendPointsXY(int numCoordinates,double[] xArray,double[] yArray)
    {
        synchronized(session_)
        {
            _jni_appendPointsXY(numCoordinates,xArray,yArray);
        }
    }
    public void appendPointsXYZ(int numCoordinates,double[] xArray,double[] yArray,double[] zArray)
    {
        synchronized(session_)
        {
            _jni_appendPointsXYZ(numCoordinates,xArray,yArray,zArray);
        }
    }
    /**
     * Packs the coordinate objects into parallel x and y arrays and appends them in one call to
     * appendPointsXY. For example, coordinates (1,2) and (3,4) with numCoordinates 2 give xArray
     * {1,3} and yArray {2,4}.
     */
    public void appendPoints2D(int numCoordinates,FMECoord2D[] coordinates)
    {
        // A negative numCoordinates throws NegativeArraySizeException here. A count of 0 yields
        // empty arrays, which are still passed on.
        double xArray[] = new double[numCoordinates];
        double yArray[] = new double[numCoordinates];
        int i;
        // Reads exactly numCoordinates entries, so a shorter array throws
        // ArrayIndexOutOfBoundsException and a null entry throws NullPointerException, both before
        // anything is appended.
        for (i=0;i<numCoordinates;i++)
        {
            xArray[i] = coordinates[i].x;
            yArray[i] = coordinates[i].y;
        }
        appendPointsXY(numCoordinates,xArray,yArray);
    }
    /**
     * Three-dimensional counterpart, with the same rules on count and array length. For (1,2,3)
     * and (4,5,6), the arrays become {1,4}, {2,5} and {3,6}.
     */
    public void appendPoints3D(int numCoordinates,FMECoord3D[] coordinates)
    {
        double xArray[] = new double[numCoordinates];
        double yArray[] = new double[numCoordinates];
        double zArray[] = new double[numCoordinates];
        int i;
        for (i=0;i<numCoordinates;i++)
        {
            xArray[i] = coordinates[i].x;
            yArray[i] = coordinates[i].y;
            zArray[i] = coordinates[i].z;
        }
        appendPointsXYZ(numCoordinates,xArray,yArray,zArray);
    }
    /**
     * Only this line's session is locked, and pline is handed to the native side as given.
     */
    public void appendLine(IFMELine pline)
    {
        synchronized(session_)
        {
            _jni_appendLine(pline);
        }
    }
    /**
     * The name and the measurement array go to the native side unchanged, with no length check
     * against the vertex count.
     */
    public void setNamedMeasure(String name,double[] measurements)
    {
        synchronized(session_)
        {
            _jni_setNamedMeasure(name,measurements);
        }
    }
    public void setDefaultMeasure(double[] measurements)
    {
        synchronized(session_)
        {
            _jni_setDefaultMeasure(measurements);
        }
    }
    public double[] getNamedMeasureValues(String name)
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getNamedMeasureValues(name);
        }
    }
    public double[] getDefaultMeasureValues()
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getDefaultMeasureValues();
        }
    }
    /**
     * Takes no lock, because the visitor calls back into this line's methods and each of those
     * locks the session itself. Any version other than 1, for example 2, raises FMEException with
     * a message naming the visitor class.
     */
    public void acceptSegmentVisitor(IFMESegmentVisitor i_Visitor)
        throws FMEException
    {
        if (i_Visitor.getVersion() != 1)
        {
            throw new FMEException("Incorrect visitor version: "+i_Visitor.getClass().getName(),1,"");
        }
        i_Visitor.visitLine(this);
    }
    public void getStartPoint(IFMEPoint pt)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getStartPoint(pt);
        }
    }
    public void getEndPoint(IFMEPoint pt)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getEndPoint(pt);
        }
    }
    public void reverse()
    {
        synchronized(session_)
        {
            _jni_reverse();
        }
    }
    /**
     * The three factors go to the native side unchanged; zero or negative values are not checked
     * here.
     */
    public void scale(double xScaleFactor,double yScaleFactor,double zScaleFactor)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_scale(xScaleFactor,yScaleFactor,zScaleFactor);
        }
    }
    public void rotate2D(IFMEPoint center,double restrictAngle)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_rotate2D(center,restrictAngle);
        }
    }
    public void offset(IFMEPoint offset)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_offset(offset);
        }
    }
    /**
     * Returns the IFMELine the native side produces, and sets no ownership flag on it here.
     */
    public IFMELine getAsLine()
    {
        synchronized(session_)
        {
            return _jni_getAsLine();
        }
    }
    public boolean isClosed2D()
    {
        synchronized(session_)
        {
            return _jni_isClosed2D();
        }
    }
    /**
     * Same check as acceptSegmentVisitor, but the message also gives both versions. A version 2
     * visitor yields "Version 1 expected. Version 2 received", and getVersion is called a second
     * time to build it.
     */
    public void acceptCurveVisitor(IFMECurveVisitor i_Visitor)
        throws FMEException
    {
        if (i_Visitor.getVersion() != 1)
        {
            throw new FMEException("Incorrect visitor version for "+i_Visitor.getClass().getName()+". Version "+1+" expected. Version "+i_Visitor.getVersion()+" received",1,"");
        }
        i_Visitor.visitLine(this);
    }
    public void getMeasureNames(IFMEStringArray names)
    {
        synchronized(session_)
        {
            _jni_getMeasureNames(names);
        }
    }
    public void clearMeasures()
    {
        synchronized(session_)
        {
            _jni_clearMeasures();
        }
    }
    public void removeDefaultMeasure()
    {
        synchronized(session_)
        {
            _jni_removeDefaultMeasure();
        }
    }
    public void removeMeasure(String name)
    {
        synchronized(session_)
        {
            _jni_removeMeasure(name);
        }
    }
    public void renameMeasure(String oldName,String newName)
    {
        synchronized(session_)
        {
            _jni_renameMeasure(oldName,newName);
        }
    }
    /**
     * All four arguments go to the native side unchanged; no range check on firstPointIndex or the
     * length factors happens here.
     */
    public void snip(int firstPointIndex,boolean firstPointIncluded,double lengthFactor2D,double lengthFactor3D)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_snip(firstPointIndex,firstPointIncluded,lengthFactor2D,lengthFactor3D);
        }
    }
    /**
     * After the native snip, both points passed in get FMEUtil.setOwnsNative(..., false), outside
     * the lock, as in getPointAt. This is skipped if the native call throws.
     */
    public void snipByPoints(IFMEPoint startPoint,IFMEPoint endPoint)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_snipByPoints(startPoint,endPoint);
        }
        FMEUtil.setOwnsNative(startPoint,false);
        FMEUtil.setOwnsNative(endPoint,false);
    }
    public void setStartPoint(IFMEPoint point)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_setStartPoint(point);
        }
    }
    public void setEndPoint(IFMEPoint point)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_setEndPoint(point);
        }
    }
    public double getLength(boolean use3DDistance)
    {
        synchronized(session_)
        {
            return _jni_getLength(use3DDistance);
        }
    }
    /**
     * Like getAsLine, this returns the natively produced line as is. The sample count is not
     * checked here.
     */
    public IFMELine getAsLineFixedArcSamples(int samples)
    {
        synchronized(session_)
        {
            return _jni_getAsLineFixedArcSamples(samples);
        }
    }
    public boolean isClosed3D()
    {
        synchronized(session_)
        {
            return _jni_isClosed3D();
        }
    }
    public void getStartPointXY(FMECoord2D o_Coordinate)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getStartPointXY(o_Coordinate);
        }
    }
    public void getStartPointXYZ(FMECoord3D o_Coordinate)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getStartPointXYZ(o_Coordinate);
        }
    }
    public void getEndPointXY(FMECoord2D o_Coordinate)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getEndPointXY(o_Coordinate);
        }
    }
    public void getEndPointXYZ(FMECoord3D o_Coordinate)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_getEndPointXYZ(o_Coordinate);
        }
    }
    public boolean isLinear()
    {
        synchronized(session_)
        {
            return _jni_isLinear();
        }
    }
    public void removeDuplicates(boolean matchM)
    {
        synchronized(session_)
        {
            _jni_removeDuplicates(matchM);
        }
    }
    public void removeNamedMeasure(String name)
    {
        synchronized(session_)
        {
            _jni_removeNamedMeasure(name);
        }
    }
    public void deleteDefaultMeasure()
    {
        synchronized(session_)
        {
            _jni_deleteDefaultMeasure();
        }
    }
    /**
     * Answers from the FMETypes constant without a native call or the session lock, so unlike the
     * other queries it still works after release.
     */
    public int classicType()
    {
        return FMETypes.FME_GEOM_LINE;
    }
    /**
     * Writes the minimum and maximum corners into the two caller-supplied points. Unlike
     * getPointAt and snipByPoints, their ownership flags are left untouched.
     */
    public void bounds(IFMEPoint o_Min,IFMEPoint o_Max)
    {
        synchronized(session_)
        {
            _jni_bounds(o_Min,o_Max);
        }
    }
    public boolean is3D()
    {
        synchronized(session_)
        {
            return _jni_is3D();
        }
    }
    public void force2D()
    {
        synchronized(session_)
        {
            _jni_force2D();
        }
    }
    public void force3D(double z)
    {
        synchronized(session_)
        {
            _jni_force3D(z);
        }
    }
    /**
     * Third visitor entry point, with the same version-1 rule and message as acceptCurveVisitor.
     * It also calls visitLine with this line.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor i_Visitor)
        throws FMEException 
    {
        if (i_Visitor.getVersion() != 1)
        {
            throw new FMEException("Incorrect visitor version for "+i_Visitor.getClass().getName()+". Version "+1+" expected. Version "+i_Visitor.getVersion()+" received",1,"");
        }
        i_Visitor.visitLine(this);
    }
    public double getArea()
    {
        synchronized(session_)
        {
            return _jni_getArea();
        }
    }
    
    /**
     * Public release path. It deletes the native object under the same guard and ownership rule as
     * deleteNative, and it also unregisters this line from the session's geometry tools. Unlike
     * deleteNative, it is not synchronized on the wrapper itself. A second call finds the guard
     * false and returns.
     */
    public void dispose()
    {
        if (session_ != null && nativeHandle_ != 0)
        {
            if (ownsNativeObject_)
            {
                synchronized(session_)
                {
                    _jni_delete();
                }
            }
            // Runs whether or not this wrapper owned the native object, so the session drops its
            // reference to this line in both cases.
            session_.geometryTools().removeLineReference(this);

            // These are cleared last because the line above dereferences session_; clearing it
            // first would throw NullPointerException.
            nativeHandle_ = 0;
            session_ = null;
        }
    }
    public boolean isCollection()
    {
        synchronized(session_)
        {
            return _jni_isCollection();
        }
    }
    public boolean hasMeasures()
    {
        synchronized(session_)
        {
            return _jni_hasMeasures();
        }
    }
    public boolean measureExists(String name)
    {
        synchronized(session_)
        {
            return _jni_measureExists(name);
        }
    }
    public boolean defaultMeasureExists()
    {
        synchronized(session_)
        {
            return _jni_defaultMeasureExists();
        }
    }

    /* feature functions */
    public void getAttributeNames(IFMEStringArray attrNames)
    {
        // The attribute methods from here on follow the same pattern as the geometry methods: take
        // the session lock and forward to the matching native method. This one fills the caller's
        // string array with the attribute names.
        synchronized(session_)
        {
            _jni_getAttributeNames(attrNames);
        }
    }
    public void removeAttributes(String wildcard)
    {
        synchronized(session_)
        {
            _jni_removeAttributes(wildcard);
        }
    }
    /**
     * Attribute copying runs entirely on the native side. Only this line's session monitor is
     * held, not any lock tied to srcGeom.
     */
    public void copyAttributesFromGeometry(IFMEGeometry srcGeom,boolean keepOld,String suffix,String prefix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromGeometry(srcGeom,keepOld,suffix,prefix);
        }
    }
    /**
     * Same native-side copy, but from a feature, with a wildcard selecting the attributes instead
     * of a suffix; only this line's session is locked.
     */
    public void copyAttributesFromFeature(IFMEFeature srcFeat,boolean keepOld,String wildcard,String prefix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromFeature(srcFeat,keepOld,wildcard,prefix);
        }
    }
    public void copyAttributesToFeature(IFMEFeature destFeat,boolean keepOld,String wildcard,String prefix)
    {
        synchronized(session_)
        {
            _jni_copyAttributesToFeature(destFeat,keepOld,wildcard,prefix);
        }
    }
    public void copyAttributeListFromFeature(IFMEFeature srcFeat,boolean keepOld,IFMEStringArray names,String prefix)
    {
        synchronized(session_)
        {
            _jni_copyAttributeListFromFeature(srcFeat,keepOld,names,prefix);
        }
    }
    public boolean getAttribute(String name)
    throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttribute(name);
        }
    }
    public boolean getAttributeBoolean(String name)
    throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeBoolean(name);
        }
    }
    public String getAttributeString(String name)
    throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeString(name);
        }
    }
    public int getAttributeInt(String name)
    throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeInt(name);
        }
    }
    public short getAttributeShort(String name)
    throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeShort(name);
        }
    }
    public double getAttributeDouble(String name)
    throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeDouble(name);
        }
    }
    public float getAttributeFloat(String name)
    throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeFloat(name);
        }
    }
    public void setAttributeBoolean(String name,boolean value)
    {
        synchronized(session_)
        {
            _jni_setAttributeBoolean(name,value);
        }
    }
    /**
     * This is the only setter that rejects its value: null throws NullPointerException with its
     * own message before the lock is taken. The name is not checked, and the other setters take
     * primitive values.
     */
    public void setAttributeString(String name,String value)
        throws NullPointerException
    {
        if (value==null)
        {
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized(session_)
        {
            _jni_setAttributeString(name,value);
        }
    }
    public void setAttributeInt(String name,int value)
    {
        synchronized(session_)
        {
            _jni_setAttributeInt(name,value);
        }
    }
    public void setAttributeShort(String name,short value)
    {
        synchronized(session_)
        {
            _jni_setAttributeShort(name,value);
        }
    }
    public void setAttributeDouble(String name,double value)
    {
        synchronized(session_)
        {
            _jni_setAttributeDouble(name,value);
        }
    }
    public void setAttributeFloat(String name,float value)
    {
        synchronized(session_)
        {
            _jni_setAttributeFloat(name,value);
        }
    }
    public int getAttributeType(String name)
    {
        synchronized(session_)
        {
            return _jni_getAttributeType(name);
        }
    }
    /**
     * The Java side does no range check on index; it is passed to the native side unchanged, and
     * FMEException from there reaches the caller.
     */
    public void setNamedMeasureAt(String name,int index,double value)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_setNamedMeasureAt(name,index,value);
        }
    }
    public void setDefaultMeasureAt(int index,double value)
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_setDefaultMeasureAt(index,value);
        }
    }
    public double getNamedMeasureValueAt(String name,int index)
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getNamedMeasureValueAt(name,index);
        }
    }
    public double getDefaultMeasureValueAt(int index)
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getDefaultMeasureValueAt(index);
        }
    }
    /**
     * The name is read natively under the lock, and FMEException from the native side propagates
     * to the caller.
     */
    public String getName()
        throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getName();
        }
    }
    public void setName(String name)
    {
        synchronized(session_)
        {
            _jni_setName(name);
        }
    }
    public void deleteName()
        throws FMEException
    {
        synchronized(session_)
        {
            _jni_deleteName();
        }
    }
    /**
     * Private native entry points. From Java, they are reached only through the methods above, and
     * each of those calls them inside synchronized(session_).
     */
    private native void _jni_reset();
    private native void _jni_resetXYZ(int i_NumCoordinates,double[] i_XArray,double[] i_YArray,double[] i_ZArray);
    private native int _jni_numPoints();
    private native void _jni_getPointAt(int i_Index,IFMEPoint i_Point);
    private native void _jni_getPointAtXY(int i_Index,FMECoord2D o_Coord);
    private native void _jni_getPointAtXYZ(int i_Index,FMECoord3D o_Coord);
    /**
     * Among the geometry natives, only these two and _jni_insertPointAtIndex declare FMEException.
     */
    private native void _jni_getPointAt2D(int i_Index,FMECoord2D o_Point)
        throws FMEException;
    private native void _jni_getPointAt3D(int i_Index,FMECoord3D o_Point)
        throws FMEException;
    private native void _jni_setPointAt(int i_Index,IFMEPoint i_Point);
    private native void _jni_setPointAtXY(int i_Index,double i_X,double i_Y);
    private native void _jni_setPointAtXYZ(int i_Index,double i_X,double i_Y,double i_Z);
    private native void _jni_appendPoint(IFMEPoint i_NewPoint);
    private native void _jni_appendPointXY(double i_X,double i_Y);
    private native void _jni_appendPointXYZ(double i_X,double i_Y,double i_Z);
    private native void _jni_getPointsXY(double[] xArray,double[] yArray);
    private native void _jni_getPointsXYZ(double[] xArray,double[] yArray,double[] zArray);
    private native void _jni_appendPointsXY(int numCoordinates,double[] xArray,double[] yArray);
    private native void _jni_appendPointsXYZ(int numCoordinates,double[] xArray,double[] yArray,double[] zArray);
    private native void _jni_appendLine(IFMELine i_Line);
    private native IFMEPoint _jni_removePointAt(int i_Index);
    private native void _jni_insertPointAtIndex(IFMEPoint point,int index)
        throws FMEException;
    private native int _jni_indexOf2DCoord(double x,double y);
    private native int _jni_indexOf3DCoord(double x,double y,double z);
    private native void _jni_setNamedMeasure(String name,double[] measurements);
    private native void _jni_setDefaultMeasure(double[] measurements);
    private native double[] _jni_getNamedMeasureValues(String name);
    private native double[] _jni_getDefaultMeasureValues();
    private native void _jni_getStartPoint(IFMEPoint i_StartPoint);
    private native void _jni_getEndPoint(IFMEPoint i_EndPoint);
    private native void _jni_reverse();
    private native void _jni_scale(double i_XScale,double i_YScale,double i_ZScale);
    private native void _jni_rotate2D(IFMEPoint i_Center,double i_RestrictAngle);
    private native void _jni_offset(IFMEPoint i_Ortho);
    private native IFMELine _jni_getAsLine();
    private native boolean _jni_isClosed2D();
    private native void _jni_getMeasureNames(IFMEStringArray names);
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String name);
    private native void _jni_renameMeasure(String oldName,String newName);
    private native void _jni_snip(int firstPointIndex,boolean firstPointIncluded,double lengthFactor2D,double lengthFactor3D);
    private native void _jni_snipByPoints(IFMEPoint startPoint,IFMEPoint endPoint);
    private native void _jni_setStartPoint(IFMEPoint pt);
    private native void _jni_setEndPoint(IFMEPoint pt);
    private native double _jni_getLength(boolean use3DDistance);
    private native IFMELine _jni_getAsLineFixedArcSamples(int samples);
    private native boolean _jni_isClosed3D();
    private native void _jni_getStartPointXY(FMECoord2D o_Coordinate);
    private native void _jni_getStartPointXYZ(FMECoord3D o_Coordinate);
    private native void _jni_getEndPointXY(FMECoord2D o_Coordinate);
    private native void _jni_getEndPointXYZ(FMECoord3D o_Coordinate);
    private native boolean _jni_isLinear();
    private native void _jni_removeDuplicates(boolean matchM);
    private native void _jni_removeNamedMeasure(String name);
    private native void _jni_deleteDefaultMeasure();
    private native int _jni_classicType();
    private native void _jni_bounds(IFMEPoint o_Min,IFMEPoint o_Max);
    private native boolean _jni_is3D();
    private native void _jni_force2D();
    private native void _jni_force3D(double z);
    private native double _jni_getArea();
    private native boolean _jni_isCollection();
    private native boolean _jni_hasMeasures();
    private native boolean _jni_measureExists(String name);
    private native boolean _jni_defaultMeasureExists();

    /* feature functions */
    private native void _jni_getAttributeNames(IFMEStringArray attrNames);
    private native void _jni_removeAttributes(String wildcard);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry srcGeom,boolean keepOld,String suffix,String prefix);
    private native void _jni_copyAttributesFromFeature(IFMEFeature srcFeat,boolean keepOld,String wildcard,String prefix);
    private native void _jni_copyAttributesToFeature(IFMEFeature destFeat,boolean keepOld,String wildcard,String prefix);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature srcFeat,boolean keepOld,IFMEStringArray names,String prefix);
    private native boolean _jni_getAttribute(String name);
    private native boolean _jni_getAttributeBoolean(String name);
    private native String _jni_getAttributeString(String name);
    private native int _jni_getAttributeInt(String name);
    private native short _jni_getAttributeShort(String name);
    private native double _jni_getAttributeDouble(String name);
    private native float _jni_getAttributeFloat(String name);
    private native void _jni_setAttributeBoolean(String name,boolean value);
    private native void _jni_setAttributeString(String name,String value);
    private native void _jni_setAttributeInt(String name,int value);
    private native void _jni_setAttributeShort(String name,short value);
    private native void _jni_setAttributeDouble(String name,double value);
    private native void _jni_setAttributeFloat(String name,float value);
    private native int _jni_getAttributeType(String name);

    /**
     * All four per-index measure natives declare FMEException, which their public wrappers pass on
     * to the caller.
     */
    private native void _jni_setNamedMeasureAt(String name,int index,double value)
        throws FMEException;
    private native void _jni_setDefaultMeasureAt(int index,double value)
        throws FMEException;
    private native double _jni_getNamedMeasureValueAt(String name,int index)
        throws FMEException;
    private native double _jni_getDefaultMeasureValueAt(int index)
        throws FMEException;
    private native String _jni_getName();
    private native void _jni_setName(String name);
    private native void _jni_deleteName();
}
