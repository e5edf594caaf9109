/*
 * ImageView that can clip its drawing to a path from clipShape sized to the view, paint an overlay
 * color over the image, and force its measured size to an aspect ratio; uri and storedValue are
 * only held for callers.
 */
package com.google.android.gms.internal;

import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;

public final class ClippedImageView
  extends ImageView
{
  private int storedValue;
  private Uri uri;
  private int overlayColor;
  private float aspectRatio;
  private int measureMode;
  private fn clipShape;
  
  public void setUri(Uri paramUri)
  {
    this.uri = paramUri;
  }
  
  public int getStoredValue()
  {
    return this.storedValue;
  }
  
  public void setStoredValue(int paramInt)
  {
    this.storedValue = paramInt;
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    if (this.clipShape != null) {
      // Clipping before super.onDraw keeps the drawn image inside the path.
      paramCanvas.clipPath(this.clipShape.a(getWidth(), getHeight()));
    }
    super.onDraw(paramCanvas);
    // A color of 0 skips the overlay, and drawing after super puts the overlay on top of the
    // image.
    if (this.overlayColor != 0) {
      paramCanvas.drawColor(this.overlayColor);
    }
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    int measuredHeight;
    int measuredWidth;
    // Mode 1 derives the width from the height, mode 2 the height from the width
    switch (this.measureMode)
    {
    case 1: 
      measuredHeight = getMeasuredHeight();
      // A height of 200 with ratio 1.5 gives a width of 300; the cast drops any fraction.
      measuredWidth = (int)(measuredHeight * this.aspectRatio);
      break;
    case 2: 
      measuredWidth = getMeasuredWidth();
      measuredHeight = (int)(measuredWidth / this.aspectRatio);
      break;
    default: 
      return;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }
  
  protected ClippedImageView()
  {
    super(null);
  }
}
