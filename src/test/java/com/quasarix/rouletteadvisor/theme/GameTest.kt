/*
 * Drives the game screen through Robolectric as a user would. Each test starts GameActivity with a
 * strategy name in its intent, taps number buttons and the next-spin button, and reads the advice,
 * bet, history and image views. The spin helper pairs those two clicks for each number and returns
 * only the final advice and bet, so strategy tests name the numbers that lead up to the trigger.
 * The image checks advance the main looper's clock, since the picture changes and hides on timed
 * steps. The restart test uses clickDialog from the main screen tests.
 */
package com.quasarix.rouletteadvisor.theme

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quasarix.rouletteadvisor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameTest {

    /**
     * setup() takes the activity through create, start and resume; the controller is returned so a
     * test can fetch the activity it holds after a restart.
     */
    private fun start(strategy: String): ActivityController<GameActivity> = Robolectric.buildActivity(
        GameActivity::class.java, Intent().putExtra("strategy", strategy)
    ).setup()

    private fun GameActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun GameActivity.spin(vararg numbers: Int) = numbers.map {
        // Finds each number's button by its resource name, so spin(14) clicks button14.
        findViewById<Button>(resources.getIdentifier("button$it", "id", packageName)).performClick()
        findViewById<Button>(R.id.next_spin_button).performClick()
        // The display and bet texts are read after every number, but only the pair from the last
        // number is returned.
        text(R.id.display_text) to text(R.id.bet_display_text)
    }.last()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun pickedNumberTurnsGreenAndNextSpinShowsAdviceBetImageAndTheLastFifteenNumbers() {
        val game = start("martingale").get()
        val nextSpin = game.findViewById<Button>(R.id.next_spin_button)
        nextSpin.performClick()
        // With no number picked, next spin adds nothing: the display and the history both stay
        // empty.
        assertEquals("" to "", game.text(R.id.display_text) to game.text(R.id.click_history))

        // 1, 12 and 19 are red, and 14 is the fourth red in a row, so martingale then advises
        // BLACK at one unit.
        game.spin(1, 12, 19)
        val fourteen = game.findViewById<Button>(R.id.button14)
        fourteen.performClick()
        // The picked number and the next-spin button both turn green until the spin is taken;
        // after that 14 loses the color.
        assertEquals(Color.GREEN, fourteen.currentTextColor)
        assertEquals(Color.GREEN, nextSpin.currentTextColor)
        nextSpin.performClick()
        assertEquals("BLACK" to "1 J", game.text(R.id.display_text) to game.text(R.id.bet_display_text))
        assertFalse(fourteen.currentTextColor == Color.GREEN)
        val image = game.findViewById<ImageView>(R.id.image_display)
        assertEquals(View.VISIBLE, image.visibility)
        // The bet picture first shows black1, swaps to black after 500 ms, and is hidden once 5000
        // ms have passed in total.
        assertEquals(R.drawable.black1, shadowOf(image.drawable).createdFromResId)
        idle(500)
        assertEquals(R.drawable.black, shadowOf(image.drawable).createdFromResId)
        idle(4500)
        assertEquals(View.GONE, image.visibility)

        // Twelve more spins make sixteen numbers in all, so the history drops the first one, 1,
        // and keeps the latest fifteen in order.
        game.spin(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
        // Red numbers (12, 19, 14, 3, 5, 7, 9) carry leading spaces and black ones carry trailing
        // spaces. dropLast(1) leaves out the history's final line.
        assertEquals(listOf("   12", "   19", "   14", "2   ", "   3", "4   ", "   5", "6   ", "   7", "8   ", "   9", "10   ", "11   ", "   12", "13   "),
            game.text(R.id.click_history).lines().dropLast(1))
    }

    @Test
    fun martingaleBetsAgainstARunOfFour() {
        assertEquals("BLACK" to "1 J", start("martingale").get().spin(1, 12, 19, 14))
    }

    @Test
    fun antiMartingaleBetsOnAnAlternationOfFour() {
        // 1 and 9 are red and 4 and 11 are black, an alternation of four, so anti-martingale
        // advises BLACK at one unit.
        assertEquals("BLACK" to "1 J", start("antimartingale").get().spin(1, 4, 9, 11))
    }

    @Test
    fun fibonacciBetsOnTheOtherTwoColumnsAfterTwoInARow() {
        // 1 then 13 starts Fibonacci, which advises c2 and c3 at twice one unit.
        assertEquals("c2 and c3" to "2x1 J", start("fibonacci").get().spin(1, 13))
    }

    @Test
    fun combinedFollowsMartingaleWhenOnlyItIsActive() {
        // 1, 3, 30 and 21 are all red, a run only martingale reacts to, so the combined advice is
        // martingale's.
        assertEquals("BLACK" to "1 J", start("combined").get().spin(1, 3, 30, 21))
    }

    @Test
    fun restartStartsAfreshAndChangeStrategyClosesTheGameOnlyAfterYes() {
        val controller = start("martingale")
        val game = controller.get()
        game.spin(1, 12, 19, 14)
        game.findViewById<Button>(R.id.restart_button).performClick()
        // Declining the restart dialog keeps the game and its current advice.
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("BLACK", game.text(R.id.display_text))
        game.findViewById<Button>(R.id.restart_button).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // Accepting recreates the activity, so the controller holds a new instance with empty
        // texts and no run behind it; spin(14) alone then gives no bet.
        val fresh = controller.get()
        assertNotSame(game, fresh)
        assertEquals(listOf("", "", ""), listOf(R.id.display_text, R.id.bet_display_text, R.id.click_history).map { fresh.text(it) })
        assertEquals("no bet" to "0 J", fresh.spin(14))

        fresh.findViewById<Button>(R.id.change_strategy_button).performClick()
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        // Declining change-strategy keeps the screen open; only accepting finishes it.
        assertFalse(fresh.isFinishing)
        fresh.findViewById<Button>(R.id.change_strategy_button).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertTrue(fresh.isFinishing)
    }
}
