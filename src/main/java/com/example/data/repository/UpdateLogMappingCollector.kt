package com.example.data.repository

import com.example.data.local.UpdateLogEntity
import com.example.model.UpdateLogEntry
import kotlinx.coroutines.flow.FlowCollector

class UpdateLogMappingCollector(
    private val collector: FlowCollector<List<UpdateLogEntry>>
) : FlowCollector<List<UpdateLogEntity>> {
    override suspend fun emit(value: List<UpdateLogEntity>) {
        collector.emit(value.map { it.toDomain() })
    }
}
