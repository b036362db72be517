/*
 * JUnit 4 tests that set values on appearances, textures, faces and multi-surfaces made by a
 * session's geometry tools, then check that the values read back. setUp makes a fresh session for
 * each test and tearDown disposes it, so no state carries between tests. The first test covers
 * round trips, texture cloning and the reverse transformation matrix. The second covers removal,
 * where reading a removed reference is expected to throw FMEException.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Appearances and textures give back what is set on them; surfaces keep their references. */
public class AppearanceTest {
    private IFMESession session;
    private IFMEGeometryTools tools;

    /**
     * Runs before each test, so every test gets its own session and tools.
     */
    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        tools = session.geometryTools();
    }

    /**
     * Runs after each test, even a failing one, to release the session.
     */
    @After
    public void tearDown() {
        session.dispose();
    }

    @Test
    public void propertiesSetComeBack() throws Exception {
        IFMEAppearance appearance = tools.createAppearance();
        appearance.setName("glass");
        appearance.setAlpha(0.25);
        appearance.setShininess(0.8);
        appearance.setColorDiffuse(0.1, 0.2, 0.3);
        appearance.setTextureReference(4);
        // The first argument is the key and the second the value: getMapperReference(1) must then
        // give 9.
        appearance.setMapperReference(1, 9);
        assertEquals("glass", appearance.getName());
        // A delta of 0 demands exact equality, which holds because the value is stored and read
        // back without arithmetic.
        assertEquals(0.25, appearance.getAlpha(), 0);
        assertEquals(0.8, appearance.getShininess(), 0);
        // The same rgb buffer is reused below for the border colour, where it is overwritten.
        double[] rgb = new double[3];
        appearance.getColorDiffuse(rgb);
        assertArrayEquals(new double[] {0.1, 0.2, 0.3}, rgb, 0);
        assertEquals(4, appearance.getTextureReference());
        assertEquals(9, appearance.getMapperReference(1));

        IFMETexture texture = tools.createTexture();
        // A new texture starts with an identity transform; after the scaling and rotation below,
        // hasNonIdentityTransform must become true.
        assertFalse(texture.hasNonIdentityTransform());
        texture.setScaling(2, 3);
        texture.setRotation(45);
        texture.setTextureWrap(FMETypes.FME_TEXTURE_CLAMP_BOTH);
        texture.setBorderColor(1, 0, 0);
        texture.setRasterReference(5);
        FMECoord2D scaling = new FMECoord2D();
        texture.getScaling(scaling);
        // Only the y factor is checked: setScaling(2, 3) must give back 3.
        assertEquals(3, scaling.y, 0);
        assertEquals(FMETypes.FME_TEXTURE_CLAMP_BOTH, texture.getTextureWrap());
        texture.getBorderColor(rgb);
        assertArrayEquals(new double[] {1, 0, 0}, rgb, 0);
        assertEquals(5, texture.getRasterReference());
        assertTrue(texture.hasNonIdentityTransform());
        // After the original's rotation is reset to 0, the clone must still report 45, so the
        // clone does not share state with the original.
        IFMETexture clone = texture.cloneTexture();
        texture.setRotation(0);
        assertEquals(45, clone.getRotation(), 0);
        // The matrix is diagonal (2, 4, 1), so its reverse is diagonal (1/2, 1/4, 1) = (0.5, 0.25,
        // 1). The comparison is within 1e-12, and one off-diagonal cell must stay 0.
        texture.setTransformationMatrix(new double[][] {{2, 0, 0}, {0, 4, 0}, {0, 0, 1}});
        double[][] reverse = new double[3][3];
        texture.getTransformationMatrixReverse(reverse);
        assertArrayEquals(new double[] {0.5, 0.25, 1}, new double[] {reverse[0][0], reverse[1][1], reverse[2][2]}, 1e-12);
        assertEquals(0, reverse[0][1], 0);

        // Three points (0,0,0), (1,0,0) and (0,1,0); the z array is all zeros because a new
        // double[3] is zero-filled.
        IFMEFace face = tools.createFaceXYZ(3, new double[] {0, 1, 0}, new double[] {0, 0, 1}, new double[3], 0);
        // The boolean picks one of two appearance slots, so 3 and 4 are stored side by side and
        // read back separately.
        face.setAppearanceReference(3, true);
        face.setAppearanceReference(4, false);
        assertEquals(3, face.getAppearanceReference(true));
        assertEquals(4, face.getAppearanceReference(false));
    }

    @Test
    public void removedReferencesAreGone() throws Exception {
        IFMEAppearance appearance = tools.createAppearance();
        appearance.setTextureReference(4);
        appearance.removeTextureReference();
        // fail is reached only if getTextureReference returns normally; the expected FMEException
        // skips it.
        try {
            appearance.getTextureReference();
            fail("a removed texture reference throws");
        } catch (FMEException e) {
            // expected
        }
        appearance.setMapperReference(1, 9);
        appearance.removeMapperReference(1);
        try {
            appearance.getMapperReference(1);
            fail("a removed mapper reference throws");
        } catch (FMEException e) {
            // expected
        }

        // Removing the true slot must leave the false slot's 4 intact while reads of the true slot
        // throw.
        IFMEMultiSurface surfaces = tools.createMultiSurface();
        surfaces.setAppearanceReference(3, true);
        surfaces.setAppearanceReference(4, false);
        surfaces.removeAppearanceReference(true);
        assertEquals(4, surfaces.getAppearanceReference(false));
        try {
            surfaces.getAppearanceReference(true);
            fail("a removed appearance reference throws");
        } catch (FMEException e) {
            // expected
        }
        IFMEFace face = tools.createFaceXYZ(3, new double[] {0, 1, 0}, new double[] {0, 0, 1}, new double[3], 0);
        face.setAppearanceReference(3, true);
        // deleteSide(true) must remove the side that setAppearanceReference(3, true) gave the
        // face.
        face.deleteSide(true);
        assertFalse(face.sideExists(true));
    }
}
