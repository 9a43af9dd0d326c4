// Waits until the loading canvas knows its size, then builds the game screen
final class LoaderThread extends Thread {
    LoaderThread(CycleBoy midlet) {
    }

    public final void run() {
        while (CycleBoy.mainScreen.screenWidth <= 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }
        CycleBoy.screenWidth = CycleBoy.mainScreen.getScreenWidth();
        CycleBoy.screenHeight = CycleBoy.mainScreen.getScreenHeight();
        CycleBoy.gameScreen = new GameCanvas(CycleBoy.midlet);
        CycleBoy.gameScreen.setFullScreenMode(true);
        if (CycleBoy.adImage == null)
            CycleBoy.adUnavailable = true;
    }
}
