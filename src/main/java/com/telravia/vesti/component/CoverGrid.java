/*
 * Renders a product's order grid: one row of size cells per item in each pack, a header row of
 * size keys, optional color swatches and, for closed pack types, a pack counter with less and more
 * buttons. setData stores the item and packs, inflates a fresh layout through startViews, then
 * draws each pack with renderGrid, which builds cells through addBoxRow, addBoxHeader and
 * addBoxColor. Taps on cells and buttons change the Size and Packs objects in place, then report
 * through OnBoxChange, or through OnMaxReached when a cap stops the change. The cells of the first
 * item are kept so the host can anchor a tooltip on the middle one.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.telravia.vesti.R;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.Color;
import com.telravia.vesti.rest.models.api.Iten;
import com.telravia.vesti.rest.models.api.Packs;
import com.telravia.vesti.rest.models.api.Size;
import com.telravia.vesti.util.FontsOverride;
import com.telravia.vesti.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CoverGrid extends LinearLayout {

    private static final String TAG = CoverGrid.class.getSimpleName();

    private RelativeLayout rlItemCount;
    private View lessView;
    private TextView viewUp;
    private View mainView;
    private View moreView;
    private TextView totalView;
    /**
     * Color list of the current item, shown as swatches above the grid for color pack types.
     */
    private List<Color> mColors;

    /**
     * Pack type code from the item: "1" adds a color cell to each row, "3" to "6" are closed
     * packs, and "4" to "6" also show the color list.
     */
    private String mType;
    private OnBoxChange mBoxChange;
    private OnMaxReached mOnMaxReached;
    private OnShowToolTip mOnShowToolTip;

    private View packBoxView;
    private LinearLayout gridHeaderView;
    private LinearLayout gridRowView;

    private LinearLayout baseView;
    private FlexboxLayout row;
    private FlexboxLayout col;
    private LinearLayout boxHeader;
    /**
     * When false, the less and more buttons are hidden and closed packs show attended against
     * ordered counts instead of an editable total.
     */
    private boolean mCanSell = true;
    private List<Packs> mPacks = new ArrayList<>();
    private View mButtonClear;
    /**
     * Read by showButtonClear; when true the clear button is kept invisible.
     */
    private boolean mDisableCancelButton = false;
    private BrandSalesItem mItem;
    /**
     * While true, cell values are left blank, taps and long presses do nothing and no tooltip is
     * offered.
     */
    private boolean isLoading = false;
    private boolean hideClear = false;
    /**
     * Switches the cap rules: when true, quantities may not pass the max value; when false, only a
     * max of zero blocks input.
     */
    private boolean stockControllable = false;
    /**
     * Value views of the first item's editable cells, refilled on every render and used to place
     * the tooltip.
     */
    private ArrayList<TextView> itemsList = new ArrayList<>();

    public CoverGrid(Context context) {
        super(context);
        init(null, 0, context);
    }

    public CoverGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public CoverGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, context);
    }

    public CoverGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, context);
    }

    /**
     * attrs and defStyle are not read; the view content is built entirely in code.
     */
    private void init(AttributeSet attrs, int defStyle, Context context) {
        startViews();
    }

    /**
     * Inflates a new layout on each call and points every field at its children, so views from an
     * earlier setData are no longer referenced.
     */
    private void startViews() {

        baseView = coverGridView();
        mainView = getPackMain(baseView);
        viewUp = getPackUp(baseView);
        lessView = getLess(baseView);
        moreView = getMore(baseView);
        rlItemCount = getItemCount(baseView);
        totalView = getPackTotal(baseView);
        packBoxView = getPackBox(baseView);
        gridRowView = getGridRows(baseView);
        gridHeaderView = getGridHeader(baseView);
        // Blank header cell placed above the color column so size headers line up with the cells
        // below them.
        boxHeader = addBoxHeader("");
        mButtonClear = getButtonClear(baseView);
    }

    /**
     * Returns the clear container and underlines the text of its button.
     */
    private View getButtonClear(LinearLayout baseView) {
        View clear = baseView.findViewById(R.id.clear);
        TextView textView = (TextView) baseView.findViewById(R.id.clear_button);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTypeface(FontsOverride.fontMedium(getContext().getAssets()));
        return clear;
    }

    /**
     * Inflated without a parent, so layout params are set by hand; it is attached to this view
     * only in renderGrid.
     */
    private LinearLayout coverGridView() {
        LinearLayout lay = (LinearLayout) inflate(getContext(), R.layout.component_cover_grid, null);
        lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return lay;
    }

    private FlexboxLayout getGridColor(View view) {
        return view.findViewById(R.id.grid_color);
    }

    private LinearLayout getGridHeader(View view) {
        return view.findViewById(R.id.grid_header);
    }

    private LinearLayout getGridRows(View view) {
        return view.findViewById(R.id.grid_rows);
    }

    private View getPackBox(View view) {
        return view.findViewById(R.id.grid_rows);
    }

    private View getPackMain(View view) {
        return view.findViewById(R.id.pack_box);
    }

    private TextView getPackTotal(View view) {
        return view.findViewById(R.id.pack_total);
    }

    private TextView getPackUp(View view) {
        return view.findViewById(R.id.pack_text_up);
    }

    private View getLess(LinearLayout lay) {
        return lay.findViewById(R.id.pack_less);
    }

    private View getMore(LinearLayout lay) {
        return lay.findViewById(R.id.pack_more);
    }

    private RelativeLayout getItemCount(LinearLayout lay) {
        return lay.findViewById(R.id.rl_item_count);
    }

    public void setCanSell(boolean canSell) {
        mCanSell = canSell;
    }

    public boolean isStockControllable() {
        return stockControllable;
    }

    public void setStockControllable(boolean stockControllable) {
        this.stockControllable = stockControllable;
    }

    /**
     * hideClear is a field, so it stays in effect for later three-argument calls such as the one
     * in zeroAllData.
     */
    public void setData(BrandSalesItem item, List<Packs> packs, Boolean isLoading, boolean hideClear) {
        this.hideClear = hideClear;
        this.setData(item, packs, isLoading);
    }

    public void setData(BrandSalesItem item, List<Packs> packs, Boolean isLoading) {
        this.isLoading = isLoading;
        mPacks = packs;
        mItem = item;
        // item must be non-null, since its colors and type are read right away.
        mColors = item.getColors();
        mType = item.getPtype();
        startViews();
        // With null packs nothing is drawn into the new layout.
        if (packs != null) {
            for (Packs pack : packs) {
                renderGrid(pack);
            }
        }
    }

    /**
     * Calls eachSizeAttended with sizes and attended values paired by index when an attended list
     * exists, else eachSize per size; the attended list must be at least as long as the size list.
     * Null or empty input makes no calls.
     */
    private void loop(Each each, Iten iten) {

        if (iten != null) {
            if (iten.getSizes() != null) {
                if (!iten.getSizes().isEmpty()) {
                    if (iten.getAttended() != null) {
                        for (int i = 0; i < iten.getSizes().size(); i++) {
                            each.eachSizeAttended(iten.getSizes().get(i), iten.getAttended().get(i));
                        }
                    } else {
                        for (Size item : iten.getSizes()) {
                            each.eachSize(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call empties this view and re-adds baseView, so when there are several packs their rows
     * accumulate in the same gridRowView and gridHeaderView.
     */
    private void renderGrid(Packs pack) {

        this.removeAllViews();
        this.addView(baseView);

        itemsList.clear();

        // Clearing zeroes every size, redraws the grid and then notifies the listener.
        mButtonClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zeroAllData();
                callBack();
            }
        });

        // Types 4 to 6 show every color of the item as a list of swatches above the grid.
        if (isColorPack(mType)) {
            if (mColors != null) {
                if (!mColors.isEmpty()) {
                    getGridColor(baseView).setVisibility(View.VISIBLE);
                    getGridColor(baseView).removeAllViews();
                    for (Color col : mColors) {
                        this.getGridColor(baseView).addView(
                                this.addBoxColor(col, true)
                        );
                    }
                }
            }
        }

        // headerCreated keeps the blank corner cell to one use; firstTimeHeader turns true after
        // the first item, so size headers come only from the first item's sizes. Example: three
        // items with sizes P, M, G give one header row P M G and three rows of cells.
        boolean headerCreated = false;
        boolean firstTimeHeader = false;
        for (final Iten iten : pack.getItens()) {

            // A new pair of flex containers per item; later col containers get no header cells but
            // are still added to the header area.
            col = this.addBox();

            this.row = this.addBox();

            // Type "1" gets a color cell at the start of each row, and the corner header keeps the
            // size columns aligned with it.
            if (this.isOpenPackColor()) {
                if (!headerCreated) {
                    col.addView(this.boxHeader.getParent() == null ? this.boxHeader : addBoxHeader(""));
                    headerCreated = true;
                }
                this.row.addView(this.addBoxColor(iten.getColor(), false));
            }

            // Copied into a final local so the anonymous Each can read the value as it was for
            // this item.
            final boolean finalFirstTimeHeader = firstTimeHeader;
            this.loop(new Each() {
                @Override
                public void eachSizeAttended(Size size, Size attended) {

                    // Any nonzero attended value asks for the clear button, subject to the checks
                    // in showButtonClear.
                    if (attended.getInt() != 0) {
                        showButtonClear(true);
                    }

                    if (!finalFirstTimeHeader) {
                        col.addView(addBoxHeader(size.getKey()));
                    }

                    ViewGroup insert;
                    // When attended differs from ordered, the ordered value appears as small text
                    // above the cell; for example ordered 5, attended 3 shows 3 with 5 above.
                    if (attended.getInt() != size.getInt()) {
                        insert = addBoxRow(attended, null, size.getValue(), false);
                    } else {
                        insert = addBoxRow(attended, null, null, false);
                    }

                    row.addView(insert);
                }

                @Override
                public void eachSize(Size size) {
                    if (size.getInt() != 0) {
                        showButtonClear(true);
                    }

                    if (!finalFirstTimeHeader) {
                        col.addView(addBoxHeader(size.getKey()));
                    }

                    // Open cells carry the size's max value, which drives the cap color and the
                    // tap limit.
                    ViewGroup insert = addBoxRow(size, size.getMaxValue(), null, true);
                    row.addView(insert);

                    // Only the first item's cells are kept for the tooltip, and none while
                    // loading.
                    if (!isLoading) {
                        if (!finalFirstTimeHeader) {
                            itemsList.add((TextView) insert.findViewById(R.id.text));
                        }
                    }
                }
            }, iten);

            this.gridRowView.addView(this.row);

            this.gridHeaderView.addView(this.col);

            // Runs once per item with the same pack; it only updates the shared counter views, so
            // each call sets the same text and listeners again.
            if (isClosedPack(mType)) {
                this.renderClosedPack(pack, iten);
            }

            firstTimeHeader = true;
        }

        // Asked only after all rows exist, so the host can read a position from
        // getToolTipPosition.
        showToolTip();
    }

    /**
     * Without an early return, the button is visible only when show is true, cancel is not
     * disabled, the item is not stocked out and the type is not a closed pack; otherwise INVISIBLE
     * keeps its space in the layout.
     */
    private void showButtonClear(boolean show) {

        if (hideClear) return;

        boolean openPack = !isClosedPack(mType);
        boolean cancelEnabled = !mDisableCancelButton;
        // instanceof is also false for a null item, so no item means no button.
        boolean availableInStock = (mItem instanceof BrandSalesItem) && !mItem.isStockout();
        boolean addedData = show;

        boolean shouldShow = (addedData && cancelEnabled && availableInStock && openPack);

        mButtonClear.setVisibility(shouldShow ?
                View.VISIBLE :
                View.INVISIBLE
        );
    }

    private void renderClosedPack(final Packs packs, Iten iten) {
        mainView.setVisibility(View.VISIBLE);
        packBoxView.setVisibility(View.VISIBLE);
        totalView.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
        if (mCanSell) {
            viewUp.setVisibility(View.GONE);
            totalView.setText(String.valueOf(packs.getQty()));

            // Stock controlled: a quantity above the cap shows the cap in the max color, for
            // example qty 12 with max 10 shows 10. Otherwise a max of zero shows 0 in the max
            // color.
            if (stockControllable) {
                if (packs.getQty() > packs.getMaxQtde()) {
                    totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMaxValue));
                    totalView.setText(String.valueOf(packs.getMaxQtde()));
                } else {
                    totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorProductTitle));
                }
            } else {
                if (packs.getMaxQtde() == 0) {
                    totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMaxValue));
                    totalView.setText(String.valueOf(packs.getMaxQtde()));
                } else {
                    totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorProductTitle));
                }
            }
        } else {
            // Status 1 shows only the ordered pack count; otherwise a differing attended count is
            // shown with the ordered count above it, for example ordered 6, attended 4 shows 4
            // with 6 above.
            int pack = packs.getQty();
            int attended = packs.getQtyAttended();
            int itemStatus = mItem.getStatusAttended();
            rlItemCount.setBackground(getResources().getDrawable(R.drawable.shape_grid_pack));
            if (itemStatus == 1) {
                totalView.setText(String.valueOf(pack));
                viewUp.setVisibility(View.GONE);
            } else {
                if (pack != attended) {
                    totalView.setText(String.valueOf(attended));
                    viewUp.setText(String.valueOf(pack));
                    viewUp.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
                    viewUp.setVisibility(View.VISIBLE);
                } else {
                    totalView.setText(String.valueOf(pack));
                    viewUp.setVisibility(View.GONE);
                }
            }
        }

        // While selling, a stocked-out item hides the pack counter.
        if (mCanSell && mItem.isStockout()) {
            mainView.setVisibility(View.GONE);
        }

        this.lessView.setVisibility(mCanSell ? View.VISIBLE : View.GONE);

        this.lessView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A max of zero makes the less button do nothing.
                if (packs.getMaxQtde() != 0) {

                    int value = packs.getQty();

                    // Clamps to the cap before subtracting, so qty 12 with max 10 becomes 9, not
                    // 11.
                    if (stockControllable) {
                        if (value > packs.getMaxQtde()) {
                            value = packs.getMaxQtde();
                        }
                    }

                    // Floors at zero, so pressing less at 0 stays at 0.
                    value = value - 1;
                    if (value < 0) {
                        value = 0;
                    }
                    // show is false here, so the clear button always becomes invisible after a
                    // decrement.
                    showButtonClear(false);
                    packs.setQty(value);
                    totalView.setText(String.valueOf(value));

                    callBack();

                }

            }
        });

        this.moreView.setVisibility(mCanSell ? View.VISIBLE : View.GONE);
        this.moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without stock control any positive max allows an increment without limit; with
                // it, qty + 1 must not pass max, so qty 9 with max 10 rises to 10 and qty 10 calls
                // maxReachedCallBack.
                if ((!stockControllable && packs.getMaxQtde() > 0) || packs.getQty() + 1 <= packs.getMaxQtde()) {
                    int value = packs.getQty() + 1;
                    packs.setQty(value);
                    showButtonClear(true);
                    totalView.setText(String.valueOf(value));
                    callBack();
                } else {
                    maxReachedCallBack();
                }
            }
        });
    }

    /**
     * Reports the item with isPacklessChange set to false; nothing happens when no listener is
     * set.
     */
    private void callBack() {
        if (mBoxChange != null) {
            mBoxChange.proccess(mItem, false);
        }
    }

    private void maxReachedCallBack() {
        if (mOnMaxReached != null) {
            mOnMaxReached.maxReached();
        }
    }

    /**
     * Loads the small stamp image with a circular crop into the swatch.
     */
    private void loadImage(String imagePathSmall, String imagePathDefault, ImageView img) {

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(getContext())
                .load(imagePathSmall)
                .apply(RequestOptions.circleCropTransform())
                .into(img);
    }

    /**
     * isList true builds a swatch for the color list with right padding; false builds a full-width
     * cell that starts a grid row.
     */
    private LinearLayout addBoxColor(final Color color, boolean isList) {
        LinearLayout lay = (LinearLayout) View.inflate(getContext(), R.layout.component_cover_grid_color, null);
        ImageView imgView;

        if (isList) {
            lay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_grid_white_no_border));
            lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lay.setPadding(0, 0, 30, 0);
        } else {
            lay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_grid_row_right));
            lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        imgView = (ImageView) lay.findViewById(R.id.image);
        imgView.setTag(R.id.color, color);

        // Stamped colors show an image; plain colors tint a shape with MULTIPLY using the parsed
        // color.
        if (color.isStamp()) {
            loadImage(color.getStampSmall(), color.getStamp(), imgView);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_grid_color);
            drawable.setColorFilter(new PorterDuffColorFilter(Utils.parseColor(getContext(), color), PorterDuff.Mode.MULTIPLY));
            imgView.setImageDrawable(drawable);
        }

        // Tapping a swatch opens PopColor for that color.
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Color colorSelect = (Color) v.getTag(R.id.color);
                PopColor.show(getContext(), color);
            }
        });
        return lay;
    }

    public FlexboxLayout addBox() {

        FlexboxLayout lay = (FlexboxLayout) View.inflate(getContext(), R.layout.component_cover_grid_flex_container, null);

        return lay;

    }

    /**
     * Applies the same cap coloring as the closed pack counter to a single cell, replacing the
     * text with the cap when it is exceeded.
     */
    private void checkTextColor(TextView textView, int value, int maxValue) {

        if (stockControllable) {
            if (value > maxValue) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMaxValue));
                textView.setText(String.valueOf(maxValue));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorProductTitle));
            }
        } else {
            if (maxValue == 0) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMaxValue));
                textView.setText(String.valueOf(maxValue));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorProductTitle));
            }
        }

    }

    /**
     * maxValue drives cap coloring and the tap limit, upQtd adds the small ordered count above,
     * and isOpen enables editing or the unavailable look.
     */
    private ViewGroup addBoxRow(final Size size, String maxValue, String upQtd, Boolean isOpen) {

        final ConstraintLayout lay = (ConstraintLayout) View.inflate(getContext(), R.layout.component_cover_grid_size, null);
        lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView textView = (TextView) lay.findViewById(R.id.text);
        textView.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
        // While loading the value stays blank, leaving an empty cell.
        if (!isLoading) {
            textView.setText(size.getValue());
        }

        if (upQtd != null) {
            TextView textViewUp = lay.findViewById(R.id.text_up);
            textViewUp.setVisibility(View.VISIBLE);
            textViewUp.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
            textViewUp.setText(String.valueOf(upQtd));
        }

        // maxValue is parsed with Integer.valueOf, so a non-numeric string throws
        // NumberFormatException.
        if(maxValue != null ){
            checkTextColor(textView,size.getInt(),Integer.valueOf(maxValue));
        }

        if (isOpen) {
            // Only sellable sizes outside closed packs can be edited by tap.
            if (size.getSell() && !isClosedPack(mType)) {
                lay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isLoading) {

                            int value;
                            // A null max means no cap, so only the stock-controlled check remains.
                            if (maxValue == null) {
                                value = Integer.MAX_VALUE;
                            } else {
                                value = Integer.valueOf(maxValue);
                            }

                            // Same rule as the pack more button: either no stock control and a
                            // positive max, or the next value within the max.
                            if ((!stockControllable && value > 0) || size.getInt() + 1 <= value) {
                                size.setValue(size.getInt() + 1);
                                textView.setText(size.getValue());
                                showButtonClear(true);
                                callBack();
                            } else {
                                maxReachedCallBack();
                            }

                        }
                    }
                });

                // A long press resets the size to 0; isTotalZero returns true while any other size
                // or attended count is still nonzero, so the clear button stays in that case.
                lay.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isLoading) {
                            size.setValue(0);
                            textView.setText("0");
                            showButtonClear(isTotalZero());
                            callBack();
                        }
                        return true;
                    }
                });
            } else {
                // When selling is off the cell stays plain; in a closed pack it stays plain unless
                // the item is stocked out. All other non-editable cells are marked unavailable.
                if (!mCanSell || isClosedPack(mType)) {
                    if (!mCanSell) {
                        return lay;
                    }
                    if (!(mItem instanceof BrandSalesItem) || !mItem.isStockout()) {
                        return lay;
                    }
                }
                // Unavailable cells get a distinct background and no text.
                lay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorItemUnavailable));
                textView.setText(null);
            }
        }

        return lay;

    }

    private LinearLayout addBoxHeader(String text) {
        LinearLayout lay = (LinearLayout) View.inflate(getContext(), R.layout.component_cover_grid_header, null);
        lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) lay.findViewById(R.id.text);
        textView.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
        textView.setText(text);
        return lay;
    }

    /**
     * Sets every size value to 0 in place, then redraws through setData with isLoading false; null
     * or empty packs leave everything unchanged.
     */
    public void zeroAllData() {
        if (mPacks != null) {
            if (!mPacks.isEmpty()) {
                for (Packs packs : mPacks) {
                    for (Iten iten : packs.getItens()) {
                        if (iten != null) {
                            if (iten.getSizes() != null) {
                                for (Size size : iten.getSizes()) {
                                    size.setValue(0);
                                }
                            }
                        }
                    }
                }
                setData(mItem, mPacks, false);
            }
        }
    }

    /**
     * type must be non-null; codes "3" to "6" count as closed packs.
     */
    public static boolean isClosedPack(String type) {
        return type.equals("3") | type.equals("4") | type.equals("5") || type.equals("6");
    }

    /**
     * Codes "4" to "6", a subset of the closed pack types.
     */
    public static boolean isColorPack(String type) {
        return type.equals("4") || type.equals("5") || type.equals("6");
    }

    /**
     * mType must already be set by setData before this is called.
     */
    public boolean isOpenPackColor() {
        return mType.equals("1");
    }

    public void setSizeChange(OnBoxChange onSizeChange) {
        this.mBoxChange = onSizeChange;
    }

    public void setOnMaxReached(OnMaxReached onMaxReached) {
        this.mOnMaxReached = onMaxReached;
    }

    /**
     * Returns true as soon as any size holds a nonzero value or, for closed packs, any pack has a
     * nonzero attended count; false when all are zero or there are no packs.
     */
    public boolean isTotalZero() {

        boolean total = false;

        if (mPacks != null) {
            if (!mPacks.isEmpty()) {
                for (Packs packs : mPacks) {
                    for (Iten iten : packs.getItens()) {
                        if (iten != null) {
                            if (iten.getSizes() != null) {
                                for (Size size : iten.getSizes()) {
                                    if (size.getInt() != 0) {
                                        total = true;
                                    }
                                }
                            }
                        }
                    }
                    if (isClosedPack(mType)) {
                        if (packs.getQtyAttended() != 0) {
                            total = true;
                        }
                    }
                }
            }
        }

        return total;
    }

    /**
     * Fired after any quantity change made through the grid; the second argument is always false
     * from this view.
     */
    public interface OnBoxChange {
        void proccess(BrandSalesItem item, boolean isPacklessChange);
    }

    public interface OnMaxReached {
        void maxReached();
    }

    public interface OnShowToolTip {
        void onShowToolTip();
    }

    /**
     * Per-size callbacks used by loop: one for paired size and attended values, one for sizes
     * alone.
     */
    public interface Each {
        void eachSizeAttended(Size size, Size attended);

        void eachSize(Size size);
    }

    private void showToolTip(){
        if(!shouldShowTips()) return;
        if(mOnShowToolTip != null){
            mOnShowToolTip.onShowToolTip();
        }
    }

    /**
     * No tooltip while loading or for closed packs.
     */
    private boolean shouldShowTips() {
        if(isLoading) return false;
        if(isClosedPack(mType)) return false;
        return true;
    }

    public Point getToolTipPosition() {
        if(!shouldShowTips()) return null;
        return getToolTipPoint();
    }

    private Point getToolTipPoint(){
        // no size cells were rendered, so there is nothing to point at
        if(itemsList.isEmpty()) return null;
        // Picks the middle cell, or the left of the two middle cells: 5 cells give index (6 / 2) -
        // 1 = 2, 4 cells give (5 / 2) - 1 = 1.
        int index = ((itemsList.size() + 1) / 2) - 1;
        return getPointFromView(itemsList.get(index));
    }

    private Point getPointFromView(View view) {
        int[] viewCoordinates = new int[2];
        // Screen coordinates are only meaningful after layout; the point is the top edge at the
        // horizontal center of the view.
        view.getLocationOnScreen(viewCoordinates);
        return new Point((viewCoordinates[0]) + (view.getWidth()/2), viewCoordinates[1]);
    }

    public void setOnShowToolTip(OnShowToolTip listener){
        mOnShowToolTip = listener;
    }
}
