/*
 * Serializable record of one image, passed between the picking, previewing and uploading screens
 * through Intent extras. isSelected drives the picker's toggle, and isNetPic chooses remote
 * loading when previewing.
 */
package com.gardarel.mobilelib.imgupload.model;

import java.io.Serializable;

public class ImageItem implements Serializable
{
	private static final long serialVersionUID = 8484882006492739665L;
	public String fileName;
	//图片唯一值
	public String imageId;
	//图片缩略图路径
	public String thumbnailPath;
	//图片原图路径
	public String sourcePath;
	public boolean isSelected = false;
	public boolean isNetPic = false;

	@Override
	public String toString()
	{
		return "ImageItem{" +
				"fileName='" + fileName + '\'' +
				", imageId='" + imageId + '\'' +
				", thumbnailPath='" + thumbnailPath + '\'' +
				", sourcePath='" + sourcePath + '\'' +
				", isSelected=" + isSelected +
				", isNetPic=" + isNetPic +
				'}';
	}
}
