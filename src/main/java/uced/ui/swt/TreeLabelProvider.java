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
import uced.util.Unit;
import uced.util.UrlLoader;

/**
 * A label provider for a tree viewer based on Editor nodes
 */
public class TreeLabelProvider extends LabelProvider {

	/**
	 * Default image name for paint a node.
	 */
	private static final String unknownImageResource = "images/Unknown.gif";

	/**
	 * Cache for the images
	 */
	private Map imageCache = new HashMap(11);

	private URL baseUrl_;
	
	/**
	 * Create a new LabelProvider
	 */
	private TreeLabelProvider() {
		// The constructors are private, so instances come only from the two factory methods.
		init(null);
	}
	
	/**
	 * Creates a new LabelProvider rooted at the indicated URL
	 * @param baseUrl the base (root) url
	 */
	private TreeLabelProvider(URL baseUrl) {
		init(baseUrl);
	}
	
	/**
	 * Initialize the baseUrl, whether from creation time, or by a url change
	 * @param baseUrl the base (root) url to use for locating resources
	 */
	final private void init(URL baseUrl) {
		baseUrl_ = baseUrl;
	}
	
	/**
	 * A getter for the base url
	 * @return the base url, possibly null
	 */
	public URL getBaseUrl() {
		return baseUrl_;
	}

	/**
	 * Factory method which creates a new label provider.  This method always
	 * returns a new instance, each with its own unique image cache.  If using
	 * this label provider for more than one tree viewer, it may be more efficient
	 * to construct one label provider and use it on each tree.
	 * @return a new label provider
	 */
	public synchronized static LabelProvider createLabelProvider() {
		return new TreeLabelProvider();
	}

	/**
	 * Construct a label provider, specifying the URL which serves as the root
	 * of resources
	 * @param url the base (root) url
	 * @return a new label provider
	 */
	public synchronized static LabelProvider createLabelProviderRootedAt(URL url) {
		return new TreeLabelProvider(url);
	}
	
	
	/**
	 * Return the icon to be used for the passed node, which must be an
	 * instance of class Block. Images are cached by descriptor.
	 * 
	 * @param element
	 *            the node to inspect.
	 * @return the image corresponding to the right kind of node.
	 */
	public final Image getImage(Object element) {
		// The element is cast to Block, so any other element type throws ClassCastException.
		ImageDescriptor descriptor = getImageDescriptor((Block) element);
		// The lookup relies on ImageDescriptor equals and hashCode. Descriptors that compare equal
		// share one Image; ones that don't each add a new Image to the cache.
		Image image =  (Image) imageCache.get(descriptor);
		if (image == null) {
			image = descriptor.createImage();
			imageCache.put(descriptor, image);
		}
		return image;
	}

	/*
	 * @see ILabelProvider#getText(Object)
	 */
	public final String getText(Object element) {
		// Labels come from Unit.getValue, so tree elements must be Units as well as Blocks.
		return ((Unit) element).getValue();
	}

	/*
	 * @see IBaseLabelProvider#dispose()
	 */
	public void dispose() {
		// Images hold operating-system resources and are freed only here. Clearing the map
		// afterwards keeps getImage from returning a disposed Image.
		for (Iterator i = imageCache.values().iterator(); i.hasNext();)
			((Image) i.next()).dispose();
		imageCache.clear();
	}

	/**
	 * Return the image descriptor to be used for the passed node, based on
	 * its class name. If no image resource exists for that class, the
	 * descriptor of the unknown image is returned.
	 * 
	 * @param node
	 *            the node to inspect.
	 * @return the image descriptor corresponding to the right kind of node.
	 */
	protected final ImageDescriptor getImageDescriptor(Block node) {
		// The path is "images/" plus Debug.getClassName(node) plus ".gif". When UrlLoader reports
		// it cannot load that path, images/Unknown.gif is used instead.
		String resourceLocation = "images/" + Debug.getClassName(node) + ".gif";
		if (!UrlLoader.canLoadResourceLocation(resourceLocation))
			resourceLocation = unknownImageResource;
		return ImageDescriptor
				.createFromURL(UrlLoader
						.load(resourceLocation));
	}
}
