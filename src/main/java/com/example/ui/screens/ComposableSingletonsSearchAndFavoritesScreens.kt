/*
 * Holds fixed composable content for the search and favorites screens: a plain label, two
 * empty-state list items and two footers. Each is stored once as a value on the object, so the
 * same lambda instance is reused rather than rebuilt.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.example.ui.components.AppSignatureFooter
import com.example.ui.components.EmptyDirectoryState

internal object ComposableSingletonsSearchAndFavoritesScreens {

    internal val allSectionsLabel: @Composable () -> Unit = {
        Text("كل الأقسام")
    }

    /**
     * Empty-result list item. Its hint names the fields a search can match: name, specialty,
     * village, address and phone.
     */
    internal val noResultsItem: @Composable LazyItemScope.() -> Unit = {
        EmptyDirectoryState(
            Icons.Default.Search,
            "لا توجد نتائج مطابقة",
            "ابحث بالاسم، التخصص، القرية، العنوان أو رقم الهاتف"
        )
    }

    internal val searchFooterItem: @Composable LazyItemScope.() -> Unit = {
        AppSignatureFooter()
    }

    /**
     * Empty-favorites list item. Its hint says to tap the heart on a doctor or pharmacy card to
     * save it here.
     */
    internal val noFavoritesItem: @Composable LazyItemScope.() -> Unit = {
        EmptyDirectoryState(
            Icons.Default.FavoriteBorder,
            "قائمة المفضلة فارغة",
            "اضغط على رمز القلب في أي بطاقة طبيب أو صيدلية لحفظها هنا للوصول السريع دون إنترنت"
        )
    }

    internal val favoritesFooterItem: @Composable LazyItemScope.() -> Unit = {
        AppSignatureFooter()
    }
}
