import java.lang.reflect.Field;

import org.microemu.app.Headless;

/** Starts the real MIDlet once in-process in MicroEmulator, drives its canvases and reads their state. */
final class Game {
    interface Condition {
        boolean holds() throws Exception;
    }

    private static boolean started;

    /** Starts the MIDlet (once per JVM) and waits for the main menu. */
    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            System.setProperty("fileconn.dir.photos", "file:///c/");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--impl", "org.microemu.cldc.file.FileSystem", "CycleBoy"});
        }
        until(() -> CycleBoy.display != null && CycleBoy.display.getCurrent() == CycleBoy.gameScreen
                && CycleBoy.gameScreen != null);
    }

    /** Taps Play on the main menu and waits for the game screen. */
    static GameScreen play() throws Exception {
        start();
        GameCanvas menu = CycleBoy.gameScreen;
        tap(menu, (Integer) get(menu, "playX") + 2, (Integer) get(menu, "playY") + 2);
        until(() -> CycleBoy.display.getCurrent() instanceof GameScreen);
        return (GameScreen) CycleBoy.display.getCurrent();
    }

    static void tap(GameCanvas canvas, int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    static void tap(GameScreen canvas, int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    static void tap(MenuCanvas canvas, int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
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

    static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void until(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the game");
            }
            Thread.sleep(10);
        }
    }
}
