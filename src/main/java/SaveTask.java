/**
 * Builds a fresh MenuCanvas, stores it in gameCanvas.gameData in full-screen mode, sets
 * exiting and makes it the current display screen, all on this thread.
 */
final class SaveTask extends Thread {
    private final GameCanvas gameCanvas;
    
    SaveTask(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }
    
    public final void run() {
        // If the gameData is not empty, then empty it
        if (gameCanvas.gameData != null) {
            gameCanvas.gameData = null;
        }
        MenuCanvas menu = new MenuCanvas();
        gameCanvas.gameData = menu;
        gameCanvas.gameData.setFullScreenMode(true);
        gameCanvas.exiting = true;
        CycleBoy.display.setCurrent(gameCanvas.gameData);
    }
}
