package com.ralvenex.unitecollaboratecommon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** A {@link TextureView} that can be adjusted to a specified aspect ratio. */
public class AutoFitTextureView extends TextureView {

    /**
     * Zero in either ratio field means no ratio is set, and onMeasure then uses the spec sizes
     * unchanged.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that is,
     * calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted and clears the ratio; only negative values are rejected.
        if (width < 0 || height < 0) throw new IllegalArgumentException("Size cannot be negative.");
        ratioWidth = width;
        ratioHeight = height;
        // Asks for a new measure pass so onMeasure applies the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever the super call measures is always replaced below. The sizes come straight from
        // the specs and ignore the spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(widthSize, heightSize);
            return;
        }
        // Example: 1080x1920 available with ratio 4:3 gives 1920*4/3 = 2560 > 1080, so the width
        // limits and h = 1080*3/4 = 810. Integer division truncates.
        int w = widthSize;
        int h = heightSize;
        // Fit the ratio inside the available space, limited either by the width or by the height
        if (widthSize < (h * ratioWidth) / ratioHeight) {
            // Ratio is calculated based on the width
            h = widthSize * ratioHeight / ratioWidth;
        } else {
            // Ratio is calculated based on the height
            w = heightSize * ratioWidth / ratioHeight;
        }
        setMeasuredDimension(w, h);
    }
}
