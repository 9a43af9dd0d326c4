/*
 * Checks that choosing close with the menu keys (up twice, then the left soft key) ends the MIDlet
 * and leaves no game screen and no game loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class CloseByKeysTest {
    @Test
    public void closeChosenWithTheKeysEndsTheMidletAndStartsNoGame() throws Exception {
        Game.start();
        GameCanvas menu = CycleBoy.gameCanvas;
        Game.key(menu, -1); // Play
        Game.key(menu, -1); // close
        Game.key(menu, -6); // left soft key
        assertNotSame(CycleBoy.midlet, MIDletBridge.getCurrentMIDlet());
        // Gives any game that might still start a second to show up.
        Thread.sleep(1000);
        assertNull(menu.gameScreen);
        assertEquals(0, Game.loops());
    }
}
