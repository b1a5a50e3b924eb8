package com.quasarix.rouletteadvisor.theme

/**
 * This doubles the stake on each repeat of the same color, for at most five wins per series.
 */
class ParoliStrategy : BettingStrategy {

    private var previousBet: String? = null
    private val colorAdvisor = Advisor("color")
    private var isNewBet = true
    private var consecutiveWins = 0
    private var isActiveAdvisor = true
    private var waitingForSeriesToEnd = false
    private var betColor: String? = null

    override fun processSpinResult(spinResult: BetProperties, playerBet: String): String? {
        println("At the start of processSpinResult, bet color: $betColor")

        // Check if the spin result is GREEN
        if (spinResult.color == "GREEN") {
            // GREEN ends the series before any other check. The stake returns to 1, the color is
            // cleared, the advisor goes inactive, and the result is "LOSS".
            colorAdvisor.reset()
            consecutiveWins = 0
            isNewBet = true
            isActiveAdvisor = false
            waitingForSeriesToEnd = false
            betColor = null
            return "LOSS"
        }

        // If the spin result differs from the bet color, start a new bet
        if (betColor != null && betColor != spinResult.color) {
            colorAdvisor.reset()
            // The spin that changes the color counts as the first win of the new series.
            consecutiveWins = 1
            betColor = spinResult.color
            isNewBet = true
            isActiveAdvisor = true
        } else {
            // Update bet color
            betColor = spinResult.color

            // Check if there have been five consecutive wins
            if (consecutiveWins == 5) {
                // This check comes before the increment, so the sixth matching spin reports "WIN"
                // and the advisor goes inactive.
                colorAdvisor.reset()
                consecutiveWins = 0
                isNewBet = true
                isActiveAdvisor = false
                waitingForSeriesToEnd = true
                return "WIN"
            }

            // The first spin after a new start does not double the stake.
            if (!isNewBet) {
                colorAdvisor.incrementCount()
                consecutiveWins++
            }
        }

        // If the advisor is not active, no bet should be placed
        if (!isActiveAdvisor && spinResult.color == betColor) {
            return "No Bet"
        }

        previousBet = betColor
        isNewBet = false
        return previousBet
    }

    override fun calculateBetAmount(): String {
        return if (isActiveAdvisor && consecutiveWins != 6) {
            "${colorAdvisor.calculateBet()} J"
        } else {
            "0 J"
        }
    }

    private class Advisor(val type: String) {
        private var betAmount = 1

        fun reset() {
            betAmount = 1 // Reset bet amount to initial state
        }

        fun incrementCount() {
            // The stake goes 1, 2, 4 … 16384. The next doubling, 32768, exceeds 22200, so the
            // stake drops back to 1.
            betAmount *= 2 // Double the bet amount
            if (betAmount > 22200) {
                betAmount = 1 // If the bet amount exceeds 22200, reset to 1
            }
        }

        fun calculateBet(): Int {
            return betAmount
        }
    }
}
