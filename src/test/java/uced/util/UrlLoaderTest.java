/*
 * Tests UrlLoader against fixture files. The expected results depend on the working directory and
 * on the classpath containing the test resources.
 */
package uced.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

// to think about...
// what about non-existent URLs? directories?
// URLNotFoundException?

public class UrlLoaderTest extends TestCase {

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(UrlLoaderTest.class);
	}

	static Class classRef;
	/**
	 * The platform file separator, used to build the expected file URL.
	 */
	private static final String l = File.separator;

	public void test_canLoadUrl() {
		assertFalse(UrlLoader.canLoadResourceLocation("blah"));
		assertFalse(UrlLoader.canLoadFile(new File("not there")));

		// These expect doc/testdata/testProperties.txt to exist relative to the working directory
		// and test.gif to be findable as a resource.
		assertTrue(
			UrlLoader.canLoadResourceLocation("doc/testdata/testProperties.txt"));
		assertTrue(UrlLoader.canLoadResourceLocation("test.gif"));
		assertTrue(
			UrlLoader.canLoadFile(new File("doc/testdata/testProperties.txt")));
	}

	public void test_load() throws MalformedURLException {

		assertEquals(null, UrlLoader.load("aha"));

		// Compares against a fixed absolute location, so this assertion holds only where the
		// project sits at that path.
		assertEquals(
			new URL("file://"+ l +"d:" + l  + "projects" + l  +"java" + l  + "aabeka" + l  +"doc" + l  + "testdata" + l  + "testProperties.txt").toString(),
			UrlLoader.load("doc/testdata/testProperties.txt").toString());

		// test.gif is expected to resolve inside a jar on the classpath, through one of the
		// class-loader lookups rather than the file fallback.
		assertEquals(
			new URL("jar:file:/D:/projects/java/aabeka/doc/testdata/testProperties.jar!/test.gif").toString(),
			UrlLoader.load("test.gif").toString());
	}

}
