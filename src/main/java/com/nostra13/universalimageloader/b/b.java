/*
 * Computes image subsampling for decoding. One method picks an integer factor that shrinks the
 * source toward the target for the given ViewScaleType, optionally as a power of two, and then
 * raises it until the result fits the size limit. Other methods give a float scale for fitting,
 * the minimum factor for the limit alone, and a target size with a fallback for non-positive
 * dimensions. The limit is read once from OpenGL's maximum texture size.
 */
package com.nostra13.universalimageloader.b;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.c.a_2;

public final class b
{
  private static final int a = 2048;
  private static ImageSize b;

  static
  {
    int[] maxTextureSize = new int[1];
    // 3379 = GL_MAX_TEXTURE_SIZE
    GLES10.glGetIntegerv(3379, maxTextureSize, 0);
    // The limit is never below 2048, even when the GL query reports less or leaves 0.
    int maxSize = Math.max(maxTextureSize[0], 2048);
    b = new ImageSize(maxSize, maxSize);
  }

  private b()
  {
  }

  private static int a(int srcWidth, int srcHeight, int scale, boolean powerOfTwo)
  {
    int maxWidth = b.a();
    int maxHeight = b.b();
    // Example: srcWidth 5000 with a limit of 2048 goes 1, 2, 4 as a power of two (5000/4 = 1250
    // fits), or 1, 2, 3 otherwise (5000/3 = 1666).
    while ((srcWidth / scale > maxWidth) || (srcHeight / scale > maxHeight))
      if (powerOfTwo)
        scale *= 2;
      else
        scale++;
    return scale;
  }

  public static float b(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch)
  {
    int srcWidth = srcSize.a();
    int srcHeight = srcSize.b();
    int targetWidth = targetSize.a();
    int targetHeight = targetSize.b();
    float widthScale = (float) srcWidth / targetWidth;
    float heightScale = (float) srcHeight / targetHeight;
    // Keeps the target side that matters for the scale type and derives the other: source 1000x500
    // with target 200x200 under FIT_INSIDE gives scales 5 and 2.5, so targetHeight becomes 500/5 =
    // 100.
    if (((viewScaleType == ViewScaleType.FIT_INSIDE) && (widthScale >= heightScale)) || ((viewScaleType == ViewScaleType.CROP) && (widthScale < heightScale)))
      targetHeight = (int)(srcHeight / widthScale);
    else
      targetWidth = (int)(srcWidth / heightScale);
    // Without stretch, a factor is returned only when both sides shrink (200/1000 = 0.2 above);
    // with stretch, whenever both sides differ from the source; otherwise 1.
    if (((!stretch) && (targetWidth < srcWidth) && (targetHeight < srcHeight)) || ((stretch) && (targetWidth != srcWidth) && (targetHeight != srcHeight)))
      return (float) targetWidth / srcWidth;
    return 1.0F;
  }

  public static int a(ImageSize srcSize)
  {
    int srcWidth = srcSize.a();
    int srcHeight = srcSize.b();
    int maxWidth = b.a();
    int maxHeight = b.b();
    // Rounds each side's ratio up and takes the larger: 5000x1000 with a 2048 limit gives max(3,
    // 1) = 3.
    return Math.max((int)Math.ceil((float) srcWidth / maxWidth), (int)Math.ceil((float) srcHeight / maxHeight));
  }

  public static int a(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOfTwo)
  {
    int srcWidth = srcSize.a();
    int srcHeight = srcSize.b();
    int targetWidth = targetSize.a();
    int targetHeight = targetSize.b();
    int scale;
    switch (viewScaleType)
    {
    case FIT_INSIDE:
      if (powerOfTwo)
      {
        int halfWidth = srcWidth / 2;
        int halfHeight = srcHeight / 2;
        // Doubles while either half-side over scale still exceeds the target: 4000x3000 to 500x500
        // gives half sides 2000x1500 and stops at 4 (500x375).
        for (scale = 1; (halfWidth / scale > targetWidth) || (halfHeight / scale > targetHeight); scale *= 2)
          ;
      }
      else
        scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
      break;
    case CROP:
      if (powerOfTwo)
      {
        int halfWidth = srcWidth / 2;
        int halfHeight = srcHeight / 2;
        // CROP doubles only while both half-sides exceed the target, so the result still covers
        // the target on at least one side.
        for (scale = 1; (halfWidth / scale > targetWidth) && (halfHeight / scale > targetHeight); scale *= 2)
          ;
      }
      else
        scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
      break;
    default:
      scale = 1;
      break;
    }
    // Integer division gives 0 when the target is larger than the source, for example 100/200, so
    // the scale is clamped to at least 1 before the size limit is applied.
    return a(srcWidth, srcHeight, scale >= 1 ? scale : 1, powerOfTwo);
  }

  public static ImageSize a(a_2 target, ImageSize fallbackSize)
  {
    int width = target.a();
    // A non-positive dimension from the target is replaced by the fallback's.
    if (width <= 0)
      width = fallbackSize.a();
    int height = target.b();
    if (height <= 0)
      height = fallbackSize.b();
    return new ImageSize(width, height);
  }
}
