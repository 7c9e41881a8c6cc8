package Util;

import java.io.File;

/**
 * The class CL_File contains tools on File.
 */
public class CL_File
{
	/**
	 * Returns the extension of the file given in parameter.
	 * @param _fFile the File to read the extension of.
	 * @return the part of the name after its last dot, in lower case,
	 * or null if the name has no extension.
	 */
	public static String getExtension(File _fFile)
	{
		String sName = _fFile.getName();
		int iDot = sName.lastIndexOf('.');
		if (iDot > 0 && iDot < sName.length() - 1)
			return sName.substring(iDot + 1).toLowerCase();
		return null;
	}
}
