package Application;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import Util.CL_Dialogs;

/**
 * The class CL_ApplicationDriver runs CL_Application.main as its user does:
 * it approves each file chooser that shows, and writes down, then closes, each message.
 * Arguments: the file of the messages, then the names typed in the first choosers.
 */
public class CL_ApplicationDriver
{
	/** Number of file choosers answered */
	private static int m_iChoosers = 0;

	/**
	 * Entry point of the driven program.
	 * @param _asArgs the file of the messages, then the names to type.
	 */
	public static void main(final String[] _asArgs)
	{
		final Path pMessages = Paths.get(_asArgs[0]);
		// Polls every 100 ms. A Swing Timer fires on the event thread, so the dialogs are read and
		// clicked there while main waits in its modal calls.
		new Timer(100, e -> {
			JFileChooser jfc = CL_Dialogs.findShown(JFileChooser.class);
			JOptionPane jop = CL_Dialogs.findShown(JOptionPane.class);
			if (jfc != null)
			{
				// Counting from 1 matches the arguments: the first chooser gets _asArgs[1],
				// because _asArgs[0] is the messages file. Choosers past the last argument keep
				// their default name.
				m_iChoosers++;
				if (m_iChoosers < _asArgs.length)
					CL_Dialogs.find(jfc, JTextField.class).setText(_asArgs[m_iChoosers]);
				CL_Dialogs.clickNow(jfc, jfc.getUI().getApproveButtonText(jfc));
			}
			else if (jop != null)
			{
				try
				{
					Files.write(pMessages, (jop.getMessage() + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				}
				catch (Exception ex)
				{
					throw new RuntimeException(ex);
				}
				// Disposing the pane's window ends its modal call, so main goes on.
				SwingUtilities.getWindowAncestor(jop).dispose();
			}
		}).start();
		CL_Application.main(new String[0]);
	}
}
