/*
 * Builds 3D surfaces and solids with the geometry tools and reads them back through their getters.
 * That covers faces, rectangle faces, triangle strips and fans, meshes, composite surfaces, boxes,
 * extrusions, BRep and CSG solids, and composite solids. Further tests check areas, normals and
 * conversions worked out from what was built, a box transformation matrix, the independence of
 * copies, and inputs that build nothing or throw. Corner points are read by turning a face into a
 * polygon and reading its boundary line. setUp gives each test a fresh session and tools, and
 * tearDown disposes the session.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** 3D geometry built with the geometry tools and read back through its getters. */
public class Geometry3DTest {
    private IFMESession session;
    private IFMEGeometryTools tools;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        tools = session.geometryTools();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    /**
     * Four corners at height z, listed counterclockwise and built with the right-hand rule.
     */
    private IFMEFace square(double size, double z) {
        return tools.createFaceXYZ(4, new double[] {0, size, size, 0}, new double[] {0, 0, size, size}, new double[] {z, z, z, z},
            FMETypes.FME_RIGHT_HAND_RULE);
    }

    private static void assertXYZ(double x, double y, double z, FMECoord3D c) {
        assertArrayEquals(new double[] {x, y, z}, new double[] {c.x, c.y, c.z}, 1e-9);
    }

    /** The boundary point i of a face, through its area. */
    private FMECoord3D corner(IFMEFace face, int i) throws Exception {
        IFMEPoint p = tools.createPoint();
        ((IFMELine) ((IFMEPolygon) face.getAsArea()).getBoundaryAsCurve()).getPointAt(i, p);
        return new FMECoord3D(p.getX(), p.getY(), p.getZ());
    }

    @Test
    public void surfacesAndSolidsReadBack() throws Exception {
        IFMEFace face = square(2, 5);
        assertXYZ(2, 2, 5, corner(face, 2));
        // A face keeps separate appearance references for the two boolean sides: 7 for true and 8
        // for false.
        face.setAppearanceReference(7, true);
        face.setAppearanceReference(8, false);
        assertEquals(7, face.getAppearanceReference(true));
        assertEquals(8, face.getAppearanceReference(false));

        // The rectangle runs from (0,0,1) to (3,4,1). Corner 1 of its face copy is (3,0,1), so the
        // boundary goes along x first.
        IFMERectangleFace rectangle = tools.createRectangleFaceXYZ(0, 0, 1, 3, 4, 1);
        assertXYZ(3, 4, 1, rectangle.getLocalSecondPointXYZ());
        assertXYZ(3, 0, 1, corner(rectangle.getAsFaceCopy(), 1));

        double[] xs = {0, 1, 0, 1, 2}, ys = {0, 0, 1, 1, 0}, zs = new double[5];
        // Five points give 3 strip triangles (points minus 2). Triangle 2 starts at point 2, which
        // is (0,1,0).
        IFMETriangleStrip strip = tools.createTriangleStripXYZ(0, xs, ys, zs);
        assertEquals(5, strip.numPoints());
        assertEquals(3, strip.numParts());
        assertXYZ(1, 1, 0, strip.getPointAtXYZ(3));
        assertXYZ(0, 1, 0, corner(strip.getAsFaceCopyAt(2), 0));
        // For the same points, fan triangle 2 starts at point 0, (0,0,0), and goes on to point 3,
        // (1,1,0).
        IFMETriangleFan fan = tools.createTriangleFanXYZ(0, xs, ys, zs);
        assertXYZ(0, 0, 0, corner(fan.getAsFaceCopyAt(2), 0));
        assertXYZ(1, 1, 0, corner(fan.getAsFaceCopyAt(2), 1));

        IFMEMesh mesh = tools.createMesh();
        // Only the first 4 of xs and ys are used. Vertex 3 gets z 3, so it reads back as (1,1,3).
        mesh.appendVertices(4, xs, ys, new double[] {0, 0, 0, 3});
        assertTrue(mesh.addMeshPart(3, new int[] {0, 1, 2}, null, null, 0));
        assertTrue(mesh.addMeshPart(3, new int[] {1, 3, 2}, null, null, 0));
        assertEquals(2, mesh.numParts());
        FMECoord3D vertex = new FMECoord3D();
        mesh.getVertexAt(3, vertex);
        assertXYZ(1, 1, 3, vertex);

        IFMECompositeSurface composite = tools.createCompositeSurface();
        composite.appendPart(face);
        composite.appendPart(strip);
        assertEquals(2, composite.numParts());
        assertTrue(composite.getPartAt(1) instanceof IFMETriangleStrip);

        // Length, width and height are the x, y and z spans of the two corners: 2, 4 and 6.
        IFMEBox box = tools.createBoxXYZ(0, 0, 0, 2, 4, 6);
        assertEquals(2, box.getLocalLength(), 0);
        assertEquals(4, box.getLocalWidth(), 0);
        assertEquals(6, box.getLocalHeight(), 0);
        FMECoord3D c = new FMECoord3D();
        box.getLocalMaxPointXYZ(c);
        assertXYZ(2, 4, 6, c);

        // The extrusion lifts the unit square by 3, so corner 2 of the end cap is (1,1,3).
        IFMEExtrusion extrusion = tools.createExtrusionByFace(square(1, 0), new double[] {0, 0, 3});
        extrusion.getExtrusionVectorXYZ(c);
        assertXYZ(0, 0, 3, c);
        assertXYZ(1, 1, 3, corner(extrusion.getEndCapAsFaceCopy(), 2));

        // The outer surface is the two-part composite. One inner surface is added next to it.
        IFMEBRepSolid brep = tools.createBRepSolidBySurface(composite);
        brep.addInnerSurface(square(1, 1));
        assertEquals(1, brep.numInnerSurfaces());
        assertEquals(2, ((IFMECompositeSurface) brep.getOuterSurface()).numParts());

        // Both operands come back as primitives, in operand order, so the extrusion is at index 1.
        IFMECSGSolid csg = tools.createCSGSolidBySolidsAndOperator(box, FMETypes.FME_CSG_DIFFERENCE, extrusion);
        IFMEMultiSolid primitives = tools.createMultiSolid();
        csg.getPrimitives(primitives);
        assertEquals(2, primitives.numParts());
        assertTrue(primitives.getPartAt(1) instanceof IFMEExtrusion);

        IFMECompositeSolid solids = tools.createCompositeSolid();
        solids.appendPart(tools.createBoxXYZ(0, 0, 0, 1, 1, 1));
        solids.appendPart(brep);
        assertTrue(solids.getPartAt(1) instanceof IFMEBRepSolid);
    }

