package Constants;

import java.awt.Font;

/**
 * The interface CL_Constants contains the constants shared by the application.
 */
public interface CL_Constants
{
	/** Font used by the file dialogs: Arial, plain, 12 */
	public static final Font FONT_ARIAL_PLAIN_12 = new Font("Arial", Font.PLAIN, 12);
}
