/*
 * Static helpers that build an image URI from a raw, server-relative or local path and pass it to
 * the shared Universal Image Loader instance. Each call fetches the singleton, so the loader must
 * already be initialised before any helper runs. Empty paths go to the loader as null, so no
 * request URL is built from them.
 */
package com.gardarel.basiclib.util;

import android.widget.ImageView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {
	
	public static void displayImage(String url,ImageView img){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(EmptyCheck.isNotEmpty(url)){
			imageLoader.displayImage(url, img);
		}else{
			imageLoader.displayImage(null, img);
		}
	}
	
	public static void displayServerImage(String url,ImageView img){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(EmptyCheck.isNotEmpty(url)){
			// A relative path "a.png" becomes BASE_URL + "/cportalFileServer/files/a.png".
			String ImgNetUrl = BasicConfig.BASE_URL + "/cportalFileServer/files/"+ url;
			imageLoader.displayImage(ImgNetUrl,img);
		}else{
			imageLoader.displayImage(null, img);
		}
	}
	public static void displayServerImageWithSuffix(String url,ImageView img,String resName){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(EmptyCheck.isNotEmpty(url)){
			// resName is appended straight after the path with no separator, so "a" plus "_s.png"
			// gives BASE_URL + "/cportalFileServer/files/a_s.png".
			String ImgNetUrl = BasicConfig.BASE_URL + "/cportalFileServer/files/"+ url + resName;
			LogUtils.logWithTag("ImgNetUrl",ImgNetUrl);
			imageLoader.displayImage(ImgNetUrl,img);
		}else{
			imageLoader.displayImage(null, img);
		}
	}
	
	public static void displayLocalImage(String localUrl,ImageView img){
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("file://" + localUrl, img);
	}
	
}
