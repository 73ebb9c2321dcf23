/*
 * Sizes and places each child in a box given as fractions of this layout's size. onMeasure gives
 * each child an exact size of widthFraction by heightFraction of the layout, and onLayout puts it
 * at leftFraction and topFraction with that measured size. The defaults of 0, 0, 1 and 1 make a
 * child fill the whole area. Every generateLayoutParams variant returns fresh default params, so
 * fractions come only from code that sets the fields.
 */
package net.solronix.boxingitimer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import autofit.AutoFitText;

/**
 * Places each child by the fractions of its PctLayoutParams, of this layout's own size; a child
 * whose fractions are not set fills the whole area. AutoFitText children get the text size that
 * fits them once measured.
 */
public class PctLayout extends ViewGroup
{
    public PctLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the size from both specs whatever their mode, so this layout fills what the parent
        // offers.
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            PctLayoutParams lp = (PctLayoutParams) child.getLayoutParams();
            // With a widthFraction of 0.25 and a width of 1080, the child is measured at exactly
            // 270 px.
            int w = MeasureSpec.makeMeasureSpec(Math.round(lp.widthFraction * width), MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(Math.round(lp.heightFraction * height), MeasureSpec.EXACTLY);
            child.measure(w, h);
            if (child instanceof AutoFitText)
            {
                TextView textView = (TextView) child;
                // getTextSizeToFit works from the child as it has just been measured, so it has to
                // come after the first measure.
                int size = ((AutoFitText) child).getTextSizeToFit();
                // The size is set and the child remeasured only when the size changes. This saves
                // a second measure on passes where the text size already fits.
                if (textView.getTextSize() != size)
                {
                    // Uses pixels because getTextSize also reports pixels, so the comparison above
                    // stays in one unit.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    child.measure(w, h);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            PctLayoutParams lp = (PctLayoutParams) child.getLayoutParams();
            int left = Math.round(lp.leftFraction * width);
            int top = Math.round(lp.topFraction * height);
            // The right and bottom edges come from the measured size, not from the fractions, so
            // onMeasure must already have run. Rounding the position and the size separately can
            // leave a one-pixel gap or overlap between neighbouring children.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new PctLayoutParams();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new PctLayoutParams();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p)
    {
        // The given params are discarded, so their width and height are not carried over.
        return new PctLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p)
    {
        // When this returns false, ViewGroup converts a child's params through
        // generateLayoutParams(p) when the child is added.
        return p instanceof PctLayoutParams;
    }

    public static class PctLayoutParams extends LayoutParams
    {
        public float leftFraction = 0;
        public float topFraction = 0;
        public float widthFraction = 1;
        public float heightFraction = 1;
        /** The sample text that Utils.getDisplayText sizes by, in place of the view's own text. */
        public CharSequence text;

        public PctLayoutParams()
        {
            // The base width and height are never read by this layout; only the fractions decide
            // the size.
            super(MATCH_PARENT, MATCH_PARENT);
        }
    }
}
