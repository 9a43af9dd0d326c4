/*
 * Runs the MIDlet lifecycle for the game. The first startApp call stores a config table and hands
 * this MIDlet to VservManager.showAtStart, while later calls run startMainApp. startMainApp stores
 * the MIDlet and Display in static fields, shows the loading canvas made by constructorMainApp,
 * and starts StartupThread. It then waits two seconds, clears the ad images and starts
 * LoaderThread, which builds the game canvas. Other classes reach the shared display, canvases,
 * screen size and ad image through these static fields, and callMenuScreen later chooses between
 * the game canvas and a MenuCanvas2 screen.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class CycleBoy extends MIDlet {
    static Display display;
    static GameCanvas gameCanvas;
    static LoadingCanvas loadingCanvas;
    private static MenuCanvas2 adScreen;
    static MIDlet midlet;
    /**
     * Set by LoaderThread, after the game canvas is built, when no ad image is present at that
     * moment.
     */
    static boolean adUnavailable = false;         
    private static Image urlImage = null;
    static int screenWidth = 0;
    static int screenHeight = 0;
    /**
     * Root URL from the JSR-75 fileconn.dir.photos property; debug prefixes its file name with it.
     */
    private static String photosDirectory = System.getProperty("fileconn.dir.photos");
    private static String timestamp = "";
    static Image adImage = null;

    static String adLink = "";

    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    protected void startApp() {
        // MIDP calls startApp again when the MIDlet resumes from pause, so the flag limits the
        // config setup to the first call and sends every later call straight to startMainApp.
        if (isStartInstanceRunning) {
            startMainApp();
        } else {
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();
            configHashTable.put("appId", "YOUR_APP_ID");
            new VservManager(this, configHashTable).showAtStart();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Must run before startMainApp, which shows loadingCanvas, and before LoaderThread, which
     * polls that canvas's screen width.
     */
    public void constructorMainApp() {
        loadingCanvas = new LoadingCanvas();
        loadingCanvas.setFullScreenMode(true);
    }

    public void startMainApp() {
        midlet = this;
        display = Display.getDisplay(this);
        display.setCurrent(loadingCanvas);
        StartupThread startupThread = new StartupThread(this);
        startupThread.start();
        try {
            // Blocks the calling thread for two seconds after StartupThread starts and before the
            // ad images are cleared and LoaderThread starts.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        issueAdHttpReq(0);
        createObject();
    }

    /**
     * Resets both urlImage and adImage to null and always returns false.
     */
    public static boolean issueAdHttpReq(int i) {
        urlImage = null;
        adImage = null;
        return false;
    }

    public void setUrlImage(Image img) {
        urlImage = null;
    }

    public void setImage(Image i) {
        adImage = i;
    }

    public Image getImage() {
        return adImage;
    }

    public void createObject() {
        LoaderThread loaderThread = new LoaderThread(this);
        loaderThread.start();
    }

    /**
     * The token is a fixed "S01", so only adImage decides: with no ad image the game canvas is
     * shown, otherwise a new full-screen MenuCanvas2 built on the stored midlet.
     */
    public static void callMenuScreen() {
        String summMobileLifeToken = "S01";
        if (summMobileLifeToken.equals("S00") || adImage == null) {
            display.setCurrent(gameCanvas);
        } else {
            adScreen = new MenuCanvas2(midlet);
            adScreen.setFullScreenMode(true);
            display.setCurrent(adScreen);
        }
    }

    /**
     * Calendar.MONTH counts from zero, hence the pre-increment; the six fields are joined with no
     * separators or padding, and the result becomes part of the debug file name.
     */
    public void dateTime() {
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        timestamp = "" + day + ++month + year + hour + minute + second;
    }

    /**
     * Appends name on a new line to the file at photosDirectory + timestamp + "sample.txt": a
     * missing file is created, while an existing one is read whole, one byte per char, and
     * rewritten with the new line added.
     */
    public static void debug(String name) {
        FileConnection fc = null;
        InputStream is = null;
        OutputStream os = null;
        StringBuffer strBuffer = null;

        String buf = "";
        int length;
        // Every IOException from opening, reading or writing is caught and ignored, so callers
        // never learn whether the line was written.
        try {
            fc = (FileConnection) Connector.open(
                photosDirectory + timestamp + "sample.txt",
                Connector.READ_WRITE);
            if (!fc.exists()) {
                fc.create();
            } else {
                is = fc.openDataInputStream();
                strBuffer = new StringBuffer();
                while ((length = is.read()) != -1) {
                    strBuffer.append((char) length);
                }
                buf = strBuffer.toString();
                is.close();

            }
            // A newly created file starts from an empty buf, so its content begins with a newline.
            buf += "\n" + name;
            os = fc.openOutputStream();
            os.write(buf.getBytes());
            os.close();
            fc.close();

        } catch (IOException e) {
        }
    }
}
