/*
 * Pairs a result kind with its text, the form of ServerHelper's replies.
 */
package com.daldavik;

public class MessageFromServer {
	public MessageType _Type;
	public String _Message;

	public MessageFromServer(MessageType type, String message) {
		_Type = type;
		_Message = message;
	}
}
