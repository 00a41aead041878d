/*
 * Draws a provider card for each lazy list index, wiring the card's open and favorite actions to
 * the shared callbacks with that provider's id.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.model.ServiceProvider
import com.example.ui.components.ProviderCard

internal class SectionListItemContent(
    private val items: List<ServiceProvider>,
    private val onOpenProvider: (String) -> Unit,
    private val onToggleFavorite: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val provider = items[index]
        // Because the callback and the provider are the remember keys, the same lambda survives
        // recompositions until one of them changes, so the card keeps stable handlers.
        val onOpen = remember(onOpenProvider, provider) {
            { onOpenProvider(provider.id) }
        }
        val onToggle = remember(onToggleFavorite, provider) {
            { onToggleFavorite(provider.id) }
        }
        ProviderCard(
            provider = provider,
            onClick = onOpen,
            onToggleFavorite = onToggle,
        )
    }
}
