/*
 * Keeps the app's settings in a Preferences DataStore and guards an admin passcode. Each setting
 * is exposed as a Flow that substitutes a default when the key is unset, and is written by a
 * suspend setter that edits a single key. The get functions read one snapshot of the stored values
 * rather than observing changes. The passcode is never stored; a random salt and a PBKDF2 hash are
 * written together and later recomputed from the candidate passcode to compare.
 */
package com.example.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AppPreferences(
    private val context: Context
) {
    /**
     * Key names are the persisted identifiers, so renaming one leaves earlier values under the old
     * name unread.
     */
    private object Keys {
        val SELECTED_VILLAGE = stringPreferencesKey("selected_village")
        val LAST_SYNC_MILLIS = longPreferencesKey("last_sync_millis")
        val SEED_VERSION = intPreferencesKey("seed_version")
        val DATA_VERSION = longPreferencesKey("data_version_millis")
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val ADMIN_PASSCODE_HASH = stringPreferencesKey("admin_passcode_hash")
        val ADMIN_PASSCODE_SALT = stringPreferencesKey("admin_passcode_salt")
    }

    val selectedVillage: Flow<String> = context.dataStore.data.map { it[Keys.SELECTED_VILLAGE].orEmpty() }
    val lastSyncMillis: Flow<Long> = context.dataStore.data.map { it[Keys.LAST_SYNC_MILLIS] ?: 0L }
    val themeMode: Flow<String> = context.dataStore.data.map { it[Keys.THEME_MODE] ?: "system" }
    /**
     * True only when both hash and salt are present and non-blank, since verification needs both.
     */
    val hasAdminPasscode: Flow<Boolean> = context.dataStore.data.map {
        !it[Keys.ADMIN_PASSCODE_HASH].isNullOrBlank() && !it[Keys.ADMIN_PASSCODE_SALT].isNullOrBlank()
    }
    val dataVersionMillis: Flow<Long> = context.dataStore.data.map { it[Keys.DATA_VERSION] ?: 0L }

    suspend fun setThemeMode(mode: String) {
        context.dataStore.edit { it[Keys.THEME_MODE] = mode }
    }

    suspend fun setSelectedVillage(village: String) {
        context.dataStore.edit { it[Keys.SELECTED_VILLAGE] = village }
    }

    suspend fun setLastSyncMillis(millis: Long) {
        context.dataStore.edit { it[Keys.LAST_SYNC_MILLIS] = millis }
    }

    /**
     * first() takes the current snapshot once and suspends only until DataStore has loaded it.
     */
    suspend fun getDataVersion(): Long = context.dataStore.data.first()[Keys.DATA_VERSION] ?: 0L

    suspend fun setDataVersion(millis: Long) {
        context.dataStore.edit { it[Keys.DATA_VERSION] = millis }
    }

    suspend fun getSeedVersion(): Int {
        return context.dataStore.data.first()[Keys.SEED_VERSION] ?: 0
    }

    suspend fun setSeedVersion(version: Int) {
        context.dataStore.edit { it[Keys.SEED_VERSION] = version }
    }

    suspend fun setAdminPasscode(rawPasscode: String) {
        // 16 random bytes become 32 hex characters; for example byte -1 formats as "ff" and byte
        // 10 as "0a".
        val saltBytes = ByteArray(16)
        SecureRandom().nextBytes(saltBytes)
        val saltHex = saltBytes.joinToString("") { "%02x".format(it) }
        val hashHex = hashPasscode(rawPasscode, saltBytes)
        // Salt and hash are written in one edit so they always change together; a new call
        // replaces any earlier passcode.
        context.dataStore.edit {
            it[Keys.ADMIN_PASSCODE_SALT] = saltHex
            it[Keys.ADMIN_PASSCODE_HASH] = hashHex
        }
    }

    suspend fun verifyAdminPasscode(rawPasscode: String): Boolean {
        val preferences = context.dataStore.data.first()
        // With no passcode set, every candidate is rejected.
        val storedSalt = preferences[Keys.ADMIN_PASSCODE_SALT] ?: return false
        val storedHash = preferences[Keys.ADMIN_PASSCODE_HASH] ?: return false
        // Salt is stored as a hex string; decode it back to bytes
        val saltBytes = storedSalt.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val candidateHash = hashPasscode(rawPasscode, saltBytes)
        // Matches only when both hex strings have the same length and contents.
        return MessageDigest.isEqual(storedHash.toByteArray(Charsets.UTF_8), candidateHash.toByteArray(Charsets.UTF_8))
    }

    // PBKDF2-HMAC-SHA256, returned as a lowercase hex string
    private fun hashPasscode(passcode: String, salt: ByteArray): String {
        // 65,536 iterations and a 256-bit key give 32 bytes, so the result is 64 hex characters.
        val spec = PBEKeySpec(passcode.toCharArray(), salt, 65_536, 256)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val encoded = factory.generateSecret(spec).encoded
        return encoded.joinToString("") { "%02x".format(it) }
    }
}
