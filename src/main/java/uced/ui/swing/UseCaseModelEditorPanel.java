/*
 * Tree editor for a UseCaseModel. It creates the model's editor before calling init, and its
 * right-click menu and selection hooks do nothing.
 */
package uced.ui.swing;

import uced.usecase.UseCaseModel;
import uced.usecase.UseCaseModelEditor;

public class UseCaseModelEditorPanel extends TreeEditorPanel
{	
	protected UseCaseModel model_;
	
	public UseCaseModelEditorPanel(UseCaseModel model)
	{
		model_ = model;
		editor_ = UseCaseModelEditor.createEditorFor(model);
		init(model);
	}
	
	public void createMenuAt(int x, int y) 
    {
    }

	public void selectionChanged()
	{
	}
}
