/*
 * Holds the fixed records used to fill a fresh local database: medical categories, villages,
 * provider listings and one log entry that describes the load. Everything lives in a single Kotlin
 * object, so each list is built once, on first access, in the order the properties are declared.
 * Every record starts from the same base time in SEED_TIMESTAMP; categories, villages and the log
 * use it unchanged, while providers add a per-row offset. Doctor rows go through the private doc
 * builder, which fills the section, the empty optional fields, the update flag and a descending
 * creation time. Pharmacy, physiotherapy and speech rows call ProviderEntity directly with all
 * eighteen positional arguments and set those values by hand. The log entry reads providers.size,
 * so it relies on providers already being built.
 */
package com.example.data.local

import com.example.model.MedicalSection

/**
 * Every member here is a val or a const, built once when the object is first touched and never
 * reassigned afterwards. Callers that read categories, villages, providers or initialLogs several
 * times get the same list instances each time, and the order of rows inside each list is the order
 * written in the source. Any change to the seed content therefore means editing these literals
 * directly. CURRENT_SEED_VERSION and SEED_VERSION_MILLIS are the only values outside the lists,
 * and nothing else in this object reads them.
 */
object InitialMedicalSeedData {
    // Version of the bundled seed data
    const val CURRENT_SEED_VERSION = 2
    /**
     * Base time in epoch milliseconds shared by every seed record. Categories, villages and the
     * log entry store it exactly. Providers store it plus an offset of 36000 to 99000 ms, so every
     * provider time is later than the base and all of them fall within about a minute and a half
     * of it. Changing this single value shifts every seed time by the same amount, and the
     * relative order between rows stays the same.
     */
    private const val SEED_TIMESTAMP = 1765700000000L
    /**
     * Public name for the private base time. Because both are const, this one can appear in
     * annotations and other compile-time constant expressions, which a plain val could not. It
     * always equals SEED_TIMESTAMP, so a change to the base time changes this value as well, and
     * it cannot differ from the updatedAtMillis stored in the seed categories and villages.
     */
    const val SEED_VERSION_MILLIS = SEED_TIMESTAMP

    /**
     * Twelve doctor specialties share the DOCTORS section code and take display orders 1 to 12.
     * Pharmacies, speech therapy and physiotherapy each have a single category of their own, with
     * orders 13, 15 and 16. Each row has a fixed cat_ id, is published and is stamped with the
     * base time. The provider rows below store their category as display text, such as the name
     * given to cat_ped, rather than as these ids. Renaming a category here therefore leaves
     * existing provider rows holding the old text, and no id connects the two lists.
     */
    val categories: List<CategoryEntity> = listOf(
        // DOCTORS SECTION
        CategoryEntity("cat_ped", MedicalSection.DOCTORS.code, "الأطفال", published = true, displayOrder = 1, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_obgyn", MedicalSection.DOCTORS.code, "النساء والتوليد", published = true, displayOrder = 2, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_surg", MedicalSection.DOCTORS.code, "الجراحة", published = true, displayOrder = 3, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_int", MedicalSection.DOCTORS.code, "الباطنة", published = true, displayOrder = 4, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_dent", MedicalSection.DOCTORS.code, "الأسنان", published = true, displayOrder = 5, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_ortho", MedicalSection.DOCTORS.code, "العظام", published = true, displayOrder = 6, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_oph", MedicalSection.DOCTORS.code, "الرمد", published = true, displayOrder = 7, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_derm", MedicalSection.DOCTORS.code, "الجلدية", published = true, displayOrder = 8, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_ent", MedicalSection.DOCTORS.code, "أنف وأذن", published = true, displayOrder = 9, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_cardio", MedicalSection.DOCTORS.code, "القلب", published = true, displayOrder = 10, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_uro", MedicalSection.DOCTORS.code, "المسالك", published = true, displayOrder = 11, updatedAtMillis = SEED_TIMESTAMP),
        CategoryEntity("cat_neuro", MedicalSection.DOCTORS.code, "المخ والأعصاب", published = true, displayOrder = 12, updatedAtMillis = SEED_TIMESTAMP),

        // PHARMACIES SECTION
        CategoryEntity("cat_pharm", MedicalSection.PHARMACIES.code, "صيدلية", published = true, displayOrder = 13, updatedAtMillis = SEED_TIMESTAMP),

        // SPEECH THERAPY SECTION
        CategoryEntity("cat_speech", MedicalSection.SPEECH.code, "التخاطب وتنمية المهارات", published = true, displayOrder = 15, updatedAtMillis = SEED_TIMESTAMP),

        // PHYSIOTHERAPY SECTION
        CategoryEntity("cat_physio", MedicalSection.PHYSIOTHERAPY.code, "العلاج الطبيعي والتأهيل", published = true, displayOrder = 16, updatedAtMillis = SEED_TIMESTAMP)
    )

