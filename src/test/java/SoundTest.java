/*
 * Turns sound off with the menu's sound button and checks that the icon drawn there matches
 * soundOffImage. A game started afterwards must have no SoundPlayer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SoundTest {
    @Test
    public void soundButtonTurnsTheSoundOffShowsItsIconAndTheGameLoadsNoSound() throws Exception {
        Game.start();
        GameCanvas menu = CycleBoy.gameCanvas;
        int x = (Integer) Game.get(menu, "soundX") + 2;
        int y = (Integer) Game.get(menu, "rowY") + 2;
        Game.tap(menu, x, y);
        assertFalse(menu.soundOn);
        Image shown = Image.createImage(CycleBoy.screenWidth, CycleBoy.screenHeight);
        menu.paint(shown.getGraphics());
        assertEquals(Game.pixel((Image) Game.get(menu, "soundOffImage"), 1, 1), Game.pixel(shown, x, y));
        // With sound off, the game screen never creates a SoundPlayer.
        assertNull(Game.get(Game.play(), "soundPlayer"));
    }
}
