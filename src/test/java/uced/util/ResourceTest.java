/*
 * JUnit tests for Resource that read bundles named test, test1 and test2 from the classpath,
 * including a Canadian French variant of test. Each test gets a new Resource in setUp; helpers
 * pair one call with an assertion, and the string helpers that take no bundle name first load all
 * three bundles through initResource. setUp also makes a scratch directory that tearDown removes
 * after deleting any files registered with addFile.
 */
package uced.util;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ResourceTest extends TestCase {

	Resource r;
	File dir;
	/**
	 * Files registered by addFile, deleted in tearDown.
	 */
	Vector files;

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(ResourceTest.class);
	}

	/**
	 * The path is relative to the working directory; mkdir leaves an existing directory in place.
	 */
	public void setUp() {
		r = new Resource();
		dir = new File("__tmp_");
		dir.mkdir();
		files = new Vector();
	}

	public void tearDown() {
		Iterator iter = files.iterator();
		while (iter.hasNext()) {
			((File) iter.next()).delete();
		}
		// The directory goes last, since File.delete fails on a directory that still holds files.
		dir.delete();
	}

	public void addFile(File file) {
		files.addElement(file);
	}

	/**
	 * Order matters: lookups scan test first, then test1, then test2.
	 */
	public void initResource() {
		r.add("test");
		r.add("test1");
		r.add("test2");
		assertEquals(true, r.isLoaded("test"));
		assertEquals(true, r.isLoaded("test1"));
		assertEquals(true, r.isLoaded("test2"));
	}

	/* HELPERS */

	public void assertIsLoaded(String resource, boolean expected) {
		boolean actual = r.isLoaded(resource);
		assertEquals(expected, actual);
	}

	public void assertIsResource(String resource, boolean expected) {
		boolean actual = r.isResource(resource);
		assertEquals(expected, actual);
	}

	/**
	 * Adds each name in turn, then checks only the final list size, not each add result.
	 */
	public void assertAdd(String resource[], int expectedSize) {
		for (int i = 0; i < resource.length; i++) {
			r.add(resource[i]);
		}
		// Reads the package-private bundles_ list directly to count entries.
		int actualSize = r.bundles_.size();
		assertEquals(expectedSize, actualSize);
	}

	public void assertAdd(String resource, int expectedSize) {
		// Whatever isResource says beforehand is what add must return.
		boolean expectedAdd = r.isResource(resource);
		boolean actualAdd = r.add(resource);
		int actualSize = r.bundles_.size();
		assertEquals(expectedSize, actualSize);
		assertEquals(expectedAdd, actualAdd);
	}

	public void assertIsIn(String resource, String key, boolean expected) {
		boolean actual = r.isIn(resource, key);
		assertEquals(expected, actual);
	}

	public void assertGetString(String resource, String key, String expected) {
		String actual = r.getStringByResource(resource, key);
		assertEquals(expected, actual);
	}

	/**
	 * Loads all three bundles before looking the key up by name alone.
	 */
	public void assertGetString(String key, String expected) {
		initResource();
		String actual = r.getString(key);
		assertEquals(expected, actual);
	}

	public void assertGetString(String key, Object[] args, String expected) {
		initResource();
		String actual = r.getString(key, args);
		assertEquals(expected, actual);
	}

	public void assert_getInt(String key, int expected, int defaultt) {
		int actual = r.getInt(key, defaultt);
		assertEquals(expected, actual);
	}

	public void assert_getInt(String key, int expected) {
		int actual = r.getInt(key);
		assertEquals(expected, actual);
		// Also checks that an explicit default of 0 gives the same result as the one-argument
		// form.
		assert_getInt(key, expected, 0);
	}

	public void assert_getDouble(String key, double expected, double defaultt) {
		double actual = r.getDouble(key, defaultt);
		// A tolerance of 0.1 allows for binary rounding, as with 1.1 parsed from text.
		double epsilon = 0.1;
		assertEquals(expected, actual, epsilon);
	}

	public void assert_getDouble(String key, double expected) {
		double actual = r.getDouble(key);
		double epsilon = 0.1;
		assertEquals(expected, actual, epsilon);
	}

	/* TESTS */

	public void test_isResource_badResource() {
		//setup
		String resource = "bad_resource_name";
		boolean expected = false;

		// test
		assertIsResource(resource, expected);
	}

	public void test_isResource_goodResource() {
		//setup
		String resource = "test";
		boolean expected = true;

		// test
		assertIsResource(resource, expected);
	}

	public void test_isLoaded_badResource() {
		//setup
		String resource = "bad_resource_name";
		boolean expected = false;

		// test
		assertIsLoaded(resource, expected);
	}

	/**
	 * test exists on the classpath but has not been added, so it is not loaded.
	 */
	public void test_isLoaded_goodResourceNotLoaded() {
		//setup
		String resource = "test";
		boolean expected = false;

		// test
		assertIsLoaded(resource, expected);
	}

	public void test_isLoaded_goodResourceThatIsAlreadyLoaded() {
		//setup
		r.add("test");
		String resource = "test";
		boolean expected = true;

		// test
		assertIsLoaded(resource, expected);
	}

	public void test_add_goodResource() {
		//setup
		String resource = "test";
		int expectedSize = 1;

		// test
		assertAdd(resource, expectedSize);
	}

	public void test_add_addDuplicateResource() {
		//setup
		String resource[] = { "test", "test" };
		// The second add of test returns true but must not grow the list past 1.
		int expectedSize = 1;

		// test
		assertAdd(resource, expectedSize);
	}

	public void test_isIn_badResource_badKey() {
		//setup
		String resource = "asdf";
		String key = "nokey";
		boolean expected = false;

		// test
		assertIsIn(resource, key, expected);
	}

	/**
	 * A missing bundle gives false even for a key that exists in test.
	 */
	public void test_isIn_badResource_possiblyAGoodKey() {
		//setup
		String resource = "asdf";
		String key = "item1";
		boolean expected = false;

		// test
		assertIsIn(resource, key, expected);
	}

	public void test_isIn_goodResource_BadKey() {
		//setup
		String resource = "test";
		String key = "not_an_item";
		boolean expected = false;

		// test
		assertIsIn(resource, key, expected);
	}

	public void test_isIn_goodResource_GoodKey() {
		//setup
		String resource = "test";
		String key = "item1";
		boolean expected = true;

		// test
		assertIsIn(resource, key, expected);
	}

	public void test_getString_UsingResource_defaultLocale() {
		//setup
		String resource = "test";
		String key = "item1";
		String expected = "hello";

		// test
		assertGetString(resource, key, expected);
	}

	/**
	 * getStringByResource reads with the locale set just above, so the French file's value is
	 * expected.
	 */
	public void test_getString_UsingResource_french() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String resource = "test";
		String key = "item1";
		String expected = "bonjour";

		// test
		assertGetString(resource, key, expected);
	}

	/**
	 * The French bundle lacks onlyInEnglish, so the lookup falls back to the base test bundle's
	 * value.
	 */
	public void test_getString_UsingResource_french_noKeyThough() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String resource = "test";
		String key = "onlyInEnglish";
		String expected = "english";

		// test
		assertGetString(resource, key, expected);
	}

	public void test_getInt_okay() {
		//setup
		assertTrue(r.add("test"));
		String key = "int.okay";
		int expected = 1;

		// test
		assert_getInt(key, expected);
	}

	public void test_getInt_nokay_noDefault() {
		//setup
		assertTrue(r.add("test"));
		// Either a parse failure or an absent key yields the default, 0 here.
		String key = "int.nokay";
		int expected = 0;

		// test
		assert_getInt(key, expected);
	}

	public void test_getInt_nokay_default() {
		//setup
		assertTrue(r.add("test"));
		String key = "int.nokay";
		int defaultt = 3;
		int expected = 3;

		// test
		assert_getInt(key, expected, defaultt);
	}

	/**
	 * A key in no loaded bundle returns whichever default is passed.
	 */
	public void test_getInt_keyDoesNotExist() {
		//setup
		assertTrue(r.add("test"));
		String key = "whodat?";

		// test
		assert_getInt(key, 0);
		assert_getInt(key, 3, 3);
	}

	public void test_getDouble_okay() {
		//setup
		assertTrue(r.add("test"));
		String key = "double.okay";
		double expected = 1.1;

		// test
		assert_getDouble(key, expected);
	}

	public void test_getDouble_nokay_noDefault() {
		//setup
		assertTrue(r.add("test"));
		String key = "double.nokay";
		double expected = 0.0;

		// test
		assert_getDouble(key, expected);
	}

	/**
	 * The double counterpart: an unusable value gives back the 3.3 passed in.
	 */
	public void test_getDouble_nokay_default() {
		//setup
		assertTrue(r.add("test"));
		String key = "double.nokay";
		double defaultt = 3.3;
		double expected = 3.3;

		// test
		assert_getDouble(key, expected, defaultt);
	}

	public void test_getDouble_keyDoesNotExist() {
		//setup
		assertTrue(r.add("test"));
		String key = "whodat?";

		// test
		assert_getDouble(key, 0.0);
		// With 0.1 tolerance, 3.0 must come back unchanged as the default.
		assert_getDouble(key, 3.0, 3.0);
	}

	public void test_getString_defaultLocale() {
		//setup
		String key = "item1";
		String expected = "hello";

		// test
		assertGetString(key, expected);
	}

	public void test_getString_french() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String key = "item1";
		String expected = "bonjour";

		// test
		assertGetString(key, expected);
	}

	public void test_getString_french_noKeyThough() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String key = "onlyInEnglish";
		String expected = "english";

		// test
		assertGetString(key, expected);
	}

	/**
	 * Succeeds only because getString scans beyond the first loaded bundle when it lacks the key.
	 */
	public void test_getString_fromSecondResource() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String key = "fromTest2";
		String expected = "test2";

		// test
		assertGetString(key, expected);
	}

	/**
	 * A key no loaded bundle defines makes getString return null rather than throw.
	 */
	public void test_getString_noKey() {
		//setup
		String key = "blah";
		String expected = null;

		// test
		assertGetString(key, expected);
	}

	/**
	 * Each pass calls initResource again; add treats the names as already loaded, so the list
	 * stays at three entries across 5000 lookups.
	 */
	public void test_getString_stressTest() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String key = "fromTest2";
		String expected = "test2";

		// test
		for (int i = 0; i < 5000; i++) {
			assertGetString(key, expected);
		}
	}

	public void test_getString_datadefaultLocale() {
		//setup
		String[] args = { "one", "two", "three" };
		String key = "threeArgs";
		// MessageFormat fills the stored pattern's placeholders in order from args.
		String expected = "Do it " + args[0] + ", " + args[1] + ", " + args[2] + " times";

		// test
		assertGetString(key, args, expected);
	}

	/**
	 * Same key as the default-locale case, but the French pattern is chosen through locale_.
	 */
	public void test_getString_data_french() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String[] args = { "un", "deux", "trois" };
		String key = "threeArgs";
		String expected = "Fait le " + args[0] + ", " + args[1] + ", " + args[2] + " fois";

		// test
		assertGetString(key, args, expected);
	}

	/**
	 * Falls back to the base bundle's pattern and still formats it with the single argument.
	 */
	public void test_getString_data_french_noKeyThough() {
		//setup
		Locale french = Locale.CANADA_FRENCH;
		r.setLocale(french);
		String[] args = { "extra" };
		String key = "onlyInEnglishArgs";
		String expected = "en extra";

		//test
		assertGetString(key, args, expected);
	}
}