    /**
     * Six places with fixed vil_ ids, display orders 1 to 6 and the base creation time. Provider
     * rows store their village as one of these display names, not as the id, and nothing connects
     * the two lists except identical spelling. A new village has to be added here with the next
     * display order, and provider rows that use it have to spell its name exactly the same way, or
     * the two will not match as text.
     */
    val villages: List<VillageEntity> = listOf(
        VillageEntity("vil_gharq_bahri", "الغرق بحري", published = true, displayOrder = 1, updatedAtMillis = SEED_TIMESTAMP),
        VillageEntity("vil_gharq_qebli", "الغرق قبلي", published = true, displayOrder = 2, updatedAtMillis = SEED_TIMESTAMP),
        VillageEntity("vil_hajar", "الحجر", published = true, displayOrder = 3, updatedAtMillis = SEED_TIMESTAMP),
        VillageEntity("vil_seneya", "ميدان الصينية", published = true, displayOrder = 4, updatedAtMillis = SEED_TIMESTAMP),
        VillageEntity("vil_abuelnour", "ميدان أبو النور", published = true, displayOrder = 5, updatedAtMillis = SEED_TIMESTAMP),
        VillageEntity("vil_itsa", "مركز إطسا", published = true, displayOrder = 6, updatedAtMillis = SEED_TIMESTAMP)
    )

    /**
     * Builds one doctor row with the section fixed to DOCTORS and the five optional text fields
     * left null. The number may be null, and a null or blank number, like a blank address, feeds
     * the update flag. orderOffset turns list position into a creation time. Offset 1 gives the
     * base plus 1000 × 99 = 99000 ms, and offset 53 gives the base plus 47000 ms, so rows further
     * down the list get earlier times. Offsets must stay below 100 to keep every doctor time after
     * the base, because offset 100 gives exactly the base time.
     */
    private fun doc(
        id: String,
        categoryId: String,
        name: String,
        village: String,
        address: String,
        number: String?,
        workingHours: String,
        orderOffset: Int
    ): ProviderEntity {
        // Every argument is positional, so the order must match ProviderEntity's constructor
        // exactly. Swapping two Strings, or two of the three Booleans, would still compile and
        // would quietly store wrong data. The two Booleans before the flag are always true then
        // false for doctors. The flag is recomputed on every call, so a doctor row can only be
        // marked for update by giving it a blank address or a null or blank number. The last
        // argument names the source as "seed" for every row.
        return ProviderEntity(
            id,
            MedicalSection.DOCTORS.code,
            categoryId,
            name,
            village,
            address,
            number,
            workingHours,
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            // Entries without a usable phone number or address are flagged for an update
            address.isBlank() || number.isNullOrBlank(),
            SEED_TIMESTAMP + (1000L * (100 - orderOffset)),
            "seed"
        )
    }

