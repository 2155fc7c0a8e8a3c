/*
 * Turns one natural-language use case statement into formal elements. The line is sanitized and
 * split into lowercase words. The words are then either walked one at a time by a ParseState
 * machine or handed whole to a condition parser. The states call back into the public get methods,
 * which gather a run of words into a phrase and pass it to a dedicated parser for conditions,
 * delays, redirects, sequence operations or domain operations, storing the result in a static
 * field. All state is static and shared, so a scan must run and its results be read through
 * getTiming, getOperationInstance and getCurrentGuard before the next scan resets them.
 */
package uced.parser.scanner;

import java.io.StringReader;
import java.util.ArrayList;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.ConditionParser;
import uced.parser.IncorrectElementException;
import uced.parser.NLDelayParser;
import uced.parser.NLDomainOperationParser;
import uced.parser.NLRedirectParser;
import uced.parser.NLSequenceOperationParser;
import uced.parser.ParseException;
import uced.parser.RedirectTemp;
import uced.parser.TokenMgrError;
import uced.timing.Delay;
import uced.usecase.description.IOperationInstance;
import uced.usecase.description.OperationInstance;

/**
* <p>This class is part of te UCED parsing framework.</p>
 * <p>A transition statement scanner enables separation of
 * natural language use case statements into the formal
 * elements of use case descriptions proper to use case models
 *
 */
public class StatementScanner  {

    /**
     * This is a public method that enables the use of
     * this scanner outside the scope of a use case statement
     *
     * @param line String line to split
     */
    public static void split( String line )
        throws IncorrectElementException
    {
        // Sanitizing first matters because split() reads line_ directly. This entry resets neither
        // tok_ nor the earlier results, so only getLineElements reflects it afterwards.
        line_ = sanitize( line );
        split();
    }


    public static void scanForOperation( String line, Domain d )
        throws IncorrectElementException
    {
        // The start state must be set before doScan, because init resets words and results but
        // leaves state_ alone.
        state_ = ScannerConstants.BEGIN;
        doScan( line, d );
    }

    public static void scanForException( String line, Domain d )
        throws IncorrectElementException
    {
        // Same flow as scanForOperation, but starting from the exception-statement state.
        state_ = ScannerConstants.BEGINEXCEPTION;
        doScan( line, d );
    }

    public static void scanForCondition( String line, Domain d )
        throws IncorrectElementException
    {
        // No state machine is used here: after the empty check, every word is joined back with
        // single spaces and parsed as one condition, so "The Door IS open" reaches the parser as
        // "the door is open".
        init( line, d );
        if ( !moreTokens() ) {
           throw new IncorrectElementException( " empty use case statement" );
        }
        String pline = getRemainTokens();
        getCondition( pline );
    }

    public static void scanForRepeatStatement( String line, Domain d )
        throws IncorrectElementException
    {
        // Starts from the repeat-statement state; the repeat guard and period are collected
        // through getRepeatGuard and getRepeatDelay.
        state_ = ScannerConstants.BEGINREPEAT;
        doScan( line, d );
    }

    public static Delay[] getTiming()
    {
        // Null unless a delay was parsed during the last scan, since init clears it.
        return timing_;
    }

    public static IOperationInstance getOperationInstance()
    {
        return currentOperationInstance_;
    }

    public static Condition getCurrentGuard()
    {
        return currentGuard_;
    }

    /**
     * Internal methods used in this scanner
     */
    public static void setState( ParseState newstate )
    {
        // Leading "," words are consumed before the switch, so the new state first sees a real
        // word; the loop stops at end of line, where currentToken returns null.
        for ( String tok = currentToken(); tok != null && ",".equals( tok );
            tok = currentToken() ) {
            nextToken();
        }
        state_ = newstate;
    }

    /* Initialization methods */
    private static void init( String line, Domain d )
        throws IncorrectElementException
    {
        line_ = sanitize( line );
        domain_ = d;
        // Results are cleared so that an element missing from this statement reads as null rather
        // than as the previous statement's value.
        currentOperationInstance_ = null;
        currentGuard_ = null;
        timing_ = null;
        tok_ = 0;
        // These four states get new instances on every scan, so whatever fields they hold start
        // fresh for each statement.
        ScannerConstants.AFTERTIMINGEX = new AfterTimingExState();
        ScannerConstants.AFTERCONDEX = new AfterCondEXState();
        ScannerConstants.AFTERTIMINGREP = new AfterTimingRepState();
        ScannerConstants.AFTERCONDREP = new AfterCondRepState();
        split();
    }

