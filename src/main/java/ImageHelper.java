/*
 * Turns a picture into a string of '0' and '1' characters by shrinking it to a small grey grid and
 * marking each cell brighter than the grid's mean, and counts the differing characters between two
 * such strings. grey builds the grid indexed [x][y], and bits reads it in index order, so
 * produceFingerPrint yields 64 bits.
 */
import javax.imageio.ImageIO;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {
    public String produceFingerPrint(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            // Start index 0 keeps all 64 cells of the 8x8 grid.
            return bits(grey(in, 8), 0);
        }
    }

    public int hammingDistance(String a, String b) {
        int distance = 0;
        // Only a's length is walked, so b must be at least as long or charAt throws.
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                distance++;
            }
        }
        return distance;
    }

    // The picture shrunk to size x size grey values, [x][y]
    static double[][] grey(InputStream in, int size) throws IOException {
        BufferedImage small = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
        small.getGraphics().drawImage(ImageIO.read(in).getScaledInstance(size, size, Image.SCALE_SMOOTH), 0, 0, null);
        double[][] values = new double[size][size];
        for (int x = 0; x < size; x++) {
            // Reads column x across all size rows of band 0, so values[x][y] is the pixel at
            // column x, row y.
            small.getRaster().getSamples(x, 0, 1, size, 0, values[x]);
        }
        return values;
    }

    // For the top-left 8x8 values from index first on: "1" where above their mean, else "0"
    static String bits(double[][] values, int first) {
        double mean = 0;
        // Index i maps to [i / 8][i % 8]; with first = 1 the cell [0][0] is skipped and the mean
        // covers the other 63.
        for (int i = first; i < 64; i++) {
            mean += values[i / 8][i % 8] / (64 - first);
        }
        StringBuilder bits = new StringBuilder();
        for (int i = first; i < 64; i++) {
            bits.append(values[i / 8][i % 8] > mean ? '1' : '0');
        }
        return bits.toString();
    }
}
