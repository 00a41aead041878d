/*
 * Bundles the provider, category and village lists that a backup import produces into one return
 * value.
 */
package com.example.data.importer

import com.example.data.local.CategoryEntity
import com.example.data.local.ProviderEntity
import com.example.data.local.VillageEntity

data class DirectoryBackupPayload(
    val providers: List<ProviderEntity>,
    val categories: List<CategoryEntity>,
    val villages: List<VillageEntity>
)
