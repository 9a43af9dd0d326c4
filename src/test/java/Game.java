import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.app.Headless;

/** Starts the real MIDlet once in-process in MicroEmulator, drives its canvases and reads their state. */
final class Game {
    interface Condition {
        boolean holds() throws Exception;
    }

    private static boolean started;

    /** Starts the MIDlet (once per JVM) and waits for the main menu to take input. */
    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            System.setProperty("fileconn.dir.photos", "file:///c/");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--impl", "org.microemu.cldc.file.FileSystem", "CycleBoy"});
        }
        until(() -> CycleBoy.display != null && CycleBoy.display.getCurrent() == CycleBoy.gameCanvas
                && CycleBoy.gameCanvas != null && !(Boolean) get(CycleBoy.gameCanvas, "inputLocked"));
    }

    /** Taps Play on the main menu and waits for the game screen. */
    static GameScreen play() throws Exception {
        start();
        GameCanvas menu = CycleBoy.gameCanvas;
        tap(menu, (Integer) get(menu, "playX") + 2, (Integer) get(menu, "playY") + 2);
        until(() -> CycleBoy.display.getCurrent() instanceof GameScreen);
        return (GameScreen) CycleBoy.display.getCurrent();
    }

    /** Touches a canvas at x, y through its own pointerPressed and pointerReleased. */
    static void tap(Object canvas, int x, int y) throws Exception {
        onEventThread(canvas, "pointerPressed", x, y);
        Thread.sleep(50); // a finger's touch, long enough for the pressed button to be painted
        onEventThread(canvas, "pointerReleased", x, y);
    }

    /** Releases a key on a canvas through its own keyReleased. */
    static void key(Object canvas, int keyCode) throws Exception {
        onEventThread(canvas, "keyReleased", keyCode);
    }

    /**
     * Calls a handler on MicroEmulator's event thread, as the emulator delivers a touch or a key, and
     * waits for it (a repaint from another thread can meet that thread's own paint bookkeeping).
     */
    private static void onEventThread(Object canvas, String handler, int... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, int.class);
        Object[] values = Arrays.stream(args).boxed().toArray();
        Method method = canvas.getClass().getDeclaredMethod(handler, types);
        Exception[] thrown = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        CycleBoy.display.callSerially(() -> {
            try {
                method.invoke(canvas, values);
            } catch (Exception e) {
                thrown[0] = e;
            } finally {
                done.countDown();
            }
        });
        done.await();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /** Taps a GameScreen button by its name there: rightButton, leftButton or pause. */
    static void tap(GameScreen screen, String button) throws Exception {
        int y = button.equals("pause") ? 0 : (Integer) get(screen, button + "Y");
        tap(screen, (Integer) get(screen, button + "X") + 1, y + 1);
    }

    /**
     * Holds the right arrow (touching it again after a crash) until done holds; with jump, taps the
     * up arrow as a hit box or a trophy comes near.
     */
    static void ride(GameScreen screen, boolean jump, Condition done) throws Exception {
        Track track = (Track) get(screen, "track");
        PlayerController player = (PlayerController) get(screen, "player");
        int right = player.spriteX + player.spareX;
        int pedalX = (Integer) get(screen, "rightButtonX") + 1;
        int pedalY = (Integer) get(screen, "rightButtonY") + 1;
        int upX = (Integer) get(screen, "leftButtonX") + 1;
        int upY = (Integer) get(screen, "leftButtonY") + 1;
        Sprite[] ahead = {track.cowHitbox, track.carHitbox, track.stoneHitbox, track.plantHitbox,
                track.windmillSprite, track.stepHitbox, track.trophyHitboxes[0], track.trophyHitboxes[1]};
        until(() -> {
            if (done.holds()) {
                return true;
            }
            if (!(Boolean) get(screen, "pedalHeld")) {
                screen.pointerPressed(pedalX, pedalY);
            }
            for (Sprite sprite : ahead) {
                if (jump && sprite.getX() > right && sprite.getX() < right + 400) {
                    screen.pointerPressed(upX, upY);
                    screen.pointerReleased(upX, upY);
                }
            }
            return false;
        });
    }

    /** Game loops (LoaderThread2) still running. */
    static int loops() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof LoaderThread2 && t.isAlive()) {
                n++;
            }
        }
        return n;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    private static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void until(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the game");
            }
            Thread.sleep(10);
        }
    }
}
