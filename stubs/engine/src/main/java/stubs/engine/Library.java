package stubs.engine;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the native engine stand-in: appearances, textures, the library and its iterator. An
 * appearance or a texture keeps what is set on it under its name (colors and 2D values as lists,
 * an appearance's mappers as mapper<number>). The library keeps its entries as parts, each an
 * Entry of reference, type (FMETypes.FME_LIB_*) and item, and numbers references from 1 on.
 */
final class Library {
    private static final String[] TYPES = {"Appearance", "Texture", "GeometryDefinition"};

    private Library() {
    }

    /** FMETypes.FME_LIB_* of the entry type that a method name ends in. */
    private static int type(String op) throws Exception {
        String name = op.endsWith("Copy") ? op.substring(0, op.length() - 4) : op;
        for (String t : TYPES)
            if (name.endsWith(t))
                return Solids.constant("FME_LIB_" + t.replaceAll("(?<=.)([A-Z])", "_$1").toUpperCase());
        throw new IllegalArgumentException(op);
    }

    /** The entry under the reference, of the type if one is given (else of any type). */
    private static Node entry(Call c, int ref, Integer type) {
        for (Object p : c.node.parts) {
            Node e = (Node) p;
            if ((Integer) e.get("reference") == ref && (type == null || e.get("type").equals(type)))
                return e;
        }
        return null;
    }

    private static Node typed(Call c) throws Exception {
        Node e = entry(c, c.i(0), type(c.op));
        if (e == null)
            throw Engine.fail(c, "The library has no " + c.op.replaceAll("^[a-z]+", "") + " under reference " + c.i(0), 1);
        return e;
    }

    private static Object required(Call c, String key, String what) {
        if (!c.node.values.containsKey(key))
            throw Engine.fail(c, "The " + c.kind.toLowerCase() + " has no " + what, 1);
        return c.node.get(key);
    }

    /** Fills an FMECoord2D from a value kept as a list of x and y. */
    private static Object fill2D(Object out, Object xy) {
        if (xy instanceof List) {
            Engine.setField(out, "x", ((List<?>) xy).get(0));
            Engine.setField(out, "y", ((List<?>) xy).get(1));
        }
        return null;
    }

    private static boolean all(Object xy, double v) {
        return !(xy instanceof List) || ((List<?>) xy).stream().allMatch(d -> (Double) d == v);
    }

    /** The inverse of a square matrix, by Gauss-Jordan elimination; null for none. */
    private static double[][] inverse(double[][] m) {
        if (m == null)
            return null;
        int n = m.length;
        double[][] a = new double[n][2 * n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(m[i], 0, a[i], 0, n);
            a[i][n + i] = 1;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int i = col + 1; i < n; i++)
                if (Math.abs(a[i][col]) > Math.abs(a[pivot][col]))
                    pivot = i;
            double[] t = a[col];
            a[col] = a[pivot];
            a[pivot] = t;
            double p = a[col][col];
            for (int j = 0; j < 2 * n; j++)
                a[col][j] /= p;
            for (int i = 0; i < n; i++) {
                double f = a[i][col];
                for (int j = 0; i != col && j < 2 * n; j++)
                    a[i][j] -= f * a[col][j];
            }
        }
        double[][] out = new double[n][];
        for (int i = 0; i < n; i++)
            out[i] = Arrays.copyOfRange(a[i], n, 2 * n);
        return out;
    }

    static void register() {
        Engine.on("GeometryTools", "createAppearance,createTexture", c -> new Node(c.op.substring(6)));

        Engine.on("Appearance", "getTextureReference", c -> required(c, "textureReference", "texture reference"));
        Engine.act("Appearance,Texture", "removeTextureReference,removeRasterReference",
            c -> c.node.values.remove(Character.toLowerCase(c.op.charAt(6)) + c.op.substring(7)));
        Engine.act("Appearance", "setMapperReference", c -> c.node.set("mapper" + c.i(0), c.i(1)));
        Engine.on("Appearance", "getMapperReference", c -> required(c, "mapper" + c.i(0), "mapper " + c.i(0)));
        Engine.act("Appearance", "removeMapperReference", c -> c.node.values.remove("mapper" + c.i(0)));

        Engine.on("Texture", "getCenter,getOffset,getScaling", c -> fill2D(c.arg(0), c.node.get(Character.toLowerCase(c.op.charAt(3)) + c.op.substring(4))));
        Engine.on("Texture", "clone", c -> c.node.copy());
        Engine.on("Texture", "setRasterReference", c -> {
            c.node.set("rasterReference", c.i(0));
            return true;
        });
        // Offset, shear, scaling and rotation away from their identity values, or a matrix
        // other than the identity, transform the texture.
        Engine.on("Texture", "hasNonIdentityTransform", c -> {
            double[][] m = (double[][]) c.node.get("transformationMatrix");
            for (int i = 0; m != null && i < m.length; i++)
                for (int j = 0; j < m[i].length; j++)
                    if (m[i][j] != (i == j ? 1 : 0))
                        return true;
            return c.node.num("rotation") != 0 || !all(c.node.get("offset"), 0) || !all(c.node.get("shear"), 0)
                || !all(c.node.get("scaling"), 1);
        });
        Solids.matrices("Texture");
        Engine.act("Texture", "getTransformationMatrixReverse",
            c -> Solids.fill(inverse((double[][]) c.node.get("transformationMatrix")), (double[][]) c.arg(0)));

        Engine.on("Library", "addAppearance,addTexture,addGeometryDefinition", c -> {
            if (c.node(0) == null)
                throw Engine.fail(c, c.op + " needs something to add", 1);
            int ref = (int) c.node.num("lastReference") + 1;
            c.node.set("lastReference", ref);
            c.node.parts.add(new Node("Entry").set("reference", ref).set("type", type(c.op)).set("item", c.node(0)));
            return ref;
        });
        Engine.on("Library", "hasEntry", c -> entry(c, c.i(0), null) != null);
        Engine.on("Library", "hasType", c -> {
            Node e = entry(c, c.i(0), null);
            return e == null ? -1 : e.get("type");
        });
        // A copy of an entry of another type, or of none, is no copy.
        Engine.on("Library", "getAppearanceCopy,getTextureCopy,getGeometryDefinitionCopy", c -> {
            Node e = entry(c, c.i(0), type(c.op));
            return e == null ? null : e.node("item").copy();
        });
        Engine.act("Library", "replaceAppearance,replaceTexture,replaceGeometryDefinition", c -> typed(c).set("item", c.node(1)));
        Engine.act("Library", "deleteAppearance,deleteTexture,deleteGeometryDefinition", c -> c.node.parts.remove(typed(c)));

        Engine.on("LibraryIterator", "getReference", c -> Solids.current(c).get("reference"));
        Engine.on("LibraryIterator", "type", c -> Solids.current(c).get("type"));
        Engine.on("LibraryIterator", "getAsAppearanceCopy,getAsTextureCopy", c -> {
            Node e = Solids.current(c);
            return e.get("type").equals(type(c.op)) ? e.node("item").copy() : null;
        });
    }
}
