/*
 * Shows a 1 by 1 splash window, lets CL_AsyncImageLoader read the image on its own thread, then
 * reads the window's bounds and paints its content pane on the event thread, checking that the
 * window was resized to the image's size, centred, and shows the image's pixels.
 */
package SplashScreen;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Tests the splash screen as CL_Application.main shows it.
 */
public class CL_SplashScreenTest
{
	@Test
	public void loaderShowsTheImageCentredAtItsSize() throws Exception
	{
		final CL_SplashScreen f = new CL_SplashScreen();
		f.setUndecorated(true);
		// A 1 by 1 start makes the resize done by setImage visible in the bounds.
		f.positionAtCenter(1, 1);
		f.setVisible(true);
		CL_AsyncImageLoader loader = new CL_AsyncImageLoader(f);
		loader.start();
		// setImage runs through invokeAndWait, so once the loader ends the window already holds
		// the image.
		loader.join(10000);
		BufferedImage biSplash = ImageIO.read(getClass().getResource("/SplashScreen/splash.png"));
		final BufferedImage biShown = new BufferedImage(biSplash.getWidth(), biSplash.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Rectangle[] rBounds = new Rectangle[1];
		// The array carries the bounds out of the lambda run on the event thread.
		SwingUtilities.invokeAndWait(() -> { rBounds[0] = f.getBounds(); f.getContentPane().paint(biShown.getGraphics()); f.dispose(); });
		Dimension dScreen = Toolkit.getDefaultToolkit().getScreenSize();
		assertEquals(new Rectangle((dScreen.width - biSplash.getWidth()) / 2, (dScreen.height - biSplash.getHeight()) / 2, biSplash.getWidth(), biSplash.getHeight()), rBounds[0]);
		// Needs the image to be at least 201 by 126 pixels.
		assertEquals(biSplash.getRGB(200, 125), biShown.getRGB(200, 125));
	}
}
