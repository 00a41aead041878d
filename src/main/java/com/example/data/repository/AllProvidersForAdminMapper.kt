/*
 * Maps provider entities to domain providers in order, marking favorites by id.
 */
package com.example.data.repository

import com.example.data.local.ProviderEntity
import com.example.model.ServiceProvider

internal object AllProvidersForAdminMapper {
    operator fun invoke(providerEntities: List<ProviderEntity>, favoriteIds: List<String>): List<ServiceProvider> {
        // A hash set gives constant-time lookups, and duplicate ids collapse.
        val favoriteIdSet = favoriteIds.toHashSet()
        return providerEntities.map { it.toDomain(it.id in favoriteIdSet) }
    }
}
