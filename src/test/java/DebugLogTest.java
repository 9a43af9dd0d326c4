import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import org.junit.Test;

public class DebugLogTest {
    @Test
    public void debugAppendsEachLineToTheDatedFileUnderThePhotosFolder() throws Exception {
        Game.start();
        ((CycleBoy) CycleBoy.midlet).dateTime();
        // nanoTime makes these lines differ from any that an earlier run wrote, so the check on
        // the file's end only passes for this run.
        String first = "first " + System.nanoTime();
        String second = "second " + System.nanoTime();
        CycleBoy.debug(first);
        CycleBoy.debug(second);
        FileConnection file = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos")
                + Game.get(CycleBoy.midlet, "timestamp") + "sample.txt", Connector.READ);
        InputStream in = file.openInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1;) {
            text.write(b);
        }
        file.close();
        assertTrue(text.toString(), text.toString().endsWith("\n" + first + "\n" + second));
    }
}
