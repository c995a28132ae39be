/*
 * Draws one bitmap turning around the view's centre, advancing 8 degrees on every onDraw.
 * startSpin runs this Runnable on its own thread, which calls postInvalidate about every 3 ms
 * until interrupted. onDetachedFromWindow interrupts it, so spinning lasts while the view is
 * attached.
 */
package com.galletro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

public final class RotateBmp extends View
  implements Runnable
{
  private Matrix matrix = new Matrix();
  private Bitmap frameBitmap;
  private Bitmap scanBitmap = null;
  private Thread spinThread;
  private int x = 0;
  private int y = 0;
  private float angle = 0.0F;

  public RotateBmp(Context context)
  {
    super(context);
  }

  public final void setFrameBitmap(Bitmap bitmap)
  {
    this.frameBitmap = bitmap;
  }

  public final void setScanBmp(Bitmap bitmap)
  {
    this.scanBitmap = bitmap;
  }

  public final void startSpin()
  {
    // A new thread starts only when none exists or the current one is already flagged interrupted,
    // so repeated calls keep one thread.
    if ((this.spinThread == null) || (this.spinThread.isInterrupted()))
    {
      this.spinThread = new Thread(this);
      this.spinThread.start();
    }
  }

  @Override
  @SuppressLint({"DrawAllocation"})
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The centre is computed on the first draw that sees a non-zero width; a 150 px view gives x =
    // y = 75.
    if (this.x == 0)
    {
      this.x = (getWidth() / 2);
      this.y = (getHeight() / 2);
    }
    if (this.scanBitmap != null)
    {
      this.angle = (8.0F + this.angle);
      this.matrix.reset();
      // Rotates about point (50,50) of the bitmap, then translates by centre minus half the bitmap
      // width on both axes: a 100 px bitmap in a 150 px view moves by (25,25), so its pivot lands
      // at (75,75).
      this.matrix.setRotate(this.angle,50.0F,50.0F);
      this.matrix.postTranslate(this.x - this.scanBitmap.getWidth() / 2, this.y - this.scanBitmap.getWidth() / 2);
      canvas.drawBitmap(this.scanBitmap, this.matrix, null);
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // The dialog is gone: the spin thread ends.
    if (this.spinThread != null)
      this.spinThread.interrupt();
  }

  @Override
  public void run()
  {
    while (!Thread.currentThread().isInterrupted())
    {
      try
      {
        Thread.sleep(3L);
      }
      catch (Exception e)
      {
        // Catching InterruptedException clears the flag; setting it again lets the loop test end
        // the thread after one more postInvalidate.
        Thread.currentThread().interrupt();
      }
      postInvalidate();
    }
  }
}
