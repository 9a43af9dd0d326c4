/*
 * Builds tiny ARGB images, scales them with ImageLayout.scaleImage and compares every output
 * pixel. Bilinear mode blends neighbours, alpha included. Nearest-neighbour repeats source pixels.
 * halveFirst averages 2x2 blocks before scaling.
 */
import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** ImageLayout.scaleImage and the ColorUtil blend it uses. */
public class ImageLayoutTest {
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREY = 0xFF7F7F7F;

    private static int[] scaled(int[] pixels, int width, int height, int toWidth, int toHeight,
            boolean quality, boolean halveFirst) throws Exception {
        // The emulator must be running before any Image is created.
        Game.start();
        Image image = Image.createRGBImage(pixels, width, height, true);
        int[] out = new int[toWidth * toHeight];
        ImageLayout.scaleImage(image, toWidth, toHeight, quality, halveFirst).getRGB(out, 0, toWidth, 0, 0, toWidth, toHeight);
        return out;
    }

    @Test
    public void bilinearScalingBlendsNeighboursAndKeepsTransparency() throws Exception {
        // the middle pixel lies 170/256 of the way from black to white
        assertArrayEquals(new int[] {BLACK, 0xFFA9A9A9, WHITE}, scaled(new int[] {BLACK, WHITE}, 2, 1, 3, 1, true, false));
        // Both source pixels have RGB 0, so only alpha blends: halfway from 0 to 0xFF gives 0x7F.
        assertArrayEquals(new int[] {0, 0x7F000000, BLACK, BLACK}, scaled(new int[] {0, BLACK}, 2, 1, 4, 1, true, false));
    }

    @Test
    public void nearestNeighbourRepeatsPixelsAndHalvingAveragesBlocksOfFour() throws Exception {
        assertArrayEquals(new int[] {BLACK, BLACK, WHITE, WHITE}, scaled(new int[] {BLACK, WHITE}, 2, 1, 4, 1, false, false));
        int[] checks = new int[16];
        for (int i = 0; i < 16; i++) {
            // (i + i / 4) % 2 alternates along a row and shifts by one per row, giving a 4x4
            // checkerboard: B W B W, then W B W B.
            checks[i] = (i + i / 4) % 2 == 0 ? BLACK : WHITE;
        }
        // Each 2x2 block holds two black and two white pixels, so each halves to (0 + 0 + 255 +
        // 255) / 4 = 127.5, kept as 0x7F. The 2x2 grey result then scales to one pixel.
        assertArrayEquals(new int[] {GREY}, scaled(checks, 4, 4, 1, 1, false, true));
    }
}
