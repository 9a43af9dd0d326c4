/*
 * Moves the stage near the end of the track and rides on to the finish. Scrolling stops at
 * minScrollX and the cycle shows its win sprite. Once the win animation is done and the OK sprite
 * is drawn, tapping it returns to the main menu.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class FinishTest {
    @Test
    public void theEndOfTheTrackPlaysTheWinAndCongratulationsWhoseOkLeadsToTheMenu() throws Exception {
        GameScreen screen = Game.play();
        Track track = (Track) Game.get(screen, "track");
        PlayerController player = (PlayerController) Game.get(screen, "player");
        Game.until(() -> { // the stage set two segments before its end
            // The position is rewritten on every poll until the track's own update has entered
            // segment 69 from there.
            track.scrollX = track.minScrollX + 2 * track.segmentWidth;
            return (Integer) Game.get(track, "segmentIndex") == 69;
        });
        Game.ride(screen, false, () -> player.currentSprite == player.winSprite);
        assertTrue(track.scrollX <= track.minScrollX);
        Sprite ok = (Sprite) Game.get(screen, "continueSprite");
        Game.until(() -> player.winDone && (Boolean) Game.get(screen, "waiting") && ok.getY() > 0);
        Game.tap(screen, ok.getX() + 2, ok.getY() + 2);
        Game.start();
    }
}
