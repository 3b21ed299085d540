package com.daldavik;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ServerHelper {

	private static final String TAG = "ServerHelper";

	private final StringBuilder _params = new StringBuilder();

	// the two flags are kept for the callers; none of them shows what they change
	public void AddParameterForDataUpdate(String name, String value, boolean flag1, boolean flag2)
	{
		if (_params.length() > 0)
			_params.append('&');
		_params.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
			.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	// posts the collected parameters form-encoded; a failure comes back as ResultError, never a throw
	public MessageFromServer GetStringResultWithParams(String url, boolean flag1, boolean flag2)
	{
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = con.getOutputStream()) {
				out.write(_params.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = con.getInputStream()) {
				return new MessageFromServer(MessageType.ResultOK, new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			return new MessageFromServer(MessageType.ResultError, e.toString());
		}
	}
}
