/*
 * Checks that launching from the manifest shows, after 600 ms, LanguageScreen with no action bar
 * and six language buttons (IDs 10..15). It also checks that the painted frame is 800 pixels wide
 * with the expected colour at (130, 70), then writes that frame to target/screen.png.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import dormerix.core_gui.UIButton;
import dormerix.project_gui.LanguageScreen;
import dormerix.system.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the game from the manifest and saves its first screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGameTest {
	@Test
	public void launcherOpensTheLanguageChoice() throws Exception {
		GameActivity a = GameDriver.start();
		GameDriver.tick(600);
		assertNull(a.getActionBar());
		assertTrue(GameDriver.current() instanceof LanguageScreen);
		String[] words = { "English", "Français", "Deutsch", "Italiano", "Português", "Español" };
		for (int i = 0; i < 6; i++)
			assertEquals(words[i], ((UIButton) GameDriver.current().findByID(10 + i)).word);
		Bitmap b = GameDriver.screenshot();
		assertEquals(800, b.getWidth());
		assertEquals(0xFF2E6DB4, b.getPixel(130, 70));
		// The target directory must exist under the working directory, or FileOutputStream throws.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
