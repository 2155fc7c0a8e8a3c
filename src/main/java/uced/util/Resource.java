/*
 * Keeps an ordered list of bundle base names and answers each key lookup from the first listed
 * bundle that defines the key, reading the value in the current locale. Typed getters build on
 * getString: a missing key or an unparseable value gives the caller's default, and isKey is simply
 * whether getString found anything. Bundles must be added before any lookup can succeed.
 */
package uced.util;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class Resource {

	protected static final String DEFAULT_RESOURCE = "resource";
	protected static final String FILE_EXTENSION = ".properties";

	protected Locale locale_;
	protected Vector bundles_;
	boolean isValid_;
	private URL base_;

	public Resource() {
		init();
	}

	public Resource(URL base) {
		init();
		setBase(base);
	}

	private void init() {
		bundles_ = new Vector(false);
		locale_ = Locale.getDefault();
		isValid_ = true;
	}

	public URL getBase() {
		return base_;
	}

	public void setBase(URL base) {
		base_ = base;
	}

	public void setLocale(Locale locale) {
		locale_ = locale;
	}

	/**
	 * A name already listed counts as success without a second entry, so the list holds no
	 * duplicates; a name with no bundle behind it is refused.
	 */
	public boolean add(String resource) {
		if (isLoaded(resource))
			return true;
		if (isResource(resource)) {
			bundles_.add(resource);
			return true;
		}
		return false;
	}

	public boolean create(String resource) {
		if (isResource(resource))
			return false;
		return true;
	}

	public boolean isLoaded(String resource) {
		return bundles_.contains(resource);
	}

	/**
	 * Probed with the default locale; a null name raises NullPointerException, which is reported
	 * as false as well.
	 */
	public boolean isResource(String resource) {
		try {
			ResourceBundle.getBundle(resource);
		} catch (MissingResourceException mre) {
			return false;
		} catch (NullPointerException ne) {
			return false;
		}
		return true;
	}

	public boolean isKey(String key) {
		if (getString(key) != null)
			return true;
		return false;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * Reads the value as a double and truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2.
	 */
	public int getInt(String key, int defaultt) {
		double value = getDouble(key, defaultt);
		int integer = (int) value;
		return integer;
	}

	public double getDouble(String key, double defaultt) {
		if (!isKey(key))
			return defaultt;
		String doubleString = getString(key);
		try {
			return new Double(doubleString).doubleValue();
		} catch (Exception e) {
			return defaultt;
		}
	}

	public double getDouble(String key) {
		return getDouble(key, 0.0);
	}

	/**
	 * Splits the value on whitespace; a missing key yields an empty list, never null.
	 */
	public Vector getList(String key) {
		if (!isKey(key))
			return new Vector();
		String listString = getString(key);
		StringTokenizer st = new StringTokenizer(listString);
		Vector listVector = new Vector();
		while (st.hasMoreTokens()) {
			listVector.add(st.nextToken());
		}
		return listVector;
	}

	public String getString(String key) {
		String resource = getResourceByKey(key);
		if (resource == null)
			return null;
		return getStringByResource(resource, key);
	}

	public String getString(String key, String defaultt) {
		if (!isKey(key))
			return defaultt;
		return getString(key);
	}

	public String getString(String key, Object[] args) {
		String text = getString(key);
		if (text == null)
			return null;
		text = MessageFormat.format(text, args);
		return text;
	}

	public boolean isValid() {
		return isValid_;
	}

	protected String getResource(int i) {
		return (String) bundles_.elementAt(i);
	}

	protected boolean isIn(String resource, String key) {
		boolean isIn =
		isResource(resource) ? isIn(ResourceBundle.getBundle(resource), key) : false;
		return isIn;
	}

	/**
	 * Compares against every key the bundle reports, stopping at the first match.
	 */
	protected boolean isIn(ResourceBundle rb, String key) {
		Enumeration enumeration = rb.getKeys();
		boolean isIn = false;
		while (enumeration.hasMoreElements() && !isIn) {
			String k = (String) enumeration.nextElement();
			isIn = key.equals(k);
		}
		return isIn;
	}

	protected String getStringByResource(String resource, String key) {
		String value = getBundle(resource).getString(key);
		return value;
	}

	protected ResourceBundle getBundle(String resource) {
		// Values come from the bundle for locale_; when that file lacks the key, the standard
		// parent chain supplies the base file's value.
		ResourceBundle rb = ResourceBundle.getBundle(resource, locale_);
		return rb;
	}

	/**
	 * Scan order is add order, so an earlier bundle wins when two define the same key.
	 */
	protected String getResourceByKey(String key) {
		for (int i = 0; i < bundles_.size(); i++) {
			String resource = getResource(i);
			if (isIn(resource, key))
				return resource;
		}
		return null;
	}

	protected String getDefaultResource() {
		if (bundles_.size() == 0)
			return null;
		return (String) bundles_.elementAt(0);
	}

	/**
	 * Turns dots into backslashes and appends the extension: "a.b.c" becomes a\b\c.properties.
	 */
	protected String getFilename(String resource) {
		StringTokenizer tokenizer = new StringTokenizer(resource, ".");
		StringBuffer sb = new StringBuffer();

		while (tokenizer.hasMoreTokens()) {
			sb.append(tokenizer.nextToken());
			if (tokenizer.hasMoreTokens())
				sb.append("\\");
		}
		sb.append(FILE_EXTENSION);
		return sb.toString();
	}
}
