import org.microemu.app.Headless;

/** Starts the real MIDlet once in-process in MicroEmulator and waits for the game's state. */
final class Game {
    interface Condition {
        boolean holds();
    }

    private static boolean started;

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

    static void until(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the game");
            }
            Thread.sleep(20);
        }
    }
}
