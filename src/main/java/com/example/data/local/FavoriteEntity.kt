package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Favorite provider references stored locally.
 */
@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val providerId: String,
    val addedAtMillis: Long = System.currentTimeMillis()
)
