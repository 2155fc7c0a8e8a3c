/*
 * Holds the keyword strings that the state classes compare tokens against with case-sensitive
 * equals, plus one shared instance of each ParseState. BEGIN, BEGINEXCEPTION and BEGINREPEAT start
 * the operation, exception and repeat paths. The states name their successors through these fields
 * when they call StatementScanner.setState.
 */
package uced.parser.scanner;

class ScannerConstants {
  public static final String AFTER = "after";
  public static final String BEFORE = "before";
  public static final String GOTO = "goto";
  public static final String GO = "go";
  public static final String STEP = "step";
  public static final String IF = "if";
  public static final String THEN = "then";
  public static final String INCLUDE = "include";
  public static final String CONTINUE = "continue";
  public static final String RESUME = "resume";
  public static final String AND = "and";
  public static final String WHILE = "while";
  public static final String EVERY = "every";

  /**
   * These are shared singletons. The four that hold a notfinal_ field are built anew for each
   * statement scanned (StatementScanner.init).
   */
  static final ParseState BEGIN = new BeginOperationState();
  static final ParseState AFTERTIMINGOP = new AfterTimingOPState();
  static final ParseState AFTERGOTO = new AfterGotoOPState();
  static final ParseState AFTERIFOP = new AfterIFOPState();
  static final ParseState SEQOP = new SequenceOPState();
  static final ParseState DOMOP = new DomainOPState();
  static final ParseState BEGINEXCEPTION = new BeginExceptionState();
  /**
   * Exception path: after BEGINEXCEPTION these two follow in either order, and each acts on one
   * token only.
   */
  static ParseState AFTERTIMINGEX = new AfterTimingExState();
  static ParseState AFTERCONDEX = new AfterCondEXState();
  static final ParseState BEGINREPEAT =new BeginRepeatState();
  /**
   * Repeat path: "every" leads to AFTERTIMINGREP, which waits for "while"; "while" leads to
   * AFTERCONDREP, which allows "every".
   */
  static ParseState AFTERTIMINGREP = new AfterTimingRepState();
  static ParseState AFTERCONDREP = new AfterCondRepState();

  /**
   * These are character codes kept as ints; DOT and COMMA repeat two entries of
   * ACCEPTEDCHARACTERS.
   */
  static final int[] PUNCTUATION = {59,58};
  static final int[] ACCEPTEDCHARACTERS = {62,60,61,40,41,34,39,42,46,44};
  static final int DOT = 46;
  static final int COMMA=44;

}