    private static void doScan( String line, Domain d )
        throws IncorrectElementException
    {
        init( line, d );
        if ( !moreTokens() ) {
           throw new IncorrectElementException( " empty use case statement" );
        }
        // getToken only peeks, so advancing tok_ is up to the handler or the get methods it calls.
        // The loop ends when the words run out or the state is final, leaving any words after a
        // final state unread.
        while ( moreTokens() && state_.isNotFinal() ) {
            String nextToken = getToken();
            state_.handle( nextToken );
        }
    }

    private static void getConditionParser( String pline )
    {
        // One parser of each kind is built on first use and afterwards re-pointed at the new
        // phrase with ReInit. The parse calls below are static, so they read whatever this
        // instance was last given.
        if ( cparser == null ) {
           cparser = new ConditionParser( new StringReader( pline ) );
        } else {
           cparser.ReInit( new StringReader( pline ) );
       }
    }
    private static void getDelayParser( String pline )
    {
        if ( dparser == null ) {
           dparser = new NLDelayParser( new StringReader( pline ) );
        } else {
           dparser.ReInit( new StringReader( pline ) );
       }
    }

    private static void getRedirectParser( String pline )
    {
        if ( rparser == null ) {
            rparser = new NLRedirectParser( new StringReader( pline ) );
        } else {
            rparser.ReInit( new StringReader( pline ) );
        }
    }

    private static void getSequenceOperationParser( String pline )
    {
        if ( sparser == null ) {
           sparser = new NLSequenceOperationParser( new StringReader( pline ) );
        } else {
           sparser.ReInit( new StringReader( pline ) );
       }
    }

    private static void getDomainOperationParser( String pline )
    {
	    if ( oparser == null ) {
           oparser = new NLDomainOperationParser( new StringReader( pline ) );
        } else {
            oparser.ReInit( new StringReader( pline ) );
        }
        // The domain is handed over on every call, including reuse, so operations are checked
        // against the domain of the current scan.
        oparser.resetDomain( domain_ );
    }

    /*
    * The word array
    */
    public static ArrayList getLineElements()
    {
          return lineArray_;
    }

    /*
    * Splits the line into the word array
    */
    public static void split() throws IncorrectElementException
    {
        int pos  = 0;
        // The word list is reused across scans and must be emptied first.
        lineArray_.clear();
        pos = skipBlancs( pos );
        // Alternates between skipping separators and taking one word, e.g. "User presses  button"
        // gives [user, presses, button].
        while ( pos < line_.length() ) {
            pos = addWord( pos );
            pos = skipBlancs( pos );
        }
    }

    private static int skipBlancs( int pos ) throws IncorrectElementException {
        if ( pos >= line_.length() ) { return pos; }
        char c = nextChar( pos );
        // Whitespace and punctuation both count as separators, so punctuation never ends up inside
        // a word.
        while ( Character.isWhitespace( c ) || isPunctuation( c ) ) {
            pos++;
            if ( pos >= line_.length() ) { return pos; }
            c = nextChar( pos );
        }
        return pos;
    }

    private static int addWord( int pos ) throws IncorrectElementException {
        if ( pos >= line_.length() ) { return pos; }
        StringBuffer wb = new StringBuffer();
        char c = nextChar( pos );
        // Letters are lowercased here, which is why the keyword checks below compare against
        // lowercase strings such as "then" and "after". Each character goes through nextChar, so
        // one outside the accepted set aborts the split.
        while ( !Character.isWhitespace( c ) && !isPunctuation( c ) && c != '\0' ) {
            wb.append( Character.toLowerCase( c ) );
            pos++;
            // Reaching the end mid-word still records the word, so the last word of the line is
            // kept.
            if ( pos >= line_.length() ) {
                lineArray_.add( getWord( wb ) );
                return pos;
            }
            c = nextChar( pos );
        }
        lineArray_.add( getWord( wb ) );
        return pos;
    }

    private static char nextChar( int pos ) throws IncorrectElementException
    {
        if ( pos >= line_.length() ) {
            return '\0';
        } else {
            char c = line_.charAt( pos );
            // Applies the same acceptance test as sanitize; a character that fails it raises
            // IncorrectElementException naming the character.
            if ( !isPunctuation( c ) && !isAcceptedChar( c )
                && !Character.isWhitespace( c ) && !Character.isLetterOrDigit( c ) ) {
                throw new IncorrectElementException( "Invalid character '" + c + "'" );
            }
            return c;
        }
    }

