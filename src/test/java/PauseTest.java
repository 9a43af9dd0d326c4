import org.junit.Test;

public class PauseTest {
    @Test
    public void pauseLeadsBackToTheMenuAndStopsTheLoop() throws Exception {
        GameScreen screen = Game.play();
        Game.until(() -> Game.loops() == 1);
        Game.tap(screen, "pause");
        Game.start(); // the main menu
        Game.until(() -> Game.loops() == 0);
    }
}
