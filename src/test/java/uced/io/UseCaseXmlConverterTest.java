/*
 * Checks NormalUseCaseDescriptionXmlConverter by overriding test_load and test_build of
 * AbstractXmlConverterTest. setUp builds one description in code along with the XML string that
 * should describe it. test_load loads that string and compares contents, while test_build builds
 * an element from the description and loads it back.
 */
package uced.io;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.jdom.Element;

import uced.usecase.description.NormalUseCaseDescription;
import uced.util.Debug;
import uced.util.xml.ObjectXmlConverter;

public class UseCaseXmlConverterTest extends AbstractXmlConverterTest {

  public String xml;
  public NormalUseCaseDescription useCase;

  //------------------------------------------------------------------
  public static void main() {
	  TestRunner.run(suite());
  }

  //------------------------------------------------------------------
  public static Test suite() {
	  return new TestSuite(UseCaseXmlConverterTest.class);
  }

  //------------------------------------------------------------------
  @Override
  public ObjectXmlConverter getConverter() {
	  return new NormalUseCaseDescriptionXmlConverter();
  }

  //------------------------------------------------------------------
  @Override
  public void setUp() {
      // setUp sets the production level, and test_build switches to debug for its own run.
      Debug.getDefault().setLevel( "production" );

	  useCase = new NormalUseCaseDescription(  );
	  useCase.setTrait( "a", "1" );
	  useCase.setTrait( "b", "2" );
	  useCase.addStep( "step1" );
	  useCase.addStep( "step2" );
	  useCase.addStep( "step3" );
	  // Extensions and actions are numbered from 1 within their step: addExtension(1, ...)
	  // attaches to step1, and addAction(1, 1, ...) attaches to that step's first extension, ext1,
	  // as the XML string below lays out.
	  useCase.addExtension( 1 , "ext1" );
	  useCase.addAction( 1, 1, "act1" );
	  useCase.addAction( 1, 1, "act2" );
	  // The numeric form of addRedirect appears in the XML as a step-number attribute, here 2,
	  // while the string form further down appears as the step name in the redirect element's
	  // text.
	  useCase.addRedirect( 1, 1, 2 );
	  useCase.addExtension( 1 , "ext2" );
	  useCase.addExtension( 3 , "another ext" );
	  useCase.addRedirect( 3, 1, "step2" );
	  xml = "<normal-use-case><normal-use-case-content>"
		+ "<description>"
		+ "<trait name='a'>1</trait>"
		+ "<trait name='b'>2</trait>"
		+ "</description>"
		+ "<procedure>"
		+ "<step>step1"
		+ "<extension>ext1"
		+ "<action>act1</action>"
		+ "<action>act2</action>"
		+ "<redirect step-number='2' />"
		+ "</extension>"
		+ "<extension>ext2</extension>"
		+ "</step>"
		+ "<step>step2</step>"
		+ "<step>step3"
		+ "<extension>another ext"
		+ "<redirect>step2</redirect>"
		+ "</extension>"
		+ "</step>"
		+ "</procedure>"
		+ "</normal-use-case-content></normal-use-case>";
  }

  //------------------------------------------------------------------
  @Override
  public void test_load() {

	  assertTrue( new NormalUseCaseDescription(  )
				  .isIdenticalContentTo( getConverter().load( new Element( "blah" ) ) ) );
		  // element with wrong tag should return new empty description

	  Element expectedElement = buildElement( xml );
	  Object actual = getConverter().load( expectedElement );

	  assertTrue( useCase.isIdenticalContentTo( actual ) );
  }

  //------------------------------------------------------------------
  @Override
  public void test_build() {
      Debug.getDefault().setLevel( "debug" );
	  assertTrue( new NormalUseCaseDescription(  )
				  .isIdenticalContentTo( getConverter().load( getConverter().build( "aha" ) ) ) );
		  // element with wrong object should return new empty description

	  Element builtElement = (Element)getConverter().build( useCase );

	  // A round trip: the element comes from build rather than from xml, so this passes only if
	  // build writes what load reads back.
	  Object loadedObjectFromBuildElement = getConverter().load( builtElement );

	  assertTrue( useCase.isIdenticalContentTo( loadedObjectFromBuildElement ) );
  }
}
