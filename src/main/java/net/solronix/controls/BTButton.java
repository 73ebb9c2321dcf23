/*
 * Button with the app's text colour, centred mixed-case text and a background picked by its tag.
 * Through TextSizeSearcher it can report the largest text size that fits its padded area.
 */
package net.solronix.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import app.net.Utils;

import net.solronix.boxingitimer.R;

import autofit.AutoFitText;

public class BTButton extends Button implements AutoFitText
{
    private TextSizeSearcher sizer;

    public BTButton(Context context)
    {
        super(context);
        init();
    }

    public BTButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        sizer = new TextSizeSearcher();
        setTextColor(getResources().getColor(R.color.colorText));
        // The View constructor reads the tag from the layout attributes, so only the XML-inflated
        // constructor can pick the clear background.
        setBackgroundResource("clear".equals(getTag()) ? R.drawable.bt_button_clear : R.drawable.bt_button);
        setAllCaps(false);
        setGravity(Gravity.CENTER);
    }

    public void setTextIfChanged(String text)
    {
        // Skips setText when the content is equal, avoiding needless relayout and redraw.
        if (!text.contentEquals(getText()))
            setText(text);
    }

    @Override
    public int getTextSizeToFit()
    {
        CharSequence text = Utils.getDisplayText(this);
        int fitHeight = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        int fitWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        // Before measuring, the width or height is zero or less, so 1 is returned instead of
        // searching.
        if (fitHeight > 0 && fitWidth > 0)
            return sizer.getFittingTextSize(fitWidth, fitHeight, text, getLayout(), getPaint());
        else
            return 1;
    }
}
