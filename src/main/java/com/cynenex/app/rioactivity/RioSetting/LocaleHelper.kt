/*
 * Sets the default locale for the whole process to the stored language, then returns a context
 * built from a copy of the current configuration that carries that locale.
 */
package com.cynenex.app.rioactivity.RioSetting

import android.content.Context
import android.content.res.Configuration
import com.cynenex.app.AppPreference
import java.util.Locale

/** Applies the language the user chose (AppPreference "my_language", "en" or "es") to a context. */
object LocaleHelper {

    fun onAttach(context: Context): Context = setLocale(context, AppPreference(context).getMyLanguage())

    fun setLocale(context: Context, language: String?): Context {
        val locale = Locale(if (language.isNullOrEmpty()) "en" else language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // This also changes the passed context's resources in place, so views still using that
        // context pick up the new locale.
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
