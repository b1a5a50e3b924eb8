/*
 * Follows the splash screen on the main looper's controlled clock. The package's launcher intent
 * opens SplashActivity, whose text changes every three seconds through four messages. Nothing is
 * started before twelve seconds; at twelve seconds the main activity is started and the splash
 * finishes.
 */
package com.quasarix.rouletteadvisor.theme

import android.os.Looper
import android.widget.TextView
import com.quasarix.rouletteadvisor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashShowsFourMessagesThreeSecondsApartThenOpensMain() {
        val launch = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage("com.quasarix.rouletteadvisor")!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val text = splash.findViewById<TextView>(R.id.loadingTextView)
        val seen = mutableListOf(text.text.toString())
        // Adds the text read at 3, 6 and 9 seconds to the one shown at 0.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            seen += text.text.toString()
        }
        assertEquals(listOf("Initializing the advisor…", "Loading strategies…", "Calibrating the app…", "Starting…"), seen)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
