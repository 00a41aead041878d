/*
 * Binds a ReportEntity to an INSERT OR REPLACE into reports across ten columns, so upserting a
 * report with a known id rewrites every field, statusCode included. The DAO's updateReportStatus
 * changes only statusCode and leaves the rest of the row as it is.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Room insert adapter. */
public class ReportInsertAdapter : EntityInsertAdapter<ReportEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `reports` (`id`,`reporterUid`,`providerId`,`providerName`,`reportTypeCode`,`details`,`contactNote`,`statusCode`,`createdAtMillis`,`syncedToCloud`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ReportEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.reporterUid)
    // providerId and contactNote may be absent, and they are then bound as SQL NULL. Every other
    // text column is always bound as text.
    if (entity.providerId == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, entity.providerId)
    }
    statement.bindText(4, entity.providerName)
    statement.bindText(5, entity.reportTypeCode)
    statement.bindText(6, entity.details)
    if (entity.contactNote == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, entity.contactNote)
    }
    statement.bindText(8, entity.statusCode)
    statement.bindLong(9, entity.createdAtMillis)
    // syncedToCloud is stored as 1 or 0, so a sync flag set to true is bound as 1.
    statement.bindLong(10, if (entity.syncedToCloud) 1L else 0L)
  }
}
