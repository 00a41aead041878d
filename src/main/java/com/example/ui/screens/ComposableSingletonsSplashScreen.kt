/*
 * Keeps two composable content blocks as stored lambda values that callers invoke inside a
 * composition; each resolves its string resource when composed and draws one element, with no
 * state shared between them.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.R

/**
 * Shared composable content blocks used by the splash screen: the rounded app
 * emblem image and the bold English app-name label.
 */
internal object ComposableSingletonsSplashScreen {
    val englishNameLabel: @Composable () -> Unit = @Composable {
        val text = stringResource(R.string.app_name_en)
        // Copying labelMedium keeps the theme's size and spacing and overrides only the font
        // weight.
        val style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)

        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 5.dp),
            color = MaterialTheme.colorScheme.secondary,
            textAlign = TextAlign.Center,
            style = style,
        )
    }

    val emblemImage: @Composable () -> Unit = @Composable {
        // The localized app name becomes the image's accessibility description, while the label
        // block always shows the English name.
        val appName = stringResource(R.string.app_name)

        // Crop scales the drawable to cover the whole area and trims any overflow, and clipping
        // after fillMaxSize rounds the corners of that full area.
        Image(
            painter = painterResource(R.drawable.ic_medical_emblem),
            contentDescription = appName,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(28.dp)),
            contentScale = ContentScale.Crop,
        )
    }
}
