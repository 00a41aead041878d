package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MedicalDatabase_Impl : MedicalDatabase() {
  private val _medicalDao: Lazy<MedicalDao> = lazy {
    MedicalDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    return object : RoomOpenDelegate(1,
        "c583c2e6a3f69fde87761acdc5165659", "cfeec93414775b14ed71c68fc37b6640") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `providers` (`id` TEXT NOT NULL, `sectionCode` TEXT NOT NULL, `specialty` TEXT NOT NULL, `name` TEXT NOT NULL, `village` TEXT NOT NULL, `address` TEXT NOT NULL, `phone` TEXT, `workingHours` TEXT, `managerOrSpecialist` TEXT, `serviceNotes` TEXT, `imageUrl` TEXT, `latitude` REAL, `longitude` REAL, `published` INTEGER NOT NULL, `deliveryAvailable` INTEGER NOT NULL, `incomplete` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, `updatedByUid` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`providerId` TEXT NOT NULL, `addedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`providerId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `sectionCode` TEXT NOT NULL, `title` TEXT NOT NULL, `published` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `villages` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `published` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reports` (`id` TEXT NOT NULL, `reporterUid` TEXT NOT NULL, `providerId` TEXT, `providerName` TEXT NOT NULL, `reportTypeCode` TEXT NOT NULL, `details` TEXT NOT NULL, `contactNote` TEXT, `statusCode` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `syncedToCloud` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `updates_log` (`id` TEXT NOT NULL, `action` TEXT NOT NULL, `summary` TEXT NOT NULL, `actorEmail` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c583c2e6a3f69fde87761acdc5165659')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `providers`")
        connection.execSQL("DROP TABLE IF EXISTS `favorites`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
        connection.execSQL("DROP TABLE IF EXISTS `villages`")
        connection.execSQL("DROP TABLE IF EXISTS `reports`")
        connection.execSQL("DROP TABLE IF EXISTS `updates_log`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsProviders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProviders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("sectionCode", TableInfo.Column("sectionCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("specialty", TableInfo.Column("specialty", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("village", TableInfo.Column("village", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("address", TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("workingHours", TableInfo.Column("workingHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("managerOrSpecialist", TableInfo.Column("managerOrSpecialist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("serviceNotes", TableInfo.Column("serviceNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("published", TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("deliveryAvailable", TableInfo.Column("deliveryAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("incomplete", TableInfo.Column("incomplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("updatedAtMillis", TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviders.put("updatedByUid", TableInfo.Column("updatedByUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoProviders: TableInfo = TableInfo("providers", _columnsProviders, mutableSetOf(), mutableSetOf())
        val _existingProviders: TableInfo = read(connection, "providers")
        if (!_infoProviders.equals(_existingProviders)) {
          return RoomOpenDelegate.ValidationResult(false,
              "providers(com.example.data.local.ProviderEntity).\n Expected:\n" + _infoProviders +
              "\n Found:\n" + _existingProviders)
        }
        val _columnsFavorites: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavorites.put("providerId", TableInfo.Column("providerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("addedAtMillis", TableInfo.Column("addedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites, mutableSetOf(), mutableSetOf())
        val _existingFavorites: TableInfo = read(connection, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenDelegate.ValidationResult(false,
              "favorites(com.example.data.local.FavoriteEntity).\n Expected:\n" + _infoFavorites +
              "\n Found:\n" + _existingFavorites)
        }
        val _columnsCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCategories.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("sectionCode", TableInfo.Column("sectionCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("published", TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("updatedAtMillis", TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories, mutableSetOf(), mutableSetOf())
        val _existingCategories: TableInfo = read(connection, "categories")
        if (!_infoCategories.equals(_existingCategories)) {
          return RoomOpenDelegate.ValidationResult(false,
              "categories(com.example.data.local.CategoryEntity).\n Expected:\n" + _infoCategories +
              "\n Found:\n" + _existingCategories)
        }
        val _columnsVillages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVillages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVillages.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVillages.put("published", TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVillages.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVillages.put("updatedAtMillis", TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoVillages: TableInfo = TableInfo("villages", _columnsVillages, mutableSetOf(), mutableSetOf())
        val _existingVillages: TableInfo = read(connection, "villages")
        if (!_infoVillages.equals(_existingVillages)) {
          return RoomOpenDelegate.ValidationResult(false,
              "villages(com.example.data.local.VillageEntity).\n Expected:\n" + _infoVillages +
              "\n Found:\n" + _existingVillages)
        }
        val _columnsReports: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReports.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("reporterUid", TableInfo.Column("reporterUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("providerId", TableInfo.Column("providerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("providerName", TableInfo.Column("providerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("reportTypeCode", TableInfo.Column("reportTypeCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("details", TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("contactNote", TableInfo.Column("contactNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("statusCode", TableInfo.Column("statusCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReports.put("syncedToCloud", TableInfo.Column("syncedToCloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoReports: TableInfo = TableInfo("reports", _columnsReports, mutableSetOf(), mutableSetOf())
        val _existingReports: TableInfo = read(connection, "reports")
        if (!_infoReports.equals(_existingReports)) {
          return RoomOpenDelegate.ValidationResult(false,
              "reports(com.example.data.local.ReportEntity).\n Expected:\n" + _infoReports +
              "\n Found:\n" + _existingReports)
        }
        val _columnsUpdatesLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUpdatesLog.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesLog.put("action", TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesLog.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesLog.put("actorEmail", TableInfo.Column("actorEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesLog.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUpdatesLog: TableInfo = TableInfo("updates_log", _columnsUpdatesLog, mutableSetOf(), mutableSetOf())
        val _existingUpdatesLog: TableInfo = read(connection, "updates_log")
        if (!_infoUpdatesLog.equals(_existingUpdatesLog)) {
          return RoomOpenDelegate.ValidationResult(false,
              "updates_log(com.example.data.local.UpdateLogEntity).\n Expected:\n" + _infoUpdatesLog +
              "\n Found:\n" + _existingUpdatesLog)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "providers", "favorites",
        "categories", "villages", "reports", "updates_log")
  }

  public override fun clearAllTables() {
    super.performClear(false, "providers", "favorites", "categories", "villages", "reports",
        "updates_log")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MedicalDao::class, MedicalDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return mutableSetOf()
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    return mutableListOf()
  }

  public override fun medicalDao(): MedicalDao = _medicalDao.value
}
