/*
 * Registers handlers with Engine for the Feature calls, each working on c.node, whose values hold
 * featureType, attributes, sequence, coordSys, geometry and, after setGeometryType on a geometry
 * that is not a Line, an overriding geometryType. Attributes keep the Java value they were set
 * with and are converted only on read, by typed, according to the called method's return type.
 * List attributes are flattened into name{0}, name{1} keys. Coordinate calls read the geometry
 * through Geometries, and adding a coordinate to a geometry that is neither absent, Null nor a
 * Line replaces it with a Line built from its coordinates.
 */
package stubs.engine;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the native engine stand-in: features (type, typed attributes, list and sequenced
 * attributes, coordinate system, geometry and the coordinates flattened from it), and the typed
 * attributes that geometries carry too. A feature is a Node with values featureType, attributes
 * (a Node of name to value), sequence (the names set as sequenced attributes, in order),
 * geometry and coordSys.
 */
final class Features {
    // FMETypes.FME_ATTR_* and FME_GEOM_*
    static final int ATTR_UNDEFINED = 0, ATTR_BOOLEAN = 1, ATTR_INT16 = 4, ATTR_INT32 = 6, ATTR_REAL32 = 8,
        ATTR_REAL64 = 9, ATTR_STRING = 11, ATTR_ENCODED_STRING = 12;
    static final int GEOM_UNDEFINED = 0, GEOM_POINT = 1, GEOM_LINE = 2, GEOM_POLYGON = 4, GEOM_DONUT = 8,
        GEOM_AGGREGATE = 512;

    private Features() {
    }

    /** A sequenced attribute's value, which the engine keeps as an encoded string. */
    static final class Encoded {
        final String text;

