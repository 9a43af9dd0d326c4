/*
 * Opens the info screen from the main menu and flips its page with the first column's button,
 * whose label names the page it leads to. Leaving by the third column's Back and by the right soft
 * key each return to the main menu, which Game.start waits for.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InfoTest {
    private static MenuCanvas openInfo(GameCanvas menu) throws Exception {
        Game.tap(menu, (Integer) Game.get(menu, "infoX") + 2, (Integer) Game.get(menu, "rowY") + 2);
        Game.until(() -> CycleBoy.display.getCurrent() instanceof MenuCanvas);
        return (MenuCanvas) CycleBoy.display.getCurrent();
    }

    @Test
    public void infoOpensHelpWhoseButtonsSwitchToAboutAndBack() throws Exception {
        Game.start();
        MenuCanvas help = openInfo(CycleBoy.gameCanvas);
        String[] labels = (String[]) Game.get(help, "buttonLabels");
        int y = (Integer) Game.get(help, "listTop") + 2;
        Game.tap(help, (Integer) Game.get(help, "firstColumnX") + 2, y);
        assertEquals("Help", labels[0]); // the about page shows, its first button leads to help
        // A second tap on the same button flips the page back, and the label turns to AboutUs.
        Game.tap(help, (Integer) Game.get(help, "firstColumnX") + 2, y);
        assertEquals("AboutUs", labels[0]);
        Game.tap(help, (Integer) Game.get(help, "thirdColumnX") + 2, y); // Back
        Game.start();
        Game.key(openInfo(CycleBoy.gameCanvas), -7); // the right soft key
        Game.start();
    }
}
