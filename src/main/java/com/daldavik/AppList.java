/*
 * Fetches the app catalogue from a server script, sending the locale as the "country" parameter,
 * and turns the reply's JSON array into AppInfo entries. A reply whose type is not ResultOK, or
 * any JSON error, makes it return null, so callers treat null as failure; an empty array gives an
 * empty list.
 */
package com.daldavik;

import android.net.ParseException;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppList extends ArrayList<AppInfo> {

	private static final String Script = "get_list_app.php";
	private static final String ScriptFolder = "http://apps.example/AppRate/";
	
	public static AppList GetAppList(String locale)
	{
		AppList _list = new AppList();
		ServerHelper sH = new ServerHelper();
		sH.AddParameterForDataUpdate("country", locale, false, false);
		MessageFromServer reply = sH.GetStringResultWithParams(ScriptFolder + Script, true, true);
		
		if (reply._Type.equals(MessageType.ResultOK))
		{
			String result = reply._Message;
			try {
				JSONArray jArray = new JSONArray(result);
				for(int i=0;i<jArray.length();i++)
				{
					JSONObject json_data = jArray.getJSONObject(i);
					AppInfo _app = new AppInfo();
					// Each object must carry all five keys with the right types; one missing key
					// throws JSONException and discards the whole list, not just that entry.
					_app.set_id( json_data.getInt("AppID") );
					_app.set_urlImg( json_data.getString("ImgURL") );
					_app.set_url( json_data.getString("AppURL") );
					_app.set_name( json_data.getString("AppName") );
					_app.set_discription( json_data.getString("AppDescription") );
					_list.add(_app);
				}
			} catch (JSONException e) {
				Log.e("JSON Error", e.toString());
				return null;
			} catch (ParseException e) {
				Log.e("JSON Error", e.toString());
				return null;
			} 
		}
		else
			return null;
		
		return _list;
	}
	
}
