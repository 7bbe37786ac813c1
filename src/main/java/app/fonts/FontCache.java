/*
 * Caches typefaces loaded from the app's fonts assets, keyed by file name, in one static map
 * shared by every caller. Lookup and loading both happen while holding that map's lock, so
 * concurrent callers never load the same file twice.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class FontCache {
    public static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

    // Loads a typeface from assets/fonts once and reuses it; returns null if the asset can't be loaded.
    public static Typeface getTypeface(Context context, String filePath) {
        Typeface typeface;
        synchronized (typefaceCache) {
            // Checks presence by index, so a path already cached is returned without touching the
            // assets again.
            if (typefaceCache.indexOfKey(filePath) >= 0) {
                typeface = typefaceCache.get(filePath);
            } else {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", filePath));
                    typefaceCache.put(filePath, typeface);
                } catch (RuntimeException e) {
                    // A failed load is never stored, so the next call for the same path tries the
                    // asset again.
                    return null;
                }
            }
        }
        return typeface;
    }
}
