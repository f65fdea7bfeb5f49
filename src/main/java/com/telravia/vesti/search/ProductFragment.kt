/*
 * Shows the detail screen for one product: it reads the product, the catalogue flag and the scheme
 * URLs from the fragment arguments, opens the cart Room database with a worker thread, builds a
 * ProductViewModel, then fetches the full product over the API. setupComponents runs the rest of
 * the setup only after the image pager reports ready. That setup covers fonts, prices, texts, a
 * CoverGrid of packs whose size changes insert or remove the item in the cart database, and a
 * tooltip that moves from small to large to finished. Sharing downloads every product image with
 * Glide into local URIs and opens a chooser once all loads have ended. onDestroyView detaches
 * database observers, listeners, adapters and the tooltip handler, and onDestroy quits the worker
 * thread.
 */
package com.telravia.vesti.search

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.cart.CartUtil
import com.telravia.vesti.component.BulletTextView
import com.telravia.vesti.component.CoverGrid
import com.telravia.vesti.component.WrapContentViewPager
import com.telravia.vesti.component.adapters.CustomItemClickListener
import com.telravia.vesti.component.adapters.FilterAdapter
import com.telravia.vesti.component.adapters.SlideImagesAdapter
import com.telravia.vesti.databinding.FragmentProductBinding
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.ConfigResponse
import com.telravia.vesti.rest.models.api.Image
import com.telravia.vesti.rest.models.api.Iten
import com.telravia.vesti.rest.models.api.Packs
import com.telravia.vesti.rest.models.api.Size
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.ConfigsHelper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.showFaded
import com.telravia.vesti.util.start

import io.supercharge.shimmerlayout.ShimmerLayout

import java.io.Serializable
import java.util.ArrayList

import me.relex.circleindicator.CircleIndicator

class ProductFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, CustomItemClickListener {
    /**
     * Copy of the product's images, fed to the pager adapter and passed to the zoom screen on tap;
     * cleared in onDestroyView so a rebuilt view does not append duplicates.
     */
    private var imageArrayList = ArrayList<Image>()
    /**
     * The last max-reached toast, kept so a repeat cancels it instead of queuing another.
     */
    private var maximumToast: Toast? = null
    /**
     * Set only when the SCHEME_URL argument is present; the ViewModel factory, the cart button and
     * CartManager all read it, so that argument is required.
     */
    internal lateinit var brandSchemeUrl: String
    private var brandSchemeUrlCatalogueOnline: String? = null
    internal lateinit var myActivity: BaseActivity
    internal lateinit var cartManager: CartManager
    private lateinit var dbWorkerThread: DbWorkerThread
    /**
     * Armed whenever the product holds no quantity, so the cart animation plays once on the next
     * non-empty insert.
     */
    private var runAnnimation: Boolean = false
    /**
     * Holds the handler with the pending tooltip display so onDestroyView can cancel it.
     */
    private var toolTipHandler: Handler? = null
    /**
     * Local URIs of downloaded images for the share intent, rebuilt on each share.
     */
    private val imageUriArray = ArrayList<Uri>()
    /**
     * The cart-item LiveData and its observer from initDataBaseObserver are kept as a pair; a
     * non-null value here means the observer is installed.
     */
    private var ldDataBaseObserver: LiveData<BrandSalesItem>? = null
    internal var ldObserver: Observer<BrandSalesItem>? = null
    internal var dataBase: CartDataBase? = null
    /**
     * Starts from the cached preference and is refreshed from the configs call in onResume.
     */
    private var hasStockControl = Preferences.getHasStockControl(false)
    internal var catalogueOnline = false
    private var shimmerLoading = true
    internal lateinit var product: BrandSalesItem
    lateinit var viewModel: ProductViewModel

    /**
     * Moves only forward: NotShowing, ShowingSmall, ShowingLarge, ShowFinish.
     */
    private var toolTipState = ToolTipState.NotShowing

