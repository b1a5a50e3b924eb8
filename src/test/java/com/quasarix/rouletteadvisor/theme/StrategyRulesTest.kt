package com.quasarix.rouletteadvisor.theme

import org.junit.Assert.assertEquals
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
        assertEquals(List(3) { "no bet" to "0 J" } + listOf("RED" to "1 J"), martingale.spins(2, 11, 20, 13))
    }

    @Test
    fun antiMartingaleFollowsAnAlternationOfFourAndKeepsItsBetOnGreen() {
        val antiMartingale = AntiMartingaleStrategy()
        assertEquals(List(4) { "no bet" to "0 J" } + listOf("RED" to "1 J", "RED" to "2 J"),
            antiMartingale.spins(1, 4, 9, 11, 5, 0))
    }

    @Test
    fun fibonacciActivatesOnTwoInARowStepsOnALossAndBackOnAWin() {
        assertEquals(listOf(null to "0 J", null to "0 J"), FibonacciStrategy().spins(1, 4))
        val fibonacci = FibonacciStrategy()
        val rounds = (1..3).map { fibonacci.spins(1, 13, 25) }
        assertEquals(List(3) { "c2 and c3" }, rounds.map { it[1].first })
        assertEquals(listOf("2x1 J", "2x1 J", "2x2 J"), rounds.map { it[1].second })
        assertEquals(List(3) { "loss" to "0 J" }, rounds.map { it[2] })
        assertEquals("c2 and c3" to "2x3 J", fibonacci.spins(1, 13).last())
        assertEquals("c1 and c3" to "2x1 J", fibonacci.spins(2).single())
    }

    @Test
    fun combinedAdvisesOnlyWhereExactlyOneSideIsActive() {
        assertEquals(List(3) { "no bet" to "0 J" } + listOf("BLACK" to "1 J", "no bet" to "0 J"),
            CombinedStrategy().spins(1, 12, 19, 30, 3))
    }
}
