/*
 * Exposes the config container to other processes as a bound service: binding returns one AIDL
 * stub whose methods forward to the ConfigContainer singleton. Initialization hands the container
 * the service's application context along with the caller's keys. Group lookups return either a
 * single value or the whole group serialized as JSON, and intent-action names are registered and
 * looked up by group name. The lifecycle overrides only defer to the base class.
 */
package com.taobao.wswitch.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.util.StringUtils;

public class ConfigCenterService extends Service{

    /**
     * Created once per service instance, so all bound clients share this stub and, through it, the
     * same container state.
     */
    private final IConfigCenterService.Stub mccsBinder = new IConfigCenterService.Stub() {

        @Override
        public void init(String appKey, String deviceId, String appVersion,
                boolean isPrd, String[] groups) throws RemoteException {
            // The container gets the service's own application context; only keys, flags and group
            // names come from the caller.
            ConfigContainer.getInstance().init(appKey, deviceId, appVersion, ConfigCenterService.this.getApplicationContext(), isPrd,groups);
        }

        @Override
        public void addExtraGroup(String appKey, String groupName,
                boolean isInAsyncMinute) throws RemoteException {
            ConfigContainer.getInstance().addExtraGroup(appKey, groupName, isInAsyncMinute); 
        }

        @Override
        public String getConfigRecommend(String appKey, String groupName,
                String key, String defaultValue) throws RemoteException {
            // Resolves the value under the given app key, whereas the deprecated getConfig below
            // looks it up without one.
            return ConfigContainer.getInstance().getConfig(appKey, groupName, key, defaultValue);
        }

        @Override
        @Deprecated
        public String getConfig(String groupName, String key,
                String defaultValue) throws RemoteException {
            return ConfigContainer.getInstance().getConfig(groupName, key, defaultValue);
        }

        @Override
        public String getConfigContent(String groupName) throws RemoteException {
            // A blank name or an unknown group yields null, never an empty JSON string.
            if(!StringUtils.isBlank(groupName)) {
                Config config = ConfigContainer.getInstance().getConfigByGroupName(groupName);
                if(config!=null){
                    return JSON.toJSONString(config);
                }
            }
            return null;
        }
        
        @Override
        public void addIntentActionGroupNames(String[] groupNames) throws RemoteException {
          ConfigContainer.getInstance().addIntentActionNameMapping(groupNames);
        }
        
        @Override
        public String getIntentActionNameByGroupName(String groupName) throws RemoteException {
          return ConfigContainer.getInstance().getIntentActionName(groupName);
        }
        
        /**
         * @see IConfigCenterService#reportLocalConfig()
         */
        @Override
        public void reportLocalConfig() throws RemoteException {
          ConfigContainer.getInstance().reportLocalConfig();
        }

		@Override
		public String getConfigContentRecommand(String appKey, String groupName) throws RemoteException {
			if(!StringUtils.isBlank(groupName)) {
                // Same as getConfigContent, but the group is resolved under the given app key.
                Config config = ConfigContainer.getInstance().getConfigByGroupName(appKey,groupName);
                if(config!=null){
                    return JSON.toJSONString(config);
                }
            }
            return null;
		}
    };

    
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same stub instance.
        return mccsBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

}
