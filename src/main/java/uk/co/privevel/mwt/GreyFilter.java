package uk.co.privevel.mwt;

import java.awt.image.RGBImageFilter;

/**
 * A simple filter that fades a color image toward white.
 */
 
class GreyFilter extends RGBImageFilter {
    private int greyness;   // from 0 (unchanged) to 255 (fully faded to white)

    public GreyFilter(int val) {
        super();
        // The result depends only on the pixel value, never on x or y, so the colour table of an
        // indexed image can be filtered directly.
        canFilterIndexColorModel = true;
        greyness = val;
    }

    // fade the color channel at the given shift toward white
    private int grey(int rgbval, int shift) {
        int original = (0xFF & (rgbval >> shift));
        // Each channel moves toward 255 by greyness/255 of its distance; with greyness 128 a
        // channel of 0 becomes 255 - (int)(255*127/255f) = 128.
        return (255 - (int) ((float)(255 - original) * (255 - greyness)/255f)) << shift;
    }

    private int grey(int rgbval) {
        // Alpha is kept unchanged; only red, green and blue are faded.
        return (0xFF000000 & rgbval) | grey(rgbval,16) | grey(rgbval,8) | grey(rgbval,0);
    }

    public int filterRGB (int x, int y, int rgbval) {
        return grey(rgbval);
    }
}
