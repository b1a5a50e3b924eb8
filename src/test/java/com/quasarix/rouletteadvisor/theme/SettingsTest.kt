/*
 * Covers the settings screen's language picker and the risk-level screen it opens, using
 * Robolectric. The language dialog is a framework AlertDialog, reached through ShadowAlertDialog,
 * and a pick changes both the default locale and the words shown on screen. The risk choice is
 * kept in shared preferences, so a second RiskLevelActivity shows what the first one stored.
 */
package com.quasarix.rouletteadvisor.theme

import android.app.AlertDialog
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import com.quasarix.rouletteadvisor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun pickedLanguageAndOkShowsItsWordsAndOkWithoutAPickChangesNothing() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        settings.findViewById<Button>(R.id.change_language_button).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Locale.ENGLISH.language, Locale.getDefault().language)
        assertEquals("Change language", settings.findViewById<Button>(R.id.change_language_button).text)

        settings.findViewById<Button>(R.id.change_language_button).performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        // Item 1 is Polish: after OK the label is in Polish and the default locale's language is
        // pl.
        shadowOf(dialog).clickOnItem(1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button is fetched through the controller, which holds the activity to check after
        // the language change.
        assertEquals("Zmień język", controller.get().findViewById<Button>(R.id.change_language_button).text)
        assertEquals("pl", Locale.getDefault().language)

        controller.get().findViewById<Button>(R.id.change_language_button).performClick()
        val chinese = ShadowAlertDialog.getLatestDialog() as AlertDialog
        // Item 18 makes simplified Chinese the first locale of the activity's configuration.
        shadowOf(chinese).clickOnItem(18)
        chinese.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Locale.SIMPLIFIED_CHINESE, controller.get().resources.configuration.locales[0])
    }

    @Test
    fun riskLevelOpensFromSettingsRestoresTheStoredChoiceAndConfirmStoresTheNewOne() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val risk = arrayListOf<View>()
        // The risk entry is found by its shown text, and single() requires exactly one match.
        settings.window.decorView.findViewsWithText(risk, "Set risk level", View.FIND_VIEWS_WITH_TEXT)
        risk.single().performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(ComponentName(settings, RiskLevelActivity::class.java), opened.component)

        // Built from the started intent, the screen starts with normal checked when nothing is
        // stored yet.
        var screen = Robolectric.buildActivity(RiskLevelActivity::class.java, opened).setup().get()
        val group = screen.findViewById<RadioGroup>(R.id.riskLevelGroup)
        assertEquals(R.id.normalButton, group.checkedRadioButtonId)
        group.check(R.id.riskyButton)
        screen.findViewById<Button>(R.id.confirmButton).performClick()
        assertEquals("Risky play selected", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // Confirm stores the choice as Risky under RiskLevel in the RouletteHelper preferences,
        // shows a toast and closes the screen.
        assertEquals("Risky", screen.getSharedPreferences("RouletteHelper", 0).getString("RiskLevel", null))

        // A new screen with no intent reads that value back and checks risky.
        screen = Robolectric.buildActivity(RiskLevelActivity::class.java).setup().get()
        assertEquals(R.id.riskyButton, screen.findViewById<RadioGroup>(R.id.riskLevelGroup).checkedRadioButtonId)
    }
}
