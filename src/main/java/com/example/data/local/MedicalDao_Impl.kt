/*
 * Implements MedicalDao the way Room's processor would: every query runs the SQL of its @Query
 * annotation unchanged, observing reads are Flows that emit again when their table changes, every
 * insert goes through the matching *InsertAdapter, and replacePublishedProvidersFromCloud runs the
 * interface's body inside one transaction.
 */
package com.example.data.local

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MedicalDao_Impl(
  private val __db: RoomDatabase,
) : MedicalDao {
  private val __insertAdapterOfProviderEntity: ProviderInsertAdapter = ProviderInsertAdapter()

  private val __insertAdapterOfCategoryEntity: CategoryInsertAdapter = CategoryInsertAdapter()

  private val __insertAdapterOfVillageEntity: VillageInsertAdapter = VillageInsertAdapter()

  private val __insertAdapterOfFavoriteEntity: FavoriteInsertAdapter = FavoriteInsertAdapter()

  private val __insertAdapterOfReportEntity: ReportInsertAdapter = ReportInsertAdapter()

  private val __insertAdapterOfUpdateLogEntity: UpdateLogInsertAdapter = UpdateLogInsertAdapter()

  public override fun observePublishedProviders(): Flow<List<ProviderEntity>> =
      observe("providers", "SELECT * FROM providers WHERE published = 1 ORDER BY name COLLATE NOCASE ASC", ::readProviders)

  public override fun observeAllProviders(): Flow<List<ProviderEntity>> =
      observe("providers", "SELECT * FROM providers ORDER BY updatedAtMillis DESC", ::readProviders)

  public override suspend fun getProviderById(id: String): ProviderEntity? =
      perform("SELECT * FROM providers WHERE id = :id LIMIT 1", true, id) { readProviders(it).firstOrNull() }

  public override suspend fun upsertProvider(provider: ProviderEntity): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfProviderEntity.insert(_connection, provider) }

  public override suspend fun upsertProviders(providers: List<ProviderEntity>): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfProviderEntity.insert(_connection, providers) }

  public override fun observePublishedCategories(): Flow<List<CategoryEntity>> =
      observe("categories", "SELECT * FROM categories WHERE published = 1 ORDER BY displayOrder ASC, title COLLATE NOCASE ASC", ::readCategories)

  public override fun observeAllCategories(): Flow<List<CategoryEntity>> =
      observe("categories", "SELECT * FROM categories ORDER BY displayOrder ASC, title COLLATE NOCASE ASC", ::readCategories)

  public override suspend fun upsertCategory(category: CategoryEntity): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfCategoryEntity.insert(_connection, category) }

  public override suspend fun upsertCategories(categories: List<CategoryEntity>): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfCategoryEntity.insert(_connection, categories) }

  public override suspend fun deleteCategoryById(id: String) {
    perform("DELETE FROM categories WHERE id = :id", false, id) { it.step() }
  }

  public override fun observePublishedVillages(): Flow<List<VillageEntity>> =
      observe("villages", "SELECT * FROM villages WHERE published = 1 ORDER BY name COLLATE NOCASE ASC", ::readVillages)

  public override fun observeAllVillages(): Flow<List<VillageEntity>> =
      observe("villages", "SELECT * FROM villages ORDER BY name COLLATE NOCASE ASC", ::readVillages)

  public override suspend fun upsertVillage(village: VillageEntity): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfVillageEntity.insert(_connection, village) }

  public override suspend fun upsertVillages(villages: List<VillageEntity>): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfVillageEntity.insert(_connection, villages) }

  public override suspend fun deleteVillageById(id: String) {
    perform("DELETE FROM villages WHERE id = :id", false, id) { it.step() }
  }

  public override suspend fun deleteProviderById(id: String) {
    perform("DELETE FROM providers WHERE id = :id", false, id) { it.step() }
  }

  public override suspend fun deletePublishedProviders() {
    perform("DELETE FROM providers WHERE published = 1", false) { it.step() }
  }

  public override fun observeFavoriteIds(): Flow<List<String>> =
      observe("favorites", "SELECT * FROM favorites") { _stmt ->
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      }

  public override suspend fun isFavorite(providerId: String): Boolean =
      perform("SELECT EXISTS(SELECT 1 FROM favorites WHERE providerId = :providerId)", true, providerId) {
        it.step() && it.getLong(0) != 0L
      }

  public override suspend fun addFavorite(favorite: FavoriteEntity): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfFavoriteEntity.insert(_connection, favorite) }

  public override suspend fun removeFavorite(providerId: String) {
    perform("DELETE FROM favorites WHERE providerId = :providerId", false, providerId) { it.step() }
  }

  public override fun observeAllReports(): Flow<List<ReportEntity>> =
      observe("reports", "SELECT * FROM reports ORDER BY createdAtMillis DESC", ::readReports)

  public override suspend fun upsertReport(report: ReportEntity): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfReportEntity.insert(_connection, report) }

  public override suspend fun upsertReports(reports: List<ReportEntity>): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfReportEntity.insert(_connection, reports) }

  public override suspend fun deleteReportById(id: String) {
    perform("DELETE FROM reports WHERE id = :id", false, id) { it.step() }
  }

  // :statusCode comes first in the SQL, so it takes placeholder 1 and :id takes 2.
  public override suspend fun updateReportStatus(id: String, statusCode: String) {
    perform("UPDATE reports SET statusCode = :statusCode WHERE id = :id", false, statusCode, id) { it.step() }
  }

  public override fun observeUpdateLogs(): Flow<List<UpdateLogEntity>> =
      observe("updates_log", "SELECT * FROM updates_log ORDER BY createdAtMillis DESC", ::readUpdateLogs)

  public override suspend fun upsertUpdateLogs(entries: List<UpdateLogEntity>): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfUpdateLogEntity.insert(_connection, entries) }

  public override suspend fun insertUpdateLog(entry: UpdateLogEntity): Unit =
      performSuspending(__db, false, true) { _connection -> __insertAdapterOfUpdateLogEntity.insert(_connection, entry) }

  public override suspend fun getProviderCount(): Int =
      perform("SELECT COUNT(*) FROM providers", true) { if (it.step()) it.getLong(0).toInt() else 0 }

  public override suspend fun replacePublishedProvidersFromCloud(providers: List<ProviderEntity>): Unit =
      performInTransactionSuspending(__db) {
        super.replacePublishedProvidersFromCloud(providers)
      }

  // Runs one statement with its text arguments bound to placeholders 1, 2, ... in order.
  private suspend fun <R> perform(sql: String, isReadOnly: Boolean, vararg args: String, block: (SQLiteStatement) -> R): R =
      performSuspending(__db, isReadOnly, !isReadOnly) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
          args.forEachIndexed { _index, _arg -> _stmt.bindText(_index + 1, _arg) }
          block(_stmt)
        } finally {
          _stmt.close()
        }
      }

  private fun <R> observe(table: String, sql: String, block: (SQLiteStatement) -> R): Flow<R> =
      createFlow(__db, false, arrayOf(table)) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
          block(_stmt)
        } finally {
          _stmt.close()
        }
      }

  private fun readProviders(_stmt: SQLiteStatement): List<ProviderEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSectionCode: Int = getColumnIndexOrThrow(_stmt, "sectionCode")
    val _columnIndexOfSpecialty: Int = getColumnIndexOrThrow(_stmt, "specialty")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfVillage: Int = getColumnIndexOrThrow(_stmt, "village")
    val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
    val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
    val _columnIndexOfWorkingHours: Int = getColumnIndexOrThrow(_stmt, "workingHours")
    val _columnIndexOfManagerOrSpecialist: Int = getColumnIndexOrThrow(_stmt, "managerOrSpecialist")
    val _columnIndexOfServiceNotes: Int = getColumnIndexOrThrow(_stmt, "serviceNotes")
    val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
    val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
    val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
    val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
    val _columnIndexOfDeliveryAvailable: Int = getColumnIndexOrThrow(_stmt, "deliveryAvailable")
    val _columnIndexOfIncomplete: Int = getColumnIndexOrThrow(_stmt, "incomplete")
    val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
    val _columnIndexOfUpdatedByUid: Int = getColumnIndexOrThrow(_stmt, "updatedByUid")
    val _result: MutableList<ProviderEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(ProviderEntity(
        id = _stmt.getText(_columnIndexOfId),
        sectionCode = _stmt.getText(_columnIndexOfSectionCode),
        specialty = _stmt.getText(_columnIndexOfSpecialty),
        name = _stmt.getText(_columnIndexOfName),
        village = _stmt.getText(_columnIndexOfVillage),
        address = _stmt.getText(_columnIndexOfAddress),
        phone = _stmt.getTextOrNull(_columnIndexOfPhone),
        workingHours = _stmt.getTextOrNull(_columnIndexOfWorkingHours),
        managerOrSpecialist = _stmt.getTextOrNull(_columnIndexOfManagerOrSpecialist),
        serviceNotes = _stmt.getTextOrNull(_columnIndexOfServiceNotes),
        imageUrl = _stmt.getTextOrNull(_columnIndexOfImageUrl),
        latitude = if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude),
        longitude = if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude),
        published = _stmt.getLong(_columnIndexOfPublished) != 0L,
        deliveryAvailable = _stmt.getLong(_columnIndexOfDeliveryAvailable) != 0L,
        incomplete = _stmt.getLong(_columnIndexOfIncomplete) != 0L,
        updatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis),
        updatedByUid = _stmt.getText(_columnIndexOfUpdatedByUid)
      ))
    }
    return _result
  }

  private fun readCategories(_stmt: SQLiteStatement): List<CategoryEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSectionCode: Int = getColumnIndexOrThrow(_stmt, "sectionCode")
    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
    val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
    val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
    val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
    val _result: MutableList<CategoryEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(CategoryEntity(
        id = _stmt.getText(_columnIndexOfId),
        sectionCode = _stmt.getText(_columnIndexOfSectionCode),
        title = _stmt.getText(_columnIndexOfTitle),
        published = _stmt.getLong(_columnIndexOfPublished) != 0L,
        displayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt(),
        updatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
      ))
    }
    return _result
  }

  private fun readVillages(_stmt: SQLiteStatement): List<VillageEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
    val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
    val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
    val _result: MutableList<VillageEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(VillageEntity(
        id = _stmt.getText(_columnIndexOfId),
        name = _stmt.getText(_columnIndexOfName),
        published = _stmt.getLong(_columnIndexOfPublished) != 0L,
        displayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt(),
        updatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
      ))
    }
    return _result
  }

  private fun readReports(_stmt: SQLiteStatement): List<ReportEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfReporterUid: Int = getColumnIndexOrThrow(_stmt, "reporterUid")
    val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
    val _columnIndexOfProviderName: Int = getColumnIndexOrThrow(_stmt, "providerName")
    val _columnIndexOfReportTypeCode: Int = getColumnIndexOrThrow(_stmt, "reportTypeCode")
    val _columnIndexOfDetails: Int = getColumnIndexOrThrow(_stmt, "details")
    val _columnIndexOfContactNote: Int = getColumnIndexOrThrow(_stmt, "contactNote")
    val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_stmt, "statusCode")
    val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
    val _columnIndexOfSyncedToCloud: Int = getColumnIndexOrThrow(_stmt, "syncedToCloud")
    val _result: MutableList<ReportEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(ReportEntity(
        id = _stmt.getText(_columnIndexOfId),
        reporterUid = _stmt.getText(_columnIndexOfReporterUid),
        providerId = _stmt.getTextOrNull(_columnIndexOfProviderId),
        providerName = _stmt.getText(_columnIndexOfProviderName),
        reportTypeCode = _stmt.getText(_columnIndexOfReportTypeCode),
        details = _stmt.getText(_columnIndexOfDetails),
        contactNote = _stmt.getTextOrNull(_columnIndexOfContactNote),
        statusCode = _stmt.getText(_columnIndexOfStatusCode),
        createdAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis),
        syncedToCloud = _stmt.getLong(_columnIndexOfSyncedToCloud) != 0L
      ))
    }
    return _result
  }

  private fun readUpdateLogs(_stmt: SQLiteStatement): List<UpdateLogEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
    val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
    val _columnIndexOfActorEmail: Int = getColumnIndexOrThrow(_stmt, "actorEmail")
    val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
    val _result: MutableList<UpdateLogEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(UpdateLogEntity(
        id = _stmt.getText(_columnIndexOfId),
        action = _stmt.getText(_columnIndexOfAction),
        summary = _stmt.getText(_columnIndexOfSummary),
        actorEmail = _stmt.getText(_columnIndexOfActorEmail),
        createdAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
      ))
    }
    return _result
  }

  private fun SQLiteStatement.getTextOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
