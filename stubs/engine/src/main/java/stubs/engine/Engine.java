package stubs.engine;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the native engine behind COM.elrolix.fmeobjects (not the real engine, which can't
 * be had here): a plain object store, not a geometry engine. The C half (engine.c) binds every
 * native method of the package to call(); this class keeps each native object as a Node under a
 * handle, answers by the handlers that the parts of the stand-in register with on(), and by the
 * generic rules of generic() for the rest. Every answer comes from what was set or built before.
 */
public final class Engine {
    static final String PACKAGE = "COM.elrolix.fmeobjects";

    /** A handler for one native method; it returns the answer before conversion. */
    interface Op {
        Object run(Call c) throws Exception;
    }

    /** A handler for a native method that answers nothing. */
    interface Act {
        void run(Call c) throws Exception;
    }

    private static final List<Method> natives_ = new ArrayList<>();
    private static final Map<String, Op> ops_ = new HashMap<>();
    private static final Map<Long, Node> handles_ = new HashMap<>();
    private static final Map<Class<?>, Field> handleFields_ = new HashMap<>();
    private static long nextHandle_ = 1;

    static {
        Sessions.register();
        Features.register();
        Geometries.register();
        Services.register();
        Solids.register();
        Library.register();
    }

    private Engine() {
    }

    /**
     * Registers op for every kind in kinds and every method name in names (both comma-separated;
     * kind "*" stands for every kind that has no handler of its own).
     */
    static void on(String kinds, String names, Op op) {
        for (String k : kinds.split(","))
            for (String n : names.split(","))
                ops_.put(k.trim() + "." + n.trim(), op);
    }

    static void act(String kinds, String names, Act act) {
        on(kinds, names, c -> {
            act.run(c);
            return null;
        });
    }

