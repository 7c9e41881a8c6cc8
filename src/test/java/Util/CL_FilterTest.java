/*
 * Checks that getExtension lower-cases the text after the last dot and gives null without a dot,
 * and that a wav CL_Filter accepts any folder, accepts a file whose extension matches whatever its
 * case, and rejects other extensions.
 */
package Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the rules that every dialog rests on: CL_File.getExtension and CL_Filter.accept.
 */
public class CL_FilterTest
{
	/** Folder of the tested files */
	@Rule
	public TemporaryFolder m_tfFolder = new TemporaryFolder();

	@Test
	public void extensionIsLowerCaseAfterTheLastDotOrNull()
	{
		assertEquals("wav", CL_File.getExtension(new File("/tmp/My.Song.WAV")));
		assertNull(CL_File.getExtension(new File("/tmp/audio1")));
	}

	@Test
	public void filterAcceptsFoldersAndFilesOfItsExtensionOnly() throws Exception
	{
		CL_Filter fWav = new CL_Filter("wav", "wav - Audio WAVE");
		// A folder is accepted although its name ends in another extension.
		assertTrue(fWav.accept(m_tfFolder.newFolder("music.au")));
		assertTrue(fWav.accept(m_tfFolder.newFile("a.WAV")));
		assertFalse(fWav.accept(m_tfFolder.newFile("a.au")));
		// No dot, so the name has no extension at all.
		assertFalse(fWav.accept(m_tfFolder.newFile("wav")));
	}
}
