/*
 * Shows an image for the label currently in a TextView, plays the default notification sound, and
 * animates the image by swapping between two drawables. updateImage reads the label, picks a frame
 * through getImageResource, then starts or stops the toggle loop and arms a 5-second hide.
 * getImageResource and the loop share the isAlternateImage flag, and three separate main-looper
 * Handlers let each timer be canceled without dropping the others.
 */
package com.quasarix.rouletteadvisor.theme

import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quasarix.rouletteadvisor.R

class ImageDisplayHandler(private val displayText: TextView, private val imageView: ImageView) {
    /**
     * Chooses which of a label's two drawables is returned; the toggle loop flips it, and stopping
     * the loop resets it to false.
     */
    private var isAlternateImage = false
    private var mediaPlayer: MediaPlayer? = null
    private val toggleHandler = Handler(Looper.getMainLooper())
    private val hideHandler = Handler(Looper.getMainLooper())
    private val soundHandler = Handler(Looper.getMainLooper())

    fun updateImage() {
        val text = displayText.text.toString()
        // The first frame follows the current flag, which a still-running toggle from an earlier
        // label may have left true.
        val imageResource = getImageResource(text)
        if (imageResource != null) {
            imageView.setImageResource(imageResource)
            imageView.visibility = View.VISIBLE
            playNotificationSound()
            if (shouldToggleImage(text)) {
                startImageToggle(text)
            } else {
                stopImageToggleWithoutHiding()
            }
            // Скроем изображение через 5 секунд
            hideHandler.removeCallbacksAndMessages(null)
            hideHandler.postDelayed({
                imageView.visibility = View.GONE
            }, 5000)
        } else {
            // Labels without an image, such as WIN, hide the view and halt any toggle.
            imageView.visibility = View.GONE
            stopImageToggleWithoutHiding()
        }
    }

    private fun playNotificationSound() {
        mediaPlayer?.release()
        val notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // MediaPlayer.create returns null if the sound cannot be prepared, hence the safe calls.
        mediaPlayer = MediaPlayer.create(imageView.context, notificationUri)
        mediaPlayer?.start()
        // Each new sound cancels the older timer, so a sound always plays its full 2 s.
        soundHandler.removeCallbacksAndMessages(null)
        soundHandler.postDelayed({
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
                mediaPlayer = null
            }
        }, 2000) // Останавливаем звук через 2 секунды
    }

    /**
     * A label animates only if it is listed both here and in getImageResource; otherwise its first
     * frame stays still.
     */
    private val alternatingImageBets = setOf(
        "c1 and c2",
        "c1 and c3",
        "c2 and c3",
        "ODD",
        "RED",
        "1-18",
        "EVEN",
        "19-36",
        "BLACK",
        "d1 and d2",
        "d1 and d3",
        "d2 and d3"
    )

    private fun shouldToggleImage(text: String): Boolean {
        return text in alternatingImageBets
    }

    private fun getImageResource(text: String): Int? {
        return when (text) {
            "c1 and c2" -> if (isAlternateImage) R.drawable.c1c2 else R.drawable.c1c21
            "c1 and c3" -> if (isAlternateImage) R.drawable.c1c3 else R.drawable.c1c31
            "c2 and c3" -> if (isAlternateImage) R.drawable.c2c3 else R.drawable.c2c31
            "ODD" -> if (isAlternateImage) R.drawable.odd else R.drawable.odd1
            "RED" -> if (isAlternateImage) R.drawable.red else R.drawable.red1
            "1-18" -> if (isAlternateImage) R.drawable.a1to18 else R.drawable.a1to181
            "EVEN" -> if (isAlternateImage) R.drawable.even else R.drawable.even1
            "19-36" -> if (isAlternateImage) R.drawable.a19to36 else R.drawable.a19to361
            "BLACK" -> if (isAlternateImage) R.drawable.black else R.drawable.black1
            "d1 and d2" -> if (isAlternateImage) R.drawable.d1d2 else R.drawable.d1d21
            "d1 and d3" -> if (isAlternateImage) R.drawable.d1d3 else R.drawable.d1d31
            "d2 and d3" -> if (isAlternateImage) R.drawable.d2d3 else R.drawable.d2d31
            else -> null
        }
    }

    /**
     * Flips the frame every 500 ms and reschedules only while the view is visible, so after the
     * 5-second hide the next tick flips once more and the loop ends. Removing earlier callbacks
     * first keeps a single loop running.
     */
    private fun startImageToggle(text: String) {
        toggleHandler.removeCallbacksAndMessages(null)
        toggleHandler.postDelayed({
            isAlternateImage = !isAlternateImage
            val newResource = getImageResource(text)
            if (newResource != null) {
                imageView.setImageResource(newResource)
            }
            if (imageView.visibility == View.VISIBLE) {
                startImageToggle(text)
            }
        }, 500)
    }

    /**
     * Resets the flag so the next label starts on its non-alternate drawable; visibility is left
     * to the caller.
     */
    private fun stopImageToggleWithoutHiding() {
        toggleHandler.removeCallbacksAndMessages(null)
        isAlternateImage = false
    }
}
