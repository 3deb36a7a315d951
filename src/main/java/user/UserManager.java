/*
 * Keeps every value in the private SharedPreferences file "user_manager", which prefs() fetches on
 * each call. The singleton has no fields of its own, so every read sees the latest write from any
 * caller. Each setter edits one key and commits with apply(), which updates memory at once and
 * writes to disk later. Getters return a fixed default when a key is absent. Each key must be
 * written and read with the same type, since SharedPreferences throws ClassCastException on a
 * mismatch.
 */
package user;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ThisAppApplication;

/**
 * The signed-in user, the session (token, time offset to the server) and the user's settings,
 * kept in SharedPreferences as the app's other stores are. Getters that share a key are one
 * value read under the names the screens use.
 */
public class UserManager {

    private static final String PREFS = "user_manager";
    /**
     * Created on the first getInstance call; the synchronized accessor makes concurrent first
     * calls build only one.
     */
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Alias of getInstance; returns the same object.
     */
    public static UserManager userInfo() {
        return getInstance();
    }

    public static UserManager instance() {
        return getInstance();
    }

    /**
     * Needs the application instance to exist; the platform caches the preferences object, so
     * repeated lookups are cheap.
     */
    private SharedPreferences prefs() {
        return ThisAppApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Logged in when a user id, the logged-in flag or a token is stored. */
    public boolean isLogin() {
        // Any one of the three is enough; e.g. a stored token with user_id 0 and no flag still
        // counts as logged in. setToken(null) removes the key, so getToken falls back to "" and
        // isEmpty never sees null.
        return getUserId() > 0 || prefs().getBoolean("logged_in", false) || !getToken().isEmpty();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isVolunteer() {
        // Only a positive volunteer_state counts; the default 0 and negative values do not.
        return getVolunteerState() > 0;
    }

    /** One sign-in a day. */
    public boolean canSignIn() {
        // The date is formatted in the device's default time zone.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        // Sign-in is allowed unless sign_date holds exactly today's yyyy-MM-dd string; the ""
        // default never matches, and clearUser removes sign_date, so after logout sign-in is
        // allowed again.
        return !today.equals(prefs().getString("sign_date", ""));
    }

    public boolean isClockStopped() {
        // clearUser removes clock_state, so this returns true right after logout.
        return getClockState() == 0;
    }

    public void onMainCreated() {
        // Sets the main_launched flag that isInitialPosted reads back.
        setMainLaunched(true);
    }

    /** Drops the account's values; settings stay. */
    public void clearUser() {
        // One editor and one apply make every removal a single change in memory. Keys not listed
        // here survive logout, for example account, city, theme, timer, playback and clock-project
        // keys. A new account key must be added to this list, or it will outlive the user.
        prefs().edit().remove("user_id").remove("token").remove("nick").remove("face").remove("face_md")
                .remove("mobile").remove("mobile_bound").remove("logged_in").remove("autograph")
                .remove("drafts").remove("follow_count").remove("ident").remove("need_ident")
                .remove("recommender").remove("topic").remove("user_type").remove("verified")
                .remove("integral_balance").remove("volunteer_id").remove("volunteer_record_id").remove("volunteer_aid")
                .remove("volunteer_cid").remove("volunteer_face").remove("volunteer_real_name")
                .remove("volunteer_user_name").remove("volunteer_state").remove("signed_in").remove("sign_date")
                .remove("clock_state").remove("clocking").apply();
    }

    public void clearUserInfo() {
        // Alias of clearUser.
        clearUser();
    }

    /**
     * 0 when no user is stored; isLogin treats any positive id as logged in.
     */
    public int getUserId() {
        return prefs().getInt("user_id", 0);
    }

    /**
     * getId, getUid and getMallUserId all read user_id.
     */
    public int getId() {
        return prefs().getInt("user_id", 0);
    }

    public int getUid() {
        return prefs().getInt("user_id", 0);
    }

    public int getMallUserId() {
        return prefs().getInt("user_id", 0);
    }

    public void setUserId(int value) {
        prefs().edit().putInt("user_id", value).apply();
    }

    /**
     * Writes the same user_id key as setUserId.
     */
    public void setId(int value) {
        prefs().edit().putInt("user_id", value).apply();
    }

    /**
     * "" rather than null when absent or removed.
     */
    public String getToken() {
        return prefs().getString("token", "");
    }

    public void setToken(String value) {
        prefs().edit().putString("token", value).apply();
    }

    /**
     * Same key as setToken.
     */
    public void saveToken(String value) {
        prefs().edit().putString("token", value).apply();
    }

    /**
     * All five nick getters read the nick key with "" default.
     */
    public String getNick() {
        return prefs().getString("nick", "");
    }

    public String getNickName() {
        return prefs().getString("nick", "");
    }

    public String getNickname() {
        return prefs().getString("nick", "");
    }

    public String getUserNick() {
        return prefs().getString("nick", "");
    }

    public String getNickV3() {
        return prefs().getString("nick", "");
    }

    /** The volunteer account's user name once the volunteer record is stored, else the nick. */
    public String getUserName() {
        String name = prefs().getString("volunteer_user_name", "");
        // An empty volunteer user name falls back to nick; clearUser removes both keys, so the
        // result is "" after logout.
        return name == null || name.isEmpty() ? getNick() : name;
    }

    public String getAuthorName() {
        // Always the nick, never the volunteer name that getUserName may return.
        return prefs().getString("nick", "");
    }

    public void setNick(String value) {
        prefs().edit().putString("nick", value).apply();
    }

    public void setNickname(String value) {
        prefs().edit().putString("nick", value).apply();
    }

    public String getFace() {
        return prefs().getString("face", "");
    }

    public String getAvatar() {
        return prefs().getString("face", "");
    }

    public String getFaceUrl() {
        return prefs().getString("face", "");
    }

    public String getUserFace() {
        return prefs().getString("face", "");
    }

    public String getFaceV3() {
        return prefs().getString("face", "");
    }

    public void setFace(String value) {
        prefs().edit().putString("face", value).apply();
    }

    public void setFaceMd(String value) {
        // face_md is kept apart from face and is removed with the account.
        prefs().edit().putString("face_md", value).apply();
    }

    /**
     * All five phone getters read mobile; saveMobile does not change them, because it writes
     * account.
     */
    public String getMobile() {
        return prefs().getString("mobile", "");
    }

    public String getPhone() {
        return prefs().getString("mobile", "");
    }

    public String getTel() {
        return prefs().getString("mobile", "");
    }

    public String getBoundPhone() {
        return prefs().getString("mobile", "");
    }

    public String getUserMobile() {
        return prefs().getString("mobile", "");
    }

    public void setMobile(String value) {
        prefs().edit().putString("mobile", value).apply();
    }

    /** The registered phone, kept as the account that the login screens sign in with. */
    public void saveMobile(String value) {
        prefs().edit().putString("account", value).apply();
    }

    public void setPhone(String value) {
        prefs().edit().putString("mobile", value).apply();
    }

    public void setMobileBound(boolean value) {
        prefs().edit().putBoolean("mobile_bound", value).apply();
    }

    /**
     * account is not removed by clearUser, so the last sign-in phone stays readable after logout.
     */
    public String getAccount() {
        return prefs().getString("account", "");
    }

    public String getSavedAccount() {
        return prefs().getString("account", "");
    }

    public String getLastAccount() {
        return prefs().getString("account", "");
    }

    public void setAccount(String value) {
        prefs().edit().putString("account", value).apply();
    }

    public void saveAccount(String value) {
        prefs().edit().putString("account", value).apply();
    }

    public void setLoggedIn(boolean value) {
        // The flag alone makes isLogin true, even with no id or token.
        prefs().edit().putBoolean("logged_in", value).apply();
    }

    public String getAutograph() {
        return prefs().getString("autograph", "");
    }

    public void setAutograph(String value) {
        prefs().edit().putString("autograph", value).apply();
    }

    /**
     * Reads the drafts key that setDrafts writes; 0 after logout.
     */
    public int getDraftCount() {
        return prefs().getInt("drafts", 0);
    }

    public void setDrafts(int value) {
        prefs().edit().putInt("drafts", value).apply();
    }

    public void setFollowCount(int value) {
        prefs().edit().putInt("follow_count", value).apply();
    }

    public int getIdent() {
        return prefs().getInt("ident", 0);
    }

    public void setIdent(int value) {
        prefs().edit().putInt("ident", value).apply();
    }

    public void setNeedIdent(boolean value) {
        prefs().edit().putBoolean("need_ident", value).apply();
    }

    public String getRecommender() {
        return prefs().getString("recommender", "");
    }

    public void setRecommender(String value) {
        prefs().edit().putString("recommender", value).apply();
    }

    /**
     * Writes the boolean topic key, which is separate from the topic_name string that setTopicName
     * and getTakeTitle use.
     */
    public void setTopic(boolean value) {
        prefs().edit().putBoolean("topic", value).apply();
    }

    public String getTakeTitle() {
        // topic_name is not removed by clearUser, unlike topic.
        return prefs().getString("topic_name", "");
    }

    public void setTopicName(String value) {
        prefs().edit().putString("topic_name", value).apply();
    }

    /**
     * getAccountType reads the same user_type key; 0 when unset or after logout.
     */
    public int getUserType() {
        return prefs().getInt("user_type", 0);
    }

    public int getAccountType() {
        return prefs().getInt("user_type", 0);
    }

    public void setUserType(int value) {
        prefs().edit().putInt("user_type", value).apply();
    }

    public boolean isVerified() {
        return prefs().getBoolean("verified", false);
    }

    public void setVerified(boolean value) {
        prefs().edit().putBoolean("verified", value).apply();
    }

    /**
     * getIntegral reads the same key, and both setIntegralBalance and setBalance write it; it
     * drops to 0 on logout.
     */
    public int getIntegralBalance() {
        return prefs().getInt("integral_balance", 0);
    }

    public int getIntegral() {
        return prefs().getInt("integral_balance", 0);
    }

    public void setIntegralBalance(int value) {
        prefs().edit().putInt("integral_balance", value).apply();
    }

    public void setBalance(int value) {
        prefs().edit().putInt("integral_balance", value).apply();
    }

    /**
     * Four getters and four setters share the city key; it is a setting and survives clearUser, as
     * does city_id.
     */
    public String getCityName() {
        return prefs().getString("city", "");
    }

    public String getLocationCity() {
        return prefs().getString("city", "");
    }

    public String getSelectedCity() {
        return prefs().getString("city", "");
    }

    public String getAreaName() {
        return prefs().getString("city", "");
    }

    public void setCity(String value) {
        prefs().edit().putString("city", value).apply();
    }

    public void saveCityName(String value) {
        prefs().edit().putString("city", value).apply();
    }

    public void setLocationCity(String value) {
        prefs().edit().putString("city", value).apply();
    }

    public void saveSelectedCity(String value) {
        prefs().edit().putString("city", value).apply();
    }

    public int getCityId() {
        return prefs().getInt("city_id", 0);
    }

    public void saveCityId(int value) {
        prefs().edit().putInt("city_id", value).apply();
    }

    /**
     * getThemeUrl reads this same skin_path string.
     */
    public String getSkinPath() {
        return prefs().getString("skin_path", "");
    }

    public String getThemeUrl() {
        return prefs().getString("skin_path", "");
    }

    public void setSkinPath(String value) {
        prefs().edit().putString("skin_path", value).apply();
    }

    /**
     * Reads theme_id, which setThemeId writes.
     */
    public String getThemeParam() {
        return prefs().getString("theme_id", "");
    }

    public void setThemeId(String value) {
        prefs().edit().putString("theme_id", value).apply();
    }

    /**
     * getSolarCurrentTheme reads this same theme_name key.
     */
    public String getThemeName() {
        return prefs().getString("theme_name", "");
    }

    public String getSolarCurrentTheme() {
        return prefs().getString("theme_name", "");
    }

    public void setThemeName(String value) {
        prefs().edit().putString("theme_name", value).apply();
    }

    /**
     * theme_enabled and skin_applied are only written here; this class has no getters for them.
     */
    public void setThemeEnabled(boolean value) {
        prefs().edit().putBoolean("theme_enabled", value).apply();
    }

    public void setSkinApplied(boolean value) {
        prefs().edit().putBoolean("skin_applied", value).apply();
    }

    /**
     * The boolean night_mode key differs from the int theme_mode key that getNightMode() and
     * setNightMode(int) use; the overloads share a name but not a key.
     */
    public boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public void setNightMode(boolean value) {
        prefs().edit().putBoolean("night_mode", value).apply();
    }

    /**
     * true when unset; isFollowSystemTheme reads the same key.
     */
    public boolean isNightModeAuto() {
        return prefs().getBoolean("night_mode_auto", true);
    }

    public boolean isFollowSystemTheme() {
        return prefs().getBoolean("night_mode_auto", true);
    }

    /**
     * getThemeMode, getDisplayMode and getNightMode() all return the int theme_mode, 0 by default.
     */
    public int getThemeMode() {
        return prefs().getInt("theme_mode", 0);
    }

    public int getDisplayMode() {
        return prefs().getInt("theme_mode", 0);
    }

    public int getNightMode() {
        return prefs().getInt("theme_mode", 0);
    }

    /**
     * The int overload writes theme_mode, not night_mode.
     */
    public void setNightMode(int value) {
        prefs().edit().putInt("theme_mode", value).apply();
    }

    /**
     * false until setPrivacyAgreed(true); it is a setting, so logout keeps it.
     */
    public boolean isPrivacyAgreed() {
        return prefs().getBoolean("privacy_agreed", false);
    }

    public void setPrivacyAgreed(boolean value) {
        prefs().edit().putBoolean("privacy_agreed", value).apply();
    }

    /**
     * setAgreeChecked and setAgreementChecked write the same agree_checked key.
     */
    public void setAgreeChecked(boolean value) {
        prefs().edit().putBoolean("agree_checked", value).apply();
    }

    public void setAgreementChecked(boolean value) {
        prefs().edit().putBoolean("agree_checked", value).apply();
    }

    public void setPermissionsGranted(boolean value) {
        prefs().edit().putBoolean("permissions_granted", value).apply();
    }

    /**
     * true when unset; both analytics getters read one key.
     */
    public boolean isAnalyticsEnabled() {
        return prefs().getBoolean("analytics_enabled", true);
    }

    public boolean isShuwenAnalyticsEnabled() {
        return prefs().getBoolean("analytics_enabled", true);
    }

    /**
     * true when unset; setPushOpen writes the key that both getters read.
     */
    public boolean isPushEnabled() {
        return prefs().getBoolean("push_open", true);
    }

    public boolean isPushOpen() {
        return prefs().getBoolean("push_open", true);
    }

    public void setPushOpen(boolean value) {
        prefs().edit().putBoolean("push_open", value).apply();
    }

    /**
     * true when unset.
     */
    public boolean isLocationEnabled() {
        return prefs().getBoolean("location_enabled", true);
    }

    public void setLocationEnabled(boolean value) {
        prefs().edit().putBoolean("location_enabled", value).apply();
    }

    /**
     * oaid and device_ids are plain strings, "" when absent, and survive logout.
     */
    public String getOaid() {
        return prefs().getString("oaid", "");
    }

    public void setOaid(String value) {
        prefs().edit().putString("oaid", value).apply();
    }

    public String getDeviceIds() {
        return prefs().getString("device_ids", "");
    }

    public void setDeviceIds(String value) {
        prefs().edit().putString("device_ids", value).apply();
    }

    public void setIp(String value) {
        prefs().edit().putString("ip", value).apply();
    }

    /**
     * 0 when no offset is stored; clearUser keeps it.
     */
    public long getTimeOffset() {
        return prefs().getLong("time_offset", 0L);
    }

    public void setTimeOffset(long value) {
        prefs().edit().putLong("time_offset", value).apply();
    }

    /**
     * -1 when nothing is stored.
     */
    public float getBrightness() {
        return prefs().getFloat("brightness", -1f);
    }

    public boolean isAutoBrightness() {
        return prefs().getBoolean("auto_brightness", true);
    }

    /**
     * 1 means unscaled; getTextScale reads the same key.
     */
    public float getFontScale() {
        return prefs().getFloat("font_scale", 1f);
    }

    public float getTextScale() {
        return prefs().getFloat("font_scale", 1f);
    }

    public void setFontScale(float value) {
        prefs().edit().putFloat("font_scale", value).apply();
    }

    /**
     * 1 means normal speed; speed() is an alias.
     */
    public float getPlaySpeed() {
        return prefs().getFloat("play_speed", 1f);
    }

    public float speed() {
        return prefs().getFloat("play_speed", 1f);
    }

    public void setPlaySpeed(float value) {
        prefs().edit().putFloat("play_speed", value).apply();
    }

    /**
     * timer_minutes and timer_seconds are separate keys; e.g. setTimerMinutes(30) leaves
     * getTimerSeconds unchanged.
     */
    public int getTimerMinutes() {
        return prefs().getInt("timer_minutes", 0);
    }

    public int listenMinutes() {
        return prefs().getInt("timer_minutes", 0);
    }

    public void setTimerMinutes(int value) {
        prefs().edit().putInt("timer_minutes", value).apply();
    }

    public void setListenTime(int value) {
        prefs().edit().putInt("timer_minutes", value).apply();
    }

    /**
     * Written by setTimerSeconds, setTimerRemaining and setCountdownSeconds alike.
     */
    public int getTimerSeconds() {
        return prefs().getInt("timer_seconds", 0);
    }

    public void setTimerSeconds(int value) {
        prefs().edit().putInt("timer_seconds", value).apply();
    }

    public void setTimerRemaining(int value) {
        prefs().edit().putInt("timer_seconds", value).apply();
    }

    public void setCountdownSeconds(int value) {
        prefs().edit().putInt("timer_seconds", value).apply();
    }

    /**
     * 0 when unset.
     */
    public int timerType() {
        return prefs().getInt("timer_type", 0);
    }

    public void setTimerType(int value) {
        prefs().edit().putInt("timer_type", value).apply();
    }

    /**
     * timer_start is written here but has no getter in this class.
     */
    public void setTimerStart(long value) {
        prefs().edit().putLong("timer_start", value).apply();
    }

    /**
     * false when unset; no setter here writes timer_enabled.
     */
    public boolean isTimerEnabled() {
        return prefs().getBoolean("timer_enabled", false);
    }

    /**
     * isRunning reads the same key, and setPlaying and setTtsPlaying both write it, so one flag
     * serves both.
     */
    public boolean isPlayingSaved() {
        return prefs().getBoolean("playing", false);
    }

    public boolean isRunning() {
        return prefs().getBoolean("playing", false);
    }

    public void setPlaying(boolean value) {
        prefs().edit().putBoolean("playing", value).apply();
    }

    public void setTtsPlaying(boolean value) {
        prefs().edit().putBoolean("playing", value).apply();
    }

    /**
     * savedTitle and getSelectedTitle both read current_title.
     */
    public String savedTitle() {
        return prefs().getString("current_title", "");
    }

    public String getSelectedTitle() {
        return prefs().getString("current_title", "");
    }

    public void setCurrentTitle(String value) {
        prefs().edit().putString("current_title", value).apply();
    }

    /**
     * 0 when no item id is stored.
     */
    public int lastPlayId() {
        return prefs().getInt("current_mp3_id", 0);
    }

    public void setCurrentMp3Id(int value) {
        prefs().edit().putInt("current_mp3_id", value).apply();
    }

    /**
     * play_time differs from play_progress, which setPlayProgress writes and no getter here reads.
     */
    public int getPlayTimeSeconds() {
        return prefs().getInt("play_time", 0);
    }

    public int getPlayedSeconds() {
        return prefs().getInt("play_time", 0);
    }

    public void setPlayTime(int value) {
        prefs().edit().putInt("play_time", value).apply();
    }

    /**
     * Despite its name, this stores the given value rather than zero.
     */
    public void resetPlayTime(int value) {
        prefs().edit().putInt("play_time", value).apply();
    }

    public void setPlayProgress(int value) {
        prefs().edit().putInt("play_progress", value).apply();
    }

    /**
     * getPlayState reads the same play_status key.
     */
    public int getPlayStatus() {
        return prefs().getInt("play_status", 0);
    }

    public int getPlayState() {
        return prefs().getInt("play_status", 0);
    }

    public void setPlayStatus(int value) {
        prefs().edit().putInt("play_status", value).apply();
    }

    /**
     * 0 when unset.
     */
    public int getPendingPlayTime() {
        return prefs().getInt("pending_play_time", 0);
    }

    public void setPendingPlayTime(int value) {
        prefs().edit().putInt("pending_play_time", value).apply();
    }

    /**
     * 0 when unset, a long like timer_start.
     */
    public long getBackgroundStartTime() {
        return prefs().getLong("background_start", 0L);
    }

    public void setBackgroundStartTime(long value) {
        prefs().edit().putLong("background_start", value).apply();
    }

    /**
     * false until setAskedPhonePermission(true).
     */
    public boolean hasAskedPhonePermission() {
        return prefs().getBoolean("asked_phone", false);
    }

    public void setAskedPhonePermission(boolean value) {
        prefs().edit().putBoolean("asked_phone", value).apply();
    }

    /**
     * Read under three names and written by two setters; 0 by default.
     */
    public int getClockState() {
        return prefs().getInt("clock_state", 0);
    }

    public int getClockMode() {
        return prefs().getInt("clock_state", 0);
    }

    public int getStatus() {
        return prefs().getInt("clock_state", 0);
    }

    public void setClockState(int value) {
        prefs().edit().putInt("clock_state", value).apply();
    }

    public void setStatus(int value) {
        prefs().edit().putInt("clock_state", value).apply();
    }

    /**
     * clock_flag and clock_id have no getters here.
     */
    public void setClockFlag(int value) {
        prefs().edit().putInt("clock_flag", value).apply();
    }

    public void setClockId(int value) {
        prefs().edit().putInt("clock_id", value).apply();
    }

    /**
     * true when unset.
     */
    public boolean isClockAvailable() {
        return prefs().getBoolean("clock_available", true);
    }

    public void setClockAvailable(boolean value) {
        prefs().edit().putBoolean("clock_available", value).apply();
    }

    /**
     * clock_enabled has no getter here; clocking is removed by clearUser.
     */
    public void setClockEnabled(boolean value) {
        prefs().edit().putBoolean("clock_enabled", value).apply();
    }

    public void setClocking(boolean value) {
        prefs().edit().putBoolean("clocking", value).apply();
    }

    /**
     * project_id and project_name are both read and written under two names each, and they survive
     * logout.
     */
    public int getProjectId() {
        return prefs().getInt("project_id", 0);
    }

    public int getClockProjectId() {
        return prefs().getInt("project_id", 0);
    }

    public void setProjectId(int value) {
        prefs().edit().putInt("project_id", value).apply();
    }

    public void setClockProjectId(int value) {
        prefs().edit().putInt("project_id", value).apply();
    }

    public String getClockProjectName() {
        return prefs().getString("project_name", "");
    }

    public String getProjectName() {
        return prefs().getString("project_name", "");
    }

    public void setProjectName(String value) {
        prefs().edit().putString("project_name", value).apply();
    }

    public void setClockProjectName(String value) {
        prefs().edit().putString("project_name", value).apply();
    }

    /**
     * time_start and time_end are stored exactly as given, with three setters each; nothing here
     * parses them.
     */
    public String getClockStartTime() {
        return prefs().getString("time_start", "");
    }

    public String getStartTime() {
        return prefs().getString("time_start", "");
    }

    public void setTimeStart(String value) {
        prefs().edit().putString("time_start", value).apply();
    }

    public void setClockStartTime(String value) {
        prefs().edit().putString("time_start", value).apply();
    }

    public void setStartTime(String value) {
        prefs().edit().putString("time_start", value).apply();
    }

    public String getClockEndTime() {
        return prefs().getString("time_end", "");
    }

    public String getEndTime() {
        return prefs().getString("time_end", "");
    }

    public void setTimeEnd(String value) {
        prefs().edit().putString("time_end", value).apply();
    }

    public void setClockEndTime(String value) {
        prefs().edit().putString("time_end", value).apply();
    }

    public void setEndTime(String value) {
        prefs().edit().putString("time_end", value).apply();
    }

    /**
     * getClockMessage and getMsg read clock_msg; three setters write it.
     */
    public String getClockMessage() {
        return prefs().getString("clock_msg", "");
    }

    public String getMsg() {
        return prefs().getString("clock_msg", "");
    }

    public void setMsg(String value) {
        prefs().edit().putString("clock_msg", value).apply();
    }

    public void setClockMsg(String value) {
        prefs().edit().putString("clock_msg", value).apply();
    }

    public void setClockMessage(String value) {
        prefs().edit().putString("clock_msg", value).apply();
    }

    /**
     * signed_in is an int written by setSignedIn and setSignStatus, and clearUser removes it.
     */
    public int getSignStatus() {
        return prefs().getInt("signed_in", 0);
    }

    public void setSignedIn(int value) {
        prefs().edit().putInt("signed_in", value).apply();
    }

    public void setSignStatus(int value) {
        prefs().edit().putInt("signed_in", value).apply();
    }

    public void setSignDate(String value) {
        prefs().edit().putString("sign_date", value).apply();
    }

    /**
     * Only the value 1 counts; 0, the default, does not.
     */
    public boolean isPointsClockedIn() {
        return getSignStatus() == 1;
    }

    /**
     * volunteer_id is stored as a string, "" when absent.
     */
    public String getZyzId() {
        return prefs().getString("volunteer_id", "");
    }

    /** The volunteer's record id (the bean's ID); the volunteer id that requests send is Z_ID. */
    public void setVolunteerId(int value) {
        prefs().edit().putInt("volunteer_record_id", value).apply();
    }

    /** The volunteer's Z_ID as a number, 0 when none is stored; clock-in requests send it as "zid". */
    public int getZoneId() {
        String id = getZyzId();
        // Only setVolunteerZId writes this key here, always as String.valueOf of an int, so the
        // parse round-trips; e.g. 123 is stored as "123" and read back as 123, while "" gives 0.
        return id.isEmpty() ? 0 : Integer.parseInt(id);
    }

    public void setVolunteerZId(int value) {
        prefs().edit().putString("volunteer_id", String.valueOf(value)).apply();
    }

    /**
     * Reads volunteer_aid; 0 when unset.
     */
    public int getOrgId() {
        return prefs().getInt("volunteer_aid", 0);
    }

    public void setVolunteerAId(int value) {
        prefs().edit().putInt("volunteer_aid", value).apply();
    }

    /**
     * volunteer_cid is only written and removed here.
     */
    public void setVolunteerCId(int value) {
        prefs().edit().putInt("volunteer_cid", value).apply();
    }

    public void setVolunteerFace(int value) {
        prefs().edit().putInt("volunteer_face", value).apply();
    }

    public String getRealName() {
        return prefs().getString("volunteer_real_name", "");
    }

    public void setVolunteerRealName(String value) {
        prefs().edit().putString("volunteer_real_name", value).apply();
    }

    public void setVolunteerUserName(String value) {
        prefs().edit().putString("volunteer_user_name", value).apply();
    }

    /**
     * Same volunteer_state key as getVolunteerState and getVolunteerStatus.
     */
    public int getVolunteerBindState() {
        return prefs().getInt("volunteer_state", 0);
    }

    /** Signed in for volunteer service: what a clock-in (ClockResultCollector, CaptureActivity) stores. */
    public int getVolunteerSignState() {
        // Same signed_in key as getSignStatus.
        return prefs().getInt("signed_in", 0);
    }

    public int getVolunteerState() {
        return prefs().getInt("volunteer_state", 0);
    }

    public int getVolunteerStatus() {
        return prefs().getInt("volunteer_state", 0);
    }

    public void setVolunteerState(int value) {
        prefs().edit().putInt("volunteer_state", value).apply();
    }

    /** The profile's volunteer face (0: none registered yet). */
    public int getFaceState() {
        return prefs().getInt("volunteer_face", 0);
    }

    /**
     * face_state is a different key from the volunteer_face that getFaceState reads; 0 when unset.
     */
    public int getCertifyStatus() {
        return prefs().getInt("face_state", 0);
    }

    /**
     * isCertEntryEnabled reads the same key; false when unset.
     */
    public boolean isFaceRecognitionEnabled() {
        return prefs().getBoolean("face_recognition", false);
    }

    public boolean isCertEntryEnabled() {
        return prefs().getBoolean("face_recognition", false);
    }

    /**
     * navigation_state and navigation_time are only written here.
     */
    public void setNavigationState(int value) {
        prefs().edit().putInt("navigation_state", value).apply();
    }

    public void setNavigationTime(long value) {
        prefs().edit().putLong("navigation_time", value).apply();
    }

    /**
     * True once onMainCreated or setMainLaunched(true) has run; it survives clearUser.
     */
    public boolean isInitialPosted() {
        return prefs().getBoolean("main_launched", false);
    }

    public void setMainLaunched(boolean value) {
        prefs().edit().putBoolean("main_launched", value).apply();
    }

    /**
     * The three upload keys are only written here.
     */
    public void setUploadCount(int value) {
        prefs().edit().putInt("upload_count", value).apply();
    }

    public void setUploadInterval(int value) {
        prefs().edit().putInt("upload_interval", value).apply();
    }

    public void setLastUploadTime(long value) {
        prefs().edit().putLong("last_upload_time", value).apply();
    }

    /**
     * 0 when unset; written by setLatestDynamicId.
     */
    public int getLastDynamicId() {
        return prefs().getInt("last_dynamic_id", 0);
    }

    public void setLatestDynamicId(int value) {
        prefs().edit().putInt("last_dynamic_id", value).apply();
    }

    /**
     * 0 when unset.
     */
    public long getFollowReadTime() {
        return prefs().getLong("follow_read_time", 0L);
    }

    public void setFollowReadTime(long value) {
        prefs().edit().putLong("follow_read_time", value).apply();
    }

    /**
     * "" when unset; no setter here writes it.
     */
    public String getAdvertZip() {
        return prefs().getString("advert_zip", "");
    }

    public String getDraftContent() {
        return prefs().getString("draft_content", "");
    }

    /**
     * Reads draft_content, the same value as getDraftContent.
     */
    public String getDraftAuthor() {
        return prefs().getString("draft_content", "");
    }

    public void setConvert(boolean value) {
        prefs().edit().putBoolean("convert", value).apply();
    }

    /**
     * false when unset.
     */
    public boolean isIntegralMallOpen() {
        return prefs().getBoolean("integral_mall_open", false);
    }

    public void setIntegralMallOpen(boolean value) {
        prefs().edit().putBoolean("integral_mall_open", value).apply();
    }

    /**
     * convert and flag are only written here.
     */
    public void setFlag(boolean value) {
        prefs().edit().putBoolean("flag", value).apply();
    }

    /**
     * tab_shadow and root_dir_customized are false when unset and have no setters here.
     */
    public boolean isShowTabShadow() {
        return prefs().getBoolean("tab_shadow", false);
    }

    public boolean isRootDirCustomized() {
        return prefs().getBoolean("root_dir_customized", false);
    }

    /**
     * custom_menus is an int that is only written here.
     */
    public void setCustomMenus(int value) {
        prefs().edit().putInt("custom_menus", value).apply();
    }
}
