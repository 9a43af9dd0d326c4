/*
 * Shows that the game goes on when the emulator can't play its sounds. Collecting trophy 1 tries
 * sound 1, and a crash tries sound 0. Each failure shows up on System.err as the MediaException
 * message SoundPlayer.play throws. After the crash the ride continues with one loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SoundEffectsTest {
    @Test
    public void trophyAndCrashPlaySoundsOneAndZeroAndTheGameGoesOnWhereTheDeviceCannot() throws Exception {
        Game.start();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true)); // where GameScreen prints the MediaException it catches
        GameScreen screen = Game.play();
        // Sound must be on, or the game loads no SoundPlayer and tries no effects.
        assertTrue(CycleBoy.gameCanvas.soundOn);
        Track track = (Track) Game.get(screen, "track");
        PlayerController player = (PlayerController) Game.get(screen, "player");
        Game.ride(screen, true, () -> track.trophyCollected[1]);
        Game.until(() -> err.toString().contains("Sound 1 is not supported"));
        // The trophy must not set off the crash sound.
        assertFalse(err.toString().contains("Sound 0"));
        Game.ride(screen, false, () -> player.currentSprite == player.crashSprite);
        Game.until(() -> err.toString().contains("Sound 0 is not supported"));
        Game.until(() -> (Integer) Game.get(screen, "livesRemaining") == 2);
        Game.ride(screen, false, () -> track.scrollX < -700); // rides on
        // Still exactly one game loop, so the failed sounds neither stopped the loop nor started
        // another.
        assertEquals(1, Game.loops());
    }
}
