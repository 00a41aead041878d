/*
 * Binds a VillageEntity to an INSERT OR REPLACE into villages, with placeholders 1 to 5 following
 * the column list. A village whose id already exists replaces the old row.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Room insert adapter. */
public class VillageInsertAdapter : EntityInsertAdapter<VillageEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `villages` (`id`,`name`,`published`,`displayOrder`,`updatedAtMillis`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: VillageEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    // The boolean is written as 1 or 0 because SQLite stores no boolean type.
    statement.bindLong(3, if (entity.published) 1L else 0L)
    statement.bindLong(4, entity.displayOrder.toLong())
    statement.bindLong(5, entity.updatedAtMillis)
  }
}
