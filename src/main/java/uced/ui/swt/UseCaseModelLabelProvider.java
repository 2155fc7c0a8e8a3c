/*
 * Supplies JFace labels for tree blocks. The text is the element's toString. The image is looked
 * up by class name under images/, with a fallback to Unknown.gif. Images are cached per descriptor
 * and disposed together in dispose.
 */
package uced.ui.swt;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import uced.util.Block;
import uced.util.Debug;
import uced.util.UrlLoader;

public class UseCaseModelLabelProvider extends LabelProvider
{
  private final static String unknownImageResource = 
    "images/Unknown.gif";
 
  /**
   * Maps descriptor to created Image; hits depend on equal descriptors comparing equal as map
   * keys.
   */
  private Map imageCache = new HashMap(11);

  private URL baseUrl_;

  private UseCaseModelLabelProvider()
  {
    init(null);
  }

  private UseCaseModelLabelProvider(URL baseUrl)
  {
    init(baseUrl);
  }

  private final void init(URL baseUrl)
  {
    baseUrl_ = baseUrl;
  }

  public URL getBaseUrl()
  {
    return baseUrl_;
  }

  /**
   * The constructors are private, so instances come only from these two factories.
   */
  public synchronized static LabelProvider createLabelProvider()
  {
    return new UseCaseModelLabelProvider();
  }

  public synchronized static LabelProvider 
  createLabelProviderRootedAt(URL url)
  {
    return new UseCaseModelLabelProvider(url);
  }

  /**
   * The element must be a Block. An image is created only on a cache miss and is then reused until
   * dispose.
   */
  public final Image getImage(Object element)
  {
    ImageDescriptor descriptor = 
      getImageDescriptor((Block)element);
    Image image = (Image)imageCache.get(descriptor);
    if (image == null) {
      image = descriptor.createImage();
      imageCache.put(descriptor, image);
    }
    return image; 
  }

  public final String getText(Object element)
  {
    return element.toString();
  }

  /**
   * Disposes every cached image and empties the cache, so a later getImage creates new images
   * rather than returning disposed ones.
   */
  public void dispose() 
  {
    for (Iterator i = imageCache.values().iterator();
      i.hasNext();) {
      ((Image)i.next()).dispose();
    }
    imageCache.clear();
  }
  
  /**
   * For example, a block whose Debug.getClassName is NormalUseCase uses images/NormalUseCase.gif
   * if UrlLoader can load it, otherwise images/Unknown.gif.
   */
  protected final ImageDescriptor getImageDescriptor(Block node)
  {
    String rsrc = 
      new StringBuilder("images/")
      .append(Debug.getClassName(node))
      .append(".gif")
      .toString();
    String useRsrc = 
      UrlLoader.canLoadResourceLocation(rsrc) 
      ? rsrc : unknownImageResource;
    return ImageDescriptor.createFromURL(
      UrlLoader.load(useRsrc));
  }
}
