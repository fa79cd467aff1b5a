/*
 * Gives static, typed access to persisted app settings. Most values go through the PrefsStore
 * singleton, and two flags go through an MMKV instance with ID kep_ae. Each getter reads one key
 * with a fixed default, and each setter writes its value straight back. The record methods store
 * System.currentTimeMillis(). The user info and the first-float-window flag are also cached in
 * static fields, so later reads skip the store. The block at the end adds alternate names that
 * delegate to the members above and share their keys.
 */
package com.android.fragment;

import android.text.TextUtils;

import com.android.util.PrefsStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmelor.wifi.bean.response.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public class AppPrefs {
    /**
     * Lazy cache for isFirstFloatWindowPermission. Null means the store has not been read yet in
     * this process.
     */
    public static Boolean floatWindowFirst;
    /**
     * Cache behind getUserInfo. setUserInfo replaces it together with the stored JSON.
     */
    public static UserInfo userInfo;

    /**
     * Reads key kep_ae from the kep_ae MMKV instance and gives false when it is absent.
     */
    public static boolean isMmkvKepAe() {
        return MMKV.mmkvWithID("kep_ae", 2).decodeBool("kep_ae", false);
    }

    public static boolean isMmkvInit() {
        return MMKV.mmkvWithID("kep_ae", 2).decodeBool("init", false);
    }

    /**
     * After this call isMmkvInit returns true. The init key lives in the same kep_ae instance.
     */
    public static void markMmkvInit() {
        MMKV.mmkvWithID("kep_ae", 2).encode("init", true);
    }

    /**
     * Same key as getSafetyScore and setSafetyScore below, so those names read and write this
     * value.
     */
    public static int getArpCheckNum() {
        return PrefsStore.getInstance().getInt("arp_check_num", 0);
    }

    public static void setArpCheckNum(int arpCheckNum) {
        PrefsStore.getInstance().put("arp_check_num", arpCheckNum);
    }

    /**
     * Also read through getLastNetSafeTime.
     */
    public static long getPackageCheckTime() {
        return PrefsStore.getInstance().getLong("a_p_c_k_tme", 0L);
    }

    public static void setPackageCheckTime(long packageCkCheckTime) {
        PrefsStore.getInstance().put("a_p_c_k_tme", packageCkCheckTime);
    }

    /**
     * The count key a_p_c_k_cnt is separate from the time key a_p_c_k_tme.
     */
    public static void setPackageCheckCount(int count) {
        PrefsStore.getInstance().put("a_p_c_k_cnt", count);
    }

    /**
     * Writes the current time to the key setPackageCheckTime uses, so whichever runs last wins.
     */
    public static void recordPackageCheckTime() {
        PrefsStore.getInstance().put("a_p_c_k_tme", System.currentTimeMillis());
    }

    /**
     * 0 until recordNeTime has run.
     */
    public static long getNeTime() {
        return PrefsStore.getInstance().getLong("ne_sp_tt_te", 0L);
    }

    /**
     * Parses the LOGIN_INFO JSON once per process. With no stored value Gson returns null, so a
     * blank UserInfo is created and cached instead. Later calls return that same object without
     * reading the store again.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new Gson().fromJson(PrefsStore.getInstance().getString("LOGIN_INFO", null), UserInfo.class);
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    /**
     * Updates the cache before writing the JSON, so getUserInfo reflects the change at once.
     */
    public static void setUserInfo(UserInfo userInfo) {
        AppPrefs.userInfo = userInfo;
        PrefsStore.getInstance().put("LOGIN_INFO", new Gson().toJson(userInfo));
    }

    /**
     * Writes only while the stored install time is 0 or less. The first call sets the time and
     * later calls keep it.
     */
    public static void recordInstallTime() {
        if (getInstallTime() <= 0L) {
            PrefsStore.getInstance().put("sp_install_time_a", System.currentTimeMillis());
        }
    }

    public static long getInstallTime() {
        return PrefsStore.getInstance().getLong("sp_install_time_a", 0L);
    }

    /**
     * Stores the time under ne_sp_tt_te, the key getNeTime reads.
     */
    public static void recordNeTime() {
        PrefsStore.getInstance().put("ne_sp_tt_te", System.currentTimeMillis());
    }

    public static long getPhoneCoolingTime() {
        return PrefsStore.getInstance().getLong("PHONE_COOLING_TIME", 0L);
    }

    public static void setPhoneCoolingTime(long time) {
        PrefsStore.getInstance().put("PHONE_COOLING_TIME", time);
    }

    public static long getPhoneAccelerationTime() {
        return PrefsStore.getInstance().getLong("PHONE_ACCELERATION_TIME", 0L);
    }

    public static void setPhoneAccelerationTime(long time) {
        PrefsStore.getInstance().put("PHONE_ACCELERATION_TIME", time);
    }

    public static long getVideoCleanTime() {
        return PrefsStore.getInstance().getLong("VIDEO_CLEAN_TIME", 0L);
    }

    public static void setVideoCleanTime(long time) {
        PrefsStore.getInstance().put("VIDEO_CLEAN_TIME", time);
    }

    public static void setVideoCleanSize(long size) {
        PrefsStore.getInstance().put("SIZE_VIDEO_CLEAN", size);
    }

    public static long getDeepCleanTime() {
        return PrefsStore.getInstance().getLong("DEEP_CLEAN_TIME", 0L);
    }

    public static void setDeepCleanTime(long time) {
        PrefsStore.getInstance().put("DEEP_CLEAN_TIME", time);
    }

    /**
     * The ToRedTime getters all give 0 for a key that has never been set.
     */
    public static long getFastCleanToRedTime() {
        return PrefsStore.getInstance().getLong("fastCleanToRedTime", 0L);
    }

    public static long getDeepCleanToRedTime() {
        return PrefsStore.getInstance().getLong("deepCleanToRedTime", 0L);
    }

    public static long getWxCleanToRedTime() {
        return PrefsStore.getInstance().getLong("WxCleanToRedTime", 0L);
    }

    public static long getWxCleanTime() {
        return PrefsStore.getInstance().getLong("WX_CLEAN_TIME", 0L);
    }

    public static void setWxCleanTime(long time) {
        PrefsStore.getInstance().put("WX_CLEAN_TIME", time);
    }

    public static void setWxCleanToRedTime(long time) {
        PrefsStore.getInstance().put("WxCleanToRedTime", time);
    }

    public static long getHomeVideoToRedTime() {
        return PrefsStore.getInstance().getLong("HomeVideoToRedTime", 0L);
    }

    public static void setHomeVideoToRedTime(long time) {
        PrefsStore.getInstance().put("HomeVideoToRedTime", time);
    }

    public static void setDeepCleanToRedTime(long time) {
        PrefsStore.getInstance().put("deepCleanToRedTime", time);
    }

    /**
     * Read back by getNeUTime and its alias getLastNetSpeedupTime.
     */
    public static void recordNeUTime() {
        PrefsStore.getInstance().put("ne_sp_u_tme", System.currentTimeMillis());
    }

    public static long getNeUTime() {
        return PrefsStore.getInstance().getLong("ne_sp_u_tme", 0L);
    }

    public static void setNeUpNum(int pkg) {
        PrefsStore.getInstance().put("ne_sp_up_num", pkg);
    }

    /**
     * Unlike getArpCheckNum, this passes no default, so a missing key gets whatever PrefsStore's
     * one-argument getInt returns.
     */
    public static int getNeUpNum() {
        return PrefsStore.getInstance().getInt("ne_sp_up_num");
    }

    /**
     * Defaults to true and stays true until clearIrsTe writes false.
     */
    public static boolean isIrsTestPending() {
        return PrefsStore.getInstance().getBoolean("ne_sp_u_irs_te", true);
    }

    public static void clearIrsTe() {
        PrefsStore.getInstance().put("ne_sp_u_irs_te", false);
    }

    public static void setInstallDate(String date) {
        PrefsStore.getInstance().put("INSTALL_DATE", date);
    }

    /**
     * Gives an empty string when the date has never been set.
     */
    public static String getInstallDate() {
        return PrefsStore.getInstance().getString("INSTALL_DATE", "");
    }

    public static void setDataCleanForPermission(String date) {
        PrefsStore.getInstance().put("DATA_CLEAN_FOR_PERMISSION", date);
    }

    public static String getDataCleanForPermission() {
        return PrefsStore.getInstance().getString("DATA_CLEAN_FOR_PERMISSION", "");
    }

    public static void setGarbageCleanDate(String date) {
        PrefsStore.getInstance().put("GARBAGE_CLEAN_DATE", date);
    }

    public static void setOr2fFlag() {
        PrefsStore.getInstance().put("or_2f_ud", true);
    }

    public static boolean getOr2fFlag() {
        return PrefsStore.getInstance().getBoolean("or_2f_ud", false);
    }

    public static void clearNewFlash() {
        PrefsStore.getInstance().put("NEWFLASH", false);
    }

    /**
     * True until clearNewFlash writes false.
     */
    public static boolean isNewFlash() {
        return PrefsStore.getInstance().getBoolean("NEWFLASH", true);
    }

    /**
     * The float keys shwxcv, shdcv and shvcv all read 0.0 when unset.
     */
    public static float getShWxcv() {
        return PrefsStore.getInstance().getFloat("shwxcv", 0.0f);
    }

    public static void setShWxcv(float value) {
        PrefsStore.getInstance().put("shwxcv", value);
    }

    public static float getShDcv() {
        return PrefsStore.getInstance().getFloat("shdcv", 0.0f);
    }

    public static float getShVcv() {
        return PrefsStore.getInstance().getFloat("shvcv", 0.0f);
    }

    public static void setShDcv(float value) {
        PrefsStore.getInstance().put("shdcv", value);
    }

    public static void setShVcv(float value) {
        PrefsStore.getInstance().put("shvcv", value);
    }

    public static int getCleanUseTimes() {
        return PrefsStore.getInstance().getInt("TIMES_USE_CLEAN", 0);
    }

    public static void setCleanUseTimes(int times) {
        PrefsStore.getInstance().put("TIMES_USE_CLEAN", times);
    }

    public static void setPrivacyAgreement(String value) {
        PrefsStore.getInstance().put("AGREEPRIVACYANDAGREEMENT", value);
    }

    public static String getPrivacyAgreement() {
        // Uses the one-argument getString, so unlike getInstallDate no explicit default is given.
        return PrefsStore.getInstance().getString("AGREEPRIVACYANDAGREEMENT");
    }

    public static float getFastCleanRandomValue() {
        return PrefsStore.getInstance().getFloat("FastCleanRandomValue", 0.0f);
    }

    /**
     * getGarbageCleanTime reads the same key, spelled exactly as here.
     */
    public static void setGarbageCleanTime(long time) {
        PrefsStore.getInstance().put("Garbage_CLEAN_TIme", time);
    }

    public static long getGarbageCleanTime() {
        return PrefsStore.getInstance().getLong("Garbage_CLEAN_TIme", 0L);
    }

    /**
     * Reads the store once, then answers from floatWindowFirst. Only resetFloatWindowPermission
     * updates both the cache and the stored value.
     */
    public static boolean isFirstFloatWindowPermission() {
        if (floatWindowFirst == null) {
            floatWindowFirst = Boolean.valueOf(PrefsStore.getInstance().getBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", true));
        }
        return floatWindowFirst.booleanValue();
    }

    /**
     * Sets the cache and the stored flag together, so isFirstFloatWindowPermission returns false
     * from now on.
     */
    public static void resetFloatWindowPermission() {
        floatWindowFirst = false;
        PrefsStore.getInstance().put("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", false);
    }

    // The consume* methods return true only on the first call, then clear the flag
    public static boolean consumeQuickGarbageCleanProcessFirst() {
        boolean first = PrefsStore.getInstance().getBoolean("isQuickGarbageCleanProcessFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isQuickGarbageCleanProcessFirst", false);
        }
        return first;
    }

    public static boolean consumeDeepCleanProcessFirst() {
        boolean first = PrefsStore.getInstance().getBoolean("isDeepCleanProcessFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isDeepCleanProcessFirst", false);
        }
        return first;
    }

    public static boolean consumePhoneAccelerationProcessFirst() {
        boolean first = PrefsStore.getInstance().getBoolean("isPhoneAccelerationProcessFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isPhoneAccelerationProcessFirst", false);
        }
        return first;
    }

    public static boolean consumeHomeNetSpeedTestClickFirst() {
        boolean first = PrefsStore.getInstance().getBoolean("isHomeNetSpeedTestClickFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isHomeNetSpeedTestClickFirst", false);
        }
        return first;
    }

    public static boolean consumeHomeNetAccelerateClickFirst() {
        boolean first = PrefsStore.getInstance().getBoolean("isHomeNetAccelerateClickFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isHomeNetAccelerateClickFirst", false);
        }
        return first;
    }

    public static boolean consumeHomeNetSafeClickFirst() {
        boolean first = PrefsStore.getInstance().getBoolean("isHomeNetSafeClickFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isHomeNetSafeClickFirst", false);
        }
        return first;
    }

    public static boolean consumeHomeCoolClickFirst() {
        boolean first = PrefsStore.getInstance().getBoolean("isHomeCoolClickFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isHomeCoolClickFirst", false);
        }
        return first;
    }

    /**
     * The set is stored as a JSON array; for example {1, 3} is written as [1,3].
     */
    public static void setGuideFunctions(Set<Integer> functions) {
        PrefsStore.getInstance().put("guide_fun", new Gson().toJson(functions));
    }

    /**
     * A missing or empty value gives a new empty set. Otherwise Gson rebuilds a HashSet<Integer>
     * through the TypeToken, which keeps the element type that a raw class literal would lose.
     */
    public static Set<Integer> getGuideFunctions() {
        String json = PrefsStore.getInstance().getString("guide_fun", null);
        if (TextUtils.isEmpty(json)) {
            return new HashSet();
        }
        return new Gson().fromJson(json, new TypeToken<HashSet<Integer>>() {
        }.getType());
    }

    public static void setHadShowQuickCleanDialog(boolean had) {
        PrefsStore.getInstance().put("HAD_SHOW_QUICK_CLEAN_DIALOG", had);
    }

    /**
     * True until clearNewOpen runs. clearNewOpenTab writes a different key, NewOpenTab.
     */
    public static boolean isNewOpen() {
        return PrefsStore.getInstance().getBoolean("NEWOPEN", true);
    }

    public static void clearNewOpen() {
        PrefsStore.getInstance().put("NEWOPEN", false);
    }

    public static void clearNewOpenTab() {
        PrefsStore.getInstance().put("NewOpenTab", false);
    }

    public static void setCookies(Set<String> set) {
        PrefsStore.getInstance().put("COOKIE", set);
    }

    /**
     * Returns null, not an empty set, when no cookies have been saved.
     */
    public static Set<String> getCookies() {
        return PrefsStore.getInstance().getStringSet("COOKIE", null);
    }

    public static void clearFirstShowDeepClean() {
        PrefsStore.getInstance().put("setFirstShowDeepCleanFalse", false);
    }

    public static void clearFirstAccelerateScanPage() {
        PrefsStore.getInstance().put("IF_FIRST_SHOW_ACCELERATE_SCAN_PAGE", false);
    }

    public static void clearFirstAcce() {
        PrefsStore.getInstance().put("FIRST_ACCE", false);
    }

    public static void clearFirstAccelerateScanResultPage() {
        PrefsStore.getInstance().put("IF_FIRST_SHOW_ACCELERATE_SCAN_RESULT_PAGE", false);
    }

    /**
     * The int key shavcv is distinct from the float keys shwxcv, shdcv and shvcv.
     */
    public static int getShAvcv() {
        return PrefsStore.getInstance().getInt("shavcv", 0);
    }

    public static void setShAvcv(int value) {
        PrefsStore.getInstance().put("shavcv", value);
    }

    /**
     * Reads back as 0 until a height is saved.
     */
    public static void setHomePanelHeight(int height) {
        PrefsStore.getInstance().put("HomePanelHeight", height);
    }

    public static int getHomePanelHeight() {
        return PrefsStore.getInstance().getInt("HomePanelHeight", 0);
    }

    public static void setHadCleanWx(boolean value) {
        PrefsStore.getInstance().put("HAD_CLEAN_WX", value);
    }

    // Names the home function cards (WifiSpeedFunctionViewHolder) and MyApplication use for the
    // members above.

    /** Records the install time; only the first call stores it (see recordInstallTime). */
    public static void markFirstOpen() {
        recordInstallTime();
    }

    /**
     * Alias of getNeUTime, the time recordNeUTime last stored.
     */
    public static long getLastNetSpeedupTime() {
        return getNeUTime();
    }

    /**
     * Alias of getPackageCheckTime, so it reports the a_p_c_k_tme key.
     */
    public static long getLastNetSafeTime() {
        return getPackageCheckTime();
    }

    public static long getLastPhoneCoolingTime() {
        return getPhoneCoolingTime();
    }

    public static long getLastPhoneAccelerationTime() {
        return getPhoneAccelerationTime();
    }

    /**
     * This and the next three aliases delegate to consume methods, so calling them also clears the
     * flag. The first call returns true and every later call returns false.
     */
    public static boolean isFirstNetSpeedTest() {
        return consumeHomeNetSpeedTestClickFirst();
    }

    public static boolean isFirstNetSpeedup() {
        return consumeHomeNetAccelerateClickFirst();
    }

    public static boolean isFirstNetSafe() {
        return consumeHomeNetSafeClickFirst();
    }

    public static boolean isFirstPhoneCooling() {
        return consumeHomeCoolClickFirst();
    }

    /**
     * Same consume pattern, with its own key isHomePhoneAccelerationClickFirst, separate from
     * consumePhoneAccelerationProcessFirst.
     */
    public static boolean isFirstPhoneAcceleration() {
        boolean first = PrefsStore.getInstance().getBoolean("isHomePhoneAccelerationClickFirst", true);
        if (first) {
            PrefsStore.getInstance().put("isHomePhoneAccelerationClickFirst", false);
        }
        return first;
    }

    /**
     * Shares the arp_check_num key with getArpCheckNum and setArpCheckNum.
     */
    public static int getSafetyScore() {
        return getArpCheckNum();
    }

    public static void setSafetyScore(int score) {
        setArpCheckNum(score);
    }

    /**
     * Reads the ne_sp_up_num key that setNeUpNum writes.
     */
    public static int getSpeedupPercent() {
        return getNeUpNum();
    }

    /**
     * This getter and setClearProgress share the shavcv key with getShAvcv and setShAvcv.
     */
    public static int getClearProgress() {
        return getShAvcv();
    }

    public static void setClearProgress(int progress) {
        setShAvcv(progress);
    }
}
