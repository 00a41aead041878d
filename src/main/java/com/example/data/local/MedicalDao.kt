/*
 * Declares the Room queries that read and write the six local tables: providers, categories,
 * villages, favorites, reports and the update log. Reads return Flows that emit again whenever
 * their table changes, and writes are suspend calls. Every @Insert uses REPLACE, so a row whose
 * primary key already exists is overwritten in full rather than rejected. Published lists filter
 * on published = 1, which matches the 1/0 integers the insert adapters store for that flag.
 * replacePublishedProvidersFromCloud joins a delete and an upsert into one transaction.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface MedicalDao {
    /**
     * NOCASE makes the name order ignore letter case, so "alpha" sorts before "Beta" even though
     * uppercase letters come before lowercase ones in plain byte order.
     */
    @Query("SELECT * FROM providers WHERE published = 1 ORDER BY name COLLATE NOCASE ASC")
    fun observePublishedProviders(): Flow<List<ProviderEntity>>

    /**
     * Unlike the published list, this returns unpublished providers too, with the largest
     * updatedAtMillis first.
     */
    @Query("SELECT * FROM providers ORDER BY updatedAtMillis DESC")
    fun observeAllProviders(): Flow<List<ProviderEntity>>

    @Query("SELECT * FROM providers WHERE id = :id LIMIT 1")
    suspend fun getProviderById(id: String): ProviderEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProvider(provider: ProviderEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProviders(providers: List<ProviderEntity>)

    /**
     * displayOrder decides the order first, and title only breaks ties, so two categories that
     * both have displayOrder 1 come out alphabetically.
     */
    @Query("SELECT * FROM categories WHERE published = 1 ORDER BY displayOrder ASC, title COLLATE NOCASE ASC")
    fun observePublishedCategories(): Flow<List<CategoryEntity>>

    @Query("SELECT * FROM categories ORDER BY displayOrder ASC, title COLLATE NOCASE ASC")
    fun observeAllCategories(): Flow<List<CategoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCategory(category: CategoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCategories(categories: List<CategoryEntity>)

    @Query("DELETE FROM categories WHERE id = :id")
    suspend fun deleteCategoryById(id: String)

    @Query("SELECT * FROM villages WHERE published = 1 ORDER BY name COLLATE NOCASE ASC")
    fun observePublishedVillages(): Flow<List<VillageEntity>>

    @Query("SELECT * FROM villages ORDER BY name COLLATE NOCASE ASC")
    fun observeAllVillages(): Flow<List<VillageEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertVillage(village: VillageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertVillages(villages: List<VillageEntity>)

    @Query("DELETE FROM villages WHERE id = :id")
    suspend fun deleteVillageById(id: String)

    @Query("DELETE FROM providers WHERE id = :id")
    suspend fun deleteProviderById(id: String)

    /**
     * Rows with published = 0 are kept, so local unpublished providers survive a cloud refresh.
     */
    @Query("DELETE FROM providers WHERE published = 1")
    suspend fun deletePublishedProviders()

    @Query("SELECT * FROM favorites")
    fun observeFavoriteIds(): Flow<List<String>>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE providerId = :providerId)")
    suspend fun isFavorite(providerId: String): Boolean

    /**
     * With REPLACE, adding a provider that is already a favorite rewrites its row, so
     * addedAtMillis takes the new value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFavorite(favorite: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE providerId = :providerId")
    suspend fun removeFavorite(providerId: String)

    @Query("SELECT * FROM reports ORDER BY createdAtMillis DESC")
    fun observeAllReports(): Flow<List<ReportEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertReport(report: ReportEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertReports(reports: List<ReportEntity>)

    @Query("DELETE FROM reports WHERE id = :id")
    suspend fun deleteReportById(id: String)

    @Query("UPDATE reports SET statusCode = :statusCode WHERE id = :id")
    suspend fun updateReportStatus(id: String, statusCode: String)

    @Query("SELECT * FROM updates_log ORDER BY createdAtMillis DESC")
    fun observeUpdateLogs(): Flow<List<UpdateLogEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertUpdateLogs(entries: List<UpdateLogEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUpdateLog(entry: UpdateLogEntity)

    /**
     * Counts every provider row, whether or not it is published.
     */
    @Query("SELECT COUNT(*) FROM providers")
    suspend fun getProviderCount(): Int

    // An empty cloud list leaves the local published providers untouched.
    @Transaction
    suspend fun replacePublishedProvidersFromCloud(providers: List<ProviderEntity>) {
        if (providers.isEmpty()) return
        // The published rows are cleared first, so a provider missing from the incoming list
        // disappears locally. The transaction commits the delete and the upsert together, so a
        // failure leaves the old rows in place.
        deletePublishedProviders()
        upsertProviders(providers)
    }
}
