/*
 * Offers three ways to get a code: one button opens a purchase web page, one starts an email draft
 * with a preset subject, and one shows an informational dialog built from string resources. Each
 * action runs straight from its click listener, and the screen keeps no state.
 */
package com.quasarix.rouletteadvisor.theme

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.quasarix.rouletteadvisor.R

class HowToGetCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to_get_code)

        val buttonBuyCode: Button = findViewById(R.id.button_buy_code)
        buttonBuyCode.setOnClickListener {
            openBuyCodePage()
        }

        val buttonGetCode: Button = findViewById(R.id.button_get_code)
        buttonGetCode.setOnClickListener {
            sendEmailForCode()
        }

        val buttonDialog: Button = findViewById(R.id.button_dialog)
        buttonDialog.setOnClickListener {
            showDialog()
        }
    }

    private fun openBuyCodePage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/l/vipcode"))
        // startActivity throws ActivityNotFoundException if no installed app can handle this
        // Intent.
        startActivity(intent)
    }

    private fun sendEmailForCode() {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps; only the subject is
        // filled in.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:codes@shop.example")
            putExtra(Intent.EXTRA_SUBJECT, "Get VIP Code")
        }
        startActivity(intent)
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.dialog_title))
        builder.setMessage(getString(R.string.dialog_message))
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton("OK", null)
        val dialog = builder.create()
        dialog.show()
    }
}
