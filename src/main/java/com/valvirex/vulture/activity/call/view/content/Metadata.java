package com.valvirex.vulture.activity.call.view.content;

/**
 * The metadata.txt entry of a content package: its type ("frames") and the type's own JSON.
 */
public class Metadata {
	private String type;

	private String content;

	public Metadata() {
	}

	public Metadata(String type, String content) {
		this.type = type;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
