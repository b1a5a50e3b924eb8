/*
 * Lets the user pick one of three risk levels and keeps the choice in the "RiskLevel" preference.
 * onCreate first stores "Normal" when the key is missing. It then reads the stored value back to
 * check the matching radio button. The confirm button writes the chosen level together with the
 * checked button's id, shows a toast and closes the screen.
 */
package com.quasarix.rouletteadvisor.theme

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.quasarix.rouletteadvisor.R

class RiskLevelActivity : AppCompatActivity() {

    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_level)

        // Initializing SharedPreferences
        sharedPreferences = getSharedPreferences("RouletteHelper", MODE_PRIVATE)

        // Setting default risk level if not already set
        if (!sharedPreferences.contains("RiskLevel")) {
            sharedPreferences.edit().putString("RiskLevel", "Normal").apply()
        }

        val radioGroup: RadioGroup = findViewById(R.id.riskLevelGroup)

        // Restoring state
        val riskLevel = sharedPreferences.getString("RiskLevel", "Normal")
        // Any stored value other than "Cautious" or "Risky" falls back to the normal button, so
        // "Normal" or an unexpected string both check normalButton.
        val checkedButtonId = when (riskLevel) {
            "Cautious" -> R.id.cautiousButton
            "Risky" -> R.id.riskyButton
            else -> R.id.normalButton
        }
        radioGroup.check(checkedButtonId)

        findViewById<Button>(R.id.confirmButton).setOnClickListener {
            val riskChoiceId = radioGroup.checkedRadioButtonId
            val editor = sharedPreferences.edit()

            // With no button checked, checkedRadioButtonId is -1, so no branch matches and
            // RiskLevel keeps its old value while SelectedButtonId is still written.
            when (riskChoiceId) {
                R.id.cautiousButton -> {
                    editor.putString("RiskLevel", "Cautious")
                    Toast.makeText(this, "Cautious play selected", Toast.LENGTH_SHORT).show()
                }
                R.id.normalButton -> {
                    editor.putString("RiskLevel", "Normal")
                    Toast.makeText(this, "Normal play selected", Toast.LENGTH_SHORT).show()
                }
                R.id.riskyButton -> {
                    editor.putString("RiskLevel", "Risky")
                    Toast.makeText(this, "Risky play selected", Toast.LENGTH_SHORT).show()
                }
            }
            editor.putInt("SelectedButtonId", riskChoiceId)
            editor.apply()

            // apply() updates the in-memory preferences at once, so a screen reading RiskLevel
            // after this finish sees the new value.
            finish()
        }
    }
}
