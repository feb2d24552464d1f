/*
 * Holds one business's fields, each kept as the string read from the JSON, including websiteID and
 * isBanner; being Serializable lets a list of them be written with object streams.
 */
package com.belrodex.consumer.acticty;

import java.io.Serializable;

/**
 * One business row of the list; bookmarks store these serialized.
 */
public class Product implements Serializable {
	/**
	 * Each field name matches the JSON key it is read from.
	 */
	public String title, address, city, type, img_url, web_url, websiteID, isBanner, body_img_url;

	public Product(String title, String address, String city, String type, String img_url, String web_url, String websiteID, String isBanner,
			String body_img_url) {
		this.title = title;
		this.address = address;
		this.city = city;
		this.type = type;
		this.img_url = img_url;
		this.web_url = web_url;
		this.websiteID = websiteID;
		this.isBanner = isBanner;
		this.body_img_url = body_img_url;
	}
}
