/*
 * Checks that touching the main menu's close button ends the MIDlet: before the tap
 * MicroEmulator's current MIDlet is this game's, and afterwards it is not.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class CloseTest {
    @Test
    public void closeEndsTheMidletThroughTheAdStandIn() throws Exception {
        Game.start();
        GameCanvas menu = CycleBoy.gameCanvas;
        assertSame(CycleBoy.midlet, MIDletBridge.getCurrentMIDlet());
        Game.tap(menu, (Integer) Game.get(menu, "closeX") + 2, (Integer) Game.get(menu, "closeY") + 2);
        assertNotSame(CycleBoy.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
