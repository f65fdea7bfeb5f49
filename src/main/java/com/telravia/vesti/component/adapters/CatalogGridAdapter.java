/*
 * Supplies a RecyclerView with catalog product cards whose images are sized for a two-column grid,
 * plus spacer rows at the top and a progress row for paging. A single list of BrandSalesItem
 * entries backs every row, and getItemViewType decides how each position is drawn. Positions 0 and
 * 1 become gap rows. The last position becomes a progress row while the loading flag is set, and
 * every other position becomes a product card. Callers fill the list through add and addAll, and
 * wrap each page fetch with addLoadingFooter and removeLoadingFooter, which toggle the flag
 * together with a placeholder entry. Card taps go to the CustomItemClickListener's rowItemClick
 * with the bound position.
 */
package com.telravia.vesti.component.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telravia.vesti.R;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.util.FontsOverride;
import com.telravia.vesti.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CatalogGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide requests, the display size, font assets and dp conversion inside each holder.
     */
    private Activity activity;
    /**
     * Positions map one-to-one to indexes, so the entries at indexes 0 and 1 are shown as gaps and
     * never as cards.
     */
    private List<BrandSalesItem> brandSalesItems;

    /**
     * Handed to each card holder in bind, where only rowItemClick is called.
     */
    private CustomItemClickListener listener;

    /**
     * View type codes produced by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int GAP = 0;
    private static final int ITEM = 1;
    private static final int LOADING = 2;

    /**
     * True while the last entry is the empty placeholder from addLoadingFooter; getItemViewType
     * reads it to draw that entry as a progress row.
     */
    private boolean isLoadingAdded = false;

    public CatalogGridAdapter(Activity activity, CustomItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        brandSalesItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case GAP:
                View gapView = inflater.inflate(R.layout.item_list_catalog_gap, parent, false);
                // Gap rows reuse the bare LoadingVH holder because they carry no data and are
                // never bound.
                viewHolder = new LoadingVH(gapView);
                break;
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, final LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.item_list_catalog_grid, parent, false);
        viewHolder = new CatalogVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Gap and loading rows need no binding; only cards read their item.
        if (getItemViewType(position) == ITEM) {
            final CatalogVH catalogVH = (CatalogVH) holder;
            BrandSalesItem brandSalesItem = brandSalesItems.get(position);

            // The click listener is replaced on every bind, so a tap reports the position this
            // holder was last bound to.
            catalogVH.bind(position, listener);
            catalogVH.mItemName.setText(brandSalesItem.getName());

            // A null price shows only the see-price layout; otherwise exactly one of the normal or
            // promotion layouts shows. Each branch sets all three visibilities, so a recycled
            // holder never keeps a layout from its previous item.
            if (brandSalesItem.getPrice() != null) {
                catalogVH.mSeePriceLayout.setVisibility(View.GONE);
                if (!brandSalesItem.isPromotion()) {
                    catalogVH.mNormalPriceLayout.setVisibility(View.VISIBLE);
                    catalogVH.mPromoPriceLayout.setVisibility(View.GONE);
                    catalogVH.mPrice.setText(Utils.getFormattedPrice(brandSalesItem.getPrice()));
                } else {
                    // For a promotion, getPrice fills the struck-through old-price field and
                    // getPriceOff fills the promo field.
                    catalogVH.mNormalPriceLayout.setVisibility(View.GONE);
                    catalogVH.mPromoPriceLayout.setVisibility(View.VISIBLE);
                    catalogVH.mOldPrice.setText(Utils.getFormattedPrice(brandSalesItem.getPrice()));
                    catalogVH.mPromoPrice.setText(Utils.getFormattedPrice(brandSalesItem.getPriceOff()));
                }
            } else {
                catalogVH.mNormalPriceLayout.setVisibility(View.GONE);
                catalogVH.mPromoPriceLayout.setVisibility(View.GONE);
                catalogVH.mSeePriceLayout.setVisibility(View.VISIBLE);
            }

            // Set in both branches so a recycled holder never keeps a stale out-of-stock label.
            if (brandSalesItem.isStockout()) {
                catalogVH.productOutOfStockInfo.setVisibility(View.VISIBLE);
            } else {
                catalogVH.productOutOfStockInfo.setVisibility(View.GONE);
            }

            // ALL caches both the downloaded image and the resized result on disk.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            try {
                // The URL is the first image's base URL with the large size path appended; a null
                // or empty image list, or missing size data, throws here and lands in the catch.
                String urlPath = brandSalesItem.getImages().get(0).getUrl() + brandSalesItem.getImages().get(0).getSizes().getLarge().getPath();

                Glide.with(activity)
                        .load(urlPath)
                        .listener(new RequestListener<Drawable>() {
                            // Returning false from both callbacks lets Glide carry on with its
                            // default handling of the image or the failure.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .apply(options)
                        .into(catalogVH.mCatalogImage);
            } catch (Exception e) {
                // Cancels any pending load and empties the view, so a recycled holder does not
                // show the previous item's image.
                Glide.with(activity).clear(catalogVH.mCatalogImage);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count includes the gap entries and any footer placeholder.
        return brandSalesItems == null ? 0 : brandSalesItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with ten entries and the footer added: positions 0 and 1 are GAP, 2 to 8 are
        // ITEM and 9 is LOADING. The gap test runs first, so with two or fewer entries the footer
        // also draws as a gap.
        return (position <= 1) ? GAP : (position == brandSalesItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
       Helpers
       _________________________________________________________________________________________________
    */

    public void remove(BrandSalesItem r) {
        // indexOf matches by equals, and only the first match is removed; an absent item changes
        // nothing.
        int position = brandSalesItems.indexOf(r);
        if (position > -1) {
            brandSalesItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared before the placeholder goes; entries are then removed from the
        // front, each with its own removal notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void add(BrandSalesItem r) {
        brandSalesItems.add(r);
        // The inserted index is the new last index, size - 1.
        notifyItemInserted(brandSalesItems.size() - 1);
    }

    public void addAll(List<BrandSalesItem> brandSalesItems) {
        // Each item gets its own insert notification rather than one range notification.
        for (BrandSalesItem result : brandSalesItems) {
            add(result);
        }
    }

    public boolean isLoadingAdded() {
        return isLoadingAdded;
    }

    public BrandSalesItem getItem(int position) {
        return brandSalesItems.get(position);
    }

    /*
    	Helpers
    	_________________________________________________________________________________________________
     */

    public void addLoadingFooter() {
        // The flag is set before the placeholder is added, so the new last position is already
        // typed LOADING when the insertion is reported.
        isLoadingAdded = true;
        // The empty BrandSalesItem holds no data; it only occupies the footer position.
        add(new BrandSalesItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes the last entry whatever it holds, so it relies on a prior addLoadingFooter; on
        // an empty list the index is -1 and getItem throws.
        int position = brandSalesItems.size() - 1;
        BrandSalesItem result = getItem(position);

        // A null last entry is left in place, although the flag has already been cleared.
        if (result != null) {
            brandSalesItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Looks up its views and applies paint flags, image size and fonts once at creation, so
     * binding only fills in data and visibility.
     */
    protected class CatalogVH extends RecyclerView.ViewHolder {

        private TextView mItemName;
        private ImageView mCatalogImage;
        private TextView mSeePrice;
        private TextView mCurrency;
        private TextView mPrice;
        private TextView mOldCurrency;
        private TextView mOldPrice;
        private TextView mPromoCurrency;
        private TextView mPromoPrice;
        private LinearLayout mSeePriceLayout;
        private LinearLayout mNormalPriceLayout;
        private LinearLayout mPromoPriceLayout;
        private TextView productOutOfStockInfo;

        private CatalogVH(View itemView) {
            super(itemView);
            mItemName = itemView.findViewById(R.id.tvName);
            mCatalogImage = itemView.findViewById(R.id.ivCatalogImage);
            mSeePrice = itemView.findViewById(R.id.tvSeePrice);
            mCurrency = itemView.findViewById(R.id.tvCurrency);
            mPrice = itemView.findViewById(R.id.tvPrice);
            mOldCurrency = itemView.findViewById(R.id.tvOldCurrency);
            mOldPrice = itemView.findViewById(R.id.tvOldPrice);
            mPromoCurrency = itemView.findViewById(R.id.tvPromoCurrency);
            mPromoPrice = itemView.findViewById(R.id.tvPromoPrice);
            mSeePriceLayout = itemView.findViewById(R.id.llSeePrice);
            mNormalPriceLayout = itemView.findViewById(R.id.llNormalPrice);
            mPromoPriceLayout = itemView.findViewById(R.id.llPromoPrice);
            productOutOfStockInfo = itemView.findViewById(R.id.productOutOfStockInfo);

            // OR-ing keeps the existing paint flags; underline marks the see-price text, and
            // strike-through marks the old price and its currency.
            mSeePrice.setPaintFlags(mSeePrice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mOldCurrency.setPaintFlags(mOldCurrency.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The size is fixed once per holder, and requestLayout makes the changed layout params
            // take effect.
            setImageSize(mCatalogImage);
            mCatalogImage.requestLayout();

            mItemName.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mSeePrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mCurrency.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mPrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mOldCurrency.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mOldPrice.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mPromoCurrency.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mPromoPrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            productOutOfStockInfo.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
        }

        public void bind(final int position, final CustomItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.rowItemClick(view, position);
                }
            });
        }

        private void setImageSize(ImageView currentImageView) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            // Example: a display 1080 px wide at 480 dpi gives 10 dp = 30 px and a spacing of 90
            // px. The width is then (1080 - 90) / 2 = 495 px, and the height is 618 px after
            // truncation.
            int spaceBetweenImages = 3 * convertDpToPixel(10);
            width = (width - spaceBetweenImages) / 2;

            /* Two columns; height is 1.25 times the width */
            currentImageView.getLayoutParams().width = width;
            currentImageView.getLayoutParams().height = (int) (width * 1.25);
        }

        private int convertDpToPixel(float dp) {
            Resources resources = activity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // densityDpi / 160 is pixels per dp, and the result is truncated to int; 10 dp at 480
            // dpi is 30 px.
            int px = (int) (dp * (metrics.densityDpi / 160f));
            return px;
        }

    }

    /**
     * A plain holder with no fields, shared by gap and progress rows.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
