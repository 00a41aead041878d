/*
 * Declares the Room database over the six entity tables at schema version 1 and hands out
 * MedicalDao. getInstance builds the database on first use and returns that same object on every
 * later call.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Local Room database holding the medical directory.
 */
@Database(
    entities = [
        ProviderEntity::class,
        CategoryEntity::class,
        VillageEntity::class,
        FavoriteEntity::class,
        ReportEntity::class,
        UpdateLogEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class MedicalDatabase : RoomDatabase() {
    abstract fun medicalDao(): MedicalDao

    companion object {
        @Volatile
        private var INSTANCE: MedicalDatabase? = null

        fun getInstance(context: Context): MedicalDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    MedicalDatabase::class.java,
                    "al_gharq_medical_guide.db"
                ).build().also { INSTANCE = it }
            }
    }
}
