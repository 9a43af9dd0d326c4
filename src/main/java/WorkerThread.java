final class WorkerThread extends Thread
{
  /**
   * Owning LoadingCanvas that provides the run-loop implementation.
   */
  private final LoadingCanvas canvas;

  /**
   * Creates a worker thread bound to the provided LoadingCanvas.
   */
  WorkerThread(LoadingCanvas canvas)
  {
    this.canvas = canvas;
  }

  /**
   * Delegates execution to the owner canvas.
   */
  public final void run()
  {
    LoadingCanvas.runWaitText(canvas);
  }
}
