/*
 * Sends every spin to both a martingale and an anti-martingale strategy, so each keeps its own
 * state. It passes on advice only when exactly one of them has an active advisor. The chosen
 * advisor is stored in activeAdvisor, which calculateBetAmount reads, so the amount reflects the
 * most recent processSpinResult call.
 */
package com.quasarix.rouletteadvisor.theme

class CombinedStrategy : BettingStrategy {
    private val martingaleStrategy = MartingaleStrategy()
    private val antiMartingaleStrategy = AntiMartingaleStrategy()
    private var activeAdvisor: Any? = null

    override fun processSpinResult(spinResult: BetProperties, playerBet: String): String? {
        // Both strategies are fed every spin even when only one answer is used, so their streak
        // counters follow every result.
        val martingaleAdvice = martingaleStrategy.processSpinResult(spinResult, playerBet)
        val antiMartingaleAdvice = antiMartingaleStrategy.processSpinResult(spinResult, playerBet)

        val activeMartingaleAdvisor = martingaleStrategy.activeAdvisor
        val activeAntiMartingaleAdvisor = antiMartingaleStrategy.activeAdvisor

        println("MartingaleStrategy: colorAdvisor count = ${martingaleStrategy.colorAdvisor.count}, evenAdvisor count = ${martingaleStrategy.evenAdvisor.count}, lowAdvisor count = ${martingaleStrategy.lowAdvisor.count}")
        println("AntiMartingaleStrategy: colorAdvisor count = ${antiMartingaleStrategy.colorAdvisor.count}, evenAdvisor count = ${antiMartingaleStrategy.evenAdvisor.count}, lowAdvisor count = ${antiMartingaleStrategy.lowAdvisor.count}")

        // This is an exclusive-or on the two null checks. When both are active or neither is, no
        // advisor is selected.
        val exactlyOneActive = (activeMartingaleAdvisor != null && activeAntiMartingaleAdvisor == null) ||
                (activeMartingaleAdvisor == null && activeAntiMartingaleAdvisor != null)

        if (exactlyOneActive) {
            activeAdvisor = activeMartingaleAdvisor ?: activeAntiMartingaleAdvisor
        } else {
            activeAdvisor = null
        }

        // Example: martingale active and anti-martingale idle returns the martingale advice, while
        // both active returns "no bet" and the amount becomes "0 J".
        return when (activeAdvisor) {
            is MartingaleStrategy.Advisor -> martingaleAdvice
            is AntiMartingaleStrategy.Advisor -> antiMartingaleAdvice
            else -> "no bet"
        }
    }

    override fun calculateBetAmount(): String {
        // The explicit casts are needed because activeAdvisor is a mutable property, and Kotlin
        // does not smart-cast such a property.
        return when (activeAdvisor) {
            is MartingaleStrategy.Advisor -> "${(activeAdvisor as MartingaleStrategy.Advisor).calculateBet()} J"
            is AntiMartingaleStrategy.Advisor -> "${(activeAdvisor as AntiMartingaleStrategy.Advisor).calculateBet()} J"
            else -> "0 J"
        }
    }
}
