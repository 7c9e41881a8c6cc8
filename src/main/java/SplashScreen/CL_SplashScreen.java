package SplashScreen;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The class CL_SplashScreen is the window showing the splash image at start.
 */
public class CL_SplashScreen extends JFrame
{
	/** Private label showing the splash image */
	private JLabel m_lImage = new JLabel();

	/**
	 * Constructor
	 */
	public CL_SplashScreen()
	{
		getContentPane().add(m_lImage);
	}

	/**
	 * Gives the window the size given in parameter and centres it on the screen.
	 * @param _iWidth the width of the window.
	 * @param _iHeight the height of the window.
	 */
	public void positionAtCenter(int _iWidth, int _iHeight)
	{
		Dimension dScreen = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((dScreen.width - _iWidth) / 2, (dScreen.height - _iHeight) / 2, _iWidth, _iHeight);
	}

	/**
	 * Shows the image given in parameter, centred at its own size.
	 * @param _iImage the splash image.
	 */
	public void setImage(Image _iImage)
	{
		m_lImage.setIcon(new ImageIcon(_iImage));
		positionAtCenter(_iImage.getWidth(null), _iImage.getHeight(null));
	}
}
