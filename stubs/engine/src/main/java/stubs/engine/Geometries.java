/*
 * Geometry calls are answered on Node trees: register installs handlers through Engine.on and
 * Engine.act for every geometry kind, for the geometry tools, and for points, curves, areas and
 * the other kinds, and each handler reads or changes the node it is called on. Coordinates,
 * bounds, lengths and transforms all come from walking that tree, with an identity set so that a
 * node reached twice is visited once. An arc keeps the form it was built in. centered turns it
 * into center form whenever one of its measures is needed, and a setter first rewrites the arc
 * into center or three-point form through convertArc. A polygon's area uses the shoelace formula
 * on its stroked ring, so an arc boundary is measured by its five-degree strokes.
 */
package stubs.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the native engine stand-in: the 2D geometries that the geometry tools build (point,
 * line, arc, path, polygon, ellipse, donut, text, the multis, aggregate, null), what every
 * geometry has (bounds, 2D/3D, measures, name, geometry attributes), and the coordinates that a
 * geometry gives a feature. A geometry keeps what it was built from, as Nodes:
 * Point x, y, z, is3D; Line parts = points; Arc arcType (FMETypes.FME_ARC_BY_*) with the inputs of
 * that form (center, primaryRadius, secondaryRadius, rotation, startAngle, sweepAngle; start, mid,
 * end; bulge); Path parts = segments; Polygon boundary; Ellipse center, primaryRadius,
 * secondaryRadius, rotation; Donut outer and parts = inner boundaries; Text location, textString,
 * textSize, textRotation; multis and aggregate parts. Angles are in degrees, counter-clockwise.
 */
final class Geometries {
    // FMETypes.FME_ARC_BY_*
    static final int CENTER_POINT = 0, CENTER_POINT_START_END = 1, BULGE = 2, THREE_POINTS = 3;

    /** Every geometry kind, 3D ones included, for what all geometry has. */
    static final String KINDS = "Point,Line,Arc,Path,Polygon,Ellipse,Donut,Text,MultiPoint,MultiCurve,MultiArea,"
        + "MultiText,Aggregate,Null,Face,RectangleFace,TriangleStrip,TriangleFan,Mesh,CompositeSurface,MultiSurface,"
        + "Box,Extrusion,BRepSolid,CSGSolid,CompositeSolid,MultiSolid";
    private static final String COLLECTIONS = "MultiPoint,MultiCurve,MultiArea,MultiText,Aggregate,MultiSurface,MultiSolid";
    private static final double DEGREES_PER_VERTEX = 5;

    /** Changes one point in place. */
    interface Transform {
        void apply(Node point);
    }

    private Geometries() {
    }

    // ------------------------------------------------------------------------------------------
    // Building blocks

    static Node point(double x, double y, double z, boolean is3D) {
        return new Node("Point").set("x", x).set("y", y).set("z", is3D ? z : 0.0).set("is3D", is3D);
    }

    static Node point(double[] c, boolean is3D) {
        return point(c[0], c[1], c[2], is3D);
    }

    static double[] xyz(Node p) {
        return new double[] {p.num("x"), p.num("y"), p.num("z")};
    }

    static Node line(List<double[]> coords) {
        Node line = new Node("Line");
        for (double[] c : coords)
            line.parts.add(point(c, c.length > 3 && c[3] != 0));
        return line;
    }

    static boolean isCollection(Node g) {
        return g != null && (COLLECTIONS + ",").contains(g.kind + ",");
    }

    /**
     * The vertices of a geometry in order, as x, y, z, is3D (1 or 0): an arc and an ellipse as
     * stroked, a path without the repeated vertex where two segments meet, a polygon or donut
     * ring by ring, a collection part by part, a mesh by its vertices, an extrusion by its base and
     * end cap, a box by its corners through its matrix; any other kind by the points it holds.
     */
    static List<double[]> coords(Node g) {
        List<double[]> out = new ArrayList<>();
        addCoords(g, out, Collections.newSetFromMap(new IdentityHashMap<>()));
        return out;
    }

    private static void addCoords(Node g, List<double[]> out, java.util.Set<Node> seen) {
        if (g == null || !seen.add(g))
            return;
        switch (g.kind) {
        case "Point":
            out.add(new double[] {g.num("x"), g.num("y"), g.num("z"), g.flag("is3D") ? 1 : 0});
            break;
        case "Arc":
            out.addAll(stroke(g));
            break;
        case "Ellipse":
            out.addAll(stroke(ellipseArc(g)));
            break;
        case "Path":
            for (Object s : g.parts) {
                List<double[]> seg = coords((Node) s);
                if (!out.isEmpty() && !seg.isEmpty() && same(out.get(out.size() - 1), seg.get(0)))
                    seg.remove(0);
                out.addAll(seg);
            }
            break;
        case "Donut":
            addCoords(g.node("outer"), out, seen);
            for (Object p : g.parts)
                addCoords((Node) p, out, seen);
            break;
        case "Mesh":
            for (Object v : Solids.list(g, "vertices"))
                addCoords((Node) v, out, seen);
            break;
        case "Box":
            addCoords(Solids.boxExtrusion(g), out, seen);
            break;
        case "Extrusion":
            addCoords(g.node("base"), out, seen);
            addCoords(Solids.endCap(g), out, seen);
            break;
        default:
            for (Object v : g.values.values())
                if (v instanceof Node && !((Node) v).kind.equals("Attributes") && !((Node) v).kind.equals("Measures"))
                    addCoords((Node) v, out, seen);
            for (Object p : g.parts)
                if (p instanceof Node)
                    addCoords((Node) p, out, seen);
        }
    }

    private static boolean same(double[] a, double[] b) {
        return a[0] == b[0] && a[1] == b[1] && a[2] == b[2];
    }

    static boolean is3D(Node g) {
        for (double[] c : coords(g))
            if (c[3] != 0)
                return true;
        return false;
    }

    /** Every point node within g, each once, also those in lists such as a mesh's vertices. */
    static List<Node> points(Node g) {
        List<Node> out = new ArrayList<>();
        collectPoints(g, out, Collections.newSetFromMap(new IdentityHashMap<>()));
        return out;
    }

    private static void collectPoints(Node g, List<Node> out, java.util.Set<Node> seen) {
        if (g == null || !seen.add(g))
            return;
        if (g.kind.equals("Point"))
            out.add(g);
        for (Object v : g.values.values())
            if (v instanceof Node)
                collectPoints((Node) v, out, seen);
            else if (v instanceof List)
                for (Object o : (List<?>) v)
                    if (o instanceof Node)
                        collectPoints((Node) o, out, seen);
        for (Object p : g.parts)
            if (p instanceof Node)
                collectPoints((Node) p, out, seen);
    }

    static void transform(Node g, Transform t) {
        for (Node p : points(g))
            t.apply(p);
    }

    static Transform offset(double dx, double dy, double dz) {
        return p -> p.set("x", p.num("x") + dx).set("y", p.num("y") + dy).set("z", p.flag("is3D") ? p.num("z") + dz : 0.0);
    }

