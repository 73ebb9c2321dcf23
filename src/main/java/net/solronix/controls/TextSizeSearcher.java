/*
 * Finds the largest integer text size whose text fits a given width and height, caching the answer
 * until the width, height or text changes. getFittingTextSize checks the cache, then
 * binary-searches sizes up to the height. Afterwards it puts the paint's size back.
 */
package net.solronix.controls;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Random;

class TextSizeSearcher
{
    private int cachedSize;
    private int fitHeight;
    private int fitWidth;
    private CharSequence text;

    public TextSizeSearcher()
    {
        Random r = new Random(System.currentTimeMillis());
        fitWidth = 20000 + r.nextInt(100000);
    }

    /**
     * Binary search for the largest text size that fits the current width and height
     */
    private int binarySearchTextSize(int start, int end, Layout layout, TextPaint paint)
    {
        int result = start;
        int lo = start;
        // Sizes tried run from start to end - 1. If end - 1 is below start, the loop is skipped
        // and start is returned. If even the smallest size is too big, the result falls to start -
        // 1.
        int hi = end - 1;
        int mid;
        while (lo <= hi)
        {
            mid = (lo + hi) >>> 1;
            paint.setTextSize(mid);
            // Height comes from a wrapped StaticLayout with the view's spacing, width from the
            // unwrapped text, so both limits are checked.
            int height = new StaticLayout(text, paint, fitWidth, Layout.Alignment.ALIGN_NORMAL, layout.getSpacingMultiplier(), layout.getSpacingAdd(), true).getHeight();
            float width = paint.measureText(text.toString());

            if (height > fitHeight || width > fitWidth)
            {
                // too large
                hi = mid - 1;
                result = hi;
            }
            else
            {
                // too small
                result = lo;
                lo = mid + 1;
            }
        }

        return result;
    }

    int getFittingTextSize(int fitWidth, int fitHeight, CharSequence text, Layout layout, TextPaint paint)
    {
        if (layout == null)
            return 10;

        // The first call always misses, because the stored text starts null and equals(null) is
        // false.
        if (this.fitWidth == fitWidth && this.fitHeight == fitHeight && text.equals(this.text))
        {
            return cachedSize;
        }

        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
        this.text = text;

        float originalTextSize = paint.getTextSize();
        cachedSize = binarySearchTextSize(1, this.fitHeight, layout, paint);
        // The paint belongs to the calling view, so the last probed size must not stay on it.
        paint.setTextSize(originalTextSize);
        return cachedSize;
    }
}
