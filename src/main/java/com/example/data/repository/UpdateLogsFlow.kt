/*
 * Wraps a flow of entity lists as a flow of domain entries. Each collect subscribes upstream once
 * and maps every emission through a converting collector.
 */
package com.example.data.repository

import com.example.data.local.UpdateLogEntity
import com.example.model.UpdateLogEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateLogsFlow(
    private val upstream: Flow<List<UpdateLogEntity>>
) : Flow<List<UpdateLogEntry>> {
    override suspend fun collect(collector: FlowCollector<List<UpdateLogEntry>>) {
        upstream.collect(UpdateLogMappingCollector(collector))
    }
}