    static Transform scale(double sx, double sy, double sz) {
        return p -> p.set("x", p.num("x") * sx).set("y", p.num("y") * sy).set("z", p.num("z") * sz);
    }

    static Transform rotate(double cx, double cy, double degrees) {
        double a = Math.toRadians(degrees), cos = Math.cos(a), sin = Math.sin(a);
        return p -> {
            double x = p.num("x") - cx, y = p.num("y") - cy;
            p.set("x", cx + x * cos - y * sin).set("y", cy + x * sin + y * cos);
        };
    }

    /** Scales g: its points, and its radii and text sizes by the x factor. */
    static void scale(Node g, double sx, double sy, double sz) {
        transform(g, scale(sx, sy, sz));
        scaleShapes(g, Math.abs(sx));
    }

    /** Rotates g about (cx, cy): its points, and its arcs', ellipses' and texts' rotations. */
    static void rotate(Node g, double cx, double cy, double degrees) {
        transform(g, rotate(cx, cy, degrees));
        rotateShapes(g, degrees);
    }

    /** Scales or rotates the shape values that are not points: radii and rotations. */
    private static void scaleShapes(Node g, double s) {
        for (Node n : nodes(g))
            for (String k : new String[] {"primaryRadius", "secondaryRadius", "textSize"})
                if (n.values.containsKey(k))
                    n.set(k, n.num(k) * s);
    }

    private static void rotateShapes(Node g, double degrees) {
        for (Node n : nodes(g)) {
            if ((n.kind.equals("Arc") || n.kind.equals("Ellipse")) && n.values.containsKey("rotation"))
                n.set("rotation", n.num("rotation") + degrees);
            if (n.kind.equals("Text"))
                n.set("textRotation", n.num("textRotation") + degrees);
        }
    }

    private static List<Node> nodes(Node g) {
        List<Node> out = new ArrayList<>();
        java.util.Set<Node> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Node> todo = new ArrayList<>(Collections.singletonList(g));
        while (!todo.isEmpty()) {
            Node n = todo.remove(todo.size() - 1);
            if (n == null || !seen.add(n))
                continue;
            out.add(n);
            for (Object v : n.values.values())
                if (v instanceof Node)
                    todo.add((Node) v);
            for (Object p : n.parts)
                if (p instanceof Node)
                    todo.add((Node) p);
        }
        return out;
    }

    static void force2D(Node g) {
        for (Node p : points(g))
            p.set("z", 0.0).set("is3D", false);
    }

    static void force3D(Node g, double z) {
        for (Node p : points(g))
            if (!p.flag("is3D"))
                p.set("z", z).set("is3D", true);
    }

