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

/**
 *
 * The DomainLabelProvider class provides labels and images for Domain Blocks.
 */
public class DomainLabelProvider extends LabelProvider {

    private static final String unknownImageResource = "images/Unknown.gif"; //$NON-NLS-1$

    /**
     * Images are OS resources. They are cached per descriptor so each is created once, then freed
     * in dispose.
     */
    private Map imageCache = new HashMap(11);

    // Optional base URL given at creation.
    private URL baseUrl_;

    private DomainLabelProvider() {
        init(null);
    }

    private DomainLabelProvider(URL baseUrl) {
        init(baseUrl);
    }

    private final void init(URL baseUrl) {
        baseUrl_ = baseUrl;
    }

    public URL getBaseUrl() {
        return baseUrl_;
    }

    /**
       Create a LabelProvider without a base URL.
       @return LabelProvider to use in a UI component.
    */
    public static synchronized LabelProvider createLabelProvider() {
        return new DomainLabelProvider();
    }

   /**
    Create a LabelProvider which keeps the given URL as its base URL.
	*/
    public static synchronized LabelProvider createLabelProviderRootedAt(
        URL url) {
        return new DomainLabelProvider(url);
    }

    /**
     * The element must be a Block, or the cast throws ClassCastException. An image is created on
     * the first request for its descriptor and reused afterwards.
     */
    public final Image getImage(Object element) {
        ImageDescriptor descriptor = getImageDescriptor((Block) element);
        Image image = (Image) this.imageCache.get(descriptor);
        if (image == null) {
            image = descriptor.createImage();
            this.imageCache.put(descriptor, image);
        }
        return image;
    }

    public final String getText(Object element) {
        return element.toString();
    }

    /**
     * Disposes every cached image and empties the cache, so a later getImage creates a new image
     * instead of returning a disposed one.
     */
    public void dispose() {
        for (Iterator i = this.imageCache.values().iterator(); i.hasNext();)
            ((Image) i.next()).dispose();
        this.imageCache.clear();
    }

    /**
     * Looks for an image named after the block's class: "images/Concept.gif" when
     * Debug.getClassName returns "Concept". Falls back to the Unknown image when that resource
     * cannot be loaded.
     */
    protected final ImageDescriptor getImageDescriptor(Block node) {
        String resourceLocation = "images/" //$NON-NLS-1$
        + Debug.getClassName(node) + ".gif";//$NON-NLS-1$
        final String loadResource =
            UrlLoader.canLoadResourceLocation(resourceLocation)
                ? resourceLocation
                : unknownImageResource;
        return ImageDescriptor.createFromURL(UrlLoader.load(loadResource));

    }

}
