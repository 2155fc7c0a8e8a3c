/*
 * Places a use case model tree editor and a description form side by side in two equal GridLayout
 * columns.
 */
package uced.ui.swing;

import java.awt.GridLayout;

import javax.swing.JPanel;

import uced.usecase.UseCaseModel;

public class UseCaseEditorPanel extends JPanel
{
	public UseCaseEditorPanel(UseCaseModel model) 
	{
		setLayout(new GridLayout());
		add(new UseCaseModelEditorPanel(model));
		add(new UseCaseDescription());
	}
}
