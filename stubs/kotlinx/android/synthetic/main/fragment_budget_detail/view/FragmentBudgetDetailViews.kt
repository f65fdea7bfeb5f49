// Stands in for the Kotlin Android Extensions plugin's synthetic view properties of layout fragment_budget_detail
// on a View (kotlinx.android.synthetic.main.fragment_budget_detail.view.*), which kotlin-maven-plugin cannot
// generate: the views budget/BudgetDetailFragment.kt reads, typed as in the layout and looked up by id under the view.
package kotlinx.android.synthetic.main.fragment_budget_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.telravia.vesti.R
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Typed non-null here, so reading a property whose id is not under the view throws a
 * NullPointerException. The plugin's properties have platform types and give null instead.
 */
val View.actionbar_title: TextView
    get() = findViewById(R.id.actionbar_title)

val View.attendedTextView: TextView
    get() = findViewById(R.id.attendedTextView)

val View.attendendValueTextView: TextView
    get() = findViewById(R.id.attendendValueTextView)

val View.back_home: ImageView
    get() = findViewById(R.id.back_home)

val View.budgetBrandNameTextView: TextView
    get() = findViewById(R.id.budgetBrandNameTextView)

val View.budgetDateTextView: TextView
    get() = findViewById(R.id.budgetDateTextView)

val View.budgetDetailShimmer: ShimmerLayout
    get() = findViewById(R.id.budgetDetailShimmer)

val View.budgetStatusTextView: TextView
    get() = findViewById(R.id.budgetStatusTextView)

val View.budgetValueTextView: TextView
    get() = findViewById(R.id.budgetValueTextView)

val View.budget_detail_nested_scroll_view: NestedScrollView
    get() = findViewById(R.id.budget_detail_nested_scroll_view)

val View.budget_detail_progress_bar: ProgressBar
    get() = findViewById(R.id.budget_detail_progress_bar)

val View.cellphone_text_view: TextView
    get() = findViewById(R.id.cellphone_text_view)

val View.circle_image_view: ImageView
    get() = findViewById(R.id.circle_image_view)

val View.content_budget_detail_layout: ConstraintLayout
    get() = findViewById(R.id.content_budget_detail_layout)

val View.discountPercentageTextView: TextView
    get() = findViewById(R.id.discountPercentageTextView)

val View.discountTextView: TextView
    get() = findViewById(R.id.discountTextView)

val View.discountValueTextView: TextView
    get() = findViewById(R.id.discountValueTextView)

val View.divider_pos_observation: View
    get() = findViewById(R.id.divider_pos_observation)

val View.divider_pre_observation: View
    get() = findViewById(R.id.divider_pre_observation)

val View.divider_view: View
    get() = findViewById(R.id.divider_view)

val View.item_budget_detail_recycler_view: RecyclerView
    get() = findViewById(R.id.item_budget_detail_recycler_view)

val View.name_text_view: TextView
    get() = findViewById(R.id.name_text_view)

val View.observations_text_view: TextView
    get() = findViewById(R.id.observations_text_view)

val View.paymentTextView: TextView
    get() = findViewById(R.id.paymentTextView)

val View.paymentValueTextView: TextView
    get() = findViewById(R.id.paymentValueTextView)

val View.requestedPiecesTextView: TextView
    get() = findViewById(R.id.requestedPiecesTextView)

val View.requestedTextView: TextView
    get() = findViewById(R.id.requestedTextView)

val View.requestedValueTextView: TextView
    get() = findViewById(R.id.requestedValueTextView)

val View.separetedPiecesTextView: TextView
    get() = findViewById(R.id.separetedPiecesTextView)

val View.separetedTextView: TextView
    get() = findViewById(R.id.separetedTextView)

val View.separetedValueTextView: TextView
    get() = findViewById(R.id.separetedValueTextView)

val View.shippingTextView: TextView
    get() = findViewById(R.id.shippingTextView)

val View.shippingValueTextView: TextView
    get() = findViewById(R.id.shippingValueTextView)

val View.summaryTextView: TextView
    get() = findViewById(R.id.summaryTextView)

val View.totalTextView: TextView
    get() = findViewById(R.id.totalTextView)

val View.totalValueTextView: TextView
    get() = findViewById(R.id.totalValueTextView)
