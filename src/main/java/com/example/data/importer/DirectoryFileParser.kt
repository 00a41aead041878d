package com.example.data.importer

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.example.data.local.ProviderEntity
import com.example.model.DuplicateCandidate
import com.example.model.ImportSummary
import com.example.model.MedicalSection
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.UUID
import java.util.zip.ZipInputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Stateless singleton that turns a chosen CSV or XLSX file into unsaved provider entities and an
 * import summary. Both file formats are first reduced to lists of trimmed string rows, and
 * buildImportResult then maps columns and flags duplicates.
 */
object DirectoryFileParser {

    /**
     * Chooses the parser by the resolved name alone: only names ending in .xlsx, in any case, take
     * the zip path, and everything else is read as CSV. If the resolver returns no stream, rows
     * stay empty and the result is an all-zero summary rather than an error.
     */
    fun parseUri(context: Context, uri: Uri, existingProviders: List<ProviderEntity>, actorUid: String): ParsedImportResult {
        val fileName = resolveFileName(context, uri)
        // use closes the stream once the chosen parser returns, whichever one ran.
        val rows = context.contentResolver.openInputStream(uri)?.use { input ->
            when {
                fileName.endsWith(".xlsx", ignoreCase = true) -> parseXlsx(input)
                else -> parseCsv(input)
            }
        } ?: emptyList()
        return buildImportResult(fileName, rows, existingProviders, actorUid)
    }

