/*
 * Tests the session's library, which keeps appearances, textures and geometry definitions under
 * integer references. Each test fills it through the geometry tools of the session that setUp
 * creates, and tearDown disposes that session. The first test traces add, type lookup, copy,
 * replace, delete and iteration order. The second checks what a wrong or missing reference gives:
 * a null copy, -1, or an FMEException.
 */
package COM.elrolix.fmeobjects;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The library finds its entries by reference, and its iterator walks them. */
public class LibraryTest {
    /**
     * setUp makes a new session for each test, and tools and library both come from it. tearDown
     * disposes it.
     */
    private IFMESession session;
    private IFMEGeometryTools tools;
    private IFMELibrary library;

    @Before
    public void setUp() throws Exception {
        session = FMEObjects.createSession();
        tools = session.geometryTools();
        library = session.getLibrary();
    }

    @After
    public void tearDown() {
        session.dispose();
    }

    /**
     * Builds a named appearance. The name is what later copies are checked against.
     */
    private IFMEAppearance appearance(String name) {
        IFMEAppearance a = tools.createAppearance();
        a.setName(name);
        return a;
    }

    @Test
    public void entriesAreFoundByTheirReferences() throws Exception {
        IFMETexture texture = tools.createTexture();
        texture.setRotation(30);
        int a = library.addAppearance(appearance("brick"));
        int t = library.addTexture(texture);
        int g = library.addGeometryDefinition(tools.createBoxXYZ(0, 0, 0, 1, 2, 3));
        assertEquals(FMETypes.FME_LIB_APPEARANCE, library.hasType(a));
        assertEquals(FMETypes.FME_LIB_TEXTURE, library.hasType(t));
        assertEquals(FMETypes.FME_LIB_GEOMETRY_DEFINITION, library.hasType(g));
        // getAppearanceCopy hands out a copy. Renaming the copy leaves the stored entry named
        // brick, as the second lookup shows.
        IFMEAppearance copy = library.getAppearanceCopy(a);
        assertEquals("brick", copy.getName());
        copy.setName("changed");
        assertEquals("brick", library.getAppearanceCopy(a).getName());
        assertEquals(30, library.getTextureCopy(t).getRotation(), 0);
        // The box's local height reads back as 3 from the corners given to createBoxXYZ, which
        // shows the stored definition kept its shape.
        assertEquals(3, ((IFMEBox) library.getGeometryDefinitionCopy(g)).getLocalHeight(), 0);

        library.replaceAppearance(a, appearance("stone"));
        assertEquals("stone", library.getAppearanceCopy(a).getName());
        // With the texture deleted, the iterator below meets only the appearance and the geometry
        // definition, in the order they were added.
        library.deleteTexture(t);
        assertFalse(library.hasEntry(t));
        assertTrue(library.hasEntry(g));

        // The iterator starts before the first entry. next() moves to the next entry and returns
        // false past the last one.
        IFMELibraryIterator it = library.getIterator();
        List<Integer> refs = new ArrayList<>(), types = new ArrayList<>();
        while (it.next()) {
            refs.add(it.getReference());
            types.add(it.type());
        }
        assertEquals(List.of(a, g), refs);
        assertEquals(List.of(FMETypes.FME_LIB_APPEARANCE, FMETypes.FME_LIB_GEOMETRY_DEFINITION), types);
        it.dispose();
    }

    @Test
    public void entriesOfAnotherTypeOrNoneAreNotFound() throws Exception {
        int a = library.addAppearance(appearance("brick"));
        // A reference of another type gives a null copy rather than an exception. Replacing or
        // deleting under a wrong or missing reference throws.
        assertNull(library.getTextureCopy(a));
        // hasType answers -1 for a reference that has no entry.
        assertEquals(-1, library.hasType(a + 1));
        try {
            library.replaceTexture(a, tools.createTexture());
            fail("replacing an appearance as a texture throws");
        } catch (FMEException e) {
            // expected
        }
        try {
            library.deleteGeometryDefinition(a + 1);
            fail("deleting a missing entry throws");
        } catch (Exception e) {
            assertTrue(e instanceof FMEException);
        }

        // The iterator's typed copy getters follow the same rule: asking for the wrong type gives
        // null.
        IFMELibraryIterator it = library.getIterator();
        assertTrue(it.next());
        assertNull(it.getAsTextureCopy());
        assertEquals("brick", it.getAsAppearanceCopy().getName());
        assertFalse(it.next());
    }
}
