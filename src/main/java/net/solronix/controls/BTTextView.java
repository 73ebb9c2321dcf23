/*
 * Single-line text view in the app's text colour. It reports the largest fitting text size through
 * TextSizeSearcher and offers setters that skip the call when the text or colour is unchanged.
 */
package net.solronix.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.net.Utils;

import net.solronix.boxingitimer.R;

import autofit.AutoFitText;

public class BTTextView extends AppCompatTextView implements AutoFitText
{
    private TextSizeSearcher sizer;

    public BTTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        sizer = new TextSizeSearcher();
        // One line is forced because the fit search checks the height and also the unwrapped width
        // of the whole text.
        setMaxLines(1);
        setLines(1);
        setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    public int getTextSizeToFit()
    {
        CharSequence text = Utils.getDisplayText(this);
        int fitHeight = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        int fitWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        // Until the view is measured, the padded area is zero or less, and 1 is returned without
        // searching.
        if (fitHeight > 0 && fitWidth > 0)
            return sizer.getFittingTextSize(fitWidth, fitHeight, text, getLayout(), getPaint());
        else
            return 1;
    }

    public void setTextIfChanged(String text)
    {
        if (!text.contentEquals(getText()))
            setText(text);
    }

    public void setTextColorIfChanged(int color)
    {
        if (getCurrentTextColor() == color)
            return;
        setTextColor(color);
    }
}