    /** minx, miny, minz, maxx, maxy, maxz, or null for a geometry without coordinates. */
    static double[] bounds(Node g) {
        List<double[]> cs = coords(g);
        if (cs.isEmpty())
            return null;
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE,
            -Double.MAX_VALUE};
        for (double[] c : cs)
            for (int k = 0; k < 3; k++) {
                b[k] = Math.min(b[k], c[k]);
                b[k + 3] = Math.max(b[k + 3], c[k]);
            }
        return b;
    }

    /** The area enclosed by a ring, by the shoelace formula. */
    private static double ringArea(List<double[]> ring) {
        double a = 0;
        for (int i = 0; i < ring.size(); i++) {
            double[] p = ring.get(i), q = ring.get((i + 1) % ring.size());
            a += p[0] * q[1] - q[0] * p[1];
        }
        return Math.abs(a) / 2;
    }

    static double area(Node g) {
        if (g == null)
            return 0;
        switch (g.kind) {
        case "Polygon":
            return ringArea(coords(g.node("boundary")));
        case "Ellipse":
            return Math.PI * g.num("primaryRadius") * g.num("secondaryRadius");
        case "Donut": {
            double a = area(asSimpleArea(g.node("outer")));
            for (Object p : g.parts)
                a -= area(asSimpleArea((Node) p));
            return a;
        }
        case "MultiArea": case "Aggregate": {
            double a = 0;
            for (Object p : g.parts)
                a += area((Node) p);
            return a;
        }
        default:
            return 0;
        }
    }

    static double length(Node g, boolean threeD) {
        List<double[]> cs = coords(g);
        double l = 0;
        for (int i = 1; i < cs.size(); i++) {
            double dx = cs.get(i)[0] - cs.get(i - 1)[0], dy = cs.get(i)[1] - cs.get(i - 1)[1];
            double dz = threeD ? cs.get(i)[2] - cs.get(i - 1)[2] : 0;
            l += Math.sqrt(dx * dx + dy * dy + dz * dz);
        }
        return l;
    }

    static Node asSimpleArea(Node boundary) {
        if (boundary == null || boundary.kind.equals("Polygon") || boundary.kind.equals("Ellipse"))
            return boundary;
        return new Node("Polygon").set("boundary", boundary);
    }

    static Node asCurve(Node boundary) {
        if (boundary == null)
            return null;
        if (boundary.kind.equals("Polygon"))
            return boundary.node("boundary");
        if (boundary.kind.equals("Ellipse"))
            return ellipseArc(boundary);
        return boundary;
    }

    // ------------------------------------------------------------------------------------------
    // Arcs

    /**
     * The arc in center form, whatever form it was built in: cx, cy, cz, primaryRadius,
     * secondaryRadius, rotation, startAngle, sweepAngle. A three-point or bulge arc is circular.
     */
    static double[] centered(Node arc) {
        int type = (int) arc.num("arcType");
        if (type == CENTER_POINT || type == CENTER_POINT_START_END) {
            double[] c = xyz(arc.node("center"));
            return new double[] {c[0], c[1], c[2], arc.num("primaryRadius"), arc.num("secondaryRadius"),
                arc.num("rotation"), arc.num("startAngle"), arc.num("sweepAngle")};
        }
        double[] s = xyz(arc.node("start")), e = xyz(arc.node("end"));
        double cx, cy, sweep;
        if (type == THREE_POINTS) {
            double[] m = xyz(arc.node("mid"));
            double d = 2 * (s[0] * (m[1] - e[1]) + m[0] * (e[1] - s[1]) + e[0] * (s[1] - m[1]));
            double s2 = s[0] * s[0] + s[1] * s[1], m2 = m[0] * m[0] + m[1] * m[1], e2 = e[0] * e[0] + e[1] * e[1];
            cx = (s2 * (m[1] - e[1]) + m2 * (e[1] - s[1]) + e2 * (s[1] - m[1])) / d;
            cy = (s2 * (e[0] - m[0]) + m2 * (s[0] - e[0]) + e2 * (m[0] - s[0])) / d;
            double ccw = (m[0] - s[0]) * (e[1] - m[1]) - (m[1] - s[1]) * (e[0] - m[0]);
            double from = Math.toDegrees(Math.atan2(s[1] - cy, s[0] - cx));
            double to = Math.toDegrees(Math.atan2(e[1] - cy, e[0] - cx));
            sweep = ccw > 0 ? (to - from + 720) % 360 : -((from - to + 720) % 360);
            if (sweep == 0)
                sweep = ccw > 0 ? 360 : -360;
        } else {
            sweep = Math.toDegrees(4 * Math.atan(arc.num("bulge")));
            double ux = e[0] - s[0], uy = e[1] - s[1], d = Math.hypot(ux, uy);
            double h = d / 2 / Math.tan(Math.toRadians(sweep) / 2);
            cx = (s[0] + e[0]) / 2 - uy / d * h;
            cy = (s[1] + e[1]) / 2 + ux / d * h;
        }
        double r = Math.hypot(s[0] - cx, s[1] - cy);
        return new double[] {cx, cy, (s[2] + e[2]) / 2, r, r, 0, Math.toDegrees(Math.atan2(s[1] - cy, s[0] - cx)), sweep};
    }

    /** The point of the arc at the given angle from its start angle, in degrees. */
    private static double[] at(double[] k, double degrees) {
        double t = Math.toRadians(k[6] + degrees), rot = Math.toRadians(k[5]);
        double x = k[3] * Math.cos(t), y = k[4] * Math.sin(t);
        return new double[] {k[0] + x * Math.cos(rot) - y * Math.sin(rot), k[1] + x * Math.sin(rot) + y * Math.cos(rot), k[2]};
    }

    /** Start, mid and end points: the ones given when there are, else computed. */
    static double[] arcPoint(Node arc, String which) {
        if (arc.node(which) != null)
            return xyz(arc.node(which));
        double[] k = centered(arc);
        return at(k, which.equals("start") ? 0 : which.equals("mid") ? k[7] / 2 : k[7]);
    }

    private static boolean arcIs3D(Node arc) {
        for (Node p : points(arc))
            if (p.flag("is3D"))
                return true;
        return false;
    }

    /** The arc as vertices, one every few degrees, from its start point to its end point. */
    static List<double[]> stroke(Node arc) {
        double[] k = centered(arc);
        int n = (int) Math.max(1, Math.ceil(Math.abs(k[7]) / DEGREES_PER_VERTEX));
        double flag = arcIs3D(arc) ? 1 : 0;
        List<double[]> out = new ArrayList<>();
        double[] s = arcPoint(arc, "start"), e = arcPoint(arc, "end");
        out.add(new double[] {s[0], s[1], s[2], flag});
        for (int i = 1; i < n; i++) {
            double[] p = at(k, k[7] * i / n);
            out.add(new double[] {p[0], p[1], s[2] + (e[2] - s[2]) * i / n, flag});
        }
        out.add(Math.abs(k[7]) >= 360 ? out.get(0).clone() : new double[] {e[0], e[1], e[2], flag});
        return out;
    }

    /** Stores the arc in the given form, computed from the form it has. */
    private static void convertArc(Node arc, int type) {
        double[] k = centered(arc);
        double[] s = arcPoint(arc, "start"), m = arcPoint(arc, "mid"), e = arcPoint(arc, "end");
        boolean is3D = arcIs3D(arc);
        arc.values.clear();
        arc.set("arcType", type);
        if (type == CENTER_POINT || type == CENTER_POINT_START_END) {
            arc.set("center", point(k[0], k[1], k[2], is3D)).set("primaryRadius", k[3]).set("secondaryRadius", k[4])
                .set("rotation", k[5]).set("startAngle", k[6]).set("sweepAngle", k[7]);
        }
        if (type != CENTER_POINT)
            arc.set("start", point(s, is3D)).set("end", point(e, is3D));
        if (type == THREE_POINTS)
            arc.set("mid", point(m, is3D));
        if (type == BULGE)
            arc.set("bulge", Math.tan(Math.toRadians(k[7]) / 4));
    }

    private static Node arc(int type) {
        return new Node("Arc").set("arcType", type);
    }

    /** An ellipse's boundary as an arc, a full turn from angle 0. */
    static Node ellipseArc(Node ellipse) {
        return arc(CENTER_POINT).set("center", ellipse.node("center")).set("primaryRadius", ellipse.num("primaryRadius"))
            .set("secondaryRadius", ellipse.num("secondaryRadius")).set("rotation", ellipse.num("rotation"))
            .set("startAngle", 0.0).set("sweepAngle", 360.0);
    }

    // ------------------------------------------------------------------------------------------
    // Handlers

    static void register() {
        registerCommon();
        registerTools();
        registerPoints();
        registerCurves();
        registerAreas();
        registerOthers();
    }

    private static Object fillPoint(Object out, double[] c, boolean is3D) throws Exception {
        Node target = Engine.nodeOf(out);
        if (target != null)
            target.values.putAll(point(c, is3D).values);
        else if (out != null)
            for (java.lang.reflect.Field f : out.getClass().getDeclaredFields())
                f.set(out, c["xyz".indexOf(f.getName())]);
        return null;
    }

    private static Node measures(Node g) {
        Node m = g.node("measures");
        if (m == null) {
            m = new Node("Measures");
            g.set("measures", m);
        }
        return m;
    }

    private static Object measure(Call c, String name) {
        Object v = measures(c.node).get(name);
        if (v == null)
            throw Engine.fail(c, name.isEmpty() ? "There is no default measure" : "Measure '" + name + "' does not exist", 1);
        return v;
    }

    private static double[] measureArray(Call c, String name) {
        Object v = measure(c, name);
        return v instanceof double[] ? (double[]) v : new double[] {((Number) v).doubleValue()};
    }

    /** The values after the name (if any): one number, or an array of them. */
    private static Object measureValue(Object[] args, int from) {
        if (args.length - from == 1)
            return args[from] instanceof double[] ? ((double[]) args[from]).clone() : args[from];
        double[] v = new double[args.length - from];
        for (int i = from; i < args.length; i++)
            v[i - from] = ((Number) args[i]).doubleValue();
        return v;
    }

    private static boolean matches(String name, String pattern) {
        return pattern == null || pattern.isEmpty() || name.matches(pattern.replace(".", "\\.").replace("*", ".*"));
    }

    private static void registerCommon() {
        Engine.on(KINDS, "bounds", c -> {
            double[] b = bounds(c.node);
            if (b != null) {
                boolean is3D = is3D(c.node);
                fillPoint(c.arg(0), new double[] {b[0], b[1], b[2]}, is3D);
                fillPoint(c.arg(1), new double[] {b[3], b[4], b[5]}, is3D);
            }
            return null;
        });
        Engine.on(KINDS, "is3D", c -> is3D(c.node));
        Engine.on(KINDS, "force2D", c -> {
            force2D(c.node);
            return null;
        });
        Engine.on(KINDS, "force3D", c -> {
            force3D(c.node, c.d(0));
            return null;
        });
        Engine.on(KINDS, "isCollection", c -> isCollection(c.node));
        Engine.on(KINDS, "getArea", c -> area(c.node));
        Engine.on(KINDS, "scale", c -> {
            scale(c.node, c.d(0), c.d(1), c.d(2));
            return null;
        });
        Engine.on("Text,MultiText", "scaleXYZT", c -> {
            transform(c.node, scale(c.d(0), c.d(1), c.d(2)));
            if (c.z(3))
                scaleShapes(c.node, Math.abs(c.d(0)));
            return null;
        });
        Engine.on(KINDS, "offset", c -> {
            double[] d = xyz(c.node(0));
            transform(c.node, offset(d[0], d[1], d[2]));
            return null;
        });
        Engine.on(KINDS, "rotate2D", c -> {
            double[] o = xyz(c.node(0));
            rotate(c.node, o[0], o[1], c.d(1));
            return null;
        });

        // The name
        Engine.on(KINDS, "getName", c -> {
            if (c.node.get("name") == null)
                throw Engine.fail(c, "The geometry has no name", 1);
            return c.node.get("name");
        });
        Engine.act(KINDS, "setName", c -> c.node.set("name", c.s(0)));
        Engine.act(KINDS, "deleteName", c -> c.node.values.remove("name"));

        // Geometry attributes, kept and converted as a feature's are.
        Engine.on(KINDS, "setAttributeString,setAttributeInt,setAttributeShort,setAttributeDouble,setAttributeFloat,"
            + "setAttributeBoolean", c -> Features.put(c, c.s(0), c.arg(1)));
        Engine.on(KINDS, "getAttributeString,getAttributeInt,getAttributeShort,getAttributeDouble,getAttributeFloat,"
            + "getAttributeBoolean", c -> Features.typed(c, c.s(0)));
        Engine.on(KINDS, "getAttribute", c -> Features.attributes(c.node).values.containsKey(c.s(0)));
        Engine.on(KINDS, "getAttributeType", c -> Features.typeOf(Features.attributes(c.node).get(c.s(0))));
        Engine.on(KINDS, "getAttributeNames", c -> c.node(0).parts.addAll(Features.attributes(c.node).values.keySet()));
        Engine.act(KINDS, "removeAttributes", c -> Features.attributes(c.node).values.keySet().removeIf(k -> matches(k, c.s(0)))
           );
        // Copies the attributes whose names match the pattern; the flag says whether values already
        // there are replaced.
        Engine.on(KINDS, "copyAttributesFromGeometry,copyAttributesFromFeature", c -> copy(c.node(0), c.node, c.z(1), c.s(2)));
        Engine.on(KINDS, "copyAttributesToFeature", c -> copy(c.node, c.node(0), c.z(1), c.s(2)));
        Engine.on(KINDS, "copyAttributeListFromFeature", c -> {
            for (Object name : Sessions.strings(c.node(2)))
                copy(c.node(0), c.node, c.z(1), (String) name);
            return null;
        });

        // Measures: a point's are numbers, a curve's are arrays (one value a vertex); the default
        // measure has the empty name.
        Engine.act(KINDS, "setNamedMeasure,setNamedMeasureAs3Points", c -> measures(c.node).set(c.s(0), measureValue(c.args, 1)));
        Engine.act(KINDS, "setDefaultMeasure,setDefaultMeasureAs3Points", c -> measures(c.node).set("", measureValue(c.args, 0)));
        Engine.on(KINDS, "getNamedMeasureValue", c -> measure(c, c.s(0)));
        Engine.on(KINDS, "getDefaultMeasureValue", c -> measure(c, ""));
        Engine.on(KINDS, "getNamedMeasureValues,getNamedMeasureValuesAs3Points", c -> measureArray(c, c.s(0)).clone());
        Engine.on(KINDS, "getDefaultMeasureValues,getDefaultMeasureValuesAs3Points", c -> measureArray(c, "").clone());
        Engine.on(KINDS, "getNamedMeasureValueAt", c -> measureArray(c, c.s(0))[c.i(1)]);
        Engine.on(KINDS, "getDefaultMeasureValueAt", c -> measureArray(c, "")[c.i(0)]);
        Engine.on(KINDS, "setNamedMeasureAt", c -> {
            measureArray(c, c.s(0))[c.i(1)] = c.d(2);
            return null;
        });
        Engine.on(KINDS, "setDefaultMeasureAt", c -> {
            measureArray(c, "")[c.i(0)] = c.d(1);
            return null;
        });
        Engine.on(KINDS, "measureExists", c -> measures(c.node).values.containsKey(c.s(0)));
        Engine.on(KINDS, "defaultMeasureExists", c -> measures(c.node).values.containsKey(""));
        Engine.on(KINDS, "hasMeasures", c -> !measures(c.node).values.isEmpty());
        Engine.on(KINDS, "getMeasureNames", c -> {
            for (String k : measures(c.node).values.keySet())
                if (!k.isEmpty())
                    c.node(0).parts.add(k);
            return null;
        });
        Engine.on(KINDS, "clearMeasures", c -> {
            measures(c.node).values.clear();
            return null;
        });
        Engine.act(KINDS, "removeDefaultMeasure,deleteDefaultMeasure", c -> measures(c.node).values.remove(""));
        Engine.act(KINDS, "removeMeasure,removeNamedMeasure", c -> measures(c.node).values.remove(c.s(0)));
        Engine.on(KINDS, "renameMeasure", c -> {
            Object v = measures(c.node).values.remove(c.s(0));
            if (v != null)
                measures(c.node).set(c.s(1), v);
            return null;
        });
    }

    private static Object copy(Node from, Node to, boolean replace, String pattern) {
        for (Map.Entry<String, Object> e : Features.attributes(from).values.entrySet())
            if (matches(e.getKey(), pattern) && (replace || !Features.attributes(to).values.containsKey(e.getKey())))
                Features.attributes(to).set(e.getKey(), Node.copyOf(e.getValue()));
        return null;
    }

    private static Node lineXYZ(int n, double[] x, double[] y, double[] z) {
        Node line = new Node("Line");
        for (int i = 0; i < n; i++)
            line.parts.add(point(x[i], y[i], z == null ? 0 : z[i], z != null));
        return line;
    }

    /** The geometry tools' creators of 2D geometry; copies are deep. */
    private static void registerTools() {
        Engine.on("GeometryTools", "createPoint", c -> point(0, 0, 0, false));
        Engine.on("GeometryTools", "createPointXY", c -> point(c.d(0), c.d(1), 0, false));
        Engine.on("GeometryTools", "createPointXYZ", c -> point(c.d(0), c.d(1), c.d(2), true));
        Engine.on("GeometryTools", "createLine,createLineWithD", c -> new Node("Line"));
        Engine.on("GeometryTools", "createLineXY", c -> lineXYZ(c.i(0), (double[]) c.arg(1), (double[]) c.arg(2), null));
        Engine.on("GeometryTools", "createLineXYZ", c -> lineXYZ(c.i(0), (double[]) c.arg(1), (double[]) c.arg(2), (double[]) c.arg(3)));
        Engine.on("GeometryTools", "createArcByCenterPoint,createArcByCenterPointSE", c -> {
            Node a = arc(c.args.length == 6 ? CENTER_POINT : CENTER_POINT_START_END).set("center", c.node(0))
                .set("rotation", c.d(1)).set("primaryRadius", c.d(2)).set("secondaryRadius", c.d(3))
                .set("startAngle", c.d(4)).set("sweepAngle", c.d(5));
            if (c.args.length == 8)
                a.set("start", c.node(6)).set("end", c.node(7));
            return a;
        });
        Engine.on("GeometryTools", "createArcBy3Points", c -> arc(THREE_POINTS).set("start", c.node(0)).set("mid", c.node(1)).set("end", c.node(2)));
        Engine.on("GeometryTools", "createArcByBulge", c -> arc(BULGE).set("start", c.node(0)).set("end", c.node(1)).set("bulge", c.d(2)));
        // The shorter (or, unless isShortArc, longer) circular arc of radius r from point1 to point2.
        Engine.on("GeometryTools", "createArcByRadius", c -> {
            double[] s = xyz(c.node(0)), e = xyz(c.node(1));
            double half = Math.toDegrees(Math.asin(Math.min(1, Math.hypot(e[0] - s[0], e[1] - s[1]) / 2 / c.d(2))));
            double sweep = c.z(3) ? 2 * half : 360 - 2 * half;
            return arc(BULGE).set("start", c.node(0).copy()).set("end", c.node(1).copy()).set("bulge", Math.tan(Math.toRadians(sweep) / 4));
        });
        Engine.on("GeometryTools", "createPath", c -> new Node("Path"));
        Engine.on("GeometryTools", "createPolygonByCurve,createSimpleAreaByCurve", c -> new Node("Polygon").set("boundary", c.node(0)));
        Engine.on("GeometryTools", "createEllipseByArc", c -> {
            double[] k = centered(c.node(0));
            return new Node("Ellipse").set("center", point(k[0], k[1], k[2], arcIs3D(c.node(0)))).set("primaryRadius", k[3])
                .set("secondaryRadius", k[4]).set("rotation", k[5]);
        });
        Engine.on("GeometryTools", "createEllipseByCenterPoint", c -> new Node("Ellipse").set("center", c.node(0))
            .set("primaryRadius", c.d(1)).set("secondaryRadius", c.d(2)).set("rotation", c.d(3)));
        Engine.on("GeometryTools", "createDonutByCurve,createDonutBySimpleArea", c -> new Node("Donut").set("outer", c.node(0)));
        // The two numbers of a text are its size and rotation.
        Engine.on("GeometryTools", "createTextByLocation", c -> new Node("Text").set("location", c.node(0))
            .set("textString", c.s(1)).set("textSize", c.d(2)).set("textRotation", c.d(3)));
        Engine.on("GeometryTools", "createTextByLocationEncoded", c -> new Node("Text").set("location", c.node(0))
            .set("textString", c.s(1)).set("encoding", c.s(2)).set("textSize", c.d(3)).set("textRotation", c.d(4)));
        Engine.on("GeometryTools", "createMultiPoint,createMultiCurve,createMultiArea,createMultiText,createAggregate,createNull",
            c -> new Node(c.op.substring(6)));
        Engine.on("GeometryTools", "createMultiPointFromAggregate,createMultiCurveFromAggregate,createMultiAreaFromAggregate,"
            + "createMultiTextFromAggregate", c -> {
                Node multi = new Node(c.op.substring(6, c.op.indexOf("From")));
                multi.parts.addAll(c.node(0).copy().parts);
                return multi;
            });
        Engine.on("GeometryTools", "scale", c -> {
            scale(c.node(0), c.d(1), c.d(2), c.d(3));
            return null;
        });
        Engine.on("GeometryTools", "offset", c -> {
            double[] d = xyz(c.node(1));
            transform(c.node(0), offset(d[0], d[1], d[2]));
            return null;
        });
        Engine.on("GeometryTools", "rotate2D", c -> {
            double[] o = xyz(c.node(1));
            rotate(c.node(0), o[0], o[1], c.d(2));
            return null;
        });
        Engine.on("GeometryTools", "force2D", c -> {
            force2D(c.node(0));
            return c.node(0);
        });
        // Curves are extended as lines: a path gets a new line segment, a line new points.
        Engine.on("GeometryTools", "extendToPoint", c -> extend(c.node(0), coords(c.node(1))));
        Engine.on("GeometryTools", "extendToPointXY", c -> extend(c.node(0), List.of(new double[] {c.d(1), c.d(2), 0, 0})));
        Engine.on("GeometryTools", "extendToPointXYZ", c -> extend(c.node(0), List.of(new double[] {c.d(1), c.d(2), c.d(3), 1})));
        Engine.on("GeometryTools", "appendCurve,extendToCurve", c -> {
            Node target = c.node(0), curve = c.node(1);
            if (target.kind.equals("Path"))
                target.parts.addAll(curve.kind.equals("Path") ? curve.parts : List.of(curve));
            else
                extend(target, coords(curve));
            return null;
        });
        Engine.on("GeometryTools", "closeCurve,closeCurve3D", c -> {
            List<double[]> cs = coords(c.node(0));
            if (cs.size() > 1 && !same(cs.get(0), cs.get(cs.size() - 1)))
                extend(c.node(0), List.of(cs.get(0)));
            return null;
        });
        Engine.on("GeometryTools", "setArcRotation,setArcPrimaryRadius,setArcSecondaryRadius,setArcSweepAngle", c -> {
            convertArc(c.node(0), CENTER_POINT);
            String key = c.op.substring(6);
            c.node(0).set(Character.toLowerCase(key.charAt(0)) + key.substring(1), c.d(1));
            return null;
        });
        Engine.on("GeometryTools", "closeArcAsEllipse", c -> {
            convertArc(c.node(0), CENTER_POINT);
            c.node(0).set("sweepAngle", 360.0);
            return null;
        });
        // A new aggregate of copies of both geometries; with flatten, aggregates give their parts.
        Engine.on("GeometryTools", "join", c -> {
            Node out = new Node("Aggregate");
            for (Node g : new Node[] {c.node(0), c.node(1)})
                if (c.z(2) && isCollection(g))
                    out.parts.addAll(g.copy().parts);
                else
                    out.parts.add(g.copy());
            return out;
        });
        Engine.on("GeometryTools", "getPartCount", c -> partCount(c.node(0), c.z(1), c.z(2), c.z(3)));
    }

    private static Object extend(Node curve, List<double[]> to) {
        if (curve.kind.equals("Path")) {
            List<double[]> cs = coords(curve);
            List<double[]> segment = new ArrayList<>(to);
            if (!cs.isEmpty())
                segment.add(0, cs.get(cs.size() - 1));
            curve.parts.add(line(segment));
        } else if (curve.kind.equals("Line")) {
            curve.parts.addAll(line(to).parts);
        }
        return null;
    }

    private static int partCount(Node g, boolean recurseAggregates, boolean recursePolygons, boolean recurseMultis) {
        boolean multi = isCollection(g) && !g.kind.equals("Aggregate");
        if ((g.kind.equals("Aggregate") && recurseAggregates) || (multi && recurseMultis)) {
            int n = 0;
            for (Object p : g.parts)
                n += partCount((Node) p, recurseAggregates, recursePolygons, recurseMultis);
            return n;
        }
        if (g.kind.equals("Donut") && recursePolygons)
            return 1 + g.parts.size();
        return 1;
    }

    private static void registerPoints() {
        Engine.act("Point", "setXY", c -> c.node.set("x", c.d(0)).set("y", c.d(1)));
        Engine.act("Point", "setXYZ", c -> c.node.set("x", c.d(0)).set("y", c.d(1)).set("z", c.d(2)).set("is3D", true));
        Engine.act("Point", "setZ", c -> c.node.set("z", c.d(0)).set("is3D", true));
        Engine.on("Point", "getXY,getXYZ", c -> fillPoint(c.arg(0), xyz(c.node), c.node.flag("is3D")));
        Engine.on("Point", "reset", c -> {
            c.node.values.putAll(c.node(0).copy().values);
            return null;
        });
        Engine.on("Point", "equals", c -> c.node(0) != null && same(xyz(c.node), xyz(c.node(0)))
            && c.node.flag("is3D") == c.node(0).flag("is3D") && measures(c.node).values.keySet().equals(measures(c.node(0)).values.keySet()));
        Engine.on("Point", "equalCoordinate", c -> c.node(0) != null && same(xyz(c.node), xyz(c.node(0))));
    }

    private static Node pointAt(Call c, int i) {
        if (i < 0 || i >= c.node.parts.size())
            throw Engine.fail(c, "Point " + i + " does not exist; the line has " + c.node.parts.size(), 1);
        return c.node.part(i);
    }

    private static double[] end(Call c, boolean start) {
        if (c.kind.equals("Arc"))
            return arcPoint(c.node, start ? "start" : "end");
        List<double[]> cs = coords(c.node);
        if (cs.isEmpty())
            throw Engine.fail(c, "The curve has no points", 1);
        return cs.get(start ? 0 : cs.size() - 1);
    }

    /** Moves the start or end of a line, of an arc, or of a path's first or last segment to a copy of p. */
    private static void setEnd(Node g, Node p, boolean start) {
        if (g.kind.equals("Path")) {
            if (!g.parts.isEmpty())
                setEnd(g.part(start ? 0 : g.parts.size() - 1), p, start);
        } else if (g.kind.equals("Arc")) {
            convertArc(g, THREE_POINTS);
            g.set(start ? "start" : "end", p.copy());
        } else if (g.parts.isEmpty()) {
            g.parts.add(p.copy());
        } else {
            g.parts.set(start ? 0 : g.parts.size() - 1, p.copy());
        }
    }

    /** Reverses a curve, or the rings of an area, in place. */
    private static void reverse(Node g) {
        if (g.kind.equals("Arc")) {
            convertArc(g, THREE_POINTS);
            Object s = g.get("start");
            g.set("start", g.get("end")).set("end", s);
        } else if (g.kind.equals("Polygon")) {
            reverse(g.node("boundary"));
        } else if (g.kind.equals("Donut")) {
            reverse(g.node("outer"));
            for (Object p : g.parts)
                reverse((Node) p);
        } else {
            Collections.reverse(g.parts);
            for (Object p : g.parts)
                if (p instanceof Node && !((Node) p).kind.equals("Point"))
                    reverse((Node) p);
        }
    }

    private static void registerCurves() {
        String curves = "Line,Arc,Path";
        Engine.on(curves, "getStartPoint,getStartPointXY,getStartPointXYZ", c -> fillPoint(c.arg(0), end(c, true), is3D(c.node)));
        Engine.on(curves, "getEndPoint,getEndPointXY,getEndPointXYZ", c -> fillPoint(c.arg(0), end(c, false), is3D(c.node)));
        Engine.on(curves, "getAsLine", c -> line(coords(c.node)));
        // No sample count is read here, so arcs are stroked every five degrees exactly as in
        // getAsLine; the library's fixed-sample variant strokes each arc with the number of
        // samples the caller passes.
        Engine.on(curves, "getAsLineFixedArcSamples", c -> line(coords(c.node)));
        Engine.on(curves, "isClosed2D,isClosed3D", c -> {
            List<double[]> cs = coords(c.node);
            double[] a = cs.isEmpty() ? null : cs.get(0), b = cs.isEmpty() ? null : cs.get(cs.size() - 1);
            return cs.size() > 1 && a[0] == b[0] && a[1] == b[1] && (c.op.equals("isClosed2D") || a[2] == b[2]);
        });
        Engine.on(curves, "getLength", c -> length(c.node, c.z(0)));
        Engine.act(curves + ",Polygon,Donut", "reverse", c -> reverse(c.node));
        Engine.on(curves, "isLinear", c -> !c.kind.equals("Arc") && points(c.node).size() == coords(c.node).size());

        // Lines
        Engine.on("Line", "numPoints", c -> c.node.parts.size());
        Engine.on("Line", "getPointAt,getPointAtXY,getPointAtXYZ,getPointAt2D,getPointAt3D",
            c -> fillPoint(c.arg(1), xyz(pointAt(c, c.i(0))), pointAt(c, c.i(0)).flag("is3D")));
        Engine.act("Line", "setPointAt", c -> {
            pointAt(c, c.i(0));
            c.node.parts.set(c.i(0), c.node(1).copy());
        });
        Engine.act("Line", "setPointAtXY", c -> pointAt(c, c.i(0)).set("x", c.d(1)).set("y", c.d(2)));
        Engine.act("Line", "setPointAtXYZ", c -> pointAt(c, c.i(0)).set("x", c.d(1)).set("y", c.d(2)).set("z", c.d(3)).set("is3D", true));
        Engine.act("Line", "appendPoint", c -> c.node.parts.add(c.node(0)));
        Engine.act("Line", "appendPointXY", c -> c.node.parts.add(point(c.d(0), c.d(1), 0, false)));
        Engine.act("Line", "appendPointXYZ", c -> c.node.parts.add(point(c.d(0), c.d(1), c.d(2), true)));
        Engine.act("Line", "appendPointsXY", c -> c.node.parts.addAll(lineXYZ(c.i(0), (double[]) c.arg(1), (double[]) c.arg(2), null).parts));
        Engine.act("Line", "appendPointsXYZ", c -> c.node.parts.addAll(lineXYZ(c.i(0), (double[]) c.arg(1), (double[]) c.arg(2),
            (double[]) c.arg(3)).parts));
        Engine.act("Line", "appendLine", c -> c.node.parts.addAll(c.node(0).copy().parts));
        Engine.on("Line", "resetXYZ", c -> {
            c.node.parts.clear();
            c.node.parts.addAll(lineXYZ(c.i(0), (double[]) c.arg(1), (double[]) c.arg(2), (double[]) c.arg(3)).parts);
            return null;
        });
        Engine.on("Line", "reset", c -> {
            c.node.parts.clear();
            return null;
        });
        Engine.on("Line", "getPointsXY,getPointsXYZ", c -> {
            for (int i = 0; i < c.node.parts.size(); i++)
                for (int k = 0; k < c.args.length; k++)
                    ((double[]) c.arg(k))[i] = xyz(c.node.part(i))[k];
            return null;
        });
        Engine.on("Line", "removePointAt", c -> c.node.parts.remove(c.node.parts.indexOf(pointAt(c, c.i(0)))));
        Engine.on("Line", "insertPointAtIndex", c -> {
            c.node.parts.add(c.i(1), c.node(0));
            return null;
        });
        Engine.on("Line", "indexOf2DCoord,indexOf3DCoord", c -> {
            for (int i = 0; i < c.node.parts.size(); i++) {
                double[] p = xyz(c.node.part(i));
                if (p[0] == c.d(0) && p[1] == c.d(1) && (c.args.length == 2 || p[2] == c.d(2)))
                    return i;
            }
            return -1;
        });
        Engine.act("Line,Path", "setStartPoint,setEndPoint", c -> setEnd(c.node, c.node(0), c.op.equals("setStartPoint")));
        Engine.on("Line", "removeDuplicates", c -> {
            for (int i = c.node.parts.size() - 1; i > 0; i--)
                if (same(xyz(c.node.part(i)), xyz(c.node.part(i - 1))))
                    c.node.parts.remove(i);
            return null;
        });

        // Arcs: the getters answer for any form; a setter keeps the arc in center form.
        Engine.on("Arc", "optimalArcTypeRetrieval", c -> c.node.get("arcType"));
        Engine.on("Arc", "getPrimaryRadius", c -> centered(c.node)[3]);
        Engine.on("Arc", "getSecondaryRadius", c -> centered(c.node)[4]);
        Engine.on("Arc", "getRotation", c -> centered(c.node)[5]);
        Engine.on("Arc", "getStartAngle", c -> centered(c.node)[6]);
        Engine.on("Arc", "getSweepAngle", c -> centered(c.node)[7]);
        Engine.on("Arc", "getBulge", c -> c.node.values.containsKey("bulge") ? c.node.get("bulge") : Math.tan(Math.toRadians(centered(c.node)[7]) / 4));
        Engine.on("Arc", "getCenterPoint,getCenterPointXY,getCenterPointXYZ", c -> fillPoint(c.arg(0), centered(c.node), arcIs3D(c.node)));
        Engine.on("Arc", "getMidPoint", c -> fillPoint(c.arg(0), arcPoint(c.node, "mid"), arcIs3D(c.node)));
        Engine.on("Arc", "getPropertiesAs3Points", c -> {
            fillPoint(c.arg(0), arcPoint(c.node, "start"), arcIs3D(c.node));
            fillPoint(c.arg(1), arcPoint(c.node, "mid"), arcIs3D(c.node));
            return fillPoint(c.arg(2), arcPoint(c.node, "end"), arcIs3D(c.node));
        });
        Engine.on("Arc", "getPropertiesAsBulge", c -> {
            fillPoint(c.arg(0), arcPoint(c.node, "start"), arcIs3D(c.node));
            fillPoint(c.arg(1), arcPoint(c.node, "end"), arcIs3D(c.node));
            return c.node.values.containsKey("bulge") ? c.node.get("bulge") : Math.tan(Math.toRadians(centered(c.node)[7]) / 4);
        });
        Engine.on("Arc", "getPropertiesAsCentered,getPropertiesAsCenteredWithEnds", c -> {
            double[] k = centered(c.node);
            fillPoint(c.arg(0), k, arcIs3D(c.node));
            String[] fields = {"primaryRadius", "secondaryRadius", "rotation", "startAngle", "sweepAngle"};
            for (int i = 0; i < fields.length; i++)
                Engine.setField(c.arg(1), fields[i], k[3 + i]);
            if (c.args.length == 4) {
                fillPoint(c.arg(2), arcPoint(c.node, "start"), arcIs3D(c.node));
                fillPoint(c.arg(3), arcPoint(c.node, "end"), arcIs3D(c.node));
            }
            return null;
        });
        Engine.on("Arc", "isCW", c -> centered(c.node)[7] < 0);
        Engine.on("Arc", "isCircular", c -> centered(c.node)[3] == centered(c.node)[4]);
        Engine.on("Arc", "hasExplicitEndpoints", c -> c.node.node("start") != null);
        Engine.on("Arc", "setRotation,setPrimaryRadius,setSecondaryRadius,setSweepAngle", c -> {
            convertArc(c.node, CENTER_POINT);
            String key = c.op.substring(3);
            c.node.set(Character.toLowerCase(key.charAt(0)) + key.substring(1), c.d(0));
            return null;
        });
        Engine.on("Arc", "setCenterPoint", c -> {
            convertArc(c.node, CENTER_POINT);
            c.node.set("center", c.node(0).copy());
            return null;
        });
        Engine.on("Arc", "setMidPoint,setStartPoint,setEndPoint", c -> {
            convertArc(c.node, THREE_POINTS);
            String key = c.op.substring(3, c.op.length() - 5);
            c.node.set(Character.toLowerCase(key.charAt(0)) + key.substring(1), c.node(0).copy());
            return null;
        });
        Engine.on("Arc", "convertToArcByCenterPoint", c -> {
            convertArc(c.node, CENTER_POINT);
            return null;
        });
        Engine.on("Arc", "convertToArcBy3Points", c -> {
            convertArc(c.node, THREE_POINTS);
            return null;
        });
        Engine.on("Arc", "convertToArcByBulge", c -> {
            convertArc(c.node, BULGE);
            return null;
        });
        Engine.on("Arc", "bisectArc", c -> {
            Node path = new Node("Path");
            Node first = arc(THREE_POINTS), second = arc(THREE_POINTS);
            double[] k = centered(c.node);
            boolean is3D = arcIs3D(c.node);
            first.set("start", point(arcPoint(c.node, "start"), is3D)).set("mid", point(at(k, k[7] / 4), is3D))
                .set("end", point(arcPoint(c.node, "mid"), is3D));
            second.set("start", point(arcPoint(c.node, "mid"), is3D)).set("mid", point(at(k, k[7] * 3 / 4), is3D))
                .set("end", point(arcPoint(c.node, "end"), is3D));
            path.parts.add(first);
            path.parts.add(second);
            return path;
        });

        // Paths
        Engine.act("Path", "appendCurve", c -> c.node.parts.addAll(c.node(0).kind.equals("Path") ? c.node(0).parts : List.of(c.node(0))));
        Engine.on("Path", "extendToPoint", c -> extend(c.node, coords(c.node(0))));
        Engine.on("Path", "extendToPointXY", c -> extend(c.node, List.of(new double[] {c.d(0), c.d(1), 0, 0})));
        Engine.on("Path", "extendToPointXYZ", c -> extend(c.node, List.of(new double[] {c.d(0), c.d(1), c.d(2), 1})));
    }

    private static Object boundaryAt(Call c, int i, boolean asCurve) {
        if (i < 0 || i >= c.node.parts.size())
            throw Engine.fail(c, "Inner boundary " + i + " does not exist; the donut has " + c.node.parts.size(), 1);
        Node b = c.node.part(i);
        return asCurve ? asCurve(b) : asSimpleArea(b);
    }

    private static void registerAreas() {
        String areas = "Polygon,Ellipse,Donut";
        Engine.on(areas, "isBoundaryLinear", c -> {
            for (Node n : nodes(c.node))
                if (n.kind.equals("Arc") || n.kind.equals("Ellipse"))
                    return false;
            return true;
        });
        // A ring is oriented when it runs counter-clockwise (FME_RIGHT_HAND_RULE, 0) or
        // clockwise (FME_LEFT_HAND_RULE, 1) as asked.
        Engine.on(areas, "isOriented", c -> isCCW(coords(c.node)) == (c.i(0) == 0));
        Engine.on(areas, "orient", c -> {
            if (isCCW(coords(c.node)) != (c.i(0) == 0))
                reverse(c.node);
            return null;
        });
        // Any polygon, ellipse or donut answers true here, whatever its points, whereas the
        // library tests whether the area's coordinates lie in one plane.
        Engine.on(areas, "isPlanar", c -> true);

        Engine.on("Polygon", "getBoundaryAsCurve", c -> c.node.get("boundary"));
        Engine.act("Polygon", "setBoundary", c -> c.node.set("boundary", c.node(0)));

        Engine.on("Ellipse", "setBoundary", c -> {
            double[] k = centered(c.node(0));
            c.node.set("center", point(k[0], k[1], k[2], arcIs3D(c.node(0)))).set("primaryRadius", k[3])
                .set("secondaryRadius", k[4]).set("rotation", k[5]);
            return null;
        });
        Engine.on("Ellipse", "getBoundaryAsArc,getBoundaryAsCurve", c -> ellipseArc(c.node));
        Engine.on("Ellipse", "getAsLine", c -> line(coords(c.node)));

        Engine.on("Donut", "getOuterBoundaryAsCurve", c -> asCurve(c.node.node("outer")));
        Engine.on("Donut", "getOuterBoundaryAsSimpleArea", c -> asSimpleArea(c.node.node("outer")));
        Engine.act("Donut", "setOuterBoundaryCurve,setOuterBoundarySimpleArea", c -> c.node.set("outer", c.node(0)));
        Engine.on("Donut", "getInnerBoundaryAsCurveAt", c -> boundaryAt(c, c.i(0), true));
        Engine.on("Donut", "getInnerBoundaryAsSimpleAreaAt", c -> boundaryAt(c, c.i(0), false));
        Engine.on("Donut", "removeLastInnerBoundaryAsCurve", c -> c.node.parts.isEmpty() ? null : asCurve((Node) c.node.parts.remove(c.node.parts.size() - 1)));
        Engine.on("Donut", "removeLastInnerBoundaryAsSimpleArea", c -> c.node.parts.isEmpty() ? null
            : asSimpleArea((Node) c.node.parts.remove(c.node.parts.size() - 1)));
        // The iterator walks every boundary, outer first, as a simple area.
        Engine.on("Donut", "getIterator", c -> {
            List<Object> rings = new ArrayList<>();
            rings.add(asSimpleArea(c.node.node("outer")));
            for (Object p : c.node.parts)
                rings.add(asSimpleArea((Node) p));
            Engine.attach(c.arg(0), Engine.iterator(rings));
            return null;
        });
    }

    private static boolean isCCW(List<double[]> ring) {
        double a = 0;
        for (int i = 0; i < ring.size(); i++) {
            double[] p = ring.get(i), q = ring.get((i + 1) % ring.size());
            a += p[0] * q[1] - q[0] * p[1];
        }
        return a > 0;
    }

    private static void registerOthers() {
        Engine.on("Text", "getLocationAsPoint", c -> {
            Node l = c.node.node("location");
            return l != null && l.kind.equals("Point") ? l : null;
        });
        Engine.on("Text", "reset", c -> {
            c.node.values.clear();
            c.node.values.putAll(c.node(0).copy().values);
            return null;
        });
        Engine.on("Text", "getEncodedTextString", c -> c.node.get("textString"));
        Engine.act("Text", "setEncodedTextString", c -> c.node.set("encoding", c.s(0)).set("textString", c.s(1)));
        Engine.on("Text", "getTextEncodingName", c -> c.node.get("encoding"));

        Engine.act("MultiPoint,MultiCurve,MultiArea,MultiText,Aggregate", "appendMultiPoint,appendMultiCurve,appendMultiArea,"
            + "appendMultiText,appendParts", c -> c.node.parts.addAll(c.node(0).parts));
        Engine.on("Aggregate", "isAMulti", c -> c.node.parts.stream().map(p -> ((Node) p).kind).distinct().count() <= 1);
        Engine.on("Aggregate", "isSimpleAggregate", c -> c.node.parts.stream()
            .allMatch(p -> List.of("Point", "Line", "Arc", "Path", "Polygon", "Ellipse", "Donut", "Text").contains(((Node) p).kind)));
        Engine.on("Aggregate", "interpretAsIndividualGeometries", c -> !Boolean.FALSE.equals(c.node.get("individual")));
        Engine.act("Aggregate", "setToInterpretAsIndividualGeometries", c -> c.node.set("individual", c.z(0)));
        Engine.on("Aggregate", "hasGeometryInstance", c -> c.node.values.containsKey("geometryDefinitionReference"));
        Engine.on("Aggregate", "getGeometryDefinitionReference", c -> {
            if (!c.node.values.containsKey("geometryDefinitionReference"))
                throw Engine.fail(c, "The aggregate is no geometry instance", 1);
            return c.node.get("geometryDefinitionReference");
        });
        Engine.act("Aggregate", "setGeometryInstanceLocalOrigin", c -> c.node.set("localOrigin", new double[] {c.d(0), c.d(1), c.d(2)}));
        Engine.on("Aggregate", "getGeometryInstanceLocalOrigin", c -> {
            double[] o = (double[]) c.node.get("localOrigin");
            return fillPoint(c.arg(0), o == null ? new double[3] : o, true);
        });
        Engine.on("Aggregate", "setGeometryInstanceMatrix", c -> {
            double[][] m = (double[][]) c.arg(0), copy = new double[m.length][];
            for (int i = 0; i < m.length; i++)
                copy[i] = m[i].clone();
            c.node.set("matrix", copy);
            return null;
        });
        Engine.on("Aggregate", "getGeometryInstanceMatrix", c -> {
            double[][] m = (double[][]) c.node.get("matrix"), out = (double[][]) c.arg(0);
            for (int i = 0; m != null && i < m.length && i < out.length; i++)
                System.arraycopy(m[i], 0, out[i], 0, Math.min(m[i].length, out[i].length));
            return null;
        });
    }
}
