/*
 * Process-wide store for update state, kept in the app's default SharedPreferences. There are two
 * groups of keys: protected accessors for updateVersion, updateUrl, updateTips and updateType, and
 * public ones for the new-version info and the found flag that TBVersionUpgradeManager writes
 * after each check. Every write goes through commit, which picks the save method by API level.
 * Getters return "", 0, -1 or false when a key was never written.
 */
package com.taobao.android.taotv.update.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.taobao.update.UpdateInfo;

public class UpdatePreferences {
    private SharedPreferences mSharedPreferences;

    private UpdatePreferences(Context context){
        // The application context is used so that the singleton does not hold on to an Activity
        // for the life of the process.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static UpdatePreferences sInstance;
    /**
     * Only the first caller's context is used; contexts passed in later calls are ignored.
     */
    public static synchronized UpdatePreferences getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new UpdatePreferences(context);
        }
        return sInstance;
    }

    protected void setUpdateVersion(String versionName){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("updateVersion", versionName);
        commit(editor);
    }

    protected void setUpdateUrl(String url){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("updateUrl",url);
        commit(editor);
    }

    protected void setUpdateTips(String updateTips){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("updateTips", updateTips);
        commit(editor);
    }

    protected void setUpdateType(int updateType){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("updateType", updateType);
        commit(editor);
    }

    protected String getUpdateVersion(){
        return mSharedPreferences.getString("updateVersion","");
    }

    protected String getUpdateUrl(){
        return mSharedPreferences.getString("updateUrl","");
    }

    protected String getUpdateTips(){
        return mSharedPreferences.getString("updateTips","");
    }

    protected int getUpdateType(){
        // Returns -1 when no update type has been stored.
        return mSharedPreferences.getInt("updateType",-1);
    }

    public void setNewVersionInfo(UpdateInfo info){
        // A null info leaves earlier entries untouched. The four values share one editor, so they
        // are saved together.
        if(info != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("notify_tip",info.mNotifyTip);
            editor.putString("version", info.mVersion);
            editor.putString("apk_download_url",info.mApkDLUrl);
            editor.putInt("priority",info.mPriority);

            commit(editor);
        }
    }

    public void setUpgradeEnable(boolean enable){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("find_new_version",enable);

        commit(editor);
    }

    public boolean isUpgradeEnable(){
        return mSharedPreferences.getBoolean("find_new_version",false);
    }

    public String getNewVersionTip(){
        return mSharedPreferences.getString("notify_tip", "");
    }

    public String getNewVersionName(){
        return mSharedPreferences.getString("version", "");
    }

    public String getNewVersionDLUrl(){
        return mSharedPreferences.getString("apk_download_url", "");
    }

    public int getNewVersionPriority(){
        // Returns 0 when unset, the value TBVersionUpgradeHandler treats as not forced.
        return mSharedPreferences.getInt("priority",0);
    }

    @SuppressWarnings("deprecation")
	private void commit(SharedPreferences.Editor editor){
        if(editor != null ){
            // apply() exists only from API 9; it updates memory at once and writes to disk in the
            // background, while commit() writes synchronously.
            if(Build.VERSION.SDK_INT < 9) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

}
