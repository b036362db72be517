/*
 * Stand-in for the native engine library "fmeobjects" (not the real engine, which can't be had
 * here). JNI_OnLoad asks the Java half, stubs.engine.Engine.natives(), for every native method of
 * the package COM.elrolix.fmeobjects, and binds each one with RegisterNatives to a libffi closure.
 * The closure boxes the arguments into an Object[], calls Engine.call(id, self, args), and unboxes
 * the result by the method's return type. An exception thrown by the Java half stays pending, so
 * the caller of the native method sees it as thrown.
 */
#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int id;
    int nargs;
    char types[256]; /* one JNI type letter per argument, then the return type */
    ffi_cif cif;
    ffi_type *argTypes[258];
} Entry;

static jclass engineClass, objectClass;
static jmethodID callMethod;
static jclass boxClass[128];
static jmethodID boxValueOf[128], unboxValue[128];

static ffi_type *ffiType(char t)
{
    switch (t) {
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    case 'V': return &ffi_type_void;
    default: return &ffi_type_pointer;
    }
}

/* Reduces a JNI method descriptor to one letter per argument and the return letter; objects and
 * arrays become 'L'. */
static int parseSignature(const char *sig, char *types)
{
    int n = 0;
    const char *p = sig + 1;
    while (*p != ')') {
        char t = *p;
        while (*p == '[') p++;
        if (*p == 'L') p = strchr(p, ';');
        p++;
        types[n++] = (t == '[') ? 'L' : t;
    }
    p++;
    types[n] = (*p == '[') ? 'L' : *p;
    types[n + 1] = 0;
    return n;
}

static jobject box(JNIEnv *env, char t, void *v)
{
    jvalue j;
    switch (t) {
    case 'Z': j.z = *(jboolean *)v; break;
    case 'B': j.b = *(jbyte *)v; break;
    case 'C': j.c = *(jchar *)v; break;
    case 'S': j.s = *(jshort *)v; break;
    case 'I': j.i = *(jint *)v; break;
    case 'J': j.j = *(jlong *)v; break;
    case 'F': j.f = *(jfloat *)v; break;
    case 'D': j.d = *(jdouble *)v; break;
    default: return *(jobject *)v;
    }
    return (*env)->CallStaticObjectMethodA(env, boxClass[(int)t], boxValueOf[(int)t], &j);
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data)
{
    Entry *e = (Entry *)data;
    JNIEnv *env = *(JNIEnv **)args[0];
    jobject self = *(jobject *)args[1];
    char rt = e->types[e->nargs];
    jobjectArray array = (*env)->NewObjectArray(env, e->nargs, objectClass, NULL);
    int i;
    jobject result;
    (void)cif;
    for (i = 0; i < e->nargs; i++)
        (*env)->SetObjectArrayElement(env, array, i, box(env, e->types[i], args[i + 2]));
    result = (*env)->CallStaticObjectMethod(env, engineClass, callMethod, e->id, self, array);
    if (rt == 'V') return;
    if ((*env)->ExceptionCheck(env) || (rt != 'L' && result == NULL)) {
        memset(ret, 0, sizeof(ffi_arg) > 8 ? sizeof(ffi_arg) : 8);
        return;
    }
    switch (rt) {
    case 'Z': *(ffi_arg *)ret = (*env)->CallBooleanMethod(env, result, unboxValue['Z']); break;
    case 'B': *(ffi_sarg *)ret = (*env)->CallByteMethod(env, result, unboxValue['B']); break;
    case 'C': *(ffi_arg *)ret = (*env)->CallCharMethod(env, result, unboxValue['C']); break;
    case 'S': *(ffi_sarg *)ret = (*env)->CallShortMethod(env, result, unboxValue['S']); break;
    case 'I': *(ffi_sarg *)ret = (*env)->CallIntMethod(env, result, unboxValue['I']); break;
    case 'J': *(jlong *)ret = (*env)->CallLongMethod(env, result, unboxValue['J']); break;
    case 'F': *(jfloat *)ret = (*env)->CallFloatMethod(env, result, unboxValue['F']); break;
    case 'D': *(jdouble *)ret = (*env)->CallDoubleMethod(env, result, unboxValue['D']); break;
    default: *(jobject *)ret = result;
    }
}

