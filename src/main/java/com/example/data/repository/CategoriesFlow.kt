/*
 * Converts each upstream category-entity list into a domain-category list, one emission per
 * upstream list, order kept.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.model.DirectoryCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoriesFlow(
    private val source: Flow<List<CategoryEntity>>
) : Flow<List<DirectoryCategory>> {
    override suspend fun collect(collector: FlowCollector<List<DirectoryCategory>>) {
        // Every collect call collects the source anew.
        source.collect { entities ->
            collector.emit(entities.map { it.toDomain() })
        }
    }
}
