package COM.elrolix.fmeobjects;

import java.util.Hashtable;
import java.util.Map;

/**
 * Creates transformers and destroys them again; a transformer's dispose comes back here. One
 * manager per session, created by FMESession.transformerManager.
 */
final class FMETransformerManager implements IFMETransformerManager
{
    private FMESession session_ = null;
    private long nativeHandle_ = 0;
    // Keeps every transformer this manager created until it is destroyed.
    private Map transformerMap_ = new Hashtable(20);

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    FMETransformerManager(FMESession session, IFMEStringArray args)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize(args);
        }
    }

    private FMETransformerManager()
    {
        // Do nothing
    }

    /**
     * Returns null when the native call gives no transformer for the name.
     */
    public IFMETransformer createTransformer(String transformerName)
    {
        long handle;
        synchronized(session_)
        {
            handle = _jni_createTransformer(transformerName);
        }
        if (handle == 0)
            return null;
        FMETransformer transformer = new FMETransformer(session_, this, handle);
        synchronized(transformerMap_)
        {
            transformerMap_.put(transformer, transformer);
        }
        return transformer;
    }

    /**
     * The native transformer is destroyed first, then the wrapper is cleaned up, so a second
     * dispose on it does nothing.
     */
    void destroyTransformer(FMETransformer transformer)
    {
        synchronized(session_)
        {
            _jni_destroyTransformer(transformer);
        }
        transformer.cleanUp();
        synchronized(transformerMap_)
        {
            transformerMap_.remove(transformer);
        }
    }

    private native void _jni_initialize(IFMEStringArray args);
    private native long _jni_createTransformer(String transformerName);
    private native void _jni_destroyTransformer(FMETransformer transformer);
}
