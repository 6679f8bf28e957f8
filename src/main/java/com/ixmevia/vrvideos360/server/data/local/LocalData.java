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

/**
 * The app's stored state: counters, flags, the last configuration and the watched videos, kept in
 * SharedPreferences (objects as JSON, null when never stored).
 */
public class LocalData {

    private static final String OPENS = "opens";
    private static final String NAVIGATIONS = "navigations";
    private static final String RATED = "rated";
    private static final String POLICY_ACCEPTED = "policy_accepted";
    private static final String ALTERNATIVE_ENABLED = "alternative_enabled";
    private static final String CURRENT_APP = "current_app";
    private static final String CURRENT_ITEMS = "current_items";
    private static final String ALTERNATIVE_ITEMS = "alternative_items";
    private static final String VIDEOS_WATCHED = "videos_watched";

    private static final Type ITEMS_TYPE = new TypeToken<List<TabItems>>() {}.getType();
    private static final Type VIDEOS_TYPE = new TypeToken<List<VideoItem>>() {}.getType();

    private static LocalData instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private LocalData(Context context) {
        preferences = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    public static synchronized LocalData getInstance(Context context) {
        if (instance == null) {
            instance = new LocalData(context.getApplicationContext());
        }
        return instance;
    }

    public int getOpens() {
        return preferences.getInt(OPENS, 0);
    }

    public void incrementOpens() {
        preferences.edit().putInt(OPENS, getOpens() + 1).apply();
    }

    public int getNavigations() {
        return preferences.getInt(NAVIGATIONS, 0);
    }

    public void setNavigations(int navigations) {
        preferences.edit().putInt(NAVIGATIONS, navigations).apply();
    }

    public void incrementNavigations() {
        setNavigations(getNavigations() + 1);
    }

    public boolean isRated() {
        return preferences.getBoolean(RATED, false);
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean(RATED, rated).apply();
    }

    public boolean isPolicyAccepted() {
        return preferences.getBoolean(POLICY_ACCEPTED, false);
    }

    public void setIsPolicyAccepted(boolean accepted) {
        preferences.edit().putBoolean(POLICY_ACCEPTED, accepted).apply();
    }

    public boolean isAlternativeEnabled() {
        return preferences.getBoolean(ALTERNATIVE_ENABLED, false);
    }

    public void setIsAlternativeEnabled(boolean enabled) {
        preferences.edit().putBoolean(ALTERNATIVE_ENABLED, enabled).apply();
    }

    public App getCurrentApp() {
        return read(CURRENT_APP, App.class);
    }

    public void setCurrentApp(App app) {
        write(CURRENT_APP, app);
    }

    public List<TabItems> getCurrentItems() {
        return read(CURRENT_ITEMS, ITEMS_TYPE);
    }

    public void setCurrentItems(List<TabItems> items) {
        write(CURRENT_ITEMS, items);
    }

    public List<TabItems> getAlternativeItems() {
        return read(ALTERNATIVE_ITEMS, ITEMS_TYPE);
    }

    public void setAlternativeItems(List<TabItems> items) {
        write(ALTERNATIVE_ITEMS, items);
    }

    public boolean isVideoWatched(String id) {
        for (VideoItem video : getVideosWatched()) {
            if (video.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void addVideoWatched(String id, String title, int numberId) {
        List<VideoItem> videos = getVideosWatched();
        videos.add(new VideoItem(id, title, "", numberId));
        write(VIDEOS_WATCHED, videos);
    }

    List<VideoItem> getVideosWatched() {
        List<VideoItem> videos = read(VIDEOS_WATCHED, VIDEOS_TYPE);
        return videos == null ? new ArrayList<>() : videos;
    }

    private <T> T read(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }
}
