/*
 * Binds an UpdateLogEntity to an INSERT OR REPLACE into updates_log. Every column is non-null, so
 * each one is bound straight from the entity with no NULL branch.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Room insert adapter. */
public class UpdateLogInsertAdapter : EntityInsertAdapter<UpdateLogEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `updates_log` (`id`,`action`,`summary`,`actorEmail`,`createdAtMillis`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: UpdateLogEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.action)
    statement.bindText(3, entity.summary)
    statement.bindText(4, entity.actorEmail)
    // createdAtMillis is the value the DAO orders log entries by, newest first.
    statement.bindLong(5, entity.createdAtMillis)
  }
}
