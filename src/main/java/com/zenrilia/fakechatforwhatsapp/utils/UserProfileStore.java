/*
 * Keeps the user's profile name, phone, avatar and about text as four strings in PreferenceStore,
 * each under its own fixed key, with a setter and a getter for each field. A getter returns null
 * for a field that was never set. The setters ignore the boolean that PreferenceStore returns.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

//存储user profile相关的sharedpreference数据
public class UserProfileStore {

    /**
     * These key strings are what is stored on disk, so renaming one leaves values saved under the
     * old key unreachable.
     */
    private final String KEY_USER_PROFILE_NAME = "KEY_USER_PROFILE_NAME";
    private final String KEY_USER_PROFILE_PHONE = "KEY_USER_PROFILE_PHONE";
    private final String KEY_USER_PROFILE_AVATAR = "KEY_USER_PROFILE_AVATAR";
    private final String KEY_USER_PROFILE_ABOUT = "KEY_USER_PROFILE_ABOUT";

    public void setProfileName(String newName){
        PreferenceStore.putString(KEY_USER_PROFILE_NAME, newName);
    }

    public String getProfileName(){
        return PreferenceStore.getString(KEY_USER_PROFILE_NAME);
    }

    public void setProfilePhone(String newPhone){
        PreferenceStore.putString(KEY_USER_PROFILE_PHONE, newPhone);
    }

    public String getProfilePhone(){
        return PreferenceStore.getString(KEY_USER_PROFILE_PHONE);
    }

    public void setProfileAvatar(String newAvatar){
        PreferenceStore.putString(KEY_USER_PROFILE_AVATAR, newAvatar);
    }

    public String getProfileAvatar(){
        return PreferenceStore.getString(KEY_USER_PROFILE_AVATAR);
    }

    public void setProfileAbout(String newAbout){
        PreferenceStore.putString(KEY_USER_PROFILE_ABOUT, newAbout);
    }

    public String getProfileAbout(){
        return PreferenceStore.getString(KEY_USER_PROFILE_ABOUT);
    }

    private static volatile UserProfileStore instance = null;
    /**
     * Creates the shared instance on the first call. The object holds no state beyond the constant
     * keys, so reads through it always go to the same stored values.
     */
    public static synchronized UserProfileStore getInstance(){

        if(instance == null) {
            synchronized (UserProfileStore.class) {
                if (instance == null) {
                    instance = new UserProfileStore();
                }
            }
        }
        return instance;
    }
}
