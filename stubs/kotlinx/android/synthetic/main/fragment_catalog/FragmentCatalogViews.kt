// Stands in for the Kotlin Android Extensions plugin's synthetic view properties of layout fragment_catalog
// (kotlinx.android.synthetic.main.fragment_catalog.*), which kotlin-maven-plugin cannot generate: the views
// search/CatalogFragment.kt reads, typed as in the layout and looked up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_catalog

import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.vesti.R
import com.telravia.vesti.component.BulletTextView
import com.telravia.vesti.component.Field
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Each read calls requireView, which throws IllegalStateException while the fragment has no view,
 * and looks the id up again. The plugin's fragment properties use getView, give null when it is
 * null, and cache each view they find.
 */
val Fragment.actionbar_title: TextView
    get() = requireView().findViewById(R.id.actionbar_title)

val Fragment.back_home: ImageView
    get() = requireView().findViewById(R.id.back_home)

val Fragment.back_search: ImageButton
    get() = requireView().findViewById(R.id.back_search)

val Fragment.base_toolbar: Toolbar
    get() = requireView().findViewById(R.id.base_toolbar)

val Fragment.brand_icon: ImageView
    get() = requireView().findViewById(R.id.brand_icon)

val Fragment.buttonBackCatalog: Button
    get() = requireView().findViewById(R.id.buttonBackCatalog)

val Fragment.cartCountTextView: BulletTextView
    get() = requireView().findViewById(R.id.cartCountTextView)

val Fragment.cart_icon: ImageButton
    get() = requireView().findViewById(R.id.cart_icon)

val Fragment.catalogShimmer: ShimmerLayout
    get() = requireView().findViewById(R.id.catalogShimmer)

val Fragment.dynamic_search: ConstraintLayout
    get() = requireView().findViewById(R.id.dynamic_search)

val Fragment.dynamic_search_field: Field
    get() = requireView().findViewById(R.id.dynamic_search_field)

val Fragment.emptyListTextView: TextView
    get() = requireView().findViewById(R.id.emptyListTextView)

val Fragment.filterCountTextView: TextView
    get() = requireView().findViewById(R.id.filterCountTextView)

val Fragment.filterRecyclerView: RecyclerView
    get() = requireView().findViewById(R.id.filterRecyclerView)

val Fragment.filterShimmer: ShimmerLayout
    get() = requireView().findViewById(R.id.filterShimmer)

val Fragment.filter_element: ConstraintLayout
    get() = requireView().findViewById(R.id.filter_element)

val Fragment.filter_icon: ImageView
    get() = requireView().findViewById(R.id.filter_icon)

val Fragment.homeSubTitleTextView: TextView
    get() = requireView().findViewById(R.id.homeSubTitleTextView)

val Fragment.homeWelcomeLayout: ConstraintLayout
    get() = requireView().findViewById(R.id.homeWelcomeLayout)

val Fragment.homeWelcomeTextView: TextView
    get() = requireView().findViewById(R.id.homeWelcomeTextView)

val Fragment.iv_search_toolbar: ImageView
    get() = requireView().findViewById(R.id.iv_search_toolbar)

val Fragment.navigation: BottomNavigationViewEx
    get() = requireView().findViewById(R.id.navigation)

val Fragment.rvCatalog: RecyclerView
    get() = requireView().findViewById(R.id.rvCatalog)

val Fragment.swipeContainer: SwipeRefreshLayout
    get() = requireView().findViewById(R.id.swipeContainer)
