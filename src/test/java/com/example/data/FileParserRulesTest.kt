/*
 * Checks DirectoryFileParser's rules on small files read from file:// Uris: CSV quoting, separators
 * and encodings; XLSX cells; header keywords or fixed columns; placeholder and Arabic-Indic phones;
 * section and village inference.
 */
package com.example.data

import android.net.Uri
import com.example.data.importer.DirectoryFileParser
import com.example.data.importer.ParsedImportResult
import com.example.data.local.InitialMedicalSeedData
import java.nio.charset.Charset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test parses files in place without a database, checking only what DirectoryFileParser
 * returns.
 */
@RunWith(RobolectricTestRunner::class)
class FileParserRulesTest : AdminTestSupport() {

    /**
     * The seed providers serve as the existing rows that imported rows are matched against for
     * duplicates.
     */
    private fun parse(uri: Uri): ParsedImportResult =
        DirectoryFileParser.parseUri(context, uri, InitialMedicalSeedData.providers, "admin_local")

    /**
     * Lines are joined with "\n" and written as UTF-8, each time over the same rules.csv.
     */
    private fun csv(vararg lines: String) = fileUri("rules.csv", lines.joinToString("\n").toByteArray())

    @Test
    fun csvQuotesSeparatorsAndEncodingsReadAlike() {
        // The first row is the header; the quoted cell uses doubled quotes for a literal quote and
        // holds a comma, so it only reads as one cell if quoting is honoured; every line, the last
        // one included, ends with the line break.
        fun text(sep: String, eol: String) = listOf(
            listOf("الاسم", "العنوان", "الهاتف"),
            listOf("\"عيادة \"\"الشفاء\"\", فرع 2\"", "الحجر", "01234567890"),
            listOf("صيدلية النور", "الغرق قبلي", "01098765432")
        ).joinToString(eol) { it.joinToString(sep) } + eol
        val bom = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
        // The same table in three forms: commas with CRLF in UTF-8, a UTF-8 byte-order mark with
        // semicolons and LF, and semicolons with CRLF in the windows-1256 codepage; all three must
        // give the same two rows.
        val files = listOf(
            text(",", "\r\n").toByteArray(),
            bom + text(";", "\n").toByteArray(),
            text(";", "\r\n").toByteArray(Charset.forName("windows-1256"))
        )
        files.forEachIndexed { i, bytes ->
            val rows = parse(fileUri("enc$i.csv", bytes)).newOrUpdatedEntities.map { Triple(it.name, it.address, it.phone) }
            assertEquals(
                "file $i",
                listOf(Triple("عيادة \"الشفاء\", فرع 2", "الحجر", "01234567890"), Triple("صيدلية النور", "الغرق قبلي", "01098765432")),
                rows
            )
        }
    }

    @Test
    fun xlsxHeaderKeywordsPlaceColumnsElseFixedPositions() {
        // Shared-string cells refer to these by index: 0 is the phone header, 1 the name header, 2
        // a village name.
        val shared = listOf("الهاتف", "الاسم", "الغرق قبلي")
        // s writes a cell of type s whose value is an index into the shared strings; inline writes
        // a cell that holds its text directly.
        fun s(ref: String, i: Int) = "<c r=\"$ref\" t=\"s\"><v>$i</v></c>"
        fun inline(ref: String, text: String) = "<c r=\"$ref\" t=\"inlineStr\"><is><t>$text</t></is></c>"
        // The header row has phone in A, address in B and name in D, with C left out, so the data
        // row's cells are placed by these keywords and not by position.
        val withHeader = xlsxUri(
            "header.xlsx", shared,
            s("A1", 0) + inline("B1", "العنوان") + s("D1", 1),
            "<c r=\"A2\"><v>01234567890</v></c>" + s("B2", 2) + inline("D2", "د. هالة")
        )
        // A single row with no header keyword is read by fixed positions; the expected result
        // shows A as name, C as address, D as phone and E as working hours.
        val noHeader = xlsxUri(
            "plain.xlsx", shared,
            inline("A1", "د. كريم") + s("C1", 2) + "<c r=\"D1\"><v>01098765432</v></c>" + inline("E1", "9 - 5")
        )

        val headed = parse(withHeader)
        // The header row is not counted, so one row is read.
        assertEquals(1, headed.summary.totalRows)
        // With no specialty column the specialty falls back to "عام", and with no hours column the
        // hours are null.
        assertEquals(
            listOf("د. هالة", "عام", "الغرق قبلي", "01234567890", null),
            headed.newOrUpdatedEntities.single().run { listOf(name, specialty, address, phone, workingHours) }
        )
        assertEquals(
            listOf("د. كريم", "عام", "الغرق قبلي", "01098765432", "9 - 5"),
            parse(noHeader).newOrUpdatedEntities.single().run { listOf(name, specialty, address, phone, workingHours) }
        )
    }

    @Test
    fun placeholderPhonesAreMissingAndArabicIndicDigitsMatchExistingPhones() {
        // The three placeholder phones become null; the Arabic-Indic phone is stored as written
        // but still matches seed provider pharm_01 by phone.
        val result = parse(csv("الاسم,العنوان,الهاتف", "د. أ,الحجر,غير متاح", "د. ب,الحجر,-", "د. ج,الحجر,n/a", "د. د,الحجر,٠١٠٠٠٠٠٠٠٥٤"))

        assertEquals(listOf(null, null, null, "٠١٠٠٠٠٠٠٠٥٤"), result.newOrUpdatedEntities.map { it.phone })
        // The three rows whose phone became null are the ones counted as incomplete.
        assertEquals(3, result.summary.incompleteCount)
        assertEquals(
            listOf(Triple("د. د", "pharm_01", "تطابق في رقم الهاتف")),
            result.summary.duplicates.map { Triple(it.importedName, it.existingId, it.reason) }
        )
    }

    @Test
    fun sectionsAndVillagesAreInferred() {
        // A blank section is taken from the name or defaults to DOCTORS, a code such as SPEECH is
        // used as given, and Arabic section titles are mapped to codes; the village comes from the
        // address, as the expected triples show.
        val result = parse(
            csv(
                "الاسم,القسم,العنوان",
                "صيدلية الأمل,,غرق قبلي شارع 1",
                "مركز النجوم,SPEECH,ميدان الصينية",
                "مركز الحركة,مركز تأهيل,ابو النور",
                "مركز الشفاء,العلاج الطبيعي,الحجر",
                "د. سامي,,موقف الحجر",
                "د. رامي,,الحجر",
                "د. هاني,,اطسا"
            )
        )

        // One address can map to a village whose name it does not contain: "موقف الحجر" gives
        // الغرق بحري, and "ابو النور" gives ميدان أبو النور.
        assertEquals(
            listOf(
                Triple("صيدلية الأمل", "PHARMACIES", "الغرق قبلي"),
                Triple("مركز النجوم", "SPEECH", "ميدان الصينية"),
                Triple("مركز الحركة", "PHYSIOTHERAPY", "ميدان أبو النور"),
                Triple("مركز الشفاء", "PHYSIOTHERAPY", "الحجر"),
                Triple("د. سامي", "DOCTORS", "الغرق بحري"),
                Triple("د. رامي", "DOCTORS", "الحجر"),
                Triple("د. هاني", "DOCTORS", "مركز إطسا")
            ),
            result.newOrUpdatedEntities.map { Triple(it.name, it.sectionCode, it.village) }
        )
    }
}
