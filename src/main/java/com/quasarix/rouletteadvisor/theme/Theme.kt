package com.quasarix.rouletteadvisor.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

@Composable
fun RouletteHelperTheme(
    // Set the theme to respect system settings
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Use dynamic color when the device supports it
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Select the color scheme based on the theme and dynamic color settings
    val colorScheme = when {
        // Dynamic color needs Android 12 (API 31). On older versions, or with dynamicColor false,
        // the fixed palettes are chosen by darkTheme.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // Use dynamic color scheme if available (Android 12 and above)
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // Get the current composition view and window
    val view = LocalView.current
    // Skipped in edit mode, because the cast below needs an Activity context.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the window follows colorScheme
        // and darkTheme changes.
        SideEffect {
            val window = (view.context as Activity).window

            // Only set status bar color and icon appearance, not navigation bar
            window.statusBarColor = colorScheme.primary.toArgb()  // Set status bar color
            // True asks for dark status-bar icons. It is set in dark theme, where the bar takes
            // the dark scheme's primary colour.
            WindowCompat.getInsetsController(window, view)
                .isAppearanceLightStatusBars = darkTheme
        }
    }

    // Apply the Material3 Theme to the composables
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
