package uk.co.privevel.mwt;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

import javax.swing.JComponent;

/**
 * Widget to draw an image.
 * It just draws the image in the space allotted
 */

public class ImageArea extends JComponent {

    static final long serialVersionUID = -957534391343342837L;

    private Image myImage = null;
    private Image myDisabledImage = null;

    public ImageArea() 
    {
        super();
    }

    public void setImage(Image newImage)
    {
        myImage = newImage;
        // Disabled image is a greyed form of the regular image
        if ((myImage != null) && (myDisabledImage == null)) {
            myDisabledImage=createImage(new FilteredImageSource(myImage.getSource(), new GreyFilter(128)));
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


    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Image i = ( isEnabled() ? myImage : myDisabledImage);
        if (i != null) {
            // The image is drawn at its natural size from the top left, without scaling, over the
            // background colour.
            g.drawImage(i, 0, 0, getBackground(), this);
        }
    }

    public Dimension getPreferredSize() 
    {
        return (getMinimumSize());
    }
    

    private int lastWidth = 0;
    private int lastHeight = 0;

    public Dimension getMinimumSize() 
    {
        if (myImage == null) {
            return (new Dimension(0,0));
        }
        else {
            // Image.getWidth and getHeight return -1 while the size is still unknown; since this
            // component is the observer, imageUpdate is called once the size arrives.
            lastWidth = myImage.getWidth(this);
            lastHeight = myImage.getHeight(this);
            return (new Dimension(lastWidth,lastHeight));
        }
    }

    /** Have we started an image update */
    private boolean inImageUpdate = false;

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        // In here, you're going to reentrantly get called if any of the code in
        // the super function changes the size of the imagearea and the size has
        // changed (ie if it changes in cycle with image updates)

        if (inImageUpdate) {
            return(true);
        }

        inImageUpdate = true;

        boolean retVal =  super.imageUpdate(img, infoflags, x, y, width, height);

        if (img == myImage) {
                Container parent = getParent();
            // A change from the last recorded size relays out the parent so the new size takes
            // effect. Returning true asks for further updates.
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
