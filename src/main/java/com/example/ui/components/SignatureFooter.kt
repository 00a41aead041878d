/*
 * Draws a full-width, rounded and outlined card that shows the app footer string resource, centred
 * in the theme's primary colour. The caller's modifier comes first in the chain, followed by full
 * width and the outer spacing. Callers can therefore add placement of their own without removing
 * the card's margins.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.R

/** توقيع ثابت أسفل الشاشة (Material 3). */
@Composable
fun AppSignatureFooter(modifier: Modifier = Modifier) {
    // The padding comes after fillMaxWidth and before the Surface draws its shape and border, so
    // it works as an outer margin around the outline. The surface colour at 0.85 alpha lets
    // whatever lies behind show through slightly.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 10.dp),
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.85f),
        border = BorderStroke(
            width = 0.75.dp,
            color = MaterialTheme.colorScheme.outline,
        ),
    ) {
        // The inner padding sets the gap between the text and the border. With maxLines at 2,
        // longer footer text is cut off instead of making the card taller.
        Text(
            text = stringResource(R.string.app_footer),
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 14.dp),
        )
    }
}
