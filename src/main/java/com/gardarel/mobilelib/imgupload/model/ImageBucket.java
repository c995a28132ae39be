/*
 * Plain data holder for one album: its name, its images and their count, plus a highlight flag.
 */
package com.gardarel.mobilelib.imgupload.model;

import java.util.List;

public class ImageBucket
{
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
	/**
	 * Set for the single bucket last tapped in the album list.
	 */
	public boolean selected = false;

	@Override
	public String toString()
	{
		return "ImageBucket{" +
				"count=" + count +
				", bucketName='" + bucketName + '\'' +
				", imageList=" + imageList.toString() +
				", selected=" + selected +
				'}';
	}
}
