/**
 * Runs the game loop of a game screen.
 */
final class LoaderThread2 extends Thread {

	/** Screen whose loop is run */
	private final GameScreen gameScreen;

	/**
	 * @param gameScreen screen to run
	 */
	LoaderThread2(GameScreen gameScreen) {

		this.gameScreen = gameScreen;
	}

	/**
	 * run.
	 */
	public final void run() {

		try {

			GameScreen.runGameLoop(this.gameScreen);

		} catch (Exception e) {

			// on failure clear both flags
			GameScreen.clearWaiting(this.gameScreen, false);
			GameScreen.clearRunning(this.gameScreen, false);
		}
	}
}
