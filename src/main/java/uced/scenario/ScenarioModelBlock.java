package uced.scenario;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.util.Block;

/**
 * Scenario Model Block 
 *  
 *
 */

public interface ScenarioModelBlock extends Block {

  /**
   * Check Scenario Block with Domain
   * @param domain_
   */
    void checkWithDomain(Domain domain_) throws IncorrectElementException;
    
    /**
     * Text for the execution console. The executor adds its own suffix or newline after it.
     */
    public String print();

}
