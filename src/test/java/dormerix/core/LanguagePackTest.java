/*
 * Checks the language files and the translation lookup. After the game activity is set up,
 * language files 1 to 5 must hold exactly the keys of file 0. A known key must translate for
 * language 1, and a key with no entry comes back as itself.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;

import dormerix.system.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LanguagePackTest {
	/**
	 * Reads a language file as UTF-8, one key=value per line, and keeps the text before each
	 * line's first '='. The TreeSet makes the comparison ignore order and duplicates. Every line
	 * must contain '=', or substring gets a negative end.
	 */
	private static TreeSet<String> keys(int languageID) throws Exception {
		TreeSet<String> keys = new TreeSet<String>();
		BufferedReader r = new BufferedReader(new InputStreamReader(dormerix.system.FileManager.OpenFile("/lang/" + languageID + ".txt"), "UTF-8"));
		for (String line; (line = r.readLine()) != null;)
			keys.add(line.substring(0, line.indexOf('=')));
		return keys;
	}

	@Test
	public void everyLanguageHasEveryKeyAndUnknownKeysShowThemselves() throws Exception {
		Robolectric.buildActivity(GameActivity.class).setup();
		for (int n = 1; n < 6; n++)
			assertEquals(keys(0), keys(n));
		assertEquals("Dormerix Kart\n", ApplicationData.lp.getTranslatedString(1, "ID_CREDITS_ANDRO"));
		assertEquals("NO_SUCH_KEY", ApplicationData.lp.getTranslatedString(0, "NO_SUCH_KEY"));
	}
}
