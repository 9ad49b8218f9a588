/*
 * Puts a backslash before each quote, backslash, underscore and percent sign in a string, and logs
 * the result.
 */
package com.teldavia.wam.utils;

import android.util.Log;

public class CharacterFilters {

	public static String addEscapeCharacter(String tags){
		String tagsOut;
		// A null input returns null without logging; an empty input returns "".
		if (tags == null){
			tagsOut = null;
		}
		else {
			tagsOut ="";
			char arrayTag[] = tags.toCharArray();
			for (char character : arrayTag){

				// For example, 50%_a becomes 50\%\_a, and it\x becomes it\\x; all other characters
				// are copied unchanged.
				switch (character) {
					case '\'':
						tagsOut = tagsOut + "\\" + character;
						break;
					case '\"':
						tagsOut = tagsOut + "\\" + character;
						break;
					case '\\':
						tagsOut = tagsOut + "\\" + character;
						break;
					case '_':
						tagsOut = tagsOut + "\\" + character;
						break;
					case '%':
						tagsOut = tagsOut + "\\" + character;
						break;
					default:
						tagsOut = tagsOut + character;
						break;
				}
			}

			Log.d("UTIL CHARACTER", tagsOut);
		}
		return tagsOut;
	}
}
