package cn.bmob.fans.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.bmob.fans.interf.OnDataChangeListener;

/**
 * Province-then-city picker over the asset city.json, a list of provinces
 * ({"name", "cities": [{"name", "code"}]}). The chosen city is answered as
 * onChange(id, city name, city code). The data is small, so it is read in place.
 */
public class AddressInitTask {
    private static final String ASSET = "city.json";

    private final Activity activity;
    private OnDataChangeListener listener;
    private int id;

    /**
     * @param hideCounty the data holds provinces and cities only, so counties are never shown
     */
    public AddressInitTask(Activity activity, boolean hideCounty) {
        this.activity = activity;
    }

    /**
     * The listener gets id back, so one screen can tell its pickers apart.
     */
    public void setOnDataChangeListener(OnDataChangeListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    /**
     * Shows the province list, then that province's cities; selected holds the province and city
     * checked at first.
     */
    public void execute(String... selected) {
        final JSONArray provinces = load(activity);
        final String[] names = new String[provinces.length()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.optJSONObject(i).optString("name");
            if (selected.length > 0 && names[i].equals(selected[0])) {
                checked = i;
            }
        }
        final String city = selected.length > 1 ? selected[1] : null;
        new AlertDialog.Builder(activity)
                .setTitle("选择省份")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showCities(provinces.optJSONObject(which).optJSONArray("cities"), city);
                    }
                })
                .show();
    }

    private void showCities(final JSONArray cities, String selected) {
        final String[] names = new String[cities.length()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.optJSONObject(i).optString("name");
            if (names[i].equals(selected)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onChange(id, names[which], cities.optJSONObject(which).optString("code"));
                        }
                    }
                })
                .show();
    }

    /**
     * The city name for an area code, or null when the data has no such city.
     */
    public static String getCityName(Context context, String code) {
        JSONArray provinces = load(context);
        for (int i = 0; i < provinces.length(); i++) {
            JSONArray cities = provinces.optJSONObject(i).optJSONArray("cities");
            for (int j = 0; j < cities.length(); j++) {
                JSONObject city = cities.optJSONObject(j);
                if (city.optString("code").equals(code)) {
                    return city.optString("name");
                }
            }
        }
        return null;
    }

    private static JSONArray load(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city data " + ASSET + " unreadable", e);
        }
    }
}
