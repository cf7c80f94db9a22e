/*
 * Handles pushed xcmd events: it parses their JSON payload and, for update actions, picks the
 * config groups whose local copy needs refreshing. onEvent hands the work to ConfigContainer's
 * executor, so parsing and filtering run off the caller's thread. An entity is kept only if it is
 * legal and its group was requested before. It must also be forced, or list the local config id
 * and pass the queue and cache-miss checks. With nothing to refresh, the combined version is saved
 * at once through XcmdUtils. Otherwise it goes to an XcmdSyncRequest with the kept entities.
 */
package com.taobao.wswitch.xcmd.listener;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.XcmdContent;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.XcmdSyncRequest;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.xcommand.NewXcmdEvent;
import mtopsdk.mtop.xcommand.NewXcmdListener;

public class WswitchXcmdExListener implements NewXcmdListener {
    /**
     * Eager singleton, created when the class is initialized.
     */
    private static WswitchXcmdExListener wxl = new WswitchXcmdExListener();
    
    public static WswitchXcmdExListener getInstance(){
    	return wxl;
    }
    
    @Override
	public void onEvent(final NewXcmdEvent newXcmd) {
		// A null event is logged and dropped before any task is queued.
		if (newXcmd == null) {
			LogUtil.Loge("ConfigContainer", "xcmd obj is blank!");
			return;
		}
		try {
			// If the executor rejects the task, the exception is caught below and logged instead
			// of reaching the event source.
			ConfigContainer.getInstance().executor.submit(new Runnable() {

				@Override
				public void run() {
					// The event is captured as final so the task reads its value later on the
					// executor thread.
					xcmdActionCenter(newXcmd.getValue());
				}
				
			});
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "[onEvent]WswitchXcmdExListener submit onEvent Task error", e);
		}
	}

    /**
     * 指令处理中心
     *
     * @param xcmdContents
     */
    public void xcmdActionCenter(String xcmdContents) {
        if (StringUtils.isBlank(xcmdContents)) {
            // 指令内容为空的话，直接返回
            LogUtil.Loge("ConfigContainer", "[xcmdActionCenter]xcmd content is blank!");
            return;
        }
        // Invalid JSON yields null here, so the command is silently abandoned after the parse
        // error is logged.
        XcmdContent xcmdContent = getXcmdContent(xcmdContents);
        if(xcmdContent == null){
        	return;
        }
        // The version is null unless both av and cv are present. saveXcmdVersion ignores a null
        // version later.
        String x_cmd_v = getXcmdVersion(xcmdContent);
        String action = xcmdContent.getF();
        // A missing action defaults to "u" (update). Only "u", compared case-insensitively, is
        // acted on, and every other action is ignored.
        action = StringUtils.isBlank(action)?"u":action;
        List<XcmdGroupEntity> xcmdResEntities = xcmdContent.getD();
        // This is only logged. checkUpdate returns early for a null or empty list.
        if(xcmdResEntities ==null || xcmdResEntities.isEmpty()){
        	LogUtil.Loge("ConfigContainer", "[xcmdActionCenter]xcmd action entities is blank!");
        }
        if ("u".equalsIgnoreCase(action)) {
        	checkUpdate(xcmdResEntities,x_cmd_v);
        }
    }

    private String getXcmdVersion(XcmdContent xcmdContent) {
		String x_cmd_v = null;
		// Both halves must be non-blank. For example, av "12" and cv "5" give "12|5", while a
		// blank cv gives null.
		if(!StringUtils.isBlank(xcmdContent.getAv()) && !StringUtils.isBlank(xcmdContent.getCv())){
			StringBuilder xcmdVersion = new StringBuilder(xcmdContent.getAv());
			xcmdVersion.append("|");
			xcmdVersion.append(xcmdContent.getCv());
			x_cmd_v = xcmdVersion.toString();
		}
		return x_cmd_v;
	}

	private XcmdContent getXcmdContent(String xcmdContents) {
    	XcmdContent xContent = null;
    	if(StringUtils.isEmpty(xcmdContents))return xContent;
    	try {
    		// Parse exceptions are caught and logged with the raw content, and null is returned.
    		xContent = JSON.parseObject(xcmdContents, XcmdContent.class);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "xcmd response to Object list error,content:"+xcmdContents+"detail:", e);
		}
		return xContent;
	}

	/**
     * 判断组是否更新
     *
     * @param xcmdEntities
     */
    private void checkUpdate(List<XcmdGroupEntity> xcmdEntities,String xcmdVersion) {
        if (xcmdEntities == null || xcmdEntities.isEmpty()) {
            return;
        }
        
        List<XcmdGroupEntity> xcmdResEntitiesUpdate = getMissedXcmdEntities(xcmdEntities);

        if (xcmdResEntitiesUpdate == null || xcmdResEntitiesUpdate.isEmpty()) {
            // No sync request will run, so the version is recorded now and the same command is
            // treated as handled.
            XcmdUtils.saveXcmdVersion(xcmdVersion);//如果没有可以更新的entity,直接保存曝光指令的version为最新版本
            LogUtil.Logi("ConfigContainer", "[checkUpdate]xcmd update entities is blank");
            return;
        }

        try {
            LogUtil.Logi("ConfigContainer", "[checkUpdate]XcmdSyncRequest run");
            XcmdSyncRequest xcmdSR = new XcmdSyncRequest(xcmdResEntitiesUpdate,xcmdVersion);
            // Request failures are caught and logged, so one bad sync does not stop the executor
            // task.
            xcmdSR.execute(new Object());
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "[checkUpdate]sync resources from cdn error,detail:", e);
        }
    }

    /**
     * 过滤筛选需要进一步处理的entities
     * @param xcmdEntity
     * @return
     */
	private List<XcmdGroupEntity> getMissedXcmdEntities(
			List<XcmdGroupEntity> xcmdEntity) {
		
		// Null or empty input returns null, and the caller treats that like an empty result.
		if(xcmdEntity == null || xcmdEntity.isEmpty())return null;
		
		List<XcmdGroupEntity> xcmdResEntitiesUpdate = new ArrayList<XcmdGroupEntity>();
		
		for (XcmdGroupEntity xcmdEntity2 : xcmdEntity) {
			
			// 先判断指令的合法性
            if (!EntityHelper.isXcmdGroupEntityLegal(xcmdEntity2)) {
                continue;
            }

            String groupName = xcmdEntity2.getG();
            // 查询本地是否请求过此group
            boolean groupEverRequested = ConfigContainer.getInstance().isGroupEverRequested(groupName);
            // Groups this device never asked for are not refreshed by a push.
            if (!groupEverRequested) {
            	//没有请求过，不更新
                continue;
            }
            
            // 上次请求过当前group，判断本次指令是否为强制更新，
            if (EntityHelper.isForceUpdateNeeded(xcmdEntity2.getS())) {
            	//强制更新，添加到更新队列
            	
                xcmdResEntitiesUpdate.add(xcmdEntity2);
                // Forced entities skip the id and cache checks below.
                continue;
            }

            //上次请求过当前group并且本次没有强制更新，继续判断本次
            //双方若有交叉ID，再判断缓存是否miss
            ValidConfig validCofig = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
            String i_son = xcmdEntity2.getI();
            // Skipped when there is no local config for the group or the entity's id list does not
            // include the local config id.
            if (validCofig == null || !xcmdEntity2.isOiContainsId(validCofig.getId())) {
                continue;
            }

            String vStr = xcmdEntity2.getV();
            
            // An empty v string leaves v at 0. Otherwise it is parsed as a decimal long.
            long v = 0;
            if(!StringUtils.isEmpty(vStr))
            	v = Long.valueOf(vStr);

            // Because of && short-circuiting, isGroupCacheMiss runs only when enqueueIfAbsent
            // returns false, so the order of these two calls matters.
            if(!ConfigStatusUtil.enqueueIfAbsent(null,groupName,vStr) && 
            		ConfigContainer.getInstance().isGroupCacheMiss(groupName, i_son, v)){
                xcmdResEntitiesUpdate.add(xcmdEntity2);
            }
		}
		
		// May be empty when every entity was filtered out.
		return xcmdResEntitiesUpdate;
	}

}
