/**
 * Polls every 100 milliseconds until CycleBoy.loadingCanvas reports a positive screenWidth, then copies
 * the view's width and height into CycleBoy's static fields; the constructor argument is ignored.
 */
final class StartupThread extends Thread {
    
    StartupThread(CycleBoy boy) {
    }
    
    public final void run() {
        // Wait until the view knows its size, checking every 100 milliseconds
        while(CycleBoy.loadingCanvas.screenWidth <= 0) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        // Store the game screen's width and height (in pixels)
        CycleBoy.screenWidth = CycleBoy.loadingCanvas.getScreenWidth();
        CycleBoy.screenHeight = CycleBoy.loadingCanvas.getScreenHeight();
    }
}
