/*
 * Adapts a domain-category collector to accept category-entity lists, so it can be handed directly
 * to an entity flow's collect.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.model.DirectoryCategory
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryMappingCollector(
    private val collector: FlowCollector<List<DirectoryCategory>>
) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        collector.emit(value.map { it.toDomain() })
    }
}
