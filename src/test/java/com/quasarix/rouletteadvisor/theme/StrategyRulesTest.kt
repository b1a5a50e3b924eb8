/*
 * Calls the strategy classes directly, feeding each number's bet properties and its text as the
 * game screen does, and checks the advice and stake after every spin. The last test checks that
 * the bet property table lists every split and corner around each number.
 */
package com.quasarix.rouletteadvisor.theme

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The strategies' rules that the game rests on, fed as the game screen feeds them. */
@RunWith(RobolectricTestRunner::class) // Fibonacci logs through android.util.Log
class StrategyRulesTest {

    /** Advice and bet after each of [numbers]. */
    private fun BettingStrategy.spins(vararg numbers: Int) =
        numbers.map { processSpinResult(getBetProperties()[it]!!, "$it") to calculateBetAmount() }

    @Test
    fun martingaleBetsAgainstARunOfFourDoublesWhileItLastsAndResetsOnABreak() {
        val martingale = MartingaleStrategy()
        assertEquals(List(3) { "no bet" to "0 J" } + listOf("BLACK" to "1 J", "BLACK" to "2 J", "BLACK" to "4 J"),
            martingale.spins(1, 12, 19, 14, 21, 23))
        // Black 2 breaks the run; with 11, 20 and 13 that makes four blacks, and RED starts again
        // at one unit.
        assertEquals(List(3) { "no bet" to "0 J" } + listOf("RED" to "1 J"), martingale.spins(2, 11, 20, 13))
        val evenRun = MartingaleStrategy()
        // 2, 12, 20 and 30 are all even but mixed in color, so the parity side advises ODD; zero
        // then counts against that bet, and the even advisor stays active.
        assertEquals("ODD" to "1 J", evenRun.spins(2, 12, 20, 30).last())
        evenRun.spins(0)
        assertSame("zero loses the ODD bet", evenRun.evenAdvisor, evenRun.activeAdvisor)
    }

    @Test
    fun antiMartingaleFollowsAnAlternationOfFourAndKeepsItsBetOnGreen() {
        val antiMartingale = AntiMartingaleStrategy()
        // 1, 4, 9 and 11 alternate, giving BLACK at 1; red 5 gives RED at 2, and zero keeps RED at
        // 4.
        assertEquals(List(3) { "no bet" to "0 J" } + listOf("BLACK" to "1 J", "RED" to "2 J", "RED" to "4 J"),
            antiMartingale.spins(1, 4, 9, 11, 5, 0))
        // Black 4 then resets the advice to BLACK at 1.
        assertEquals("BLACK loses the RED bet", "BLACK" to "1 J", antiMartingale.spins(4).single())
    }

    @Test
    fun fibonacciActivatesOnTwoInARowStepsOnALossAndBackOnAWin() {
        // 1 then 4 gives null advice and no stake.
        assertEquals(listOf(null to "0 J", null to "0 J"), FibonacciStrategy().spins(1, 4))
        val fibonacci = FibonacciStrategy()
        // In each round of 1, 13 and 25, 13 brings the c2 and c3 advice and 25 is reported as a
        // loss; the stakes go 1, 1 and 2, and a fourth start stakes 3, following the Fibonacci
        // steps.
        val rounds = (1..3).map { fibonacci.spins(1, 13, 25) }
        assertEquals(List(3) { "c2 and c3" }, rounds.map { it[1].first })
        assertEquals(listOf("2x1 J", "2x1 J", "2x2 J"), rounds.map { it[1].second })
        assertEquals(List(3) { "loss" to "0 J" }, rounds.map { it[2] })
        assertEquals("c2 and c3" to "2x3 J", fibonacci.spins(1, 13).last())
        // A 2 then brings the stake back to 1, with c1 and c3 advised.
        assertEquals("c1 and c3" to "2x1 J", fibonacci.spins(2).single())
    }

    @Test
    fun combinedAdvisesOnlyWhereExactlyOneSideIsActive() {
        // Only the fourth red gives advice; a fifth red, 12, gives no bet.
        assertEquals(List(3) { "no bet" to "0 J" } + listOf("BLACK" to "1 J", "no bet" to "0 J"),
            CombinedStrategy().spins(1, 3, 30, 21, 12))
    }

    @Test
    fun eachNumberListsEverySplitAndCornerThatCoversIt() {
        // Splits: 0 with each of 1, 2 and 3; each pair side by side within a row of three (n not a
        // multiple of 3); and each pair three apart.
        val splits = (1..3).map { listOf(0, it) } + (1..35).filter { it % 3 != 0 }.map { listOf(it, it + 1) } +
            (1..33).map { listOf(it, it + 3) }
        // Corners: 0 to 3, plus every block n, n+1, n+3, n+4 where n is not at a row's end. For 5
        // that gives 1-2-4-5, 2-3-5-6, 4-5-7-8 and 5-6-8-9.
        val corners = listOf(listOf(0, 1, 2, 3)) + (1..32).filter { it % 3 != 0 }.map { listOf(it, it + 1, it + 3, it + 4) }
        for (n in 1..36) {
            val properties = getBetProperties()[n]!!
            // Entries are sorted and put in sets, so order within an entry or between entries does
            // not matter.
            assertEquals("splits of $n", splits.filter { n in it }.toSet(), properties.split.map { it.sorted() }.toSet())
            assertEquals("corners of $n", corners.filter { n in it }.toSet(), properties.corner.map { it.sorted() }.toSet())
        }
    }
}
