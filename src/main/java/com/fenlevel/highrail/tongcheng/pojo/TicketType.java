/*
 * Holds one ticket type read from a scenery ticket-type list reply, with plain getters and setters
 * and no checks. TicketTypeLis creates one for each ticketType element and fills its fields one at
 * a time as the XML is read.
 */
package com.fenlevel.highrail.tongcheng.pojo;

public class TicketType {
	/**
	 * This id and the four int amounts stay 0 when their element is missing or its text is not a
	 * whole number, because the parser ignores failed int parses.
	 */
	int ticketTypeId;
	String ticketTypeName;
	int adviceAmount;
	int amount;
	int saveAmount;
	int commentBonus;
	String getTicketMode;
	String payMode;

	public int getTicketTypeId() {
		return ticketTypeId;
	}

	public void setTicketTypeId(int ticketTypeId) {
		this.ticketTypeId = ticketTypeId;
	}

	public String getTicketTypeName() {
		return ticketTypeName;
	}

	public void setTicketTypeName(String ticketTypeName) {
		this.ticketTypeName = ticketTypeName;
	}

	public int getAdviceAmount() {
		return adviceAmount;
	}

	public void setAdviceAmount(int adviceAmount) {
		this.adviceAmount = adviceAmount;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getSaveAmount() {
		return saveAmount;
	}

	public void setSaveAmount(int saveAmount) {
		this.saveAmount = saveAmount;
	}

	public int getCommentBonus() {
		return commentBonus;
	}

	public void setCommentBonus(int commentBonus) {
		this.commentBonus = commentBonus;
	}

	public String getGetTicketMode() {
		return getTicketMode;
	}

	public void setGetTicketMode(String getTicketMode) {
		this.getTicketMode = getTicketMode;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

}
