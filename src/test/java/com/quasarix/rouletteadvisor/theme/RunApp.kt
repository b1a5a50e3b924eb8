package com.quasarix.rouletteadvisor.theme

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the app here, with Robolectric as the Android host (the README's start command): the
 * manifest's launcher activity, then each screen it opens, printing what each one shows.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {

    @Test
    fun run() {
        var intent = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)
        while (intent != null) {
            val activity = Robolectric.buildActivity(
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
            ).setup().get()
            println("== ${activity.javaClass.simpleName}")
            var shown = ""
            // Lets the screen run, a second at a time, until it opens the next one or a minute is up
            for (second in 0 until 60) {
                val now = texts(activity.window.decorView).joinToString(" | ")
                if (now != shown) println("   shows: $now")
                shown = now
                if (shadowOf(activity).peekNextStartedActivity() != null) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            ShadowDialog.getShownDialogs().forEach {
                val dialog = it as AlertDialog
                println("   dialog: ${texts(dialog.window!!.decorView).joinToString(" | ")}")
            }
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }
}
