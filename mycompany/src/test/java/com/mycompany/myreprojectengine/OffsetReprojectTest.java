/*
 * Reads the sample and passes each feature through the engine that OffsetReprojectEngineManager
 * builds from the systems after -reproject, then inspects site 2, the point 1 2 3. A run without
 * -reproject is the baseline for features left unchanged.
 */
package com.mycompany.myreprojectengine;

import static com.mycompany.myformat.ReadersTest.FIXED;
import static com.mycompany.myformat.ReadersTest.SAMPLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mycompany.Host;

import java.util.List;

import org.junit.Test;

/** The offset reprojection engine, run by the host stand-in on each feature a reader gives. */
public class OffsetReprojectTest {
    private static final String MANAGER = OffsetReprojectEngineManager.class.getName();
    private static final String MAPPING = "data/lv03.mapping";
    private static final String LV03 = "CH1903.LV03", LV95 = "CH1903Plus.LV95";

    /**
     * Throws so that a lost feature is not mistaken for a wrong coordinate.
     */
    private static String site(List<String> lines) {
        for (String line : lines)
            if (line.startsWith("feature sites: id=\"2\""))
                return line;
        throw new AssertionError("no site 2");
    }

    @Test
    public void movesFromLv03ToLv95AndBack() throws Exception {
        String there = site(Host.run(FIXED, SAMPLE, "-mapping", MAPPING, "-reproject", MANAGER, LV03, LV95));
        assertTrue(Host.printed.contains("INFORM: " + OffsetReprojectUtil.kMsgReprojManCreated));
        // LV03 to LV95 adds the offsets, 1 + 2000000 and 2 + 1000000; z stays 3 since the engine
        // offsets z by 0.
        assertTrue(there, there.endsWith("; coordinate system CH1903Plus.LV95; Point (geometry type 1): 2000001.0 1000002.0 3.0"));

        String back = site(Host.run(FIXED, SAMPLE, "-mapping", MAPPING, "-reproject", MANAGER, LV95, LV03));
        // Each run reads the sample afresh, so the way back subtracts from 1 2, not from the moved
        // point: 1 - 2000000 = -1999999.
        assertTrue(back, back.endsWith("; coordinate system CH1903.LV03; Point (geometry type 1): -1999999.0 -999998.0 3.0"));
    }

    @Test
    public void aWrongParameterCountOrPairLeavesFeaturesUnchanged() throws Exception {
        String unchanged = site(Host.run(FIXED, SAMPLE, "-mapping", MAPPING));
        // With one parameter createEngine logs the count error and returns null, and the feature
        // comes out as in the baseline.
        assertEquals(unchanged, site(Host.run(FIXED, SAMPLE, "-mapping", MAPPING, "-reproject", MANAGER, LV03)));
        assertTrue(Host.printed.contains("ERROR: " + OffsetReprojectUtil.kMsgParmsErr));
        // Not the LV03/LV95 pair: the engine's direction stays 0 and reproject returns before
        // touching the feature.
        assertEquals(unchanged, site(Host.run(FIXED, SAMPLE, "-mapping", MAPPING, "-reproject", MANAGER, LV03, "LL84")));
        assertTrue(Host.printed.contains("ERROR: " + OffsetReprojectUtil.kMsgInvalidEngine));
        // That early return also skips the system check; these 20 characters come before any
        // system name, as the warning below shows.
        assertFalse(Host.printed.contains(OffsetReprojectUtil.kMsgSourceCSNoMatch.substring(0, 20)));
    }

    @Test
    public void aFeatureInAnotherSystemIsMovedFromTheSelectedOne() throws Exception {
        // Without -mapping the feature keeps LL84, which differs from the selected source, so the
        // warning is logged but the offsets are still applied.
        String moved = site(Host.run(FIXED, SAMPLE, "-reproject", MANAGER, LV03, LV95));
        assertTrue(Host.printed.contains("WARN: The selected source coordinate system CH1903.LV03 does not match the actual "
            + "source coordinate system LL84, the selected source coordinate system CH1903.LV03 will be used."));
        assertTrue(moved, moved.endsWith("; coordinate system CH1903Plus.LV95; Point (geometry type 1): 2000001.0 1000002.0 3.0"));
    }
}
