/*
 * Card issuer entry that pairs a text Id with a display Name, both plain fields.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 信用卡类型（发卡行）
 *
 */
public class CreditCardType {
	String Id;
	String Name;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
