/*
 * What the administrator tests share: the repository built and seeded as the app does, and small
 * files written into the cache directory and handed over as file:// Uris (CSV bytes, or an XLSX
 * zip holding a shared strings table and one worksheet).
 */
package com.example.data

import android.net.Uri
import com.example.data.repository.MedicalDirectoryRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class AdminTestSupport : DataTestSupport() {

    protected suspend fun seededRepository() = MedicalDirectoryRepository(context).also { it.ensureSeeded() }

    protected fun fileUri(name: String, bytes: ByteArray = ByteArray(0)): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    protected fun readUri(uri: Uri): String = File(uri.path!!).readText()

    /** [rows] holds the worksheet's <row> contents; each string of [shared] is one <si>. */
    protected fun xlsxUri(name: String, shared: List<String>, vararg rows: String): Uri {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("xl/sharedStrings.xml"))
            zip.write("<sst>${shared.joinToString("") { "<si><t>$it</t></si>" }}</sst>".toByteArray())
            zip.putNextEntry(ZipEntry("xl/worksheets/sheet1.xml"))
            val body = rows.joinToString("") { "<row>$it</row>" }
            zip.write("<worksheet><sheetData>$body</sheetData></worksheet>".toByteArray())
        }
        return fileUri(name, out.toByteArray())
    }
}
