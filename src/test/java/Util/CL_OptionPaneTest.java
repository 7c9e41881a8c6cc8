/*
 * Each test starts a dialog method of CL_OptionOpenPane or CL_OptionSavePane on its own thread
 * through CL_Dialogs.start, because the call blocks until the modal chooser closes; it then waits
 * for the chooser, drives it on the event thread, and reads the returned File with a 10-second
 * timeout. closeDialogs disposes every window after each test so that a chooser left open by a
 * failure is not found by the next test's waitForChooser.
 */
package Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the open and save dialogs as a caller shows them and a user answers them.
 */
public class CL_OptionPaneTest
{
	/** Folder of the files that the dialogs show */
	@Rule
	public TemporaryFolder m_tfFolder = new TemporaryFolder();

	/** Audio filters, as CL_Application makes them */
	private static ArrayList<CL_Filter> audioFilters()
	{
		// Index 1 is the au filter, which the save test switches to.
		return new ArrayList<CL_Filter>(Arrays.asList(new CL_Filter("aiff", "aiff - Audio AIFF"), new CL_Filter("au", "au - Audio AU"), new CL_Filter("snd", "snd - Audio SND"), new CL_Filter("wav", "wav - Audio WAVE")));
	}

	/** Types a name in the shown chooser and approves it, as a user does */
	private static void typeAndApprove(final JFileChooser _jfc, final String _sName) throws Exception
	{
		// invokeAndWait keeps the Swing changes on the event thread and returns only after the
		// click has run.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// A null name keeps the name the chooser already holds.
				if (_sName != null)
					CL_Dialogs.find(_jfc, JTextField.class).setText(_sName);
				CL_Dialogs.clickNow(_jfc, _jfc.getUI().getApproveButtonText(_jfc));
			}
		});
	}

	/** Closes what a failed test left open */
	@After
	public void closeDialogs() throws Exception
	{
		// Every window is disposed, not only the choosers.
		SwingUtilities.invokeAndWait(() -> { for (Window wWindow : Window.getWindows()) wWindow.dispose(); });
	}

	@Test
	public void openWithImageFiltersPreviewsAndReturnsTheChosenFile() throws Exception
	{
		final File fPng = m_tfFolder.newFile("red.png");
		// 300 by 200 is larger than the 120 by 100 preview, so it is scaled by min(120/300,
		// 100/200) = 0.4 to 120 by 80 and drawn from y = 10, which covers the sampled pixel (60,
		// 50).
		BufferedImage biRed = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics gRed = biRed.getGraphics();
		gRed.setColor(java.awt.Color.RED);
		gRed.fillRect(0, 0, 300, 200);
		ImageIO.write(biRed, "png", fPng);
		final ArrayList<CL_Filter> alFilters = new ArrayList<CL_Filter>(Arrays.asList(new CL_Filter("gif", "gif - Image GIF"), new CL_Filter("png", "png - Image PNG")));
		// Only image filters, so the chooser is expected to carry a CL_ImagePreview.
		FutureTask<File> ftResult = CL_Dialogs.start(() -> CL_OptionOpenPane.showOpenDialogFileWithFilters((JFrame) null, new JFileChooser(), alFilters, "Open", "OK", new File(m_tfFolder.getRoot(), "none.png")));
		final JFileChooser jfc = CL_Dialogs.waitForChooser();
		assertTrue(jfc.getAccessory() instanceof CL_ImagePreview);
		// An empty file named like a PNG, so no image can be read from it.
		final File fText = m_tfFolder.newFile("notes.png");
		final BufferedImage biShown = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
		final BufferedImage biNotImage = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// The user clicks the PNG in the list, then a file that is not an image
				jfc.getAccessory().setSize(120, 100);
				jfc.setSelectedFile(fPng);
				jfc.getAccessory().paint(biShown.getGraphics());
				jfc.setSelectedFile(fText);
				jfc.getAccessory().paint(biNotImage.getGraphics());
				// The PNG is selected again so that approving returns it.
				jfc.setSelectedFile(fPng);
			}
		});
		// The mask drops the alpha byte.
		assertEquals(0xFF0000, biShown.getRGB(60, 50) & 0xFFFFFF);
		// Black means nothing was painted over the new image.
		assertEquals(0, biNotImage.getRGB(60, 50) & 0xFFFFFF);
		typeAndApprove(jfc, null);
		assertEquals(fPng, ftResult.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void openCancelledReturnsNullAndAudioHasNoPreview() throws Exception
	{
		FutureTask<File> ftResult = CL_Dialogs.start(() -> CL_OptionOpenPane.showOpenDialogFileWithFilters((JFrame) null, new JFileChooser(), audioFilters(), "Open", "OK", new File(m_tfFolder.getRoot(), "audio1.wav")));
		final JFileChooser jfc = CL_Dialogs.waitForChooser();
		// Audio filters get no preview.
		assertNull(jfc.getAccessory());
		// The cancel button is found by its look-and-feel text for the chooser's locale.
		SwingUtilities.invokeAndWait(() -> CL_Dialogs.clickNow(jfc, UIManager.getString("FileChooser.cancelButtonText", jfc.getLocale())));
		assertNull(ftResult.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void saveWithFiltersRenamesTheFileToTheChosenFilter() throws Exception
	{
		final ArrayList<CL_Filter> alFilters = audioFilters();
		FutureTask<File> ftResult = CL_Dialogs.start(() -> CL_OptionSavePane.showSaveDialogFileWithFilters((JFrame) null, new JFileChooser(), alFilters, "Save", "OK", new File(m_tfFolder.getRoot(), "audio3.wav")));
		final JFileChooser jfc = CL_Dialogs.waitForChooser();
		// The chosen filter follows the default file's wav extension.
		assertEquals("wav - Audio WAVE", jfc.getFileFilter().getDescription());
		SwingUtilities.invokeAndWait(() -> jfc.setFileFilter(alFilters.get(1)));
		typeAndApprove(jfc, null);
		// The returned file keeps its base name and takes the au filter's extension.
		assertEquals(new File(m_tfFolder.getRoot(), "audio3.au"), ftResult.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void switchingTheFilterGivesTheWholeExtensionAndAllFilesKeepsIt() throws Exception
	{
		// An extension longer than "All Files", and a default name with no extension
		final CL_Filter fProperties = new CL_Filter("properties", "properties - Java properties");
		final File fWav = new File(m_tfFolder.getRoot(), "audio.wav");
		final File fNoExtension = new File(m_tfFolder.getRoot(), "audio");
		// Covers both owner types and the plain, one-filter, open and save variants.
		List<Function<JFileChooser, File>> lCalls = Arrays.asList(
				_jfc -> CL_OptionSavePane.showSaveDialogFile((JDialog) null, _jfc, "Save", "OK", fWav),
				_jfc -> CL_OptionSavePane.showSaveDialogFile((JFrame) null, _jfc, "Save", "OK", fWav),
				_jfc -> CL_OptionSavePane.showSaveDialogFileWithFilter((JFrame) null, _jfc, fProperties, "Save", "OK", fWav),
				_jfc -> CL_OptionSavePane.showSaveDialogFileWithFilter((JDialog) null, _jfc, fProperties, "Save", "OK", fWav),
				_jfc -> CL_OptionOpenPane.showOpenDialogFile((JDialog) null, _jfc, "Open", "OK", fWav),
				_jfc -> CL_OptionOpenPane.showOpenDialogFile((JFrame) null, _jfc, "Open", "OK", fWav),
				_jfc -> CL_OptionOpenPane.showOpenDialogFileWithFilter((JFrame) null, _jfc, fProperties, "Open", "OK", fNoExtension),
				_jfc -> CL_OptionOpenPane.showOpenDialogFileWithFilter((JDialog) null, _jfc, fProperties, "Open", "OK", fNoExtension));
		for (final Function<JFileChooser, File> fCall : lCalls)
		{
			// A new chooser per call, with the properties filter already added so it can be picked
			// even in the plain dialogs.
			final JFileChooser jfcCaller = new JFileChooser();
			jfcCaller.addChoosableFileFilter(fProperties);
			FutureTask<File> ftResult = CL_Dialogs.start(() -> fCall.apply(jfcCaller));
			final JFileChooser jfc = CL_Dialogs.waitForChooser();
			// The user picks All Files, then properties, then All Files again
			SwingUtilities.invokeAndWait(() -> { jfc.setFileFilter(jfc.getAcceptAllFileFilter()); jfc.setFileFilter(fProperties); jfc.setFileFilter(jfc.getAcceptAllFileFilter()); });
			typeAndApprove(jfc, null);
			// Every call, including the ones whose default name has no extension, must return the
			// whole properties extension, kept through the last switch to All Files.
			assertEquals(new File(m_tfFolder.getRoot(), "audio.properties"), ftResult.get(10, TimeUnit.SECONDS));
		}
	}

	@Test
	public void directoryDialogsReturnTheApprovedFolder() throws Exception
	{
		File fMusic = m_tfFolder.newFolder("music");
		FutureTask<File> ftOpen = CL_Dialogs.start(() -> CL_OptionOpenPane.showOpenDialogDirectory((JFrame) null, new JFileChooser(), "Folder", "OK", m_tfFolder.getRoot()));
		// The typed name is relative to the folder the chooser starts in.
		typeAndApprove(CL_Dialogs.waitForChooser(), "music");
		assertEquals(fMusic, ftOpen.get(10, TimeUnit.SECONDS));
		// The save dialog is expected to behave like the open one for folders.
		FutureTask<File> ftSave = CL_Dialogs.start(() -> CL_OptionSavePane.showSaveDialogDirectory((JFrame) null, new JFileChooser(), "Folder", "OK", m_tfFolder.getRoot()));
		typeAndApprove(CL_Dialogs.waitForChooser(), "music");
		assertEquals(fMusic, ftSave.get(10, TimeUnit.SECONDS));
	}
}
