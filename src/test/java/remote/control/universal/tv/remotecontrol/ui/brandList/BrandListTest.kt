/*
 * Checks that each Home tile opens BrandListFragment with its title and brands, that the search
 * filters or shows no result, and that picking a brand navigates to the tile's next destination
 * with the brand as its argument. A FragmentFactory turns any screen that cannot be created into a
 * plain Fragment, so that navigation is checked by destination id and arguments alone.
 */
package remote.control.universal.tv.remotecontrol.ui.brandList

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import remote.control.universal.tv.remotecontrol.AppStarter
import remote.control.universal.tv.remotecontrol.FreshProcess
import remote.control.universal.tv.remotecontrol.R
import remote.control.universal.tv.remotecontrol.ui.container.ContainerFragment

@RunWith(RobolectricTestRunner::class)
class BrandListTest {
    @get:Rule
    val process = FreshProcess()

    private fun rowTexts(list: RecyclerView) =
        (0 until list.childCount).flatMap { AppStarter.visibleTexts(list.getChildAt(it)) }

    @Test
    fun eachTileListsItsBrandsSearchesAndPicksForItsNextScreen() {
        val main = AppStarter.startToHome()
        // The screens after the brand list are later work: they stand here as empty screens.
        main.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(loader: ClassLoader, name: String): Fragment =
                try { super.instantiate(loader, name) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        // Each entry is a tile, the brand list's expected title, and the destination that a picked
        // brand leads to.
        val tiles = listOf(
            Triple(R.id.irTvItem, "Select your TV brand", R.id.testIrFragment),
            Triple(R.id.irAcItem, "Select your AC brand", R.id.acTestFragment),
            Triple(R.id.smartTvItem, "Select your TV brand", R.id.smartSearchFragment),
        )
        for ((tile, title, next) in tiles) {
            AppStarter.tap(main.findViewById<View>(tile))
            val brands = AppStarter.currentScreen(main) as BrandListFragment
            val view = brands.requireView()
            assertEquals(title, view.findViewById<TextView>(R.id.titleTV).text)
            assertTrue(rowTexts(view.findViewById(R.id.allRemoteRV)).isNotEmpty())

            val search = view.findViewById<EditText>(R.id.searchET)
            // A string that matches no brand shows the no-result text.
            search.setText("zzzz")
            ShadowLooper.idleMainLooper()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.noResultTV).visibility)
            search.setText("sam")
            ShadowLooper.idleMainLooper()
            val results = view.findViewById<RecyclerView>(R.id.searchRemoteRV)
            val found = rowTexts(results)
            // Every result contains "sam", ignoring case. On failure, the message prints the found
            // list.
            assertTrue(found.toString(), found.isNotEmpty() && found.all { it.contains("sam", ignoreCase = true) })

            AppStarter.tap(results.getChildAt(0))
            val controller = Navigation.findNavController(main, R.id.nav_host_fragment_container)
            assertEquals(next, controller.currentDestination?.id)
            // The picked row's text becomes the brand argument of the next destination.
            assertEquals(found[0], controller.currentBackStackEntry?.arguments?.getString("brand"))
            main.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()

            // Back from the pick closed the search; back again leaves for Home, though no ad ever shows.
            main.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertTrue(AppStarter.currentScreen(main) is ContainerFragment)
        }
    }
}
