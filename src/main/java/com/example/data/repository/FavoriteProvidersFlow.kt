/*
 * Re-emits each source provider list filtered to favorites, in order, once per upstream emission.
 */
package com.example.data.repository

import com.example.model.ServiceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteProvidersFlow(
    private val source: Flow<List<ServiceProvider>>
) : Flow<List<ServiceProvider>> {
    override suspend fun collect(collector: FlowCollector<List<ServiceProvider>>) {
        // Empty results are still emitted, not skipped.
        source.collect { providers ->
            collector.emit(providers.filter { it.isFavorite })
        }
    }
}
