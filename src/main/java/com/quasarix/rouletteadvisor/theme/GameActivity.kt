/*
 * Runs the roulette spin-entry screen. Tapping one of 37 number buttons selects it, and the
 * next-spin button passes it to onNumberClick, which feeds a BettingStrategy picked from the
 * launching Intent. Each spin shows the strategy's message and bet amount, lets
 * ImageDisplayHandler choose an image from that message, and redraws a colored list of the last 15
 * numbers. The number listeners set selectedButton and defaultButtonTextColor, and each spin
 * clears them, so a number must be picked again before every spin.
 */
package com.quasarix.rouletteadvisor.theme

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.quasarix.rouletteadvisor.R

class GameActivity : AppCompatActivity() {

    private lateinit var imageDisplayHandler: ImageDisplayHandler
    private lateinit var currentStrategy: BettingStrategy
    private var selectedButton: Button? = null
    private lateinit var nextSpinButton: Button
    private val clickHistory = mutableListOf<Pair<Int, String>>() // Список для хранения последних 15 нажатий с цветами
    /**
     * Holds the color the selected button had before it turned green, so it can be put back; null
     * while nothing is selected.
     */
    private var defaultButtonTextColor: Int? = null // Сохраним исходный цвет кнопок

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)

        val displayText = findViewById<TextView>(R.id.display_text)
        val imageView = findViewById<ImageView>(R.id.image_display)
        imageDisplayHandler = ImageDisplayHandler(displayText, imageView)

        // Получение стратегии из Intent
        val strategyType = intent.getStringExtra("strategy")
        // A missing or unknown "strategy" extra throws here, so the screen only opens with one of
        // these four keys.
        currentStrategy = when (strategyType) {
            "fibonacci" -> FibonacciStrategy()
            "antimartingale" -> AntiMartingaleStrategy()
            "combined" -> CombinedStrategy()
            "martingale" -> MartingaleStrategy()
            else -> throw IllegalArgumentException("Unknown strategy: $strategyType")
        }

        nextSpinButton = findViewById(R.id.next_spin_button)

        // Buttons are found by the names button0 to button36, so the layout must define all 37
        // ids, or the listener call below fails on a missing view.
        for (i in 0..36) {
            val resId = resources.getIdentifier("button$i", "id", packageName)
            val button = findViewById<Button>(resId)
            // Restores the previous selection with its saved color, then saves the new button's
            // color before turning it green; tapping the same button twice keeps its original
            // color saved.
            button.setOnClickListener { view ->
                selectedButton?.setTextColor(defaultButtonTextColor ?: Color.BLACK)
                selectedButton = view as Button
                defaultButtonTextColor = selectedButton?.currentTextColor
                selectedButton?.setTextColor(Color.GREEN)
                nextSpinButton.setTextColor(Color.GREEN)
            }
        }

        // With no selection, the tap only resets this button's color and records nothing.
        nextSpinButton.setOnClickListener {
            selectedButton?.let {
                onNumberClick(it)
            }
            nextSpinButton.setTextColor(Color.BLACK)
        }

        val changeStrategyButton = findViewById<Button>(R.id.change_strategy_button)
        changeStrategyButton.setOnClickListener {
            showChangeStrategyConfirmation()
        }

        val restartButton = findViewById<Button>(R.id.restart_button)
        restartButton.setOnClickListener {
            showRestartConfirmation()
        }
    }

    /**
     * Yes rebuilds the screen through restartActivity; No only dismisses the dialog.
     */
    private fun showRestartConfirmation() {
        AlertDialog.Builder(this)
            .setMessage(R.string.restart_confirmation)
            .setPositiveButton(R.string.yes) { _, _ ->
                restartActivity()
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Yes ends this activity with finish, dropping its strategy and history; No only dismisses the
     * dialog.
     */
    private fun showChangeStrategyConfirmation() {
        AlertDialog.Builder(this)
            .setMessage(R.string.change_strategy_confirmation)
            .setPositiveButton(R.string.yes) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun restartActivity() {
        // recreate rebuilds this activity from the same Intent, so a fresh strategy is built and
        // the history and selection start empty.
        recreate()
    }

    /**
     * Records one spin for a number button whose label must parse as an integer. If the number has
     * no bet properties, nothing changes, not even the selection. A null strategy message skips
     * the display updates but still adds to the history and clears the selection.
     */
    fun onNumberClick(view: View) {
        if (view is Button) {
            val number = view.text.toString().toInt()

            val betProperties = getBetProperties()[number]
            if (betProperties != null) {
                val displayText = currentStrategy.processSpinResult(betProperties, view.text.toString())
                val textView = findViewById<TextView>(R.id.display_text)
                if (displayText != null) {
                    // updateImage below reads this same TextView, so the text must be set before
                    // that call.
                    textView.text = displayText

                    // Проверка, если результат равен WIN
                    if (displayText.equals("WIN", ignoreCase = true)) {
                        // Any casing of win becomes exactly "WIN", the text the delayed clear
                        // compares against; WIN has no image, so updateImage then hides the image.
                        textView.text = "WIN"
                        // Each WIN posts its own clear, which leaves a newer message in place.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (textView.text.toString() == "WIN") textView.text = ""
                        }, 1000) // Задержка в 1 секунду
                    }

                    // Получение и отображение текущей ставки
                    val betAmount = currentStrategy.calculateBetAmount()
                    val betDisplayText = findViewById<TextView>(R.id.bet_display_text)
                    betDisplayText.text = betAmount

                    // Обновление изображения
                    imageDisplayHandler.updateImage()
                }

                clickHistory.add(Pair(number, betProperties.color)) // Добавление нажатой кнопки в историю с цветом
                // After the 16th spin, the list holds spins 2 to 16.
                if (clickHistory.size > 15) {
                    clickHistory.removeAt(0) // Удаляем первый элемент, если в списке более 15 элементов
                }

                val clickHistoryTextView = findViewById<TextView>(R.id.click_history)
                val spannableString = SpannableStringBuilder()
                for ((index, pair) in clickHistory.withIndex()) {
                    // BLACK is drawn in white, and any color string not listed here falls back to
                    // black text without padding.
                    val color = when (pair.second) {
                        "RED" -> Color.RED
                        "BLACK" -> Color.WHITE
                        "GREEN" -> Color.GREEN
                        else -> Color.BLACK
                    }
                    // Padding pushes red right and black left, with green between, so the list
                    // reads as color columns; 7 RED gives "   7\n" and 8 BLACK gives "8   \n".
                    val numberText = when (pair.second) {
                        "GREEN" -> " ${pair.first} \n"
                        "BLACK" -> "${pair.first}   \n" // Добавляем три пробела после числа и переводим на новую строку
                        "RED" -> "   ${pair.first}\n" // Добавляем три пробела перед числом и переводим на новую строку
                        else -> "${pair.first}\n" // Добавляем перевод строки после каждого числа
                    }
                    val span = SpannableString(numberText)
                    span.setSpan(ForegroundColorSpan(color), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (index == clickHistory.size - 1) {
                        span.setSpan(RelativeSizeSpan(3.0f), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // Увеличиваем размер в 3 раза
                    }
                    spannableString.append(span)
                }
                clickHistoryTextView.text = spannableString

                // Сбросить цвет кнопки после нажатия
                view.setTextColor(defaultButtonTextColor ?: Color.BLACK)
                selectedButton = null
                defaultButtonTextColor = null
            }
        }
    }
}