    @Test
    public void measuresAndConversionsComeFromWhatWasBuilt() throws Exception {
        IFMEFace face = tools.createFaceXYZ(4, new double[] {0, 2, 2, 0}, new double[] {0, 0, 3, 3}, new double[] {1, 1, 1, 1},
            FMETypes.FME_RIGHT_HAND_RULE);
        // A 2 by 3 face has area 6. Its corners run counterclockwise under the right-hand rule, so
        // the normal is +z.
        assertEquals(6, face.getArea(), 1e-9);
        assertXYZ(0, 0, 1, face.getNormal());
        assertEquals(1, face.numParts());
        IFMERectangleFace rectangle = tools.createRectangleFaceXYZ(0, 0, 1, 2, 3, 1);
        assertEquals(6, rectangle.getArea(), 1e-9);
        assertEquals(1, rectangle.numParts());
        // Six points make 4 triangles of area 0.5 each, so the strip's area is 2.
        IFMETriangleStrip strip = tools.createTriangleStripXYZ(0, new double[] {0, 1, 0, 1, 0, 1}, new double[] {0, 0, 1, 1, 2, 2}, new double[6]);
        assertEquals(2, strip.getArea(), 1e-9);
        IFMECompositeSurface composite = tools.createCompositeSurface();
        composite.appendPart(rectangle);
        composite.appendPart(tools.createRectangleFaceXYZ(0, 0, 0, 4, 5, 0));
        composite.appendPart(strip);
        // The total is 6 (rectangle) + 20 (the 4 by 5 rectangle) + 2 (strip) = 28.
        assertEquals(28, composite.getArea(), 1e-9);

        // The new area is the triangle (0,0), (4,0), (0,4), whose area is 4*4/2 = 8.
        face.setArea(tools.createPolygonByCurve(tools.createLineXYZ(3, new double[] {0, 4, 0}, new double[] {0, 0, 4}, new double[3])), 1);
        assertEquals(8, face.getAsArea().getArea(), 1e-9);
        // Adding an inner boundary turns the face's area into a donut.
        face.addInnerBoundaryCurve(tools.createLineXYZ(3, new double[] {1, 2, 1}, new double[] {1, 1, 2}, new double[3]), 1);
        assertEquals(1, ((IFMEDonut) face.getAsArea()).numInnerBoundaries());

        // A face with one hole gives 2 wireframe curves. A box gives 6 curves and an outer surface
        // of 6 faces.
        assertEquals(2, face.getAsWireframe().numCurves());
        IFMEBox box = tools.createBoxXYZ(0, 0, 0, 1, 1, 2);
        assertEquals(6, box.getAsWireframe().numCurves());
        assertEquals(6, ((IFMECompositeSurface) box.getAsBRepSolid().getOuterSurface()).numParts());
        assertEquals(6, ((IFMECompositeSurface) box.getAsBRepSolidCopy().getOuterSurface()).numParts());
        FMECoord3D c = new FMECoord3D();
        // As an extrusion, the box's vector is its height, 2, along z.
        box.getAsExtrusion().getExtrusionVectorXYZ(c);
        assertXYZ(0, 0, 2, c);
        IFMEExtrusion extrusion = tools.createExtrusionByFace(square(1, 0), new double[] {0, 0, 2});
        assertEquals(6, ((IFMECompositeSurface) extrusion.getAsBRepSolid().getOuterSurface()).numParts());
        assertEquals(6, ((IFMECompositeSurface) extrusion.getAsBRepSolidCopy().getOuterSurface()).numParts());
        IFMEPoint min = tools.createPoint(), max = tools.createPoint();
        extrusion.bounds(min, max);
        assertEquals(2, max.getZ(), 0);

        IFMEMesh mesh = tools.createMesh();
        // Vertex 4, (2,0,3), supplies the largest x and z, and the other vertices supply y 1.
        mesh.appendVertices(5, new double[] {0, 1, 1, 0, 2}, new double[] {0, 0, 1, 1, 0}, new double[] {1, 1, 1, 1, 3});
        mesh.bounds(min, max);
        assertXYZ(2, 1, 3, new FMECoord3D(max.getX(), max.getY(), max.getZ()));
        assertTrue(mesh.is3D());
        IFMEMesh triangle = tools.createMesh();
        triangle.appendVertices(3, new double[] {0, 1, 0}, new double[] {0, 0, 1}, new double[3]);
        assertTrue(triangle.addMeshPart(3, new int[] {0, 1, 2}, null, null, 0));
        // Copying in the triangle adds its 3 vertices after the first 5 and shifts its part's
        // indices by 5, to {5,6,7}. It is the mesh's only part, so seek(0) finds it.
        mesh.appendMeshCopy(triangle);
        assertEquals(8, mesh.numVertices());
        IFMEMeshPartIterator parts = mesh.getPartIterator();
        assertTrue(parts.seek(0));
        int[] indices = new int[3];
        parts.getVertexIndices(indices);
        assertArrayEquals(new int[] {5, 6, 7}, indices);
        // appendMesh adds the triangle's 3 vertices again, for 11 in all, and the face iterator
        // then yields two faces.
        mesh.appendMesh(triangle);
        assertEquals(11, mesh.numVertices());
        IFMEFaceIterator faces = mesh.getFaceIterator();
        assertTrue(faces.next() && faces.next() && !faces.next());
        IFMEMeshPartIterator otherParts = mesh.getPartIterator();
        IFMEFaceIterator otherFaces = mesh.getFaceIterator();
        // Disposing the mesh sets all four open iterator handles to 0.
        mesh.dispose();
        assertEquals(0, ((FMEMeshPartIterator) parts).getNativeHandle() + ((FMEMeshPartIterator) otherParts).getNativeHandle()
            + ((FMEFaceIterator) faces).getNativeHandle() + ((FMEFaceIterator) otherFaces).getNativeHandle());

        IFMEMesh unit = tools.createMesh();
        unit.appendVertices(4, new double[] {0, 1, 1, 0}, new double[] {0, 0, 1, 1}, new double[] {2, 2, 2, 2});
        assertTrue(unit.addMeshPart(4, new int[] {0, 1, 2, 3}, null, null, 0));
        assertEquals(1, unit.getArea(), 1e-9);
        // Scaling by 2 with z factor 1 gives 0..2 in x and y at z 2. The offset of 10 in x then
        // gives 10..12.
        unit.scale(2, 2, 1);
        unit.offset(tools.createPointXYZ(10, 0, 0));
        unit.bounds(min, max);
        assertXYZ(10, 0, 2, new FMECoord3D(min.getX(), min.getY(), min.getZ()));
        assertXYZ(12, 2, 2, new FMECoord3D(max.getX(), max.getY(), max.getZ()));
    }

