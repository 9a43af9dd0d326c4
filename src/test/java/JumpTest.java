/*
 * Checks the stage's jump: one tap on the up arrow lifts it and it falls back near its base. A
 * ride that jumps at every hit box clears the cow without losing a life and lands on the raised
 * step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JumpTest {
    @Test
    public void upArrowRaisesTheStageWhichFallsBackAndAJumpClearsTheCowAndLandsOnTheStep() throws Exception {
        GameScreen screen = Game.play();
        Track track = (Track) Game.get(screen, "track");
        int base = track.baseVerticalOffset;
        Game.tap(screen, "leftButton");
        int[] top = {base};
        // top keeps the highest verticalOffset seen. The wait ends on the first poll where the
        // offset is below that peak, meaning the stage has started to fall.
        Game.until(() -> (top[0] = Math.max(top[0], track.verticalOffset)) > track.verticalOffset); // falling
        assertTrue(top[0] >= base + 76); // up by 4 an update, to base + 80
        Game.until(() -> !(Boolean) Game.get(screen, "decelerating"));
        // The stage sinks in steps of 4 until it passes base, so it comes to rest within 4 below
        // it.
        assertTrue(track.verticalOffset < base && track.verticalOffset >= base - 4);
        // segment 2 holds the cow, segment 5 is the raised step
        Game.ride(screen, true, () -> (Integer) Game.get(track, "segmentIndex") == 5
                && !(Boolean) Game.get(screen, "accelerating") && !(Boolean) Game.get(screen, "decelerating"));
        // Clearing the cow costs nothing, so all three lives remain.
        assertEquals(3, Game.get(screen, "livesRemaining"));
        // On the step the target sits 50 above base, and the stage has come down to within 4 of
        // it.
        assertEquals(base + 50, track.targetVerticalOffset);
        assertTrue(track.verticalOffset >= base + 46);
    }
}
