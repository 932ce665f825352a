// Replacement for the base library's PersistentList: a list kept in SharedPreferences
// (file "persistent_list", one JSON array of strings per key), trimmed to its limit on save.
package com.baselib.android.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class PersistentList<T> {

    private static final String PREFS_NAME = "persistent_list";

    private final SharedPreferences prefs;
    private final String key;
    private final int limit;
    private final List<T> items = new ArrayList<T>();

    /**
     * @param itemClass the items' class; unused, since only String items are stored (items are
     *                  written as String.valueOf(item) and read back as strings). Callers pass null.
     */
    @SuppressWarnings("unchecked")
    public PersistentList(Context context, String key, int limit, Class<T> itemClass) {
        this.prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.key = key;
        this.limit = limit;
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                items.add((T) array.getString(i));
            }
        } catch (JSONException e) {
            items.clear();
        }
    }

    /** The live list: changes show on the next save(). */
    public List<T> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    /** Removes the item and writes the list at once. */
    public boolean remove(Object item) {
        boolean removed = items.remove(item);
        if (removed) {
            save();
        }
        return removed;
    }

    /** Removes the item at the position and writes the list at once. */
    public T remove(int position) {
        T item = items.remove(position);
        save();
        return item;
    }

    /** Drops the items past the limit (from the end), then writes the list. */
    public void save() {
        while (limit >= 0 && items.size() > limit) {
            items.remove(items.size() - 1);
        }
        JSONArray array = new JSONArray();
        for (T item : items) {
            array.put(String.valueOf(item));
        }
        prefs.edit().putString(key, array.toString()).apply();
    }
}
