/*
 * Fetches a config resource synchronously over HTTP and returns its text. syncCdnResource turns a
 * path starting with "/" into a full CDN URL, using the container's mIsPrd flag to choose the
 * production or daily host. syncCDN then sends a blocking request and decodes the body with the
 * charset getContentType picks. Callers see three outcomes: null for a blank URL, null response,
 * non-200 status or exception; an empty string for a 200 with no body or a body over 20480 bytes;
 * otherwise the decoded text.
 */
package com.taobao.wswitch.util;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import com.taobao.wswitch.business.ConfigContainer;

import java.util.List;
import java.util.Random;

/**
 * 处理cdn远程资源，同步返回远程资源内容
 */
public class CdnResourceUtil {

    /**
     * 根据传入的链接，同步去获取远程资源，并返回结果集
     * @param downloadUrl 配置资源的链接
     * @param type 记录日志使用，具体包含了哪的业务
     * @return 获取的远程数据
     */
    public static String syncCdnResource(String downloadUrl, String type) {
        LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCdnResource start ");
        if (StringUtils.isBlank(downloadUrl)) {
          return null;
        }
        LogUtil.Logi("ConfigContainer", "[CdnResourceUtil] syncCdnResource url:" + downloadUrl);
        String url = downloadUrl;
        // Only paths starting with "/" get a host; any other string is requested as given.
        if(url.startsWith("/")){
            if(ConfigContainer.getInstance().mIsPrd){
                url = "https://gw.cdn.example/tfscom" + downloadUrl;
            }else{
                url = "https://img%d.daily.cdn.example/tfscom" + downloadUrl;
                Random random = new Random();
                // Picks a host number from 1 to 4 for the %d slot. Example: nextInt() returning -7
                // gives abs 7, 7 % 4 = 3, plus 1 = 4. Math.abs(Integer.MIN_VALUE) stays negative
                // but leaves remainder 0, giving host 1.
                int index = Math.abs(random.nextInt()) % 4 + 1;
                url = String.format(url, index);
            }
        }
        return  syncCDN(url, type);
    }

    /**
     * 去cdn上下载对应的文件链接
     * @param url 远程文件的链接
     * @return 返回从服务器上取到的数据结果
     */
    private static String syncCDN(String url, String type) {
        LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCDN start ");
        if (StringUtils.isBlank(url)) {
          return null;
        }
        LogUtil.Logi("ConfigContainer", "[CdnResourceUtil] syncCDN url:" + url);
        String content = null;
        try {
            // A new network client is built on each call from the container's global context.
            Network network = new HttpNetwork(ConfigContainer.getInstance().mGlobalContext);
            Request request = new RequestImpl(url);
            request.setBizId(4097);

            Response response = network.syncSend(request,null);
            if (response == null) {
                LogUtil.Loge("ConfigContainer", "get content by http error,result is null!url:" + url);
                UserTrackUtil.log("Page_ConfigCenter", 66402,type,null,url, null);
                return null;
            }
            if(response.getStatusCode()==200){
            	// Set before the size check, so a missing or oversized body yields "" rather than
            	// null.
            	content = "";
                
                if (response.getBytedata()==null||response.getBytedata().length>20480) {
                    return content;
                }
                
    			LogUtil.Logw("ConfigContainer",""+response.getConnHeadFields());
                // Decoded with the header charset, so a UTF-8 body served without a charset is
                // read as GBK.
                content = new String(response.getBytedata(), getContentType(response));
                LogUtil.Logd("ConfigContainer", "content:" + content);
            }else{
                String failDetail = response.getStatusCode()+"::"+response.getDesc();
                LogUtil.Loge("ConfigContainer", "get content from cdn failed! url:" + url + ",detail:" + failDetail);
                // A non-200 status leaves content null and records the status code and
                // description.
                UserTrackUtil.commitFail(type, failDetail, url);
            }
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "get content from cdn exception,url:" + url+",detail:",e);
            content = null;
        }
        return content;
    }

    /**
     * 在远程文件获取头信息中，找寻对应给的编码信息
     * @param response 访问获取的数据
     * @return 所在给链接的编码信息
     */
	private static String getContentType(Response response) {
		String contentType=null;
		  // Only a single Content-Type value is used; no value or several values fall back to GBK.
		  List<String> vals = response.getConnHeadFields().get("Content-Type");
	      if(vals!=null&&vals.size()==1){
	          contentType = vals.get(0);
	      }
	      // Matching is a case-insensitive substring test: "text/plain; charset=UTF-8" gives
	      // UTF-8, while "charset=gb2312" or no charset gives GBK.
	      if(contentType==null){
	          return "GBK";
	      }else if(contentType.toLowerCase().indexOf("gb2312")>=0){
	          return "GBK";
	      }else if(contentType.toLowerCase().indexOf("gbk")>=0){
	          return "GBK";
	      }else if(contentType.toLowerCase().indexOf("utf-8")>=0){
	          return "UTF-8";
	      }
	      return "GBK";
    }
}
