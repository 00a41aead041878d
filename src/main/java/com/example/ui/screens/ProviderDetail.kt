/*
 * Shows one provider with every stored field, the call, WhatsApp, maps and share actions, the
 * favourite heart and a report button. A provider that cannot be found shows a not-found state
 * with a way back instead.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.model.ServiceProvider
import com.example.ui.components.EmptyDirectoryState
import com.example.ui.util.IntentActions

/**
 * Takes a nullable provider and holds no state. Favourite and report go out through callbacks,
 * while call, WhatsApp, maps and share go to IntentActions with the local context.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProviderDetailScreen(
    provider: ServiceProvider?,
    onToggleFavorite: (String) -> Unit,
    onReportIssue: (ServiceProvider) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The context is read during composition and captured by the click lambdas below, which use it
    // to start the external actions.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        // With no provider the bar title is an empty string and the favourite action is left out.
        DirectoryTopBar(provider?.name ?: "", onNavigateBack) {
            if (provider != null) {
                // The icon, its description and its tint all follow provider.isFavorite. The tap
                // only passes the id, so the heart changes once the caller supplies an updated
                // provider.
                IconButton(onClick = { onToggleFavorite(provider.id) }, modifier = Modifier.testTag("detail_favorite")) {
                    Icon(
                        imageVector = if (provider.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = stringResource(if (provider.isFavorite) R.string.remove_favorite else R.string.add_favorite),
                        tint = if (provider.isFavorite) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }

        // A stale or unknown id leaves provider null: show that it is gone rather than fail.
        if (provider == null) {
            Column(
                Modifier.fillMaxWidth().testTag("detail_not_found"),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                EmptyDirectoryState(
                    Icons.Filled.SearchOff,
                    "هذه الخدمة غير موجودة في الدليل",
                    "ربما حُذفت أو تغيّرت بياناتها بعد آخر تحديث",
                )
                // This button calls the same onNavigateBack as the top bar's arrow.
                Button(onClick = onNavigateBack) { Text("رجوع") }
            }
        } else LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("detail_screen"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The disclaimer and footer rows use shared composable lambdas held in
            // ComposableSingletonsProviderDetailScreen instead of inline blocks.
            item(content = ComposableSingletonsProviderDetailScreen.disclaimerItem)
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = CardDefaults.outlinedCardBorder(),
                ) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The name is always drawn. Every line below goes through DetailLine, so
                        // null or blank fields simply drop out.
                        Text(
                            provider.name,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary,
                        )
                        DetailLine("القسم", provider.section.arabicTitle)
                        DetailLine("التخصص", provider.specialty)
                        DetailLine("القرية", provider.village)
                        DetailLine("العنوان", provider.address)
                        DetailLine("الهاتف", provider.phone)
                        DetailLine("مواعيد العمل", provider.workingHours)
                        DetailLine("المسؤول", provider.managerOrSpecialist)
                        DetailLine("ملاحظات", provider.serviceNotes)
                        // Delivery shows only when deliveryAvailable is true, because false passes
                        // null, which DetailLine hides.
                        DetailLine("التوصيل", if (provider.deliveryAvailable) "يوجد توصيل للمنازل" else null)
                    }
                }
            }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A blank phone counts as missing. For example, "  " becomes null, so neither
                    // the call button nor the WhatsApp button is drawn.
                    val phone = provider.phone?.takeIf { it.isNotBlank() }
                    if (phone != null) {
                        // Dial and WhatsApp both receive the phone string exactly as stored.
                        Button(
                            onClick = { IntentActions.dial(context, phone) },
                            modifier = Modifier.fillMaxWidth().testTag("detail_call"),
                        ) {
                            Icon(Icons.Filled.Call, contentDescription = null, modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(6.dp))
                            Text(stringResource(R.string.call_now))
                        }
                        OutlinedButton(
                            onClick = { IntentActions.openWhatsApp(context, phone) },
                            modifier = Modifier.fillMaxWidth().testTag("detail_whatsapp"),
                            content = ComposableSingletonsProviderDetailScreen.whatsAppButtonContent,
                        )
                    }
                    // Maps and share are always shown and take the whole provider. Each gets
                    // weight(1f), so they split the row equally.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(
                            onClick = { IntentActions.openMaps(context, provider) },
                            modifier = Modifier.weight(1f).testTag("detail_maps"),
                            content = ComposableSingletonsProviderDetailScreen.mapsButtonContent,
                        )
                        OutlinedButton(
                            onClick = { IntentActions.shareProvider(context, provider) },
                            modifier = Modifier.weight(1f).testTag("detail_share"),
                            content = ComposableSingletonsProviderDetailScreen.shareButtonContent,
                        )
                    }
                    // The caller receives the whole provider, unlike ProviderListFrame, which
                    // reports only a title with a null id.
                    TextButton(
                        onClick = { onReportIssue(provider) },
                        modifier = Modifier.fillMaxWidth().testTag("detail_report"),
                        content = ComposableSingletonsProviderDetailScreen.reportButtonContent,
                    )
                }
            }
            // The footer closes the list after the actions card.
            item(content = ComposableSingletonsProviderDetailScreen.footerItem)
        }
    }
}

/** One labelled field; a missing or blank value draws nothing. */
@Composable
private fun DetailLine(label: String, value: String?) {
    // Null, empty and whitespace-only values all return before anything is drawn. For example,
    // value " " leaves no row at all.
    if (value.isNullOrBlank()) return
    Row {
        // The label and its colon are drawn in a lighter semibold style before the value, as two
        // Texts in one Row.
        Text("$label: ", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}
