package com.taobao.wswitch.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.net.request.ConfigDetaiInitRequest;
import com.taobao.wswitch.net.request.ConfigTokenManager;
import com.taobao.wswitch.net.request.ConfigTokenRequest;
import com.taobao.wswitch.util.CCFileUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.UserTrackUtil;
import com.taobao.wswitch.util.VersionUtil;
import com.taobao.wswitch.xcmd.listener.WswitchXcmdExListener;
import com.taobao.wswitch.xcmd.listener.XcmdUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

/**
 * A True or False Gateway Interface to Outside Based on Config Changeable
 */
public class ConfigContainer extends Observable{

    //------ vars-start -----
    private static volatile ConfigContainer mIntance = null;

    //all business groupNames are on your side!which covers the config workflow entirely.
    private final CopyOnWriteArrayList<String> mAllBizGroupNames = new CopyOnWriteArrayList<String>();

    //keep track of what configs be loaded to make getConfig method available.
    private final ConcurrentMap<String, Object> mloadedConfigMap = new ConcurrentHashMap<String, Object>();

    //all configs' container loaded from local or synced from network,update after each network sync success.
    private final Map<String, ValidConfig> mConfigMap = new ConcurrentHashMap<String, ValidConfig>();

    //the mapping of each "groupNameKey" with its registered "IntentActionName"
    private final Map<String, String> mIntentNameMap = new ConcurrentHashMap<String, String>();

    private String mDeviceId = null;

    private String mAppVersion = null;

    private String mAppKey = null;

    public  Context mGlobalContext = null;

    public  EnvModeEnum  envMode = EnvModeEnum.ONLINE;

    public  boolean mIsPrd = true;

    private Intent  mIntent = null;

    //used when "intentAction" is empty
    private String defaultIActionName = null;

    // the xcmd-version for config-center
    private String xcmdVersion = null;

    // extra key of the broadcast intent type, value "load" on local load
    private String broadcastType = null;

    public ExecutorService executor = null;
    //------ vars-end -----

