/*
 * Tests CompareMain on drawn pictures: the same drawing saved as JPEG and as PNG must match,
 * pictures with the rectangle moved must not match, and missing files give empty output.
 */
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompareMainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills a 16x48 rectangle starting at column x on a 64x64 picture. It is saved in the format
     * named after the first two characters of name, so "a.jpg" gives "jpg".
     */
    private String draw(String name, int x) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(x, 8, 16, 48);
        File file = folder.newFile(name);
        ImageIO.write(image, name.substring(2), file);
        return file.getPath();
    }

    @Test
    public void mainFindsTheSameDrawingInJpegAndPngAlike() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output of main is captured so its JSON can be checked, and the old stream is restored
        // before the assertion.
        System.setOut(new PrintStream(out));
        CompareMain.main(new String[]{draw("a.jpg", 8), draw("a.png", 8), "5"});
        System.setOut(stdout);
        assertTrue(out.toString(), out.toString().contains("\"result\":true"));
    }

    @Test
    public void differentPicturesSkipThePHash() throws Exception {
        assertEquals("{\"result\":false,\"similarity\":-1}",
                new CompareMain().compare(draw("a.png", 8), draw("b.png", 40), 5).toString());
    }

    @Test
    public void missingPathGivesEmptyJson() {
        assertTrue(new CompareMain().compare("missing.png", "missing.png", 5).isEmpty());
    }
}
