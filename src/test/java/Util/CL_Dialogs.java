package Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * The class CL_Dialogs helps tests to find and use the dialogs that a modal call shows.
 */
public class CL_Dialogs
{
	/**
	 * Runs a modal call on a thread of its own.
	 * @param _cCall the call showing a dialog.
	 * @return the task whose get() returns what the call returns.
	 */
	public static <V> FutureTask<V> start(Callable<V> _cCall)
	{
		FutureTask<V> ftTask = new FutureTask<V>(_cCall);
		// A modal call blocks until its dialog closes, so it runs on its own thread while the test
		// finds and answers the dialog.
		new Thread(ftTask).start();
		return ftTask;
	}

	/**
	 * Returns the first component of the given class in a container, or null.
	 * @param _cParent the container to search in.
	 * @param _cClass the class of the component.
	 */
	public static <T> T find(Container _cParent, Class<T> _cClass)
	{
		// Depth-first, in component order: the first match at any depth wins.
		for (Component cChild : _cParent.getComponents())
		{
			if (_cClass.isInstance(cChild))
				return _cClass.cast(cChild);
			if (cChild instanceof Container)
			{
				T tFound = find((Container) cChild, _cClass);
				if (tFound != null)
					return tFound;
			}
		}
		return null;
	}

	/**
	 * Returns the component of the given class in a dialog that shows, or null.
	 * @param _cClass the class of the component.
	 */
	public static <T> T findShown(Class<T> _cClass)
	{
		for (Window wWindow : Window.getWindows())
			if (wWindow instanceof JDialog && wWindow.isShowing())
			{
				T tFound = find(wWindow, _cClass);
				if (tFound != null)
					return tFound;
			}
		return null;
	}

	/**
	 * Waits for a file chooser to show, for 10 seconds at most.
	 * @return the shown JFileChooser.
	 */
	public static JFileChooser waitForChooser() throws Exception
	{
		// 100 tries of 100 ms give the ten seconds.
		for (int i = 0; i < 100; i++)
		{
			JFileChooser jfc = findShown(JFileChooser.class);
			if (jfc != null)
				return jfc;
			Thread.sleep(100);
		}
		throw new AssertionError("no file chooser shows");
	}

	/**
	 * Clicks the button of the given text in a container; returns false if there is none.
	 * @param _cParent the container holding the button.
	 * @param _sText the text of the button.
	 */
	public static boolean clickNow(Container _cParent, String _sText)
	{
		for (Component cChild : _cParent.getComponents())
		{
			// Matches the label as shown, so callers pass the chooser's own approve text rather
			// than a fixed word.
			if (cChild instanceof AbstractButton && _sText.equals(((AbstractButton) cChild).getText()))
			{
				((AbstractButton) cChild).doClick();
				return true;
			}
			if (cChild instanceof Container && clickNow((Container) cChild, _sText))
				return true;
		}
		return false;
	}
}
