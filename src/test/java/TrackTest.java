/*
 * Drives a Track taken from a new GameScreen directly through reset, update, paintScene and its
 * fields, with no game loop. update's first argument is the distance travelled, and scrollX
 * follows it as a negative whole number of pixels. Each segment is 640 pixels wide. The tests
 * cover the segment types loaded, restoring items on pattern 4, pick-up scoring, the floor at
 * minScrollX, and the stage rising and falling around the step.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The stage as GameScreen builds it: reset, update, enterSegment and paintScene. */
public class TrackTest {
    private static Track track() throws Exception {
        // The emulator must be running before a GameScreen is built.
        Game.start();
        return (Track) Game.get(new GameScreen(), "track");
    }

    private static int[] types(Track t) {
        return new int[] {t.currentTopType, t.currentBottomType, t.currentExtraType,
                t.nextTopType, t.nextBottomType, t.nextExtraType};
    }

    @Test
    public void resetTakesTheTypesOfSegmentsZeroAndOne() throws Exception {
        Track track = track();
        // Read as current top, bottom, extra, then next top, bottom, extra; these are the types of
        // segments 0 and 1.
        int[] start = {0, 1, 0, 0, 0, 1};
        assertArrayEquals(start, types(track));
        track.update(6 * 640 + 10, 0); // on segment 6, before the stone of segment 7
        // The next bottom type 4 is segment 7's. reset must bring back segments 0 and 1 even after
        // the track has moved this far.
        assertArrayEquals(new int[] {0, 0, 0, 0, 4, 0}, types(track));
        track.reset();
        assertArrayEquals(start, types(track));
    }

    @Test
    public void patternFourShowsAgainEveryItemOutsideItsOwnSet() throws Exception {
        Track track = track();
        track.starCollected[16] = true; // the last star of pattern 3's arch is picked up
        track.trophyCollected[0] = true;
        // Ten updates without moving run both pick-up animations to their end, hiding the
        // collected star and trophy.
        for (int i = 0; i < 10; i++) {
            track.update(0, 0);
        }
        assertTrue(!track.starSprites[16].isVisible() && !track.trophySprites[0].isVisible());
        // Painting with 4 as the fourth argument shows every star 0 to 16 and trophy 0 again,
        // collected or not.
        track.paintScene(Image.createImage(176, 220).getGraphics(), 0, 0, 4, 0, track.verticalOffset);
        for (int i = 0; i < 17; i++) {
            assertTrue("star " + i, track.starSprites[i].isVisible());
        }
        assertTrue(track.trophySprites[0].isVisible());
    }

    @Test
    public void updateScrollsByTheWholePixelsTheDistanceGrewAndStopsAtMinScrollX() throws Exception {
        Track track = track();
        // 100.7 then 150.9 leave scrollX at -150. Only whole pixels count, so 150.9 is cut to 150,
        // not rounded to 151.
        track.update(100.7F, 0);
        track.update(150.9F, 0);
        assertEquals(-150, track.scrollX);
        track.update(46000, 0); // past the end in one step
        assertEquals(-46000, track.scrollX);
        assertEquals(7, track.currentBottomType); // segment 71, the end point
        // A larger distance still leaves scrollX at -46000, the floor that minScrollX sets; 46000
        // / 640 falls in segment 71.
        track.update(47000, 0);
        assertEquals(-46000, track.scrollX);
    }

    @Test
    public void pickUpsScoreOnlyOnceTheirAnimationHasRun() throws Exception {
        Track track = track();
        // Marking items collected starts their pick-up animations without any ride.
        track.starCollected[3] = true;
        track.trophyCollected[1] = true;
        // After four updates the star is on frame 4 and nothing has scored. The fifth update ends
        // the trophy's animation and adds 20.
        for (int i = 0; i < 4; i++) {
            track.update(0, 0);
        }
        assertEquals(0, track.score);
        assertEquals(4, track.starSprites[3].getFrame());
        track.update(0, 0);
        assertEquals(20, track.score);
        assertFalse(track.trophySprites[1].isVisible() || track.trophyHitboxes[1].isVisible());
        // Five more updates, ten in all, end the star's animation. The score reaches 30, the
        // sprite and hit box are hidden, and the frame goes back to 0.
        for (int i = 0; i < 5; i++) {
            track.update(0, 0);
        }
        assertEquals(30, track.score);
        assertFalse(track.starSprites[3].isVisible() || track.starHitboxes[3].isVisible());
        assertEquals(0, track.starSprites[3].getFrame());
    }

    @Test
    public void theStepRaisesTheTargetAndTheSegmentAfterItLowersTheStageAgain() throws Exception {
        Track track = track();
        int base = track.baseVerticalOffset;
        track.update(4 * 640, 0); // segment 4, the step next
        // From the start of segment 4 the coming step shows as slopeOffset -50.
        assertEquals(-50, track.slopeOffset);
        track.update(5 * 640, 0); // on the step
        // Entering segment 5 saves that -50, clears slopeOffset and sets the target 50 above base.
        assertEquals(-50, track.savedOffset);
        assertEquals(0, track.slopeOffset);
        assertEquals(base + 50, track.targetVerticalOffset);
        // At 4 per update, 20 updates lift the stage from base to base + 80.
        track.accelerating = true;
        for (int i = 0; i < 20; i++) {
            track.update(5 * 640, 0);
        }
        assertEquals(base + 80, track.verticalOffset);
        track.accelerating = false;
        track.decelerating = true;
        // The stage drops from base + 80 in eight steps of 4 to base + 48, the first value under
        // the target of base + 50, and stays there.
        for (int i = 0; i < 20; i++) {
            track.update(5 * 640, 0);
        }
        assertEquals(base + 48, track.verticalOffset); // sinks by 4 until below the target
        track.decelerating = false;
        // Segment 6 puts the target back at base. The stage sinks from base + 48 in thirteen steps
        // of 4 to base - 4, the first value below it.
        track.update(6 * 640, 0); // off the step
        for (int i = 0; i < 20; i++) {
            track.update(6 * 640, 0);
        }
        assertEquals(base, track.targetVerticalOffset);
        assertEquals(base - 4, track.verticalOffset);
    }
}
