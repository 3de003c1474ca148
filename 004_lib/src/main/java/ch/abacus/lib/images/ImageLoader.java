package ch.abacus.lib.images;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the library's images, which lie beside this class
 *
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * @return the icon of the image resource, or null when the resource is missing
     */
    public static ImageIcon getImageIcon( String fileName) {
        URL url = ImageLoader.class.getResource( fileName);
        return url == null ? null : new ImageIcon( url);
    }

}
