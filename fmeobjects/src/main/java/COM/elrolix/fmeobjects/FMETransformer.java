/*
 * Wraps a native transformer, created by an FMETransformerManager within an FMESession. Each
 * configuration and query call takes the session's monitor and forwards to one native method,
 * passing the native boolean or value straight back, with output arrays, schemas and FMEBoolean
 * holders supplied by the caller. Release goes through the manager: dispose hands this object to
 * manager_.destroyTransformer, and cleanUp drops the session, handle and manager without any
 * native call. createPipeline is the one place a new wrapper is built, from a native pipeline
 * handle and the same session.
 */
package COM.elrolix.fmeobjects;

final class FMETransformer implements IFMETransformer
{
    // Methods

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Makes no native call and frees nothing. After it, dispose's guard fails so dispose does
     * nothing, and methods that lock on session_ throw NullPointerException.
     */
    void cleanUp()
    {
        session_ = null;
        nativeHandle_ = 0;
        manager_ = null;
    }

    /**
     * No argument is checked; manager_ must be non-null for dispose to work on a bound handle.
     */
    FMETransformer(
		FMESession session,
		FMETransformerManager manager,
		long handle)
    {
        session_ = session;
        manager_ = manager;
        nativeHandle_ = handle;
    }

    /**
     * Leaves every field null or zero, so dispose is a no-op on such an object.
     */
    private FMETransformer()
    {
    }

