/*
 * Plain mutable holder filled field by field through setters; only source can be read back, via
 * getSource, and any field never set keeps its default of 0 or null.
 */
package com.gartenix.model;

/**
 * One item of a Snapshot, read by ConfigLoader.parseXml
 */
public class Item {

	/**
	 * Stays 0 unless setCount is called, which cannot be told apart from an explicit 0.
	 */
	private int count;
	private String author;
	private String source;
	private String summary;
	private String region;
	private String label;
	private String note;
	private String code;

	public void setCount(int count) {
		this.count = count;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
