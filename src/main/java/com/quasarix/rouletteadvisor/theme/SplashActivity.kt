package com.quasarix.rouletteadvisor.theme

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quasarix.rouletteadvisor.R

class SplashActivity : AppCompatActivity() {

    private lateinit var messages: Array<String>
    private var currentMessageIndex = 0
    // Use a Handler for cycling through the messages
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the layout for the activity
        setContentView(R.layout.activity_splash)

        // Initialize messages using string resources
        messages = arrayOf(
            getString(R.string.ai_initializing),
            getString(R.string.loading_strategies),
            getString(R.string.calibrating_app),
            getString(R.string.starting)
        )

        val loadingTextView = findViewById<TextView>(R.id.loadingTextView)

        // Cycle through messages every 3 seconds, 4 times total
        handler.post(object : Runnable {
            // The first run is posted with no delay. With 4 messages, they show at 0, 3, 6 and 9
            // seconds, and MainActivity starts at 12 seconds.
            override fun run() {
                if (currentMessageIndex < messages.size) {
                    // Update loading text
                    loadingTextView.text = messages[currentMessageIndex]
                    currentMessageIndex++
                    handler.postDelayed(this, 3000) // 3 seconds delay
                } else {
                    // After the last message, start MainActivity
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish()  // Close SplashActivity
                }
            }
        })
    }

    override fun onDestroy() {
        // A splash left early stops cycling and opens nothing.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
