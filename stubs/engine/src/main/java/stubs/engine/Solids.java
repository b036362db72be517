package stubs.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the native engine stand-in: the 3D geometries that the geometry tools build (faces,
 * rectangle faces, triangle strips and fans, meshes, composite and multi surfaces, boxes,
 * extrusions, B-rep, CSG, composite and multi solids) and their iterators. A geometry keeps what it
 * was built from, as Nodes: Face area (a face built from vertices or a line gets a Polygon),
 * orientation; RectangleFace first, second (corner points); TriangleStrip and TriangleFan parts =
 * points; Mesh vertices (points), vertexNormals and textureCoordinates (arrays of numbers, a
 * missing texture component NaN), parts = MeshPart vertexIndices, vertexNormalIndices,
 * textureCoordinateIndices (null when not given), partType; composites and multis parts; Box min,
 * max (points); Extrusion base (a face), vector; BRepSolid outerSurface, parts = inner surfaces;
 * CSGSolid operator (FMETypes.FME_CSG_*) with parts = its two operands, or no operator and its
 * root alone. A surface's appearance references are frontAppearance and backAppearance.
 */
final class Solids {
    static final String SURFACES = "Face,RectangleFace,TriangleStrip,TriangleFan,Mesh,CompositeSurface,MultiSurface";

    private Solids() {
    }

    // ------------------------------------------------------------------------------------------
    // Building blocks

    /** A constant of FMETypes, read from the library. */
    static int constant(String name) throws Exception {
        return Class.forName(Engine.PACKAGE + ".FMETypes").getField(name).getInt(null);
    }

    /** The first n points of the arrays after the count at args[0]. */
    private static List<Node> points(Call c, int n) {
        double[] x = (double[]) c.arg(1), y = (double[]) c.arg(2), z = (double[]) c.arg(3);
        List<Node> out = new ArrayList<>();
        for (int i = 0; i < n; i++)
            out.add(Geometries.point(x[i], y[i], z[i], true));
        return out;
    }

    private static Node point(Call c, int from) {
        return Geometries.point(c.d(from), c.d(from + 1), c.d(from + 2), true);
    }

    private static double[] coord(Object coord3D) {
        return new double[] {(Double) Engine.field(coord3D, "x"), (Double) Engine.field(coord3D, "y"), (Double) Engine.field(coord3D, "z")};
    }

    /** A face whose boundary is a line through copies of the points. */
    private static Node face(List<?> points) {
        Node line = new Node("Line");
        for (Object p : points)
            line.parts.add(((Node) p).copy());
        return new Node("Face").set("area", new Node("Polygon").set("boundary", line)).set("orientation", 0);
    }

    /** The rectangle through both corners, its sides along x and along the other corner's y and z. */
    private static Node rectangle(Node r) {
        double[] a = Geometries.xyz(r.node("first")), b = Geometries.xyz(r.node("second"));
        return face(List.of(Geometries.point(a, true), Geometries.point(b[0], a[1], a[2], true), Geometries.point(b, true),
            Geometries.point(a[0], b[1], b[2], true)));
    }

