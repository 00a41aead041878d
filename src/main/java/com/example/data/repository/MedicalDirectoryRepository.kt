/*
 * Mediates between a local DAO, app preferences and file/remote sources to keep a medical service
 * directory in sync. Read-side flows wrap DAO observations, merge favorite ids into providers and
 * map entities to domain models, so the UI refreshes whenever a table changes. Write-side suspend
 * functions take snapshots with first(), upsert entities, append an update-log row through
 * recordUpdateLog and, for provider-affecting changes, stamp the data version and last-sync time
 * in preferences. ensureSeeded is meant to run before reads so an empty or outdated database gets
 * seed rows. The remote check and JSON export switch to Dispatchers.IO themselves; the other
 * methods run on the caller's dispatcher.
 */
package com.example.data.repository

import android.content.Context
import android.net.Uri
import com.example.data.importer.BackupManager
import com.example.data.importer.DirectoryFileParser
import com.example.data.local.AppPreferences
import com.example.data.local.CategoryEntity
import com.example.data.local.FavoriteEntity
import com.example.data.local.InitialMedicalSeedData
import com.example.data.local.MedicalDao
import com.example.data.local.MedicalDatabase
import com.example.data.local.ProviderEntity
import com.example.data.local.ReportEntity
import com.example.data.local.UpdateLogEntity
import com.example.data.local.VillageEntity
import com.example.data.remote.DirectoryJson
import com.example.data.remote.DirectoryUpdateClient
import com.example.model.DirectoryCategory
import com.example.model.ImportSummary
import com.example.model.MedicalSection
import com.example.model.ReportStatus
import com.example.model.ReportType
import com.example.model.ServiceProvider
import com.example.model.UpdateLogEntry
import com.example.model.UserReport
import com.example.model.VillageArea
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class MedicalDirectoryRepository(
    private val context: Context,
    private val dao: MedicalDao,
    val preferences: AppPreferences
) {

    /**
     * Always stores the application context, so the repository never keeps a short-lived Activity
     * context alive.
     */
    constructor(context: Context) : this(
        context = context.applicationContext,
        dao = MedicalDatabase.getInstance(context.applicationContext).medicalDao(),
        preferences = AppPreferences(context.applicationContext)
    )

    // Observables
    val selectedVillage: Flow<String> = preferences.selectedVillage
    val lastSyncMillis: Flow<Long> = preferences.lastSyncMillis
    val hasAdminPasscode: Flow<Boolean> = preferences.hasAdminPasscode

    /**
     * combine re-emits whenever either the provider list or the favorite-id list changes;
     * converting the ids to a set keeps each membership check constant-time.
     */
    val publishedProviders: Flow<List<ServiceProvider>> = combine(
        dao.observePublishedProviders(),
        dao.observeFavoriteIds()
    ) { providers, favoriteIds ->
        PublishedProvidersMapper(providers, favoriteIds)
    }

    /**
     * Same merge as publishedProviders but fed by the unfiltered query, so unpublished rows are
     * included for admin screens.
     */
    val allProvidersForAdmin: Flow<List<ServiceProvider>> = combine(
        dao.observeAllProviders(),
        dao.observeFavoriteIds()
    ) { providers, favoriteIds ->
        AllProvidersForAdminMapper(providers, favoriteIds)
    }

    /**
     * Built on publishedProviders, so a favorited provider that is not published never appears
     * here.
     */
    val favoriteProviders: Flow<List<ServiceProvider>> = publishedProviders.map { list ->
        list.filter { it.isFavorite }
    }

    val publishedCategories: Flow<List<DirectoryCategory>> = dao.observePublishedCategories().map { list ->
        list.map { it.toDomain() }
    }

    val allCategoriesForAdmin: Flow<List<DirectoryCategory>> = dao.observeAllCategories().map { list ->
        list.map { it.toDomain() }
    }

    val publishedVillages: Flow<List<VillageArea>> = dao.observePublishedVillages().map { list ->
        list.map { it.toDomain() }
    }

    val allVillagesForAdmin: Flow<List<VillageArea>> = dao.observeAllVillages().map { list ->
        list.map { it.toDomain() }
    }

    val reports: Flow<List<UserReport>> = dao.observeAllReports().map { list ->
        list.map { it.toDomain() }
    }

    val updateLogs: Flow<List<UpdateLogEntry>> = dao.observeUpdateLogs().map { list ->
        list.map { it.toDomain() }
    }

    // Seeds the database when the stored seed version is outdated or no providers exist
    suspend fun ensureSeeded() {
        // Seeding runs when the stored seed version is below 2 or the provider table is empty. A
        // fresh install (version 0, 0 rows) seeds; version 2 with all providers deleted seeds
        // again; version 2 with rows present does nothing.
        val storedSeedVersion = preferences.getSeedVersion()
        val count = dao.getProviderCount()
        
        // If updated version of seed data, force-refill to get new categories/providers
        if (storedSeedVersion < InitialMedicalSeedData.CURRENT_SEED_VERSION || count == 0) {
            dao.upsertProviders(InitialMedicalSeedData.providers)
            dao.upsertCategories(InitialMedicalSeedData.categories)
            dao.upsertVillages(InitialMedicalSeedData.villages)
            dao.upsertUpdateLogs(InitialMedicalSeedData.initialLogs)
            
            preferences.setSeedVersion(InitialMedicalSeedData.CURRENT_SEED_VERSION)
            if (preferences.getDataVersion() == 0L) {
                preferences.setDataVersion(InitialMedicalSeedData.SEED_VERSION_MILLIS)
            }
            // Sync time is stamped only on the seeding path; when seeding is skipped, preferences
            // are left untouched.
            preferences.setLastSyncMillis(System.currentTimeMillis())
        }
    }

    // --- CLOUD SYNC & UPDATE LOGIC ---

    /**
     * Fetches the online directory file and compares its version with the local one.
     * If newer, updates the local database tables with its contents.
     */
    suspend fun checkForRemoteUpdate(): Result<Int> = withContext(Dispatchers.IO) {
        // Returns failure only when fetch yields null; every other non-throwing outcome is a
        // success whose value is the number of providers applied.
        val localVersion = preferences.getDataVersion()
        val onlinePayload = DirectoryUpdateClient.fetch()
            ?: return@withContext Result.failure(IOException("لا يوجد اتصال أو لا يوجد ملف تحديث"))

        // The online version must be strictly greater and carry at least one provider. With local
        // 1000 and online 1000, or an empty provider list, nothing is written and the result is 0.
        if (onlinePayload.version > localVersion && onlinePayload.providers.isNotEmpty()) {
            // Cloud has a newer version
            dao.replacePublishedProvidersFromCloud(onlinePayload.providers)
            // Categories and villages are upserted only when the payload has some, so an empty
            // list leaves the existing rows in place.
            if (onlinePayload.categories.isNotEmpty()) {
                dao.upsertCategories(onlinePayload.categories)
            }
            if (onlinePayload.villages.isNotEmpty()) {
                dao.upsertVillages(onlinePayload.villages)
            }
            
            preferences.setDataVersion(onlinePayload.version)
            preferences.setLastSyncMillis(System.currentTimeMillis())
            
            Result.success(onlinePayload.providers.size)
        } else {
            Result.success(0)
        }
    }

    /**
     * Exports directory to JSON format directly into Uri
     */
    suspend fun exportDirectoryJson(uri: Uri): Result<Int> = withContext(Dispatchers.IO) {
        try {
            // first() takes one current emission from each observing flow as a snapshot, rather
            // than collecting continuously.
            val providers = dao.observeAllProviders().first()
            val categories = dao.observeAllCategories().first()
            val villages = dao.observeAllVillages().first()

            // The exported version is strictly above the stored one even if the clock is behind.
            // With stored 2000 and now 1500, nextVersion is 2001; with stored 2000 and now 5000 it
            // is 5000.
            val nextVersion = maxOf(System.currentTimeMillis(), preferences.getDataVersion() + 1L)
            // The trailing Z is a quoted literal, so the formatter must be pinned to UTC for it to
            // be accurate. Locale.US keeps the digits ASCII whatever the device locale.
            val formatter = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
            val exportedAt = formatter.format(java.util.Date(nextVersion))

            val payload = DirectoryJson.encode(nextVersion, exportedAt, providers, categories, villages)
            
            // openOutputStream can return null; the elvis then returns a failure before any
            // preference or log change. use closes the stream even if the write throws.
            context.contentResolver.openOutputStream(uri)?.use { out ->
                out.write(payload.toByteArray(Charsets.UTF_8))
            } ?: return@withContext Result.failure(IOException("تعذر فتح الملف للكتابة"))

            // Preferences and the log are touched only after a successful write; any earlier
            // exception lands in the catch and leaves them unchanged.
            preferences.setDataVersion(nextVersion)
            preferences.setLastSyncMillis(System.currentTimeMillis())
            
            recordUpdateLog(
                action = "EXPORT_UPDATE",
                summary = "تصدير ملف تحديث الدليل (${providers.size} سجل)"
            )

            Result.success(providers.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }


    // --- CITIZEN FAVORITES & FILTERS ---

    suspend fun toggleFavorite(providerId: String) {
        // Reads the current state and then writes, as two separate DAO calls; a second call flips
        // the favorite back.
        if (dao.isFavorite(providerId)) {
            dao.removeFavorite(providerId)
        } else {
            dao.addFavorite(FavoriteEntity(providerId = providerId))
        }
    }

    suspend fun setSelectedVillage(village: String?) {
        preferences.setSelectedVillage(village.orEmpty())
    }

    // --- CITIZEN REPORTS ---

    suspend fun submitReport(
        providerId: String?,
        providerName: String,
        reportType: ReportType,
        details: String,
        contactNote: String?
    ): Result<Boolean> {
        // The id is "rep_" plus the first 12 hex characters of a random UUID with dashes removed.
        // A blank contact note is stored as null, and every report starts OPEN with a fixed local
        // reporter id.
        val generatedId = "rep_" + java.util.UUID.randomUUID().toString().replace("-", "").take(12)
        val report = ReportEntity(
            id = generatedId,
            reporterUid = "local_citizen",
            providerId = providerId,
            providerName = providerName,
            reportTypeCode = reportType.code,
            details = details,
            contactNote = contactNote?.takeIf { it.isNotBlank() },
            statusCode = ReportStatus.OPEN.code,
            createdAtMillis = System.currentTimeMillis(),
            syncedToCloud = false
        )
        dao.upsertReport(report)
        return Result.success(false)
    }

    // --- ADMIN FUNCTIONS ---

    suspend fun verifyAdminPasscode(passcode: String): Boolean {
        return preferences.verifyAdminPasscode(passcode)
    }

    suspend fun setAdminPasscode(passcode: String) {
        preferences.setAdminPasscode(passcode)
    }

    suspend fun saveProvider(provider: ServiceProvider): Result<Unit> {
        // Generate an ID if it's new
        val saveId = provider.id.ifBlank { "prov_" + java.util.UUID.randomUUID().toString().replace("-", "").take(12) }
        // Optional text fields are trimmed and stored as null when blank, while blank specialty
        // and village fall back to fixed defaults. incomplete is true when the phone is null or
        // blank, or the address is blank.
        val entity = ProviderEntity(
            id = saveId,
            sectionCode = provider.section.code,
            specialty = provider.specialty.ifBlank { "عام" },
            name = provider.name.trim(),
            village = provider.village.ifBlank { "الغرق بحري" },
            address = provider.address.trim(),
            phone = provider.phone?.trim()?.takeIf { it.isNotBlank() },
            workingHours = provider.workingHours?.trim()?.takeIf { it.isNotBlank() },
            managerOrSpecialist = provider.managerOrSpecialist?.trim()?.takeIf { it.isNotBlank() },
            serviceNotes = provider.serviceNotes?.trim()?.takeIf { it.isNotBlank() },
            imageUrl = provider.imageUrl?.trim()?.takeIf { it.isNotBlank() },
            latitude = provider.latitude,
            longitude = provider.longitude,
            published = provider.published,
            deliveryAvailable = provider.deliveryAvailable,
            incomplete = provider.phone.isNullOrBlank() || provider.address.isBlank(),
            updatedAtMillis = System.currentTimeMillis(),
            updatedByUid = "admin_local"
        )
        dao.upsertProvider(entity)

        val action = if (provider.id.isBlank()) "ADD" else "UPDATE"
        val summary = if (provider.id.isBlank()) "إضافة ${entity.name} (${provider.section.shortTitle})" else "تحديث بيانات ${entity.name}"
        
        recordUpdateLog(action, summary)
        // Every provider save moves both the data version and the sync time to now.
        preferences.setDataVersion(System.currentTimeMillis())
        preferences.setLastSyncMillis(System.currentTimeMillis())
        return Result.success(Unit)
    }

    suspend fun publishPendingProvider(providerId: String): Result<Unit> {
        // An unknown id fails with IllegalArgumentException and writes nothing. Otherwise copy
        // keeps every field except the published flag and timestamp.
        val existing = dao.getProviderById(providerId) ?: return Result.failure(IllegalArgumentException("السجل غير موجود"))
        val updated = existing.copy(
            published = true,
            updatedAtMillis = System.currentTimeMillis()
        )
        dao.upsertProvider(updated)
        recordUpdateLog("PUBLISH", "اعتماد ونشر ${updated.name}")
        preferences.setDataVersion(System.currentTimeMillis())
        preferences.setLastSyncMillis(System.currentTimeMillis())
        return Result.success(Unit)
    }

    /**
     * Works from a snapshot and upserts each unpublished row one by one, each with its own
     * timestamp. The log entry and the version stamp happen only when at least one row changed;
     * the result is the count, 0 when none were pending.
     */
    suspend fun publishAllPendingProviders(): Result<Int> {
        val all = dao.observeAllProviders().first()
        val pending = all.filter { !it.published }
        pending.forEach { 
            dao.upsertProvider(it.copy(published = true, updatedAtMillis = System.currentTimeMillis()))
        }
        if (pending.isNotEmpty()) {
            recordUpdateLog("PUBLISH", "اعتماد ونشر ${pending.size} سجل من قائمة المراجعة")
            preferences.setDataVersion(System.currentTimeMillis())
            preferences.setLastSyncMillis(System.currentTimeMillis())
        }
        return Result.success(pending.size)
    }

    suspend fun deleteProvider(providerId: String, name: String): Result<Unit> {
        // The favorite row is removed as well, so favorites hold no id without a provider. The
        // name argument is used only for the log text.
        dao.deleteProviderById(providerId)
        dao.removeFavorite(providerId)
        recordUpdateLog("DELETE", "حذف السجل: $name")
        preferences.setDataVersion(System.currentTimeMillis())
        preferences.setLastSyncMillis(System.currentTimeMillis())
        return Result.success(Unit)
    }

    suspend fun saveCategory(section: MedicalSection, title: String, existingId: String? = null): Result<Unit> {
        // A null existingId produces "cat_" plus 10 hex characters. The sort order is the current
        // category count plus one: with 5 categories a new one gets 6. The category is always
        // saved as published.
        val genId = existingId ?: "cat_" + java.util.UUID.randomUUID().toString().replace("-", "").take(10)
        val allCats = dao.observeAllCategories().first()
        val nextSort = allCats.size + 1
        val entity = CategoryEntity(
            id = genId,
            sectionCode = section.code,
            title = title.trim(),
            published = true,
            displayOrder = nextSort,
            updatedAtMillis = System.currentTimeMillis()
        )
        dao.upsertCategory(entity)
        // Category changes log an entry but leave the data version and sync time untouched, as do
        // the village and report methods below.
        recordUpdateLog("UPDATE", "إدارة التخصصات: ${entity.title} (${section.shortTitle})")
        return Result.success(Unit)
    }

    suspend fun deleteCategory(categoryId: String, title: String): Result<Unit> {
        dao.deleteCategoryById(categoryId)
        recordUpdateLog("DELETE", "حذف تخصص: $title")
        return Result.success(Unit)
    }

    suspend fun saveVillage(name: String, existingId: String? = null): Result<Unit> {
        // Mirrors saveCategory: "vil_" plus 10 hex characters, and a sort order of the current
        // village count plus one.
        val genId = existingId ?: "vil_" + java.util.UUID.randomUUID().toString().replace("-", "").take(10)
        val allVillages = dao.observeAllVillages().first()
        val nextSort = allVillages.size + 1
        val entity = VillageEntity(
            id = genId,
            name = name.trim(),
            published = true,
            displayOrder = nextSort,
            updatedAtMillis = System.currentTimeMillis()
        )
        dao.upsertVillage(entity)
        recordUpdateLog("UPDATE", "إدارة المناطق والقرى: ${entity.name}")
        return Result.success(Unit)
    }

    suspend fun deleteVillage(villageId: String, name: String): Result<Unit> {
        dao.deleteVillageById(villageId)
        recordUpdateLog("DELETE", "حذف منطقة: $name")
        return Result.success(Unit)
    }

    suspend fun updateReportStatus(reportId: String, status: ReportStatus): Result<Unit> {
        // Every status change is logged under the same REPORT_RESOLVED action, whatever the new
        // status.
        dao.updateReportStatus(reportId, status.code)
        recordUpdateLog("REPORT_RESOLVED", "تحديث حالة بلاغ إلى ${status.arabicLabel}")
        return Result.success(Unit)
    }

    // BULK IMPORT / OFFLINE BACKUP / FILE PICKER INTEGRATIONS
    
    suspend fun importFileForReview(uri: Uri): Result<ImportSummary> {
        try {
            val currentProviders = dao.observeAllProviders().first()
            // The parser receives the current provider snapshot and a source tag. Its summary is
            // returned even when nothing is written.
            val parseResult = DirectoryFileParser.parseUri(context, uri, currentProviders, "admin_local")
            
            if (parseResult.newOrUpdatedEntities.isNotEmpty()) {
                // Insert or upsert all new valid entities
                dao.upsertProviders(parseResult.newOrUpdatedEntities)
                
                // Add any new villages discovered to the villages list automatically
                val currentVillages = dao.observeAllVillages().first()
                val knownVillageNames = currentVillages.map { it.name }.toSet()
                // Village names from the imported rows are de-duplicated, blank names are dropped,
                // and names are matched exactly against existing ones. With rows in A, B, A and ""
                // and A already known, only B is added, with index 0, displayOrder 100 and id
                // vil_imp_<millis>_0. The index keeps ids distinct within one import.
                val newVillages = parseResult.newOrUpdatedEntities
                    .map { it.village }
                    .distinct()
                    .filter { it.isNotBlank() && it !in knownVillageNames }
                    .mapIndexed { index, villageName ->
                        VillageEntity(
                            id = "vil_imp_${System.currentTimeMillis()}_$index",
                            name = villageName,
                            published = true,
                            displayOrder = 100 + index,
                            updatedAtMillis = System.currentTimeMillis()
                        )
                    }
                if (newVillages.isNotEmpty()) {
                    dao.upsertVillages(newVillages)
                }
                
                recordUpdateLog(
                    "IMPORT",
                    "استيراد ملف ${parseResult.summary.fileName}: ${parseResult.summary.importedSuccess} سجل للمراجعة"
                )
                // Version and sync time move only when the import actually wrote providers.
                preferences.setDataVersion(System.currentTimeMillis())
                preferences.setLastSyncMillis(System.currentTimeMillis())
            }
            return Result.success(parseResult.summary)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Any exception from BackupManager becomes a failure before the log entry is written. A backup
     * export does not change the data version.
     */
    suspend fun exportBackup(uri: Uri): Result<Int> {
        return try {
            val providers = dao.observeAllProviders().first()
            val categories = dao.observeAllCategories().first()
            val villages = dao.observeAllVillages().first()
            BackupManager.exportBackupToUri(context, uri, providers, categories, villages)
            recordUpdateLog(
                "BACKUP_RESTORE",
                "تصدير نسخة احتياطية (${providers.size} سجل)"
            )
            Result.success(providers.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun restoreBackup(uri: Uri): Result<Int> {
        return try {
            // A backup list that is empty leaves the matching table as it is rather than clearing
            // it.
            val backupPayload = BackupManager.importBackupFromUri(context, uri, "admin_restore")
            
            if (backupPayload.providers.isNotEmpty()) {
                dao.upsertProviders(backupPayload.providers)
            }
            if (backupPayload.categories.isNotEmpty()) {
                dao.upsertCategories(backupPayload.categories)
            }
            if (backupPayload.villages.isNotEmpty()) {
                dao.upsertVillages(backupPayload.villages)
            }
            
            recordUpdateLog(
                "BACKUP_RESTORE",
                "استعادة نسخة احتياطية (${backupPayload.providers.size} مقدم خدمة)"
            )
            // Unlike exportBackup, a restore stamps the version and sync time because the
            // directory contents may have changed.
            preferences.setDataVersion(System.currentTimeMillis())
            preferences.setLastSyncMillis(System.currentTimeMillis())
            Result.success(backupPayload.providers.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Called after the DAO writes in each mutating method, so an earlier exception means no log
     * row. The id joins the current millis with the first 4 characters of a random UUID, keeping
     * two entries in the same millisecond apart. The actor name is always the same fixed label.
     */
    private suspend fun recordUpdateLog(action: String, summary: String) {
        val genId = "log_" + System.currentTimeMillis() + "_" + java.util.UUID.randomUUID().toString().take(4)
        dao.insertUpdateLog(
            UpdateLogEntity(
                id = genId,
                action = action,
                summary = summary,
                actorEmail = "الإدارة المحلية",
                createdAtMillis = System.currentTimeMillis()
            )
        )
    }
}
