/*
 * Decodes image files at reduced resolution and reads their EXIF rotation. decodeSampledBitmap
 * makes a bounds-only pass, feeds the size to calculateInSampleSize, and then decodes again with
 * that sample size. getExifRotation works on its own and leaves rotating the bitmap to the caller.
 */
package com.gardarel.mobilelib.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.gardarel.mobilelib.util.file.PreferenceHelper;

import java.io.IOException;

public class ImageUtils {
	
	
	//解码图片的最大尺寸
    private static final int MAX_SIZE = 720; 
	
	/**
	 * 采样比例计算  
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // 原始图片的宽高
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    // 较长边超过最大尺寸时，按较长边计算采样比例
	    if (Math.max(width, height) > MAX_SIZE) {
	    	// The ratio is the longer side over MAX_SIZE, rounded up. A 4000x3000 image gives
	    	// ceil(4000/720) = ceil(5.56) = 6, while a 720x500 image stays at 1.
	    	inSampleSize = (int) Math.ceil((float) Math.max(width, height) / MAX_SIZE);
	    }
	
	    return inSampleSize;
	}
	
	
	/**
	 * 获取拍照后图片的旋转角度
	 * 
	 * @param fileName
	 * @return
	 */
	public static int getExifRotation(String fileName){
		// Orientations other than the three rotations, including mirrored ones, give 0, and so
		// does an IOException while reading the file.
		int rotation = 0;
		try{
			ExifInterface ei = new ExifInterface(fileName);  
	        int orientation = (int) ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);  
	        
	        switch(orientation) {  
	            case ExifInterface.ORIENTATION_ROTATE_90:  
	            	rotation = 90;
	                break;  
	            case ExifInterface.ORIENTATION_ROTATE_180:  
	            	rotation = 180;
	                break;  
	            case ExifInterface.ORIENTATION_ROTATE_270:  
	            	rotation = 270;
	                break;  
	        }
		}catch(IOException e){
	        e.printStackTrace();
	    }
		return rotation;
	}
	
	
	/**
	 * 返回图片
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(Context context, String fileName) {
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    // With inJustDecodeBounds set, this call returns no bitmap. It only fills outWidth and
	    // outHeight for the sample-size calculation.
	    BitmapFactory.decodeFile(fileName, options);
	    
	    // 调用上面定义的方法计算inSampleSize值
	    PreferenceHelper ph = PreferenceHelper.getInstance(context);
	    // PreferenceHelper's width and height are passed in, while the ratio itself is computed
	    // from the image bounds and MAX_SIZE.
	    options.inSampleSize = calculateInSampleSize(options, ph.getWidth(), ph.getHeight());
	
	    // 使用获取到的inSampleSize值再次解析图片
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(fileName, options);
	}

}
