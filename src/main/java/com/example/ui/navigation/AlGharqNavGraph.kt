/*
 * Builds the app's root Compose UI. It reads the stored theme choice to pick dark or light colors,
 * then creates one DirectoryViewModel whose state feeds every screen of a single NavHost.
 * Navigation starts at splash, which replaces itself with home once the state reports ready. The
 * five top-level routes share one bar, drawn as a bottom NavigationBar on narrow windows and as a
 * side NavigationRail at 600dp and wider, and the bar is hidden on every other route. Screens
 * never hold the NavController; they get callbacks that call it or the view model, and sync
 * messages from the state appear once in a snackbar before they are consumed.
 */
package com.example.ui.navigation

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.AdminEntry
import com.example.R
import com.example.data.local.AppPreferences
import com.example.data.repository.MedicalDirectoryRepository
import com.example.model.MedicalSection
import com.example.model.ReportType
import com.example.ui.screens.AboutScreen
import com.example.ui.screens.DoctorSpecialtiesScreen
import com.example.ui.screens.FavoritesScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.ProviderDetailScreen
import com.example.ui.screens.ReportContactScreen
import com.example.ui.screens.SearchScreen
import com.example.ui.screens.SectionsListScreen
import com.example.ui.screens.SplashScreen
import com.example.ui.screens.DoctorsListScreen
import com.example.ui.screens.PharmaciesListScreen
import com.example.ui.screens.PhysiotherapyListScreen
import com.example.ui.screens.SpeechCentersListScreen
import com.example.ui.theme.AlGharqMedicalTheme
import com.example.viewmodel.DirectoryUiState
import com.example.viewmodel.DirectoryViewModel
import kotlinx.coroutines.launch

/**
 * One entry of the top-level bar, used by both the bottom bar and the rail. route must equal a
 * composable route in the NavHost and an entry in the showBottomBar set, because an item counts as
 * selected by plain string comparison with the current route. testTag is attached to the item for
 * UI tests.
 */
private data class BottomNavItem(
    val route: String,
    @param:StringRes val labelRes: Int,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val testTag: String,
)

@Composable
fun AlGharqAppRoot() {
    val context = LocalContext.current
    /**
     * Keyed on context, so a new AppPreferences is made only when the context changes. Passing the
     * application context means the preferences object does not keep a reference to the activity's
     * context.
     */
    val preferences = remember(context) { AppPreferences(context.applicationContext) }
    /**
     * Until the flow emits, "system" is used, so the first frame follows the device setting. Any
     * stored value other than "dark" or "light" also falls back to the device setting.
     */
    val themeMode by preferences.themeMode.collectAsStateWithLifecycle(initialValue = "system")
    val darkTheme = when (themeMode) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    /**
     * The theme write runs in a coroutine from this scope, which is cancelled if the root leaves
     * composition. The new mode reaches the UI only by coming back through the themeMode flow, not
     * by being set directly here.
     */
    val themeScope = rememberCoroutineScope()

    AlGharqMedicalTheme(darkTheme = darkTheme) {
        // The raw mode string is passed down so the About screen can show the current choice next
        // to the setter.
        AlGharqAppRootContent(
            themeMode = themeMode,
            onThemeModeSelect = { mode ->
                themeScope.launch { preferences.setThemeMode(mode) }
            },
        )
    }
}

