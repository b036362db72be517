/*
 * Checks that the iterators of composite and multi surfaces, solids, CSG trees and meshes yield
 * each added part once and in order. A proxy visitor records the kind of each part an iterator
 * yields, and walk collects those kinds. The same visitor shows that visiting a multi geometry as
 * a whole records its own kind. The last test also checks that destroying an iterator releases it.
 * setUp gives each test a fresh session and tools, and tearDown disposes the session.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The iterators of 3D geometry and the visitors see each added part once and in order. */
public class IteratorVisitorTest {
    private IFMESession session;
    private IFMEGeometryTools tools;
    /**
     * The visitor fills this list and walk clears it. It is shared across one test, so code
     * reading it outside walk only looks at its last entry.
     */
    private final List<String> visited = new ArrayList<>();
    /**
     * The proxy returns 1 for getVersion. For any other method it records the name minus its first
     * five characters ("visitFace" gives "Face") and returns null.
     */
    private final IFMEGeometryVisitor visitor = (IFMEGeometryVisitor) java.lang.reflect.Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {IFMEGeometryVisitor.class}, (proxy, method, args) -> {
            if (method.getName().equals("getVersion"))
                return 1;
            visited.add(method.getName().substring(5));
            return null;
        });

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        tools = session.geometryTools();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    /** The kinds the visitor sees, walking the iterator to its end. */
    private List<String> walk(BooleanSupplier next, Supplier<? extends IFMEGeometry> part) throws FMEException {
        // The list is cleared first and copied at the end, so later visits cannot change the list
        // that is returned.
        visited.clear();
        while (next.getAsBoolean())
            part.get().acceptGeometryVisitor(visitor);
        return new ArrayList<>(visited);
    }

    private IFMEFace square(double x) {
        // A unit square with its left edge at x, so the minimum x of a face shows which part it
        // came from.
        return tools.createFaceXYZ(4, new double[] {x, x + 1, x + 1, x}, new double[] {0, 0, 1, 1}, new double[4], 0);
    }

    @Test
    public void surfaceIteratorsWalkTheAddedParts() throws Exception {
        IFMECompositeSurface inner = tools.createCompositeSurface();
        inner.appendPart(tools.createTriangleFanXYZ(0, new double[] {30, 31, 30}, new double[] {0, 0, 1}, new double[3]));
        IFMECompositeSurface composite = tools.createCompositeSurface();
        composite.appendPart(square(0));
        composite.appendPart(tools.createRectangleFaceXYZ(10, 0, 0, 11, 1, 0));
        // Four strip points make 2 triangles, with left edges at 20 and 21.
        composite.appendPart(tools.createTriangleStripXYZ(0, new double[] {20, 21, 22, 23}, new double[] {0, 1, 0, 1}, new double[4]));
        composite.appendPart(inner);

        IFMESurfaceIterator parts = composite.getIterator();
        // The plain iterator yields top-level parts only, so the nested composite appears as one
        // CompositeSurface.
        assertEquals(List.of("Face", "RectangleFace", "TriangleStrip", "CompositeSurface"), walk(parts::next, parts::getPart));
        IFMESimpleSurfaceIterator simple = composite.getSimpleSurfaceIterator();
        // The simple-surface iterator goes into the nested composite and yields its fan instead.
        assertEquals(List.of("Face", "RectangleFace", "TriangleStrip", "TriangleFan"), walk(simple::next, simple::getPart));

        IFMEFaceIterator faces = composite.getFaceIterator();
        List<Double> left = new ArrayList<>();
        IFMEPoint min = tools.createPoint(), max = tools.createPoint();
        while (faces.next()) {
            faces.getPart().bounds(min, max);
            left.add(min.getX());
        }
        // The left edges are 0 (face), 10 (rectangle), 20 and 21 (strip triangles) and 30 (fan),
        // one face each.
        assertEquals(List.of(0.0, 10.0, 20.0, 21.0, 30.0), left);

        IFMEMultiSurface multi = tools.createMultiSurface();
        multi.appendPart(tools.createMesh());
        multi.appendPart(composite);
        IFMESurfaceIterator multiParts = multi.getIterator();
        assertEquals(List.of("Mesh", "CompositeSurface"), walk(multiParts::next, multiParts::getPart));
        multi.acceptGeometryVisitor(visitor);
        assertEquals("MultiSurface", visited.get(visited.size() - 1));
    }

    @Test
    public void solidIteratorsWalkTheAddedParts() throws Exception {
        IFMEBox box = tools.createBoxXYZ(0, 0, 0, 1, 1, 1);
        IFMEExtrusion extrusion = tools.createExtrusionByFace(square(0), new double[] {0, 0, 1});
        IFMEBRepSolid brep = tools.createBRepSolidBySurface(square(0));
        brep.addInnerSurface(tools.createCompositeSurface());
        IFMESurfaceIterator shells = brep.getIterator();
        // The BRep iterator yields the outer surface and then the inner one.
        assertEquals(List.of("Face", "CompositeSurface"), walk(shells::next, shells::getPart));

        IFMECompositeSolid composite = tools.createCompositeSolid();
        for (IFMESimpleSolid s : new IFMESimpleSolid[] {box, extrusion, brep})
            composite.appendPart(s);
        IFMESimpleSolidIterator simple = composite.getIterator();
        assertEquals(List.of("Box", "Extrusion", "BRepSolid"), walk(simple::next, simple::getPart));

        IFMECSGSolid csg = tools.createCSGSolidBySolidsAndOperator(tools.createBox(), FMETypes.FME_CSG_UNION, tools.createBox());
        csg.addOperatorAndSolid(FMETypes.FME_CSG_DIFFERENCE, tools.createExtrusionCopy(extrusion));
        IFMECSGSolidIterator tree = csg.getPreorderIterator();
        // Two CSGSolid entries come before the three leaves, so adding an operator puts a new CSG
        // node above the existing union. Its leaves follow in operand order.
        assertEquals(List.of("CSGSolid", "CSGSolid", "Box", "Box", "Extrusion"), walk(tree::next, tree::getPart));

        IFMEMultiSolid multi = tools.createMultiSolid();
        multi.appendPart(csg);
        multi.appendPart(composite);
        IFMESolidIterator solids = multi.getIterator();
        assertEquals(List.of("CSGSolid", "CompositeSolid"), walk(solids::next, solids::getPart));
        multi.acceptGeometryVisitor(visitor);
        assertEquals("MultiSolid", visited.get(visited.size() - 1));
    }

    @Test
    public void meshPartsAreWalkedInOrderAndIteratorsAreReleased() throws Exception {
        IFMEMesh mesh = tools.createMesh();
        mesh.appendVertices(4, new double[] {0, 1, 1, 0}, new double[] {0, 0, 1, 1}, new double[4]);
        mesh.addMeshPart(3, new int[] {0, 1, 2}, null, null, 0);
        mesh.addMeshPart(4, new int[] {3, 2, 1, 0}, null, null, 0);
        mesh.setAppearanceReference(6, true);
        IFMEMeshPartIterator parts = mesh.getPartIterator();
        List<Integer> counts = new ArrayList<>();
        // Parts come back in the order they were added: 3 vertices, then 4.
        while (parts.next())
            counts.add(parts.numVertices());
        assertEquals(List.of(3, 4), counts);
        assertTrue(parts.seek(1));
        int[] indices = new int[4];
        parts.getVertexIndices(indices);
        assertArrayEquals(new int[] {3, 2, 1, 0}, indices);
        assertFalse(parts.hasVertexNormals());
        // The reference set on the mesh for the true side is what the part iterator reports.
        assertEquals(6, parts.getAppearanceReference());
        // reset goes back to the beginning, so the next call yields the first part again.
        parts.reset();
        assertTrue(parts.next());
        assertEquals(3, parts.numVertices());

        mesh.destroyPartIterator(parts);
        try {
            // After destroyPartIterator, next throws NullPointerException.
            parts.next();
            fail("a destroyed iterator is released");
        } catch (NullPointerException e) {
            // expected
        }
        IFMEFaceIterator faces = mesh.getFaceIterator();
        assertEquals(List.of("Face", "Face"), walk(faces::next, faces::getPart));
        IFMECSGSolid csg = tools.createCSGSolid(tools.createBox());
        IFMECSGSolidIterator tree = csg.getPreorderIterator();
        // A destroyed CSG iterator answers next with false instead of throwing.
        csg.destroyIterator(tree);
        assertFalse(tree.next());
    }
}
