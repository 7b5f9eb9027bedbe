package uk.co.privevel.mwt;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

/**
 * A button containing only an image.
 * Unlike regular buttons, this can be resized to arbitrary sizes. The image is scaled
 * to fill the button inside its shadow. There is no mnemonic character of course.
 * The button will autogenerate a disabled image which is just a faded out version of 
 * the standard image. If the image under the button is not nearly the same color as the
 * background of the button, this algorithm may not work too well - in this case it is
 * suggested that you generate your own disabled image and set it in the appropriate method.
 * See {@link BoxedButton} for details of the shadow behaviour
 */

public class ImageButton extends BoxedButton {

    static final long serialVersionUID = 6685220210861708743L;

    private Image myImage = null;
    private Image myDisabledImage = null;
    private Image myArmedImage = null;

    public ImageButton()
    {
        super();
        setShadowThickness(2);
    }

    public void setImage(Image newImage)
    {
        myImage = newImage;
        // The armed image defaults only to the first image set; later setImage calls leave it as
        // it is.
        if (myArmedImage == null) {
            myArmedImage = myImage;
        }
        // A disabled image is generated only when none exists, so a later setImage keeps the first
        // one.
        if ((myDisabledImage == null) && (myImage != null)) {
            myDisabledImage = createImage(new FilteredImageSource(myImage.getSource(), new GreyFilter(128)));
        }
    }


    public Image getImage()
    {
        return(myImage);
    }

    public void setDisabledImage(Image newImage)
    {
        myDisabledImage = newImage;
    }

    public Image getDisabledImage()
    {
        return(myDisabledImage);
    }

    public void setArmedImage(Image newImage)
    {
        myArmedImage = newImage;
    }

    public Image getArmedImage()
    {
        return(myArmedImage);
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        // When disabled, the disabled image is shown even if the button is armed.
        Image i = (isEnabled() ? (armed() ? myArmedImage : myImage) : myDisabledImage);
        
        if (i == null) {
            return;
        }

        Dimension size = getSize();
        int thick = getShadowThickness();
        // The image is scaled to fill the area inside the shadow: a 40x30 button with thickness 2
        // draws it at (2,2), 36x26.
        size.width-=2*thick;
        size.height-=2*thick;
        g.drawImage(i, thick, thick, size.width, size.height, this);
    }

    public Dimension getPreferredSize() 
    {
        return (getMinimumSize());
    }
    

    private int lastWidth = 0;
    private int lastHeight = 0;

    public Dimension getMinimumSize() 
    {
        // The shadow appears on both sides. A 32x32 image with thickness 2 gives 36x36; with no
        // image the size is 4x4.
        int thick=2*getShadowThickness(); 
        if (myImage == null) {
            return (new Dimension(thick, thick));
        }
        else {
            lastWidth = myImage.getWidth(this);
            lastHeight = myImage.getHeight(this);
            return (new Dimension(lastWidth+thick, lastHeight+thick));
        }
    }

    /** Have we started an image update */
    private boolean inImageUpdate = false;

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        // In here, you're going to reentrantly get called if any of the code in
        // the super function changes the size of the button and the size has
        // changed (ie if it changes in cycle with image updates)

        if (inImageUpdate) {
            return(true);
        }

        // The flag stops the nested call that a relayout inside this method can cause; that nested
        // call returns true without doing anything more.
        inImageUpdate = true;

        boolean retVal =  super.imageUpdate(img, infoflags, x, y, width, height);

        if (img == myImage) {
            Container parent = getParent();
            if ((width != lastWidth || height != lastHeight) && parent != null) {
                parent.invalidate();
                parent.validate();
                retVal = true;
            }
            lastWidth = width;
            lastHeight = height;
        }

        inImageUpdate = false;
        return(retVal);
    }

}
