/**
 * Blends two packed pairs of channels at once, red with blue and alpha with green. A transparency
 * of 0 returns newColor unchanged, and higher values move the result toward originalColor.
 */
public final class ColorUtil {
    // Blends two colours channel by channel, moving newColor towards originalColor by transparency / 256
    public static final int blendColor(int originalColor, int newColor, int transparency) {
        int alpha = transparency & 0xFF;
        int originalRB = originalColor & 0xFF00FF;
        int newRB = newColor & 0xFF00FF;
        int originalAG = originalColor >>> 8 & 0xFF00FF;
        int newAG = newColor & ~0xFF00FF;
        int resultAG = newAG + (originalAG - (newAG >>> 8)) * alpha & ~0xFF00FF;
        return resultAG | newRB + ((originalRB - newRB) * alpha >> 8) & 0xFF00FF;
    }
}
