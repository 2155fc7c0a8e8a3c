/*
 * Form panel for a single use case description. A bordered grid at the top holds label and text
 * field rows for title, primary actor, participants, goal, precondition and postcondition. A
 * titled Steps panel with one numbered step row fills the centre. Each grid uses GridBagLayout and
 * a single constraints object, switched between a label setting and a field setting before each
 * add.
 */
package uced.ui.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class UseCaseDescription extends JPanel
{
	private JList list;
	private DefaultListModel listModel;
	private FlowLayout layout = new FlowLayout();
	
	public UseCaseDescription() 
	{
		setLayout(new BorderLayout());
		listModel = new DefaultListModel();
		listModel.addElement("Title: ");
		listModel.addElement("Primary Actor: ");
		listModel.addElement("Participants: ");
		listModel.addElement("Goal: ");
		listModel.addElement("Precondition: ");
		listModel.addElement("Postcondition: ");
		listModel.addElement("1. Postcondition: Postcondition: Postcondition: Postcondition: Postcondition: Postcondition: Postcondition: Postcondition: Postcondition:");
		list = new JList(listModel);
		GridBag gridBag = new GridBag();
		StepPanel stepPanel = new StepPanel();
		// BorderLayout gives NORTH its preferred height and CENTER the rest, so the steps panel
		// takes all remaining space.
		add(gridBag, BorderLayout.NORTH);
		add(stepPanel, BorderLayout.CENTER);
		gridBag.addLine();
	}
	
	private class GridBag extends JPanel
	{
		/**
		 * One constraints object serves every add; GridBagLayout keeps its own copy when a
		 * component is added, so changing c afterwards leaves components already placed as they
		 * were.
		 */
		GridBagConstraints c;
		public void addLine()
		{
		}
		public GridBag()
		{
			setLayout(new GridBagLayout());
			// A black line border titled with a caption surrounds the whole grid.
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Test"));
			c = new GridBagConstraints();
			// Label setting: RELATIVE makes the label the next-to-last cell of its row, anchored
			// right, unstretched and with no share of extra width.
			c.anchor = GridBagConstraints.EAST;
			// Four pixels of padding on the left of each cell.
			c.insets = new Insets(0,4,0,0);
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			JLabel label = new JLabel("Title: ");
			add(label, c);
			// Field setting: REMAINDER ends the row after this field, and weightx 1.0 with
			// HORIZONTAL fill gives the field all spare width, so each label and field pair sits
			// on its own row.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			JTextField textField = new JTextField();
			add(textField, c);
			// Each pair has to go back to the label setting first; otherwise the label would keep
			// REMAINDER and take a row by itself.
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			JLabel label2 = new JLabel("Primary Actor: ");
			add(label2, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			JTextField textField2 = new JTextField();
			add(textField2, c);
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			JLabel label3 = new JLabel("Participants: ");
			add(label3, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			JTextField textField3 = new JTextField();
			add(textField3, c);
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			JLabel label4 = new JLabel("Goal: ");
			add(label4, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			JTextField textField4 = new JTextField();
			add(textField4, c);
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			JLabel label5 = new JLabel("Precondition: ");
			add(label5, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			JTextField textField5 = new JTextField();
			add(textField5, c);
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			JLabel label6 = new JLabel("Postcondition: ");
			add(label6, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			JTextField textField6 = new JTextField();
			add(textField6, c);
			JScrollPane scrollPane = new JScrollPane();
		}
	}
	
	/**
	 * Titled Steps panel; its grid goes in NORTH, so step rows stack from the top instead of
	 * stretching to fill the height.
	 */
	private class StepPanel extends JPanel
	{
		public StepPanel()
		{
			setLayout(new BorderLayout());
			GridBag stepGrid = new GridBag();
			add(stepGrid, BorderLayout.NORTH);
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Steps"));
		}
		/**
		 * Within StepPanel the name GridBag means this nested class, not the outer one. It uses
		 * the same label and field layout, but with one numbered step row and no border.
		 */
		private class GridBag extends JPanel
		{
			GridBagConstraints c;
			public GridBag()
			{
				setLayout(new GridBagLayout());
				c = new GridBagConstraints();
				c.anchor = GridBagConstraints.EAST;
				c.insets = new Insets(0,4,0,0);
				c.gridwidth = GridBagConstraints.RELATIVE;
				c.fill = GridBagConstraints.NONE;
				c.weightx = 0.0;
				JLabel label = new JLabel("1: ");
				add(label, c);
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
				JTextField textField = new JTextField();
				add(textField, c);
			}
		}
	}
}
