/*
 * Tests the strategy chooser: plain strategies open the game with their name in the "strategy"
 * extra, anti-martingale does so only after a beta warning, and the VIP button sits behind a code
 * dialog with a lockout. tap clicks a view and returns the next started intent, which removes it
 * from the shadow's queue, so later reads see only newer starts. The lockout test rewrites the
 * stored block time to move the clock instead of waiting.
 */
package com.quasarix.rouletteadvisor.theme

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quasarix.rouletteadvisor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StrategyChoiceTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly built chooser.
     */
    private val choice = Robolectric.buildActivity(ChooseStrategyActivity::class.java).setup().get()

    private fun tap(id: Int): Intent? {
        choice.findViewById<View>(id).performClick()
        return shadowOf(choice).nextStartedActivity
    }

    private fun title() = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()

    @Test
    fun martingaleFibonacciAndAntiMartingaleAfterItsBetaWarningOpenTheGame() {
        assertEquals("martingale", tap(R.id.button_martingale)!!.getStringExtra("strategy"))
        assertEquals("fibonacci", tap(R.id.button_fibonacci)!!.getStringExtra("strategy"))
        // Anti-martingale starts nothing at first and opens the beta warning instead; declining it
        // leaves nothing started.
        assertNull(tap(R.id.button_antimartingale))
        assertEquals("Beta strategy", title())
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        assertNull(shadowOf(choice).nextStartedActivity)
        // This tap's own result is ignored; the start being checked comes from accepting the
        // warning.
        tap(R.id.button_antimartingale)
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        val game = shadowOf(choice).nextStartedActivity
        assertEquals(ComponentName(choice, GameActivity::class.java), game.component)
        assertEquals("antimartingale", game.getStringExtra("strategy"))
    }

    @Test
    fun vipCodeGateCountsWrongCodesAndBlocksForFifteenMinutesAfterTheThird() {
        val prefs = choice.getSharedPreferences("VIPPrefs", 0)
        for (attempt in 1..3) {
            // Each tap only opens the code dialog, whose custom frame holds the EditText as its
            // first child.
            assertNull(tap(R.id.button_vip_strategy))
            assertEquals("Enter VIP Code", title())
            val input = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(androidx.appcompat.R.id.custom).getChildAt(0)
            (input as EditText).setText("1234 5678")
            clickDialog(AlertDialog.BUTTON_POSITIVE)
            assertNull(shadowOf(choice).nextStartedActivity)
            if (attempt < 3) {
                assertEquals("Invalid code. Please try again.", ShadowToast.getTextOfLatestToast())
                // The first two failures show a toast and store the attempt count, 1 and then 2.
                assertEquals(attempt, prefs.getInt("attempt_key", 0))
            }
        }
        assertEquals("Too many attempts. Please wait 15 minutes before trying again.", ShadowToast.getTextOfLatestToast())
        // After the third failure the counter is stored as 0; the -1 default would show up if the
        // key were missing.
        assertEquals(0, prefs.getInt("attempt_key", -1))

        // The gate reads the wall clock: the block is moved back to stand for the time that passed
        val blockedAt = prefs.getLong("last_attempt_time_key", 0)
        // The block time is the current wall clock, so it reads back within a minute of now.
        assertTrue(System.currentTimeMillis() - blockedAt in 0..60_000)
        // Commits blockedAt minus the given minutes, so the gate sees that much time as passed.
        // Each call counts from blockedAt, not from the previous shift.
        fun minutesLater(minutes: Long) =
            prefs.edit().putLong("last_attempt_time_key", blockedAt - Duration.ofMinutes(minutes).toMillis()).commit()
        val dialogs = ShadowDialog.getShownDialogs().size
        // Clearing toasts means the next check can only see a toast raised by this tap.
        ShadowToast.reset()
        minutesLater(14)
        // At 14 minutes the tap adds no dialog and shows the wait message again.
        assertNull(tap(R.id.button_vip_strategy))
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals("Too many attempts. Please wait 15 minutes before trying again.", ShadowToast.getTextOfLatestToast())

        // At 15 minutes, plus the milliseconds since the block, the gate opens the code dialog
        // again.
        minutesLater(15)
        assertNull(tap(R.id.button_vip_strategy))
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        assertEquals("Enter VIP Code", title())
    }

    @Test
    fun howToGetACodeOffersTheBuyPageTheEmailRequestAndTheInfoDialog() {
        // The how-to screen is built from the intent the chooser started.
        val opened = tap(R.id.button_how_to_get_code)!!
        val screen = Robolectric.buildActivity(HowToGetCodeActivity::class.java, opened).setup().get()
        screen.findViewById<View>(R.id.button_buy_code).performClick()
        val buy = shadowOf(screen).nextStartedActivity
        // The buy button starts a view intent for the shop page, and the get-code button starts a
        // mail intent with its subject.
        assertEquals(Intent.ACTION_VIEW to "https://shop.example/l/vipcode", buy.action to buy.dataString)
        screen.findViewById<View>(R.id.button_get_code).performClick()
        val mail = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:codes@shop.example", mail.action to mail.dataString)
        assertEquals("Get VIP Code", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The dialog button shows a dialog whose title and message come from string resources.
        screen.findViewById<View>(R.id.button_dialog).performClick()
        assertEquals(screen.getString(R.string.dialog_title), title())
        assertEquals(screen.getString(R.string.dialog_message), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun infoScreenShowsTheInfoText() {
        val opened = tap(R.id.button_info)!!
        val info = Robolectric.buildActivity(InfoActivity::class.java, opened).setup().get()
        assertEquals(info.getString(R.string.info_text), info.findViewById<TextView>(R.id.text_info).text.toString())
    }
}
