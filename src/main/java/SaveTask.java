/**
 * Builds a fresh MenuCanvas, stores it in gameCanvas.optionCanvas in full-screen mode, sets
 * screenChanged and makes it the current display screen, all on this thread.
 */
final class SaveTask extends Thread {
    private final GameCanvas gameCanvas;
    
    SaveTask(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }
    
    public final void run() {
        // If the optionCanvas is not empty, then empty it
        if (gameCanvas.optionCanvas != null) {
            gameCanvas.optionCanvas = null;
        }
        MenuCanvas menu = new MenuCanvas();
        gameCanvas.optionCanvas = menu;
        gameCanvas.optionCanvas.setFullScreenMode(true);
        gameCanvas.screenChanged = true;
        CycleBoy.display.setCurrent(gameCanvas.optionCanvas);
    }
}