    companion object {
        /**
         * Milliseconds before a tooltip view is faded in.
         */
        private const val SHOW_TOOLTIP_DELAY: Long = 400
        const val BUNDLE_PRODUCT_IMAGE = "product_images"
        const val BUNDLE_PRODUCT_IMAGE_CURRENT_POSITION = "current_position"
        const val BUNDLE_PRODUCT = "product"
        const val CATALOGUE_ONLINE = "catalogue_online"
        const val SCHEME_URL = "scheme_url"
        const val SCHEME_URL_CATALOGUE_ONLINE = "scheme_url_catalogue_online"
        /**
         * Y offset in pixels for the toast shown with TOP gravity.
         */
        private const val TOAST_POSITION_MAXIMUM = 900
    }

    /**
     * The arguments must hold a BrandSalesItem under BUNDLE_PRODUCT; a null bundle or a missing
     * product throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        product = bundle!!.getSerializable(BUNDLE_PRODUCT) as BrandSalesItem
        catalogueOnline = bundle.getBoolean(CATALOGUE_ONLINE)

        bundle.getString(SCHEME_URL)?.apply {
            brandSchemeUrl = this
        }

        brandSchemeUrlCatalogueOnline = bundle.getString(SCHEME_URL_CATALOGUE_ONLINE)
        // Started before any database work because CartManager is given this thread; onDestroy
        // quits it.
        val workerThreadProduct = DbWorkerThread("dbWorkerThread")
        this.dbWorkerThread = workerThreadProduct

        workerThreadProduct.start()
        // dataBase must be set before the factory below runs, since the factory dereferences it
        // with !!.
        startDataBase()

        // The factory is only invoked when this fragment's ViewModelStore has no ProductViewModel
        // yet; otherwise the existing instance, built with the earlier arguments, is returned.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ProductViewModel(requireActivity().application, dataBase!!, brandSchemeUrl,  catalogueOnline) as T
            }
        }).get(ProductViewModel::class.java)
    }

    /**
     * Returns a Factory built from the given creator lambda.
     */
    protected fun <VM : ViewModel> viewModelFactory(createViewModel: () -> VM): ViewModelProvider.Factory =
            ProductFragmentViewModelFactoryClosure(createViewModel)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) : View {
        val binding : FragmentProductBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product, container, false)
        // Giving the binding a lifecycle owner lets LiveData bound in the layout update the views.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        // onDestroyView nulls dataBase, so a view rebuilt from the back stack fetches it again
        // here.
        startDataBase()
        // Shows the shimmer placeholder and records that state in shimmerLoading.
        shimmerLoading(true)
        if (!shimmerLoading) {
            val progressBar: ProgressBar? = requireView().findViewById(R.id.product_progress_bar)
            if (progressBar != null) {
                progressBar.visibility = View.VISIBLE
            }
        }
        setupOnClickListeners()
        setupVisibilityProduct()
        getProduct()
    }

    /**
     * Chooses the catalogue URL in catalogue mode, otherwise the brand URL; in catalogue mode
     * SCHEME_URL_CATALOGUE_ONLINE must have been passed or url!! throws.
     */
    private fun getProduct() {
        val url = if (catalogueOnline) brandSchemeUrlCatalogueOnline else brandSchemeUrl
        val product_data = ApiUtil.getProduct(requireActivity(), Preferences.getToken(), url!!, product.id)
        // Observing with viewLifecycleOwner stops the closure once the view is destroyed.
        product_data.observe(
                viewLifecycleOwner,
                ProductFragmentGetProductClosure(this, product_data)
        )
    }

    /**
     * The image pager is set up first and everything else runs inside its ready callback;
     * readyCallback runs last, after prices, cart manager, grid and scroll behavior are in place.
     */
    fun setupComponents(readyCallback: () -> Unit) {
        setupImageViewPager {
            setupFontOverride()
            setupProductPrice()
            setupCartManager()
            setupGridProduct()
            setOnScrollViewBehavior()
            readyCallback()
        }
    }

    /**
     * Hides the progress bar, which shareImages leaves visible when the chooser opens and the
     * fragment is paused, then refreshes stock control from the app's own scheme URL.
     */
    override fun onResume() {
        super.onResume()
        val progressBar: ProgressBar = requireView().findViewById(R.id.product_progress_bar)
        progressBar.visibility = View.GONE

        val liveDataConfig = ApiUtil.getConfigs(requireContext(), Preferences.getToken(), getString(R.string.schemeUrl))
        liveDataConfig.observe(this, object : Observer<Resource<ConfigResponse>> {
            // The observer removes itself after the first SUCCESS or ERROR, so each resume handles
            // one result; other statuses leave it attached.
            override fun onChanged(response: Resource<ConfigResponse>?) {
                when (response!!.status) {
                    Status.SUCCESS -> {
                        response.data?.let { res ->
                            hasStockControl = ConfigsHelper.hasStockControl(res)
                            Preferences.setHasStockControl(hasStockControl)
                        }
                        val gridproduct : CoverGrid? = requireView().findViewById(R.id.grid_product)
                        // The grid may be absent; when present its stock-control mode follows the
                        // fresh config.
                        gridproduct?.setStockControllable(hasStockControl)
                        liveDataConfig.removeObserver(this)
                    }
                    Status.ERROR -> liveDataConfig.removeObserver(this)
                }
            }
        })
    }

    private fun setupOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.back_home).setOnClickListener {
            myActivity.backPressed()
        }
        requireView().findViewById<ImageButton>(R.id.productShareButton).setOnClickListener {
            AnalyticsWrapper.logShare(requireActivity().application, "photos", product.code, "")
            shareImages()
        }
        requireView().findViewById<ImageButton>(R.id.cart_icon).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(SCHEME_URL, brandSchemeUrl)
            val cartFragment = CartFragment()
            cartFragment.arguments = bundle
            myActivity.replaceFragment(cartFragment)
            // Installed when leaving for the cart and observed with the activity's lifecycle, so
            // changes made in the cart are stored back into product and the grid.
            initDataBaseObserver()
        }

        requireView().findViewById<Button>(R.id.buttonContinueShopping).setOnClickListener {
            // Plays the scale animation on the tapped button, then navigates back.
            it.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
            myActivity.backPressed()
        }
    }

    /**
     * Catalogue mode hides the cart icon and its count and relabels the main button as a
     * reservation.
     */
    private fun setupVisibilityProduct(){
        if(catalogueOnline){
            requireView().findViewById<ImageButton>(R.id.cart_icon)?.visibility = View.GONE
            requireView().findViewById<BulletTextView>(R.id.cartCountTextView)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.buttonContinueShopping)?.text = getString(R.string.product_reserving_button_text)
        } else {
            requireView().findViewById<ImageButton>(R.id.cart_icon)?.visibility = View.VISIBLE
            requireView().findViewById<BulletTextView>(R.id.cartCountTextView)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.buttonContinueShopping)?.text = getString(R.string.product_shopping_button_text)
        }
    }

    private fun setupFontOverride() {
        requireView().findViewById<TextView>(R.id.productCompanyNameTextView)?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<TextView>(R.id.productBrandNameTextView)?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<TextView>(R.id.productTitleTextView)?.typeface = FontsOverride.fontMedium(myActivity.assets)
        requireView().findViewById<TextView>(R.id.productReferenceTextView)?.typeface = FontsOverride.fontBook(myActivity.assets)
        requireView().findViewById<TextView>(R.id.productCompositionTextView)?.typeface = FontsOverride.fontBook(myActivity.assets)
        requireView().findViewById<TextView>(R.id.productDescriptionTextView)?.typeface = FontsOverride.fontBook(myActivity.assets)
        requireView().findViewById<Button>(R.id.buttonContinueShopping)?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<TextView>(R.id.toolTipTextView)?.typeface = FontsOverride.fontHeavy(activity?.assets)
        requireView().findViewById<TextView>(R.id.largeToolTipTextView)?.typeface = FontsOverride.fontHeavy(activity?.assets)
    }

    private fun setupImageViewPager(readyCallback: () -> Unit) {
        // Does nothing when detached from an activity, in which case readyCallback is never
        // called.
        activity?.let {
            for (image: Image in product.images) {
                imageArrayList.add(image)
            }

            // readyCallback is handed to the adapter's callback object, so setup continues only
            // when that object runs it.
            requireView().findViewById<WrapContentViewPager>(R.id.productImageViewPager)?.let { viewPager ->
                viewPager.adapter = SlideImagesAdapter(it, imageArrayList, this,
                        ProductFragmentSetupImageViewPagerInlinedLetLambda1(it, this, readyCallback))
            }

            requireView().findViewById<CircleIndicator>(R.id.circleIndicator)
                    .setViewPager(requireView().findViewById(R.id.productImageViewPager))

            // A single image needs no page indicator.
            if (imageArrayList.size == 1) {
                requireView().findViewById<CircleIndicator>(R.id.circleIndicator)?.visibility = View.GONE
            }
        }
    }

    private fun setupProductPrice() {
        requireView().findViewById<TextView>(R.id.productCurrencyTextView)?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<TextView>(R.id.productPriceTextView)?.typeface = FontsOverride.fontHeavy(myActivity.assets)

        // Without a promotion the old-price views are hidden and price is shown in the normal
        // color; with one, price moves to the struck-through old view and priceOff becomes the
        // main price, so price 100 with priceOff 80 shows a struck 100 beside 80.
        if (!product.isPromotion) {
            requireView().findViewById<TextView>(R.id.productOldCurrencyTextView)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.productOldPriceTextView)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.productCurrencyTextView)?.setTextColor(resources.getColor(R.color.colorNormalPrice))
            requireView().findViewById<TextView>(R.id.productPriceTextView)?.setTextColor(resources.getColor(R.color.colorNormalPrice))
            requireView().findViewById<TextView>(R.id.productPriceTextView)?.text = Utils.getFormattedPrice(product.price)
        } else {
            requireView().findViewById<TextView>(R.id.productOldCurrencyTextView)?.paintFlags = requireView().findViewById<TextView>(R.id.productOldCurrencyTextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.productOldPriceTextView)?.paintFlags = requireView().findViewById<TextView>(R.id.productOldPriceTextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.productOldCurrencyTextView)?.typeface = FontsOverride.fontMedium(myActivity.assets)
            requireView().findViewById<TextView>(R.id.productOldPriceTextView)?.typeface = FontsOverride.fontMedium(myActivity.assets)
            requireView().findViewById<TextView>(R.id.productOldPriceTextView)?.text = Utils.getFormattedPrice(product.price)
            requireView().findViewById<TextView>(R.id.productPriceTextView)?.text = Utils.getFormattedPrice(product.priceOff)
        }

        if (Preferences.shouldShowBrandName()) {
            requireView().findViewById<TextView>(R.id.productBrandNameTextView)?.text = product.brandName
        } else {
            requireView().findViewById<TextView>(R.id.productBrandNameTextView)?.visibility = View.GONE
        }

        // Each optional text below is hidden when null or empty instead of showing a blank line.
        if (product.name.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.productTitleTextView)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.productTitleTextView)?.text = product.name
        }

        if (product.code.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.productReferenceTextView)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.productReferenceTextView)?.text = product.code
        }

        if (product.composition.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.productCompositionTextView)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.productCompositionTextView)?.text = product.composition
        }

        if (product.description.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.productDescriptionTextView)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.productDescriptionTextView)?.text = product.description
        }
    }

    /**
     * CartManager is created only when dataBase is non-null, and the size-change handler in
     * setupGridProduct depends on it; any exception here is printed and swallowed.
     */
    private fun setupCartManager() {
        try {
            dataBase?.let {
                cartManager = CartManager(it, dbWorkerThread, brandSchemeUrl)

                val lvBrandSalesItem: LiveData<BrandSalesItem> = cartManager.getCartItem(product.id)
                // A stored cart item fills the grid; without one the product's quantities are
                // zeroed in place so the grid shows an empty selection.
                lvBrandSalesItem.observe(this, androidx.lifecycle.Observer { item: BrandSalesItem? ->
                    if (item != null) {
                        requireView().findViewById<CoverGrid>(R.id.grid_product)?.setData(item, item.packs, false)
                    } else {
                        clearProductItems(product)
                        requireView().findViewById<CoverGrid>(R.id.grid_product)?.setData(product, product.packs, false)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupGridProduct() {
        // First fill of the grid from the fetched product, before any database result arrives.
        requireView().findViewById<CoverGrid>(R.id.grid_product)?.setData(product, product.packs, true)

        if (CartUtil.isProductEmpty(product)) {
            runAnnimation = true
        }

        // Detaching here lets database emissions stop overwriting product, and nulling the
        // LiveData lets the next cart tap install the observer again.
        requireView().findViewById<CoverGrid>(R.id.grid_product)?.setSizeChange { item: BrandSalesItem, _: Boolean ->
            if (ldDataBaseObserver != null) {
                ldDataBaseObserver!!.removeObserver(ldObserver!!)
                ldDataBaseObserver = null
            }

            // The stored freight is deleted on every size change.
            cartManager.deleteFreightInDatabase()

            // An emptied product is removed from the cart and re-arms the animation; a non-empty
            // one is stored, in catalogue mode with promotion off and price taken from
            // priceDetails.
            if (CartUtil.isProductEmpty(item)) {
                runAnnimation = true
                cartManager.removeProductDataInDataBase(item.id)
            } else {
                if (catalogueOnline) {
                    item.isPromotion = false
                    item.price = item.priceDetails
                }

                cartManager.insertProductDataInDataBase(item)
                // The cart animation plays once per change from empty to non-empty.
                if (runAnnimation) {
                    runAnnimation = false
                    val cartAnim: Animation = AnimationUtils.loadAnimation(context,
                            R.anim.cart_anim)
                    requireView().findViewById<ImageButton>(R.id.cart_icon).startAnimation(cartAnim)
                }
            }

            // The first size change while the small tooltip shows swaps it for the large one; a
            // change while the large one shows ends the tooltip for good via the preference.
            if (toolTipState == ToolTipState.ShowingSmall) {
                showToolTip(isLargeToolTip = true)
            } else if (toolTipState == ToolTipState.ShowingLarge) {
                toolTipState = ToolTipState.ShowFinish

                requireView().findViewById<ConstraintLayout>(R.id.largeToolTipLayout)?.showFaded(false)

                Preferences.setToolTipShowed(true)
            }
        }

        // Cancels the previous toast so rapid taps show only the latest message.
        requireView().findViewById<CoverGrid>(R.id.grid_product)?.setOnMaxReached {
            maximumToast?.cancel()
            maximumToast = Toast.makeText(context, getString(R.string.grid_maximum_reached), Toast.LENGTH_SHORT)
            maximumToast?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, TOAST_POSITION_MAXIMUM)
            maximumToast?.show()
        }

        // The grid's request is ignored once the tooltip has been finished in an earlier session.
        requireView().findViewById<CoverGrid>(R.id.grid_product)?.setOnShowToolTip {
            if (!Preferences.getToolTipShowed(false)) {
                showToolTip(false)
            }
        }
    }

    /**
     * Passes the flag to the start extension only when the view is a ShimmerLayout.
     */
    internal fun shimmerLoading(value: Boolean) {
        shimmerLoading = value
        (requireView().findViewById<View>(R.id.productShimmer) as? ShimmerLayout)?.apply {
            start(value)
        }
    }

    /**
     * Any scroll while the large tooltip is showing dismisses it and records it as shown, like a
     * second size change does.
     */
    private fun setOnScrollViewBehavior() {
        requireView().findViewById<ScrollView>(R.id.product_scroll_view)?.viewTreeObserver?.apply {
            addOnScrollChangedListener {
                if (toolTipState == ToolTipState.ShowingLarge) {
                    toolTipState = ToolTipState.ShowFinish

                    requireView().findViewById<ConstraintLayout>(R.id.largeToolTipLayout)?.showFaded(false)

                    Preferences.setToolTipShowed(true)
                }
            }
        }
    }

    /**
     * Guards the state machine: the small tooltip can only start from NotShowing and the large one
     * only from ShowingSmall; for example showToolTip(true) in NotShowing returns without effect.
     */
    private fun showToolTip(isLargeToolTip: Boolean) {
        when (toolTipState) {
            ToolTipState.NotShowing -> if (isLargeToolTip) return
            ToolTipState.ShowingSmall -> if (!isLargeToolTip) return
            ToolTipState.ShowingLarge -> return
            ToolTipState.ShowFinish -> return
        }

        val toolTipView: View = if (isLargeToolTip) {
            toolTipState = ToolTipState.ShowingLarge
            // The small tooltip fades out before the large one is scheduled.
            requireView().findViewById<ConstraintLayout>(R.id.toolTipLayout).showFaded(false)
            requireView().findViewById<ConstraintLayout>(R.id.largeToolTipLayout)
        } else {
            toolTipState = ToolTipState.ShowingSmall
            requireView().findViewById<ConstraintLayout>(R.id.toolTipLayout)
        }

        // Handler() binds to the calling thread's looper, here the main thread; the delayed
        // runnable displays the chosen view.
        val handler = Handler()
        handler.postDelayed(ProductFragmentShowToolTipInlinedApplyLambda1(this, toolTipView), SHOW_TOOLTIP_DELAY)
        toolTipHandler = handler
    }

    /**
     * Mutates the given product in place: every pack quantity becomes 0, and for ptype "1" or "2"
     * every size value becomes "0"; errors are printed and swallowed.
     */
    private fun clearProductItems(product: BrandSalesItem) {
        try {
            for (packs: Packs in product.packs) {
                packs.qty = 0
                if ("1" == product.ptype || "2" == product.ptype) {
                    for (iten: Iten in packs.itens) {
                        for (size: Size in iten.sizes) {
                            size.value = "0"
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Installs at most one observer; it is removed on size changes and in onDestroyView.
     */
    private fun initDataBaseObserver() {
        if (ldDataBaseObserver != null) {
            return
        }

        ldDataBaseObserver = dataBase!!.cartDataDao().getCartItem(product.id)
        // A stored item replaces product; a missing one zeroes product, and the grid is refreshed
        // only when the view still has it.
        ldObserver = Observer { item: BrandSalesItem? ->
            if (item != null) {
                product = item
            } else {
                clearProductItems(product)
            }
            if (requireView().findViewById<CoverGrid>(R.id.grid_product) != null) {
                if (CartUtil.isProductEmpty(product)) {
                    runAnnimation = true
                }
                requireView().findViewById<CoverGrid>(R.id.grid_product)?.setData(product, product.packs, false)
            }
        }
        // Observed with the activity's lifecycle so it keeps working while this fragment's view is
        // replaced by the cart.
        ldDataBaseObserver!!.observe(requireActivity(), ldObserver!!)
    }

    private fun startDataBase() {
        // Uses the activity as context for CartDataBase.getInstance.
        dataBase = CartDataBase.getInstance(requireActivity())
    }

    /**
     * Sends every collected URI with ACTION_SEND_MULTIPLE and the text code plus name; the
     * read-URI grant lets the receiving app open the files. If every image load failed the list is
     * empty and only the text goes out.
     */
    private fun sendToWhatsApp() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND_MULTIPLE
        sharingIntent.type = "image/*"
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        sharingIntent.putExtra(Intent.EXTRA_TEXT, product.code.toString() + " - " + product.name)
        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray)

        val shareIntent = Intent.createChooser(sharingIntent, null)

        // If no activity can take the chooser, the progress bar is hidden and a generic error
        // toast is shown.
        try {
            startActivity(shareIntent)
        } catch (e: Exception) {
            val progressBar: ProgressBar = requireView().findViewById(R.id.product_progress_bar)
            progressBar.visibility = View.GONE
            Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_LONG).show()
        }
    }

    private fun shareImages() {
        imageUriArray.clear()

        // Counts finished image loads; sharing starts once every image was handled
        var cont = 0
        val progressBar: ProgressBar = requireView().findViewById(R.id.product_progress_bar)
        progressBar.visibility = View.VISIBLE

        // Each load counts once in either callback, so with 3 images and one failure sharing
        // starts after the third callback with 2 URIs; URIs land in completion order, and with no
        // images no callback fires and sharing never starts.
        for (image: Image in product.images) {

            Glide.with(requireContext())
                    .asBitmap()
                    .load(image.url + image.filename)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                        ): Boolean {
                            cont++
                            if (cont == product.images.size) {
                                sendToWhatsApp()
                            }
                            // Returning false lets Glide handle the result normally.
                            return false
                        }

                        override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            cont++

                            val bmpUri = Utils.getLocalBitmapUri(resource, activity)
                            // Bitmaps that could not be written to a local URI are skipped but
                            // still counted.
                            if (bmpUri != null) {
                                imageUriArray.add(bmpUri)
                            }

                            if (cont == product.images.size) {
                                sendToWhatsApp()
                            }
                            return false
                        }
                    }).submit()
        }
    }

    override fun onRefresh() {
        TODO("not implemented") //To change body of created functions use File | Settings | File Templates.
    }

    /**
     * Opens the zoom pager with all product images, starting at the tapped position.
     */
    override fun onItemClick(v: View?, position: Int) {
        val bundle = Bundle()
        bundle.putSerializable(BUNDLE_PRODUCT_IMAGE, imageArrayList as Serializable)
        bundle.putInt(BUNDLE_PRODUCT_IMAGE_CURRENT_POSITION, position)

        val productZoomFragment = ProductZoomViewPager()
        productZoomFragment.arguments = bundle
        myActivity.replaceFragment(productZoomFragment)
    }

    override fun rowItemClick(v: View?, position: Int) {
        TODO("not implemented") //To change body of created functions use File | Settings | File Templates.
    }

    override fun onFilterItemClick(v: View?, position: Int, adapter: FilterAdapter?) {
        TODO("not implemented") //To change body of created functions use File | Settings | File Templates.
    }

    override fun onCartItemClick(view: View?, position: Int) {
        TODO("not implemented") //To change body of created functions use File | Settings | File Templates.
    }

    /**
     * Runs before super.onDestroyView so requireView still returns the view; observers, listeners,
     * adapters and indicator are detached and lists cleared.
     */
    override fun onDestroyView() {
        if (ldDataBaseObserver != null) {
            ldDataBaseObserver!!.removeObserver(ldObserver!!)
        }

        requireView().findViewById<ImageButton>(R.id.back_home).setOnClickListener(null)
        requireView().findViewById<ImageButton>(R.id.productShareButton).setOnClickListener(null)
        requireView().findViewById<ImageButton>(R.id.cart_icon).setOnClickListener(null)

        ldDataBaseObserver = null
        ldObserver = null
        imageArrayList.clear()
        imageUriArray.clear()
        // Dropped here and fetched again in onViewCreated when the view is rebuilt.
        dataBase = null

        requireView().findViewById<WrapContentViewPager>(R.id.productImageViewPager).adapter = null
        requireView().findViewById<CircleIndicator>(R.id.circleIndicator).setViewPager(null)
        Glide.get(requireContext()).clearMemory()

        Runtime.getRuntime().gc()
        // Cancels a pending tooltip display that would otherwise touch the destroyed view.
        toolTipHandler?.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    /**
     * Quits the worker thread started in onCreate, pairing its lifecycle with the fragment's.
     */
    override fun onDestroy() {
        dbWorkerThread.quit()

        super.onDestroy()
    }
}
