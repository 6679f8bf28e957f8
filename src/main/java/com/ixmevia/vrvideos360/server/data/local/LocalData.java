/*
 * Keeps counters, flags and server data in one private preferences file named local_data, through
 * a single instance bound to the application context. Ints and booleans use typed getters that
 * default to 0 or false. Objects and lists go through read and write, which store Gson JSON
 * strings under a key. Each setter uses apply, so later reads in the process see the new value at
 * once while the disk write follows in the background.
 */
package com.ixmevia.vrvideos360.server.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmevia.vrvideos360.server.data.model.App;
import com.ixmevia.vrvideos360.server.data.model.items.TabItems;
import com.ixmevia.vrvideos360.server.data.model.items.VideoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** The app's state in SharedPreferences; objects as JSON, null when never stored. */
public class LocalData {

    /**
     * Gson needs these TypeTokens to keep the generic element types; without them, list elements
     * would come back as maps rather than TabItems or VideoItem objects.
     */
    private static final Type ITEMS = new TypeToken<List<TabItems>>() {}.getType();
    private static final Type VIDEOS = new TypeToken<ArrayList<VideoItem>>() {}.getType();

    private static LocalData instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private LocalData(Context context) {
        preferences = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot build two instances; only the first caller's
     * context is used, and only through its application context, so no activity is held.
     */
    public static synchronized LocalData getInstance(Context context) {
        if (instance == null) {
            instance = new LocalData(context.getApplicationContext());
        }
        return instance;
    }

    public int getOpens() {
        return preferences.getInt("opens", 0);
    }

    /**
     * Reads and then writes the stored count, so the first call on a fresh install stores 1.
     */
    public void incrementOpens() {
        preferences.edit().putInt("opens", getOpens() + 1).apply();
    }

    public int getNavigations() {
        return preferences.getInt("navigations", 0);
    }

    public void setNavigations(int navigations) {
        preferences.edit().putInt("navigations", navigations).apply();
    }

    public void incrementNavigations() {
        setNavigations(getNavigations() + 1);
    }

    public boolean isRated() {
        return preferences.getBoolean("rated", false);
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean("rated", rated).apply();
    }

    public boolean isPolicyAccepted() {
        return preferences.getBoolean("policy_accepted", false);
    }

    public void setIsPolicyAccepted(boolean accepted) {
        preferences.edit().putBoolean("policy_accepted", accepted).apply();
    }

    public boolean isAlternativeEnabled() {
        return preferences.getBoolean("alternative_enabled", false);
    }

    public void setIsAlternativeEnabled(boolean enabled) {
        preferences.edit().putBoolean("alternative_enabled", enabled).apply();
    }

    public App getCurrentApp() {
        return read("current_app", App.class);
    }

    public void setCurrentApp(App app) {
        write("current_app", app);
    }

    public List<TabItems> getCurrentItems() {
        return read("current_items", ITEMS);
    }

    public void setCurrentItems(List<TabItems> items) {
        write("current_items", items);
    }

    public List<TabItems> getAlternativeItems() {
        return read("alternative_items", ITEMS);
    }

    public void setAlternativeItems(List<TabItems> items) {
        write("alternative_items", items);
    }

    /**
     * Scans the whole stored list by id on each call; when nothing has been recorded yet, the list
     * is null and the answer is false.
     */
    public boolean isVideoWatched(String id) {
        List<VideoItem> videos = read("videos_watched", VIDEOS);
        return videos != null && videos.stream().anyMatch(video -> video.getId().equals(id));
    }

    /**
     * Appends without checking for an existing id, stores the thumbnail as an empty string, and
     * rewrites the whole list as JSON.
     */
    public void addVideoWatched(String id, String title, int numberId) {
        List<VideoItem> videos = read("videos_watched", VIDEOS);
        videos = videos == null ? new ArrayList<>() : videos;
        videos.add(new VideoItem(id, title, "", numberId));
        write("videos_watched", videos);
    }

    /**
     * The return is an unchecked cast, so the caller's expected type must match the Type passed,
     * for example ITEMS for List<TabItems>.
     */
    private <T> T read(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    /**
     * Writing null stores the JSON text null, which read turns back into null, so a cleared key
     * reads like one that was never stored.
     */
    private void write(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