    private ConfigContainer() {
        // A single worker runs every local load and its following network request one after
        // another, so two init calls never read disk or request configs for the same group at
        // once.
        executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "CONFIG_CONTAINER");
            }
        });
    }

    //Singleton
    public static ConfigContainer getInstance() {
        // The field is volatile so that a thread passing the unlocked check sees a fully
        // constructed instance.
        if (mIntance == null) {
            synchronized (ConfigContainer.class) {
                if (mIntance == null) {
                    mIntance = new ConfigContainer();
                }
            }
        }
        return mIntance;
    }

    /**
     * check if the things trying to load is legal or not
     */
    private boolean isParamLegal(String appKey, Context context, String[] groupNames, Map<String, String> customizedMap) {

        boolean result = false;
        if (StringUtils.isEmpty(appKey)) {
            LogUtil.Loge("ConfigContainer", "init param appKey is null!");
        } else if (context == null) {
            LogUtil.Loge("ConfigContainer", "init param context is null!");
        } else if (groupNames == null || groupNames.length < 1) {
            LogUtil.Loge("ConfigContainer", "init param groupNames is null!");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * init will load local configs with configGroups and also try to sync from server side returning newer configs.
     * You will be notified when above tasks succeed via intentAction
     *
     * @param appKey
     * @param deviceId   can be null or empty
     * @param appVersion not used, the version is read from context.getPackageName()'s versionName
     * @param context    must not be null!context that this SDK was initialized in,hope this to be application content
     * @param isPrd      not used, the environment is read from SDKConfig
     * @param groupNames business groupName
     */
    public void init(String appKey, String deviceId, String appVersion, Context context, boolean isPrd, String[] groupNames) {
        try {
            // Names are registered before the inner init so that getConfig calls arriving
            // meanwhile see them and do not start another init. They are taken out again on
            // failure, and addAllAbsent keeps a repeated name from appearing twice.
            mAllBizGroupNames.addAllAbsent(Arrays.asList(groupNames));
            init(appKey, deviceId, appVersion, context, isPrd, groupNames, null);
            if (context == null) {
                mAllBizGroupNames.removeAll(Arrays.asList(groupNames));
            }
            LogUtil.Logw("ConfigContainer", "init appKey with:" + mAppKey + ",groupNames:" + Arrays.toString(groupNames) + ",threadId:" +
                    Thread.currentThread().getId() + "ThreadName:" + Thread.currentThread().getName());
        } catch (Throwable e) {//NOSONAR
            mAllBizGroupNames.removeAll(Arrays.asList(groupNames));
            LogUtil.Loge("ConfigContainer", "init action fail!,appKey:" + appKey + ",grouNames:" + Arrays.toString(groupNames), e);
        }
    }

    /**
     * init the core entry of configCenter
     *
     * @param appKey
     * @param deviceId
     * @param appVersion
     * @param context
     * @param isPrd
     * @param groupNames
     * @param customziedMap
     */
    private void init(String appKey, String deviceId, String appVersion, Context context, boolean isPrd, String[] groupNames, Map<String, String> customziedMap) {
        LogUtil.Logd("ConfigContainer", "configContainer init invoke start");
        // The key checked and used below is mAppKey, read from SDKConfig, not the appKey argument;
        // the environment likewise comes from SDKConfig instead of isPrd.
        initAppKeyAndIsPrd();
        if (!isParamLegal(mAppKey, context, groupNames, customziedMap)) {
            LogUtil.Logw("ConfigContainer", "init params is illegal,pls check!");
            return;
        }
        LogUtil.setIsRelease(mIsPrd);
        ReceiptUtil.init(context, mAppKey);
        mDeviceId = deviceId;    //may be null
        mGlobalContext = context;
        initAppVersion(mGlobalContext);//init appVersion again

        addXcmdListener();

        loadLocalAndRequestConfig(mGlobalContext, mAppKey, Arrays.asList(groupNames));
    }

    /**
     * access the network and get latest configs for the groups whose cache is missed
     */
    private void requestConfig() {
        String[] missedConfigGroupNames = getMissedConfigGroupNames(mAllBizGroupNames.toArray(new String[mAllBizGroupNames.size()]));
        if (missedConfigGroupNames != null && missedConfigGroupNames.length > 0) {
            ConfigTokenManager cfgTokenManager=ConfigTokenManager.getInstance();
            cfgTokenManager.loadConfigToken();//local token cache
            String token =cfgTokenManager.getTokenValue();
            boolean isCfgTokenMiss=cfgTokenManager.isLocalConfigTokenMiss();

            // Without a cached token, a token request is made first. Otherwise the config request
            // goes out directly with the cached token.
            if (isCfgTokenMiss) {//configToken is missed
                ConfigTokenRequest.synConfigTokenRequest(missedConfigGroupNames,0 ,mAppVersion);
            } else {//configToken exists={isMissed==false,token=xxx}
                configSyncByInit(missedConfigGroupNames, token);
            }
        } else {//all configGroups cache hit
            LogUtil.Logd("ConfigContainer", "there is no configGroup missed cache! groupName:" + JSON.toJSONString(mAllBizGroupNames));
        }
    }

    /**
     * is the specific groupName's config is loaded from local or server side currently?
     *
     * @param groupName
     * @return
     */
    private boolean isLoaded(String appKey, String groupName) {
        return mloadedConfigMap.containsKey(EntityHelper.getConfigNameKey(appKey, groupName));
    }

    private boolean markAsLoaded(String appKey, String groupName) {
        // This returns true only for the call that first marks the key; later calls leave the
        // stored value as it is.
        return mloadedConfigMap.putIfAbsent(EntityHelper.getConfigNameKey(appKey, groupName), groupName) == null;
    }

    /**
     * append extra group to mAllBizGroupNames
     *
     * @param groupName
     */
    public void addExtraGroup(String appKey, String groupName, boolean isAllowedDelay) {
        // Before any init has supplied a context, the name is only queued. It is then requested
        // from the network by the next init's requestConfig, but it is read from disk only if that
        // init lists it too.
        if (!StringUtils.isEmpty(groupName)) {
            if (mGlobalContext != null) {
                init(appKey, null, null, mGlobalContext, mIsPrd, new String[]{groupName});
            } else {
                mAllBizGroupNames.add(groupName);
            }
        }
    }

    /**
     * laod local groupNameConfig
     *
     * @param context
     * @param appKey
     * @param gNames
     */
    private void loadLocalAndRequestConfig(final Context context, final String appKey, final List<String> gNames) {
        if (context != null && !StringUtils.isEmpty(appKey) && gNames != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (String groupName : gNames) {
                            // Groups already loaded are skipped, so a repeated init neither reads
                            // the disk again nor broadcasts again.
                            if (!(StringUtils.isEmpty(groupName)) && !isLoaded(appKey, groupName)) {
                                String content = CCFileUtil.read(context, appKey, groupName);
                                // Every outcome, including a missing file, a parse failure or an
                                // empty key, marks the group loaded. The disk is therefore read at
                                // most once per group, and later data for it can only arrive
                                // through requestConfig.
                                if (StringUtils.isEmpty(content)) {//cache miss
                                    markAsLoaded(appKey, groupName);
                                    continue;
                                }
                                ValidConfig config = EntityHelper.string2ValidConfig(content);
                                if (config == null) {
                                    markAsLoaded(appKey, groupName);
                                    continue;
                                }
                                // The entry is keyed by the configName stored in the file, not by
                                // groupName. A file whose configName differs from its groupName is
                                // cached but cannot be found by lookups on that groupName.
                                String configKey = EntityHelper.getConfigNameKey(appKey, config.getConfigName());
                                if (StringUtils.isEmpty(configKey)) {
                                    markAsLoaded(appKey, groupName);
                                    continue;
                                }
                                mConfigMap.put(configKey, config);
                                markAsLoaded(appKey, groupName);
                                sendBroadcastMsgByLoadGroupName(groupName);
                                UserTrackUtil.commitSuccess("NotifyLoadConfig", config.getConfigUniqueKey());
                                LogUtil.Logw("ConfigContainer", "loadLocalConfig successful, appKey:" + appKey + ",groupName:" + groupName);
                            }
                        }
                        // load the last x-cmd-version when none is set yet
                        if(StringUtils.isBlank(getXcmdVersion())){
                            String lastVersion = XcmdUtils.queryXcmdVersion();
                            if(!StringUtils.isBlank(lastVersion)){
                                setXcmdVersion(lastVersion);
                                //同步设置给mtop
                                MtopSetting.setXcmdVersion(lastVersion);
                            }
                            LogUtil.Logi("ConfigContainer", "load x-cmd-version="+lastVersion);
                        }

                        // This runs after the disk pass so that getMissedConfigGroupNames sees
                        // what was just loaded. It covers every name in mAllBizGroupNames, not
                        // only gNames, so names queued earlier by addExtraGroup are requested too.
                        requestConfig();
                    } catch (Exception e) {
                        // Removing the names lets a later getConfig call trigger init for them
                        // again.
                        mAllBizGroupNames.removeAll(gNames);
                        LogUtil.Loge("ConfigContainer", "loadLocalAndRequestConfig error,appKey:" + appKey + ",gNames:" + String.valueOf(gNames), e);
                    }
                }
            });
        } else {
            LogUtil.Loge("ConfigContainer", "loadLocalAndRequestConfig error:context|appKey|gNames is null!");
        }
    }

    /**
     * writes remote-configs to disk
     *
     * @param map that saved to disk with the format validConfig content
     */
    public boolean saveConfigs2disk(Map<String, ValidConfig> map) {
        boolean result;

        // Writes are serialized on this instance. The result is true only if every non-null config
        // was written, and false for a null or empty map. Files are named by configName, matching
        // the groupName read at load time.
        synchronized (this) {
            if (map != null && !map.isEmpty()) {
                result = true;
                for (Map.Entry<String, ValidConfig> entry : map.entrySet()) {
                    ValidConfig config = entry.getValue();
                    if (config != null) {
                        try {
                            LogUtil.Logd("ConfigContainer", "save config content with appKey:" + mAppKey + ",configName:" + config.getConfigName() + ",config:" + config);
                            boolean writeResult = CCFileUtil.write(mGlobalContext, mAppKey, config.getConfigName(), JSON.toJSONString(config));
                            if (!writeResult) {
                                result = false;
                                UserTrackUtil.commitFail("SaveConfigError", config.getConfigUniqueKey(), null);
                            }
                        } catch (Exception e) {
                            result = false;
                            UserTrackUtil.commitFail("SaveConfigError", config.getConfigUniqueKey(), null);
                            LogUtil.Loge("ConfigContainer", "config to disk error,groupName:" + entry.getKey());
                        }
                    }
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * try to get missed configGroupNames.
     *
     * @param gNames @return the given names when nothing is cached yet
     */
    private String[] getMissedConfigGroupNames(String[] gNames) {
        // If nothing is cached yet, the input array is returned unchanged, blanks included.
        // Otherwise blank names are dropped and only missing or version-expired groups are kept.
        // Example: A is current, B is expired and C is absent, so [A, B, C] gives {B, C}, in no
        // fixed order.
        if (mConfigMap != null && !mConfigMap.isEmpty() && gNames != null && gNames.length > 0) {
            Set<String> missedConfigGroupNameSet = new HashSet<String>();

            for (String groupName : gNames) {
                if (!StringUtils.isEmpty(groupName)) {
                    String configGroupNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
                    if (StringUtils.isEmpty(configGroupNameKey)) {
                        missedConfigGroupNameSet.add(groupName);
                        continue;
                    }

                    ValidConfig config = (ValidConfig) mConfigMap.get(configGroupNameKey);
                    if (config == null) {//mem-cache miss
                        missedConfigGroupNameSet.add(groupName);
                    } else if (VersionUtil.isCurVersionMiss(config)) {//version expired
                        LogUtil.Logd("ConfigContainer", "getMissedConfigGroupNames.version.expired,"
                                + "groupNameKey:" + configGroupNameKey + "ThreadName:" + Thread.currentThread().getName());
                        missedConfigGroupNameSet.add(groupName);
                    }
                }
            }
            LogUtil.Logw("ConfigContainer", "getMissedConfigGroupNames ,appKey:" + mAppKey + ",gNames:"
                    + missedConfigGroupNameSet + ", ThreadName:" + Thread.currentThread().getName());
            gNames = missedConfigGroupNameSet.toArray(new String[missedConfigGroupNameSet.size()]);
        }
        return gNames;
    }

    /**
     * add groupNameKey-intentActionName mapping
     *
     * @param gNames
     */
    public void addIntentActionNameMapping(String[] gNames) {
        if (gNames != null && gNames.length > 0) {
            for (String gName : gNames) {
                if (!StringUtils.isBlank(gName)) {
                    String cgNameKey = EntityHelper.getConfigNameKey(mAppKey, gName);
                    // Only the first mapping for a group is stored; a later call never replaces an
                    // action name that is already set.
                    if (StringUtils.isBlank(mIntentNameMap.get(cgNameKey))) {
                        String mActionName = EntityHelper.getIActionNameByGroupName(mAppKey, gName);
                        mIntentNameMap.put(cgNameKey, mActionName);
                        LogUtil.Logd("ConfigContainer", "[addIntentActionNameMapping]add action:" +
                                "groupNameKey:" + cgNameKey + ",actionName:" + mActionName);
                    }
                }
            }
        }
    }

    /**
     * get default configCenter intentActionName, cached for a non-blank appKey.
     *
     * @param appKey
     * @return
     */
    private String getDefaultIActionName(String appKey) {
        String result;
        // A blank appKey is never cached and is recomputed on every call. The cached value ignores
        // appKey, so after the first non-blank key, calls with any other key still get the first
        // key's action.
        if (StringUtils.isBlank(appKey)) {
            result = EntityHelper.getIActionNameByAppKey(appKey);
        } else if (!StringUtils.isBlank(defaultIActionName)) {
            result = defaultIActionName;
        } else {
            defaultIActionName = EntityHelper.getIActionNameByAppKey(appKey);
            result = defaultIActionName;
        }
        return result;
    }

    /**
     * @param gNames
     * @param token
     */
    private void configSyncByInit(String[] gNames, String token) {
        if (gNames != null && gNames.length > 0) {
            // An empty token falls back to a token request instead of a config request.
            if (StringUtils.isEmpty(token)) {
                LogUtil.Loge("ConfigContainer", "configToken is null! configSyncByInit is blocked!");
                ConfigTokenRequest.synConfigTokenRequest(gNames,0, mAppVersion);
            } else {
                try {
                    ConfigDetaiInitRequest cdir = new ConfigDetaiInitRequest(gNames, token,0, mAppVersion);
                    cdir.syncByDefault();
                } catch (Exception e) {
                    LogUtil.Loge("ConfigContainer", "init sync config content error,detail:", e);
                }
            }
        }
    }

    /**
     * is this groupName access network-server side or not?this is a litter cache strategy that avoiding frequent trivial requests.
     *
     * @param groupName
     * @return
     */
    public boolean isGroupEverRequested(String groupName) {
        // A blank name reports true, so callers treat it as already requested and skip it.
        return StringUtils.isBlank(groupName) || mAllBizGroupNames.contains(groupName);
    }

    /**
     * is this groupNameKey's cache miss or not?
     *
     * @param groupName
     * @return
     */
    public boolean isGroupCacheMiss(String groupName, long gid, long version) {
        boolean result = false;
        if (!StringUtils.isEmpty(groupName)) {
            String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
            ValidConfig config = (ValidConfig) mConfigMap.get(configNameKey);
            // Any of three conditions counts as a miss: nothing is cached, a non-zero gid differs
            // from the cached id, or the cached version is older. A gid of 0 skips the id check.
            // Example: with cached id 5 and version 3, (5, 4) misses and (0, 3) hits.
            if (config == null || (gid != 0 && gid != config.getId().longValue()) || config.getVersion() < version) {
                result = true;//cache miss
            }
        }
        return result;
    }

    /**
     * get valid  config by groupName
     *
     * @param groupName
     * @return
     */
    public ValidConfig getValidConfigByGroupName(String groupName) {
        ValidConfig result = null;
        if (!StringUtils.isEmpty(groupName)) {
            String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
            if (!StringUtils.isEmpty(configNameKey)) {
                result = (ValidConfig) mConfigMap.get(configNameKey);
            }
        }
        return result;
    }

    /**
     * get Config entity with core mAppKey
     *
     * @param groupName
     * @return
     */
    public Config getConfigByGroupName(String groupName) {
        return getConfigByGroupName(mAppKey, groupName);
    }


    /**
     * get configEntity from local cache or server side
     *
     * @param appKey
     * @param groupName
     * @return
     */
    public Config getConfigByGroupName(String appKey, String groupName) {
        Config result = null;
        if (!StringUtils.isEmpty(groupName)) {
            //trigger the get config action active which may be init by "init" method passively
            if (!isLoaded(appKey, groupName) && !mAllBizGroupNames.contains(groupName)) {
                String[] namesArray = {groupName};
                init(appKey, mDeviceId, mAppVersion, mGlobalContext, mIsPrd, namesArray);
            }

            String configNameKey = EntityHelper.getConfigNameKey(appKey, groupName);
            if (StringUtils.isEmpty(configNameKey)) {
                return result;
            }

            ValidConfig vcfg = (ValidConfig) mConfigMap.get(configNameKey);
            result = (vcfg == null ? null : EntityHelper.vcfg2cfg(vcfg));
        }
        return result;
    }

    /**
     * @deprecated use @see <a>getConfigByGroupName(String)</a> instead
     * get config entity
     */
    @Deprecated
    public Config getConfig(String groupName) {
        return getConfigByGroupName(groupName);
    }

    /**
     * compare 2 maps and get config which is newly updated
     *
     * @param curConfigMap
     * @return
     */
    public Map<String, ValidConfig> getNeedUpdateConfigs(Map<String, ValidConfig> curConfigMap) {
        // When either map is empty, the input is returned unchanged, so with nothing cached every
        // incoming config counts as an update. Otherwise the configs kept are the new ones and
        // those that are not equal to the cached one.
        if (curConfigMap != null && !curConfigMap.isEmpty() && mConfigMap != null && !mConfigMap.isEmpty()) {
            Map<String, ValidConfig> configsNeedUpdate = new ConcurrentHashMap<String, ValidConfig>();
            for (Map.Entry<String, ValidConfig> entry : curConfigMap.entrySet()) {
                ValidConfig config = entry.getValue();
                if (config != null) {
                    ValidConfig cfgExist = mConfigMap.get(entry.getKey());
                    if (cfgExist == null) {//new config
                        configsNeedUpdate.put(entry.getKey(), config);
                        continue;
                    }

                    if (!config.equals(cfgExist)) {
                        configsNeedUpdate.put(entry.getKey(), config);
                    }
                }
            }
            curConfigMap = configsNeedUpdate;
        }
        return curConfigMap;
    }

    /**
     * add xcmd listener
     */
    private void addXcmdListener() {
        try {
            XcmdEventMgr.getInstance().addNewXcmdListener(WswitchXcmdExListener.getInstance());
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "add WswitchXcmdExListener fail！detail：", e);
        }
    }

    /**
     * remove xcmd listener, addXcmdListener @see {@link ConfigContainer#addXcmdListener()}
     */
    public void uninit() {
        try {
            XcmdEventMgr.getInstance().removeNewXcmdListener(WswitchXcmdExListener.getInstance());
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", e.getMessage());
        }
    }

    /**
     * update runtime configContainer
     *
     * @param configMap @return
     */
    public boolean updateRuntimeConfigs(Map<String, ValidConfig> configMap) {
        boolean result = false;
        if (configMap != null && !configMap.isEmpty()) {
            // The new values are stored before any broadcast, so receivers that read back on
            // notification see them.
            mConfigMap.putAll(configMap);
            result = true;
            String iAction;

            //exe notifyDataChange
            boolean cNotifySymbol = false;//有未注册intentAction的上报标志位，有一个就为true 通知
            for (Map.Entry<String, ValidConfig> entry : configMap.entrySet()) {
                if (entry.getValue() != null) {
                    ValidConfig config = (ValidConfig) entry.getValue();
                    // The key is built from mAppKey, so a config belonging to another appKey finds
                    // no mapping and falls to the default broadcast.
                    String configGroupNameKey = EntityHelper.getConfigNameKey(mAppKey, config.getConfigName());
                    iAction = mIntentNameMap.get(configGroupNameKey);
                    LogUtil.Logd("ConfigContainer", "[updateRuntimeConfigs]send update succeed broadcast, groupNameKey :" + configGroupNameKey + ", actionName:" + iAction);
                    if (StringUtils.isBlank(iAction)) {//取不到则发送默认action广播
                        cNotifySymbol = true;
                        continue;
                    } else {
                        sendBroadcastMsg(iAction);
                        UserTrackUtil.commitSuccess("NotifyConfigChanged", config.getConfigUniqueKey());
                    }
                }
            }

            //default action broadcast
            if (cNotifySymbol) {//发送所有appKey默认action广播
                iAction = getDefaultIActionName(mAppKey);
                sendBroadcastMsg(iAction);
                LogUtil.Logd("ConfigContainer", "[updateRuntimeConfigs]send update succeed broadcast for all groupNameKeys , actionName:" + iAction);
            }
        }

        return result;
    }

    private void sendBroadcastMsg(String iActionName) {
        if (mGlobalContext != null) {
            // One Intent is reused for all update broadcasts, and only its action is reset on each
            // call.
            if (mIntent == null) {
                mIntent = new Intent();
            }

            if (StringUtils.isBlank(iActionName)) {//如果actionName为空获取默认iActionName
                String defaultIactionName = getDefaultIActionName(mAppKey);
                mIntent.setAction(defaultIactionName);
            } else {
                mIntent.setAction(iActionName);
            }
            mGlobalContext.sendBroadcast(mIntent);
        }
    }

    /**
     * send broadcast intent when loadLocalConfig method
     *
     * @param groupName
     */
    private void sendBroadcastMsgByLoadGroupName(String groupName) {
        if (mGlobalContext != null) {
            String configGroupNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
            String mActionName = mIntentNameMap.get(configGroupNameKey);

            if (!StringUtils.isBlank(mActionName)) {
                //1.send broadcast
                Intent mIntent = new Intent();
                mIntent.setAction(mActionName);
                //add boradcastType, value "load"
                if (StringUtils.isBlank(broadcastType)) {
                    // The extra key is the package name followed by ".type", computed once and
                    // then reused.
                    broadcastType = mGlobalContext.getPackageName() + ".type";
                }
                mIntent.putExtra(broadcastType, "load");//load content from local cache
                mGlobalContext.sendBroadcast(mIntent);
                LogUtil.Logi("ConfigContainer", "intent actionName:" + mIntent.getAction() + ", " + broadcastType + "=load");
            }
        }
    }

    /**
     * get remote or local config value
     *
     * @param groupName    config groupName designed on platform side
     * @param key          config key that changeable
     * @param defaultValue if config is null, defaultValue will be returned
     * @param <T>          return-type
     * @return value of this config-key
     */
    public <T> T getConfig(String appKey, String groupName, String key, T defaultValue) {
        T result = defaultValue;

        if (!isLoaded(appKey, groupName) && !mAllBizGroupNames.contains(groupName)) {
            String[] namesArray = {groupName};
            init(appKey, mDeviceId, mAppVersion, mGlobalContext, mIsPrd, namesArray);
        }

        // Any empty argument or an empty cache returns defaultValue unchanged.
        if (mConfigMap != null && !mConfigMap.isEmpty() && !StringUtils.isEmpty(appKey) && !StringUtils.isEmpty(groupName) && !StringUtils.isEmpty(key)) {
            try {
                String configNameKey = EntityHelper.getConfigNameKey(appKey, groupName);
                ValidConfig vcfg = (ValidConfig) mConfigMap.get(configNameKey);
                Config config = EntityHelper.vcfg2cfg(vcfg);
                if (config != null && config.getVal(key) != null) {
                    // The cast to T is unchecked and erased at runtime, so a stored value whose
                    // type differs from defaultValue's type is not caught by the try block here;
                    // it fails with ClassCastException in the caller when the result is assigned.
                    result = (T) config.getVal(key);
                }
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "getConfig error,groupName:" + groupName + ",key:" + key + ",defaultValue:" + defaultValue, e);
            }
        }
        return result;
    }

    /**
     * @deprecated will use @see <a>getConfig(String appKey, String groupName, String key, T defaultValue)</a> instead
     * get remote or local config value
     *
     * @param groupName    config groupName designed on platform side
     * @param key          config key that changeable
     * @param defaultValue if config is null, defaultValue will be returned
     * @param <T>          return-type
     * @return value of this config-key
     */
    @Deprecated
    public <T> T getConfig(String groupName, String key, T defaultValue) {
        return getConfig(mAppKey, groupName, key, defaultValue);
    }

    public String getmAppKey() {
        return mAppKey;
    }

    /**
     * get intentActionName by each groupName give from I-side
     *
     * @param groupName
     * @return
     */
    public String getIntentActionName(String groupName) {
        String mActionName = null;
        if (StringUtils.isBlank(groupName)) {
            return mActionName;
        }

        String cgNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        mActionName = mIntentNameMap.get(cgNameKey);
        if (StringUtils.isBlank(mActionName)) {
            mActionName = getDefaultIActionName(mAppKey);
        }

        return mActionName;
    }

    public void reportLocalConfig() {
    }

    private synchronized void initAppVersion(Context context) {
        try {
            // Only the first successful read is kept; later inits do not refresh the version.
            if (StringUtils.isBlank(mAppVersion)) {
                mAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                LogUtil.Logw("ConfigContainer", "[initAppVersion] mAppVersion:" + mAppVersion);
            }
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "ConfigCenterLifecycleObserver.getVersionName,an exception occurred,msg:", e);
        }
    }

    private synchronized void initAppKeyAndIsPrd() {
        try {
            SDKConfig instance = SDKConfig.getInstance();
            EnvModeEnum globalEnvMode = instance.getGlobalEnvMode();
            envMode = globalEnvMode;
            mAppKey = instance.getGlobalAppKey();
            // PREPARE counts as production alongside ONLINE, which also makes logging run in
            // release mode there.
            mIsPrd = globalEnvMode == EnvModeEnum.ONLINE || globalEnvMode == EnvModeEnum.PREPARE;
            LogUtil.Logd("ConfigContainer", "[initAppKeyAndIsPrd] appKey:" + mAppKey + ",isPrd:" + mIsPrd + ",EnvModeEnum:" + globalEnvMode);
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "ConfigContainer.initAppKeyAndIsPrd,an exception occurred", e);
        }
    }

    public String getXcmdVersion() {
        return xcmdVersion;
    }

    public void setXcmdVersion(String xcmdVersion) {
        this.xcmdVersion = xcmdVersion;
    }

    @Override
    public String toString() {
        return "ConfigContainer [mConfigMap=" + mConfigMap + "]";
    }
}
