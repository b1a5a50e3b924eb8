/*
 * Lets the user pick a betting strategy and opens GameActivity with that choice under the
 * "strategy" extra. Anti-martingale is shown only after a confirmation dialog. The "combined"
 * choice needs a VIP code stored in a private preferences file. That same file also holds a
 * failed-attempt counter and a block timestamp, which together give a 15-minute lockout after
 * three bad entries. onCreate wires the buttons, and the dialog helpers and handleFailedAttempt
 * read and write the shared keys.
 */
package com.quasarix.rouletteadvisor.theme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.quasarix.rouletteadvisor.R

class ChooseStrategyActivity : AppCompatActivity() {

    /**
     * onCreate, handleFailedAttempt and saveCode must all open this same file name, or the code,
     * the counter and the block time would be kept apart.
     */
    private val PREFS_NAME = "VIPPrefs"
    private val CODE_KEY = "vip_code"
    private val ATTEMPT_KEY = "attempt_key"
    private val LAST_ATTEMPT_TIME_KEY = "last_attempt_time_key"
    private val MAX_ATTEMPTS = 3
    /**
     * 15 * 60 * 1000 = 900000 ms.
     */
    private val BLOCK_TIME_MS = 15 * 60 * 1000L // 15 minutes in milliseconds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_strategy)

        val sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // This is read once when the activity is created, and the VIP click handler below tests
        // this captured value rather than reading the preferences again.
        val savedCode = sharedPreferences.getString(CODE_KEY, null)

        findViewById<Button>(R.id.button_martingale).setOnClickListener {
            val intent = Intent(this, GameActivity::class.java).apply {
                putExtra("strategy", "martingale")
            }
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.button_antimartingale).setOnClickListener {
            // The game opens only from the dialog's positive button, through the onAccept lambda.
            showBetaWarning {
                val intent = Intent(this, GameActivity::class.java).apply {
                    putExtra("strategy", "antimartingale")
                }
                startActivity(intent)
            }
        }

        findViewById<Button>(R.id.button_fibonacci).setOnClickListener {
            val intent = Intent(this, GameActivity::class.java).apply {
                putExtra("strategy", "fibonacci")
            }
            startActivity(intent)
        }

        findViewById<Button>(R.id.button_vip_strategy).setOnClickListener {
            // Without a stored code the user goes through the lockout check and the code dialog;
            // with one, the combined strategy opens directly.
            if (savedCode == null) {
                // Check if the user is currently blocked (the block time is only saved when blocking)
                val currentTime = System.currentTimeMillis()
                val lastAttemptTime = sharedPreferences.getLong(LAST_ATTEMPT_TIME_KEY, 0)

                // If no block was ever saved, lastAttemptTime defaults to 0, so the difference is
                // the full epoch time and far above 900000. If a block was saved at T, a click at
                // T + 600000 gives 600000 < 900000 and shows the toast.
                if ((currentTime - lastAttemptTime) < BLOCK_TIME_MS) {
                    Toast.makeText(this, "Too many attempts. Please wait 15 minutes before trying again.", Toast.LENGTH_LONG).show()
                } else {
                    showCodeInputDialog()
                }
            } else {
                val intent = Intent(this, GameActivity::class.java).apply {
                    putExtra("strategy", "combined")
                }
                startActivity(intent)
            }
        }

        // How to get code screen button
        findViewById<Button>(R.id.button_how_to_get_code).setOnClickListener {
            val intent = Intent(this, HowToGetCodeActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.button_info).setOnClickListener {
            val intent = Intent(this, InfoActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * onAccept runs only on "yes"; "no" just closes the dialog.
     */
    private fun showBetaWarning(onAccept: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.beta_warning_title))
        builder.setMessage(getString(R.string.beta_warning_message))

        builder.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
            onAccept()
        }

        builder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }

        builder.show()
    }

    private fun showCodeInputDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Enter VIP Code")

        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_TEXT
        builder.setView(input)

        builder.setPositiveButton("OK") { dialog, _ ->
            val code = input.text.toString().replace(" ", "")
            if (isValidCode(code)) {
                // The code is stored before the game opens, under CODE_KEY, where onCreate looks
                // for it.
                saveCode(code)
                val intent = Intent(this, GameActivity::class.java).apply {
                    putExtra("strategy", "combined")
                }
                startActivity(intent)
            } else {
                handleFailedAttempt()
            }
        }

        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }

        builder.show()
    }

    private fun handleFailedAttempt() {
        val sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The count is kept in preferences, so failures add up across separate openings of the
        // dialog.
        var attempts = sharedPreferences.getInt(ATTEMPT_KEY, 0)
        attempts++

        if (attempts >= MAX_ATTEMPTS) {
            // Block user for 15 minutes
            sharedPreferences.edit {
                putInt(ATTEMPT_KEY, 0) // Reset attempts
                putLong(LAST_ATTEMPT_TIME_KEY, System.currentTimeMillis()) // Save block time
                apply()
            }

            Toast.makeText(this, "Too many attempts. Please wait 15 minutes before trying again.", Toast.LENGTH_LONG).show()
        } else {
            // Update the attempt count
            sharedPreferences.edit {
                putInt(ATTEMPT_KEY, attempts)
                apply()
            }
            Toast.makeText(this, "Invalid code. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun isValidCode(code: String): Boolean {
        // A code must pass all three rules: exactly 20 characters, at least 5 characters for which
        // Char.isLetter is true (any Unicode letter), and the substring "88" or "93" somewhere in
        // it.
        if (code.length != 20) {
            return false
        }

        var letterCount = 0
        for (char in code) {
            if (char.isLetter()) {
                letterCount++
            }
        }

        val has88 = code.contains("88")
        val has93 = code.contains("93")

        return letterCount >= 5 && (has88 || has93)
    }

    private fun saveCode(code: String) {
        val sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        sharedPreferences.edit {
            putString(CODE_KEY, code)
            apply()
        }
    }

    private fun showInfoDialog() {
        val message = getString(R.string.vip_info_message)
        val spannableString = SpannableString(message)
        val contactEmail = "vip@mail.example"

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // ACTION_SENDTO with a mailto URI is handled only by email apps, and the subject
                // is filled in ahead of time.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:$contactEmail")
                    putExtra(Intent.EXTRA_SUBJECT, "VIP Strategy Inquiry")
                }
                startActivity(emailIntent)
            }
        }

        // Найдем начало и конец email в строке
        val startIndex = message.indexOf(contactEmail)
        // The clickable range covers the first place the contact string appears in the message
        // text.
        val endIndex = startIndex + contactEmail.length

        // Применяем ClickableSpan к найденным границам
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Показываем AlertDialog
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.vip_info_title))

        val textView = TextView(this).apply {
            text = spannableString
            // Without LinkMovementMethod, taps on the span would not reach onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }

        builder.setView(textView)
        builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }

        builder.show()
    }

}
