import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
    @Test
    public void startGoesThroughTheLoadingScreenToTheMainMenu() throws Exception {
        Game.start();
        assertSame(CycleBoy.gameCanvas, CycleBoy.display.getCurrent());
        assertNull(CycleBoy.loadingCanvas); // the loading canvas handed over and let go
    }
}
