/*
 * Checks the main screen's dialogs and outside links with Robolectric, and holds two helpers that
 * other test classes use. Launch counting relies on stored state that survives between launches
 * within one test, so each call of launch or dialogTitlesOfLaunch counts as one more launch. Links
 * go out as intents, and the screen starts them only when the package manager reports a handler,
 * which installHandler provides; without a handler the screen shows a toast. Started intents are
 * read from the activity's shadow, and each read removes the intent it returns.
 */
package com.quasarix.rouletteadvisor.theme

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quasarix.rouletteadvisor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Clicks a button of the dialog shown last and lets the main looper run. */
fun clickDialog(which: Int) {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    // Runs whatever the click queued on the main looper, so its effects have happened before the
    // caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Makes an app that handles [intent] known to the package manager. */
fun installHandler(activity: Activity, intent: Intent) {
    // Registers a resolve entry with a made-up activity, which is enough for a handler lookup on
    // this exact intent to succeed.
    shadowOf(activity.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = "handler"; name = "Handler" }
    })
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Each call builds a new MainActivity, while stored state from earlier calls in the same test
     * remains; the launch counting depends on this.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun dialogTitlesOfLaunch(): List<String> {
        // Only dialogs shown after this count belong to this launch, and they are kept in the
        // order they opened.
        val before = ShadowDialog.getShownDialogs().size
        launch()
        return ShadowDialog.getShownDialogs().drop(before).map {
            it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()
        }
    }

    @Test
    fun welcomeShowsOnTheFirstFiveLaunchesAndTheRedUpdateNoticeOnTheFirstTen() {
        // First launch: the welcome dialog, then the notice, whose whole message is a single span
        // in the given red.
        assertEquals(listOf("Welcome", "What is new"), dialogTitlesOfLaunch())
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text as Spanned
        val red = message.getSpans(0, message.length, ForegroundColorSpan::class.java).single()
        assertEquals(0xffcc0000.toInt(), red.foregroundColor)
        assertEquals(0 to message.length, message.getSpanStart(red) to message.getSpanEnd(red))
        // Launches two to five still show both dialogs, and the sixth shows only the notice.
        repeat(4) { dialogTitlesOfLaunch() }
        assertEquals(listOf("What is new"), dialogTitlesOfLaunch())
        // Launches seven to ten show only the notice, and the eleventh shows no dialog.
        repeat(4) { dialogTitlesOfLaunch() }
        assertEquals(emptyList<String>(), dialogTitlesOfLaunch())
    }

    @Test
    fun guideLinksOpenOnlyAfterOkAndToastWithoutABrowser() {
        val main = launch()
        val guide = Intent(Intent.ACTION_VIEW, Uri.parse("https://guide.example/roulette-advisor"))
        // With no handler installed, OK on the guide dialog only shows a toast and starts nothing.
        main.findViewById<TextView>(R.id.how_to_use_button).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals("No browser found to open the link", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        // A handler now exists for the guide intent, yet Cancel on the strategy list dialog still
        // starts nothing.
        installHandler(main, guide)
        main.findViewById<TextView>(R.id.strategy_list_button).performClick()
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        assertNull(shadowOf(main).nextStartedActivity)
        main.findViewById<TextView>(R.id.how_to_use_button).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // With the handler present, OK on the guide dialog starts the view intent for the guide
        // address.
        assertEquals(guide.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun buyMeACoffeeOpensTheSupportLink() {
        val main = launch()
        val support = Intent(Intent.ACTION_VIEW, Uri.parse("https://donate.example/support"))
        installHandler(main, support)
        // The support button starts its link at once, with no dialog in between.
        main.findViewById<TextView>(R.id.buy_me_a_coffee_button).performClick()
        assertEquals(support.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun contactSendsAnEmailWithItsSubjectOrToasts() {
        val main = launch()
        // Without an email app, the contact button shows a toast and starts nothing.
        main.findViewById<TextView>(R.id.contact_button).performClick()
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        installHandler(main, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example")))
        main.findViewById<TextView>(R.id.contact_button).performClick()
        val mail = shadowOf(main).nextStartedActivity
        // With a mail handler installed, the started intent carries the SENDTO action, the mailto
        // address and the fixed subject.
        assertEquals(Intent.ACTION_SENDTO to "mailto:contact@mail.example", mail.action to mail.dataString)
        assertEquals("Kontakt z aplikacji Roulette Helper", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun gamblingWarningComesBackAfterDeclineAndNotAfterAccept() {
        val main = launch()
        val choose = main.findViewById<TextView>(R.id.choose_strategy_button)
        choose.performClick()
        assertEquals("Attention", ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        // Declining the gambling warning starts nothing and leaves no record, so the next click
        // shows exactly one new warning dialog.
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        assertNull(shadowOf(main).nextStartedActivity)

        val shown = ShadowDialog.getShownDialogs().size
        choose.performClick()
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        // Accepting the warning starts the strategy chooser.
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(ComponentName(main, ChooseStrategyActivity::class.java), shadowOf(main).nextStartedActivity.component)

        // After an accept, a click starts the chooser at once and adds no dialog.
        choose.performClick()
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        assertEquals(ComponentName(main, ChooseStrategyActivity::class.java), shadowOf(main).nextStartedActivity.component)
    }
}
