/*
 * Draws a translucent fill over the camera preview: onDraw paints the path with a fill paint only
 * when the path is non-empty, and onMeasure takes the size its parent imposes. The path starts
 * empty, so nothing is painted until points are added to it.
 */
package com.evrerex.licenseplate.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.widget.ImageView;

@SuppressLint("ViewConstructor")
class RegionOverlayView extends ImageView {

    private Paint paint = null;
    private Path path = null;
    
    private int 			  measuredWidth = 0, measuredHeight = 0;
    
    private Context			  context   = null;
    
    RegionOverlayView(Context context) {
    	super(context);
    	
    	this.context = context;

		path = new Path();
		paint = new Paint();
		paint.setStyle(Style.FILL);
        // Alpha 70 of 255 keeps the fill about 27% opaque so the preview shows through.
        paint.setColor(Color.argb(70, 0, 204, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
  
		super.onDraw(canvas);
		
		if (!path.isEmpty()) {
			canvas.drawPath(path, paint);
		}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// resolveSize returns the spec size under an EXACTLY spec, so the fixed preview width and
		// MATCH_PARENT height chosen by the parent pass through unchanged.
		measuredWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		measuredHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
