package com.torrato.quDancing.system;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrato.quDancing.model.quwudao.MemberModel;

import java.util.ArrayList;

/**
 * What the app keeps between runs, in its shared preferences: the signed-in member with its key,
 * search and music-play history, the debug state and a few flags.
 */
public class DatasStore {

    private static final String CUR_MEMBER = "cur_member";
    private static final String GOODS_SEARCH_HISTORY = "goods_search_history";
    private static final String MUSIC_PLAY_HISTORY = "music_play_history";

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences("datas_store", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in member, or an empty member with an empty key when nobody is signed in.
     */
    public static MemberModel getCurMember() {
        MemberModel member = new Gson().fromJson(prefs().getString(CUR_MEMBER, null), MemberModel.class);
        if (member == null) {
            member = new MemberModel();
            member.key = "";
        }
        return member;
    }

    public static void setCurMember(MemberModel member) {
        prefs().edit().putString(CUR_MEMBER, new Gson().toJson(member)).commit();
    }

    public static void removeCurMember() {
        prefs().edit().remove(CUR_MEMBER).commit();
    }

    public static boolean isLogin() {
        String key = getCurMember().key;
        return key != null && key.length() > 0;
    }

    /**
     * 1 while the developer's debug log is on.
     */
    public static int getDebugState() {
        return prefs().getInt("debug_state", 0);
    }

    public static void setDebugState(int debugState) {
        prefs().edit().putInt("debug_state", debugState).commit();
    }

    /**
     * The push client id of this device, empty until one is known.
     */
    public static String getCid() {
        return prefs().getString("cid", "");
    }

    public static void setCoupons(boolean coupons) {
        prefs().edit().putBoolean("coupons", coupons).commit();
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean("first_launch", firstLaunch).commit();
    }

    public static void saveUserPhone(String phone) {
        prefs().edit().putString("user_phone", phone).commit();
    }

    public static String getUserPhone() {
        return prefs().getString("user_phone", "");
    }

    /**
     * Oldest first; the search screen reverses it to show the newest first.
     */
    public static ArrayList<String> getGoodsSearchHistory() {
        return readList(GOODS_SEARCH_HISTORY, new TypeToken<ArrayList<String>>() {
        });
    }

    public static void saveGoodsSearchHistory(String keyword) {
        ArrayList<String> history = getGoodsSearchHistory();
        history.remove(keyword);
        history.add(keyword);
        writeList(GOODS_SEARCH_HISTORY, history);
    }

    public static void removeGoodsSearcHistory(String keyword) {
        ArrayList<String> history = getGoodsSearchHistory();
        history.remove(keyword);
        writeList(GOODS_SEARCH_HISTORY, history);
    }

    /**
     * The ids of the music played so far.
     */
    public static ArrayList<Integer> getMusicPlayHistory() {
        return readList(MUSIC_PLAY_HISTORY, new TypeToken<ArrayList<Integer>>() {
        });
    }

    public static void saveMusicPlayHistory(int musicId) {
        ArrayList<Integer> history = getMusicPlayHistory();
        if (!history.contains(musicId)) {
            history.add(musicId);
            writeList(MUSIC_PLAY_HISTORY, history);
        }
    }

    public static void removeAllMusicPlayHistory() {
        prefs().edit().remove(MUSIC_PLAY_HISTORY).commit();
    }

    private static <T> ArrayList<T> readList(String name, TypeToken<ArrayList<T>> type) {
        ArrayList<T> list = new Gson().fromJson(prefs().getString(name, null), type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private static void writeList(String name, ArrayList<?> list) {
        prefs().edit().putString(name, new Gson().toJson(list)).commit();
    }
}
