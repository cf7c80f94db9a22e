package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppDeviceUnregisterResult;

/**
 * @Description  设备注销结果
 * 
 */
public class AppDeviceUnregisterResp extends YlbBaseResp<AppDeviceUnregisterResult> {

}
