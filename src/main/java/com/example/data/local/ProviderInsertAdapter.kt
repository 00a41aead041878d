/*
 * Binds a ProviderEntity to the 18 placeholders of an INSERT OR REPLACE into providers, so a row
 * with an existing id is replaced whole. Room takes the SQL text from createQuery and calls bind
 * once for each entity. The placeholder index in bind must follow the column order in that SQL, or
 * values land in the wrong columns.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Room insert adapter. */
public class ProviderInsertAdapter : EntityInsertAdapter<ProviderEntity>() {
  /**
   * The column list sets the placeholder numbers, so any added or moved column needs the same
   * change here and in bind.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `providers` (`id`,`sectionCode`,`specialty`,`name`,`village`,`address`,`phone`,`workingHours`,`managerOrSpecialist`,`serviceNotes`,`imageUrl`,`latitude`,`longitude`,`published`,`deliveryAvailable`,`incomplete`,`updatedAtMillis`,`updatedByUid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ProviderEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.sectionCode)
    statement.bindText(3, entity.specialty)
    statement.bindText(4, entity.name)
    statement.bindText(5, entity.village)
    statement.bindText(6, entity.address)
    // An absent optional text field is bound as SQL NULL rather than as text.
    if (entity.phone == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, entity.phone)
    }
    if (entity.workingHours == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, entity.workingHours)
    }
    if (entity.managerOrSpecialist == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, entity.managerOrSpecialist)
    }
    if (entity.serviceNotes == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, entity.serviceNotes)
    }
    if (entity.imageUrl == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, entity.imageUrl)
    }
    // Coordinates are bound as REAL, and an absent one stays NULL, so a missing location is not
    // confused with 0.0.
    if (entity.latitude == null) {
      statement.bindNull(12)
    } else {
      statement.bindDouble(12, entity.latitude)
    }
    if (entity.longitude == null) {
      statement.bindNull(13)
    } else {
      statement.bindDouble(13, entity.longitude)
    }
    // SQLite has no boolean type, so each flag is stored as 1 or 0. For example, published true is
    // bound as 1, which is what the DAO's published = 1 filters match.
    statement.bindLong(14, if (entity.published) 1L else 0L)
    statement.bindLong(15, if (entity.deliveryAvailable) 1L else 0L)
    statement.bindLong(16, if (entity.incomplete) 1L else 0L)
    statement.bindLong(17, entity.updatedAtMillis)
    statement.bindText(18, entity.updatedByUid)
  }
}
