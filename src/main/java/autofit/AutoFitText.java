package autofit;

import android.view.ViewGroup;

/**
 * A text view that PctLayout sizes: getTextSizeToFit gives the largest text size that fits the
 * view as measured.
 */
public interface AutoFitText
{
    int getTextSizeToFit();

    ViewGroup.LayoutParams getLayoutParams();

    CharSequence getText();
}
