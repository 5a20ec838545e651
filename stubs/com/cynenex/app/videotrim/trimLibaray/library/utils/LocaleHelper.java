// Stand-in for the video trimmer's LocaleHelper (the a914-gowtham android-video-trimmer is not served): applies the language the app stored (preferences "cynenex_pref", key "my_language"), or leaves the context as it is.
package com.cynenex.app.videotrim.trimLibaray.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleHelper {
    private static final String PREFS = "cynenex_pref";
    private static final String LANGUAGE = "my_language";

    private LocaleHelper() {
    }

    public static Context onAttach(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String language = prefs.getString(LANGUAGE, null);
        if (language == null || language.isEmpty()) return context;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
