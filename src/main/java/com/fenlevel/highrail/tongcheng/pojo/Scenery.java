package com.fenlevel.highrail.tongcheng.pojo;

/**
 * 景点：GetSceneryList 响应中的一个 scenery 元素，由 SceneryList 填充
 */
public class Scenery {
	int sceneryId;
	String sceneryName;
	String sceneryAddress;
	int gradeId;
	String scenerySummary;
	String imgPath;
	int adviceAmount;

	public int getSceneryId() {
		return sceneryId;
	}

	public String getSceneryName() {
		return sceneryName;
	}

	public String getSceneryAddress() {
		return sceneryAddress;
	}

	public int getGradeId() {
		return gradeId;
	}

	public String getScenerySummary() {
		return scenerySummary;
	}

	public String getImgPath() {
		return imgPath;
	}

	public int getAdviceAmount() {
		return adviceAmount;
	}
}
