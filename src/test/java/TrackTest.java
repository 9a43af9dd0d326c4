import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The stage as GameScreen builds it: reset, update, enterSegment and paintScene. */
public class TrackTest {
    private static Track track() throws Exception {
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
        int[] start = {0, 1, 0, 0, 0, 1};
        assertArrayEquals(start, types(track));
        track.update(6 * 640 + 10, 0); // on segment 6, before the stone of segment 7
        assertArrayEquals(new int[] {0, 0, 0, 0, 4, 0}, types(track));
        track.reset();
        assertArrayEquals(start, types(track));
    }

    @Test
    public void patternFourShowsAgainEveryItemOutsideItsOwnSet() throws Exception {
        Track track = track();
        track.passengerActive[16] = true; // the last star of pattern 3's arch is picked up
        track.doorActive[0] = true;
        for (int i = 0; i < 10; i++) {
            track.update(0, 0);
        }
        assertTrue(!track.passengerSprites[16].isVisible() && !track.doorSprites[0].isVisible());
        track.paintScene(Image.createImage(176, 220).getGraphics(), 0, 0, 4, 0, track.verticalOffset);
        for (int i = 0; i < 17; i++) {
            assertTrue("star " + i, track.passengerSprites[i].isVisible());
        }
        assertTrue(track.doorSprites[0].isVisible());
    }
}
