package com.valvino.weightdiary.utils;

import android.content.Context;

import com.dalvevel.commonutils.LocaleUtils;
import com.valvino.weightdiary.Constants;

public class LanguageChecker {

	/**
	 * Tells if the current selected language in the app settings matches one of the languages specified.
	 *
	 * @param context   the application context.
	 * @param languages the languages to test.
	 * @return {@code true} if the current selected language in the app settings matches one of the languages specified,
	 * {@code false} otherwise.
	 */
	public static boolean isCurrentLanguageIn(Context context, Constants.Language... languages) {
		// Compares getLanguage() of the saved locale with each code and stops at the first match;
		// an empty languages list returns false.
		LocaleUtils.LocalePair savedLanguage = LocaleUtils.getSavedLocale(context);
		boolean currentLanguageMatches = false;
		for (Constants.Language language : languages) {
			if (savedLanguage.getLanguage().equals(language.getLanguageCode())) {
				currentLanguageMatches = true;
				break;
			}
		}
		return currentLanguageMatches;
	}
}
