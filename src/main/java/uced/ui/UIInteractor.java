/*
 * Lets callers on any thread write text to an AbstractFolder or switch it to error mode: each call
 * wraps the work in a small Runnable and queues it with asyncExec on the folder's display. The
 * caller returns at once, and the folder is changed later on its display thread.
 */
package uced.ui;

import uced.ui.swt.AbstractFolder;

public class UIInteractor
{
	private AbstractFolder folder_;
	
	public UIInteractor(AbstractFolder tab)
	{
		folder_ = tab;
	}
	
	public void writeText(String string)
	{
        folder_.getDisplay().asyncExec(new WriteText(string));
	}
	
	public void newLine()
	{
		folder_.getDisplay().asyncExec(new WriteText("\n"));
	}

	public void displayErrorMode()
	{
		folder_.getDisplay().asyncExec(new DisplayErrorMode());
	}
	
	class WriteText implements Runnable
	{
		private String string_;
		
		public WriteText(String text)
		{
			string_ = text;
		}
		
		public void run()
		{
			folder_.writeText(string_);
		}
	}
	
	class DisplayErrorMode implements Runnable
	{
		public DisplayErrorMode()
		{
		}
		
		public void run()
		{
			folder_.displayErrorMode();
		}
	}
}
