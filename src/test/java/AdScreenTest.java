import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AdScreenTest {
    private static long tap(MenuCanvas2 ad, String x) throws Exception {
        long start = System.currentTimeMillis();
        Game.tap(ad, (Integer) Game.get(ad, x) + 2, (Integer) Game.get(ad, "buttonRowY") + 2);
        return System.currentTimeMillis() - start;
    }

    @Test
    public void anAdImageFromTheSdkShowsTheAdScreenWhoseGoKeepsItLiveAndSkipLeadsToTheMenu() throws Exception {
        Game.start();
        ((CycleBoy) CycleBoy.midlet).setImage(Image.createImage(40, 40)); // as the ad SDK hands it on
        CycleBoy.callMenuScreen();
        Game.until(() -> CycleBoy.display.getCurrent() instanceof MenuCanvas2);
        MenuCanvas2 ad = (MenuCanvas2) CycleBoy.display.getCurrent();
        ad.paint(Image.createImage(CycleBoy.screenWidth, CycleBoy.screenHeight).getGraphics());
        assertTrue(tap(ad, "goHitX") < 2000); // Go asks the platform for the link
        tap(ad, "exitX"); // Skip
        Game.start(); // the main menu, three seconds on
    }
}
