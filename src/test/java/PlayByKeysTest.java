import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Play chosen on the main menu with the keys (fire is -5 in MicroEmulator). */
public class PlayByKeysTest {
    @Test
    public void playChosenWithTheKeysStartsOneGame() throws Exception {
        Game.start();
        GameCanvas menu = CycleBoy.gameCanvas;
        Game.key(menu, -5); // highlights Play
        Game.key(menu, -5); // starts it
        Game.until(() -> CycleBoy.display.getCurrent() instanceof GameScreen);
        Thread.sleep(1000);
        assertEquals(1, Game.loops());
        assertSame(menu.gameScreen, CycleBoy.display.getCurrent());
    }
}
