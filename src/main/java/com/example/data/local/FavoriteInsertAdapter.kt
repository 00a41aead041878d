/*
 * Writes a FavoriteEntity as a favorites row keyed by providerId. Because the statement is INSERT
 * OR REPLACE, saving the same provider again overwrites its addedAtMillis instead of failing.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Room insert adapter. */
public class FavoriteInsertAdapter : EntityInsertAdapter<FavoriteEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `favorites` (`providerId`,`addedAtMillis`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: FavoriteEntity) {
    statement.bindText(1, entity.providerId)
    statement.bindLong(2, entity.addedAtMillis)
  }
}
