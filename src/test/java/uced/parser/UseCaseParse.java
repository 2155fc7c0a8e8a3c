/*
 * JUnit 3 tests of NLParser.getOperationInstance. Each test builds a parser over one sentence and
 * a Domain read from an XML file. It then either compares the parsed Operation, and sometimes its
 * after-delay, with objects looked up in that same Domain, or expects a ParseException with an
 * exact message. The sentences use inflected verbs, articles and extra phrases, while the expected
 * operations use base forms such as "insert card", so the tests fix how the parser has to reduce
 * its input.
 */
package uced.parser;

import java.io.File;
import java.io.StringReader;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.domain.Aggregation;
import uced.domain.Concept;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.io.DomainXmlConverter;
import uced.timing.AfterDelay;
import uced.timing.BeforeDelay;
import uced.timing.Duration;
import uced.timing.TimingSpec;
import uced.usecase.description.OperationInstance;
import uced.util.Debug;
import uced.util.xml.XmlStream;

public class UseCaseParse extends TestCase {
  /**
   * These are absolute paths; if a file cannot be read, getDomain ends the JVM and every remaining
   * test stops with it.
   */
  private static final String DOCXMLFILE = "/home/devuser/Devel/Java/UCed/examples/doctor.xml";
  private static final String DOMAIN1 = "/home/devuser/Devel/Java/UCed/examples/domain1.xml";


  /**
   * Runs the whole suite with the text runner; main(String[]) ignores its arguments and delegates
   * here.
   */
  public static void main() {
    TestRunner.run(suite());
  }

  public static void main(String[] args) {
    main();
  }

  /**
   * Builds the suite by reflection from every public test method of this class.
   */
  public static Test suite() {
    return new TestSuite(UseCaseParse.class);
  }

  public void setUp() {
  }
  /**
   * Reads a Domain through XmlStream with DomainXmlConverter. On a failed read it logs and calls
   * System.exit(1), so a missing file aborts the whole run instead of failing a single test.
   */
  public static Domain getDomain( String filename ){
    File example = new File( filename );
    XmlStream stream = new XmlStream( new DomainXmlConverter(), example );
    Domain d = null;
    if ( stream.read() ) {
      d = (Domain) stream.getObject();
    } else {
      Debug.defaultPrintln( UseCaseParse.class,
                            "Could not find test file: " + filename );

      System.exit(1);
    }
    return d;
  }

