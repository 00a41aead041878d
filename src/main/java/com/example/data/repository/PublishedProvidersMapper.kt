/*
 * Converts provider entities to domain providers in order, passing each its favorite status.
 */
package com.example.data.repository

import com.example.data.local.ProviderEntity
import com.example.model.ServiceProvider

internal object PublishedProvidersMapper {
    operator fun invoke(providerEntities: List<ProviderEntity>, favoriteIds: List<String>): List<ServiceProvider> {
        // The set avoids rescanning the id list for each entity.
        val favoriteIdSet = favoriteIds.toHashSet()
        return providerEntities.map { it.toDomain(it.id in favoriteIdSet) }
    }
}
