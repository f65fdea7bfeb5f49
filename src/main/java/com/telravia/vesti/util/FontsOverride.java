/*
 * Loads each of three font files from the assets once and keeps the Typeface in a static map keyed
 * by asset path, so later calls for that path return the stored object. The six public getters map
 * in pairs onto the three paths. All of them go through one synchronized lookup that fills the
 * shared map on first use.
 */
package com.telravia.vesti.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces, read once from assets/fonts.
 */
public class FontsOverride {

    private static final String BOOK = "fonts/book.ttf";
    private static final String MEDIUM = "fonts/medium.ttf";
    private static final String HEAVY = "fonts/heavy.ttf";

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static Typeface fontBook(AssetManager assets) {
        return font(assets, BOOK);
    }

    public static Typeface fontMedium(AssetManager assets) {
        return font(assets, MEDIUM);
    }

    public static Typeface fontHeavy(AssetManager assets) {
        return font(assets, HEAVY);
    }

    /**
     * Points at the same file as fontBook, so after the first load both getters return one cached
     * Typeface; the same pairing holds for the two getters below.
     */
    public static Typeface fontSFUIDisplayRegular(AssetManager assets) {
        return font(assets, BOOK);
    }

    public static Typeface fontSFUITextSemibold(AssetManager assets) {
        return font(assets, MEDIUM);
    }

    public static Typeface fontSFUITextBold(AssetManager assets) {
        return font(assets, HEAVY);
    }

    /**
     * Synchronized because the map is a plain HashMap shared by every caller, so two threads
     * missing the same path cannot both create a typeface and write the map at once.
     */
    private static synchronized Typeface font(AssetManager assets, String path) {
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}
