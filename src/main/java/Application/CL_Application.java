/*
 * Shows a splash screen for three seconds, then asks through file dialogs for two input audio
 * files and one output file, appends the second audio to the first and writes the result to the
 * output file. Each dialog repeats until a file with an aiff, au, snd or wav extension is picked
 * or three attempts have been made. The second and third dialogs filter on the first file's
 * extension, and their default names reuse it. The second stream is converted to the first
 * stream's format before joining, and the output type follows the output file's extension. An
 * exception is shown in a message dialog, and the program then exits.
 */
package Application;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Util.CL_File;
import Util.CL_Filter;
import Util.CL_OptionOpenPane;
import Util.CL_OptionSavePane;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * The class CL_Application contains the <i>entry point</i> of the application.
 */
public class CL_Application {

	/**
	 * CL_Application Entry point.
	 * 
	 * @param args Command line parameters (unused).
	 */
	public static void main(String[] args) {
		// Create and display splash screen with image loader
		CL_SplashScreen f = new CL_SplashScreen();
		// Undecoration has to be set before the frame becomes displayable, so this must stay ahead
		// of setVisible.
		f.setUndecorated(true);
		f.positionAtCenter(1, 1);
		f.setVisible(true);
		CL_AsyncImageLoader loader = new CL_AsyncImageLoader(f);
		// Load CL_SplashScreen image resources
		loader.start();
		// Keep the splash screen visible for 3 seconds
		try{Thread.sleep(3000L);}catch (InterruptedException e) {e.printStackTrace();}
		// Hide CL_SplashScreen
		f.setVisible(false);
		// The real start
		try
		{
			// Input 1 (open existing)
			// File filters
			ArrayList<CL_Filter> alFilters;
			// The first dialog offers all four supported types, since nothing has been chosen yet.
			alFilters = new ArrayList<CL_Filter>();
			alFilters.add(new CL_Filter("aiff", "aiff - Audio AIFF"));
			alFilters.add(new CL_Filter("au", "au - Audio AU"));
			alFilters.add(new CL_Filter("snd", "snd - Audio SND"));
			alFilters.add(new CL_Filter("wav", "wav - Audio WAVE"));
			// Get audio 1 name
			int iTrys = 0;
			// The default selection is audio1.wav in the chooser's default directory.
			File file1 = new File(new JFileChooser().getCurrentDirectory() + File.separator + "audio1.wav");
			// iTrys == 0 forces one dialog; after that it repeats while the pick is null, has no
			// extension or has an unsupported one, up to three dialogs. Picking a.mp3 and then
			// b.wav ends after two dialogs with b.wav.
			while (iTrys == 0 || (file1 == null && iTrys < 3) || (file1 != null && CL_File.getExtension(file1) == null && iTrys < 3) || (file1 != null && iTrys < 3 && !CL_File.getExtension(file1).equals("aiff") && !CL_File.getExtension(file1).equals("au") && !CL_File.getExtension(file1).equals("snd") && !CL_File.getExtension(file1).equals("wav")))
			{
				// The previous pick is passed back in, so a rejected choice is what the next
				// dialog starts from.
				file1 = CL_OptionOpenPane.showOpenDialogFileWithFilters((JFrame) null, new JFileChooser(), alFilters, "- Audio 1 (IN) -", "OK", file1);
				iTrys++;
			}	
			if (file1 != null)
			{
				// Input 2 (open existing)
				// Get audio 1 extension
				String sExtension = CL_File.getExtension(file1);
				// File filters
				alFilters = new ArrayList<CL_Filter>();
				// Only one of these suffixes can match, so the second and third dialogs offer just
				// the first file's type.
				if (file1.getPath().toLowerCase().endsWith(".aiff"))
					alFilters.add(new CL_Filter("aiff", "aiff - Audio AIFF"));
				if (file1.getPath().toLowerCase().endsWith(".au"))
					alFilters.add(new CL_Filter("au", "au - Audio AU"));
				if (file1.getPath().toLowerCase().endsWith(".snd"))
					alFilters.add(new CL_Filter("snd", "snd - Audio SND"));
				if (file1.getPath().toLowerCase().endsWith(".wav"))
					alFilters.add(new CL_Filter("wav", "wav - Audio WAVE"));
				// Get audio 2 name
				iTrys = 0;
				// With song.au as audio 1, the default here is audio2.au.
				File file2 = new File(new JFileChooser().getCurrentDirectory() + File.separator + "audio2." + sExtension);
				while (iTrys == 0 || (file2 == null && iTrys < 3) || (file2 != null && CL_File.getExtension(file2) == null && iTrys < 3) || (file2 != null && iTrys < 3 && !CL_File.getExtension(file2).equals("aiff") && !CL_File.getExtension(file2).equals("au") && !CL_File.getExtension(file2).equals("snd") && !CL_File.getExtension(file2).equals("wav")))
				{
					file2 = CL_OptionOpenPane.showOpenDialogFileWithFilters((JFrame) null, new JFileChooser(), alFilters, "- Audio 2 (IN) -", "OK", file2);
					iTrys++;
				}	
				if (file2 != null)
				{
					// Output 1 (save to)
					// Get audio 3 name
					iTrys = 0;
					File file3 = new File(new JFileChooser().getCurrentDirectory() + File.separator + "audio3." + sExtension);
					while (iTrys == 0 || (file3 == null && iTrys < 3) || (file3 != null && CL_File.getExtension(file3) == null && iTrys < 3) || (file3 != null && iTrys < 3 && !CL_File.getExtension(file3).equals("aiff") && !CL_File.getExtension(file3).equals("au") && !CL_File.getExtension(file3).equals("snd") && !CL_File.getExtension(file3).equals("wav")))
					{
						// A save dialog lets the output file not exist yet, and it reuses the
						// single-type filter list.
						file3 = CL_OptionSavePane.showSaveDialogFileWithFilters((JFrame) null, new JFileChooser(), alFilters, "- Audio 3 (OUT) -", "OK", file3);
						iTrys++;
					}	
					// Processing
					if (file3 != null)
					{
						// Audio file 1 to be concatenated
						javax.sound.sampled.AudioInputStream clip1 = javax.sound.sampled.AudioSystem.getAudioInputStream(file1);
						// Audio file 2 to be concatenated
						javax.sound.sampled.AudioInputStream clip2 = javax.sound.sampled.AudioSystem.getAudioInputStream(file2);
						// Stream check
						if (!clip1.getFormat().toString().equals(clip2.getFormat().toString()))
							javax.swing.JOptionPane.showMessageDialog(null, clip1.getFormat().toString() + "/" + clip2.getFormat().toString());
						// Audio 2 in the format of audio 1 (its length is unknown when it is resampled)
						clip2 = javax.sound.sampled.AudioSystem.getAudioInputStream(clip1.getFormat(), clip2);
						// Concatenate streams 1 and 2
						javax.sound.sampled.AudioInputStream appendedFiles = new javax.sound.sampled.AudioInputStream(new java.io.SequenceInputStream(clip1, clip2), clip1.getFormat(), clip2.getFrameLength() == javax.sound.sampled.AudioSystem.NOT_SPECIFIED ? javax.sound.sampled.AudioSystem.NOT_SPECIFIED : clip1.getFrameLength() + clip2.getFrameLength());
						// Create output file audio 3
						String sExt= CL_File.getExtension(file3) == null ? "" : CL_File.getExtension(file3);
						// snd has no type of its own here and is written as AU, like au.
						if (sExt.equals("aiff"))
							javax.sound.sampled.AudioSystem.write(appendedFiles, javax.sound.sampled.AudioFileFormat.Type.AIFF, file3);
						else if (sExt.equals("au"))
							javax.sound.sampled.AudioSystem.write(appendedFiles, javax.sound.sampled.AudioFileFormat.Type.AU,file3);
						else if (sExt.equals("snd"))
							javax.sound.sampled.AudioSystem.write(appendedFiles, javax.sound.sampled.AudioFileFormat.Type.AU, file3);
						else if (sExt.equals("wav"))
							javax.sound.sampled.AudioSystem.write(appendedFiles, javax.sound.sampled.AudioFileFormat.Type.WAVE, file3);
						else
							throw new IllegalArgumentException("File type not supported: " + file3.getName());
						// Output 2 (display to)
						javax.swing.JOptionPane.showMessageDialog(null, file3.getAbsolutePath() + " [" + clip1.getFormat().toString() + "]");
					}
				}
			}
		}catch (Exception e)
		{
			// Failures from the audio reading, format conversion or writing all end up in this one
			// message dialog.
			javax.swing.JOptionPane.showMessageDialog(null, e.getMessage());
		}
		// Ends the JVM even though the hidden splash frame was never disposed.
		System.exit(0);
	}
}
