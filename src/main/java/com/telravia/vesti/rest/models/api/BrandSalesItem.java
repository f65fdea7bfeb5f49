/*
 * Each annotated field is both a Gson JSON key and a Room column, so one object moves from the
 * catalogue reply into the cart table unchanged; the image, pack and color lists are stored
 * through DataTypeConverter. getTotalQuantityForCount walks packs, their items and their sizes,
 * passing counts through allowed for the stock rule, and getTotalPrice multiplies that piece count
 * by the unit price string parsed as a float.
 */
package com.telravia.vesti.rest.models.api;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telravia.vesti.util.DataTypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * A product of a store's catalogue and, once its grid holds quantities, a row of the cart
 * (table cartData, one row per product id; order_id keeps the order products were added in).
 * ptype "1" and "2" are open grids with a quantity per size; the other types are closed packs
 * whose sizes give the pieces of one pack and whose qty counts the packs.
 */
@Entity(tableName = "cartData", indices = {@Index(value = "id", unique = true)})
@TypeConverters(DataTypeConverter.class)
public class BrandSalesItem implements Serializable {
    // Boxed so that null means not yet stored, letting Room generate the key on insert; with
    // autoGenerate the keys keep increasing and are not reused after a delete.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "order_id")
    private Long orderId;
    // The server's product id; the unique index on it makes a second cart row for the same product
    // a conflict, settled by whatever strategy the inserting DAO uses.
    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "id")
    private String id;
    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "name")
    private String name;
    // A JSON reply without this key leaves it 0, as Gson keeps the field's default.
    @SerializedName("domain_id")
    @Expose
    @ColumnInfo(name = "domain_id")
    private int domainId;
    @SerializedName("code")
    @Expose
    @ColumnInfo(name = "code")
    private String code;
    @SerializedName("featured_at")
    @Expose
    @ColumnInfo(name = "featured_at")
    private String featuredAt;
    @SerializedName("description")
    @Expose
    @ColumnInfo(name = "description")
    private String description;
    @SerializedName("composition")
    @Expose
    @ColumnInfo(name = "composition")
    private String composition;
    // Kept as text; getTotalPrice parses it with Float.parseFloat, so a plain decimal such as
    // "59.90" works while "59,90" throws NumberFormatException.
    @SerializedName("price")
    @Expose
    @ColumnInfo(name = "price")
    private String price;
    @SerializedName("price_details")
    @Expose
    @ColumnInfo(name = "price_details")
    private String priceDetails;
    @SerializedName("brand_name")
    @Expose
    @ColumnInfo(name = "brand_name")
    private String brandName;
    @SerializedName("active")
    @Expose
    @ColumnInfo(name = "active")
    private boolean active;
    @SerializedName("stockout")
    @Expose
    @ColumnInfo(name = "stockout")
    private boolean stockout;
    @SerializedName("company_id")
    @Expose
    @ColumnInfo(name = "company_id")
    private String companyId;
    @SerializedName("company_name")
    @Expose
    @ColumnInfo(name = "company_name")
    private String companyName;
    @SerializedName("icon")
    @Expose
    @ColumnInfo(name = "icon")
    private String icon;
    @SerializedName("images")
    @Expose
    @ColumnInfo(name = "images")
    private List<Image> images;
    // Compared as text with "1" and "2" in the totals; null or any other value counts as a closed
    // pack.
    @SerializedName("ptype")
    @Expose
    @ColumnInfo(name = "ptype")
    private String ptype;
    // Must not be null when the quantity is counted, because the loop reads it without a check.
    @SerializedName("packs")
    @Expose
    @ColumnInfo(name = "packs")
    private List<Packs> packs;
    @SerializedName("colors")
    @Expose
    @ColumnInfo(name = "colors")
    private List<Color> colors;
    @SerializedName("original_price")
    @Expose
    @ColumnInfo(name = "original_price")
    private String originalPrice;
    @SerializedName("promotion")
    @Expose
    @ColumnInfo(name = "promotion")
    private boolean promotion;
    // Used instead of price while promotion is true.
    @SerializedName("price_off")
    @Expose
    @ColumnInfo(name = "price_off")
    private String priceOff;
    @SerializedName("scheme_url")
    @Expose
    @ColumnInfo(name = "scheme_url")
    private String schemeUrl;
    // Ignored by Room, so it is neither stored nor read; a row loaded from the cart has 0 here and
    // only JSON fills it.
    @Ignore
    @SerializedName("status_attended")
    @Expose
    private int statusAttended;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFeaturedAt() {
        return featuredAt;
    }

    public void setFeaturedAt(String featuredAt) {
        this.featuredAt = featuredAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComposition() {
        return composition;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(String priceDetails) {
        this.priceDetails = priceDetails;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isStockout() {
        return stockout;
    }

    public void setStockout(boolean stockout) {
        this.stockout = stockout;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public List<Packs> getPacks() {
        return packs;
    }

    public void setPacks(List<Packs> packs) {
        this.packs = packs;
    }

    public List<Color> getColors() {
        return colors;
    }

    public void setColors(List<Color> colors) {
        this.colors = colors;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public String getPriceOff() {
        return priceOff;
    }

    public void setPriceOff(String priceOff) {
        this.priceOff = priceOff;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public int getStatusAttended() {
        return statusAttended;
    }

    public void setStatusAttended(int statusAttended) {
        this.statusAttended = statusAttended;
    }

    /**
     * Pieces in the cart. With stock control a quantity above its maximum counts as the maximum;
     * without it only a maximum of 0 (sold out) holds, as the grid shows them.
     */
    public int getTotalQuantityForCount(Boolean hasStockControl) {
        boolean open = "1".equals(ptype) || "2".equals(ptype);
        int total = 0;
        // hasStockControl is unboxed when passed to allowed, so a null value throws
        // NullPointerException once allowed is first reached.
        for (Packs pack : packs) {
            int pieces = 0;
            for (Iten iten : pack.getItens()) {
                for (Size size : iten.getSizes()) {
                    // Open grid: each size's quantity is capped on its own, and a size with no
                    // maximum uses Integer.MAX_VALUE, which never caps and never reads as sold
                    // out. E.g. quantities 3 and 5 with maxima 2 and 10 give 2 + 5 = 7 pieces
                    // under stock control and 3 + 5 = 8 without it.
                    pieces += open ? allowed(size.getInt(), size.getMaxValue() == null ? Integer.MAX_VALUE : size.getMaxValueInt(), hasStockControl) : size.getInt();
                }
            }
            // Closed pack: sizes are pieces per pack and are added uncapped, then the pack count
            // is capped. E.g. sizes 1, 2, 2 give 5 pieces; qty 3 with maxQtde 2 gives 2 × 5 = 10
            // under stock control and 3 × 5 = 15 without it, and maxQtde 0 gives 0 either way.
            total += open ? pieces : allowed(pack.getQty(), pack.getMaxQtde(), hasStockControl) * pieces;
        }
        return total;
    }

    /**
     * Pieces times the unit price (the promotional one while on promotion).
     */
    public float getTotalPrice(Boolean hasStockControl) {
        // While on promotion a null priceOff gives 0 with no fall back to price; e.g. a unit price
        // of "12.5" and 4 pieces give 50.0.
        String unitPrice = promotion ? priceOff : price;
        // The quantity is counted only when a price exists, so a null price returns 0 without
        // touching packs.
        return unitPrice == null ? 0 : Float.parseFloat(unitPrice) * getTotalQuantityForCount(hasStockControl);
    }

    // With stock control the smaller of quantity and max wins, so 5 with max 3 gives 3; without it
    // any max other than 0 lets the quantity through, so 5 with max 3 stays 5.
    private static int allowed(int quantity, int max, boolean hasStockControl) {
        if (hasStockControl) {
            return Math.min(quantity, max);
        }
        return max == 0 ? 0 : quantity;
    }
}
