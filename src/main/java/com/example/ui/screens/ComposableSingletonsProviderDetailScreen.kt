/*
 * Holds fixed composable lambdas for the provider detail screen. Four are button-content rows;
 * each draws an 18 dp icon, a 6 dp gap and a label. The other two are list-item slots that show
 * the disclaimer banner and the signature footer. Each lambda is created once as a value on the
 * object, so every use shares one instance instead of building a new one per composition.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.R
import com.example.ui.components.AppSignatureFooter
import com.example.ui.components.DisclaimerBanner

internal object ComposableSingletonsProviderDetailScreen {

    /**
     * The label is a hard-coded Arabic string. The map and share rows read their labels from
     * string resources, so only those two follow the device locale.
     */
    internal val whatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Chat, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("مراسلة واتساب")
    }

    internal val mapsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Map, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.open_maps))
    }

    internal val shareButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Share, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.share_details))
    }

    /**
     * The label is also hard-coded Arabic. The icon has a null contentDescription, so screen
     * readers announce only the text.
     */
    internal val reportButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Flag, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("الإبلاغ عن بيانات غير صحيحة أو تحديث المواعيد")
    }

    /**
     * Typed on LazyItemScope, so it can only serve as item content inside a lazy list, unlike the
     * RowScope rows above.
     */
    internal val disclaimerItem: @Composable LazyItemScope.() -> Unit = {
        DisclaimerBanner()
    }

    internal val footerItem: @Composable LazyItemScope.() -> Unit = {
        AppSignatureFooter()
    }
}
