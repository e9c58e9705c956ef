/*
 * Looks up translated strings by language ID and key, reading that language's file the first time
 * the language is asked for and keeping its map for later calls. A key with no entry comes back as
 * the key itself.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Translated strings, read from /lang/<languageID>.txt: one KEY=text a line, \n for a line break.
 */
public class LanguagePack {
	/**
	 * One map per language ID, filled on first use; an ID outside 0 to 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private HashMap<String, String>[] texts = new HashMap[6];

	public String getTranslatedString(int languageID, String key) {
		if (texts[languageID] == null)
			texts[languageID] = load(languageID);
		String s = texts[languageID].get(key);
		return s == null ? key : s;
	}

	private static HashMap<String, String> load(int languageID) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(FileManager.OpenFile("/lang/" + languageID + ".txt"), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				int eq = line.indexOf('=');
				// Only the first '=' splits the line, so "A=b=c" maps A to "b=c"; a line starting
				// with '=' or without one is skipped.
				if (eq > 0)
					map.put(line.substring(0, eq).trim(), line.substring(eq + 1).replace("\\n", "\n"));
			}
			r.close();
		} catch (IOException e) {
			// The map returned here may be empty; it is still cached, so every key of that
			// language then falls back to itself.
			Log.DEBUG_LOG(4, "No language file " + languageID);
		}
		return map;
	}
}
