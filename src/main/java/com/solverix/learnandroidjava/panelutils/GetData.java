/*
 * Keeps ad unit ids and update status in the private preferences file "MyPrefs" and refreshes them
 * from a server. checkUpdate posts the package name, app version and stored update_code, then
 * stores the returned status_code. Depending on that status, it saves an update title and text, or
 * calls setNewUnit to replace every unit_ key with the server's list. getStoredData and checkKey
 * are the reads AdsManager uses to pick networks. Only the two-argument constructor sets the
 * splash callback, so checkUpdate needs an instance built with it.
 */
package com.solverix.learnandroidjava.panelutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solverix.learnandroidjava.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetData {

    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences sharedpreferences;
    private String url, versionName, unitVersion;
    private Context context;
    SharedPreferences.Editor editor;
    private RequestQueue MyRequestQueue;
    private StringRequest MyStringRequest;
    private splashScreeenCommu splashScreeenCommuRef;
    String flag = "0";

    public interface splashScreeenCommu{
        void handleCheckUpdateResponse();
    }

    public GetData(Context context, int k){
        this.context = context;
        sharedpreferences = this.context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // The context must implement splashScreeenCommu, or the cast throws ClassCastException.
        splashScreeenCommuRef = (splashScreeenCommu)this.context;
    }

    public GetData(Context context){
        this.context = context;
        sharedpreferences = this.context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }

    public void checkUpdate(){
        url = context.getString(R.string.check_update);
        // If nothing has been fetched before, this is the default "-1", so a first run sends
        // update_code "-1".
        unitVersion = getStoredData("update_code");
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = pinfo.versionName;

        // Each call creates its own queue, which the listeners stop after the single response or
        // error.
        MyRequestQueue = Volley.newRequestQueue(context);

        MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyRequestQueue.stop();
                try {
                    JSONObject jobj = new JSONObject(response);
                    editor.putString("status_code", jobj.getString("status_code"));
                    editor.commit();
                    Log.d("__EEE status_code",jobj.getString("status_code"));

                    // Code 1 stores the update text, code 2 refreshes the unit ids, and any other
                    // code is only kept under status_code.
                    switch (Integer.parseInt(jobj.getString("status_code"))){
                        case 1:
                            editor.putString("update_title", jobj.getString("update_title"));
                            editor.putString("update_text", jobj.getString("update_text"));
                            editor.commit();
                            break;
                        case 2:
                            setNewUnit();
                            break;
                    }
                    // Runs once the status is committed. In case 2, setNewUnit's request is still
                    // in flight, so this callback comes before the new unit ids are stored. A
                    // missing field in the reply throws JSONException first and skips the
                    // callback.
                    splashScreeenCommuRef.handleCheckUpdateResponse();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the queue is stopped and handleCheckUpdateResponse is not
                // called.
                MyRequestQueue.stop();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("pkg_name", context.getPackageName());
                params.put("version", versionName);
                params.put("update_code", unitVersion);
                Log.d("__EEE pkg_name", context.getPackageName());
                Log.d("__EEE version", versionName);
                Log.d("__EEE update_code", unitVersion);
                return params;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

    public void setNewUnit(){
        // The removals wait on the shared editor and take effect only at its next commit, which is
        // in the response handler below; until then AdsManager still sees the old unit ids.
        for (Map.Entry<String, ?> entry : sharedpreferences.getAll().entrySet()) {
            if (entry.getKey().startsWith("unit_")) editor.remove(entry.getKey());
        }

        String getUnitUrl = context.getString(R.string.get_unit);
        RequestQueue unitRequestQueue = Volley.newRequestQueue(context);
        StringRequest unitRequest = new StringRequest(Request.Method.POST, getUnitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                unitRequestQueue.stop();
                try {
                    JSONObject jobj = new JSONObject(response);

                    if(Integer.parseInt(jobj.getString("status_code")) == 1){
                        JSONArray unit_array = jobj.getJSONArray("unit_ids");
                        for(int i = 0; i < unit_array.length(); i++){
                            JSONObject unit_obj = unit_array.getJSONObject(i);
                            // Each entry is stored under its unit_name, which AdsManager looks up
                            // with keys such as unit_fb_banner.
                            editor.putString(unit_obj.getString("unit_name"), unit_obj.getString("unit_value"));
                            editor.commit();
                        }

                        // Saved only after every unit id, so an incomplete list is fetched again
                        // at the next check.
                        editor.putString("update_code", jobj.getString("update_code"));
                        editor.commit();
                    }
                    // Also commits when status_code isn't 1, which applies the pending removals
                    // and leaves no unit_ keys, so AdsManager finds no networks.
                    editor.commit();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                unitRequestQueue.stop();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("pkg_name", context.getPackageName());
                return params;
            }
        };
        unitRequestQueue.add(unitRequest);
    }

    public String getStoredData(String key){
        // A missing key yields "-1"; AdsManager calls checkKey before reading a unit id, so it
        // only reads keys that are present.
        return sharedpreferences.getString(key, "-1");
    }

    public boolean checkKey(String key){
        // True for any stored value of any type, without checking what it holds.
        return sharedpreferences.contains(key);
    }
}