        Encoded(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    static void register() {
        Engine.on("Feature", "initialize", c -> {
            Engine.attach(c.self, newFeature());
            return null;
        });
        Engine.on("Feature", "setFeatureType", c -> {
            c.node.set("featureType", c.s(0));
            return null;
        });
        Engine.on("Feature", "getFeatureType", c -> c.node.get("featureType"));
        Engine.on("Feature", "setCoordSys", c -> {
            c.node.set("coordSys", c.s(0));
            return null;
        });
        Engine.on("Feature", "getCoordSys", c -> c.node.get("coordSys"));

        // Typed attributes, for features and (as setAttribute<Type>/getAttribute<Type>) geometries.
        Engine.on("Feature", "setStringAttribute,setIntAttribute,setShortAttribute,setDoubleAttribute,"
            + "setFloatAttribute,setBooleanAttribute,setBinaryAttribute", c -> put(c, c.s(0), c.arg(1)));
        Engine.on("Feature", "getStringAttribute,getIntAttribute,getShortAttribute,getDoubleAttribute,"
            + "getFloatAttribute,getBooleanAttribute,getBinaryAttribute", c -> typed(c, c.s(0)));
        Engine.on("Feature", "attributeExists", c -> attributes(c.node).values.containsKey(c.s(0)));
        Engine.on("Feature", "removeAttribute", c -> {
            attributes(c.node).values.remove(c.s(0));
            sequence(c.node).remove(c.s(0));
            return null;
        });
        Engine.on("Feature", "getAllAttributeNames", c -> c.node(0).parts.addAll(attributes(c.node).values.keySet()));
        Engine.on("Feature", "getAttributeType", c -> typeOf(attributes(c.node).get(c.s(0))));

        // A sequenced attribute keeps the order in which it was set.
        Engine.on("Feature", "setSequencedAttribute", c -> {
            put(c, c.s(0), new Encoded(c.s(1)));
            if (!sequence(c.node).contains(c.s(0)))
                sequence(c.node).add(c.s(0));
            return null;
        });
        Engine.on("Feature", "getSequencedAttributeList", c -> c.node(0).parts.addAll(sequence(c.node)));

        // A list attribute name{i} is kept as the plain attributes name{0}, name{1}, ...
        Engine.on("Feature", "setListAttribute", c -> {
            removeList(c.node, c.s(0));
            List<Object> elements = Sessions.strings(c.node(1));
            for (int i = 0; i < elements.size(); i++)
                attributes(c.node).set(c.s(0) + "{" + i + "}", elements.get(i));
            return null;
        });
        Engine.on("Feature", "getListAttribute", c -> {
            Node attrs = attributes(c.node);
            int i = 0;
            for (; attrs.values.containsKey(c.s(0) + "{" + i + "}"); i++)
                c.node(1).parts.add(text(attrs.get(c.s(0) + "{" + i + "}")));
            return i > 0;
        });
        Engine.on("Feature", "removeListAttribute", c -> {
            removeList(c.node, c.s(0));
            return null;
        });

        Engine.on("Feature", "clone", c -> {
            Node source = c.node(0).copy();
            c.node.values.clear();
            c.node.values.putAll(source.values);
            return null;
        });
        Engine.on("Feature", "cloneAttributes", c -> {
            c.node.set("attributes", attributes(c.node(0)).copy());
            c.node.set("sequence", new ArrayList<>(sequence(c.node(0))));
            return null;
        });
        Engine.on("Feature", "mergeAttributes", c -> {
            attributes(c.node).values.putAll(attributes(c.node(0)).copy().values);
            for (Object name : sequence(c.node(0)))
                if (!sequence(c.node).contains(name))
                    sequence(c.node).add(name);
            return null;
        });
        Engine.on("Feature", "resetFeature", c -> {
            c.node.values.clear();
            c.node.values.putAll(newFeature().values);
            return null;
        });

        // The geometry: what is set is kept, as shared; getGeometry hands the same one back.
        Engine.on("Feature", "setGeometry", c -> {
            c.node.set("geometry", c.node(0));
            c.node.values.remove("geometryType");
            return null;
        });
        Engine.on("Feature", "getGeometry", c -> c.node.get("geometry"));
        Engine.on("Feature", "removeGeometry", c -> {
            c.node.values.remove("geometryType");
            return c.node.values.remove("geometry");
        });
        Engine.on("Feature", "hasGeometry", c -> c.node.node("geometry") != null && !c.node.node("geometry").kind.equals("Null"));
        Engine.on("Feature", "resetCoords", c -> {
            c.node.values.remove("geometry");
            c.node.values.remove("geometryType");
            return null;
        });
        Engine.on("Feature", "setGeometryType", c -> {
            Node g = c.node.node("geometry");
            if (c.i(0) == GEOM_POLYGON && g != null && g.kind.equals("Line"))
                c.node.set("geometry", new Node("Polygon").set("boundary", g));
            else
                c.node.set("geometryType", c.i(0));
            return null;
        });
        Engine.on("Feature", "getGeometryType", c -> c.node.values.containsKey("geometryType") ? c.node.get("geometryType")
            : geometryType(c.node.node("geometry")));

        // Coordinates come from the geometry; added ones extend it (a point, then a line).
        Engine.on("Feature", "numCoords,numVertices", c -> coords(c).size());
        Engine.on("Feature", "getDimension", c -> Geometries.is3D(c.node.node("geometry")) ? 3 : 2);
        Engine.on("Feature", "setDimension", c -> {
            Node g = c.node.node("geometry");
            if (g != null && c.i(0) == 2)
                Geometries.force2D(g);
            else if (g != null && c.i(0) == 3)
                Geometries.force3D(g, 0);
            return null;
        });
        Engine.on("Feature", "getXCoordinate", c -> coord(c, c.i(0))[0]);
        Engine.on("Feature", "getYCoordinate", c -> coord(c, c.i(0))[1]);
        Engine.on("Feature", "getZCoordinate", c -> coord(c, c.i(0))[2]);
        Engine.on("Feature", "get2DCoordinate", c -> new double[] {coord(c, c.i(0))[0], coord(c, c.i(0))[1]});
        Engine.on("Feature", "get3DCoordinate", c -> java.util.Arrays.copyOf(coord(c, c.i(0)), 3));
        Engine.on("Feature", "getCoordinates", c -> {
            List<double[]> cs = coords(c);
            double[][] out = new double[Geometries.is3D(c.node.node("geometry")) ? 3 : 2][cs.size()];
            for (int i = 0; i < cs.size(); i++)
                for (int k = 0; k < out.length; k++)
                    out[k][i] = cs.get(i)[k];
            return out;
        });
        Engine.on("Feature", "add2DCoordinate", c -> addCoordinate(c.node, Geometries.point(c.d(0), c.d(1), 0, false)));
        Engine.on("Feature", "add3DCoordinate", c -> addCoordinate(c.node, Geometries.point(c.d(0), c.d(1), c.d(2), true)));
        Engine.on("Feature", "addCoordinates", c -> {
            double[] x = (double[]) c.arg(0), y = (double[]) c.arg(1), z = (double[]) c.arg(2);
            for (int i = 0; i < x.length; i++)
                addCoordinate(c.node, Geometries.point(x[i], y[i], z == null ? 0 : z[i], z != null));
            return null;
        });
        Engine.on("Feature", "offset", c -> transform(c, Geometries.offset(c.d(0), c.d(1), c.d(2))));
        Engine.act("Feature", "scale", c -> Geometries.scale(c.node.node("geometry"), c.d(0), c.d(1), c.d(2)));
        Engine.act("Feature", "rotate2D", c -> Geometries.rotate(c.node.node("geometry"), c.d(1), c.d(2), c.d(0)));
        Engine.on("Feature", "boundingBox", c -> {
            double[] b = bounds(c);
            return new double[] {b[0], b[1], b[3], b[4]};
        });
        Engine.on("Feature", "boundingCube", c -> bounds(c));

        // The part iterator walks the parts of a collection, or the geometry itself.
        Engine.on("Feature", "getPartIterator", c -> Engine.iterator(parts(c.node.node("geometry"), c.z(0))));
        Engine.on("Feature", "numParts", c -> parts(c.node.node("geometry"), c.z(0)).size());
    }

    static Node newFeature() {
        return new Node("Feature").set("featureType", "").set("attributes", new Node("Attributes"))
            .set("sequence", new ArrayList<Object>()).set("coordSys", "");
    }

    /** The attributes of a feature or a geometry, made when there are none yet. */
    static Node attributes(Node owner) {
        Node a = owner.node("attributes");
        if (a == null) {
            a = new Node("Attributes");
            owner.set("attributes", a);
        }
        return a;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> sequence(Node feature) {
        Object s = feature.get("sequence");
        if (s == null) {
            s = new ArrayList<Object>();
            feature.set("sequence", s);
        }
        return (List<Object>) s;
    }

    private static void removeList(Node feature, String name) {
        attributes(feature).values.keySet().removeIf(k -> k.startsWith(name + "{"));
    }

    static Object put(Call c, String name, Object value) {
        if (value == null)
            throw Engine.fail(c, "Attribute '" + name + "' has no value", 1);
        attributes(c.node).set(name, value instanceof byte[] ? ((byte[]) value).clone() : value);
        return null;
    }

    /**
     * The attribute converted to the return type of the call: between strings and numbers, to
     * and from booleans, and to bytes. A missing attribute, or one that does not convert, throws.
     */
    static Object typed(Call c, String name) {
        Object v = attributes(c.node).get(name);
        if (v == null && !attributes(c.node).values.containsKey(name))
            throw Engine.fail(c, "Attribute '" + name + "' does not exist", 1);
        Class<?> t = c.method.getReturnType();
        if (v instanceof Encoded)
            v = v.toString();
        if (t == String.class)
            return text(v);
        if (t == byte[].class)
            return v instanceof byte[] ? ((byte[]) v).clone() : text(v).getBytes(StandardCharsets.UTF_8);
        if (t == boolean.class) {
            if (v instanceof Boolean)
                return v;
            String s = text(v).trim();
            if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes"))
                return true;
            if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("no"))
                return false;
        }
        if (v instanceof Number)
            return v;
        if (v instanceof Boolean)
            return (Boolean) v ? 1 : 0;
        try {
            return Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            throw Engine.fail(c, "Attribute '" + name + "' value '" + text(v) + "' is not a number", 1);
        }
    }

    /** A value as text: numbers without a trailing ".0", bytes as UTF-8. */
    static String text(Object v) {
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return Double.isNaN(d) || Double.isInfinite(d) ? String.valueOf(d)
                : new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
        }
        if (v instanceof byte[])
            return new String((byte[]) v, StandardCharsets.UTF_8);
        return v == null ? "" : v.toString();
    }

