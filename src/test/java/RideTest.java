/*
 * Holds the right arrow until the track enters segment 1. It then checks that the track's current
 * types come from segment 1 of the table and its next types from segment 2.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RideTest {
    @Test
    public void holdingTheRightArrowScrollsAndEachSegmentTakesItsTypesFromTheTable() throws Exception {
        GameScreen screen = Game.play();
        Track track = (Track) Game.get(screen, "track");
        TrackSegment[] table = (TrackSegment[]) Game.get(track, "segments");
        Game.ride(screen, false, () -> (Integer) Game.get(track, "segmentIndex") == 1);
        Thread.sleep(20); // enterSegment has set the types
        // Segments are 640 pixels wide, so being in segment 1 means scrollX has passed -640.
        assertTrue(track.scrollX <= -640);
        assertArrayEquals(new int[] {table[1].topType, table[1].bottomType, table[1].extraType,
                table[2].topType, table[2].bottomType, table[2].extraType},
                new int[] {track.currentTopType, track.currentBottomType, track.currentExtraType,
                track.nextTopType, track.nextBottomType, track.nextExtraType});
    }
}
