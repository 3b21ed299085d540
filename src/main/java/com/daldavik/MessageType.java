/*
 * Outcome of a server call; ServerHelper returns ResultError on any IOException.
 */
package com.daldavik;

public enum MessageType {
	ResultOK,
	ResultError
}
