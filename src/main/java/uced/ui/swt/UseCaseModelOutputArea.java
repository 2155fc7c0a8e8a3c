/*
 * A tree output area that forwards each model-editing request to its editor, cast to
 * UseCaseModelEditor. It returns the editor's int result, which UseCaseModelEditorArea treats as a
 * line to show or refresh.
 */
package uced.ui.swt;

import org.eclipse.jface.viewers.LabelProvider;

import uced.usecase.UseCaseModelBlock;
import uced.usecase.UseCaseModelEditor;
import uced.util.Editor;

public class UseCaseModelOutputArea extends TreeOutputArea
{
  public UseCaseModelOutputArea
  (
    EditorArea parent, 
    Editor ed, 
    LabelProvider labelProvider
  )
  {
    super(parent, ed, labelProvider);
  }
 
  /**
   * The cast requires the editor given to the constructor to be a UseCaseModelEditor, which
   * UseCaseModelEditorArea supplies.
   */
  public int addNormalUseCase()
  {
    return ((UseCaseModelEditor)getEditor()).addNormalUseCase();
  }

  public int addExtendUseCase()
  {
    return ((UseCaseModelEditor)getEditor()).addExtendUseCase();
  }

  public int addActor()
  {
    return ((UseCaseModelEditor)getEditor()).addActor();
  }

  /**
   * Each After method calls the matching insert method of the editor with the given block as the
   * anchor.
   */
  public int addExtendRelationConditionAfter(UseCaseModelBlock n)
  {
    return ((UseCaseModelEditor)getEditor())
      .insertExtendRelationConditionTo(n);
  }

  public int addExtendRelationAfter(UseCaseModelBlock n)
  {
    return ((UseCaseModelEditor)getEditor())
      .insertExtendRelationTo(n);
  }
  public int addIncludeRelationAfter(UseCaseModelBlock n)
  {
    return ((UseCaseModelEditor)getEditor())
      .insertIncludeRelationTo(n);
  }
  public int addPrecedeRelationAfter(UseCaseModelBlock n)
  {
    return ((UseCaseModelEditor)getEditor())
      .insertPrecedeRelationTo(n);
  }

}
