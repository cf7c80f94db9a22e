/*
 * Holds one shared set of settings for the logging code: channel, app key and secret, Android
 * context, user account, a security-support flag and the Application. User nick and id are kept
 * twice, as the current value and as the last non-empty value; non-empty values are also saved,
 * encoded, in the "UTMCBase" SharedPreferences and read back by setContext. Log transfer starts
 * through _ActiveTransder once both a context and an app key are set, so whichever of setContext
 * or setKey is called second triggers it, and each later call triggers it again.
 */
package com.ut.mini;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ut.mini.util.ByteCodec;
import com.ut.mini.util.StringUtil;
import com.ut.mini.core.UTMCLogTransferMain;
import com.ut.mini.log.UTMCLogger;

import java.io.UnsupportedEncodingException;

public class UTMCStatConfig 
{
	/**
     * Get the UTMCStatConfig Instance.
	 */
	public static UTMCStatConfig getInstance() {
			return s_instance;
	}
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares these fields.
	 */
	private static UTMCStatConfig s_instance = new UTMCStatConfig();
	/**
	 * 私有的默认构造函数(外部不能生成) 
	 */
	private UTMCStatConfig() {
		
	}
	
	/**
	 * 打开调试信息 
	 */
	public void turnOnDebug()
	{
	    UTMCLogger.setDebug(true);		
	}
	

	/**
	 * 设置渠道
	 *
	 */
	private String mChannel = null;
	/**
	 * Only stored here; getChannel returns null until this is called.
	 */
	public void setChannel(String pChannel) {
		mChannel = pChannel;
	}
	
	/**
	 * Keep the last non-empty nick and id, unlike mUsernick and mUserid, which an empty update
	 * clears; setContext can also fill them from storage.
	 */
	private String mLUsernick = null;
	private String mLUserid = null;
	
	/**
	 * 获取最近记录非空的Usernick 
	 * 
	 */
	public String getLongLoginUsernick(){
	    return mLUsernick;
	}
	/**
	 * 获取最近记录非空的Userid  
	 */
	public String getLongLoingUserid(){
	    return mLUserid;
	}	

    /**
     * 获取渠道名称
     */
    public String getChannel() {
        return mChannel;
    }
    
    
   private Context mContext = null;
   private String mAppkey = null;
   private String mAppSecret = null;
   private String mUsernick = null;
   private String mUserid = null;
   private boolean mIsSecuritySDKSupportOn = false;
    private void _setUsernick(final String pUsernick) {
        mUsernick = pUsernick;
        // For example, updateUserAccount(null, null) clears mUsernick but leaves mLUsernick at its
        // previous value.
        if ( StringUtil.isEmpty(pUsernick) == false) {
            mLUsernick = pUsernick;
        }
        // Without a context nothing is saved, so a nick set before setContext lives only in
        // memory, and a later setContext overwrites mLUsernick with any nick saved earlier.
        if ( StringUtil.isEmpty(pUsernick) == false &&
                mContext != null) {
            try {
                final SharedPreferences lSP = mContext.
                        getSharedPreferences("UTMCBase", Context.MODE_PRIVATE);
                final SharedPreferences.Editor lE = lSP.edit();
                // The nick is stored as ByteCodec output of its UTF-8 bytes with argument 2;
                // setContext decodes with the same argument, so the two calls must change
                // together.
                lE.putString("_lun",
                        new String(ByteCodec.
                                encode(pUsernick.getBytes("UTF-8"),
                                        2)));
                // commit writes synchronously; its boolean result is ignored.
                lE.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
    
    public String getUsernick(){
        return mUsernick;
    }
      
    /**
     * Same rules as _setUsernick, with the stored key "_luid".
     */
    private void _setUserid(String pUserid){
        mUserid = pUserid;
        if (StringUtil.isEmpty(pUserid) == false) {
            mLUserid = pUserid;
        }
        if (StringUtil.isEmpty(pUserid) == false &&
                mContext != null) {
            try {
                final SharedPreferences lSP = mContext.
                        getSharedPreferences("UTMCBase", 
                                Context.MODE_PRIVATE);
                final SharedPreferences.Editor lE = lSP.edit();
                lE.putString("_luid",
                        new String(ByteCodec.
                                encode(pUserid.getBytes("UTF-8"),
                                        2)));
                lE.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }    
    }
    
    public String getUserid(){
        return mUserid;
    }
    
   /**
    * 更新用户帐号
    */
   public void updateUserAccount(final String pUsernick, final String pUserid) {
        // Nick and id are updated independently, so an empty id clears only the current id.
        _setUsernick(pUsernick);
        _setUserid(pUserid);
   }
    
    /**
     *  设置Context，并从本地恢复最近记录的Usernick与Userid；
     *  若已设置AppKey，则尝试传输Log。
     */
    public void setContext(Context pContext){
        // A null context keeps the earlier context and restored values, yet transfer is still
        // attempted below.
        if (pContext != null) {
            mContext = pContext;
            final SharedPreferences lSP = mContext.getSharedPreferences("UTMCBase", Context.MODE_PRIVATE);
            final String lUN = lSP.getString("_lun", "");
            if (StringUtil.isEmpty(lUN) == false) {
                try {
                    // The encoded text is read back with the platform default charset, the same
                    // one used when new String built it in _setUsernick.
                    this.mLUsernick = new String(
                            ByteCodec.decode(lUN.getBytes(),
                                    2), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            final String lUid = lSP.getString("_luid", "");
            if (StringUtil.isEmpty(lUid) == false) {
                try {
                    this.mLUserid = new String(
                            ByteCodec.decode(lUid.getBytes(), 2),
                            "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when pContext is null, so a context from an earlier call can still start a
        // transfer.
        this._ActiveTransder();
    }
    
   /**
    * 获取Context
    */ 
   public Context getContext(){
        return mContext;
    }
    
    /**
     * 设置Appkey与AppSecret；若已设置Context，则尝试传输Log。
     */
    public void setKey(String pAppkey, String pAppSecret){
        mAppkey = pAppkey;
        mAppSecret = pAppSecret;
        this._ActiveTransder();
    }
    
    
    private void _ActiveTransder() {
        if (mAppkey != null && mContext != null ) {
            // The null argument is passed straight to transferLog.
            UTMCLogTransferMain.getInstance().transferLog(null);
        }
    }
    
    /**
     * 获取Appkey
     */
    public String getAppkey(){
        return mAppkey;
    }

    public String getAppSecret(){
        return mAppSecret;
    }
    
    public boolean isSecuritySDKSupportOn() {
        return this.mIsSecuritySDKSupportOn;
    }
    
    /**
     * Sets the app key without touching mAppSecret and without calling _ActiveTransder, so no
     * transfer starts here.
     */
    public void turnOnSecuritySDKSupport(String pAppKey) {
        this.mIsSecuritySDKSupportOn = true;
        this.mAppkey = pAppKey;
    }
    
    private Application mApplication = null;
    public void setAppApplicationInstance(Application aApplicationInstance) {
        this.mApplication = aApplicationInstance;
    }
    
    public Application getAppApplicationInstance() {
        return this.mApplication;
    }
}