    /**
     * Fifty-three doctor rows built through doc, then four pharmacies, five physiotherapy centres
     * and three speech centres built directly, 65 rows in all. Doctor offsets run from 1 to 53 in
     * list order, giving times from the base plus 99000 down to the base plus 47000 ms. The direct
     * rows continue in 1000 ms steps by hand, from the base plus 47000 for the first pharmacy to
     * the base plus 36000 for the last speech centre. Direct rows set the update flag themselves,
     * and among them physio_01 and speech_03, which have no number, set it true. Among doctors,
     * doc_surg_03 passes a null number, so doc flags it.
     */
    val providers = listOf(
        // ==========================================
        // 1. ====== أطفال ======
        // ==========================================
        doc("doc_ped_01", "الأطفال", "دكتور كريم عادل زيدان", "الغرق بحري", "عيادة الغرق : الغرق بحري – اخر شارع الصاغه", "01000000001", "من الساعه 8 مساءً : 12 مساءً جميع أيام الاسبوع ما عدا الجمعه", 1),
        doc("doc_ped_02", "الأطفال", "دكتور فادي رمزي", "الغرق بحري", "الغرق بحري – الشارع امام مسجد سعداوي", "01000000002", "من الساعه 4 مساءً : 8 مساءً  جميع أيام الاسبوع ما عدا الجمعه", 2),
        doc("doc_ped_03", "الأطفال", "دكتور هاني سمير فرحات", "الغرق بحري", "الغرق بحري – مول الجندي", "01000000003", "من الساعه 6 مساءً : 11 مساءً  جميع أيام الاسبوع ما عدا الجمعه", 3),
        doc("doc_ped_04", "الأطفال", "دكتور ماجد عبدالسلام يونس", "الغرق بحري", "الغرق بحري – مول أبوزايد", "01000000004", "جميع أيام الاسبوع", 4),
        doc("doc_ped_05", "الأطفال", "دكتور رامي نبيل", "الغرق بحري", "الغرق بحري – أمام المدرسة المشتركة", "01000000005", "من الساعه 12 ظهراً : 6 مساءً جميع أيام الاسبوع ما عدا الجمعه", 5),
        doc("doc_ped_06", "الأطفال", "دكتورة رانيا فتحي شلبي", "الغرق قبلي", "طريق غرق قبلي اعلي كافتيريا الأصيل", "01000000006", "جميع أيام الاسبوع ما عدا الجمعه", 6),
        doc("doc_ped_07", "الأطفال", "دكتورة هشام رشوان", "ميدان الصينية", "ميدان الصينية بجوار البنزينه", "01000000007", "يوميا من 4 عصرا ل 11 مساء", 7),

        // ==========================================
        // 2. ====== نساء وتوليد ======
        // ==========================================
        doc("doc_obgyn_01", "النساء والتوليد", "دكتور طارق البنهاوي & د. نهى الصاوي", "الغرق بحري", "الغرق بحري – خلف مسجد السويقة", "01000000008", "جميع أيام الاسبوع ما عدا الجمعه", 8),
        doc("doc_obgyn_02", "النساء والتوليد", "دكتورة منال فاروق عبدالباسط", "الغرق بحري", "الغرق بحري – بجوار موقف الحجر والبرنس", "01000000009", "السبت – الاثنين - الخميس", 9),
        doc("doc_obgyn_03", "النساء والتوليد", "دكتور وائل القاضي", "الغرق بحري", "الغرق بحري – امام المدرسة المشتركة", "01000000010", "جميع أيام الاسبوع ما عدا الجمعه", 10),
        doc("doc_obgyn_04", "النساء والتوليد", "دكتورة داليا الدسوقي", "الغرق بحري", "الغرق بحري – أعلي صيدلية دكتور انور سالم", "01000000011", "السبت – الاثنين – الاربعاء", 11),
        doc("doc_obgyn_05", "النساء والتوليد", "دكتورة سحر منصور", "الغرق بحري", "الغرق بحري – بجوار المؤسسة", "01000000012", "السبت والاثنين :10 صباحاً حتى 2 ظهراً الخميس والجمعة : 12 ظهراً حتى 10 مساءً.", 12),
        doc("doc_obgyn_06", "النساء والتوليد", "دكتور عبير رأفت زكي", "الغرق بحري", "الغرق بحري – المؤسسة", "01000000013", "جميع أيام الاسبوع ما عدا الجمعه", 13),
        doc("doc_obgyn_07", "النساء والتوليد", "دكتورة ريم حسني بدوي", "الغرق بحري", "الغرق بحري – سويقة الحشيش", "01000000014", "جميع أيام الاسبوع ما عدا الجمعه", 14),
        doc("doc_obgyn_08", "النساء والتوليد", "دكتور حازم رشاد عثمان", "الغرق بحري", "الغرق بحري – مول ابوزايد", "01000000015", "جميع أيام الاسبوع ما عدا الجمعه", 15),
        doc("doc_obgyn_09", "النساء والتوليد", "دكتور غادة", "الحجر", "الحجر", "01000000016", "جميع أيام الاسبوع ما عدا الجمعه", 16),
        doc("doc_obgyn_10", "النساء والتوليد", "دكتور شيماء سليمان عبدالغني", "ميدان الصينية", "ميدان الصينية – بجوار البنزينه", "01000000017", "جميع أيام الاسبوع ما عدا الجمعه", 17),
        doc("doc_obgyn_11", "النساء والتوليد", "دكتور عمرو السعدني", "الغرق قبلي", "موقف الغرق – اول طريق الغرق قبلي", "01000000018", "جميع أيام الاسبوع ما عدا الجمعه", 18),

        // ==========================================
        // 3. ====== جراحة ======
        // ==========================================
        doc("doc_surg_01", "الجراحة", "دكتور باسم فوزي الحسيني", "الغرق بحري", "الغرق بحري – أعلي صيدلية دكتور انور سالم", "01000000019", "جميع أيام الاسبوع ما عدا الجمعه", 19),
        doc("doc_surg_02", "الجراحة", "دكتور عبدالمنعم شاهين", "الغرق بحري", "الغرق بحري – مول ابوزايد", "01000000020", "جميع أيام الاسبوع ما عدا الجمعه", 20),
        doc("doc_surg_03", "الجراحة", "دكتور سامر الجمال", "الغرق قبلي", "الغرق قبلي – أمام قاعه الاندلس", null, "جميع أيام الاسبوع ما عدا الجمعه", 21),
        doc("doc_surg_04", "الجراحة", "دكتور نادر عزام", "الغرق بحري", "الغرق بحري – المؤسسه", "01000000022", "جميع أيام الاسبوع ما عدا الجمعه", 22),
        doc("doc_surg_05", "الجراحة", "دكتور مدحت الشريف", "ميدان الصينية", "ميددان الصينية – بجوار صيدلية د.هبة ناصر", "01000000023", "جميع أيام الاسبوع ما عدا الجمعه", 23),

        // ==========================================
        // 4. ====== باطنة ======
        // ==========================================
        doc("doc_int_01", "الباطنة", "دكتور رؤوف هلال", "الغرق بحري", "الغرق بحري – الكوبري", "01000000024", "السبت – الاثنين – الاربعاء", 24),
        doc("doc_int_02", "الباطنة", "دكتور تامر الفقي", "الغرق بحري", "الغرق بحري – المؤسسة", "01000000025", "جميع أيام الاسبوع", 25),
        doc("doc_int_03", "الباطنة", "دكتور عاطف درويش", "الغرق بحري", "الغرق بحري – مول ابوفاخرة", "01000000026", "جميع أيام الاسبوع", 26),
        doc("doc_int_04", "الباطنة", "دكتور عبدالعليم قنديل", "الغرق بحري", "الغرق بحري – أمام مطعم الاوائل", "01000000027", "جميع أيام الاسبوع ما عدا الجمعه", 27),

        // ==========================================
        // 5. ====== أسنان ======
        // ==========================================
        doc("doc_dent_01", "الأسنان", "دكتور مراد عبدالقوي", "الغرق بحري", "الغرق بحري – أعلي صيدلية دكتور أنور سالم", "01000000028", "جميع أيام الاسبوع ما عدا الجمعه", 28),
        doc("doc_dent_02", "الأسنان", "دكتور جلال الطوخي", "الغرق بحري", "الغرق بحري – مول الجندي", "01000000029", "جميع أيام الاسبوع ما عدا الجمعه", 29),
        doc("doc_dent_03", "الأسنان", "دكتور أنس بركات", "الغرق بحري", "الغرق بحري – بجوار موقف الحجر والبرنس", "01000000030", "جميع أيام الاسبوع ما عدا الجمعه", 30),
        doc("doc_dent_04", "الأسنان", "دكتور يحيى سرور", "الغرق بحري", "الغرق بحري – مول أبو زايد", "01000000031", "جميع أيام الاسبوع ما عدا الجمعه", 31),
        doc("doc_dent_05", "الأسنان", "دكتور إيهاب رفعت غنام", "الغرق بحري", "الغرق بحري – امام هندسة الري", "01000000032", "جميع أيام الاسبوع ما عدا الجمعه", 32),
        doc("doc_dent_06", "الأسنان", "دكتور هيثم صبري النمر", "الغرق بحري", "الغرق بحري – امام مسجد سعداوي", "01000000033", "جميع أيام الاسبوع ما عدا الجمعه", 33),
        doc("doc_dent_07", "الأسنان", "دكتور بيشوي لطفي", "الغرق بحري", "الغرق بحري – الشارع امام مسجد سعداوي", "01000000034", "جميع أيام الاسبوع ما عدا الجمعه", 34),
        doc("doc_dent_08", "الأسنان", "دكتورة نرمين الشافعي", "الغرق بحري", "الغرق بحري – بجوار مسجد سعداوي", "01000000035", "جميع أيام الاسبوع ما عدا الاربعاء و الجمعه", 35),
        doc("doc_dent_09", "الأسنان", "دكتور أسامة توفيق البحيري", "الغرق بحري", "الغرق بحري – بجوار مقلة نوح بالسويقة", "01000000036", "جميع أيام الاسبوع ما عدا الجمعه", 36),
        doc("doc_dent_10", "الأسنان", "دكتور ممدوح الزيات", "الغرق بحري", "الغرق بحري بجوار معمل الرعاية", "01000000037", "جميع أيام الاسبوع ما عدا الجمعه", 37),
        doc("doc_dent_11", "الأسنان", "دكتور عصام شوقي البربري & د. عماد زهران", "الغرق بحري", "الغرق بحري - المؤسسة", "01000000038", "جميع أيام الاسبوع ما عدا الجمعه", 38),

        // ==========================================
        // 6. ====== عظام ======
        // ==========================================
        doc("doc_ortho_01", "العظام", "دكتور فكري عبده حجازي", "الغرق بحري", "الغرق بحري – المؤسسة القديمة", "01000000039", "جميع أيام الاسبوع ما عدا الجمعه", 39),
        doc("doc_ortho_02", "العظام", "دكتور نشأت رياض عمر", "الغرق بحري", "الغرق بحري – الكوبري – امام محلات الحصري", "01000000040", "الساعه 6 جميع أيام الاسبوع ما عدا الجمعه", 40),
        doc("doc_ortho_03", "العظام", "دكتور عبدالواحد مرسي", "الغرق بحري", "الغرق بحري – مول أبو زايد", "01000000041", "جميع أيام الاسبوع ما عدا الجمعه", 41),
        doc("doc_ortho_04", "العظام", "دكتور حاتم الصعيدي", "الغرق بحري", "الغرق بحري – بجوار السنترال القديم", "01000000042", "جميع أيام الاسبوع", 42),

        // ==========================================
        // 7. ====== رمد ======
        // ==========================================
        doc("doc_oph_01", "الرمد", "دكتور منير لبيب قاسم", "الغرق بحري", "الغرق بحري – مول أبو فاخرة", "01000000043", "جميع أيام الاسبوع ما عدا الجمعه", 43),
        doc("doc_oph_02", "الرمد", "دكتور وجدي الشامي", "الغرق بحري", "الغرق بحري – المؤسسة", "01000000044", "جميع أيام الاسبوع ما عدا الجمعه", 44),

        // ==========================================
        // 8. ====== جلدية ======
        // ==========================================
        doc("doc_derm_01", "الجلدية", "دكتور ثروت عياد", "الغرق بحري", "الغرق بحري – خلف مسجد السويقة", "01000000045", "الاحد – الخميس", 45),
        doc("doc_derm_02", "الجلدية", "دكتورة سلمى فهمي نصار", "الغرق بحري", "الغرق بحري – مول أبو فاخرة", "01000000046", "الساعه 8 ص : 11 ص يوم السبت والاتنين والاربعاء", 46),

        // ==========================================
        // 9. ====== أنف وأذن ======
        // ==========================================
        doc("doc_ent_01", "أنف وأذن", "دكتور زكريا المنياوي", "ميدان أبو النور", "ميدان أبو النور", "01000000047", "جميع أيام الاسبوع ما عدا الجمعه", 47),
        doc("doc_ent_02", "أنف وأذن", "دكتور مختار ربيع الجوهري", "الغرق بحري", "الغرق بحري – امام المدرسة المشتركه", "01000000048", "جميع أيام الاسبوع ما عدا الجمعه", 48),

        // ==========================================
        // 10. ====== قلب ======
        // ==========================================
        doc("doc_cardio_01", "القلب", "دكتور صفوت حمدان", "الغرق بحري", "الغرق بحري – عمارة الحاج مسعد شعبان", "01000000049", "جميع أيام الاسبوع ما عدا الجمعه", 49),
        doc("doc_cardio_02", "القلب", "دكتور رضا عزت الألفي", "الغرق بحري", "الغرق بحري – مول أبو زايد", "01000000050", "جميع أيام الاسبوع ما عدا الجمعه", 50),

        // ==========================================
        // 11. ====== مسالك ======
        // ==========================================
        doc("doc_uro_01", "المسالك", "دكتور حلمي زهدي", "الغرق بحري", "الغرق بحري – امام مول ابوزايد بجوار عصارة القصب", "01000000051", "السبت – الاثنين – الثلاثاء – الخميس", 51),
        doc("doc_uro_02", "المسالك", "دكتور ماهر جابر عبدالستار", "الغرق بحري", "الغرق بحري – المؤسسة", "01000000052", "جميع أيام الاسبوع ما عدا الجمعه", 52),

        // ==========================================
        // 12. ====== مخ وأعصاب ======
        // ==========================================
        doc("doc_neuro_01", "المخ والأعصاب", "دكتور مؤمن طلعت", "الغرق بحري", "الغرق بحري – امام مدرسة الغرق المشتركة", "01000000053", "السبت – الاربعاء", 53),

        // ==========================================
        // 13. ====== صيدلية ======
        // ==========================================
        ProviderEntity("pharm_01", MedicalSection.PHARMACIES.code, "صيدلية", "صيدلية دكتور انور سالم", "الغرق بحري", "الغرق بحري – اخر شارع الصاغة", "01000000054", "جميع أيام الأسبوع", "إدارة دكتور / انور سالم", "متاح دليفري بالصيدلية", null, null, null, true, true, false, SEED_TIMESTAMP + 47000L, "seed"),
        ProviderEntity("pharm_02", MedicalSection.PHARMACIES.code, "صيدلية", "صيدلية البنداري", "الغرق بحري", "الغرق بحري – بجوار مسجد العمدة", "01000000055", "جميع أيام الأسبوع", "إدارة دكتور/ عبدالحميد البنداري", null, null, null, null, true, false, false, SEED_TIMESTAMP + 46000L, "seed"),
        ProviderEntity("pharm_03", MedicalSection.PHARMACIES.code, "صيدلية", "صيدلية دكتور شادي المليجي", "الغرق بحري", "الغرق بحري – بجوار الصهريج", "01000000056", "جميع أيام الأسبوع", "إدارة دكتورة/ نجلاء عرفة", null, null, null, null, true, false, false, SEED_TIMESTAMP + 45000L, "seed"),
        ProviderEntity("pharm_04", MedicalSection.PHARMACIES.code, "صيدلية", "صيدلية دكتورة هدى عبدالجواد", "الغرق بحري", "الغرق بحري – امام مدرسة الغرق المشتركة", "01000000057", "جميع أيام الأسبوع", "إدارة دكتورة/ نجلاء عرفة", null, null, null, null, true, false, false, SEED_TIMESTAMP + 44000L, "seed"),

        // ==========================================
        // 14. ====== علاج طبيعي وتأهيل ======
        // ==========================================
        ProviderEntity(
            "physio_01",
            MedicalSection.PHYSIOTHERAPY.code,
            "اخصائي العلاج الطبيعي والتخسيس",
            "مركز الدكتور عبدالرؤوف مكي",
            "الغرق بحري",
            "الغرق بحري – بجوار موقف الغرق",
            null,
            "جميع أيام الاسبوع ما عدا الجمعه",
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            true,
            SEED_TIMESTAMP + 43000L,
            "seed"
        ),
        ProviderEntity(
            "physio_02",
            MedicalSection.PHYSIOTHERAPY.code,
            "اخصائي العلاج الطبيعي والتأهيل",
            "مركز الدكتور إدريس الفيومي",
            "الغرق بحري",
            "الغرق بحري – عمارة الحاج مسعد شعبان",
            "01000000059",
            "الأحد – الثلاثاء - الخميس",
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            false,
            SEED_TIMESTAMP + 42000L,
            "seed"
        ),
        ProviderEntity(
            "physio_03",
            MedicalSection.PHYSIOTHERAPY.code,
            "اخصائي العلاج الطبيعي والتخسيس",
            "مركز الدكتور رفيق الفيومي",
            "الغرق بحري",
            "الغرق بحري – عمارة الحاج شعبان",
            "01000000060",
            "جميع أيام الاسبوع ما عدا الاحد والخميس",
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            false,
            SEED_TIMESTAMP + 41000L,
            "seed"
        ),
        ProviderEntity(
            "physio_04",
            MedicalSection.PHYSIOTHERAPY.code,
            "اخصائي العلاج الطبيعي",
            "مركز الدكتور معتز كامل الدمرداش",
            "الغرق بحري",
            "الغرق بحري – بجوار مول الجندي",
            "01000000061",
            "جميع أيام الاسبوع ما عدا الجمعه",
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            false,
            SEED_TIMESTAMP + 40000L,
            "seed"
        ),
        ProviderEntity(
            "physio_05",
            MedicalSection.PHYSIOTHERAPY.code,
            "اخصائي العلاج الطبيعي والتأهيل",
            "مركز الدكتورة ميرفت راضي",
            "الغرق قبلي",
            "اول طريق غرق قبلي  – اعلي كافتيريا الاصيل",
            "01000000062",
            "جميع أيام الاسبوع",
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            false,
            SEED_TIMESTAMP + 39000L,
            "seed"
        ),

        // ==========================================
        // 15. ====== التخاطب وتنمية المهارات ======
        // ==========================================
        ProviderEntity(
            "speech_01",
            MedicalSection.SPEECH.code,
            "التخاطب وتنمية المهارات",
            "مركز الجمعية الشرعية للتخاطب وتنمية المهارات",
            "الغرق بحري",
            "الغرق بحري – امام موقف الحجر  - منزل المرحوم الحاج شعبان",
            "01000000063",
            "الاحد – الثلاثاء – الخميس",
            "اخصائي التخاطب / وحيد عوض الحداد",
            null,
            null,
            null,
            null,
            true,
            false,
            false,
            SEED_TIMESTAMP + 38000L,
            "seed"
        ),
        ProviderEntity(
            "speech_02",
            MedicalSection.SPEECH.code,
            "التخاطب وتنمية المهارات",
            "مركز تخاطب أ / هالة الشناوي ( أم زياد )",
            "الغرق بحري",
            "الغرق بحري – بجوار مجلس الدقيق",
            "01000000064",
            "يوميا ما عدا الاربعاء والجمعة",
            "اخصائي التخاطب / أم زياد",
            null,
            null,
            null,
            null,
            true,
            false,
            false,
            SEED_TIMESTAMP + 37000L,
            "seed"
        ),
        ProviderEntity(
            "speech_03",
            MedicalSection.SPEECH.code,
            "التخاطب وتنمية المهارات",
            "مركز تخاطب أ / نجوى بهجت الرملي",
            "الغرق بحري",
            "عمارة الحاج شعبان – دور اول علوي",
            null,
            "السبت والاثنين والاربعاء",
            "اخصائي التخاطب / نجوى بهجت",
            null,
            null,
            null,
            null,
            true,
            false,
            true,
            SEED_TIMESTAMP + 36000L,
            "seed"
        )
    )

    /**
     * Holds a single log row recording the seed load, stamped with the base time like the
     * categories and villages. Its summary text embeds providers.size, which is 65 for the list
     * above, so adding or removing a provider changes the count automatically. Object properties
     * initialise from top to bottom, which means providers is already built when this line runs.
     * For that reason this declaration must stay below providers. The id and action are fixed
     * strings, so the object always produces exactly one log row with the same id.
     */
    val initialLogs = listOf(
        UpdateLogEntity(
            id = "log_initial_seed",
            action = "INITIAL_SEED",
            summary = "تهيئة الدليل بالبيانات الأساسية المعتمدة لمركز إطسا والغرق (${providers.size} سجل)",
            actorEmail = "admin@directory.example",
            createdAtMillis = SEED_TIMESTAMP
        )
    )
}
