/*
 * Binds a CategoryEntity to an INSERT OR REPLACE into categories, so a category with an existing
 * id is overwritten. Its displayOrder is stored as an integer, which the DAO sorts on.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Room insert adapter. */
public class CategoryInsertAdapter : EntityInsertAdapter<CategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `categories` (`id`,`sectionCode`,`title`,`published`,`displayOrder`,`updatedAtMillis`) VALUES (?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.sectionCode)
    statement.bindText(3, entity.title)
    // published is stored as 1 or 0 so the published = 1 filter in the DAO queries can match it.
    statement.bindLong(4, if (entity.published) 1L else 0L)
    statement.bindLong(5, entity.displayOrder.toLong())
    statement.bindLong(6, entity.updatedAtMillis)
  }
}
