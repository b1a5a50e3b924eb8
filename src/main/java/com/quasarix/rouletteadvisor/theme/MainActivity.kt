/*
 * The main screen wires six buttons to actions and shows notices on its first launches, counted in
 * the activity's private preferences. Two buttons open the same web page only after a warning
 * dialog is confirmed. One button requires a one-time gambling acceptance before it starts
 * ChooseStrategyActivity. The others open settings, a donation page or an email composer. The
 * launch counters and the acceptance flag all live in the one preferences file that getPreferences
 * returns.
 */
package com.quasarix.rouletteadvisor.theme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.quasarix.rouletteadvisor.R

class MainActivity : AppCompatActivity() {

    /**
     * These keys are read from the activity-scoped preferences: both counters in onCreate and the
     * acceptance flag in showAcceptanceDialog.
     */
    private val launchCountKey = "launch_count"
    private val updateLaunchCountKey = "update_launch_count"
    /**
     * A notice shows while its stored count is below its limit, so the welcome shows on stored
     * counts 0 through 4 and the update notice on 0 through 9.
     */
    private val maxLaunchesBeforeMessage = 5
    private val maxLaunchesBeforeUpdateMessage = 10
    private val acceptanceFlagKey = "acceptance_flag"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val howToUseButton: Button = findViewById(R.id.how_to_use_button)
        val strategyListButton: Button = findViewById(R.id.strategy_list_button)
        val chooseStrategyButton: Button = findViewById(R.id.choose_strategy_button)
        val settingsButton: Button = findViewById(R.id.settingsButton)
        val buyMeACoffeeButton: Button = findViewById(R.id.buy_me_a_coffee_button)
        val contactButton: Button = findViewById(R.id.contact_button)

        // The lambda runs only if the user presses OK in the warning dialog, so cancelling opens
        // nothing.
        howToUseButton.setOnClickListener {
            showWarningDialog {
                openUrl("https://guide.example/roulette-advisor")
            }
        }

        strategyListButton.setOnClickListener {
            showWarningDialog {
                openUrl("https://guide.example/roulette-advisor")
            }
        }

        chooseStrategyButton.setOnClickListener {
            showAcceptanceDialog()
        }

        settingsButton.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }

        buyMeACoffeeButton.setOnClickListener {
            openUrl("https://donate.example/support")
        }

        contactButton.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:contact@mail.example")
                putExtra(Intent.EXTRA_SUBJECT, "Kontakt z aplikacji Roulette Helper")
            }
            // When no installed app matches the intent, resolveActivity returns null. Without this
            // check, startActivity would throw ActivityNotFoundException.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                // Handle the case where there is no email app installed
                Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show()
            }
        }

        // Every onCreate passes through here, including recreations such as rotation, so those
        // also advance the counters.
        val sharedPref = getPreferences(Context.MODE_PRIVATE)
        val launchCount = sharedPref.getInt(launchCountKey, 0)
        val updateLaunchCount = sharedPref.getInt(updateLaunchCountKey, 0)

        // The two checks are independent, so on early launches both dialogs are shown.
        if (launchCount < maxLaunchesBeforeMessage) {
            showInitialMessage()
        }

        if (updateLaunchCount < maxLaunchesBeforeUpdateMessage) {
            showUpdateMessage()
        }

        // Increment launch counts
        with(sharedPref.edit()) {
            // The dialogs above used the values read before this increment. For example, a stored
            // count of 4 still shows the welcome, then 5 is stored and it never shows again.
            putInt(launchCountKey, launchCount + 1)
            putInt(updateLaunchCountKey, updateLaunchCount + 1)
            // apply writes in the background and does not report failure, so a lost write just
            // means a notice may show once more.
            apply()
        }
    }

    private fun showInitialMessage() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.welcome_message_title))
        builder.setMessage(getString(R.string.welcome_message_body))
        builder.setPositiveButton(getString(R.string.understand)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun showUpdateMessage() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.update_notification_title))

        val message = getString(R.string.update_notification_message)
        val spannableString = SpannableString(message)
        // The span runs from index 0 to message.length, so the whole message is red.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, android.R.color.holo_red_dark)),
            0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setMessage(spannableString)
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun showWarningDialog(onConfirm: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.warning))
        builder.setMessage(getString(R.string.external_link_warning))
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed first, then onConfirm runs, so the browser opens with no
            // dialog left behind.
            onConfirm()
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun showAcceptanceDialog() {
        val sharedPref = getPreferences(Context.MODE_PRIVATE)
        val isAccepted = sharedPref.getBoolean(acceptanceFlagKey, false)
        // Once the flag is true, later taps skip the dialog and go straight to the strategy
        // screen. Declining leaves the flag false, so the dialog returns on the next tap.
        if (!isAccepted) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.attention))
            builder.setMessage(getString(R.string.gambling_warning))
            builder.setPositiveButton(getString(R.string.accept)) { dialog, _ ->
                dialog.dismiss()
                // The flag is saved before the activity starts, so acceptance is stored even if
                // starting the strategy screen fails.
                with(sharedPref.edit()) {
                    putBoolean(acceptanceFlagKey, true)
                    apply()
                }
                val intent = Intent(this, ChooseStrategyActivity::class.java)
                startActivity(intent)
            }
            builder.setNegativeButton(getString(R.string.decline)) { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        } else {
            val intent = Intent(this, ChooseStrategyActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * openUrl is public, unlike the dialog helpers. Like the contact handler, it checks for a
     * handling app first and shows a toast instead of crashing when none exists.
     */
    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            // Handle the case where there is no browser installed
            Toast.makeText(this, "No browser found to open the link", Toast.LENGTH_SHORT).show()
        }
    }
}