    private static String getWord( StringBuffer buf ) {
        int lastid = buf.length() - 1;
        // An empty buffer yields "".
        if ( lastid < 0 ) { return ""; }
        char c = buf.charAt( lastid );
        // Only one trailing period is removed, e.g. "done." becomes "done", while an inner period
        // as in "3.5" stays.
        if ( c == '.' ) { buf.deleteCharAt( lastid ); }
        return buf.toString();
    }

    private static boolean isPunctuation( char c )
    {
        for ( int i = 0; i < ScannerConstants.PUNCTUATION.length; i++ ) {
            if ( c == ScannerConstants.PUNCTUATION[i] ) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAcceptedChar( char c )
    {
        for ( int i = 0; i < ScannerConstants.ACCEPTEDCHARACTERS.length; i++ ) {
            if ( c == ScannerConstants.ACCEPTEDCHARACTERS[i] ) {
                return true;
            }
        }
        return false;
    }

   /**
     * Token methods
     */
    protected static boolean moreTokens()
    {
        // True while tok_ still indexes a word that has not been consumed.
        if ( tok_ < lineArray_.size() ) { return true; }
        return false;
    }

    protected static String getToken() throws IncorrectElementException
    {
        // Reading past the last word is reported as a statement error rather than an index
        // exception. This is how a phrase that stops too early, such as "after 5" with no unit,
        // shows up.
        if ( !moreTokens() ) {
            throw new IncorrectElementException( "Unexpected end of line" );
        }
        String res = (String) lineArray_.get( tok_ );
        return res;
    }

    protected static String currentToken() {
        // Unlike getToken, this returns null at end of line instead of throwing.
        if ( moreTokens() ) {
            String res = (String) lineArray_.get( tok_ );
            return res;
        }
        return null;
    }

    protected void backToken() {
        tok_--;
    }

    protected static void nextToken() {
        tok_++;
    }

    private static void addToken( StringBuffer sb )
        throws IncorrectElementException
    {
        // Appends the current word and a space, then consumes it; fails with "Unexpected end of
        // line" if no word is left.
        String token = getToken();
        sb.append( token + " " );
        nextToken();
    }

    private static String getRemainTokens()
        throws IncorrectElementException
    {
        StringBuffer sb = new StringBuffer();
        // Consumes every remaining word, so afterwards moreTokens is false and doScan's loop ends.
        while ( moreTokens() ) {
            sb.append( getToken() + " " );
            nextToken();
        }
        String pline = sb.toString().trim();
        return pline;
    }

    private static void getCondition( String pline )
        throws IncorrectElementException
    {
        getConditionParser( pline );
        try {
            // ParseException means the words don't form a condition; TokenMgrError comes from the
            // lexer meeting an unknown character. Both become IncorrectElementException quoting
            // the phrase.
            currentGuard_ = ConditionParser.getCondition();
        } catch ( ParseException e ) {
            throw new IncorrectElementException(
                wrongConditionSyntax( pline ) );
        } catch ( TokenMgrError err ) {
            throw new IncorrectElementException(
                wrongCharacter( pline, err.getMessage() ) );
        }
        return;
    }

    public static void getDelay()
        throws IncorrectElementException
    {
        String pline = "";
        StringBuffer sb = new StringBuffer();
        addToken( sb );  // the 'AFTER' or 'BEFORE'
        addToken( sb ); // the value
        addToken( sb ); // the units
        // An optional second bound may follow. After "and", the connective is dropped and three
        // more words are taken; a directly following "after" or "before" is taken with its two
        // words. Any other word stays current for the state machine.
        if ( moreTokens() ) {
            String token = getToken();
            if ( token.equals( "and" ) ) {
                nextToken();
                addToken( sb );
                addToken( sb );
                addToken( sb );
            } else if ( token.equals( "after" ) || token.equals( "before" ) ) {
                addToken( sb );
                addToken( sb );
                addToken( sb );
            }
        }
        // E.g. "after 5 seconds and before 10 seconds" reaches the delay parser as "after 5
        // seconds before 10 seconds"; the result is kept in timing_ for getTiming.
        pline = sb.toString().trim();
        getDelayParser( pline );
        try {
            timing_ = NLDelayParser.getTimingCondition();
            return;
        } catch ( ParseException e ) {
            throw new IncorrectElementException(
                wrongDelaySyntax( pline ) );
        } catch ( TokenMgrError err ) {
            throw new IncorrectElementException(
                wrongCharacter( pline, err.getMessage() ) );
        }
    }

    public static void getGoto()
        throws IncorrectElementException
    {
        // Every word up to the end of the line forms the redirect.
        String pline = getRemainTokens();
        getRedirectParser( pline );
        try {
            RedirectTemp rt = NLRedirectParser.getRedirect();
            OperationInstance opred = new OperationInstance();
            // The redirect is wrapped as the operation of a new OperationInstance, so callers read
            // it through getOperationInstance like any other operation; a ParseException's own
            // message is passed on unchanged.
            opred.setOperation( rt );
            currentOperationInstance_ = opred;
        } catch ( ParseException e ) {
            throw new IncorrectElementException( e.getMessage() );
        } catch ( TokenMgrError err ) {
            throw new IncorrectElementException(
                wrongCharacter( pline, err.getMessage() ) );
        }
        return;
    }

    public static void getGuard() throws IncorrectElementException
    {
        StringBuffer sb = new StringBuffer();

        // The guard words run up to "then", which is consumed, leaving tok_ on the first word of
        // the action. E.g. "if door is open then ring bell" yields condition "door is open" with
        // "ring" current. Without a "then", every remaining word joins the condition.
        nextToken();  // skip 'if'
        // If "if" was the last word, this throws "Unexpected end of line".
        String token = getToken();
        while ( moreTokens() && !token.equals( "then" ) ) {
            sb.append( token + " " );
            nextToken();
            if ( moreTokens() ) {
                token = getToken();
            }
        }
        if ( moreTokens() ) {
             nextToken();  // skip 'then'
        }
        String pline = sb.toString().trim();
        getCondition( pline );
    }

    public static void getExceptionGuard() throws IncorrectElementException
    {
        StringBuffer sb = new StringBuffer();

        String token = getToken();
        // The guard also ends at "after" or "before", which are left unconsumed so a delay can be
        // read next, while "then" is skipped. E.g. "door is open after 5 seconds" gives condition
        // "door is open" with "after" current.
        while ( moreTokens() && !token.equals( "then" )
                  && !token.equals("after") && !token.equals("before") ) {
            sb.append( token + " " );
            nextToken();
            if ( moreTokens() ) {
                token = getToken();
            }
        }
        if ( moreTokens() && token.equals( "then" ) ) {
             nextToken();  // skip then
        }
        String pline = sb.toString().trim();
        getCondition( pline );
    }

    public static void getRepeatGuard() throws IncorrectElementException
    {
        StringBuffer sb = new StringBuffer();

        String token = getToken();
        // Stops at "every" without consuming it, leaving that word for the handler that reads the
        // repeat period.
        while ( moreTokens() && !token.equals( "every" ) ) {
            sb.append( token + " " );
            nextToken();
            if ( moreTokens() ) {
                token = getToken();
            }
        }
        String pline = sb.toString().trim();
        getCondition( pline );
    }

    /**
     * A delay specification for repeated statements is specified in specific syntax
     * in relation to condition checking statements.
     */
    public static void getRepeatDelay() throws IncorrectElementException
    {
        String pline = "";
        StringBuffer sb = new StringBuffer();
        // Repeat periods are written as a bare value and unit, so "after " is prefixed to reuse
        // the delay grammar: the words "5 seconds" become "after 5 seconds".
        sb.append( "after " );
        try {
            addToken( sb );
            addToken( sb );
            pline = sb.toString().trim();
            getDelayParser( pline );
            timing_ = NLDelayParser.getTimingCondition();
            return;
        } catch ( Exception e ) {
            throw new IncorrectElementException(
                wrongRepeatDelaySyntax( pline ) );
        } catch ( TokenMgrError err ) {
            throw new IncorrectElementException(
                wrongCharacter( pline, err.getMessage() ) );
        }
    }

    public static void getSequenceOperation() throws IncorrectElementException
    {
        // The whole rest of the statement is the operation.
        String pline = getRemainTokens();
        getSequenceOperationParser( pline );
        try {
            currentOperationInstance_ = NLSequenceOperationParser.getSequenceOperation();
        } catch ( ParseException e ) {
            throw new IncorrectElementException(
                wrongOperationInstance( pline ) );
        } catch ( TokenMgrError err ) {
            throw new IncorrectElementException(
                wrongCharacter( pline, err.getMessage() ) );
        }
        return;
    }

    public static void getDomainOperation() throws IncorrectElementException
    {
        // Checked before any word is consumed, so a missing domain fails without moving tok_.
        if ( domain_ == null ) {
            throw new IncorrectElementException( " unable to validate use case. \n Domain is missing.\n" );
        }
        String pline = getRemainTokens();
        getDomainOperationParser( pline );
        try {
            currentOperationInstance_ = NLDomainOperationParser.getOperationInstance();
        } catch ( ParseException e ) {
            throw new IncorrectElementException(
                wrongOperationInstance( pline ) );
        } catch ( TokenMgrError err ) {
            throw new IncorrectElementException(
                wrongCharacter( pline, err.getMessage() ) );
        }
        return;
    }

    /**
     * Private utilities for line cleanup and error messages
     */
    private static String sanitize( String line )
    {
        StringBuffer sb = new StringBuffer();
        // Characters outside punctuation, the accepted set, whitespace, letters and digits are
        // dropped here without any report.
        for ( int i = 0; i < line.length(); i++ ) {
            char c = line.charAt( i );
            if ( isPunctuation( c )
                 || isAcceptedChar( c )
                 || Character.isWhitespace( c )
                 || Character.isLetterOrDigit( c ) )
            {
                // A space is inserted before each comma, e.g. "a,b" becomes "a ,b", so the comma
                // is kept apart from the word before it.
                if ( c == ',' ) {
                    sb.append( " " );
                }
                sb.append( c );
            }
        }
        return sb.toString();
    }


    private static String wrongCharacter( String pline, String message )
    {
        // The lexer's own message follows on its own line after the quoted phrase.
        return " error in line '" + pline + "'.\n"
               + "  " + message;
    }

    /**
     * Each of these messages quotes the offending phrase and then shows the expected form.
     */
    private static String wrongConditionSyntax( String line )
    {
        return " wrong syntax for condition '" + line + "'.\n"
               + "    Right syntax for conditions is\n"
               + "      [<Determinant>] <Entity> <Verb> <Value>\n"
               + "    Check documentation for details.\n";
    }

    private static String wrongAlternativeSyntax( String line )
    {
        return " wrong syntax for alternative condition '" + line + "'.\n"
               + "    Right syntax for alternative conditions is\n"
               + "      [<Determinant>] <Entity> <Verb> <Value>, or \n"
               + "      <Delay Specification> [\"IF\" [<Determinant>] <Entity> <Verb> <Value> \"THEN\"]\n"
               + "    Check documentation for details.\n";
    }

    private static String wrongDelaySyntax( String line )
    {
        return " wrong syntax for delay '" + line + "'.\n"
               + "    Right syntax for delays is\n"
               + "      \"AFTER\" <Duration>, or \n"
               + "      \"BEFORE\" <Duration>, or \n"
               + "      \"AFTER\" \"AND\" \"BEFORE\" <Duration> \n"
               + "    Check documentation for details.\n";
    }

    private static String wrongRepeatDelaySyntax( String line )
    {
        return " wrong syntax for delay '" + line + "'.\n"
               + "    Right syntax for delays is\n"
               + "       <duration value> <duration unit> \n"
               + "    Check documentation for details.\n";
    }

    private static String wrongAnySyntax( String line )
    {
        return " wrong syntax for any condition statement '" + line + "'.\n"
               + "    Right syntax for any conditions is\n"
               + "      \"ANY\" <Entity>[*]\n"
               + "    Check documentation for details.\n";
    }

    private static String wrongOperationInstance( String line )
    {
        return " wrong syntax for use case operation '" + line + "'.\n"
               + "    Check documentation for details.\n";
    }

    /**
     * Package-visible parsers, created on first use and reused for every later scan.
     */
    static ConditionParser cparser = null;
    static NLDelayParser dparser = null;
    static NLRedirectParser rparser = null;
    static NLSequenceOperationParser sparser = null;
    static NLDomainOperationParser oparser = null;

    private static Delay[] timing_ = null;
    private static IOperationInstance currentOperationInstance_;
    private static Condition currentGuard_;
    /**
     * Set by the scanFor entry points and, from inside handlers, by setState.
     */
    private static ParseState state_;
    private static int tok_;  // index of the current token in the word array
    /**
     * Words of the current line, lowercased and in order; cleared and refilled by split.
     */
    private static ArrayList lineArray_ = new ArrayList();
    /**
     * The sanitized line that split reads.
     */
    private static String line_;
    /**
     * A null domain makes only getDomainOperation fail.
     */
    private static Domain domain_ = null;
}
