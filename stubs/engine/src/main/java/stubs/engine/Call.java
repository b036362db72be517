package stubs.engine;

import java.lang.reflect.Method;

/**
 * Part of the native engine stand-in: one call of a native method, as the C half hands it over.
 * op is the method's name without "_jni_", kind the wrapper class of self without "FME", node the
 * Node behind self (null before _jni_initialize), and args the arguments, primitives boxed.
 */
final class Call {
    final Method method;
    final Object self;
    final String kind;
    final String op;
    final Node node;
    final Object[] args;

    Call(Method method, Object self, Object[] args) {
        this.method = method;
        this.self = self;
        this.args = args;
        this.kind = Engine.kindOf(self.getClass());
        String name = method.getName();
        this.op = name.startsWith("_jni_") ? name.substring(5) : name;
        this.node = Engine.nodeOf(self);
    }

    Object arg(int i) {
        return args[i];
    }

    /** The Node behind wrapper argument i; null for a null wrapper. */
    Node node(int i) {
        return Engine.nodeOf(args[i]);
    }

    double d(int i) {
        return ((Number) args[i]).doubleValue();
    }

    int i(int i) {
        return ((Number) args[i]).intValue();
    }

    boolean z(int i) {
        return (Boolean) args[i];
    }

    String s(int i) {
        return (String) args[i];
    }

    /** The FMESession wrapper that self belongs to (self itself for the session). */
    Object session() {
        return Engine.kindOf(self.getClass()).equals("Session") ? self : Engine.field(self, "session_");
    }

    Node sessionNode() {
        return Engine.nodeOf(session());
    }
}
