package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppDeviceRegisterResult;

/**
 * @Description  设备注册响应类
 * 
 */
public class AppDeviceRegisterResp extends YlbBaseResp<AppDeviceRegisterResult> {

}
