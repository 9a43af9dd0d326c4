/*
 * Steps a PlayerController taken from a new GameScreen through updateState by hand, with no game
 * loop. It checks the pedalling and coasting speeds and the frame counts of the crash and win
 * animations. Every test starts from player(), which has requested pedalling and already run two
 * updates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The cycle as GameScreen builds it, stepped through updateState. */
public class PlayerControllerTest {
    private static PlayerController player() throws Exception {
        Game.start();
        PlayerController player = (PlayerController) Game.get(new GameScreen(), "player");
        player.startRequested = true; // pedalling
        player.updateState();
        player.updateState();
        return player;
    }

    @Test
    public void pedallingSpeedsUpToMaxTravelAndTheCycleCoastsAtTheLowerLimitOnceReleased() throws Exception {
        PlayerController player = player();
        for (int i = 0; i < 200; i++) {
            player.updateState();
        }
        // After 200 updates travelPosition has reached its ceiling of 800.
        assertEquals(800F, (Float) Game.get(player, "travelPosition"), 0);
        float x = player.positionX;
        player.updateState();
        // At the ceiling one update moves positionX by (800 + 800 × 0.033) × 0.033 = 826.4 × 0.033
        // ≈ 27.27.
        assertEquals(x + (800 + 800 * 0.033F) * 0.033F, player.positionX, 0.01);
        player.startRequested = false;
        for (int i = 0; i < 70; i++) {
            player.updateState();
        }
        // Seventy updates after release the controller is in motionState 3, with travel between
        // 545 and 550.
        assertEquals(3, Game.get(player, "motionState"));
        float coasting = (Float) Game.get(player, "travelPosition");
        assertTrue(coasting <= 550 && coasting > 545);
        x = player.positionX;
        player.updateState();
        // While coasting, positionX grows by travel × 0.033 alone, with no added term.
        assertEquals(x + coasting * 0.033F, player.positionX, 0.01);
    }

    @Test
    public void aCrashStopsTheCycleAndFinishesAfterNineFramesOfFiveUpdates() throws Exception {
        PlayerController player = player();
        // The next update switches to the crash sprite.
        player.gameOver = true;
        player.updateState();
        assertSame(player.crashSprite, player.currentSprite);
        float x = player.positionX;
        int updates = 0;
        while (!player.finished) {
            player.updateState();
            updates++;
        }
        // Nine frames of five updates each make 45. positionX never moves during the crash, and
        // the idle sprite comes back at the end.
        assertEquals(45, updates);
        assertEquals(x, player.positionX, 0);
        assertSame(player.idleSprite, player.currentSprite);
    }

    @Test
    public void theWinPlaysTenFramesOfFiveUpdatesBeforeWinDone() throws Exception {
        PlayerController player = player();
        player.winRequested = true;
        player.updateState();
        assertSame(player.winSprite, player.currentSprite);
        int updates = 0;
        while (!player.winDone) {
            player.updateState();
            updates++;
        }
        // Ten frames of five updates make 50, ending on frame 9, the last of the ten.
        assertEquals(50, updates);
        assertEquals(9, player.winSprite.getFrame());
    }
}
