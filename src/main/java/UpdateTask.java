/**
 * Runs GameCanvas.runLoadingLoop for the given canvas on its own thread.
 */
final class UpdateTask extends Thread {
    private final GameCanvas gameCanvas;
    
    UpdateTask(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }
    
    public final void run() {
        // Run GameCanvas.runLoadingLoop(gameCanvas) on this thread
        GameCanvas.runLoadingLoop(gameCanvas);
    }
}
