/*
 * Persists saved sites as one JSON array string under the preference key "sites". getSites parses
 * the whole array into new SiteEntry objects on every call. add reads the array, appends one
 * object and writes the full string back, so every add rewrites all stored entries.
 */
package com.telmeren.wolf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The saved sites, kept as JSON in the app's SharedPreferences.
public class SiteStore {
    private static final String KEY = "sites";

    public List<SiteEntry> getSites() {
        List<SiteEntry> sites = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty list. A malformed string, or an item
            // without "url", throws JSONException, which is logged and ends the loop, so the
            // entries parsed up to that point are returned.
            JSONArray array = new JSONArray(PrefsProvider.get().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                SiteEntry site = new SiteEntry();
                site.setName(item.optString("name", null));
                site.setPath(item.getString("url"));
                site.setType(item.optString("type", null));
                sites.add(site);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sites;
    }

    public boolean add(SiteEntry site) throws JSONException {
        JSONArray array = new JSONArray(PrefsProvider.get().getString(KEY, "[]"));
        // JSONObject.put with a null value removes the key, so a null name or type is not written.
        // getSites' optString with a null fallback then reads it back as null.
        array.put(new JSONObject().put("name", site.getName()).put("url", site.getUrl()).put("type", site.getType()));
        return PrefsProvider.get().edit().putString(KEY, array.toString()).commit();
    }
}