    /** A strip's triangles are points i, i+1, i+2; a fan's the first point and i+1, i+2. */
    private static List<Object> triangles(Node g) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i + 2 < g.parts.size(); i++)
            out.add(face(List.of(g.parts.get(g.kind.equals("TriangleFan") ? 0 : i), g.parts.get(i + 1), g.parts.get(i + 2))));
        return out;
    }

    private static List<Object> meshFaces(Node mesh) {
        List<Object> out = new ArrayList<>();
        for (Object p : mesh.parts) {
            List<Object> corners = new ArrayList<>();
            for (int i : (int[]) ((Node) p).get("vertexIndices"))
                corners.add(list(mesh, "vertices").get(i));
            out.add(face(corners));
        }
        return out;
    }

    /** A face's boundaries as curves: the outer one, then the inner ones. */
    private static List<Node> boundaries(Node face) {
        Node a = face.node("area");
        List<Node> out = new ArrayList<>(List.of(Geometries.asCurve(a.kind.equals("Donut") ? a.node("outer") : a)));
        if (a.kind.equals("Donut"))
            for (Object p : a.parts)
                out.add(Geometries.asCurve((Node) p));
        return out;
    }

    /** Twice a ring's vector area, by Newell's method: its length is twice the area, its direction the normal. */
    private static double[] newell(Node ring) {
        List<double[]> cs = Geometries.coords(ring);
        double[] n = new double[3];
        for (int i = 0; i < cs.size(); i++) {
            double[] p = cs.get(i), q = cs.get((i + 1) % cs.size());
            for (int k = 0; k < 3; k++)
                n[k] += (p[(k + 1) % 3] - q[(k + 1) % 3]) * (p[(k + 2) % 3] + q[(k + 2) % 3]);
        }
        return n;
    }

    private static double norm(double[] v) {
        return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    /** The outer boundary's area less the inner ones'. */
    private static double faceArea(Node face) {
        List<Node> rings = boundaries(face);
        double a = norm(newell(rings.get(0))) / 2;
        for (Node inner : rings.subList(1, rings.size()))
            a -= norm(newell(inner)) / 2;
        return a;
    }

    /** The end cap: the base moved along the vector. */
    static Node endCap(Node extrusion) {
        Node cap = extrusion.node("base").copy();
        double[] v = (double[]) extrusion.get("vector");
        Geometries.transform(cap, Geometries.offset(v[0], v[1], v[2]));
        return cap;
    }

    /** An extrusion's base, end cap, and a quad a side of each boundary of its base. */
    private static List<Object> extrusionFaces(Node g) {
        List<Object> out = new ArrayList<>(List.of(g.node("base").copy(), endCap(g)));
        double[] v = (double[]) g.get("vector");
        for (Node b : boundaries(g.node("base"))) {
            List<double[]> cs = Geometries.coords(b);
            int n = cs.size() > 1 && Arrays.equals(cs.get(0), cs.get(cs.size() - 1)) ? cs.size() - 1 : cs.size();
            for (int i = 0; i < n; i++) {
                double[] p = cs.get(i), q = cs.get((i + 1) % n);
                out.add(face(List.of(Geometries.point(p, true), Geometries.point(q, true),
                    Geometries.point(q[0] + v[0], q[1] + v[1], q[2] + v[2], true), Geometries.point(p[0] + v[0], p[1] + v[1], p[2] + v[2], true))));
            }
        }
        return out;
    }

    /** A box as the extrusion of its bottom face by its height, both through its matrix. */
    static Node boxExtrusion(Node box) {
        double[] a = Geometries.xyz(box.node("min")), b = Geometries.xyz(box.node("max"));
        List<Node> corners = new ArrayList<>();
        for (double[] p : new double[][] {a, {b[0], a[1], a[2]}, {b[0], b[1], a[2]}, {a[0], b[1], a[2]}})
            corners.add(Geometries.point(world(box, p), true));
        double[] o = world(box, new double[3]), up = world(box, new double[] {0, 0, b[2] - a[2]});
        return new Node("Extrusion").set("base", face(corners)).set("vector", new double[] {up[0] - o[0], up[1] - o[1], up[2] - o[2]});
    }

    /** The faces a surface or solid is made of, in order: a solid's are those of its surfaces or parts. */
    private static List<Object> faces(Node g) {
        switch (g.kind) {
        case "Face":
            return List.of(g);
        case "RectangleFace":
            return List.of(rectangle(g));
        case "TriangleStrip": case "TriangleFan":
            return triangles(g);
        case "Mesh":
            return meshFaces(g);
        case "Box":
            return faces(boxExtrusion(g));
        case "Extrusion":
            return extrusionFaces(g);
        default:
            List<Object> out = g.kind.equals("BRepSolid") ? new ArrayList<>(faces(g.node("outerSurface"))) : new ArrayList<>();
            for (Object p : g.parts)
                out.addAll(faces((Node) p));
            return out;
        }
    }

    /** A composite surface's simple surfaces: nested composites give theirs, a mesh its faces. */
    private static List<Object> simpleSurfaces(Node g) {
        List<Object> out = new ArrayList<>();
        for (Object p : g.parts) {
            Node part = (Node) p;
            out.addAll(part.kind.equals("CompositeSurface") ? simpleSurfaces(part) : part.kind.equals("Mesh") ? meshFaces(part) : List.of(part));
        }
        return out;
    }

    private static Node collection(String kind, List<Object> parts) {
        Node n = new Node(kind);
        n.parts.addAll(parts);
        return n;
    }

    /** A CSG tree in preorder: an operation before its two operands; a tree with only a root gives the root. */
    private static void preorder(Node g, List<Object> out) {
        if (!g.kind.equals("CSGSolid")) {
            out.add(g);
            return;
        }
        if (g.values.containsKey("operator"))
            out.add(g);
        for (Object p : g.parts)
            preorder((Node) p, out);
    }

    private static boolean isOperator(int op) throws Exception {
        return op == constant("FME_CSG_UNION") || op == constant("FME_CSG_DIFFERENCE") || op == constant("FME_CSG_INTERSECTION");
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Node n, String key) {
        if (!(n.get(key) instanceof List))
            n.set(key, new ArrayList<>());
        return (List<Object>) n.get(key);
    }

    /** Rows of the arrays' i-th values after the count at args[from]; a missing array gives NaN. */
    private static List<double[]> rows(Call c, int from, int width) {
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i < c.i(from); i++) {
            double[] row = new double[width];
            for (int k = 0; k < width; k++)
                row[k] = c.arg(from + 1 + k) == null ? Double.NaN : ((double[]) c.arg(from + 1 + k))[i];
            out.add(row);
        }
        return out;
    }

    private static double[] row(Object v) {
        return v instanceof Node ? Geometries.xyz((Node) v) : (double[]) v;
    }

    /** Fills each given array with one column of the rows (points or arrays of numbers). */
    private static Object columns(List<Object> rows, Object[] arrays) {
        for (int i = 0; i < rows.size(); i++)
            for (int k = 0; k < arrays.length; k++)
                if (arrays[k] != null)
                    ((double[]) arrays[k])[i] = row(rows.get(i))[k];
        return null;
    }

    private static Object at(Call c, List<Object> items, int i) {
        if (i < 0 || i >= items.size())
            throw Engine.fail(c, "Index " + i + " does not exist; there are " + items.size(), 1);
        return items.get(i);
    }

    private static boolean indices(int[] idx, int n, int size) {
        if (idx == null || idx.length < n)
            return false;
        for (int i = 0; i < n; i++)
            if (idx[i] < 0 || idx[i] >= size)
                return false;
        return true;
    }

    /** The iterator's current item: next or seek must have moved onto one. */
    static Node current(Call c) {
        int p = (int) c.node.num("position");
        if (p < 0 || p >= c.node.parts.size())
            throw Engine.fail(c, "The iterator is not on an item; call next first", 1);
        return c.node.part(p);
    }

    private static String side(Call c, int i) {
        return c.z(i) ? "frontAppearance" : "backAppearance";
    }

    private static Object attachIterator(Call c, List<Object> items) {
        Engine.attach(c.arg(0), Engine.iterator(items));
        return null;
    }

    /** The box's local corner transformed by its matrix (rows x, y, z axes, then translation). */
    private static double[] world(Node box, double[] p) {
        double[][] m = (double[][]) box.get("transformationMatrix");
        if (m == null)
            return p;
        double[] out = new double[3];
        for (int k = 0; k < 3; k++)
            out[k] = p[0] * m[0][k] + p[1] * m[1][k] + p[2] * m[2][k] + (m.length > 3 ? m[3][k] : 0);
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Handlers

    static void register() {
        registerTools();
        registerSurfaces();
        registerMeshes();
        registerSolids();
        matrices("Face,RectangleFace,Mesh,Box");
    }

    /** Copies what fits of the matrix m (if any) into out. */
    static void fill(double[][] m, double[][] out) {
        for (int i = 0; m != null && i < m.length && i < out.length; i++)
            System.arraycopy(m[i], 0, out[i], 0, Math.min(m[i].length, out[i].length));
    }

    /** A transformation matrix kept as a copy of the rows set. */
    static void matrices(String kinds) {
        Engine.act(kinds, "setTransformationMatrix", c -> {
            double[][] m = ((double[][]) c.arg(0)).clone();
            for (int i = 0; i < m.length; i++)
                m[i] = m[i].clone();
            c.node.set("transformationMatrix", m);
        });
        Engine.act(kinds, "getTransformationMatrix", c -> fill((double[][]) c.node.get("transformationMatrix"), (double[][]) c.arg(0)));
        Engine.act(kinds, "removeTransformationMatrix", c -> c.node.values.remove("transformationMatrix"));
    }

    /** The geometry tools' creators of 3D geometry; what a creator needs missing gives no geometry. */
    private static void registerTools() {
        Engine.on("GeometryTools", "createTriangleStrip,createTriangleFan,createMesh,createCompositeSurface,createMultiSurface,"
            + "createCompositeSolid,createMultiSolid", c -> new Node(c.op.substring(6)));
        // An empty box or rectangle face has both corners at the origin.
        Engine.on("GeometryTools", "createBox", c -> new Node("Box").set("min", Geometries.point(0, 0, 0, true)).set("max", Geometries.point(0, 0, 0, true)));
        Engine.on("GeometryTools", "createRectangleFace", c -> new Node("RectangleFace").set("first", Geometries.point(0, 0, 0, true))
            .set("second", Geometries.point(0, 0, 0, true)));
        Engine.on("GeometryTools", "createFaceXYZ", c -> c.i(0) < 3 ? null : face(points(c, c.i(0))).set("orientation", c.i(4)));
        Engine.on("GeometryTools", "createFaceByLine", c -> c.node(0) == null ? null
            : new Node("Face").set("area", Geometries.asSimpleArea(c.node(0))).set("orientation", c.i(1)));
        Engine.on("GeometryTools", "createFaceByArea", c -> c.node(0) == null ? null : new Node("Face").set("area", c.node(0)).set("orientation", c.i(1)));
        Engine.on("GeometryTools", "createRectangleFaceXYZ", c -> new Node("RectangleFace").set("first", point(c, 0)).set("second", point(c, 3)));
        // The int before the arrays is no count (IFMEGeometryTools): the arrays carry the points.
        Engine.on("GeometryTools", "createTriangleStripXYZ,createTriangleFanXYZ", c -> {
            int n = Math.min(((double[]) c.arg(1)).length, Math.min(((double[]) c.arg(2)).length, ((double[]) c.arg(3)).length));
            return collection(c.op.substring(6, c.op.length() - 3), new ArrayList<>(points(c, n)));
        });
        Engine.on("GeometryTools", "createBoxXYZ", c -> new Node("Box").set("min", point(c, 0)).set("max", point(c, 3)));
        Engine.on("GeometryTools", "createExtrusionByFace", c -> c.node(0) == null || c.arg(1) == null || ((double[]) c.arg(1)).length < 3 ? null
            : new Node("Extrusion").set("base", c.node(0)).set("vector", Arrays.copyOf((double[]) c.arg(1), 3)));
        Engine.on("GeometryTools", "createBRepSolidBySurface", c -> c.node(0) == null ? null : new Node("BRepSolid").set("outerSurface", c.node(0)));
        Engine.on("GeometryTools", "createCSGSolidBySolidsAndOperator", c -> c.node(0) == null || c.node(2) == null || !isOperator(c.i(1)) ? null
            : collection("CSGSolid", List.of(c.node(0), c.node(2))).set("operator", c.i(1)));
        Engine.on("GeometryTools", "createCSGSolid", c -> c.node(0) == null ? null : collection("CSGSolid", List.of(c.node(0))));
    }

    private static void registerSurfaces() {
        // Appearance references, one a side; a side exists while it has one.
        Engine.act(SURFACES, "setAppearanceReference", c -> c.node.set(side(c, 1), c.i(0)));
        Engine.on(SURFACES, "getAppearanceReference", c -> {
            if (!c.node.values.containsKey(side(c, 0)))
                throw Engine.fail(c, "The " + (c.z(0) ? "front" : "back") + " side has no appearance reference", 1);
            return c.node.get(side(c, 0));
        });
        Engine.act(SURFACES, "deleteSide,removeAppearanceReference", c -> c.node.values.remove(side(c, 0)));
        Engine.on(SURFACES, "sideExists", c -> c.node.values.containsKey(side(c, 0)));
        Engine.on(SURFACES, "getFaceIterator", c -> attachIterator(c, faces(c.node)));

        Engine.on("Face", "getAsArea", c -> c.node.get("area"));
        Engine.act("Face", "setArea", c -> c.node.set("area", c.node(0)));
        // An inner boundary makes the area a donut.
        Engine.act("Face", "addInnerBoundaryCurve,addInnerBoundarySimpleArea", c -> {
            if (!c.node.node("area").kind.equals("Donut"))
                c.node.set("area", new Node("Donut").set("outer", c.node.get("area")));
            c.node.node("area").parts.add(c.node(0));
        });
        Engine.on(SURFACES, "getArea", c -> {
            double a = 0;
            for (Object f : faces(c.node))
                a += faceArea((Node) f);
            return a;
        });
        Engine.on("Face", "getNormal", c -> {
            double[] n = newell(boundaries(c.node).get(0));
            double l = norm(n);
            return Engine.make("FMECoord3D", n[0] / l, n[1] / l, n[2] / l);
        });
        Engine.on("Face,RectangleFace", "numParts", c -> 1);
        // The boundaries of the faces.
        Engine.on(SURFACES + ",Box,Extrusion,BRepSolid,CSGSolid,CompositeSolid,MultiSolid", "getAsWireframe", c -> {
            List<Object> curves = new ArrayList<>();
            for (Object f : faces(c.node))
                for (Node b : boundaries((Node) f))
                    curves.add(b.copy());
            return collection("MultiCurve", curves);
        });

        Engine.on("RectangleFace", "getLocalFirstPointXYZ,getLocalSecondPointXYZ", c -> {
            Engine.fill(c.arg(0), c.node.get(c.op.contains("First") ? "first" : "second"));
            return null;
        });
        Engine.act("RectangleFace", "setLocalFirstPointXYZ,setLocalSecondPointXYZ",
            c -> c.node.set(c.op.contains("First") ? "first" : "second", Geometries.point(coord(c.arg(0)), true)));
        Engine.on("RectangleFace", "getAsFaceCopy", c -> rectangle(c.node));

        String triangles = "TriangleStrip,TriangleFan";
        Engine.act(triangles, "appendPointXYZ", c -> c.node.parts.add(point(c, 0)));
        Engine.act(triangles, "appendPointsXYZ", c -> c.node.parts.addAll(points(c, c.i(0))));
        Engine.on(triangles, "numPoints", c -> c.node.parts.size());
        Engine.on(triangles, "numParts", c -> triangles(c.node).size());
        Engine.on(triangles, "getPointsXYZ", c -> columns(c.node.parts, c.args));
        Engine.on(triangles, "getPointAtXYZ", c -> {
            Engine.fill(c.arg(1), at(c, c.node.parts, c.i(0)));
            return null;
        });
        Engine.on(triangles, "getAsFaceCopyAt", c -> {
            List<Object> all = triangles(c.node);
            return c.i(0) >= 0 && c.i(0) < all.size() ? all.get(c.i(0)) : null;
        });
        Engine.on(triangles, "getPointsAsLineCopy", c -> collection("Line", c.node.copy().parts));

        Engine.on("CompositeSurface", "getSimpleSurfaceIterator", c -> attachIterator(c, simpleSurfaces(c.node)));
        Engine.act("MultiSurface,MultiSolid", "appendParts", c -> c.node.parts.addAll(c.node(0).parts));
    }

    private static void registerMeshes() {
        Engine.act("Mesh", "appendVertex", c -> list(c.node, "vertices").add(point(c, 0)));
        Engine.act("Mesh", "appendVertices", c -> list(c.node, "vertices").addAll(points(c, c.i(0))));
        Engine.act("Mesh", "appendVertexNormal", c -> list(c.node, "vertexNormals").add(coord(c.arg(0))));
        Engine.act("Mesh", "appendVertexNormals", c -> list(c.node, "vertexNormals").addAll(rows(c, 0, 3)));
        Engine.act("Mesh", "appendTextureCoordinates", c -> list(c.node, "textureCoordinates").addAll(rows(c, 0, 4)));
        Engine.on("Mesh", "numVertices", c -> list(c.node, "vertices").size());
        Engine.on("Mesh", "numVertexNormals", c -> list(c.node, "vertexNormals").size());
        Engine.on("Mesh", "numTextureCoordinates", c -> list(c.node, "textureCoordinates").size());
        Engine.on("Mesh", "getVertices", c -> columns(list(c.node, "vertices"), c.args));
        Engine.on("Mesh", "getVertexNormals", c -> columns(list(c.node, "vertexNormals"), c.args));
        Engine.on("Mesh", "getTextureCoordinates", c -> columns(list(c.node, "textureCoordinates"), c.args));
        Engine.on("Mesh", "getVertexAt,getVertexNormalAt", c -> {
            Object v = at(c, list(c.node, c.op.equals("getVertexAt") ? "vertices" : "vertexNormals"), c.i(0));
            Engine.fill(c.arg(1), Geometries.point(row(v), true));
            return null;
        });
        Engine.on("Mesh", "getTextureCoordinateAt", c -> ((double[]) at(c, list(c.node, "textureCoordinates"), c.i(0))).clone());
        Engine.on("Mesh", "hasTextureCoordinatesU,hasTextureCoordinatesV,hasTextureCoordinatesW,hasTextureCoordinatesQ", c -> {
            int k = "UVWQ".indexOf(c.op.charAt(c.op.length() - 1));
            return list(c.node, "textureCoordinates").stream().anyMatch(t -> !Double.isNaN(((double[]) t)[k]));
        });
        // A part takes the first numVerts indices into the vertices, and as many into the normals
        // and texture coordinates when given; an index outside them refuses the part.
        Engine.on("Mesh", "addMeshPart", c -> {
            int n = c.i(0);
            int[] vertices = (int[]) c.arg(1), normals = (int[]) c.arg(2), textures = (int[]) c.arg(3);
            if (n < 1 || !indices(vertices, n, list(c.node, "vertices").size())
                || normals != null && !indices(normals, n, list(c.node, "vertexNormals").size())
                || textures != null && !indices(textures, n, list(c.node, "textureCoordinates").size()))
                return false;
            c.node.parts.add(new Node("MeshPart").set("vertexIndices", Arrays.copyOf(vertices, n))
                .set("vertexNormalIndices", normals == null ? null : Arrays.copyOf(normals, n))
                .set("textureCoordinateIndices", textures == null ? null : Arrays.copyOf(textures, n)).set("partType", c.i(4)));
            return true;
        });
        // The other mesh's parts index its vertices, normals and texture coordinates after these.
        Engine.act("Mesh", "appendMesh,appendMeshCopy", c -> {
            Node other = c.node(0).copy();
            for (String[] k : new String[][] {{"vertices", "vertexIndices"}, {"vertexNormals", "vertexNormalIndices"},
                {"textureCoordinates", "textureCoordinateIndices"}}) {
                int shift = list(c.node, k[0]).size();
                list(c.node, k[0]).addAll(list(other, k[0]));
                for (Object p : other.parts)
                    if (((Node) p).get(k[1]) != null)
                        ((Node) p).set(k[1], Arrays.stream((int[]) ((Node) p).get(k[1])).map(i -> i + shift).toArray());
            }
            c.node.parts.addAll(other.parts);
        });
        Engine.on("Mesh", "maxEdgeNumber", c -> c.node.parts.stream().mapToInt(p -> ((int[]) ((Node) p).get("vertexIndices")).length).max().orElse(0));
        Engine.on("Mesh", "getAsMultiSurface,getAsCompositeSurface", c -> collection(c.op.substring(5), meshFaces(c.node)));
        Engine.on("Mesh", "getPartIterator", c -> {
            Engine.attach(c.arg(0), Engine.iterator(c.node.parts).set("mesh", c.node));
            return null;
        });

        String parts = "MeshPartIterator";
        Engine.on(parts, "seek", c -> {
            c.node.set("position", c.i(0));
            return c.i(0) >= 0 && c.i(0) < c.node.parts.size();
        });
        Engine.act(parts, "reset", c -> c.node.set("position", -1));
        Engine.on(parts, "numVertices", c -> ((int[]) current(c).get("vertexIndices")).length);
        Engine.on(parts, "getVertexIndices,getVertexNormalIndices,getTextureCoordinateIndices", c -> {
            String key = Character.toLowerCase(c.op.charAt(3)) + c.op.substring(4);
            int[] idx = (int[]) current(c).get(key);
            if (idx != null)
                System.arraycopy(idx, 0, c.arg(0), 0, idx.length);
            return null;
        });
        Engine.on(parts, "hasVertexNormals", c -> current(c).get("vertexNormalIndices") != null);
        Engine.on(parts, "hasTextureCoords", c -> current(c).get("textureCoordinateIndices") != null);
        // A part has the mesh's appearance.
        Engine.on(parts, "getAppearanceReference", c -> {
            current(c);
            return c.node.node("mesh").get("frontAppearance");
        });
    }

    private static void registerSolids() {
        Engine.on("Box", "getLocalMinPointXYZ,getLocalMaxPointXYZ,getLocalMinPoint,getLocalMaxPoint", c -> {
            Engine.fill(c.arg(0), c.node.get(c.op.contains("Min") ? "min" : "max"));
            return null;
        });
        Engine.act("Box", "setLocalMinPointXYZ,setLocalMaxPointXYZ", c -> c.node.set(c.op.contains("Min") ? "min" : "max", point(c, 0)));
        Engine.on("Box", "getLocalLength,getLocalWidth,getLocalHeight", c -> {
            int k = List.of("getLocalLength", "getLocalWidth", "getLocalHeight").indexOf(c.op);
            return c.node.node("max").num("xyz".substring(k, k + 1)) - c.node.node("min").num("xyz".substring(k, k + 1));
        });
        Engine.on("Box", "getLocalSize,getCenterPointXYZ", c -> {
            double[] a = Geometries.xyz(c.node.node("min")), b = Geometries.xyz(c.node.node("max")), v = new double[3];
            for (int k = 0; k < 3; k++)
                v[k] = c.op.equals("getLocalSize") ? b[k] - a[k] : (a[k] + b[k]) / 2;
            Engine.fill(c.arg(0), Geometries.point(c.op.equals("getLocalSize") ? v : world(c.node, v), true));
            return null;
        });

        Engine.on("Extrusion", "getExtrusionVectorXYZ", c -> {
            Engine.fill(c.arg(0), Geometries.point((double[]) c.node.get("vector"), true));
            return null;
        });
        Engine.act("Extrusion", "setExtrusionVectorXYZ", c -> c.node.set("vector", new double[] {c.d(0), c.d(1), c.d(2)}));
        Engine.on("Extrusion", "getBaseAsFace", c -> c.node.get("base"));
        Engine.on("Extrusion", "getBaseAsFaceCopy", c -> c.node.node("base").copy());
        Engine.on("Extrusion", "getEndCapAsFaceCopy", c -> endCap(c.node));
        Engine.on("Box", "getAsExtrusion", c -> boxExtrusion(c.node));
        Engine.on("Box,Extrusion", "getAsBRepSolid,getAsBRepSolidCopy",
            c -> new Node("BRepSolid").set("outerSurface", collection("CompositeSurface", faces(c.node))));

        // A B-rep's surfaces: the outer one, then the inner ones.
        Engine.on("BRepSolid", "getIterator", c -> {
            List<Object> surfaces = new ArrayList<>(List.of(c.node.node("outerSurface")));
            surfaces.addAll(c.node.parts);
            return attachIterator(c, surfaces);
        });

        // The tree so far becomes the first operand of the new operation.
        Engine.act("CSGSolid", "addOperatorAndSolid", c -> {
            if (!isOperator(c.i(0)) || c.node(1) == null)
                throw Engine.fail(c, "A CSG operation needs an operator FME_CSG_* and a solid; given " + c.i(0), 1);
            Node left = c.node.values.containsKey("operator")
                ? collection("CSGSolid", c.node.parts).set("operator", c.node.get("operator")) : c.node.part(0);
            c.node.parts.clear();
            c.node.parts.addAll(List.of(left, c.node(1)));
            c.node.set("operator", c.i(0));
        });
        Engine.on("CSGSolid", "getPreorderIterator", c -> {
            List<Object> all = new ArrayList<>();
            preorder(c.node, all);
            Node it = Engine.iterator(all);
            it.kind = "CSGSolidIterator";
            return it;
        });
        Engine.act("CSGSolid", "getPrimitives", c -> {
            List<Object> all = new ArrayList<>();
            preorder(c.node, all);
            for (Object p : all)
                if (!((Node) p).kind.equals("CSGSolid"))
                    c.node(0).parts.add(((Node) p).copy());
        });
    }
}
