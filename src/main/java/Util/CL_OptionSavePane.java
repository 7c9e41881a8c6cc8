/*
 * Builds and shows modal Swing save dialogs on a JFileChooser supplied by the caller, in pairs
 * that differ only in whether a JFrame or a JDialog is the parent. Each method first writes the
 * font, title, approve-button text, tooltip and selection mode onto the chooser, then sets the
 * starting directory or file, and for the filter variants an optional image preview accessory and
 * the current file filter. The filter-aware variants then attach a listener that, when the user
 * switches filter, rewrites the selected name so its extension is the first word of the new
 * filter's description. The call blocks until the dialog closes and yields the chosen file on
 * approval or null otherwise.
 */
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
 * Holds only static helpers; implementing CL_Constants brings FONT_ARIAL_PLAIN_12 into scope
 * unqualified. Every method changes the chooser it is given and none restores it, so a chooser
 * shared between calls carries the previous title, selection mode, filters and accessory into the
 * next one.
 */
public class CL_OptionSavePane implements CL_Constants
{
   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un répertoire/fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileOrDirectory (JFrame _frame, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
   {

      // The title doubles as the approve-button tooltip, while _sButton only supplies the button
      // label.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers ou répertoires
      _jfc.setFileSelectionMode (JFileChooser.FILES_AND_DIRECTORIES);

      // A null _fDir makes JFileChooser fall back to the user's default directory. The rescan that
      // follows reloads the listing so entries created since the chooser was last shown appear.
      _jfc.setCurrentDirectory (_fDir);
      _jfc.rescanCurrentDirectory ();

      int resultat;
      // showSaveDialog is modal: execution stops here until the user approves, cancels or closes
      // the window, and the dialog is placed relative to _frame.
      resultat = _jfc.showSaveDialog (_frame);

      // Only APPROVE_OPTION yields a file; CANCEL_OPTION and ERROR_OPTION (closing the window, for
      // instance) both give null, so callers must check for null. In this mode the result may be a
      // folder or a typed name that does not exist on disk yet.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un répertoire/fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileOrDirectory (JDialog _dialog, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
   {

      // Same setup as the JFrame overload above; only the owner passed to showSaveDialog differs.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers ou répertoires
      _jfc.setFileSelectionMode (JFileChooser.FILES_AND_DIRECTORIES);

      // As in the frame overload, null here lets the chooser open on the user's default directory.
      _jfc.setCurrentDirectory (_fDir);
      _jfc.rescanCurrentDirectory ();

      int resultat;
      // The JDialog is the modal owner, so the chooser opens above that dialog and blocks until
      // closed.
      resultat = _jfc.showSaveDialog (_dialog);

      // null on cancel or close, otherwise whatever file or folder the user approved.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un répertoire à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogDirectory (JFrame _frame, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
   {

      // Same title, button and tooltip setup as the other overloads; the difference is the
      // DIRECTORIES_ONLY mode set just below.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des répertoires seulement
      _jfc.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);

      // The listing shown starts in _fDir, and with DIRECTORIES_ONLY only folders can be approved.
      _jfc.setCurrentDirectory (_fDir);
      _jfc.rescanCurrentDirectory ();

      int resultat;
      // Blocks until the user closes the dialog owned by _frame.
      resultat = _jfc.showSaveDialog (_frame);

      // The returned File is a folder (possibly one typed but not yet created) or null when the
      // user did not approve.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un répertoire à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogDirectory (JDialog _dialog, JFileChooser _jfc, String _sTitle, String _sButton, File _fDir)
   {

      // Dialog-owned twin of the directory chooser above, with identical chooser settings.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des répertoires seulement
      _jfc.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);

      // null _fDir again means the default directory chosen by JFileChooser.
      _jfc.setCurrentDirectory (_fDir);
      _jfc.rescanCurrentDirectory ();

      int resultat;
      // Modal over _dialog; control returns only after the chooser closes.
      resultat = _jfc.showSaveDialog (_dialog);

      // null unless the user approved a folder.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFile (JDialog _dialog, JFileChooser _jfc, String _sTitle, String _sButton, File _fFile)
   {

      // File-only chooser whose extension follows the filter the user picks; it installs no filter
      // itself and relies on filters already registered on _jfc.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers seulement
      _jfc.setFileSelectionMode (JFileChooser.FILES_ONLY);

      // The all-files filter stays available so any name can be saved; the listener below
      // deliberately ignores it.
      _jfc.setAcceptAllFileFilterUsed (true);

      // Unlike the directory variants, the start point comes from _fFile: an absolute _fFile also
      // moves the chooser to its parent folder, and null leaves the name field empty.
      _jfc.setSelectedFile (_fFile);
      _jfc.rescanCurrentDirectory ();

      // The listener is attached after the selection is set, so setup does not trigger it; it
      // reacts only to filter changes made while the dialog is open. It captures _jfc and _fFile,
      // so its fallback name is always the file originally passed in.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            // Other chooser property changes, such as directory or selection changes, pass through
            // untouched.
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // Switching back to the all-files filter leaves the typed name as it is; its
               // description is never parsed as an extension.
               if (_jfc.getFileFilter () == _jfc.getAcceptAllFileFilter ()) return;
               // The extension is the lowercased text before the first space of the filter
               // description, so "PNG images (*.png)" gives "png". A description with no space
               // makes indexOf return -1 and substring throw StringIndexOutOfBoundsException, so
               // every registered filter description must contain a space.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();

               // When a name is currently selected its extension is swapped; otherwise the name is
               // rebuilt from _fFile.
               if (_jfc.getSelectedFile () != null)
               {
                  // lastIndexOf > 0 requires a dot after the first character: "rapport.txt"
                  // becomes "rapport.png" and "a.b.txt" becomes "a.b.png", while "notes" or a
                  // leading-dot name like ".config" gets the extension appended, giving
                  // "notes.png" or ".config.png".
                  if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                  {
                     String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                     if (!sRacine.equals ("")) _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                  }
                  else
                  {
                     _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                  }
               }
               else
               {
                  // With no selection and a null _fFile, the filter change leaves the name field
                  // empty.
                  if (_fFile != null)
                  {
                     if (_fFile.getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                        if (!sRacine.equals ("")) _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Modal over _dialog; the listener above runs on each filter switch while this call is
      // blocked.
      resultat = _jfc.showSaveDialog (_dialog);

      // The returned name carries whatever extension the last filter switch gave it, or the user's
      // own edit if typed afterwards; null on cancel.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFile (JFrame _frame, JFileChooser _jfc, String _sTitle, String _sButton, File _fFile)
   {

      // JFrame-owned version of showSaveDialogFile; setup and listener logic are the same.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers seulement
      _jfc.setFileSelectionMode (JFileChooser.FILES_ONLY);

      // Keeps the all-files entry in the filter list so the user can opt out of extension
      // rewriting.
      _jfc.setAcceptAllFileFilterUsed (true);

      // Starting name and, for an absolute path, starting folder come from _fFile.
      _jfc.setSelectedFile (_fFile);
      _jfc.rescanCurrentDirectory ();

      // Registered last so the setup calls above cannot fire it; only user filter switches reach
      // it.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // The all-files filter never renames the selection.
               if (_jfc.getFileFilter () == _jfc.getAcceptAllFileFilter ()) return;
               // First word of the description, lowercased: "JPG pictures" gives "jpg"; the
               // description must contain a space or substring throws.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();

               // The current selection, including any name the user has typed in the meantime,
               // takes priority over _fFile.
               if (_jfc.getSelectedFile () != null)
               {
                  // Example: "photo.jpeg" with the "PNG files" filter becomes "photo.png"; "photo"
                  // becomes "photo.png".
                  if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                  {
                     String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                     if (!sRacine.equals ("")) _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                  }
                  else
                  {
                     _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                  }
               }
               else
               {
                  // Fallback to the original file when the chooser holds no selection; nothing
                  // happens if _fFile is null too.
                  if (_fFile != null)
                  {
                     // Same dot rule as above: only a dot after the first character counts as an
                     // extension separator.
                     if (_fFile.getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                        if (!sRacine.equals ("")) _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Blocks until the frame-owned chooser closes.
      resultat = _jfc.showSaveDialog (_frame);

      // Approved file or null.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileWithFilter (JFrame _frame, JFileChooser _jfc, CL_Filter _Filter, String _sTitle, String _sButton, File _fFile)
   {

      // Single-filter save dialog: _Filter becomes the current filter and decides whether an image
      // preview is shown.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers seulement
      _jfc.setFileSelectionMode (JFileChooser.FILES_ONLY);

      // On active l'aperçu si le filtre est de type
      // Image
      boolean isOk = false;

      // The preview test uses the first three characters of the description, lowercased: "PNG
      // images" gives "png" and enables it, "Text files" gives "tex" and does not. A description
      // shorter than three characters makes substring throw.
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("bmp")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("jpg")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("gif")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("png")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("ico")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("icr")) isOk = true;
      // Only an image-like prefix installs a CL_ImagePreview accessory; no branch removes an
      // accessory a previous call left on the chooser.
      if (isOk) _jfc.setAccessory (new CL_ImagePreview (_jfc));

      // The selection is set before the filter so the filter choice below can consult _fFile.
      _jfc.setSelectedFile (_fFile);
      _jfc.setAcceptAllFileFilterUsed (true);

      // Whatever _fFile holds, every branch ends with _Filter as the current filter.
      if (_fFile != null)
      {
         if (CL_File.getExtension (_fFile) != null)
         {
            // This comparison uses the three-character prefix, whereas the listener below uses the
            // text before the first space.
            if (!CL_File.getExtension (_fFile).equals (_Filter.getDescription ().substring (0, 3).toLowerCase ())) _jfc.setFileFilter (_Filter);
            if (CL_File.getExtension (_fFile).equals (_Filter.getDescription ().substring (0, 3).toLowerCase ())) _jfc.setFileFilter (_Filter);
         }
         else
         {
            _jfc.setFileFilter (_Filter);
         }
      }
      else
      {
         _jfc.setFileFilter (_Filter);
      }

      // Reloads the listing so it reflects the current filter and directory.
      _jfc.rescanCurrentDirectory ();

      // Attached after setFileFilter, so making _Filter current during setup does not rename
      // _fFile.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // Picking the all-files filter leaves the name unchanged.
               if (_jfc.getFileFilter () == _jfc.getAcceptAllFileFilter ()) return;
               // Extension is the lowercased first word of the new filter's description; a
               // description without a space throws here.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();
               boolean isOk = false;
               // Renaming happens only when the new filter's first word equals _Filter's: "PNG
               // images" and "png files" both give "png", so switching between them renames, while
               // a filter registered earlier with another first word leaves the name alone.
               if (sExt.equals (_Filter.getDescription ().substring (0, _Filter.getDescription ().indexOf (" ")).toLowerCase ())) isOk = true;

               if (isOk)
               {
                  // A current selection wins over the original _fFile.
                  if (_jfc.getSelectedFile () != null)
                  {
                     // Example: "scan.bmp" with extension "png" becomes "scan.png"; a name without
                     // a dot after its first character gets ".png" appended.
                     if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                     }
                  }
                  else
                  {
                     // No selection: rebuild the name from _fFile, or do nothing when _fFile is
                     // null.
                     if (_fFile != null)
                     {
                        if (_fFile.getName ().lastIndexOf (".") > 0)
                        {
                           String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                           _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                        }
                        else
                        {
                           _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                        }
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Modal over _frame; returns after the user closes the chooser.
      resultat = _jfc.showSaveDialog (_frame);

      // null unless approved.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileWithFilter (JDialog _dialog, JFileChooser _jfc, CL_Filter _Filter, String _sTitle, String _sButton, File _fFile)
   {

      // JDialog-owned twin of the single-filter dialog above.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers seulement
      _jfc.setFileSelectionMode (JFileChooser.FILES_ONLY);

      // On active l'aperçu si le filtre est de type
      // Image
      boolean isOk = false;

      // Three-character prefix test for the preview: "GIF animations" gives "gif" and turns it on;
      // descriptions must have at least three characters.
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("bmp")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("jpg")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("gif")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("png")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("ico")) isOk = true;
      if (_Filter.getDescription ().substring (0, 3).toLowerCase ().equals ("icr")) isOk = true;
      // The preview accessory is installed only for image-like prefixes and never taken off here.
      if (isOk) _jfc.setAccessory (new CL_ImagePreview (_jfc));

      // Selection first, then the all-files option and the current filter.
      _jfc.setSelectedFile (_fFile);
      _jfc.setAcceptAllFileFilterUsed (true);

      // Every branch makes _Filter the current filter, whether _fFile is null, has no extension or
      // has one.
      if (_fFile != null)
      {
         if (CL_File.getExtension (_fFile) != null)
         {
            // Extension compared with the first three characters of the description.
            if (!CL_File.getExtension (_fFile).equals (_Filter.getDescription ().substring (0, 3).toLowerCase ())) _jfc.setFileFilter (_Filter);
            if (CL_File.getExtension (_fFile).equals (_Filter.getDescription ().substring (0, 3).toLowerCase ())) _jfc.setFileFilter (_Filter);
         }
         else
         {
            _jfc.setFileFilter (_Filter);
         }
      }
      else
      {
         _jfc.setFileFilter (_Filter);
      }

      // Refreshes the listing after the filter change.
      _jfc.rescanCurrentDirectory ();

      // Added after setup; reacts only to filter switches made while the dialog is open.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // All-files filter: no rename.
               if (_jfc.getFileFilter () == _jfc.getAcceptAllFileFilter ()) return;
               // First word of the description, lowercased; requires a space in the description.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();
               boolean isOk = false;
               // Only a filter whose first word matches _Filter's triggers the rename.
               if (sExt.equals (_Filter.getDescription ().substring (0, _Filter.getDescription ().indexOf (" ")).toLowerCase ())) isOk = true;

               if (isOk)
               {
                  // The typed or selected name is preferred over _fFile.
                  if (_jfc.getSelectedFile () != null)
                  {
                     // Dot must come after the first character to count: "a.txt" becomes "a.png",
                     // ".rc" becomes ".rc.png".
                     if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                     }
                  }
                  else
                  {
                     // Nothing is selected and _fFile is null: the name field stays empty.
                     if (_fFile != null)
                     {
                        if (_fFile.getName ().lastIndexOf (".") > 0)
                        {
                           String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                           _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                        }
                        else
                        {
                           _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                        }
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Blocks until the dialog-owned chooser closes.
      resultat = _jfc.showSaveDialog (_dialog);

      // Approved file or null.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileWithFilters (JFrame _frame, JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton,
         File _fFile)
   {

      // Multi-filter save dialog: every filter in _alFilters is made current in turn, so the last
      // one set stays selected, and the listener accepts switches to any of them.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers seulement
      _jfc.setFileSelectionMode (JFileChooser.FILES_ONLY);

      // On active l'aperçu si un des filtres est de type
      // Image
      boolean isOk = false;
      // The preview is enabled if any filter has an image prefix; one image filter among text
      // filters is enough, and an empty list leaves it off. Each description needs at least three
      // characters.
      for (int i = 0; i < _alFilters.size (); i++)
      {
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("bmp")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("jpg")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("gif")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("png")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("ico")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("icr")) isOk = true;
      }
      if (isOk) _jfc.setAccessory (new CL_ImagePreview (_jfc));

      // Selection is set before the filter loops so the extension of _fFile can steer them.
      _jfc.setSelectedFile (_fFile);
      _jfc.setAcceptAllFileFilterUsed (true);

      // Which filter ends current depends on the extension of _fFile and the list order.
      if (_fFile != null)
      {
         if (CL_File.getExtension (_fFile) != null)
         {
            // Sets each filter whose first word differs from the file's extension, then each that
            // matches; the last call wins, so the last matching filter ends current, or the last
            // listed one if none match. Example: filters "PNG images", "JPG images" and
            // "photo.png": the first loop sets JPG, the second PNG, leaving PNG current; with
            // "photo.txt" JPG stays current.
            for (int i = 0; i < _alFilters.size (); i++)
               if (!CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                     .setFileFilter (_alFilters.get (i));
            for (int i = 0; i < _alFilters.size (); i++)
               if (CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                     .setFileFilter (_alFilters.get (i));
         }
         else
         {
            // With no extension the list order alone decides: the last filter ends current, and an
            // empty list sets none.
            for (int i = 0; i < _alFilters.size (); i++)
               _jfc.setFileFilter (_alFilters.get (i));
         }
      }
      else
      {
         // Null _fFile: same as above, the last filter in the list ends current.
         for (int i = 0; i < _alFilters.size (); i++)
            _jfc.setFileFilter (_alFilters.get (i));
      }

      // Refreshes the listing under the filter now current.
      _jfc.rescanCurrentDirectory ();

      // Registered after the filter loops, so their setFileFilter calls cannot trigger it.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // Extension is the lowercased first word of the now-current filter's description; a
               // description without a space throws.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();
               boolean isOk = false;
               // isOk becomes true if any filter in _alFilters has the same first word, so a
               // rename happens only for the caller's filters.
               for (int i = 0; i < _alFilters.size (); i++)
                  if (sExt.equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) isOk = true;

               if (isOk)
               {
                  // A current selection is renamed in place; otherwise the name is rebuilt from
                  // _fFile.
                  if (_jfc.getSelectedFile () != null)
                  {
                     // Example: "export.csv" after switching to "JPG images" becomes "export.jpg";
                     // "export" becomes "export.jpg".
                     if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                     }
                  }
                  else
                  {
                     // No selection and no _fFile: nothing to rename.
                     if (_fFile != null)
                     {
                        if (_fFile.getName ().lastIndexOf (".") > 0)
                        {
                           String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                           _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                        }
                        else
                        {
                           _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                        }
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Modal over _frame; filter switches during this call run the listener above.
      resultat = _jfc.showSaveDialog (_frame);

      // null unless the user approved a file.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileWithFilters (JDialog _dialog, JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton,
         File _fFile)
   {

      // JDialog-owned version of the multi-filter save dialog; the setup and listener follow the
      // same steps.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers seulement
      _jfc.setFileSelectionMode (JFileChooser.FILES_ONLY);

      // On active l'aperçu si un des filtres est de type
      // Image
      boolean isOk = false;
      // Any image-like prefix among the filters installs the preview; each description needs at
      // least three characters.
      for (int i = 0; i < _alFilters.size (); i++)
      {
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("bmp")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("jpg")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("gif")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("png")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("ico")) isOk = true;
         if (_alFilters.get (i).getDescription ().substring (0, 3).toLowerCase ().equals ("icr")) isOk = true;
      }
      if (isOk) _jfc.setAccessory (new CL_ImagePreview (_jfc));

      // Selection first so the filter loops can read the extension of _fFile.
      _jfc.setSelectedFile (_fFile);
      _jfc.setAcceptAllFileFilterUsed (true);

      // Filter ordering decides the starting filter, as in the frame overload.
      if (_fFile != null)
      {
         if (CL_File.getExtension (_fFile) != null)
         {
            // Non-matching filters first, matching ones last, so the last filter whose first word
            // equals the file's extension ends current; if none match, the last listed filter
            // does.
            for (int i = 0; i < _alFilters.size (); i++)
               if (!CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                     .setFileFilter (_alFilters.get (i));
            for (int i = 0; i < _alFilters.size (); i++)
               if (CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                     .setFileFilter (_alFilters.get (i));
         }
         else
         {
            // No extension: the last filter in the list ends current.
            for (int i = 0; i < _alFilters.size (); i++)
               _jfc.setFileFilter (_alFilters.get (i));
         }
      }
      else
      {
         // Null _fFile: again the last filter ends current; an empty list sets none.
         for (int i = 0; i < _alFilters.size (); i++)
            _jfc.setFileFilter (_alFilters.get (i));
      }

      // Reloads the listing under the chosen filter.
      _jfc.rescanCurrentDirectory ();

      // Attached after setup; only user filter switches reach it.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // First word of the current filter's description, lowercased; the description must
               // contain a space.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();
               boolean isOk = false;
               // Rename only if one of the caller's filters shares that first word.
               for (int i = 0; i < _alFilters.size (); i++)
                  if (sExt.equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) isOk = true;

               if (isOk)
               {
                  // The current selection is preferred over the original _fFile.
                  if (_jfc.getSelectedFile () != null)
                  {
                     // Dot after the first character marks the extension: "plan.txt" becomes
                     // "plan.png", "plan" becomes "plan.png".
                     if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                     }
                  }
                  else
                  {
                     // Without selection and _fFile the name stays empty.
                     if (_fFile != null)
                     {
                        if (_fFile.getName ().lastIndexOf (".") > 0)
                        {
                           String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                           _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                        }
                        else
                        {
                           _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                        }
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Blocks until the chooser owned by _dialog closes.
      resultat = _jfc.showSaveDialog (_dialog);

      // Approved file or folder name, or null.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un répertoire/fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileOrDirectoryWithFilters (JFrame _frame, JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton,
         File _fFile)
   {

      // Mixed file-or-folder save dialog with several filters; folders are never renamed by the
      // listener.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers ou répertoires
      _jfc.setFileSelectionMode (JFileChooser.FILES_AND_DIRECTORIES);

      // The selection is set before the filter choice, which inspects what _fFile is on disk.
      _jfc.setSelectedFile (_fFile);
      _jfc.setAcceptAllFileFilterUsed (true);

      // Null _fFile, or one that File.isFile rejects (a folder or a path not on disk), gets every
      // filter in order, so the last listed ends current. An existing file without an extension
      // matches no branch, so the chooser keeps whatever filter it already had.
      if (_fFile == null)
      {
         for (int i = 0; i < _alFilters.size (); i++)
            _jfc.setFileFilter (_alFilters.get (i));
      }
      else if (!_fFile.isFile ())
      {
         for (int i = 0; i < _alFilters.size (); i++)
            _jfc.setFileFilter (_alFilters.get (i));
      }
      else if (CL_File.getExtension (_fFile) != null)
      {
         // An existing file with an extension gets the two-pass ordering: non-matching filters
         // first, matching ones last, so the last filter whose first word equals its extension
         // ends current.
         for (int i = 0; i < _alFilters.size (); i++)
            if (!CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                  .setFileFilter (_alFilters.get (i));
         for (int i = 0; i < _alFilters.size (); i++)
            if (CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                  .setFileFilter (_alFilters.get (i));
      }

      // Refreshes the listing after the filter changes.
      _jfc.rescanCurrentDirectory ();

      // Registered last so the filter setup above does not trigger a rename.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // First word of the new filter's description, lowercased; the description must
               // contain a space.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();
               boolean isOk = false;
               // isOk tells whether the new filter is one of the caller's, matched by first word.
               for (int i = 0; i < _alFilters.size (); i++)
                  if (sExt.equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) isOk = true;

               // When something is selected, only an existing regular file is renamed; File.isFile
               // is false for folders and for names not yet on disk, so those return unchanged.
               if (_jfc.getSelectedFile () != null)
               {
                  if (!_jfc.getSelectedFile ().isFile ()) return;
                  // Example: existing "data.txt" after switching to "CSV files" becomes
                  // "data.csv"; a filter outside _alFilters leaves it alone.
                  if (isOk)
                  {
                     if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                     }
                  }
               }
               else
               {
                  // No selection: the name is rebuilt from _fFile even when the new filter is not
                  // one of the caller's, unless _fFile is null or has an empty path, in which case
                  // nothing happens.
                  if ((_fFile == null) || (_fFile.getPath ().equals ("")))
                  {

                  }
                  else
                  {
                     // Example: _fFile "backup.old" with extension "zip" becomes "backup.zip";
                     // "backup" becomes "backup.zip".
                     if (_fFile.getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Modal over _frame; returns once the chooser closes.
      resultat = _jfc.showSaveDialog (_frame);

      // Approved file or folder, or null on cancel or close.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

   /**
    *********************************************************************************************************************************
    * Affiche une boite de dialogue pour choisir un répertoire/fichier à sauvegarder.
    *********************************************************************************************************************************
    */

   public static File showSaveDialogFileOrDirectoryWithFilters (JDialog _dialog, JFileChooser _jfc, final ArrayList<CL_Filter> _alFilters, String _sTitle, String _sButton,
         File _fFile)
   {

      // JDialog-owned version of the mixed file-or-folder dialog with filters.
      _jfc.setFont (FONT_ARIAL_PLAIN_12);
      _jfc.setDialogTitle (_sTitle);
      _jfc.setApproveButtonText (_sButton);
      _jfc.setApproveButtonToolTipText (_sTitle);

      // On autorise la sélection des fichiers ou répertoires
      _jfc.setFileSelectionMode (JFileChooser.FILES_AND_DIRECTORIES);

      // Selection first; the filter choice below looks at whether _fFile is an existing file.
      _jfc.setSelectedFile (_fFile);
      _jfc.setAcceptAllFileFilterUsed (true);

      // Null _fFile or one that is not an existing file gets every filter, leaving the last listed
      // current; an existing file without extension gets no filter set.
      if (_fFile == null)
      {
         for (int i = 0; i < _alFilters.size (); i++)
            _jfc.setFileFilter (_alFilters.get (i));
      }
      else if (!_fFile.isFile ())
      {
         for (int i = 0; i < _alFilters.size (); i++)
            _jfc.setFileFilter (_alFilters.get (i));
      }
      else if (CL_File.getExtension (_fFile) != null)
      {
         // Two passes, non-matching then matching, leave the last filter matching the extension of
         // _fFile current, or the last listed one if none match.
         for (int i = 0; i < _alFilters.size (); i++)
            if (!CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                  .setFileFilter (_alFilters.get (i));
         for (int i = 0; i < _alFilters.size (); i++)
            if (CL_File.getExtension (_fFile).equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) _jfc
                  .setFileFilter (_alFilters.get (i));
      }

      // Reloads the listing under the current filter.
      _jfc.rescanCurrentDirectory ();

      // Added after setup; reacts only to filter switches the user makes.
      _jfc.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            if (e.getPropertyName ().equals (JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
               // Lowercased text before the first space of the current filter's description.
               String sExt = _jfc.getFileFilter ().getDescription ().substring (0, _jfc.getFileFilter ().getDescription ().indexOf (" ")).toLowerCase ();
               boolean isOk = false;
               // True only when a filter in _alFilters shares that first word.
               for (int i = 0; i < _alFilters.size (); i++)
                  if (sExt.equals (_alFilters.get (i).getDescription ().substring (0, _alFilters.get (i).getDescription ().indexOf (" ")).toLowerCase ())) isOk = true;

               // A selection that is a folder or a name not on disk returns at once without
               // renaming.
               if (_jfc.getSelectedFile () != null)
               {
                  if (!_jfc.getSelectedFile ().isFile ()) return;
                  // Only a switch to one of the caller's filters renames an existing selected
                  // file.
                  if (isOk)
                  {
                     if (_jfc.getSelectedFile ().getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _jfc.getSelectedFile ().getName ().substring (0, _jfc.getSelectedFile ().getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_jfc.getSelectedFile ().getName () + "." + sExt));
                     }
                  }
               }
               else
               {
                  // Without selection, fall back to _fFile unless it is null or has an empty path.
                  if ((_fFile == null) || (_fFile.getPath ().equals ("")))
                  {

                  }
                  else
                  {
                     // Dot after the first character separates the extension; otherwise the
                     // extension is appended.
                     if (_fFile.getName ().lastIndexOf (".") > 0)
                     {
                        String sRacine = _fFile.getName ().substring (0, _fFile.getName ().lastIndexOf ("."));
                        _jfc.setSelectedFile (new File (sRacine + "." + sExt));
                     }
                     else
                     {
                        _jfc.setSelectedFile (new File (_fFile.getName () + "." + sExt));
                     }
                  }
               }
            }
         }
      });

      int resultat;
      // Blocks until the chooser owned by _dialog closes.
      resultat = _jfc.showSaveDialog (_dialog);

      // Approved file or folder, or null when the user did not approve.
      return ((resultat == JFileChooser.APPROVE_OPTION) ? _jfc.getSelectedFile () : null);
   }

}
