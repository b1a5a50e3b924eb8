/*
 * Tracks the column and dozen of each spin. When one of them repeats and the other does not, it
 * advises betting on the other two columns or dozens. While that advice is active, a spin that
 * lands in an advised column or dozen counts as a win and the advice is renewed. A miss returns
 * "loss" and clears all streak tracking. The Fibonacci index goes up one per loss and down two per
 * win, and calculateBetAmount turns it into a stake of twice the sequence value.
 */
package com.quasarix.rouletteadvisor.theme

import android.util.Log

class FibonacciStrategy : BettingStrategy {
    private var previousDozen: String? = null
    private var previousColumn: String? = null
    private var consecutiveDozenCount = 0
    private var consecutiveColumnCount = 0
    private var advisorActive = false
    private var lastAdvice: String? = null

    private val fibonacciSequence = mutableListOf(1, 1)
    private var currentFibonacciIndex = 0

    override fun processSpinResult(spinResult: BetProperties, playerBet: String): String? {
        // Values other than 1–3 map to null, which getAdvisedBet turns into "No Bet".
        val currentColumn = when (spinResult.column) {
            1 -> "c1"
            2 -> "c2"
            3 -> "c3"
            else -> null
        }

        val currentDozen = when (spinResult.dozen) {
            1 -> "d1"
            2 -> "d2"
            3 -> "d3"
            else -> null
        }

        Log.d("FibonacciStrategy", "Current Column: $currentColumn, Current Dozen: $currentDozen")

        if (advisorActive) {
            // Advice text such as "c2 and c3" is matched by substring, so landing in c2 or c3
            // counts as a win.
            val isPlayerWin = (currentColumn != null && lastAdvice?.contains(currentColumn) == true) ||
                    (currentDozen != null && lastAdvice?.contains(currentDozen) == true)

            return if (!isPlayerWin) {
                Log.d("FibonacciStrategy", "Player lost. Resetting values.")
                advisorActive = false
                previousDozen = null
                previousColumn = null
                consecutiveDozenCount = 0
                consecutiveColumnCount = 0
                lastAdvice = null
                currentFibonacciIndex++
                "loss"
            } else {
                Log.d("FibonacciStrategy", "Player won. Last advice: $lastAdvice")
                // Example: index 3 drops to 1, and index 1 drops to 0 rather than going negative.
                currentFibonacciIndex = maxOf(0, currentFibonacciIndex - 2)
                // The streak counters are not updated while active, so the counts from activation
                // decide this choice, and a tie picks the dozen.
                lastAdvice = getAdvisedBet(if (consecutiveColumnCount > consecutiveDozenCount) currentColumn else currentDozen)
                lastAdvice
            }
        } else {
            if (previousColumn == currentColumn) {
                consecutiveColumnCount++
            } else {
                previousColumn = currentColumn
                consecutiveColumnCount = 1
            }

            if (previousDozen == currentDozen) {
                consecutiveDozenCount++
            } else {
                previousDozen = currentDozen
                consecutiveDozenCount = 1
            }

            // If both streaks reach 2 on the same spin, nothing is advised and tracking carries on
            // until only one keeps repeating.
            if (consecutiveColumnCount >= 2 && consecutiveDozenCount >= 2) {
                Log.d("FibonacciStrategy", "Waiting for either column or dozen to take lead.")
                return null
            }

            if (consecutiveColumnCount >= 2) {
                advisorActive = true
                lastAdvice = getAdvisedBet(currentColumn)
                Log.d("FibonacciStrategy", "Advisor activated for column. Last advice: $lastAdvice")
                return lastAdvice
            }

            if (consecutiveDozenCount >= 2) {
                advisorActive = true
                lastAdvice = getAdvisedBet(currentDozen)
                Log.d("FibonacciStrategy", "Advisor activated for dozen. Last advice: $lastAdvice")
                return lastAdvice
            }
        }

        return null
    }

    private fun getAdvisedBet(result: String?): String {
        return when (result) {
            "c1" -> "c2 and c3"
            "c2" -> "c1 and c3"
            "c3" -> "c1 and c2"
            "d1" -> "d2 and d3"
            "d2" -> "d1 and d3"
            "d3" -> "d1 and d2"
            else -> "No Bet"
        }
    }

    override fun calculateBetAmount(): String {
        if (!advisorActive) {
            return "0 J"
        }

        // The list grows one term at a time. With index 2 and size 2, it appends 1 + 1 = 2, giving
        // [1, 1, 2].
        if (currentFibonacciIndex >= fibonacciSequence.size) {
            fibonacciSequence.add(
                fibonacciSequence[currentFibonacciIndex - 1] + fibonacciSequence[currentFibonacciIndex - 2]
            )
        }

        val betAmount = fibonacciSequence[currentFibonacciIndex]
        // Example: index 0 gives "2x1 J", and index 2 gives "2x2 J".
        return "2x$betAmount J"
    }
}
