import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The main menu driven with MicroEmulator's keys: -1 up, -2 down, -3 left, -4 right, -5 fire, -6 left soft key. */
public class MenuKeysTest {
    @Test
    public void playChosenWithTheKeysStartsOneGame() throws Exception {
        Game.start();
        GameCanvas menu = CycleBoy.gameScreen;
        menu.keyReleased(-5); // highlights Play
        menu.keyReleased(-5); // starts it
        Game.until(() -> CycleBoy.display.getCurrent() instanceof GameScreen);
        Thread.sleep(1000);
        assertEquals(1, Game.loops());
        assertSame(menu.audioPlayer, CycleBoy.display.getCurrent());
    }
}
