/*
 * Rides without jumping, so every ride ends on the cow. The first two crashes each take a life and
 * send the stage back to segment 0. The third ends the game, and tapping its OK sprite returns to
 * the main menu with no game loop left.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class CrashTest {
    @Test
    public void eachCrashCostsALifeAndRestartsTheStageUntilGameOverWhoseOkLeadsToTheMenu() throws Exception {
        GameScreen screen = Game.play();
        Track track = (Track) Game.get(screen, "track");
        PlayerController player = (PlayerController) Game.get(screen, "player");
        for (int lives = 2; lives > 0; lives--) {
            Game.ride(screen, false, () -> player.currentSprite == player.crashSprite); // the cow's hit box
            // The cow is in segment 2, so the crash comes after scrollX has passed -640.
            assertTrue(track.scrollX < -640);
            int left = lives;
            Game.until(() -> (Integer) Game.get(screen, "livesRemaining") == left);
            assertTrue(track.scrollX > -640);
        }
        Game.ride(screen, false, () -> (Boolean) Game.get(screen, "gameOver"));
        Sprite ok = (Sprite) Game.get(screen, "continueSprite");
        Game.until(() -> (Boolean) Game.get(screen, "waiting") && ok.getY() > 0);
        Game.tap(screen, ok.getX() + 2, ok.getY() + 2);
        Game.start();
        Game.until(() -> Game.loops() == 0);
    }
}
