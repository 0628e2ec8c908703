/*
 * Write-only holder: each field has a setter and none has a getter, so nothing in this class reads
 * the values back; unset ints stay 0 and unset references stay null.
 */
package com.gartenix.model;

import java.util.List;

/**
 * One snapshot read by ConfigLoader.parseXml: titles, author, source, items, counts and level
 */
public class Snapshot {

	private String title;
	private String author;
	private String source;
	private List<Item> items;
	private String summary;
	private int count;
	private String owner;
	private int priority;
	private int level;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through here.
	 */
	public void setItems(List<Item> items) {
		this.items = items;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
