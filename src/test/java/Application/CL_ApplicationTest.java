/*
 * Writes two small PCM tones into a temporary home folder, starts CL_ApplicationDriver in a
 * separate java process with user.home set to that folder, then compares the frames of the file
 * the program writes with the two inputs joined and checks the messages the driver logged.
 * runApplication waits at most 60 seconds and requires exit code 0, so each run must end by
 * itself. The names passed to runApplication are typed into the choosers in the order they show;
 * any chooser beyond them is approved as it stands.
 */
package Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the concatenation of two audio files through main, in a JVM of its own as the program runs.
 */
public class CL_ApplicationTest
{
	/** Home folder of the driven program */
	@Rule
	public TemporaryFolder m_tfHome = new TemporaryFolder();

	/** Writes a tone of the given frames and rate, returns its frames' bytes */
	private byte[] writeAudio(String _sName, AudioFileFormat.Type _tType, int _iFrames, float _fRate) throws Exception
	{
		// Two bytes per 16-bit mono frame; only the first byte of each frame is set, wrapping
		// through the byte cast (frame 40 gives 280, stored as 24), and the second stays zero.
		byte[] abFrames = new byte[_iFrames * 2];
		for (int i = 0; i < _iFrames; i++)
			abFrames[2 * i] = (byte) (i * 7);
		// Big-endian only for AU, little-endian for WAVE.
		AudioFormat afFormat = new AudioFormat(_fRate, 16, 1, true, _tType == AudioFileFormat.Type.AU);
		// The stream length is given in frames, so every byte of abFrames is written.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(abFrames), afFormat, _iFrames), _tType, new File(m_tfHome.getRoot(), _sName));
		return abFrames;
	}

	/** Runs main with this home folder, typing the names given; returns the messages shown */
	private List<String> runApplication(String... _asNames) throws Exception
	{
		// The driver appends to this file, so a second run in the same test would otherwise also
		// read the first run's messages.
		File fMessages = new File(m_tfHome.getRoot(), "messages.txt");
		Files.deleteIfExists(fMessages.toPath());
		// Same java executable and class path as the test; the messages file is the driver's first
		// argument, and the typed names follow it.
		List<String> lCommand = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "-Duser.home=" + m_tfHome.getRoot(), "Application.CL_ApplicationDriver", fMessages.getPath()));
		lCommand.addAll(Arrays.asList(_asNames));
		// inheritIO sends the child's output to the test's own console.
		Process pApplication = new ProcessBuilder(lCommand).inheritIO().start();
		// waitFor returns false when the 60 seconds run out, which fails the test instead of
		// hanging it.
		assertTrue(pApplication.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, pApplication.exitValue());
		return Files.readAllLines(fMessages.toPath());
	}

	/** Reads the frames' bytes of an audio file */
	private byte[] readFrames(String _sName) throws Exception
	{
		// Only the frame bytes are returned, so comparisons ignore the file headers.
		return AudioSystem.getAudioInputStream(new File(m_tfHome.getRoot(), _sName)).readAllBytes();
	}

	/** Joins two arrays */
	private static byte[] concat(byte[] _ab1, byte[] _ab2)
	{
		// copyOf pads with zeros up to the joined length (16000 + 8000 = 24000 bytes in the WAVE
		// test), and arraycopy then fills the tail.
		byte[] abBoth = Arrays.copyOf(_ab1, _ab1.length + _ab2.length);
		System.arraycopy(_ab2, 0, abBoth, _ab1.length, _ab2.length);
		return abBoth;
	}

	@Test
	public void concatenatesTheTwoWavFilesIntoTheThird() throws Exception
	{
		// 8000 frames at 8000 Hz is one second; the second file is half a second.
		byte[] ab1 = writeAudio("audio1.wav", AudioFileFormat.Type.WAVE, 8000, 8000f);
		byte[] ab2 = writeAudio("audio2.wav", AudioFileFormat.Type.WAVE, 4000, 8000f);
		List<String> lMessages = runApplication();
		assertArrayEquals(concat(ab1, ab2), readFrames("audio3.wav"));
		assertEquals(1, lMessages.size());
		// One message, starting with the output's absolute path followed by its format.
		assertTrue(lMessages.get(0).startsWith(new File(m_tfHome.getRoot(), "audio3.wav").getAbsolutePath() + " [PCM_SIGNED 8000.0 Hz"));
	}

	@Test
	public void differentFormatsAreShownFirstAndAudio2IsConverted() throws Exception
	{
		byte[] ab1 = writeAudio("audio1.wav", AudioFileFormat.Type.WAVE, 8000, 8000f);
		// 4000 frames at 16000 Hz is a quarter of a second.
		writeAudio("audio2.wav", AudioFileFormat.Type.WAVE, 4000, 16000f);
		List<String> lMessages = runApplication();
		assertEquals(2, lMessages.size());
		// The first message shows both formats, audio1's before the slash.
		assertTrue(lMessages.get(0).matches("PCM_SIGNED 8000.0 Hz.*/PCM_SIGNED 16000.0 Hz.*"));
		assertTrue(lMessages.get(1).startsWith(new File(m_tfHome.getRoot(), "audio3.wav").getAbsolutePath()));
		// A quarter of a second at 16000 Hz lasts 2000 frames at 8000 Hz
		byte[] ab3 = readFrames("audio3.wav");
		// audio1's frames must come first, unchanged.
		assertArrayEquals(ab1, Arrays.copyOf(ab3, ab1.length));
		// 8000 + 2000 = 10000 frames, two bytes each, with two frames of tolerance for the rate
		// conversion.
		assertEquals(10000, ab3.length / 2, 2);
	}

	@Test
	public void unsupportedOutputTypeIsShownAsAFailure() throws Exception
	{
		writeAudio("audio1.wav", AudioFileFormat.Type.WAVE, 8000, 8000f);
		writeAudio("audio2.wav", AudioFileFormat.Type.WAVE, 4000, 8000f);
		// After the two inputs, the output name is repeated so that each later chooser also gets
		// audio3.aif rather than being approved as it stands.
		List<String> lMessages = runApplication("audio1.wav", "audio2.wav", "audio3.aif", "audio3.aif", "audio3.aif");
		assertEquals(Arrays.asList("File type not supported: audio3.aif"), lMessages);
		// A failed run must leave no output file.
		assertFalse(new File(m_tfHome.getRoot(), "audio3.aif").exists());
		// Nor is a name with no extension
		lMessages = runApplication("audio1.wav", "audio2.wav", "audio3", "audio3", "audio3");
		assertEquals(Arrays.asList("File type not supported: audio3"), lMessages);
		assertFalse(new File(m_tfHome.getRoot(), "audio3").exists());
	}

	@Test
	public void sndFilesAreWrittenAsSnd() throws Exception
	{
		byte[] ab1 = writeAudio("audio1.snd", AudioFileFormat.Type.AU, 8000, 8000f);
		byte[] ab2 = writeAudio("audio2.snd", AudioFileFormat.Type.AU, 4000, 8000f);
		// Only the first name is typed; the test expects the output to follow its snd extension.
		List<String> lMessages = runApplication("audio1.snd");
		assertArrayEquals(concat(ab1, ab2), readFrames("audio3.snd"));
		assertTrue(lMessages.get(0).startsWith(new File(m_tfHome.getRoot(), "audio3.snd").getAbsolutePath()));
	}
}
