package stubs.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the native engine stand-in: one native object. Its kind is the name of its wrapper
 * class without "FME" (Point, Feature, StringArray, ...); it holds named values and an ordered
 * list of parts. A value or part may itself be a Node; a wrapper handed to the engine is stored as
 * its Node, so what the caller built stays shared as it would be in the engine.
 */
final class Node {
    String kind;
    final Map<String, Object> values = new LinkedHashMap<>();
    final List<Object> parts = new ArrayList<>();

    Node(String kind) {
        this.kind = kind;
    }

    /** A deep copy: nested nodes and lists are copied too. */
    Node copy() {
        Node n = new Node(kind);
        for (Map.Entry<String, Object> e : values.entrySet())
            n.values.put(e.getKey(), copyOf(e.getValue()));
        for (Object p : parts)
            n.parts.add(copyOf(p));
        return n;
    }

    static Object copyOf(Object v) {
        if (v instanceof Node)
            return ((Node) v).copy();
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v)
                l.add(copyOf(o));
            return l;
        }
        if (v instanceof double[])
            return ((double[]) v).clone();
        if (v instanceof byte[])
            return ((byte[]) v).clone();
        return v;
    }

    Object get(String key) {
        return values.get(key);
    }

    Node set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    double num(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    boolean flag(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    String str(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    Node node(String key) {
        Object v = values.get(key);
        return v instanceof Node ? (Node) v : null;
    }

    Node part(int i) {
        return (Node) parts.get(i);
    }

    @Override
    public String toString() {
        return kind + values + (parts.isEmpty() ? "" : parts.toString());
    }
}
