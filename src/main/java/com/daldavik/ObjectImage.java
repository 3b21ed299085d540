/*
 * One stored image: its row ID and path string, empty until set.
 */
package com.daldavik;

public class ObjectImage {
	int _ID;
	String _ImagePath = "";

	public int get_ID() {
		return _ID;
	}
	public String getObjecImagePath() {
		return _ImagePath;
	}
}