    static int typeOf(Object v) {
        if (v instanceof Boolean) return ATTR_BOOLEAN;
        if (v instanceof Short) return ATTR_INT16;
        if (v instanceof Integer) return ATTR_INT32;
        if (v instanceof Float) return ATTR_REAL32;
        if (v instanceof Double) return ATTR_REAL64;
        if (v instanceof Encoded) return ATTR_ENCODED_STRING;
        if (v instanceof String) return ATTR_STRING;
        return ATTR_UNDEFINED;
    }

    /** The FME_GEOM_* code of a geometry, by its kind. */
    static int geometryType(Node g) {
        if (g == null)
            return GEOM_UNDEFINED;
        switch (g.kind) {
        case "Point": case "MultiPoint": case "Text": case "MultiText":
            return GEOM_POINT;
        case "Line": case "Arc": case "Path": case "MultiCurve":
            return GEOM_LINE;
        case "Polygon": case "Ellipse": case "MultiArea": case "Face": case "RectangleFace":
            return GEOM_POLYGON;
        case "Donut":
            return GEOM_DONUT;
        case "Null":
            return GEOM_UNDEFINED;
        default:
            return GEOM_AGGREGATE;
        }
    }

    private static List<double[]> coords(Call c) {
        return Geometries.coords(c.node.node("geometry"));
    }

