/*
 * Walks the main menu's highlight with the arrow keys and checks menuState after each key. Then it
 * fires on the sound button, and the left soft key on info opens the info MenuCanvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** MicroEmulator's keys: -1 up, -2 down, -3 left, -4 right, -5 fire, -6 left soft key. */
public class MenuKeysTest {
    @Test
    public void arrowsMoveTheHighlightAndFireDoesWhatItsButtonDoes() throws Exception {
        Game.start();
        GameCanvas menu = CycleBoy.gameCanvas;
        // states: 1 close, 2 Play, 3 sound, 4 info
        int[][] moves = {{-4, 2}, {-4, 3}, {-4, 4}, {-3, 3}, {-3, 2}, {-1, 1}, {-2, 2}, {-4, 3}};
        for (int[] move : moves) {
            Game.key(menu, move[0]);
            assertEquals(move[1], Game.get(menu, "menuState"));
        }
        // The walk ends on state 3, so fire turns the sound off.
        Game.key(menu, -5);
        assertFalse(menu.soundOn);
        // Right moves the highlight from sound to info.
        Game.key(menu, -4);
        Game.key(menu, -6);
        Game.until(() -> CycleBoy.display.getCurrent() instanceof MenuCanvas);
    }
}
