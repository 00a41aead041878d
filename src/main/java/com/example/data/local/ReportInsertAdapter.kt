/*
 * Binds a ReportEntity to an INSERT OR REPLACE into reports across ten columns, so upserting a
 * report with a known id rewrites every field, statusCode included. The DAO's updateReportStatus
 * changes only statusCode and leaves the rest of the row as it is.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Generated Room adapter. */
public class ReportInsertAdapter : EntityInsertAdapter<ReportEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `reports` (`id`,`reporterUid`,`providerId`,`providerName`,`reportTypeCode`,`details`,`contactNote`,`statusCode`,`createdAtMillis`,`syncedToCloud`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ReportEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.reporterUid)
    // providerId and contactNote may be absent, and they are then bound as SQL NULL. Every other
    // text column is always bound as text.
    val _tmpProviderId: String? = entity.providerId
    if (_tmpProviderId == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpProviderId)
    }
    statement.bindText(4, entity.providerName)
    statement.bindText(5, entity.reportTypeCode)
    statement.bindText(6, entity.details)
    val _tmpContactNote: String? = entity.contactNote
    if (_tmpContactNote == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpContactNote)
    }
    statement.bindText(8, entity.statusCode)
    statement.bindLong(9, entity.createdAtMillis)
    // syncedToCloud is stored as 1 or 0, so a sync flag set to true is bound as 1.
    val _tmp: Int = if (entity.syncedToCloud) 1 else 0
    statement.bindLong(10, _tmp.toLong())
  }
}
