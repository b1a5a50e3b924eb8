/*
 * Suggests an even-money roulette bet by watching three bet types (color, parity, low/high) for
 * streaks in which each spin flips the previous value. Each processSpinResult call saves the bets
 * this spin settles, lets every advisor count or restart its streak, activates an advisor when it
 * alone reaches four, and drops it after a win. calculateBetAmount then reports the active
 * advisor's stake, which doubles after a marked loss or a green spin, up to 2200. A green spin
 * keeps the previous suggestion and resets the other advisors.
 */
package com.quasarix.rouletteadvisor.theme

class AntiMartingaleStrategy : BettingStrategy {

    /**
     * processAdvisor and setBetValue tell advisors apart by instance, not by their type string.
     */
    internal val colorAdvisor = Advisor("color")
    internal val evenAdvisor = Advisor("even")
    internal val lowAdvisor = Advisor("low")
    private val advisors = listOf(colorAdvisor, evenAdvisor, lowAdvisor)
    /**
     * Null means no bet; it is set only when exactly one advisor is ready and no advisor is
     * already active.
     */
    internal var activeAdvisor: Advisor? = null

    /**
     * Last non-green value of each bet type; it is both the reference for the next alternation
     * check and the suggested bet.
     */
    private var betColor: String? = null
    private var betIsEven: Boolean? = null
    private var betIsLow: Boolean? = null

    /**
     * Returned unchanged when the spin is green.
     */
    private var previousBet: String? = null

    override fun processSpinResult(spinResult: BetProperties, playerBet: String): String? {
        var betValue: String? = null

        fun setBetValue() {
            // Example: an active evenAdvisor with betIsEven false or null yields "ODD".
            betValue = when (activeAdvisor) {
                colorAdvisor -> betColor
                evenAdvisor -> if (betIsEven == true) "EVEN" else "ODD"
                lowAdvisor -> if (betIsLow == true) "1-18" else "19-36"
                else -> "no bet"
            }
            previousBet = betValue
        }

        // Green: the active advisor's count drops to 1 and its stake doubles; the bet fields stay
        // as they were.
        if (spinResult.color == "GREEN") {
            activeAdvisor?.incrementCount(false, true)
            advisors.filter { it != activeAdvisor }.forEach { it.reset() }
            return previousBet
        }

        // Counts an alternation against the previous spin, otherwise restarts the advisor
        fun processAdvisor(advisor: Advisor, previousValue: Any?, spinValue: Any?, result: Boolean) {
            // Example: previous RED, spin BLACK adds one to the count; a repeat or a null value
            // resets the count to 1.
            if (previousValue != null && spinValue != null && previousValue != spinValue) {
                advisor.incrementCount(result, false)
                when (advisor) {
                    colorAdvisor -> betColor = spinResult.color
                    evenAdvisor -> betIsEven = spinResult.isEven
                    lowAdvisor -> betIsLow = spinResult.isLow
                }
            } else {
                when (advisor) {
                    colorAdvisor -> betColor = spinResult.color
                    evenAdvisor -> betIsEven = spinResult.isEven
                    lowAdvisor -> betIsLow = spinResult.isLow
                }
                advisor.reset()
            }
        }

        // This spin settles the bet placed on the previous spin's values, which processAdvisor replaces.
        val placedColor = betColor
        val placedIsEven = betIsEven
        val placedIsLow = betIsLow

        // The color result is true only for RED; a null parity or range counts as false.
        processAdvisor(colorAdvisor, betColor, spinResult.color, spinResult.color == "RED")
        processAdvisor(evenAdvisor, betIsEven, spinResult.isEven, spinResult.isEven ?: false)
        processAdvisor(lowAdvisor, betIsLow, spinResult.isLow, spinResult.isLow ?: false)

        // isReady flags every ready advisor as new, including ones that are not selected.
        val readyAdvisors = advisors.filter { it.isReady() }

        // If two or more advisors become ready on the same spin, none is activated.
        if (readyAdvisors.size == 1 && activeAdvisor == null) {
            activeAdvisor = readyAdvisors.first()
        }

        // isWin returns false on the first check after isReady, so the spin that activates an
        // advisor cannot clear it.
        if (activeAdvisor?.isWin(spinResult, placedColor, placedIsEven, placedIsLow) == true) {
            activeAdvisor = null
        }

        setBetValue()

        return betValue
    }

    override fun calculateBetAmount(): String {
        return if (activeAdvisor != null) {
            "${activeAdvisor?.calculateBet()} J"
        } else {
            "0 J"
        }
    }

    class Advisor(val type: String) {
        var count: Int = 0
        private var lastResult: Boolean? = null // true if red, even or low
        private var betAmount: Int = 1 // starting bet amount is 1 J
        private var isNew: Boolean = false
        private var betLost: Boolean = false

        /**
         * The count restarts at 1 because the spin that causes the reset begins a new streak.
         */
        fun reset() {
            println("Resetting $type advisor")
            count = 1
            betAmount = 1
            betLost = false
            lastResult = null
            isNew = false
        }

        fun incrementCount(result: Boolean, isGreen: Boolean = false) {
            println("Incrementing $type advisor count. Current count: $count")
            if (lastResult == null || isGreen) {
                lastResult = result
                // After a reset this spin is the streak's second; green restarts it.
                count = if (isGreen) 1 else count + 1
            } else if (lastResult != result) {
                count++
                lastResult = result
            } else {
                reset()
            }

            // Double the bet amount after a lost bet or a green result
            if (betLost || isGreen) {
                // Example: 1, 2, 4 … 2048 doubles to 4096, which is capped to 2200.
                betAmount = betAmount * 2
                // Cap the bet amount
                if (betAmount > 2200) {
                    betAmount = 2200
                }
                betLost = false
            }

            println("New $type advisor count: $count, betAmount: $betAmount")
        }

        // Get the current bet amount
        fun calculateBet(): Int {
            // Mark the bet as lost once the count reaches four
            if (count >= 4) {
                // The next incrementCount then doubles the stake.
                betLost = true
            }

            return betAmount
        }

        fun isWin(
            spinResult: BetProperties,
            betColor: String?,
            betIsEven: Boolean?,
            betIsLow: Boolean?,
        ): Boolean {
            // Clears the flag that isReady set, so only the following spin can count as a win.
            if (isNew) {
                isNew = false
                return false
            }
            return when (type) {
                "color" -> spinResult.color == betColor
                "even" -> spinResult.isEven == betIsEven
                "low" -> spinResult.isLow == betIsLow
                else -> false
            }
        }

        fun isReady(): Boolean {
            val ready = count >= 4
            if (ready) {
                isNew = true
            }
            return ready
        }

    }
}
