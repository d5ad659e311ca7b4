/*
 * Holds one picture path. ImageList sets it directly while parsing, and it is read through its
 * only getter.
 */
package com.fenlevel.highrail.tongcheng.pojo;

/**
 * 景点图片：路径相对于景点列表的图片基础地址
 */
public class Image {
	String imagePath;

	public String getImagePath() {
		return imagePath;
	}
}
