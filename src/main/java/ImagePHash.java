/*
 * Computes a perceptual hash: the picture as a 32x32 grey grid, its 8x8 lowest-frequency DCT
 * coefficients, then one bit for each coefficient above their mean. distance counts the bits that
 * differ.
 */
import java.io.IOException;
import java.io.InputStream;

public class ImagePHash {
    // 32x32 grey, its DCT, and the bits of the 8x8 lowest frequencies but [0][0]
    public String getHash(InputStream is) throws IOException {
        double[][] grey = ImageHelper.grey(is, 32), dct = new double[8][8];
        for (int u = 0; u < 8; u++) {
            for (int v = 0; v < 8; v++) {
                for (int x = 0; x < 32; x++) {
                    for (int y = 0; y < 32; y++) {
                        // The cosines use pi / 64 because 2N = 64 for N = 32.
                        dct[u][v] += grey[x][y] * Math.cos((2 * x + 1) * u * Math.PI / 64)
                                * Math.cos((2 * y + 1) * v * Math.PI / 64);
                    }
                }
                // Index 0 is scaled by sqrt(0.5).
                dct[u][v] *= (u == 0 ? Math.sqrt(0.5) : 1) * (v == 0 ? Math.sqrt(0.5) : 1);
            }
        }
        // Starting at 1 leaves out [0][0], giving a 63-bit hash.
        return ImageHelper.bits(dct, 1);
    }

    public int distance(String a, String b) {
        return new ImageHelper().hammingDistance(a, b);
    }
}
