/**
 * Calls LoadingCanvas.runAnimation with the given canvas on this separate thread.
 */
final class PrepareAssetsThread extends Thread {
    private final LoadingCanvas loadingCanvas;
    
    PrepareAssetsThread(LoadingCanvas loadingCanvas) {
        this.loadingCanvas = loadingCanvas;
    }
    
    public final void run() {
        // Run LoadingCanvas.runAnimation(loadingCanvas) on this thread
        LoadingCanvas.runAnimation(loadingCanvas);
    }
}