    /**
     * Prefers the provider's DISPLAY_NAME, because the last path segment of a content URI need not
     * hold the file name or its extension. When neither source gives a name, the default ends in
     * .csv, so the file is parsed as CSV.
     */
    private fun resolveFileName(context: Context, uri: Uri): String {
        context.contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A null value in a valid column returns the default at once and never falls
                // through to the URI's last segment.
                if (idx >= 0) return cursor.getString(idx) ?: "import.csv"
            }
        }
        return uri.lastPathSegment ?: "import.csv"
    }

    /**
     * Quote-aware splitter over the whole decoded text. Comma and semicolon both end a cell, and
     * CR, LF or CRLF end a row; all of them are literal inside quotes. Cells are trimmed and rows
     * whose cells are all blank are dropped. Example: a,"b,""c""" followed by a newline yields the
     * row [a, b,"c"].
     */
    private fun parseCsv(input: InputStream): List<List<String>> {
        val text = decodeCsvText(input.readBytes())
        val rows = mutableListOf<List<String>>()
        var current = mutableListOf<String>()
        val cell = StringBuilder()
        var inQuotes = false
        var i = 0
        // The index is advanced by hand because an escaped quote and a CRLF pair each consume two
        // characters.
        while (i < text.length) {
            val c = text[i]
            when {
                c == '"' -> {
                    // A doubled quote inside a quoted cell is a literal quote
                    if (inQuotes && i + 1 < text.length && text[i + 1] == '"') {
                        cell.append('"')
                        i++
                    } else {
                        // A quote toggles quoting wherever it appears, not only at the start of a
                        // cell, so x"y"z becomes the single cell xyz.
                        inQuotes = !inQuotes
                    }
                }
                (c == ',' || c == ';') && !inQuotes -> {
                    current.add(cell.toString().trim())
                    cell.clear()
                }
                (c == '\n' || c == '\r') && !inQuotes -> {
                    // Skips the LF of a CRLF pair so the pair counts as one row break; a lone CR
                    // also ends a row.
                    if (c == '\r' && i + 1 < text.length && text[i + 1] == '\n') i++
                    current.add(cell.toString().trim())
                    cell.clear()
                    // toList stores a snapshot, and a fresh list is started for the next row.
                    if (current.any { it.isNotBlank() }) rows.add(current.toList())
                    current = mutableListOf()
                }
                else -> cell.append(c)
            }
            i++
        }
        // Flushes the last row when the text lacks a trailing newline. After a final newline both
        // buffers are empty, so nothing extra is added. An unclosed quote leaves the rest of the
        // text as one cell here.
        if (cell.isNotEmpty() || current.isNotEmpty()) {
            current.add(cell.toString().trim())
            if (current.any { it.isNotBlank() }) rows.add(current.toList())
        }
        return rows
    }

    /**
     * Chooses the text encoding in three steps: a UTF-8 byte order mark is stripped and the rest
     * is decoded as UTF-8. Otherwise, if plain UTF-8 decoding yields no replacement characters,
     * that text is used, and if it does, the bytes are decoded again as windows-1256.
     */
    private fun decodeCsvText(bytes: ByteArray): String {
        if (bytes.size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte()) {
            return String(bytes, 3, bytes.size - 3, Charsets.UTF_8)
        }
        val utf8 = String(bytes, Charsets.UTF_8)
        // Replacement characters mean the bytes were not valid UTF-8; fall back to Arabic Windows encoding
        if (utf8.contains('\uFFFD')) {
            return String(bytes, Charset.forName("windows-1256"))
        }
        return utf8
    }

    /**
     * Reads the workbook as a plain zip stream. It keeps the shared strings table and only the
     * first entry in zip order that matches xl/worksheets/sheet*.xml. That entry need not be
     * sheet1. Both parts are buffered before parsing because they may appear in either order. With
     * no matching sheet entry, no rows are returned.
     */
    private fun parseXlsx(input: InputStream): List<List<String>> {
        var sharedStrings = emptyList<String>()
        var sheetXml: ByteArray? = null
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                when {
                    entry.name == "xl/sharedStrings.xml" -> {
                        // readBytes stops at the end of the current entry, because ZipInputStream
                        // reports end of stream at each entry boundary.
                        sharedStrings = parseSharedStringsXml(zip.readBytes())
                    }
                    // The sheetXml == null check makes the first matching sheet win, and later
                    // sheets are skipped.
                    entry.name.startsWith("xl/worksheets/sheet") && entry.name.endsWith(".xml") && sheetXml == null -> {
                        sheetXml = zip.readBytes()
                    }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
        // sheetXml is a var that the lambda assigns, so it is copied into a local val before use.
        val bytes = sheetXml ?: return emptyList()
        return parseWorksheetXml(bytes, sharedStrings)
    }

    /**
     * Builds the shared strings table in document order, so each list index equals the number a
     * type-s cell stores. Text from every t inside one si is concatenated, which joins rich-text
     * runs into one string.
     */
    private fun parseSharedStringsXml(xmlBytes: ByteArray): List<String> {
        val list = mutableListOf<String>()
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(BufferedReader(InputStreamReader(ByteArrayInputStream(xmlBytes), Charsets.UTF_8)))
        var inSi = false
        var inT = false
        var current = StringBuilder()
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "si" -> { inSi = true; current = StringBuilder() }
                    "t" -> if (inSi) inT = true
                }
                XmlPullParser.TEXT -> if (inSi && inT) current.append(parser.text)
                XmlPullParser.END_TAG -> when (parser.name) {
                    "t" -> inT = false
                    "si" -> { list.add(current.toString()); inSi = false }
                }
            }
            event = parser.next()
        }
        return list
    }

    /**
     * Streams worksheet XML into rows of strings. Each cell's column comes from its r reference,
     * and gaps are padded with empty strings so values stay under their headers. Text is gathered
     * from v and from inline t. Rows with only blank cells are dropped, and a header row, if
     * present, is kept as the first row.
     */
    private fun parseWorksheetXml(xmlBytes: ByteArray, sharedStrings: List<String>): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(BufferedReader(InputStreamReader(ByteArrayInputStream(xmlBytes), Charsets.UTF_8)))
        var currentRow = mutableListOf<String>()
        var currentColIndex = -1
        var currentType: String? = null
        var cellValue = StringBuilder()
        var inV = false
        var inT = false
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "row" -> currentRow = mutableListOf()
                    "c" -> {
                        val ref = parser.getAttributeValue(null, "r")
                        currentType = parser.getAttributeValue(null, "t")
                        // Without an r reference, the cell is placed at the next free position in
                        // the row.
                        currentColIndex = columnIndexFromCellRef(ref, currentRow.size)
                        cellValue = StringBuilder()
                    }
                    "v" -> inV = true
                    "t" -> inT = true
                }
                // v and t text share one buffer, so plain values and inline strings come out the
                // same way.
                XmlPullParser.TEXT -> if (inV || inT) cellValue.append(parser.text)
                XmlPullParser.END_TAG -> when (parser.name) {
                    "v" -> inV = false
                    "t" -> inT = false
                    "c" -> {
                        var value = cellValue.toString().trim()
                        // Cells of type "s" hold an index into the shared strings table
                        if (currentType == "s") {
                            val idx = value.toIntOrNull()
                            // A non-numeric or out-of-range index leaves the raw number text as
                            // the value.
                            if (idx != null && idx in sharedStrings.indices) value = sharedStrings[idx]
                        }
                        // Example: cells A1 and D1 give [x], then D maps to index 3, so two empty
                        // strings are padded in before D's value is appended.
                        while (currentRow.size < currentColIndex) currentRow.add("")
                        // An index below the row size, such as a repeated or out-of-order
                        // reference, overwrites the existing cell instead of appending.
                        if (currentColIndex == currentRow.size) currentRow.add(value.trim())
                        else if (currentColIndex in currentRow.indices) currentRow[currentColIndex] = value.trim()
                    }
                    "row" -> if (currentRow.any { it.isNotBlank() }) rows.add(currentRow.toList())
                }
            }
            event = parser.next()
        }
        return rows
    }

    /**
     * Reads the leading letters as bijective base 26 and stops at the first non-letter. Example:
     * AB12 gives 1 for A, then 1*26+2=28, so the index is 27. A reference with no leading letters
     * uses the fallback.
     */
    private fun columnIndexFromCellRef(ref: String?, fallback: Int): Int {
        if (ref.isNullOrBlank()) return fallback
        var col = 0
        for (ch in ref) {
            when (ch) {
                in 'A'..'Z' -> col = col * 26 + (ch - 'A' + 1)
                in 'a'..'z' -> col = col * 26 + (ch - 'a' + 1)
                else -> break
            }
        }
        return if (col > 0) col - 1 else fallback
    }

    /**
     * The first row counts as a header if any cell contains one of the listed keywords. Columns
     * are then found by keyword; without a header they use fixed positions: name 0, specialty 1,
     * address 2, phone 3, hours 4, and the other fields are absent. Each kept row becomes an
     * inactive entity. Matches are recorded as duplicate candidates but are still imported.
     */
    private fun buildImportResult(
        fileName: String,
        rows: List<List<String>>,
        existingProviders: List<ProviderEntity>,
        actorUid: String
    ): ParsedImportResult {
        if (rows.isEmpty()) {
            return ParsedImportResult(
                newOrUpdatedEntities = emptyList(),
                summary = ImportSummary(fileName, 0, 0, 0, 0, 0, emptyList(), emptyList())
            )
        }

        val header = rows.first()
        val hasHeader = header.any { cell ->
            val t = cell.lowercase()
            t.contains("اسم") || t.contains("name") || t.contains("تخصص") || t.contains("عنوان") ||
                t.contains("هاتف") || t.contains("تليفون") || t.contains("قسم") || t.contains("phone") ||
                t.contains("address")
        }
        // totalRows later uses dataRows.size, so the header is never counted as a row.
        val dataRows = if (hasHeader) rows.drop(1) else rows
        // Without a header row, columns fall back to fixed positions
        val h = if (hasHeader) header else emptyList()

        // findColumn returns the leftmost header cell that contains any of the keys, so one header
        // can satisfy several fields.
        val nameIdx = findColumn(h, "الاسم", "اسم", "name", "المقدم", "الطبيب", "الصيدلية", "المركز")
        val sectionIdx = findColumn(h, "القسم", "section", "الفئة")
        val specIdx = findColumn(h, "التخصص", "الخدمة", "specialty", "service")
        val villageIdx = findColumn(h, "القرية", "المنطقة", "البلد", "village", "area")
        val addrIdx = findColumn(h, "العنوان", "address", "الموقع")
        val phoneIdx = findColumn(h, "الهاتف", "تليفون", "رقم", "موبايل", "phone", "tel")
        val hoursIdx = findColumn(h, "مواعيد", "ساعات", "hours", "العمل")
        val managerIdx = findColumn(h, "إدارة", "أخصائي", "اخصائي", "مدير", "manager", "specialist")
        val notesIdx = findColumn(h, "ملاحظات", "دليفري", "notes")
        val imageIdx = findColumn(h, "صورة", "image", "photo")

        // Only phones with at least 8 digits are indexed, so short or empty numbers never match.
        // When keys repeat, toMap and associateBy keep the last provider.
        val existingByPhone = existingProviders
            .mapNotNull { p ->
                normalizePhoneDigits(p.phone).takeIf { it.length >= 8 }?.let { it to p }
            }
            .toMap()
        val existingByName = existingProviders.associateBy { normalizeName(it.name) }
        val importedByName = mutableMapOf<String, ProviderEntity>()
        val importedByPhone = mutableMapOf<String, ProviderEntity>()
        val providers = mutableListOf<ProviderEntity>()
        val duplicates = mutableListOf<DuplicateCandidate>()
        var missing = 0
        var rejected = 0

        dataRows.forEach { row ->
            if (row.all { it.isBlank() }) { rejected++; return@forEach }
            // The name falls back to column 0 even when a header was found that has no name-like
            // column.
            val name = cell(row, nameIdx, 0)
            if (name.isNullOrBlank()) { rejected++; return@forEach }

            val sectionCode = cell(row, sectionIdx, -1)
            // Positional fallbacks apply only without a header. With a header, an unmatched field
            // passes -1 and reads as null.
            val specialty = cell(row, specIdx, if (h.isEmpty()) 1 else -1)
            val address = cell(row, addrIdx, if (h.isEmpty()) 2 else -1).orEmpty()
            var phone = cell(row, phoneIdx, if (h.isEmpty()) 3 else -1)
            // Placeholder phone values become null, so the row is flagged as missing data.
            if (phone == "غير متاح" || phone == "-" || phone.equals("N/A", true)) phone = null
            val hours = cell(row, hoursIdx, if (h.isEmpty()) 4 else -1)
            // With no village column, the village is taken from address keywords; unmatched or
            // empty addresses get the default village.
            val village = cell(row, villageIdx, -1) ?: inferVillageFromAddress(address)
            val manager = cell(row, managerIdx, -1)
            val notes = cell(row, notesIdx, -1)
            val imageUrl = cell(row, imageIdx, -1)
            // Tries the section cell, then the name, then the specialty, and uses DOCTORS when all
            // of them yield null.
            val section = MedicalSection.fromArabicOrCode(sectionCode)
                ?: MedicalSection.fromArabicOrCode(name)
                ?: MedicalSection.fromArabicOrCode(specialty)
                ?: MedicalSection.DOCTORS
            // This when has no else, so it must cover every MedicalSection constant; a new
            // constant needs a default specialty here.
            val mainSpecialty = specialty ?: when (section) {
                MedicalSection.PHARMACIES -> "صيدلية"
                MedicalSection.SPEECH -> "التخاطب وتنمية المهارات"
                MedicalSection.PHYSIOTHERAPY -> "العلاج الطبيعي والتأهيل"
                MedicalSection.DOCTORS -> "عام"
            }

            val hasPhone = !phone.isNullOrBlank()
            val hasAddress = address.isNotBlank()
            // A row missing a phone or an address is still imported, but it is flagged and counted
            // once.
            val missingData = !hasPhone || !hasAddress
            if (missingData) missing++

            val nKey = normalizeName(name)
            val pDigits = normalizePhoneDigits(phone)
            // Checks existing providers by name, then by phone, then earlier rows of this file by
            // name, then by phone; the first hit wins. reason compares the normalized names
            // again, so a phone hit that also shares the name is reported as a name match.
            val matchProvider = existingByName[nKey]
                ?: existingByPhone[pDigits]
                ?: importedByName[nKey]
                ?: importedByPhone[pDigits]
            // Duplicates are not skipped, so importedSuccess also includes every duplicate row.
            if (matchProvider != null) {
                duplicates.add(
                    DuplicateCandidate(
                        importedName = name,
                        importedPhone = phone,
                        existingName = matchProvider.name,
                        existingId = matchProvider.id,
                        reason = if (normalizeName(matchProvider.name) == nKey) "تطابق في الاسم" else "تطابق في رقم الهاتف"
                    )
                )
            }

            // The id is imp_ followed by the first 12 hex characters of a random UUID with its
            // dashes removed. Entities are created unpublished. deliveryAvailable is set when the
            // delivery keyword appears in the notes, name or address. updatedByUid falls back to a
            // fixed marker when actorUid is blank.
            val entity = ProviderEntity(
                id = "imp_${UUID.randomUUID().toString().replace("-", "").take(12)}",
                sectionCode = section.code,
                specialty = mainSpecialty,
                name = name,
                village = village,
                address = address,
                phone = phone,
                workingHours = hours,
                managerOrSpecialist = manager,
                serviceNotes = notes,
                imageUrl = imageUrl,
                latitude = null,
                longitude = null,
                published = false,
                deliveryAvailable = (notes?.contains("دليفري") == true ||
                    name.contains("دليفري") || address.contains("دليفري")),
                incomplete = missingData,
                updatedAtMillis = System.currentTimeMillis(),
                updatedByUid = actorUid.ifBlank { "admin_import" }
            )
            providers += entity
            // A later row with the same normalized name replaces the earlier one, so later matches
            // point to the most recent row.
            importedByName[nKey] = entity
            // The same 8-digit minimum as the existing-phone index keeps short numbers from
            // matching.
            if (pDigits.length >= 8) importedByPhone[pDigits] = entity
        }

        return ParsedImportResult(
            newOrUpdatedEntities = providers,
            summary = ImportSummary(
                fileName = fileName,
                totalRows = dataRows.size,
                importedSuccess = providers.size,
                duplicateCount = duplicates.size,
                incompleteCount = missing,
                skippedEmptyCount = rejected,
                duplicates = duplicates,
                queuedForReviewIds = providers.map { it.id }
            )
        )
    }

    /**
     * Matches on substrings of the trimmed, lowercased header cell. An empty header returns -1 at
     * once, which sends cell() to its positional fallback.
     */
    private fun findColumn(header: List<String>, vararg keys: String): Int {
        if (header.isEmpty()) return -1
        header.forEachIndexed { idx, cell ->
            val t = cell.trim().lowercase()
            if (keys.any { key -> t.contains(key) }) return idx
        }
        return -1
    }

    /**
     * A non-negative idx wins over the fallback. A fallback of -1 yields null, and a cell that is
     * blank after trimming also yields null.
     */
    private fun cell(row: List<String>, idx: Int, fallback: Int): String? {
        val i = if (idx >= 0) idx else fallback
        return row.getOrNull(i)?.trim()?.ifEmpty { null }
    }

    /**
     * Branches are checked in order and the first keyword hit wins. One branch excludes addresses
     * containing a longer phrase that includes its keyword. Anything else, including an empty
     * address, gets the default.
     */
    private fun inferVillageFromAddress(address: String): String = when {
        address.contains("غرق قبلي") || address.contains("الغرق قبلي") -> "الغرق قبلي"
        address.contains("الصينية") -> "ميدان الصينية"
        address.contains("أبو النور") || address.contains("ابو النور") -> "ميدان أبو النور"
        address.contains("الحجر") && !address.contains("موقف الحجر") -> "الحجر"
        address.contains("إطسا") || address.contains("اطسا") -> "مركز إطسا"
        else -> "الغرق بحري"
    }

    /**
     * Folds alef variants to bare alef, taa marbuta to haa and alef maqsura to yaa. It also
     * collapses whitespace and lowercases, so spelling variants of one name compare equal.
     */
    private fun normalizeName(raw: String): String = raw
        .trim()
        .replace("أ", "ا")
        .replace("إ", "ا")
        .replace("آ", "ا")
        .replace("ة", "ه")
        .replace("ى", "ي")
        .replace("\\s+".toRegex(), " ")
        .lowercase()

    /**
     * Keeps only ASCII digits and Arabic-Indic digits U+0660 to U+0669, converting the latter to
     * ASCII. Example: +20 ١٢٣ becomes 20123. A null or blank input returns an empty string.
     */
    private fun normalizePhoneDigits(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        return buildString {
            raw.forEach { ch ->
                when (ch) {
                    in '0'..'9' -> append(ch)
                    // Arabic-Indic digits map to their ASCII equivalents
                    in '\u0660'..'\u0669' -> append('0' + (ch - '\u0660'))
                }
            }
        }
    }
}
