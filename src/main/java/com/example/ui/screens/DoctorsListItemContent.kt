/*
 * Renders one provider card per lazy list index and routes the card's open and favorite actions to
 * the shared callbacks, passing the provider's id.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.model.ServiceProvider
import com.example.ui.components.ProviderCard

internal class DoctorsListItemContent(
    private val items: List<ServiceProvider>,
    private val onOpenProvider: (String) -> Unit,
    private val onToggleFavorite: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val provider = items[index]
        // Keyed on both the callback and the provider, remember returns the same lambda across
        // recompositions until either key changes, so the card gets stable handlers.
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
