/*
 * Wraps a native texture for an FMESession, forwarding each getter and setter to a private native
 * method while holding the session's monitor. Its handle can be replaced: setNativeHandle first
 * releases the current native object if this wrapper owns it, then binds the new one and marks it
 * owned. deleteNative drops only the handle and keeps the session, so the wrapper can be rebound.
 * dispose also removes it from the session's geometry tools and clears the session. Getters that
 * take arrays or FMECoord2D pass the caller's object to the native call instead of returning a
 * value.
 */
package COM.elrolix.fmeobjects;

final class FMETexture implements IFMETexture
{
    // Methods

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Rebinding frees the old native texture only when this wrapper owned it. Ownership is then
     * forced to true even if it was false before, so the new handle is deleted on a later release.
     */
    void setNativeHandle(long handle) {
        deleteNative();
        nativeHandle_ = handle;
        setOwnsNative(true);
    }

    void setOwnsNative(boolean b) {
        ownsNativeObject_ = b;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
     * session_ is set before setNativeHandle runs; the handle is still zero at that point, so the
     * deleteNative inside it does nothing.
     */
    FMETexture(
        FMESession session,
        long handle)
    {
        session_ = session;
        setNativeHandle(handle);
    }

    private FMETexture()
    {
    }

    private native void _jni_delete();

    /**
     * Keeps session_ so that setNativeHandle can bind a new handle afterwards; a repeated call
     * finds the handle zero and does nothing.
     */
    public synchronized void deleteNative()
    {
        if (session_ != null && nativeHandle_ != 0)
        {
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            nativeHandle_ = 0;
        }
    }

    /**
     * Only this method clears session_. After it, any call that locks on session_ throws
     * NullPointerException.
     */
    public void dispose()
    {
        if (session_ != null && nativeHandle_ != 0)
        {
            if (ownsNativeObject_)
            {
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            // remember to remove it from the Session's object container
            session_.geometryTools().removeTextureReference(this);
            nativeHandle_ = 0;
            session_ = null;
        }
    }

    /**
     * The native call builds the returned texture, and no ownership flag is changed on it here,
     * unlike the location getters of FMEText.
     */
    public IFMETexture cloneTexture()
    {
        IFMETexture result;
        synchronized(session_)
        {
            result = _jni_clone();
        }
        return result;
    }

    /**
     * result is the caller's array handed to native; setBorderColor takes the three channels as
     * separate values instead.
     */
    public void getBorderColor(double[] result)
    {
        synchronized(session_)
        {
           _jni_getBorderColor(result);
        }
    }

    public void getCenter(FMECoord2D result)
    {
        synchronized(session_)
        {
            _jni_getCenter(result);
        }
    }

    public void getOffset(FMECoord2D result)
    {
        synchronized(session_)
        {
            _jni_getOffset(result);
        }
    }

    public double getRotation()
    {
        double result;
        synchronized(session_)
        {
            result = _jni_getRotation();
        }
        return result;
    }

    public void getScaling(FMECoord2D result)
    {
        synchronized(session_)
        {
            _jni_getScaling(result);
        }
    }

    public int getTextureWrap()
    {
        int result;
        synchronized(session_)
        {
            result = _jni_getTextureWrap();
        }
        return result;
    }

    /**
     * Both matrix getters take a caller-supplied two-dimensional array rather than returning one.
     */
    public void getTransformationMatrix(double[][] result)
    {
        synchronized(session_)
        {
            _jni_getTransformationMatrix(result);
        }
    }

    public void getTransformationMatrixReverse(double[][] result)
    {
        synchronized(session_)
        {
            _jni_getTransformationMatrixReverse(result);
        }
    }

    public boolean hasNonIdentityTransform()
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_hasNonIdentityTransform();
        }
        return result;
    }

    public void setBorderColor(double red, double green, double blue)
    {
        synchronized(session_)
        {
            _jni_setBorderColor(red, green, blue);
        }
    }

    public void setCenter(double x, double y)
    {
        synchronized(session_)
        {
            _jni_setCenter(x, y);
        }
    }

    public void setOffset(double x, double y)
    {
        synchronized(session_)
        {
            _jni_setOffset(x, y);
        }
    }

    public void setRotation(double rotation)
    {
        synchronized(session_)
        {
            _jni_setRotation(rotation);
        }
    }

    public void setScaling(double x_scale, double y_scale)
    {
        synchronized(session_)
        {
            _jni_setScaling(x_scale, y_scale);
        }
    }

    public void setShear(double x, double y)
    {
        synchronized(session_)
        {
            _jni_setShear(x, y);
        }
    }

    public void setTextureWrap(int wrap)
    {
        synchronized(session_)
        {
            _jni_setTextureWrap(wrap);
        }
    }

    public void setTransformationMatrix(double[][] matrix)
    {
        synchronized(session_)
        {
            _jni_setTransformationMatrix(matrix);
        }
    }

    public int getRasterReference()
    {
        int result;
        synchronized(session_)
        {
            result = _jni_getRasterReference();
        }
        return result;
    }

    public void removeRasterReference()
    {
        synchronized(session_)
        {
            _jni_removeRasterReference();
        }
    }

    public void setRasterReference(int reference)
    {
        synchronized(session_)
        {
            _jni_setRasterReference(reference);
        }
    }

    // Fields

    private FMESession session_;
    /**
     * Zero when unbound; setNativeHandle is the only place a handle is stored, the constructor
     * included.
     */
    private long nativeHandle_;
    private boolean ownsNativeObject_ = true;

    // JNI methods
    private native IFMETexture _jni_clone();
    private native void _jni_getBorderColor(double[] result);
    private native void _jni_getCenter(FMECoord2D result);
    private native void _jni_getOffset(FMECoord2D result);
    private native int _jni_getRasterReference();
    private native double _jni_getRotation();
    private native void _jni_getScaling(FMECoord2D result);
    private native int _jni_getTextureWrap();
    private native void _jni_getTransformationMatrix(double[][] result);
    private native void _jni_getTransformationMatrixReverse(double[][] result);
    private native boolean _jni_hasNonIdentityTransform();
    private native void _jni_removeRasterReference();
    private native void _jni_setBorderColor(double red, double green, double blue);
    private native void _jni_setCenter(double x, double y);
    private native void _jni_setOffset(double x, double y);
    private native boolean _jni_setRasterReference(int rasterRef);
    private native void _jni_setRotation(double rotation);
    private native void _jni_setScaling(double x_scale, double y_scale);
    private native void _jni_setShear(double x, double y);
    private native void _jni_setTextureWrap(int wrap);
    private native void _jni_setTransformationMatrix(double[][] matrix);
}
