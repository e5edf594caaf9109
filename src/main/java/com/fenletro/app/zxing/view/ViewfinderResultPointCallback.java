/*
 * Adapter that passes candidate points from the ZXing decoder to ViewfinderView, which queues them
 * as dots for the next frame.
 */
package com.fenletro.app.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points to {@link ViewfinderView#addPossibleResultPoint(ResultPoint)}.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    // The points go into a synchronized set, and onDraw swaps that set out under the volatile
    // field, so calls from the decoding thread and drawing do not share iteration unguarded.
    viewfinderView.addPossibleResultPoint(point);
  }

}
