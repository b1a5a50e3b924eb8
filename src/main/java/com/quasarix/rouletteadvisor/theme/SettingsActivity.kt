/*
 * Hosts the settings screen. Its two public methods take a View, the signature that onClick
 * handlers need. The language dialog maps the tapped list position to a language tag held in
 * selectedLanguage. Only pressing Ok with a tag chosen calls setLocale, which changes the default
 * locale and the resource configuration and then recreates the activity so its layout reloads.
 */
package com.quasarix.rouletteadvisor.theme

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quasarix.rouletteadvisor.R
import java.util.Locale

class SettingsActivity : AppCompatActivity() {

    /**
     * Null until a list item is tapped, and it is not reset when a dialog closes. Pressing Ok in a
     * later dialog on the same instance without tapping reapplies the earlier choice.
     */
    private var selectedLanguage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
    }

    /**
     * Opens the risk level screen; called from the layout's onClick, like showLanguageDialog.
     */
    fun openRiskLevel(view: View) {
        startActivity(Intent(this, RiskLevelActivity::class.java))
    }

    fun showLanguageDialog(view: View) {
        val languages = arrayOf(
            "English",
            "Polski",
            "العربية",       // 🇸🇦 Arabic
            "Deutsch",
            "Español",
            "Français",
            "עברית",         // 🇮🇱 Hebrew
            "हिंदी",         // 🇮🇳 Hindi
            "Bahasa Indonesia", // 🇮🇩 Indonesian
            "Italiano",
            "日本語",         // 🇯🇵 Japanese
            "한국어",         // 🇰🇷 Korean
            "Nederlands",
            "Português",
            "Русский",       // 🇷🇺 Russian
            "ไทย",           // 🇹🇭 Thai
            "Türkçe",
            "Tiếng Việt",    // 🇻🇳 Vietnamese
            "简体中文"         // 🇨🇳 Chinese Simplified
        )
        AlertDialog.Builder(this)
            .setTitle("Choose Language")
            .setSingleChoiceItems(languages, -1) { _, which ->
                selectedLanguage = when (which) {
                    0 -> "en"
                    1 -> "pl"
                    2 -> "ar"
                    3 -> "de"
                    4 -> "es"
                    5 -> "fr"
                    6 -> "he"
                    7 -> "hi"
                    8 -> "id"
                    9 -> "it"
                    10 -> "ja"
                    11 -> "ko"
                    12 -> "nl"
                    13 -> "pt"
                    14 -> "ru"
                    15 -> "th"
                    16 -> "tr"
                    17 -> "vi"
                    18 -> "zh-CN"
                    else -> null
                }
            }
            .setPositiveButton("Ok") { _, _ ->
                selectedLanguage?.let { setLocale(it) }
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    private fun setLocale(lang: String) {
        val locale = Locale.forLanguageTag(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        // recreate() reruns onCreate, so the layout inflates again under the updated
        // configuration. Nothing here stores the tag.
        recreate()
    }
}
