package uced.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import uced.grammar.Condition;

/*
 * @see Parser
 * @see NLParser
 */
public class ParserTest {

	/**
	 * Loops until killed or standard input ends. Each line gets a fresh NLParser instance, and parse errors are printed
	 * without ending the loop.
	 */
	public static void main(String[] args) {		
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		while(true) {
			try {
				System.out.print("Condition line: ");
				String line = stdin.readLine();
				if (line == null) return;
				NLParser parser = new NLParser(new StringReader(line));
				Condition condition = parser.getCondition();
				System.out.println(condition);
			} catch (IOException io) {
				System.out.println("IO ERROR " + io.getMessage());				
			} catch (ParseException e) {
				System.out.println("Parse ERROR " + e.getMessage());
			}
		}
	}
}