    /**
     * Lists the native methods of every class of the package, found beside FMEObjects, as "class
     * name TAB method name TAB descriptor"; an entry's index is the id that call() receives.
     */
    public static synchronized String[] natives() throws Exception {
        Class<?> anchor = Class.forName(PACKAGE + ".FMEObjects");
        URL location = anchor.getProtectionDomain().getCodeSource().getLocation();
        File source = new File(location.toURI());
        String dir = PACKAGE.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        if (source.isDirectory()) {
            for (File f : new File(source, dir).listFiles())
                if (f.getName().endsWith(".class"))
                    names.add(dir + "/" + f.getName());
        } else {
            try (JarFile jar = new JarFile(source)) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0)
                        names.add(n);
                }
            }
        }
        List<String> out = new ArrayList<>();
        natives_.clear();
        for (String n : names) {
            String className = n.substring(0, n.length() - 6);
            Class<?> c = Class.forName(className.replace('/', '.'), false, anchor.getClassLoader());
            for (Method m : c.getDeclaredMethods()) {
                if (!Modifier.isNative(m.getModifiers()))
                    continue;
                StringBuilder d = new StringBuilder("(");
                for (Class<?> p : m.getParameterTypes())
                    d.append(descriptor(p));
                d.append(')').append(descriptor(m.getReturnType()));
                natives_.add(m);
                out.add(className + "\t" + m.getName() + "\t" + d);
            }
        }
        return out.toArray(new String[0]);
    }

    private static String descriptor(Class<?> c) {
        if (c.isArray())
            return "[" + descriptor(c.getComponentType());
        if (!c.isPrimitive())
            return "L" + c.getName().replace('.', '/') + ";";
        return String.valueOf("ZBCSIJFDV".charAt(indexOfPrimitive(c)));
    }

    private static int indexOfPrimitive(Class<?> c) {
        Class<?>[] order = {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class,
            double.class, void.class};
        for (int i = 0; i < order.length; i++)
            if (order[i] == c)
                return i;
        throw new IllegalArgumentException(c.getName());
    }

    /** The entry point of every native method. */
    public static Object call(int id, Object self, Object[] args) {
        synchronized (Engine.class) {
            Method m = natives_.get(id);
            try {
                Call c = new Call(m, self, args);
                Op op = ops_.get(c.kind + "." + c.op);
                if (op == null)
                    op = ops_.get("*." + c.op);
                Object r = op != null ? op.run(c) : generic(c);
                return convert(c, r, m.getReturnType());
            } catch (InvocationTargetException e) {
                throw Engine.<RuntimeException>sneaky(e.getCause());
            } catch (Throwable t) {
                throw Engine.<RuntimeException>sneaky(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns an FMEException with the message and number, to be thrown, after recording both as
     * the session's last error.
     */
    static RuntimeException fail(Call c, String message, int number) {
        Node s = c.sessionNode();
        if (s != null)
            s.set("lastErrorMsg", message).set("lastErrorNum", number).set("lastErrorCall", c.kind + "." + c.op);
        try {
            Class<?> ex = Class.forName(PACKAGE + ".FMEException");
            Throwable t = (Throwable) ex.getConstructor(String.class, int.class, String.class)
                .newInstance(message, number, "");
            return Engine.<RuntimeException>sneaky(t);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Handles and wrappers

    static String kindOf(Class<?> c) {
        String n = c.getSimpleName();
        return n.startsWith("FME") ? n.substring(3) : n;
    }

    static boolean isWrapper(Object o) {
        return o != null && handleField(o.getClass()) != null;
    }

    private static Field handleField(Class<?> c) {
        if (!c.getName().startsWith(PACKAGE + "."))
            return null;
        if (!handleFields_.containsKey(c)) {
            Field f = null;
            try {
                f = c.getDeclaredField("nativeHandle_");
                f.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // not a wrapper
            }
            handleFields_.put(c, f);
        }
        return handleFields_.get(c);
    }

    static long handleOf(Object wrapper) {
        try {
            Field f = wrapper == null ? null : handleField(wrapper.getClass());
            return f == null ? 0 : f.getLong(wrapper);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Node behind a wrapper, or null for null, a non-wrapper or a released handle. */
    static Node nodeOf(Object wrapper) {
        return handles_.get(handleOf(wrapper));
    }

    static long handle(Node n) {
        long h = nextHandle_++;
        handles_.put(h, n);
        return h;
    }

    static Node nodeOf(long handle) {
        return handles_.get(handle);
    }

    static void drop(long handle) {
        handles_.remove(handle);
    }

    /** Gives the wrapper a new handle to n, as a native method that fills a wrapper does. */
    static void attach(Object wrapper, Node n) {
        try {
            handleField(wrapper.getClass()).setLong(wrapper, handle(n));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new wrapper over a new handle to n, of the class its kind names, made as the engine would
     * make it: by the session's, geometry tools' or transporter manager's create...ByHandle or
     * create...NoNative where there is one, so that it is registered, else by the class's (FMESession,
     * long) constructor.
     */
    static Object wrap(Call c, Node n) throws Exception {
        Object session = c.session();
        long h = handle(n);
        Object[] owners = {session, invoke(session, "geometryTools"), invoke(session, "getTransporterManager")};
        for (Object owner : owners)
            for (String name : new String[] {"create" + n.kind + "ByHandle", "create" + n.kind + "NoNative"}) {
                Method m = find(owner.getClass(), name, long.class);
                if (m != null)
                    return m.invoke(owner, h);
            }
        Class<?> cls = Class.forName(PACKAGE + ".FME" + n.kind);
        Constructor<?> k = cls.getDeclaredConstructor(session.getClass(), long.class);
        k.setAccessible(true);
        return k.newInstance(session, h);
    }

    // ------------------------------------------------------------------------------------------
    // Reflection on the library's objects

    static Method find(Class<?> c, String name, Class<?>... types) {
        try {
            Method m = c.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    static Object invoke(Object target, String name) throws Exception {
        return find(target.getClass(), name).invoke(target);
    }

    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setField(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object of a plain class of the package (FMECoord3D, ...) with its fields set in order. */
    static Object make(String simpleName, Object... fieldValues) throws Exception {
        Class<?> cls = Class.forName(PACKAGE + "." + simpleName);
        Object o = cls.getConstructor().newInstance();
        Field[] fs = cls.getDeclaredFields();
        for (int i = 0; i < fieldValues.length; i++)
            fs[i].set(o, fieldValues[i]);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // The generic rules

    /** The Node behind a wrapper argument, or the argument itself. */
    static Object value(Object arg) {
        return isWrapper(arg) ? nodeOf(arg) : arg;
    }

    /** What follows the prefix, as a value name: "setTextSize" after "set" is "textSize". */
    private static String after(String op, String prefix) {
        if (!op.startsWith(prefix) || op.length() == prefix.length())
            return null;
        return Character.toLowerCase(op.charAt(prefix.length())) + op.substring(prefix.length() + 1);
    }

    static Object generic(Call c) throws Exception {
        String op = c.op;
        Object[] a = c.args;
        String x;
        if (op.equals("initialize")) {
            Node n = new Node(c.kind);
            java.lang.reflect.Parameter[] ps = c.method.getParameters();
            for (int i = 0; i < a.length; i++)
                n.set(ps[i].getName(), value(a[i]));
            attach(c.self, n);
            return null;
        }
        if (op.equals("delete")) {
            drop(handleOf(c.self));
            return null;
        }
        if ((op.startsWith("destroy") || op.startsWith("delete")) && a.length == 1) {
            drop(a[0] instanceof Long ? (Long) a[0] : handleOf(a[0]));
            return null;
        }
        Node n = c.node;
        if (op.startsWith("get") && op.endsWith("Iterator") && a.length == 1 && isWrapper(a[0])) {
            attach(a[0], iterator(n == null ? new ArrayList<>() : n.parts));
            return null;
        }
        if (n == null)
            return null;
        if (op.equals("next") && n.values.containsKey("position")) {
            int p = (int) n.num("position") + 1;
            n.set("position", p);
            return p < n.parts.size();
        }
        if (op.equals("getPart") && n.values.containsKey("position")) {
            int p = (int) n.num("position");
            return p >= 0 && p < n.parts.size() ? n.parts.get(p) : null;
        }
        if ((x = after(op, "set")) != null && a.length >= 1) {
            n.set(x, a.length == 1 ? value(a[0]) : list(a));
            return null;
        }
        if ((op.startsWith("append") || op.startsWith("add")) && a.length >= 1) {
            n.parts.add(a.length == 1 ? value(a[0]) : list(a));
            return null;
        }
        if (op.startsWith("num") || op.equals("entries"))
            return n.parts.size();
        if (op.endsWith("At") && a.length >= 1 && a[0] instanceof Integer) {
            int i = (Integer) a[0];
            return i >= 0 && i < n.parts.size() ? n.parts.get(i) : null;
        }
        if (op.startsWith("removeLast") || op.startsWith("removeEnd"))
            return n.parts.isEmpty() ? null : n.parts.remove(n.parts.size() - 1);
        if (op.endsWith("Copy")) {
            Object src = a.length > 0 ? value(a[0]) : n.get(after(op.substring(0, op.length() - 4), "get"));
            return src instanceof Node ? ((Node) src).copy() : null;
        }
        if ((x = after(op, "get")) != null) {
            Object v = n.get(x);
            if (a.length == 1)
                fill(a[0], v);
            return v;
        }
        if ((x = after(op, "is")) != null || (x = after(op, "has")) != null) {
            Object v = n.get(x);
            return v != null && !Boolean.FALSE.equals(v);
        }
        return null;
    }

    private static List<Object> list(Object[] a) {
        List<Object> l = new ArrayList<>();
        for (Object o : a)
            l.add(value(o));
        return l;
    }

    /** A new iterator node over a snapshot of parts, positioned before the first. */
    static Node iterator(List<Object> parts) {
        Node it = new Node("Iterator");
        it.parts.addAll(parts);
        it.set("position", -1);
        return it;
    }

    /**
     * Fills an out-parameter from v: a string array gets v's strings, a point v's coordinates, a
     * plain object (FMECoord3D, ...) v's fields of the same names, an array v's elements.
     */
    static void fill(Object out, Object v) throws Exception {
        if (out == null || v == null)
            return;
        Node target = nodeOf(out);
        if (target != null && target.kind.equals("StringArray")) {
            if (v instanceof List) {
                for (Object o : (List<?>) v)
                    target.parts.add(String.valueOf(o));
            } else {
                target.parts.add(String.valueOf(v));
            }
        } else if (target != null && v instanceof Node) {
            target.values.clear();
            target.values.putAll(((Node) v).copy().values);
        } else if (out.getClass().isArray() && v instanceof List) {
            List<?> l = (List<?>) v;
            for (int i = 0; i < l.size() && i < Array.getLength(out); i++)
                Array.set(out, i, convert(null, l.get(i), out.getClass().getComponentType()));
        } else if (out.getClass().getName().startsWith(PACKAGE) && v instanceof Node) {
            for (Field f : out.getClass().getDeclaredFields())
                if (((Node) v).values.containsKey(f.getName()))
                    f.set(out, convert(null, ((Node) v).get(f.getName()), f.getType()));
        }
    }

    // ------------------------------------------------------------------------------------------
    // Answers converted to the return type

    static Object convert(Call c, Object r, Class<?> t) throws Exception {
        if (t == void.class)
            return null;
        if (t == boolean.class) {
            if (r instanceof Boolean)
                return r;
            if (r instanceof Number)
                return ((Number) r).doubleValue() != 0;
            if (r instanceof String)
                return !((String) r).isEmpty() && !r.equals("0") && !((String) r).equalsIgnoreCase("false")
                    && !((String) r).equalsIgnoreCase("no");
            return r != null;
        }
        if (t.isPrimitive()) {
            if (r instanceof Node && t == long.class)
                return handle((Node) r);
            double d = r instanceof Number ? ((Number) r).doubleValue()
                : r instanceof Boolean ? ((Boolean) r ? 1 : 0)
                : r instanceof String ? Double.parseDouble(((String) r).trim())
                : 0;
            long l = r instanceof Number && !(r instanceof Double || r instanceof Float) ? ((Number) r).longValue() : (long) d;
            if (t == int.class) return (int) l;
            if (t == long.class) return l;
            if (t == short.class) return (short) l;
            if (t == byte.class) return (byte) l;
            if (t == char.class) return (char) l;
            if (t == float.class) return (float) d;
            return d;
        }
        if (t == String.class)
            return r == null ? "" : r instanceof Node ? r.toString() : String.valueOf(r);
        if (r == null)
            return null;
        if (t.isArray()) {
            if (t.isInstance(r))
                return r;
            if (t == byte[].class && r instanceof String)
                return ((String) r).getBytes("UTF-8");
            List<?> l = (List<?>) r;
            Object out = Array.newInstance(t.getComponentType(), l.size());
            for (int i = 0; i < l.size(); i++)
                Array.set(out, i, convert(c, l.get(i), t.getComponentType()));
            return out;
        }
        if (t.isInstance(r))
            return r;
        if (r instanceof Node && c != null) {
            Object w = wrap(c, (Node) r);
            if (!t.isInstance(w))
                throw new IllegalStateException(c.kind + "." + c.op + " answers a " + ((Node) r).kind + ", not a " + t.getSimpleName());
            return w;
        }
        return null;
    }
}
