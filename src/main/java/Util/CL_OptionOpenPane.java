package Util;

import Constants.CL_Constants;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * This class displays a dialog box for the search of files and/or directories to open.
 * 
 */
public class CL_OptionOpenPane implements CL_Constants
{
	/**
	 * Method used to show a dialog box for the search of a directory and/or file to open.
	 * 
	 * @param _frame Is the JFrame object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fDir Is the default directory of this dialog box.
	 * @return It returns the selected directory and/or file by the user.
	 * Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileOrDirectory(JFrame _frame, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
	{
		// Every setting below is written onto the caller's chooser and stays there after return. A
		// chooser shared between these methods starts the next call with the title, mode and
		// filter left by this one.
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		_jfc.setCurrentDirectory(_fDir);
		// Rescanning after the directory change rereads its contents, so files created since the
		// chooser was last shown are listed.
		_jfc.rescanCurrentDirectory();
		int resultat = _jfc.showOpenDialog(_frame);
		// showOpenDialog blocks until the dialog closes. Cancel and error results both give null.
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a directory and/or file to open.
	 * 
	 * @param _dialog Is the JDialog object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fDir Is the default directory of this dialog box.
	 * @return It returns the selected directory and/or file by the user.
	 * Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileOrDirectory(JDialog _dialog, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		_jfc.setCurrentDirectory(_fDir);
		_jfc.rescanCurrentDirectory();
		int resultat = _jfc.showOpenDialog(_dialog);
		// As in the frame variant, cancel and error results both give null.
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a directory.
	 * 
	 * @param _frame Is the JFrame object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fDir Is the default directory of this dialog box.
	 * @return It returns the selected directory by the user.
	 * Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogDirectory(JFrame _frame, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		// DIRECTORIES_ONLY lets the approve button return a folder only. Plain files are not
		// returned as the selection.
		_jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		_jfc.setCurrentDirectory(_fDir);
		_jfc.rescanCurrentDirectory();
		int resultat = _jfc.showOpenDialog(_frame);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a directory.
	 * 
	 * @param _dialog Is the JDialog object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fDir Is the default directory of this dialog box.
	 * @return It returns the selected directory by the user.
	 * Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogDirectory(JDialog _dialog, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		_jfc.setCurrentDirectory(_fDir);
		_jfc.rescanCurrentDirectory();
		int resultat = _jfc.showOpenDialog(_dialog);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a file to open.
	 * 
	 * @param _dialog Is the JDialog object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFile(JDialog _dialog, final JFileChooser _jfc, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		_jfc.setAcceptAllFileFilterUsed(true);
		// For an absolute path, setSelectedFile also moves the chooser to the file's parent, so
		// the dialog opens in that folder without a setCurrentDirectory call. A null _fFile clears
		// the selection.
		_jfc.setSelectedFile(_fFile);

		_jfc.rescanCurrentDirectory();
		// Each call adds another listener to the caller's chooser, and none is removed here. A
		// chooser reused across calls therefore runs the listeners of every earlier call too, each
		// holding its own _fFile.
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					// The all-files filter is passed over: its description is never parsed, and
					// the selected name keeps whatever extension it has.
					if(_jfc.getFileFilter() == _jfc.getAcceptAllFileFilter()) return;
					// The extension is the part of the filter description before its first space,
					// lowercased. For example, "PNG images (*.png)" gives "png". A description
					// without a space makes indexOf return -1, and substring then throws
					// StringIndexOutOfBoundsException, so every filter reaching this listener must
					// have a space in its description.
					String sExt = (_jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" "))).toLowerCase();

					if(_jfc.getSelectedFile() != null)
					{
						// Only a dot after the first character counts as an extension. With "png"
						// chosen, "photo.jpg" becomes "photo.png", while "notes" and ".hidden" get
						// ".png" appended, giving "notes.png" and ".hidden.png".
						if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
						{
							String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
							if(!sRacine.equals("")) _jfc.setSelectedFile(new File(sRacine +"."+ sExt));
						}
						else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
					}
					else
						if(_fFile != null)
						{
							// JFileChooser.setFileFilter clears a selected file the new filter
							// rejects before it fires this event. In that case the name is rebuilt
							// from _fFile, so the default name is kept across a filter change.
							if(_fFile.getName().lastIndexOf(".") > 0)
							{
								String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
								if(!sRacine.equals("")) _jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
						}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_dialog);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a file to open.
	 * 
	 * @param _frame Is the JFrame object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFile(JFrame _frame, final JFileChooser _jfc, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		_jfc.setAcceptAllFileFilterUsed(true);
		_jfc.setSelectedFile(_fFile);

		_jfc.rescanCurrentDirectory();
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					if(_jfc.getFileFilter() == _jfc.getAcceptAllFileFilter()) return;
					// Same parsing as in the JDialog variant: the text before the first space,
					// lowercased, and a description without a space throws.
					String sExt = (_jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" "))).toLowerCase();
					if(_jfc.getSelectedFile() != null)
					{
						if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
						{
							String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
							if(!sRacine.equals("")) _jfc.setSelectedFile(new File(sRacine +"."+ sExt));
						}
						else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
					}
					else
						if(_fFile != null)
						{
							if(_fFile.getName().lastIndexOf(".") > 0)
							{
								String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
								if(!sRacine.equals("")) _jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
						}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_frame);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a file to open.
	 * 
	 * @param _frame Is the JFrame object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _Filter Is the CL_Filter object used to filter the type of files to present.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileWithFilter(JFrame _frame, final JFileChooser _jfc, final CL_Filter _Filter, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Image filters get a preview accessory
		boolean isOk = false;
		// Only the first three characters of the description are compared, so a description
		// shorter than three characters makes substring throw. A description starting "jpeg" reads
		// as "jpe" and gets no preview.
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("bmp")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("jpg")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("gif")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("png")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("ico")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("icr")) isOk = true;

		// When no prefix matches, an accessory already on _jfc from an earlier call is not
		// removed.
		if(isOk) _jfc.setAccessory(new CL_ImagePreview(_jfc));

		_jfc.setSelectedFile(_fFile);
		_jfc.setAcceptAllFileFilterUsed(true);

		// Both comparisons below end in the same call, so _Filter becomes the current filter
		// whatever the extension of _fFile.
		if(_fFile != null && CL_File.getExtension(_fFile) != null)
		{
			if(!CL_File.getExtension(_fFile).equals(_Filter.getDescription().substring(0, _Filter.getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_Filter);
			if(CL_File.getExtension(_fFile).equals(_Filter.getDescription().substring(0, _Filter.getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_Filter);
		}
		else _jfc.setFileFilter(_Filter);

		_jfc.rescanCurrentDirectory();
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					// The all-files filter is not skipped in this method, so its description is
					// parsed like any other and must contain a space as well.
					String sExt = _jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" ")).toLowerCase();
					boolean isOk = false;
					// The selection is renamed only when the new filter's prefix equals _Filter's.
					// Switching to any other filter leaves the name as it is.
					if(sExt.equals(_Filter.getDescription().substring(0, _Filter.getDescription().indexOf(" ")).toLowerCase())) isOk = true;

					if(isOk)
					{
						if(_jfc.getSelectedFile() != null)
						{
							if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
							{
								String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
								// The rebuilt File holds only the name, with no parent path.
								_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
						}
						else
							if(_fFile != null)
							{
								if(_fFile.getName().lastIndexOf(".") > 0)
								{
									String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
									_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
								}
								else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
							}
					}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_frame);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a file to open.
	 * 
	 * @param _dialog Is the JDialog object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _Filter Is the CL_Filter object used to filter the type of files to present.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileWithFilter(JDialog _dialog, final JFileChooser _jfc, final CL_Filter _Filter, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Image filters get a preview accessory
		boolean isOk = false;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("bmp")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("jpg")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("gif")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("png")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("ico")) isOk = true;
		if(_Filter.getDescription().substring(0, 3).toLowerCase().equals("icr")) isOk = true;

		if(isOk) _jfc.setAccessory(new CL_ImagePreview(_jfc));

		_jfc.setSelectedFile(_fFile);
		_jfc.setAcceptAllFileFilterUsed(true);

		if(_fFile != null && CL_File.getExtension(_fFile) != null)
		{
			if(!CL_File.getExtension(_fFile).equals(_Filter.getDescription().substring(0, _Filter.getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_Filter);
			if(CL_File.getExtension(_fFile).equals(_Filter.getDescription().substring(0, _Filter.getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_Filter);
		}
		else _jfc.setFileFilter(_Filter);

		_jfc.rescanCurrentDirectory();
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					if(_jfc.getFileFilter() == _jfc.getAcceptAllFileFilter()) return;
					// The all-files filter is skipped here, so only the offered filters need a
					// space in their description.
					String sExt = _jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" ")).toLowerCase();
					boolean isOk = false;
					if(sExt.equals(_Filter.getDescription().substring(0, _Filter.getDescription().indexOf(" ")).toLowerCase())) isOk = true;

					if(isOk)
					{
						if(_jfc.getSelectedFile() != null)
						{
							if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
							{
								String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
								_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
						}
						else
							if(_fFile != null)
							{
								if(_fFile.getName().lastIndexOf(".") > 0)
								{
									String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
									_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
								}
								else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
							}
					}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_dialog);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}
	
	/**
	 * Method used to show a dialog box for the search of a file to open.
	 * 
	 * @param _frame Is the JFrame object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _alFilters Is the ArrayList object used to filter the type of files to present.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileWithFilters(JFrame _frame, final JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Image filters get a preview accessory
		boolean isOk = false;

		// The preview is added if any filter in the list has one of the image prefixes. An empty
		// list gives no preview.
		for(int i=0; i<_alFilters.size(); i++)
		{
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("bmp")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("jpg")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("gif")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("png")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("ico")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("icr")) isOk = true;
		}

		if(isOk) _jfc.setAccessory(new CL_ImagePreview(_jfc));

		_jfc.setSelectedFile(_fFile);
		_jfc.setAcceptAllFileFilterUsed(true);

		// Each setFileFilter call makes that filter current, so the last one set wins. With no
		// _fFile, the last filter in the list ends up current, and an empty list sets no filter
		// here. A _fFile for which CL_File.getExtension returns null gets no filter set here.
		if(_fFile == null) for(int i=0; i<_alFilters.size(); i++) _jfc.setFileFilter(_alFilters.get(i));
		else
			if(CL_File.getExtension(_fFile) != null)
			{
				// Filters whose prefix differs from the file's extension are set first and
				// matching ones last, so the current filter is the last one matching. For example,
				// with filters "txt ..." and "csv ..." and file "a.csv", csv stays current. If
				// none match, the last filter in the list is current. The lowercased prefix is
				// compared with CL_File.getExtension as it returns, without changing its case.
				for(int i=0; i<_alFilters.size(); i++) if(!CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
				for(int i=0; i<_alFilters.size(); i++) if(CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
			}

		_jfc.rescanCurrentDirectory();
		// The listener is added only after the selection and filters are set, so those setup steps
		// fire no rename. Each call adds one more listener to the caller's chooser.
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					String sExt = _jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" ")).toLowerCase();
					boolean isOk = false;
					// Renaming happens only when the chosen filter's prefix equals the prefix of
					// some filter in _alFilters. Any other filter leaves the name as it is.
					for(int i=0; i<_alFilters.size(); i++)if(sExt.equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) isOk = true;

					if(isOk)
					{
						if(_jfc.getSelectedFile() != null)
						{
							if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
							{
								String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
								_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
						}
						else
							if(_fFile != null)
							{
								if(_fFile.getName().lastIndexOf(".") > 0)
								{
									String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
									_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
								}
								else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
							}
					}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_frame);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a file to open.
	 * 
	 * @param _dialog Is the JDialog object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _alFilters Is the ArrayList object used to filter the type of files to present.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileWithFilters(JDialog _dialog, final JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Image filters get a preview accessory
		boolean isOk = false;

		for(int i=0; i<_alFilters.size(); i++)
		{
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("bmp")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("jpg")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("gif")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("png")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("ico")) isOk = true;
			if(_alFilters.get(i).getDescription().substring(0, 3).toLowerCase().equals("icr")) isOk = true;
		}

		if(isOk) _jfc.setAccessory(new CL_ImagePreview(_jfc));

		_jfc.setSelectedFile(_fFile);
		_jfc.setAcceptAllFileFilterUsed(true);

		if(_fFile != null)
		{
			// The order is the same as in the frame variant: the last filter whose prefix equals
			// the file's extension ends up current, otherwise the last filter in the list.
			for(int i=0; i<_alFilters.size(); i++) if(!CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
			for(int i=0; i<_alFilters.size(); i++) if(CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
		}
		else for(int i=0; i<_alFilters.size(); i++) _jfc.setFileFilter(_alFilters.get(i));

		_jfc.rescanCurrentDirectory();
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					// Same parsing as in the frame variant, including the all-files filter, whose
					// description must then contain a space.
					String sExt = _jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" ")).toLowerCase();
					boolean isOk = false;
					for(int i=0; i<_alFilters.size(); i++)if(sExt.equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) isOk = true;

					if(isOk)
					{
						if(_jfc.getSelectedFile() != null)
						{
							if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
							{
								String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
								_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
						}
						else
							if(_fFile != null)
							{
								if(_fFile.getName().lastIndexOf(".") > 0)
								{
									String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
									_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
								}
								else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
							}
					}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_dialog);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a file or directory to open.
	 * 
	 * @param _frame Is the JFrame object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _alFilters Is the ArrayList object used to filter the type of files to present.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file or directory by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileOrDirectoryWithFilters(JFrame _frame, final JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		_jfc.setSelectedFile(_fFile);
		_jfc.setAcceptAllFileFilterUsed(true);

		if(_fFile != null)
		{
			if(_fFile.isFile())
			{
				// Only an existing regular file picks its filter by extension. A directory or a
				// path that does not exist takes the last filter in the list.
				for(int i=0; i<_alFilters.size(); i++) if(!CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
				for(int i=0; i<_alFilters.size(); i++) if(CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
			}
			else
				for(int i=0; i<_alFilters.size(); i++) _jfc.setFileFilter(_alFilters.get(i));
		}
		else for(int i=0; i<_alFilters.size(); i++) _jfc.setFileFilter(_alFilters.get(i));

		_jfc.rescanCurrentDirectory();
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					// Same parsing as in the other methods: the text before the first space,
					// lowercased.
					String sExt = _jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" ")).toLowerCase();
					boolean isOk = false;
					for(int i=0; i<_alFilters.size(); i++)if(sExt.equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) isOk = true;

					if(_jfc.getSelectedFile() != null)
					{
						// isFile() is false for directories and for paths that do not exist, so
						// those keep their name on a filter change. A name typed for a file not
						// yet on disk is not given the extension here.
						if(_jfc.getSelectedFile().isFile() && isOk)
						{
							if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
							{
								String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
								_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
						}
					}
					else
						if(_fFile != null)
						{
							if(!_fFile.getPath().equals(""))
							{
								if(_fFile.getName().lastIndexOf(".") > 0)
								{
									String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
									_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
								}
								else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
							}
						}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_frame);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}

	/**
	 * Method used to show a dialog box for the search of a file or directory to open.
	 * 
	 * @param _dialog Is the JDialog object owning the open dialog box.
	 * @param _jfc Is the JFileChooser object used to show the option dialog.
	 * @param _alFilters Is the ArrayList object used to filter the type of files to present.
	 * @param _sTitle Is the title of the open dialog box.
	 * @param _sButton Is the text of the approve button of the open dialog box.
	 * @param _fFile Is the default file of this dialog box.
	 * @return It returns the selected file or directory by the user. Returns null if the dialog box is not approved.
	 */
	public static File showOpenDialogFileOrDirectoryWithFilters(JDialog _dialog, final JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton, final File _fFile)
	{
		_jfc.setFont(FONT_ARIAL_PLAIN_12);
		_jfc.setDialogTitle(_sTitle);
		_jfc.setApproveButtonText(_sButton);
		_jfc.setApproveButtonToolTipText(_sTitle);
		_jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		_jfc.setSelectedFile(_fFile);
		_jfc.setAcceptAllFileFilterUsed(true);

		if(_fFile != null)
		{
			if(_fFile.isFile())
			{
				for(int i=0; i<_alFilters.size(); i++) if(!CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
				for(int i=0; i<_alFilters.size(); i++) if(CL_File.getExtension(_fFile).equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) _jfc.setFileFilter(_alFilters.get(i));
			}
			else
				for(int i=0; i<_alFilters.size(); i++) _jfc.setFileFilter(_alFilters.get(i));
		}
		else for(int i=0; i<_alFilters.size(); i++) _jfc.setFileFilter(_alFilters.get(i));

		_jfc.rescanCurrentDirectory();
		_jfc.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if(e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
				{
					// Same parsing as in the frame variant: the text before the first space,
					// lowercased.
					String sExt = _jfc.getFileFilter().getDescription().substring(0, _jfc.getFileFilter().getDescription().indexOf(" ")).toLowerCase();
					boolean isOk = false;
					for(int i=0; i<_alFilters.size(); i++)if(sExt.equals(_alFilters.get(i).getDescription().substring(0, _alFilters.get(i).getDescription().indexOf(" ")).toLowerCase())) isOk = true;

					if(_jfc.getSelectedFile() != null)
					{
						// As in the frame variant, only an existing regular file is renamed when
						// the filter changes.
						if(_jfc.getSelectedFile().isFile() && isOk)
						{
							if(_jfc.getSelectedFile().getName().lastIndexOf(".") > 0)
							{
								String sRacine = _jfc.getSelectedFile().getName().substring(0, _jfc.getSelectedFile().getName().lastIndexOf("."));
								_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
							}
							else _jfc.setSelectedFile(new File(_jfc.getSelectedFile().getName() +"."+ sExt));
						}
					}
					else
						if(_fFile != null)
						{
							if(!_fFile.getPath().equals(""))
							{
								if(_fFile.getName().lastIndexOf(".") > 0)
								{
									String sRacine = _fFile.getName().substring(0, _fFile.getName().lastIndexOf("."));
									_jfc.setSelectedFile(new File(sRacine +"."+ sExt));
								}
								else _jfc.setSelectedFile(new File(_fFile.getName() +"."+ sExt));
							}
						}
				}
			}
		});
		int resultat = _jfc.showOpenDialog(_dialog);
		return(resultat == JFileChooser.APPROVE_OPTION ? _jfc.getSelectedFile() : null);
	}
}
