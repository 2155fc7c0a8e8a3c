/*
 * Resolves a resource name to a URL by trying the system class loader, then a lookup relative to
 * this class, then a file path. It returns null when none of these finds anything.
 */
package uced.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlLoader {

	public static boolean canLoadResourceLocation(String resourceLocation) {
		if (load(resourceLocation) != null)
			return true;
		return false;
	}

	public static boolean canLoadFile(File file) {
		try {
			// The URL is built only to catch a malformed path; the result is discarded and only
			// the file's existence decides the answer.
			file.toURL(); 
			return file.exists();
		} catch (MalformedURLException e) {
			return false;
		}
		catch (NullPointerException ne) {
		    return false;
		}
	}
	
	/**
	 * If there's a problem getting the URL, it returns null.
	 * Otherwise, it returns the URL.
	 */
	public static URL load(String resourceLocation) {
		URL url;
		url = ClassLoader.getSystemResource(resourceLocation);
		if (url != null)
			return url;
		url = UrlLoader.class.getResource(resourceLocation);
		if (url != null)
			return url;
		try {
			File f = new File(resourceLocation);
			// A file URL is built only for a file that exists, so a missing path leaves url null.
			if (f.exists()) {
				url = new File(resourceLocation).toURL();
			}
		} catch (MalformedURLException e1) {
		}
		return url;
	}

}
