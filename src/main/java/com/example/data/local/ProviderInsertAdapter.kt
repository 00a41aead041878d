/*
 * Binds a ProviderEntity to the 18 placeholders of an INSERT OR REPLACE into providers, so a row
 * with an existing id is replaced whole. Room takes the SQL text from createQuery and calls bind
 * once for each entity. The placeholder index in bind must follow the column order in that SQL, or
 * values land in the wrong columns.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/** Generated Room adapter. */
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
    // Each optional text field is read into a local once, and an absent value is bound as SQL NULL
    // rather than as text.
    val _tmpPhone: String? = entity.phone
    if (_tmpPhone == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpPhone)
    }
    val _tmpWorkingHours: String? = entity.workingHours
    if (_tmpWorkingHours == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpWorkingHours)
    }
    val _tmpManagerOrSpecialist: String? = entity.managerOrSpecialist
    if (_tmpManagerOrSpecialist == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpManagerOrSpecialist)
    }
    val _tmpServiceNotes: String? = entity.serviceNotes
    if (_tmpServiceNotes == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpServiceNotes)
    }
    val _tmpImageUrl: String? = entity.imageUrl
    if (_tmpImageUrl == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpImageUrl)
    }
    // Coordinates are bound as REAL, and an absent one stays NULL, so a missing location is not
    // confused with 0.0.
    val _tmpLatitude: Double? = entity.latitude
    if (_tmpLatitude == null) {
      statement.bindNull(12)
    } else {
      statement.bindDouble(12, _tmpLatitude)
    }
    val _tmpLongitude: Double? = entity.longitude
    if (_tmpLongitude == null) {
      statement.bindNull(13)
    } else {
      statement.bindDouble(13, _tmpLongitude)
    }
    // SQLite has no boolean type, so each flag is stored as 1 or 0. For example, published true is
    // bound as 1, which is what the DAO's published = 1 filters match.
    val _tmp: Int = if (entity.published) 1 else 0
    statement.bindLong(14, _tmp.toLong())
    val _tmp_1: Int = if (entity.deliveryAvailable) 1 else 0
    statement.bindLong(15, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.incomplete) 1 else 0
    statement.bindLong(16, _tmp_2.toLong())
    statement.bindLong(17, entity.updatedAtMillis)
    statement.bindText(18, entity.updatedByUid)
  }
}
