/*
 * Plain data holder for one listed app: id, name, description, app URL and image URL, with the
 * string fields starting empty rather than null.
 */
package com.daldavik;

public class AppInfo {
	int _id;
	String _name = "";
	String _discription = "";
	String _url = "";
	String _urlImg = "";
	
	public int get_id() {
		return _id;
	}
	public void set_id(int value) {
		_id = value;
	}
	public String get_name() {
		return _name;
	}
	public void set_name(String value) {
		_name = value;
	}
	public String get_discription() {
		return _discription;
	}
	public void set_discription(String value) {
		_discription = value;
	}
	public String get_url() {
		return _url;
	}
	public void set_url(String value) {
		_url = value;
	}   
	public String get_urlImg() {
		return _urlImg;
	}
	public void set_urlImg(String value) {
		_urlImg = value;
	}   
}
