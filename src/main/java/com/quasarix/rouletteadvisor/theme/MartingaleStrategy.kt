package com.quasarix.rouletteadvisor.theme

/**
 * This tracks runs on three even-money properties (color, parity, low/high). It suggests the
 * opposite of a run once that run reaches a count of four.
 */
class MartingaleStrategy : BettingStrategy {

    internal val colorAdvisor = Advisor("color")
    internal val evenAdvisor = Advisor("even")
    internal val lowAdvisor = Advisor("low")
    internal var activeAdvisor: Advisor? = null
    private var betColor: String? = null
    private var betIsEven: Boolean? = null
    private var betIsLow: Boolean? = null

    override fun processSpinResult(spinResult: BetProperties, playerBet: String): String? {
        // This spin settles the advice given before it, which opposed the runs as they stood then.
        val advisedColor = if (betColor == "RED") "BLACK" else "RED"
        val advisedIsEven = betIsEven != true
        val advisedIsLow = betIsLow != true

        // Increment the count of the active advisor if the spin result is green
        if (spinResult.color == "GREEN") {
            // On GREEN the color block below also increments, so an active color advisor gains two
            // here.
            activeAdvisor?.incrementCount()
        }

        // Increment the count of the color advisor if the spin result matches the bet color or if the spin result is green
        if (betColor != null && (betColor == spinResult.color || spinResult.color == "GREEN")) {
            colorAdvisor.incrementCount()
        } else {
            betColor = spinResult.color
            colorAdvisor.reset()
        }

        // Increment the count of the even advisor if the spin result's isEven property matches the bet's isEven property or if the spin result is green
        if (betIsEven != null && spinResult.isEven != null) {
            if (betIsEven == spinResult.isEven || spinResult.color == "GREEN") {
                evenAdvisor.incrementCount()
            } else {
                betIsEven = spinResult.isEven
                evenAdvisor.reset()
            }
        } else {
            betIsEven = spinResult.isEven
            evenAdvisor.reset()
        }

        // Increment the count of the low advisor if the spin result's isLow property matches the bet's isLow property or if the spin result is green
        if (betIsLow != null && spinResult.isLow != null) {
            if (betIsLow == spinResult.isLow || spinResult.color == "GREEN") {
                lowAdvisor.incrementCount()
            } else {
                betIsLow = spinResult.isLow
                lowAdvisor.reset()
            }
        } else {
            betIsLow = spinResult.isLow
            lowAdvisor.reset()
        }

        // Collect all advisors
        val allAdvisors = listOf(colorAdvisor, evenAdvisor, lowAdvisor)

        // Check if the active advisor has won, and if so, reset it
        if (activeAdvisor?.isWin(spinResult, advisedColor, advisedIsEven, advisedIsLow) == true) {
            activeAdvisor = null
        }

        // Check if there is only one active advisor with a count of four or more
        if (activeAdvisor == null) {
            // Only runs of four or more qualify. With color 6 and even 5, color is chosen. With
            // color 5, even 5 and low 4, the result is "no bet".
            val advisorsWithFourOrMore = allAdvisors.filter { it.count >= 4 && it != activeAdvisor }
            if (advisorsWithFourOrMore.size == 1) {
                activeAdvisor = advisorsWithFourOrMore[0]
            } else if (advisorsWithFourOrMore.size > 1) {
                val highestCount = advisorsWithFourOrMore.maxOf { it.count }
                val filteredAdvisors = advisorsWithFourOrMore.filter { it.count == highestCount }
                if (filteredAdvisors.size == 1) {
                    activeAdvisor = filteredAdvisors[0]
                } else {
                    // No single advisor has the highest count
                    return "no bet"
                }
            } else {
                return "no bet"
            }
        }

        // Determine the specific bet color based on the active advisor
        return when (activeAdvisor) {
            // The suggestion always opposes the run. After four REDs it suggests BLACK, and any
            // other betColor, including null, yields RED.
            colorAdvisor -> if (betColor == "RED") "BLACK" else "RED"
            evenAdvisor -> if (betIsEven == true) "ODD" else "EVEN"
            lowAdvisor -> if (betIsLow == true) "19-36" else "1-18"
            else -> null
        }
    }

    override fun calculateBetAmount(): String {
        // This call has a side effect: calculateBet marks the stake as lost, so the next increment
        // doubles it.
        val advisorsWithFourOrMore = listOf(colorAdvisor, evenAdvisor, lowAdvisor).filter { it.count >= 4 && it != activeAdvisor }
        return if (activeAdvisor != null) {
            "${activeAdvisor?.calculateBet()} J"
        } else if (advisorsWithFourOrMore.isEmpty()) {
            "0 J"
        } else {
            "0 J" // no bet
        }
    }

    class Advisor(val type: String) {
        private var betAmount = 1
        var count = 0
        private var betLost = false

        fun reset() {
            println("Resetting $type advisor")
            // The count restarts at 1, not 0, because the spin that breaks a run is the first spin
            // of the new one.
            count = 1
            betAmount = 1
            betLost = false
        }

        fun incrementCount() {
            println("Incrementing $type advisor count. Current count: $count")
            if (betLost) {
                // Doubling only happens after calculateBet has flagged a loss. The stake goes 1,
                // 2, 4 … 1024, 2048, and is then held at 2200.
                betAmount *= 2
                if (betAmount > 2200) {
                    betAmount = 2200
                }
                betLost = false
            }
            count++
            println("New $type advisor count: $count, betAmount: $betAmount")
        }

        fun calculateBet(): Int {
            if (count >= 4) {
                // The loss is recorded when the bet is quoted, not when a spin is lost.
                betLost = true
            }
            return betAmount
        }

        fun isWin(spinResult: BetProperties, betColor: String?, betIsEven: Boolean?, betIsLow: Boolean?): Boolean {
            return when (type) {
                "color" -> spinResult.color == betColor
                "even" -> spinResult.isEven == betIsEven
                "low" -> spinResult.isLow == betIsLow
                else -> false
            }
        }
    }
}
