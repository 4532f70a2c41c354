/*
 * Caches images by name in a public hashtable, loading a missing one through Tool.getImage from
 * Sys.imgRoot plus the name and storing it, so later lookups for that name return the same object
 * until clear empties the cache.
 */
package com.brivavan.engine.util;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Image;

import java.util.Hashtable;

public abstract class ResManager {
	
	public Hashtable imgTable = new Hashtable();
	
	/**
	 * Keeps the first image stored under imgid but always returns the image passed in.
	 */
	public Image putImage(Image img,String imgid) {
		if(!imgTable.containsKey(imgid)) {
			imgTable.put(imgid, img);
		}
		return img;
	}
	
	public Image getImage(String imageName) {
		Image img = null;
		if(imgTable.containsKey(imageName)) {
			img = (Image) imgTable.get(imageName);
		}else {
			img = Tool.getImage(Sys.imgRoot+imageName);
			putImage(img, imageName);
		}
		return img;
	}
	
	public Image getImage(String imgFileName,int region) {
		Image img = null;
		if(imgTable.containsKey(imgFileName)) {
			img = (Image) imgTable.get(imgFileName);
		}else {
			img = Tool.getImage(Sys.imgRoot+imgFileName);
			putImage(img, imgFileName);
		}
		return img;
	}
	
	public void clear() {
		imgTable.clear();
	}
	
}
