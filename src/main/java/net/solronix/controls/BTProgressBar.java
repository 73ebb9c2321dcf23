/*
 * Draws a round timeline scaled to the view width. After the prestart, each round gets a block in
 * time order, with breaks left as gaps. Round numbers appear above the blocks when there are at
 * most 20 rounds, and a bottom strip fills red up to progressPct. Each setter recomputes
 * totalWidth, the time span the full width stands for, and redraws.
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

public class BTProgressBar extends View
{
    private final Paint textPaint;
    private final Paint progressPaint;

    private int rounds = 5;
    private int prestartTime = 0;
    private int roundLength = 60;
    private int breakLength = 30;

    private int totalWidth;
    private float progressPct = 0.08f;
    private final Rect textBounds;

    public BTProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Utils.getColor(context, R.color.colorText));
        textPaint.setTextAlign(Paint.Align.LEFT);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Utils.getColor(context, R.color.colorRedProgress));

        textBounds = new Rect();

        computeTotalWidth();
    }

    private void computeTotalWidth()
    {
        // With the defaults: 0 + 5*60 + 4*30 + 3 = 423, so each time unit gets width/423 pixels.
        // Breaks count only between rounds, and the extra 3 adds slack after the last block.
        totalWidth = prestartTime + rounds * roundLength;
        if (breakLength > 0)
            totalWidth += (rounds - 1) * breakLength;
        totalWidth += 3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c)
    {
        // Bands from the top: number baselines at 40% of the height, round blocks from 55% to 75%,
        // and the progress strip from 75% to the bottom.
        textPaint.setTextSize(c.getHeight() * 0.4f);

        float scale = (float)c.getWidth()/totalWidth;
        float x = prestartTime;
        float w = roundLength * scale;

        float yc = c.getHeight() * 0.4f;
        float yb = c.getHeight() * 0.55f;
        float yt = c.getHeight() * 0.75f;
        float xs = progressPct * c.getWidth();
        c.drawRect(0, yt, xs, c.getHeight(), progressPaint);
        // The unfilled part of the strip uses textPaint, so it shares the text colour.
        c.drawRect(xs, yt, c.getWidth(), c.getHeight(), textPaint);

        for (int i=0; i < rounds; i++)
        {
            c.drawRect(x * scale, yb, x * scale + w, yt, textPaint);
            if (rounds <= 20)
            {
                String t = String.valueOf(i + 1);
                textPaint.getTextBounds(t, 0, t.length(), textBounds);
                // Centres the label over its block; subtracting the bounds' left offset aligns the
                // glyphs themselves rather than the drawing origin.
                c.drawText(t, x*scale + w/2 - textBounds.width()/2f - textBounds.left, yc, textPaint);
            }
            // Positions stay in time units and are only scaled when drawn.
            x += roundLength;
            if (breakLength > 0)
                x += breakLength;
        }
    }

    public void setBreakLength(int breakLength)
    {
        this.breakLength = breakLength;
        computeTotalWidth();
    }

    public void setPrestartTime(int prestartTime)
    {
        this.prestartTime = prestartTime;
        computeTotalWidth();
    }

    public void setProgressPct(float progressPct)
    {
        // Keeps and redraws only changes above 0.0001 from the drawn value, so tiny per-tick
        // changes add up until they are drawn.
        boolean changed = Math.abs(progressPct - this.progressPct) > 0.0001;
        if (changed)
        {
            this.progressPct = progressPct;
            invalidate();
        }
    }

    public void setRoundLength(int roundLength)
    {
        this.roundLength = roundLength;
        computeTotalWidth();
    }

    public void setRounds(int rounds)
    {
        this.rounds = rounds;
        computeTotalWidth();
    }
}
