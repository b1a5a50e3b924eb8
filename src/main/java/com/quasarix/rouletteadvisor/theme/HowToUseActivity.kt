/*
 * Declares an empty HowToUseActivity class with no members.
 */
package com.quasarix.rouletteadvisor.theme

class HowToUseActivity
