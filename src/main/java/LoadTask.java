/**
 * Builds a fresh GameScreen, stores it in gameCanvas.audioPlayer in full-screen mode, sets
 * exiting, and calls startGame before the screen is shown on CycleBoy.display.
 */
final class LoadTask extends Thread {
    private final GameCanvas gameCanvas;
    
    LoadTask(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }
    
    public final void run() {
        // If the audioPlayer is not empty, then empty it
        if (gameCanvas.audioPlayer != null) {
            gameCanvas.audioPlayer = null;
        }
        GameScreen screen = new GameScreen();
        gameCanvas.audioPlayer = screen;
        gameCanvas.audioPlayer.setFullScreenMode(true);
        gameCanvas.exiting = true;
        gameCanvas.audioPlayer.startGame();
        CycleBoy.display.setCurrent(gameCanvas.audioPlayer);
    }
}
