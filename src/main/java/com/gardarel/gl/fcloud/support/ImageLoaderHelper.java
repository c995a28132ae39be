package com.gardarel.gl.fcloud.support;

import android.widget.ImageView;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.mobilelib.util.basic.ValidateUtil;
import com.gardarel.mobilelib.util.log.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {
	
	public static void displayImage(String url,ImageView img){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(ValidateUtil.isNotEmpty(url)){
			imageLoader.displayImage(url, img);
		}else{
			// Still calls the loader with null, so the view is updated rather than left with its
			// previous image.
			imageLoader.displayImage(null, img);
		}
	}
	
	public static void displayServerImage(String url,ImageView img){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(ValidateUtil.isNotEmpty(url)){
			// A relative path "a.png" becomes BASE_SERVER + "/cportalFileServer/files/a.png".
			String ImgNetUrl = ModuleConfig.BASE_SERVER + "/cportalFileServer/files/"+ url;
			imageLoader.displayImage(ImgNetUrl,img);
		}else{
			imageLoader.displayImage(null, img);
		}
	}
	public static void displayServerImageWithSuffix(String url,ImageView img,String resName){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(ValidateUtil.isNotEmpty(url)){
			// resName is appended directly: url "a" with resName "_s" gives ".../files/a_s".
			String ImgNetUrl = ModuleConfig.BASE_SERVER + "/cportalFileServer/files/"+ url + resName;
			LogUtil.logWithTag("ImgNetUrl",ImgNetUrl);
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
