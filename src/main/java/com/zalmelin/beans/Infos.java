/*
 * Plain holder for the attend, invoice, note and replace values as ints plus a text comment, read
 * and written through getters and setters; the ints start at 0 and the comment at null until set.
 */
package com.zalmelin.beans;

/**
 * Specific infos (note, invoice, attend, replace) for inscription module
 */
public class Infos {

	private int attend;
	private int invoice;
	private int note;
	private int replace;
	private String comment;

	public int getAttend() {
		return attend;
	}

	public int getInvoice() {
		return invoice;
	}

	public int getNote() {
		return note;
	}

	public int getReplace() {
		return replace;
	}

	public String getComment() {
		return comment;
	}

	public void setNote(int note) {
		this.note = note;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public void setAttend(int attend) {
		this.attend = attend;
	}

	public void setReplace(int replace) {
		this.replace = replace;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
