/*
 * Shows elapsed, remaining and total time as one centred line. The line is rebuilt whenever past
 * or total changes. In onDraw it is sized to the largest shrink step that fits the width.
 */
package net.solronix.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.net.Utils;

import net.solronix.boxingitimer.R;

public class BTProgressText extends View
{
    private final Paint paint;
    private int past;
    private int total;

    private final Rect textBounds;
    private String text;

    public BTProgressText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Utils.getColor(context, R.color.colorText));
        paint.setTextAlign(Paint.Align.LEFT);

        textBounds = new Rect();
    }

    private void updateText()
    {
        // Remaining time is derived as total - past, so it only changes when one of the two
        // setters runs.
        text = Utils.formatDuration(past, false) + " / " +
                Utils.formatDuration(total - past, false) + " / " +
                Utils.formatDuration(total, false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c)
    {
        float textH = c.getHeight();
        // Starts at the full view height and shrinks by 10% until the text is at most 90% of the
        // width. For example, at height 100 the sizes tried are 100, 90, 81, 72.9 and so on.
        while(true)
        {
            paint.setTextSize(textH);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            if (textBounds.width() <= c.getWidth() * 0.9f)
                break;
            textH *= 0.9;
        }
        c.drawText(text, c.getWidth()/2f - textBounds.width()/2f - textBounds.left, c.getHeight(), paint);
    }

    public void setPast(int past)
    {
        // Ticks that repeat the same value skip the string rebuild and redraw; setTotal always
        // rebuilds.
        if (past == this.past)
            return;
        this.past = past;
        updateText();
    }

    public void setTotal(int total)
    {
        this.total = total;
        updateText();
    }
}
