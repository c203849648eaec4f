/*
 * A ProgressBar subclass that adds no behaviour of its own; its single constructor passes the
 * context and layout attributes straight through, so it can be inflated from XML.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper.circularprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The start screen's spinner while the more-apps list loads.
 */
public class CircularProgressView extends ProgressBar {

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
