/*
 * Displays a static information screen: on creation it loads the info layout and fills its text
 * view with the info_text string resource.
 */
package com.quasarix.rouletteadvisor.theme

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quasarix.rouletteadvisor.R

class InfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)

        val infoTextView: TextView = findViewById(R.id.text_info)
        infoTextView.text = getString(R.string.info_text)
    }
}
