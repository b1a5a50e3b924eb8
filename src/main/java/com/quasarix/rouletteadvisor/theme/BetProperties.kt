/*
 * Holds one spin's outcome: number, color, parity, low/high, dozen, column, and the bet groups it
 * belongs to.
 */
package com.quasarix.rouletteadvisor.theme

data class BetProperties(
    val number: Int,
    val color: String,
    val isEven: Boolean?,
    val isLow: Boolean?,
    val dozen: Int,
    val column: Int,
    val straightUp: List<Int>,
    val split: List<List<Int>>,
    val street: List<Int>,
    val corner: List<List<Int>>,
    val firstFour: List<Int>,
    val sixLine: List<List<Int>>
)
