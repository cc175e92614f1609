/*
 * Stores a language key in shared preferences and applies it as the app locale. setNewLocale saves
 * the key and then applies it, while setLocale reads the saved key and applies that. Applying maps
 * the key to a Locale, sets the JVM default, then changes the resource configuration. Callers must
 * handle a null result, which is returned when nothing was applied or when the older SDK path
 * updates resources in place.
 */
package com.seldafen.newsurf.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.seldafen.surf.util.helper.CSharedPreferencesHelper
import java.util.Locale

@Suppress("DEPRECATION")
class LocaleManager {
    companion object {

        fun setLocale(context: Context): Context? {
            val preset: String? = getLanguagePref(context)
            return if(preset != null) { updateResources(context, preset) } else null
        }

        fun setNewLocale(context: Context, localeKey: String): Context? {
            setLanguagePref(context, localeKey)
            return updateResources(context, localeKey)
        }

        private fun getLanguagePref(context: Context): String? {
            return CSharedPreferencesHelper.getValue(context, "SURF", "LANGUAGE", "")
        }

        fun setLanguagePref(context: Context, localeKey: String) {
            CSharedPreferencesHelper.setValue(context, "SURF", "LANGUAGE", localeKey)
        }

        private fun updateResources(context: Context, language: String): Context? {
            var mContext: Context? = null
            // An empty key skips every change and the method returns null.
            if(language.isNotEmpty()) {
                val locale = getLocale(language)
                if (locale != null) {
                    Locale.setDefault(locale)
                    val res = context.resources
                    val config = Configuration(res.configuration)
                    // Above KitKat a new context carrying the locale is returned; otherwise the
                    // shared resources are changed in place and mContext stays null.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        config.setLocale(locale)
                        mContext = context.createConfigurationContext(config)
                    } else {
                        config.locale = locale
                        res.updateConfiguration(config, res.displayMetrics)
                    }
                }
            }
            return mContext
        }

        private fun getLocale(language: String): Locale? {
            // Both "kr"/"ko" and "jp"/"ja" are accepted; any unlisted key gives null, so
            // updateResources leaves the locale unchanged.
            return when (language) {
                "kr", "ko" -> Locale.KOREA
                "jp", "ja" -> Locale.JAPANESE
                "cn" -> Locale.CHINA
                "cn2" -> Locale.TAIWAN
                "en" -> Locale.ENGLISH
                else -> null
            }
        }
    }
}
