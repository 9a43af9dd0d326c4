/**
 * Builds a fresh GameScreen, stores it in gameCanvas.gameScreen in full-screen mode, sets
 * screenChanged, and calls startGame before the screen is shown on CycleBoy.display.
 */
final class LoadTask extends Thread {
    private final GameCanvas gameCanvas;
    
    LoadTask(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }
    
    public final void run() {
        // If the gameScreen is not empty, then empty it
        if (gameCanvas.gameScreen != null) {
            gameCanvas.gameScreen = null;
        }
        GameScreen screen = new GameScreen();
        gameCanvas.gameScreen = screen;
        gameCanvas.gameScreen.setFullScreenMode(true);
        gameCanvas.screenChanged = true;
        gameCanvas.gameScreen.startGame();
        CycleBoy.display.setCurrent(gameCanvas.gameScreen);
    }
}
