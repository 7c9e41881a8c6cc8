package Util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The class CL_ImagePreview shows, beside a JFileChooser,
 * a thumbnail of the image file selected in it.
 */
public class CL_ImagePreview extends JComponent implements PropertyChangeListener
{
	/** Private image of the selected file, null if none */
	private BufferedImage m_biImage = null;

	/**
	 * Constructor
	 * @param _jfc the JFileChooser whose selected file is previewed.
	 */
	public CL_ImagePreview(JFileChooser _jfc)
	{
		setPreferredSize(new Dimension(120, 100));
		_jfc.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
	}

	/**
	 * Reads the image of the newly selected file.
	 * @param _e the event of the JFileChooser.
	 */
	public void propertyChange(PropertyChangeEvent _e)
	{
		m_biImage = null;
		File fFile = (File) _e.getNewValue();
		if (fFile != null && fFile.isFile())
		{
			try
			{
				m_biImage = ImageIO.read(fFile);
			}
			catch (IOException e)
			{
				// Not readable: nothing is shown
			}
		}
		repaint();
	}

	/**
	 * Paints the image scaled to fit the component, centred.
	 * @param _g the Graphics to paint on.
	 */
	protected void paintComponent(Graphics _g)
	{
		if (m_biImage == null)
			return;
		double dScale = Math.min(1.0, Math.min((double) getWidth() / m_biImage.getWidth(), (double) getHeight() / m_biImage.getHeight()));
		int iWidth = (int) (m_biImage.getWidth() * dScale);
		int iHeight = (int) (m_biImage.getHeight() * dScale);
		_g.drawImage(m_biImage, (getWidth() - iWidth) / 2, (getHeight() - iHeight) / 2, iWidth, iHeight, null);
	}
}