  public void testGetOperation1() {
    String line = "USER inserts card in the slot";
    // The same Domain object feeds both the parser and the expected lookup, so the equality check
    // compares operations from one model.
    Domain d = getDomain( DOCXMLFILE );

    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expected =
        (Operation)d.getConcept("USER").getOperation("insert card");
      // The test expects the inflected "inserts" to map to USER's "insert card", with "in the
      // slot" not blocking the match.
      assertEquals( actual.getOperation(), expected );
    } catch( ParseException e ) {
      fail( e.toString() );
    }
  }

  public void testGetOperation2() {
    String line = "Blabla enters vital signs";
    NLParser parser = new NLParser( new StringReader( line ), getDomain( DOCXMLFILE ) );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      fail( "Expected ParseException" );
    } catch( ParseException e ) {
      // The test compares the exact text, so any change to the parser's message wording breaks it.
      String expected = "Entity:  not in domain";
      assertEquals( e.getMessage(), expected );
    }
  }

  public void testGetOperation3() {
    Domain d = getDomain( DOCXMLFILE );
    // Mixed-case "USer" and the articles "The" and "the" still have to resolve to USER's "enter
    // vital signs".
    String line = "The USer enters the vital signs";
    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expected =
        (Operation)d.getConcept("USER").getOperation("enter vital signs");
      assertEquals( actual.getOperation(), expected );
    } catch( ParseException e ) {
      fail( e.toString() );
    }
  }

  public void testGetOperation4() {
    String line = "The PMSystem enters the vital signs";
    NLParser parser = new NLParser( new StringReader( line ), getDomain( DOCXMLFILE ) );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      fail( "Expected ParseException" );
    } catch( ParseException e ) {
      // PMSystem is a known entity but lacks this operation, so the expected message names the
      // entity and repeats the sentence's operation words.
      String expected = "Entity PMSystem operation enters the vital signs not in domain";
      assertEquals( e.getMessage(), expected );
    }
  }

  public void testGetOperation5() {
    Domain d = getDomain( DOCXMLFILE );
    String line = "The PMSystem prompts patient information  on the Display board for 10 seconds";
    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expectedOp =
        (Operation)d.getConcept("PMSystem").getOperation("prompt patient information");
      Duration dur = new Duration(10,"sec");
     // Only the operation is asserted; the location and "for 10 seconds" phrases just must not
     // block the match.
     assertEquals(expectedOp, actual.getOperation());
    } catch( ParseException e ) {
      fail(e.toString());
    }
  }

  public void testGetOperation6() {
    Domain d = getDomain( DOCXMLFILE );
    // The leading "after 25 days" has to yield an after-delay of Duration(25,"day"), even though
    // the text says "days" in the plural.
    String line = "after 25 days The PMSystem displays a welcome message on the Display for 10 min";
    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expectedOp =
        (Operation)d.getConcept("PMSystem").getOperation("display welcome message");
      Duration dur = new Duration(10,"min");
      AfterDelay expectedDel =
        (AfterDelay) TimingSpec.createAfterCondition(new Duration(25,"day"));

      assertEquals(expectedOp, actual.getOperation());
      // The two delays are built separately, so this passes only if AfterDelay's equals compares
      // by value.
      assertEquals(expectedDel, actual.getAfterDelay());

    } catch( ParseException e ) {
      fail(e.toString());
    }
  }

  public void testGetOperation7() {
    Domain d = getDomain( DOMAIN1 );
    // The entity name spans three words and the operation verb "opverbs" has to reduce to
    // "opverb".
    String line = "concept1 subc1 subsubc1 opverbs opremains";
    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expectedOp =
        (Operation)((Concept)d.getActiveEntity("concept1 subc1 subsubc1")).getOperation("opverb opremains");
      assertEquals(expectedOp, actual.getOperation());

    } catch( ParseException e ) {
      fail(e.toString());
    }
  }

  public void testGetOperation8() {
    Domain d = getDomain( DOMAIN1 );
    String line = "concept1 subc1 subagr1 opverbs opremains";
    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expectedOp =
        (Operation)((Aggregation)d.getActiveEntity("concept1 subc1 subagr1")).getOperation("opverb opremains");
      assertEquals(expectedOp, actual.getOperation());

    } catch( ParseException e ) {
      fail(e.toString());
    }
  }

  public void testGetOperation9() {
    Domain d = getDomain( DOCXMLFILE );
    // Two timing clauses are joined by "AND" and ended by a comma; the assertions check only the
    // operation and the after-delay.
    String line="after 25 days AND before 50 days, The PMSystem displays a welcome message on the Display for 10 min";

    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expectedOp =
        (Operation)d.getConcept("PMSystem").getOperation("display welcome message");
      Duration dur = new Duration(10,"min");
      AfterDelay expectedDel =(AfterDelay)TimingSpec.createAfterCondition(new Duration(25,"day"));
      BeforeDelay expectedbDel =(BeforeDelay)TimingSpec.createBeforeCondition(new Duration(50,"day"));

      assertEquals(expectedOp, actual.getOperation());
      assertEquals(expectedDel, actual.getAfterDelay());
    } catch( ParseException e ) {
      fail(e.toString());
    }
  }

  public void testGetOperation10() {
    Domain d = getDomain( DOCXMLFILE );
    // This adds an upper-case "IF ... THEN" guard after the timing clauses, and still expects the
    // same operation and after-delay as testGetOperation9.
    String line="after 25 days AND before 50 days, IF PMSystem is ON, THEN The PMSystem displays a welcome message on the Display for 10 min";
    NLParser parser = new NLParser( new StringReader( line ), d );

    try {
      OperationInstance actual = (OperationInstance) parser.getOperationInstance();
      Operation expectedOp =
        (Operation)d.getConcept("PMSystem").getOperation("display welcome message");
      Duration dur = new Duration(10,"min");
      AfterDelay expectedDel =(AfterDelay)TimingSpec.createAfterCondition(new Duration(25,"day"));
      BeforeDelay expectedbDel =(BeforeDelay)TimingSpec.createBeforeCondition(new Duration(50,"day"));

      assertEquals(expectedOp, actual.getOperation());
      assertEquals(expectedDel, actual.getAfterDelay());
    } catch( ParseException e ) {
      fail(e.toString());
    }
  }

}
