/*
 * Rides with jumps and checks scoring. A star adds 10 and a trophy 20, but only once its pick-up
 * animation has run. The header then draws one digit cell per digit of the score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PickUpTest {
    @Test
    public void starsAdd10AndTheTrophy20OnceTheirAnimationHasRunAndTheHeaderShowsTheScore() throws Exception {
        GameScreen screen = Game.play();
        Track track = (Track) Game.get(screen, "track");
        Game.ride(screen, true, () -> track.starCollected[0]); // segment 1: three stars
        // The first star is caught but its animation hasn't run yet, so nothing is added.
        assertEquals(0, track.score);
        Game.ride(screen, true, () -> (Integer) Game.get(track, "segmentIndex") == 2);
        // By segment 2 all three stars of segment 1 have scored: 3 × 10 = 30.
        assertEquals(30, track.score);
        Game.ride(screen, true, () -> (Integer) Game.get(track, "segmentIndex") == 9); // stars 17 to 22, trophy 1
        int before = track.score;
        Game.ride(screen, true, () -> (Integer) Game.get(track, "segmentIndex") == 10
                && !track.starCollected[22] && !track.trophyCollected[1]); // segments 10 and 11 hold no items
        int stars = 0;
        // A jump may miss stars, so each hidden star sprite is counted as caught.
        for (int i = 17; i < 23; i++) {
            stars += track.starSprites[i].isVisible() ? 0 : 1;
        }
        assertFalse(track.trophySprites[1].isVisible());
        // For example, if all six stars are caught, the score rises by 60 + 20 = 80.
        assertEquals(before + 10 * stars + 20, track.score);

        Image shown = Image.createImage(CycleBoy.screenWidth, CycleBoy.screenHeight);
        screen.paint(shown.getGraphics());
        int x = (Integer) Game.get(screen, "scoreStartX");
        int y = (Integer) Game.get(screen, "scoreY") + 1;
        int width = (Integer) Game.get(screen, "digitWidth");
        int digit = Game.pixel((Image) Game.get(screen, "numberImage"), 1, 1);
        int digits = String.valueOf(track.score).length();
        // Reads the same spot in each digit cell. Every cell before the last digit's end matches
        // the number image's pixel, and the cell just past it doesn't. A score of 80 fills cells 0
        // and 1 but not 2.
        for (int i = 0; i <= digits; i++) {
            assertEquals("digit " + i, i < digits, Game.pixel(shown, x + i * width + 1, y) == digit);
        }
    }
}
