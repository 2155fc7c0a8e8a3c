package uced.ui.swt;

import java.util.Hashtable;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

import uced.util.UrlLoader;

/**
 * Control and holds image cache.
 */
public class IconCache {

  private static final String IMAGE_DIR = "images/";

	/**
	 * Entries are never removed or disposed here, so each image lives as long as the cache.
	 */
	private static Hashtable<String, Image> cache = new Hashtable<>();

  /**
   * Return the image corresponding to the name of the image.
   * The image is created only once, then this method return the image
   * from the cache.
   * 
   * @param name the image name
   */
  public static Image getImage(String name) {
    Image img = (Image) cache.get(name);
    if (img == null) {

      ImageDescriptor imgDescr =
        ImageDescriptor.createFromURL(UrlLoader.load(IMAGE_DIR + name));

      img = imgDescr.createImage();
      cache.put(name, img);
    }
    return img;
  }
}
