/*
 * Plain holder for one district or business area: a type string and a name, read and set through
 * paired accessors.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 行政区或商圈
 *
 */
public class Location {
	/** 类型：District为行政区，其他为商圈 */
	String Type;
	/** 名称 */
	String Name;

	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
