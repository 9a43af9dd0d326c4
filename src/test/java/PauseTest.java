import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {
    @Test
    public void pauseLeadsBackToTheMenuAndStopsTheLoop() throws Exception {
        GameScreen screen = Game.play();
        Game.until(() -> Game.loops() == 1);
        Game.tap(screen, 1, 1); // the header, where the OK of Game Over sits until it is drawn
        assertTrue((Boolean) Game.get(screen, "running"));
        Game.tap(screen, "pause");
        Game.start(); // the main menu
        Game.until(() -> Game.loops() == 0);
    }
}
