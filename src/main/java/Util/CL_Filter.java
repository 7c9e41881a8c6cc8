package Util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The class CL_Filter contains a filter for File or JFileChooser.
 * @see javax.swing.filechooser.FileFilter for more information.
 */
public class CL_Filter extends FileFilter
{
	/** Private string containing the extension */
	private String m_sFilter = null;
	/** Private string containing the description */
	private String m_sDescription = null;

	/** 
	 * Constructor
	 * @param _sFilter the extension to filter on
	 * @param _sDescription the description
	 */
	public CL_Filter(String _sFilter, String _sDescription)
	{
		m_sFilter = _sFilter;
		m_sDescription = _sDescription;
	}
	
	/** 
	 * Accepts or not the file given in parameter depending
	 * of the extension (in the constructor).
	 * @param f the File to test.
	 */
	public boolean accept(File f) 
	{
		// If it's a directory, accept the file
	    if (f.isDirectory()) 
	    	return true;
	    // Is the extension the one to use ?
	    if (f.isFile())
	    {
		    String extension = CL_File.getExtension(f);
		    if (extension == null)
		    	return false;
		    else
		    {
			    // Exact, case-sensitive match with the extension stored without a dot, e.g. "wav".
			    // The result depends on how CL_File.getExtension reports case.
			    if (extension.equals(m_sFilter))
			        return true;
		    }
	    }
	    // Reached by files that do not match and by paths that are neither a directory nor a
	    // regular file.
	    return false;
	}

	/**
	 * Returns the description to display.
	 */
	public String getDescription() 
	{
	    return m_sDescription;
	}
}
