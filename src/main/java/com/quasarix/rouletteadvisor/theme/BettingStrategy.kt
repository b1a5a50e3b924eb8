/*
 * Contract for strategies that turn spin results into bet suggestions and amounts.
 */
package com.quasarix.rouletteadvisor.theme

interface BettingStrategy {
    fun processSpinResult(spinResult: BetProperties, playerBet: String): String?
    fun calculateBetAmount(): String
}
