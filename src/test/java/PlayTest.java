/*
 * Taps Play on the main menu and follows the way to a running game. The menu raises its loading
 * flag first. Then a GameScreen becomes current, with running set and exactly one game loop alive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    @Test
    public void playByTouchShowsPleaseWaitThenTheRunningGame() throws Exception {
        Game.start();
        GameCanvas menu = CycleBoy.gameCanvas;
        Game.tap(menu, (Integer) Game.get(menu, "playX") + 2, (Integer) Game.get(menu, "playY") + 2);
        Game.until(() -> (Boolean) Game.get(menu, "loading")); // "Please Wait,..."
        Game.until(() -> CycleBoy.display.getCurrent() instanceof GameScreen);
        assertTrue((Boolean) Game.get(CycleBoy.display.getCurrent(), "running"));
        assertEquals(1, Game.loops());
    }
}