static void boxType(JNIEnv *env, char t, const char *cls, const char *prim, const char *unbox)
{
    char sig[64];
    jclass c = (*env)->FindClass(env, cls);
    boxClass[(int)t] = (jclass)(*env)->NewGlobalRef(env, c);
    snprintf(sig, sizeof sig, "(%s)L%s;", prim, cls);
    boxValueOf[(int)t] = (*env)->GetStaticMethodID(env, c, "valueOf", sig);
    snprintf(sig, sizeof sig, "()%s", prim);
    unboxValue[(int)t] = (*env)->GetMethodID(env, c, unbox, sig);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    jobjectArray list;
    jsize n, i;
    (void)reserved;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK) return JNI_ERR;

    boxType(env, 'Z', "java/lang/Boolean", "Z", "booleanValue");
    boxType(env, 'B', "java/lang/Byte", "B", "byteValue");
    boxType(env, 'C', "java/lang/Character", "C", "charValue");
    boxType(env, 'S', "java/lang/Short", "S", "shortValue");
    boxType(env, 'I', "java/lang/Integer", "I", "intValue");
    boxType(env, 'J', "java/lang/Long", "J", "longValue");
    boxType(env, 'F', "java/lang/Float", "F", "floatValue");
    boxType(env, 'D', "java/lang/Double", "D", "doubleValue");
    objectClass = (jclass)(*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));

    engineClass = (*env)->FindClass(env, "stubs/engine/Engine");
    if (engineClass == NULL) return JNI_ERR;
    engineClass = (jclass)(*env)->NewGlobalRef(env, engineClass);
    callMethod = (*env)->GetStaticMethodID(env, engineClass, "call",
                                           "(ILjava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    list = (jobjectArray)(*env)->CallStaticObjectMethod(env, engineClass,
        (*env)->GetStaticMethodID(env, engineClass, "natives", "()[Ljava/lang/String;"));
    if ((*env)->ExceptionCheck(env)) return JNI_ERR;

    /* Each entry is "class name\tmethod name\tdescriptor", its index being its id. */
    n = (*env)->GetArrayLength(env, list);
    for (i = 0; i < n; i++) {
        jstring s = (jstring)(*env)->GetObjectArrayElement(env, list, i);
        const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
        char *line = strdup(chars), *name = strchr(line, '\t'), *sig;
        Entry *e = (Entry *)calloc(1, sizeof(Entry));
        ffi_closure *closure;
        void *code;
        JNINativeMethod method;
        jclass cls;
        int k;
        (*env)->ReleaseStringUTFChars(env, s, chars);
        *name++ = 0;
        sig = strchr(name, '\t');
        *sig++ = 0;
        e->id = i;
        e->nargs = parseSignature(sig, e->types);
        e->argTypes[0] = &ffi_type_pointer;
        e->argTypes[1] = &ffi_type_pointer;
        for (k = 0; k < e->nargs; k++) e->argTypes[k + 2] = ffiType(e->types[k]);
        if (ffi_prep_cif(&e->cif, FFI_DEFAULT_ABI, e->nargs + 2, ffiType(e->types[e->nargs]),
                         e->argTypes) != FFI_OK) return JNI_ERR;
        closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
        if (closure == NULL || ffi_prep_closure_loc(closure, &e->cif, handler, e, code) != FFI_OK)
            return JNI_ERR;
        cls = (*env)->FindClass(env, line);
        if (cls == NULL) return JNI_ERR;
        method.name = name;
        method.signature = sig;
        method.fnPtr = code;
        if ((*env)->RegisterNatives(env, cls, &method, 1) != 0) return JNI_ERR;
        free(line);
        (*env)->DeleteLocalRef(env, cls);
        (*env)->DeleteLocalRef(env, s);
    }
    return JNI_VERSION_1_8;
}
