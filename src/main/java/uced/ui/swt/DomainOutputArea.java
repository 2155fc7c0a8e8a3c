/*
 * Gives the domain tree view its domain-specific edit commands. Each method casts the area's
 * editor to DomainEditor and forwards one operation to it, passing the target block through where
 * there is one. Each returns DomainEditor's int result unchanged. A ClassCastException follows if
 * the area holds any other kind of editor. The "add...After" methods call DomainEditor's
 * "insert...To" methods.
 */
package uced.ui.swt;

import org.eclipse.jface.viewers.LabelProvider;

import uced.domain.DomainBlock;
import uced.domain.DomainEditor;
import uced.util.Editor;

public class DomainOutputArea extends TreeOutputArea {

  public DomainOutputArea(EditorArea parent, Editor editor , LabelProvider labelProvider) {
    super(parent, editor , labelProvider);
  }
 
  public int addNewSystemConcept() {
    return ((DomainEditor)getEditor()).addNewSystemConcept();
  }

  public int addNewConcept() {
    return ((DomainEditor)getEditor()).addNewConcept();
  }  

  public int addNonEntityCondition() {
    return ((DomainEditor)getEditor()).addNonEntityCondition();
  }  

  public int changeBlockToConcept(DomainBlock block) {
    return ((DomainEditor)getEditor()).changeBlockToConcept(block);
  }  

  public int changeBlockToSystemConcept(DomainBlock block) {
    return ((DomainEditor)getEditor()).changeBlockToSystemConcept(block);
  }  

  public int changeBlockToAggregation(DomainBlock block) {
    return ((DomainEditor)getEditor()).changeBlockToAggregation(block);
  }  

    public int addPossibleValuesSetAfter(DomainBlock block) {
      return ((DomainEditor)getEditor()).insertPossibleValuesSetTo(block);
    }
  
    
    public int addOperationSetAfter(DomainBlock block) {
      return ((DomainEditor)getEditor()).insertOperationSetTo(block);
    }
    
    public int addAttributeAfter(DomainBlock block) {
      return ((DomainEditor)getEditor()).insertAttributeTo(block);
    }
  
    public int addConceptInstanceAfter(DomainBlock block) {
      return ((DomainEditor)getEditor()).insertConceptInstanceTo(block);
    }
    
    public int addAggregateAfter(DomainBlock block) {
        return ((DomainEditor)getEditor()).insertAggregateTo(block);
    }

    public int addConceptAfter(DomainBlock block) {
        return ((DomainEditor)getEditor()).insertConceptTo(block);
      }

    public int addWithdrawnConditionAfter(DomainBlock block) {
      return ((DomainEditor)getEditor()).insertWithdrawnConditionTo(block);
    }

    public int addAddedConditionAfter(DomainBlock block) {
      return ((DomainEditor)getEditor()).insertAddedConditionTo(block);
    }

    public int addPreConditionAfter(DomainBlock block) {
    	return ((DomainEditor)getEditor()).insertPreConditionTo(block);
    }
	
	public int addPossibleValueAfter(DomainBlock block) {
		return ((DomainEditor)getEditor()).insertPossibleValueTo(block);
    }

	public int addOperationAfter(DomainBlock block) {
		return ((DomainEditor)getEditor()).insertOperationTo(block);
    }
}