    private static double[] coord(Call c, int i) {
        List<double[]> cs = coords(c);
        if (i < 0 || i >= cs.size())
            throw Engine.fail(c, "Coordinate " + i + " does not exist; the feature has " + cs.size(), 1);
        return cs.get(i);
    }

    private static Object addCoordinate(Node feature, Node point) {
        Node g = feature.node("geometry");
        if (g == null || g.kind.equals("Null")) {
            feature.set("geometry", point);
        } else if (g.kind.equals("Line")) {
            g.parts.add(point);
        } else {
            Node line = Geometries.line(Geometries.coords(g));
            line.parts.add(point);
            feature.set("geometry", line);
        }
        return null;
    }

    private static Object transform(Call c, Geometries.Transform t) {
        Node g = c.node.node("geometry");
        if (g != null)
            Geometries.transform(g, t);
        return null;
    }

    /** minx, miny, minz, maxx, maxy, maxz of the feature's coordinates; none throws. */
    private static double[] bounds(Call c) {
        double[] b = Geometries.bounds(c.node.node("geometry"));
        if (b == null)
            throw Engine.fail(c, "The feature has no coordinates", 1);
        return b;
    }

    /** The parts of a collection, a donut's boundaries (outer only when holes are skipped), or g. */
    static List<Object> parts(Node g, boolean skipHoles) {
        List<Object> out = new ArrayList<>();
        if (g == null)
            return out;
        if (Geometries.isCollection(g)) {
            out.addAll(g.parts);
        } else if (g.kind.equals("Donut")) {
            out.add(g.get("outer"));
            if (!skipHoles)
                out.addAll(g.parts);
        } else {
            out.add(g);
        }
        return out;
    }

    static void copyAttributes(Node from, Node to) {
        for (Map.Entry<String, Object> e : attributes(from).values.entrySet())
            attributes(to).set(e.getKey(), Node.copyOf(e.getValue()));
    }
}
