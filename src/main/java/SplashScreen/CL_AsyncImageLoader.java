package SplashScreen;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * The class CL_AsyncImageLoader reads the splash image on its own thread
 * and hands it to the splash screen.
 */
public class CL_AsyncImageLoader extends Thread
{
	/** Private splash screen receiving the image */
	private CL_SplashScreen m_ssSplash = null;

	/**
	 * Constructor
	 * @param _ssSplash the splash screen to show the image in.
	 */
	public CL_AsyncImageLoader(CL_SplashScreen _ssSplash)
	{
		m_ssSplash = _ssSplash;
	}

	/**
	 * Reads the splash image from the resources and shows it in the splash screen.
	 */
	public void run()
	{
		try
		{
			final BufferedImage biImage = ImageIO.read(getClass().getResource("/SplashScreen/splash.png"));
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					m_ssSplash.setImage(biImage);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