    @Test
    public void aBoxCentreFollowsItsMatrixAndCopiesStandApart() throws Exception {
        IFMEBox box = tools.createBoxXYZ(0, 0, 0, 2, 4, 6);
        // The first three rows are the identity and the last row is a translation of (10,0,0). The
        // local centre (1,2,3) therefore moves to (11,2,3), the local min point is unchanged, and
        // the bounds shift by 10 in x.
        box.setTransformationMatrix(new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}, {10, 0, 0}});
        FMECoord3D c = new FMECoord3D();
        box.getCenterPointXYZ(c);
        assertXYZ(11, 2, 3, c);
        box.getLocalMinPointXYZ(c);
        assertXYZ(0, 0, 0, c);
        IFMEPoint min = tools.createPoint(), max = tools.createPoint();
        box.bounds(min, max);
        assertXYZ(10, 0, 0, new FMECoord3D(min.getX(), min.getY(), min.getZ()));
        assertXYZ(12, 4, 6, new FMECoord3D(max.getX(), max.getY(), max.getZ()));

        // The copy is independent: shrinking the original's max point leaves the copy's length at
        // 2.
        IFMESolid copy = tools.createSolidCopy(box);
        assertTrue(copy instanceof IFMEBox);
        box.setLocalMaxPointXYZ(1, 1, 1);
        assertEquals(2, ((IFMEBox) copy).getLocalLength(), 0);
        IFMESurface rectangle = tools.createSurfaceCopy(tools.createRectangleFaceXYZ(0, 0, 0, 1, 1, 0));
        assertTrue(rectangle instanceof IFMERectangleFace);
        IFMEMesh mesh = tools.createMesh();
        mesh.appendVertex(1, 2, 3);
        assertEquals(1, tools.createMeshCopy(mesh).numVertices());
    }

    @Test
    public void wrongInputsBuildNothingOrThrow() throws Exception {
        // A face with only 2 points comes back null, and so does a CSG solid given operator 0.
        assertNull(tools.createFaceXYZ(2, new double[] {0, 1}, new double[] {0, 1}, new double[] {0, 0}, 0));
        assertNull(tools.createCSGSolidBySolidsAndOperator(tools.createBox(), 0, tools.createBox()));
        IFMECSGSolid csg = tools.createCSGSolid(tools.createBox());
        try {
            // An operator of 4 is rejected with an FMEException.
            csg.addOperatorAndSolid(4, tools.createBox());
            fail("an unknown CSG operator throws");
        } catch (Exception e) {
            assertTrue(e instanceof FMEException);
        }

        IFMEMesh mesh = tools.createMesh();
        mesh.appendVertices(3, new double[] {0, 1, 0}, new double[] {0, 0, 1}, new double[3]);
        // Index 3 is past the three vertices, so the part is refused. The part with a second index
        // array of {0,0,0} is refused too, and no part is added.
        assertFalse(mesh.addMeshPart(3, new int[] {0, 1, 3}, null, null, 0));
        assertFalse(mesh.addMeshPart(3, new int[] {0, 1, 2}, new int[] {0, 0, 0}, null, 0));
        assertEquals(0, mesh.numParts());

        IFMETriangleStrip strip = tools.createTriangleStrip();
        // One point makes no triangles, and reading index 1 past the end throws FMEException.
        strip.appendPointXYZ(0, 0, 0);
        assertEquals(0, strip.numParts());
        try {
            strip.getPointAtXYZ(1);
            fail("a point past the end throws");
        } catch (FMEException e) {
            // expected
        }
    }
}
