/*
 * Declares an empty class with no body, members or superclass.
 */
package com.quasarix.rouletteadvisor.theme

class StrategyListActivity
