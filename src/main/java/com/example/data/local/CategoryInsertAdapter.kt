/*
 * Binds a CategoryEntity to an INSERT OR REPLACE into categories, so a category with an existing
 * id is overwritten. Its displayOrder is stored as an integer, which the DAO sorts on.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Generated Room adapter. */
public class CategoryInsertAdapter : EntityInsertAdapter<CategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `categories` (`id`,`sectionCode`,`title`,`published`,`displayOrder`,`updatedAtMillis`) VALUES (?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.sectionCode)
    statement.bindText(3, entity.title)
    // published is stored as 1 or 0 so the published = 1 filter in the DAO queries can match it.
    val _tmp: Int = if (entity.published) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    statement.bindLong(5, entity.displayOrder.toLong())
    statement.bindLong(6, entity.updatedAtMillis)
  }
}