    public String getName()
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getName();
        }
        return result;
    }

    public int getVersion()
    {
        int result;
        synchronized(session_)
        {
            result = _jni_getVersion();
        }
        return result;
    }

    public String getIdentifier()
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getIdentifier();
        }
        return result;
    }

    public void setIdentifier(String id)
    {
        synchronized(session_)
        {
            _jni_setIdentifier(id);
        }
    }

    /**
     * result is the caller's array handed to native; the boolean is native's answer, passed back
     * unchanged.
     */
    public boolean getInputGroups(IFMEStringArray result)
    {
        boolean bResult;
        synchronized(session_)
        {
            bResult = _jni_getInputGroups(result);
        }
        return bResult;
    }

    public boolean getOutputGroups(IFMEStringArray result)
    {
        boolean bResult;
        synchronized(session_)
        {
            bResult = _jni_getOutputGroups(result);
        }
        return bResult;
    }

    /**
     * Each input setter names a group and returns the native success flag unchanged. The plural
     * and singular forms call separate native methods rather than one calling the other.
     */
    public boolean setInputFeatureTypeNames(
        String input_group,
        IFMEStringArray feature_types)
    {
        boolean bResult;
        synchronized(session_)
        {
            bResult = _jni_setInputFeatureTypeNames(input_group, feature_types);
        }
        return bResult;
    }

    public boolean setInputFeatureTypeName(
        String input_group,
        String feature_type)
    {
        boolean bResult;
        synchronized(session_)
        {
            bResult = _jni_setInputFeatureTypeName(input_group, feature_type);
        }
        return bResult;
    }

    public boolean setInputAttributeNames(
        String input_group,
        IFMEStringArray attr_names)
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_setInputAttributeNames(input_group, attr_names);
        }
        return result;
    }

    public boolean setInputSchemas(
        String input_group,
        IFMEFeatureVector schemas)
    {
        boolean bResult;
        synchronized(session_)
        {
            bResult = _jni_setInputSchemas(input_group, schemas);
        }
        return bResult;
    }

    public boolean setInputSchema(
        String input_group,
        IFMEFeature schema)
    {
        boolean bResult;
        synchronized(session_)
        {
            bResult = _jni_setInputSchema(input_group, schema);
        }
        return bResult;
    }

    public boolean setOutputFeatureTypeName(
        String output_group,
        String feature_type_name)
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_setOutputFeatureTypeName(output_group, feature_type_name);
        }
        return result;
    }

    /**
     * result is handed to native along with the group name, and the return value is native's
     * boolean.
     */
    public boolean getOutputAttributeNames(
        String output_group,
        IFMEStringArray result)
    {
        boolean returnValue;
        synchronized(session_)
        {
            returnValue = _jni_getOutputAttributeNames(output_group, result);
        }
        return returnValue;
    }

    public boolean getOutputSchema(
        String output_group,
        IFMEFeature result)
    {
        boolean bResult;
        synchronized(session_)
        {
            bResult = _jni_getOutputSchema(output_group, result);
        }
        return bResult;
    }

    /**
     * onError is passed as the native validateMessage argument, and the boolean result is passed
     * back.
     */
    public boolean isValid(String onError)
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_isValid(onError);
        }
        return result;
    }

    /**
     * The handle is read under the lock, but the wrapper is built after it, reusing session_, so
     * the pipeline shares this transformer's session. The returned long is wrapped whatever its
     * value.
     */
    public IFMEFactoryPipeline createPipeline(IFMEStringArray errors)
    {
        long result;
        synchronized(session_)
        {
            result= _jni_createPipeline(errors);
        }
        return new FMEFactoryPipeline(session_, result);
    }

    /**
     * Passes the Java pipeline object, not a handle, to native; this method does not dispose or
     * change the wrapper itself.
     */
    public void destroyPipeline(IFMEFactoryPipeline pipeline)
    {
        synchronized(session_)
        {
            _jni_destroyPipeline(pipeline);
        }

    }

    /**
     * Returns the native string; errors is handed to native in the same call.
     */
    public String serialize(IFMEStringArray errors)
    {
        String result;
        synchronized(session_)
        {
            result = _jni_serialize(errors);
        }
        return result;
    }

    /**
     * out_value is the caller's holder passed to native; the return value is native's boolean.
     */
    public boolean getBooleanProperty(String name, FMEBoolean out_value)
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_getBooleanProperty(name, out_value);
        }
        return result;
    }

    public boolean getProperty(String name, IFMEStringArray out_value)
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_getProperty(name, out_value);
        }
        return result;
    }

    /**
     * This overload adds an argument string, forwarded as the native argument parameter.
     */
    public boolean getProperty(String name, String arg, IFMEStringArray out_value)
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_getProperty(name, arg, out_value);
        }
        return result;
    }

    /**
     * Clears no field itself. Unless cleanUp runs, a second call reaches the manager again with
     * the same object.
     */
    public void dispose()
    {
        if (session_ != null && nativeHandle_ != 0)
        {
            // since the Manager created this transformer, we need to ask the
            // manager to destroy it
            manager_.destroyTransformer(this);
        }
    }

    // Fields

    private FMESession session_;
    /**
     * Zero after cleanUp; dispose checks it before asking the manager.
     */
    private long nativeHandle_;
    /**
     * Set once in the constructor and used only by dispose.
     */
    private FMETransformerManager manager_;

    // JNI methods
    private native String _jni_getName();
    private native int _jni_getVersion();
    private native String _jni_getIdentifier();
    private native void _jni_setIdentifier(String identifier);
    private native boolean _jni_getInputGroups(IFMEStringArray result);
    private native boolean _jni_getOutputGroups(IFMEStringArray result);
    private native boolean _jni_setInputFeatureTypeNames(
        String input_group,
        IFMEStringArray feature_types);
    private native boolean _jni_setInputFeatureTypeName(
        String input_group,
        String feature_type);
    private native boolean _jni_setInputAttributeNames(
        String input_group,
        IFMEStringArray attribute_names);
    private native boolean _jni_setInputSchemas(
        String group_name,
        IFMEFeatureVector schemas);
    private native boolean _jni_setInputSchema(
        String group_name,
        IFMEFeature schema);
    private native boolean _jni_setOutputFeatureTypeName(
        String group_name,
        String feature_type);
    private native boolean _jni_getOutputAttributeNames(
        String group_name,
        IFMEStringArray output);
    private native boolean _jni_getOutputSchema(
        String group_name,
        IFMEFeature output);
    private native boolean _jni_isValid(String validateMessage);
    private native long _jni_createPipeline(IFMEStringArray errors);
    private native void _jni_destroyPipeline(IFMEFactoryPipeline pipeline);
    private native String _jni_serialize(IFMEStringArray errors);
    private native boolean _jni_getBooleanProperty(
        String name,
        FMEBoolean out_value);
    private native boolean _jni_getProperty(
        String name,
        IFMEStringArray out_values);
    private native boolean _jni_getProperty(
        String name,
        String argument,
        IFMEStringArray out_values);
}
