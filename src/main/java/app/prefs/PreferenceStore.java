/*
 * Keeps location caches and one-time UI flags in a single named SharedPreferences file reached
 * through PreferenceUtils2, committing each write through it. Most flags are only ever written
 * true and read with a false default, so they report set once their setter has run. The bind-guide
 * flag is the reverse: it defaults to true and is written false. Tip flags are per user, with the
 * user id prefixed to a key suffix.
 */
package app.prefs;

import android.content.SharedPreferences;

import cn.callalin.android.core.utils.PreferenceUtils2;

public class PreferenceStore {

    private static final String KEY_LOCATION_CACHE = "location_cache";
    private static final String KEY_SELECT_LOCATION_CACHE = "select_location_cache";
    /**
     * Suffix keys: setters prefix a user id, so id 42 uses '42_vote_coach_tip' and each user's
     * tips stay separate.
     */
    private static final String KEY_VOTE_COACH_TIP = "_vote_coach_tip";
    private static final String KEY_INVITE_COACH_CAMPAIGN_TIP = "_invite_coach_campaign_tip";
    private static final String KEY_INVITE_COACH_JOIN_TIP = "_invite_coach_join_tip";
    private static final String KEY_APPLY_ADVERT_CLOSED = "_apply_advert_closed";
    private static final String KEY_SHOW_BIND_COACH_GUIDE = "show_bind_coach_guide";

    private static final String KEY_ALREADY_SHOW_COACH_NOTIFICATION = "already_show_coach_notification";

    /**
     * Name of the one preferences file that getPrefs opens for every read and write.
     */
    private static final String PREF_FILE = "_mars_pref";


    public static void setLocationCache(String cache) {
        putString(cache, KEY_LOCATION_CACHE);
    }

    public static void setSelectLocationCache(String cache){
        putString(cache,KEY_SELECT_LOCATION_CACHE);
    }

    /**
     * Parameters run value then key, the reverse of Editor.putString, so the callers above pass
     * the cache first.
     */
    private static void putString(String value, String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        PreferenceUtils2.commit(editor);
    }

    /**
     * Returns an empty string, not null, when no cache was stored.
     */
    public static String getLocationCache() {
        return getPrefs().getString(KEY_LOCATION_CACHE, "");
    }

    public static String getSelectLocationCache() {
        return getPrefs().getString(KEY_SELECT_LOCATION_CACHE, "");
    }

    /**
     * Nothing in this class writes false for this key, so once set, the check below stays true.
     */
    public static void setAlreadyShowCoachNotification() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_ALREADY_SHOW_COACH_NOTIFICATION, true);
        PreferenceUtils2.commit(editor);
    }

    public static boolean isAlreadyShowCoachNotification() {
        return getPrefs().getBoolean(KEY_ALREADY_SHOW_COACH_NOTIFICATION, false);
    }

    /**
     * The id is joined by plain concatenation, so a null userId gives the key
     * 'null_vote_coach_tip'.
     */
    public static void setVoteCoachTip(String userId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(userId + KEY_VOTE_COACH_TIP, true);
        PreferenceUtils2.commit(editor);
    }

    public static boolean isVoteCoachTip(String userId) {
        return getPrefs().getBoolean(userId + KEY_VOTE_COACH_TIP, false);
    }

    /**
     * Writes false because this flag's read defaults to true.
     */
    public static void hideZalroNexGuide() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_SHOW_BIND_COACH_GUIDE, false);
        PreferenceUtils2.commit(editor);

    }

    /**
     * True until hideZalroNexGuide has been called.
     */
    public static boolean shouldShowZalroNexGuide() {
        return getPrefs().getBoolean(KEY_SHOW_BIND_COACH_GUIDE, true);
    }

    /**
     * Same per-user scheme as the vote tip, under its own suffix.
     */
    public static void setInviteCoachCampaignTip(String userId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(userId + KEY_INVITE_COACH_CAMPAIGN_TIP, true);
        PreferenceUtils2.commit(editor);
    }

    public static boolean isInviteCoachCampaignTip(String userId) {
        return getPrefs().getBoolean(userId + KEY_INVITE_COACH_CAMPAIGN_TIP, false);
    }

    public static void setInviteCoachJoinTip(String userId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(userId + KEY_INVITE_COACH_JOIN_TIP, true);
        PreferenceUtils2.commit(editor);
    }

    public static boolean isInviteCoachJoinTip(String userId) {
        return getPrefs().getBoolean(userId + KEY_INVITE_COACH_JOIN_TIP, false);
    }

    /**
     * A single flag shared by all users, unlike the tip flags.
     */
    public static void setApplyAdvertClosed() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_APPLY_ADVERT_CLOSED, true);
        PreferenceUtils2.commit(editor);
    }

    public static boolean isApplyAdvertClosed() {
        return getPrefs().getBoolean(KEY_APPLY_ADVERT_CLOSED, false);
    }

    /**
     * Fetched anew on every call rather than held in a field.
     */
    private static SharedPreferences getPrefs() {
        return PreferenceUtils2.getPreferences(PREF_FILE);
    }

}