@Composable
private fun AlGharqAppRootContent(
    themeMode: String,
    onThemeModeSelect: (String) -> Unit,
) {
    val navController = rememberNavController()
    // The view model is scoped to the nearest ViewModelStoreOwner, so the same instance survives
    // recomposition and configuration changes. Every destination uses this one instance because it
    // is passed to each of them. The factory takes the Application from the creation extras, and
    // checkNotNull throws if it is absent.
    val directoryViewModel: DirectoryViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                DirectoryViewModel(
                    MedicalDirectoryRepository(
                        checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                    ),
                )
            }
        },
    )

    // Both flows are collected only while the lifecycle is at least STARTED. reportMsg is passed
    // only to the report screen.
    val uiState by directoryViewModel.uiState.collectAsStateWithLifecycle()
    val reportMsg by directoryViewModel.reportSuccessMessage.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on syncMessage, so the effect restarts whenever the message changes, and a null
    // message returns without showing anything. showSnackbar suspends until the snackbar is
    // dismissed or times out, so clearSyncMessage runs only after it is gone. If a different
    // message arrives first, the running effect is cancelled and the new message is shown instead.
    LaunchedEffect(uiState.syncMessage) {
        val msg = uiState.syncMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message = msg, duration = SnackbarDuration.Short)
        directoryViewModel.clearSyncMessage()
    }

    val currentBackStack by navController.currentBackStackEntryAsState()
    // This is the destination's route pattern, for example "doctors?specialty={specialty}" rather
    // than the filled-in route. It is null before the graph has a current entry.
    val currentRoute = currentBackStack?.destination?.route

    // Remembered without keys, so the list is built once and kept for as long as this composable
    // stays in composition.
    val navBarItems = remember {
        listOf(
            BottomNavItem("home", R.string.nav_home, Icons.Filled.Home, Icons.Outlined.Home, "nav_home"),
            BottomNavItem("sections", R.string.nav_sections, Icons.Filled.Category, Icons.Outlined.Category, "nav_sections"),
            BottomNavItem("search", R.string.nav_search, Icons.Filled.Search, Icons.Outlined.Search, "nav_search"),
            BottomNavItem("favorites", R.string.nav_favorites, Icons.Filled.Favorite, Icons.Outlined.FavoriteBorder, "nav_favorites"),
            BottomNavItem("about", R.string.nav_about, Icons.Filled.Info, Icons.Outlined.Info, "nav_about"),
        )
    }

    // The bar appears only on the five top-level routes. For example, on "pharmacies" or
    // "report?providerId={providerId}&providerName={providerName}" the check is false, and the
    // screen gets the full height with no bar.
    val showBottomBar = currentRoute in setOf(
        "home",
        "sections",
        "search",
        "favorites",
        "about",
    )

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Width decides the bar form. A 411dp-wide phone gets the bottom bar, while an 840dp-wide
        // window gets the side rail.
        val isWideLayout = maxWidth >= 600.dp

        // Every top-level route is reached through this helper. It pops everything above home and
        // saves the popped entries' state, and launchSingleTop stops a second copy when the
        // current tab is tapped again. restoreState brings back any saved stack of the target tab.
        // For example, on home → sections → specialties, tapping Search saves sections and
        // specialties and pushes search, and a later tap on Sections restores specialties on top.
        // Home itself is never popped here, so it stays at the bottom of the stack.
        fun navigateTopLevel(route: String) {
            navController.navigate(route) {
                popUpTo("home") { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }

        // Doctors first go to the specialty picker, while the other sections open their lists
        // directly. These are plain pushes with no popUpTo, so Back returns to the home or
        // sections screen that opened them.
        fun openSection(section: MedicalSection) {
            when (section) {
                MedicalSection.DOCTORS -> navController.navigate("specialties")
                MedicalSection.PHARMACIES -> navController.navigate("pharmacies")
                MedicalSection.SPEECH -> navController.navigate("speech")
                MedicalSection.PHYSIOTHERAPY -> navController.navigate("physiotherapy")
            }
        }

        /** Opens the detail screen of a known provider; unknown ids fall back to the center detail route. */
        fun openProviderById(id: String) {
            // This is a linear search of the providers in the current state snapshot captured by
            // this recomposition.
            val provider = uiState.providers.firstOrNull { it.id == id }
            if (provider != null) {
                navController.navigate(AppRoutes.detailRoute(provider))
                return
            }
            // Uri.encode escapes characters such as "/" or spaces. An id like "a/b" becomes
            // "a%2Fb" and still fills the single {providerId} path segment.
            navController.navigate("center_detail/" + Uri.encode(id))
        }

        // Only status-bar insets go to the content; the NavigationBar handles navigation-bar
        // insets itself through its windowInsets. When the bottom bar is shown, innerPadding also
        // includes its height.
        Scaffold(
            bottomBar = {
                if (showBottomBar && !isWideLayout) {
                    Column {
                        // A thin outline-colored line separates the bar from the content, because
                        // the bar is drawn with zero tonal elevation on the surface color.
                        HorizontalDivider(thickness = 0.75.dp, color = MaterialTheme.colorScheme.outline)
                        NavigationBar(
                            containerColor = MaterialTheme.colorScheme.surface,
                            tonalElevation = 0.dp,
                            windowInsets = WindowInsets.navigationBars,
                        ) {
                            navBarItems.forEach { item ->
                                val selected = currentRoute == item.route
                                // Each item is selected only when the current route string matches
                                // its route exactly. Clicks always go through navigateTopLevel, so
                                // the back stack rules stay the same no matter which tab is
                                // tapped.
                                NavigationBarItem(
                                    selected = selected,
                                    onClick = { navigateTopLevel(item.route) },
                                    icon = {
                                        Icon(
                                            imageVector = if (selected) item.selectedIcon else item.unselectedIcon,
                                            contentDescription = stringResource(item.labelRes),
                                        )
                                    },
                                    label = {
                                        Text(
                                            stringResource(item.labelRes),
                                            style = MaterialTheme.typography.labelSmall,
                                        )
                                    },
                                    modifier = Modifier.testTag(item.testTag),
                                    colors = NavigationBarItemDefaults.colors(
                                        selectedIconColor = MaterialTheme.colorScheme.primary,
                                        selectedTextColor = MaterialTheme.colorScheme.primary,
                                        indicatorColor = MaterialTheme.colorScheme.primaryContainer,
                                        unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                        unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                    ),
                                )
                            }
                        }
                    }
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding ->
            Row(Modifier.fillMaxSize().padding(innerPadding)) {
                // This uses the same showBottomBar test with the opposite isWideLayout check, so
                // each top-level route shows either the bottom bar or the rail, never both. The
                // rail sits at the start of the padded Row.
                if (showBottomBar && isWideLayout) {
                    NavigationRail(containerColor = MaterialTheme.colorScheme.surface) {
                        navBarItems.forEach { item ->
                            val selected = currentRoute == item.route
                            // These items work the same way as the bottom-bar items, sharing the
                            // route comparison, click helper and test tag. Only the unselected
                            // colors are left at the rail defaults.
                            NavigationRailItem(
                                selected = selected,
                                onClick = { navigateTopLevel(item.route) },
                                icon = {
                                    Icon(
                                        imageVector = if (selected) item.selectedIcon else item.unselectedIcon,
                                        contentDescription = stringResource(item.labelRes),
                                    )
                                },
                                label = { Text(stringResource(item.labelRes)) },
                                modifier = Modifier.testTag(item.testTag),
                                colors = NavigationRailItemDefaults.colors(
                                    selectedIconColor = MaterialTheme.colorScheme.primary,
                                    selectedTextColor = MaterialTheme.colorScheme.primary,
                                    indicatorColor = MaterialTheme.colorScheme.primaryContainer,
                                ),
                            )
                        }
                    }
                }

                // weight(1f) gives the NavHost all the width the rail does not use, or the full
                // row when there is no rail.
                NavHost(
                    navController = navController,
                    startDestination = "splash",
                    modifier = Modifier.weight(1f),
                ) {
                    composable("splash") {
                        SplashScreen(
                            isReady = uiState.isReady,
                            onNavigateHome = {
                                navController.navigate("home") {
                                    // Making the popUpTo inclusive removes splash from the back
                                    // stack, so pressing Back on home leaves the graph instead of
                                    // returning to splash.
                                    popUpTo("splash") { inclusive = true }
                                }
                            },
                        )
                    }

                    composable("home") {
                        // Search, favorites and sections go through navigateTopLevel, so the same
                        // back stack rules apply as for a bar tap. Sections and the report screen
                        // are pushed on top of home instead. The village choice and refresh change
                        // only view model state.
                        HomeScreen(
                            uiState = uiState,
                            onOpenSearch = { navigateTopLevel("search") },
                            onOpenFavorites = { navigateTopLevel("favorites") },
                            onOpenSection = { section -> openSection(section) },
                            onOpenSectionsIndex = { navigateTopLevel("sections") },
                            onOpenReport = { navController.navigate(AppRoutes.reportRoute()) },
                            onSelectVillage = { village -> directoryViewModel.setSelectedVillage(village) },
                            onRefreshDirectory = { directoryViewModel.refreshNow() },
                        )
                    }

                    composable("sections") {
                        // This reuses openSection, so a section opened from here behaves as it
                        // does from home, and Back returns to this index.
                        SectionsListScreen(
                            uiState = uiState,
                            onOpenSection = { section -> openSection(section) },
                        )
                    }

                    composable("specialties") {
                        // A chosen specialty is pushed as the doctors route built by
                        // AppRoutes.doctorsRoute.
                        DoctorSpecialtiesScreen(
                            uiState = uiState,
                            onOpenSpecialty = { specialty ->
                                navController.navigate(AppRoutes.doctorsRoute(specialty))
                            },
                            onNavigateBack = { navController.popBackStack() },
                        )
                    }

                    // specialty is an optional query argument. A bare "doctors" route gives a null
                    // specialtyFilter, which is passed on as the list's initial filter.
                    composable(
                        route = "doctors?specialty={specialty}",
                        arguments = listOf(
                            navArgument("specialty") {
                                type = NavType.StringType
                                nullable = true
                                defaultValue = null
                            },
                        ),
                    ) { entry ->
                        val specialtyFilter = entry.arguments?.getString("specialty")
                        // Row taps go through openProviderById, so the route for the detail screen
                        // is chosen there rather than fixed to doctor_detail.
                        DoctorsListScreen(
                            uiState = uiState,
                            initialSpecialtyFilter = specialtyFilter,
                            onSubmitReport = directoryViewModel::submitReport,
                            onOpenProvider = { id -> openProviderById(id) },
                            onToggleFavoriteProvider = { id -> directoryViewModel.toggleFavorite(id) },
                            onNavigateBack = { navController.popBackStack() },
                            filterProviders = directoryViewModel::filterProviders,
                        )
                    }

                    composable(
                        route = "doctor_detail/{providerId}",
                        arguments = listOf(navArgument("providerId") { type = NavType.StringType }),
                    ) { entry ->
                        val providerId = entry.arguments?.getString("providerId")
                        // The provider is looked up by id on every recomposition, so p is null
                        // while the id is not in uiState.providers, and the screen updates when
                        // the provider list changes.
                        val p = uiState.providers.find { it.id == providerId }
                        // Reporting from a detail screen pushes the report route with the
                        // provider's id and name, so the form opens already tied to that provider.
                        ProviderDetailScreen(
                            provider = p,
                            onToggleFavorite = { id -> directoryViewModel.toggleFavorite(id) },
                            onReportIssue = { provider -> navController.navigate(AppRoutes.reportRoute(provider.id, provider.name)) },
                            onNavigateBack = { navController.popBackStack() },
                        )
                    }

                    composable("pharmacies") {
                        // Like the other section lists, this list opens providers through
                        // openProviderById and reports problems straight through the view model.
                        PharmaciesListScreen(
                            uiState = uiState,
                            onSubmitReport = directoryViewModel::submitReport,
                            onOpenProvider = { id -> openProviderById(id) },
                            onToggleFavoriteProvider = { id -> directoryViewModel.toggleFavorite(id) },
                            onNavigateBack = { navController.popBackStack() },
                            filterProviders = directoryViewModel::filterProviders,
                        )
                    }

                    composable(
                        route = "pharmacy_detail/{providerId}",
                        arguments = listOf(navArgument("providerId") { type = NavType.StringType }),
                    ) { entry ->
                        val providerId = entry.arguments?.getString("providerId")
                        // This uses the same per-recomposition lookup as doctor_detail, so p is
                        // null for an id that is not loaded.
                        val p = uiState.providers.find { it.id == providerId }
                        ProviderDetailScreen(
                            provider = p,
                            onToggleFavorite = { id -> directoryViewModel.toggleFavorite(id) },
                            onReportIssue = { provider -> navController.navigate(AppRoutes.reportRoute(provider.id, provider.name)) },
                            onNavigateBack = { navController.popBackStack() },
                        )
                    }

                    // Besides any route AppRoutes.detailRoute may build, this is where
                    // openProviderById sends ids it cannot find in the current providers, encoded
                    // with Uri.encode.
                    composable(
                        route = "center_detail/{providerId}",
                        arguments = listOf(navArgument("providerId") { type = NavType.StringType }),
                    ) { entry ->
                        val providerId = entry.arguments?.getString("providerId")
                        // An id that went through the fallback and is still not in the list gives
                        // a null provider here.
                        val p = uiState.providers.find { it.id == providerId }
                        ProviderDetailScreen(
                            provider = p,
                            onToggleFavorite = { id -> directoryViewModel.toggleFavorite(id) },
                            onReportIssue = { provider -> navController.navigate(AppRoutes.reportRoute(provider.id, provider.name)) },
                            onNavigateBack = { navController.popBackStack() },
                        )
                    }

                    composable("speech") {
                        // This list has the same callbacks as the pharmacy and physiotherapy
                        // lists.
                        SpeechCentersListScreen(
                            uiState = uiState,
                            onSubmitReport = directoryViewModel::submitReport,
                            onOpenProvider = { id -> openProviderById(id) },
                            onToggleFavoriteProvider = { id -> directoryViewModel.toggleFavorite(id) },
                            onNavigateBack = { navController.popBackStack() },
                            filterProviders = directoryViewModel::filterProviders,
                        )
                    }

                    composable("physiotherapy") {
                        PhysiotherapyListScreen(
                            uiState = uiState,
                            onSubmitReport = directoryViewModel::submitReport,
                            onOpenProvider = { id -> openProviderById(id) },
                            onToggleFavoriteProvider = { id -> directoryViewModel.toggleFavorite(id) },
                            onNavigateBack = { navController.popBackStack() },
                            filterProviders = directoryViewModel::filterProviders,
                        )
                    }

                    composable("search") {
                        // The query and section filter go to the view model, so they are kept in
                        // uiState when the user leaves this tab and comes back.
                        SearchScreen(
                            uiState = uiState,
                            onSubmitReport = directoryViewModel::submitReport,
                            onChangeSearchQuery = directoryViewModel::updateSearchQuery,
                            onChangeSectionFilter = directoryViewModel::updateSearchSectionFilter,
                            onOpenProvider = { id -> openProviderById(id) },
                            onToggleFavoriteProvider = { id -> directoryViewModel.toggleFavorite(id) },
                            filterProviders = directoryViewModel::filterProviders,
                        )
                    }

                    composable("favorites") {
                        // The favorite toggle goes to the same view model method used on every
                        // list and detail screen, so all of them read their favorite state from
                        // the same uiState.
                        FavoritesScreen(
                            uiState = uiState,
                            onOpenProvider = { id -> openProviderById(id) },
                            onToggleFavoriteProvider = { id -> directoryViewModel.toggleFavorite(id) },
                        )
                    }

                    composable("about") {
                        // The theme choice is passed up to AlGharqAppRoot, which saves it. The
                        // admin route can be reached only from this screen.
                        AboutScreen(
                            uiState = uiState,
                            themeMode = themeMode,
                            onSelectThemeMode = onThemeModeSelect,
                            onReportIssue = { navController.navigate(AppRoutes.reportRoute()) },
                            onOpenAdmin = { navController.navigate("admin") },
                        )
                    }

                    // Both arguments are optional query parameters, so AppRoutes.reportRoute()
                    // with no arguments, as used from home and about, still matches this route.
                    composable(
                        route = "report?providerId={providerId}&providerName={providerName}",
                        arguments = listOf(
                            navArgument("providerId") {
                                type = NavType.StringType
                                nullable = true
                                defaultValue = null
                            },
                            navArgument("providerName") {
                                type = NavType.StringType
                                nullable = true
                                defaultValue = null
                            },
                        ),
                    ) { entry ->
                        val providerId = entry.arguments?.getString("providerId")?.ifBlank { null }
                        // As with providerId above, ifBlank turns an empty string into null. For
                        // example, "report?providerId=&providerName=" is treated the same as a
                        // report with no provider.
                        val providerName = entry.arguments?.getString("providerName")?.ifBlank { null }
                        // The success message comes from the view model's reportSuccessMessage
                        // flow, and dismissing it clears it there. It stays cleared until the next
                        // submission sets it again.
                        ReportContactScreen(
                            providerId = providerId,
                            providerName = providerName,
                            reportSuccessMessage = reportMsg,
                            onSubmitReport = { pid, pname, rt: ReportType, details, userContact ->
                                directoryViewModel.submitReport(pid, pname, rt, details, userContact)
                            },
                            onDismissSuccess = { directoryViewModel.clearReportMessage() },
                            onNavigateBack = { navController.popBackStack() },
                        )
                    }

                    composable("admin") {
                        // The admin screen gets only a back callback, which pops it and returns to
                        // About.
                        AdminEntry.AdminRoute(
                            onBack = { navController.popBackStack() },
                        )
                    }
                }
            }
        }
    }
}
