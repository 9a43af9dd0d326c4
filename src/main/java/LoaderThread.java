// Waits until the loading canvas knows its size, then builds the game screen
final class LoaderThread extends Thread {
    /**
     * The midlet argument is not kept; the thread works only through CycleBoy's static fields.
     */
    LoaderThread(CycleBoy midlet) {
    }

    public final void run() {
        while (CycleBoy.loadingCanvas.screenWidth <= 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }
        // Screen size is copied into CycleBoy before GameCanvas is built; MenuCanvas sizes its
        // layout from these statics.
        CycleBoy.screenWidth = CycleBoy.loadingCanvas.getScreenWidth();
        CycleBoy.screenHeight = CycleBoy.loadingCanvas.getScreenHeight();
        CycleBoy.gameCanvas = new GameCanvas(CycleBoy.midlet);
        CycleBoy.gameCanvas.setFullScreenMode(true);
        // startMainApp clears adImage before this thread starts, so the flag is set unless
        // setImage supplied an image in between.
        if (CycleBoy.adImage == null)
            CycleBoy.adUnavailable = true;
    }
}
