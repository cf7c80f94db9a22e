/*
 * Holds the cashier URL from a payment response and lazily turns it into a PayItem. getPayItem
 * URL-decodes simplyCashierUrl as UTF-8, reads each query parameter with UrlUtil, and copies the
 * values into a new PayItem cached in mItem. While StringUtils.isNullOrEmptyOrSpace flags the
 * decoded URL, getPayItem returns null and tries again on the next call. After the first build the
 * cached item is returned even if the URL changes later.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppAlipayUrlGetResult extends YlbBaseResp.YlbBaseResult {
    private String simplyCashierUrl;
    public String getSimplyCashierUrl() {
        return simplyCashierUrl;
    }

    public void setSimplyCashierUrl(String simplyCashierUrl) {
        this.simplyCashierUrl = simplyCashierUrl;
    }


    /**
     * Any failure, including a null URL, which makes URLDecoder throw, is printed and turned into
     * an empty string that getPayItem treats as nothing to parse.
     */
    private String getDecodeResult(){
        try {
            return URLDecoder.decode(getSimplyCashierUrl(),"utf-8");
        } catch (UnsupportedEncodingException e) {  e.printStackTrace();
        } catch (Exception e) {     e.printStackTrace();
        }
        return "";
    }



    /**
     * Cache for getPayItem; it is never cleared, so calling setSimplyCashierUrl after the first
     * build does not change the returned item.
     */
    private PayItem mItem;
    public PayItem getPayItem(){
       // Decodes once for the check and again for the build; both calls read the same URL, so they
       // yield the same text.
       if (mItem==null && !StringUtils.isNullOrEmptyOrSpace(getDecodeResult()))
           mItem=createPayItem(getDecodeResult());

       return mItem;
    }



    /**
     * Parameters are looked up by their exact URL names, and most go to the setter of the same
     * name. outTradeNo, bizType, fromAppScheme and orderSuffix go to the Other setters, and
     * payPhaseId goes to setPayPhaseId. biz_type and bizType are both read and kept in separate
     * fields.
     */
    private PayItem createPayItem(String DecodeResult){
        PayItem item=new PayItem();

        String alipay_trade_no=UrlUtil.getUrlParasRequestByName(DecodeResult,"alipay_trade_no");
        String s_id=UrlUtil.getUrlParasRequestByName(DecodeResult,"s_id");
        String tcode=UrlUtil.getUrlParasRequestByName(DecodeResult,"tcode");
        String refer=UrlUtil.getUrlParasRequestByName(DecodeResult,"refer");
        String orderids=UrlUtil.getUrlParasRequestByName(DecodeResult,"orderids");
        String signStr=UrlUtil.getUrlParasRequestByName(DecodeResult,"signStr");
        String _input_charset=UrlUtil.getUrlParasRequestByName(DecodeResult,"_input_charset");
        String app_name=UrlUtil.getUrlParasRequestByName(DecodeResult,"app_name");
        String appenv=UrlUtil.getUrlParasRequestByName(DecodeResult,"appenv");
        String partner=UrlUtil.getUrlParasRequestByName(DecodeResult,"partner");
        String biz_type=UrlUtil.getUrlParasRequestByName(DecodeResult,"biz_type");
        String trade_no=UrlUtil.getUrlParasRequestByName(DecodeResult,"trade_no");
        String sign_date=UrlUtil.getUrlParasRequestByName(DecodeResult,"sign_date");
        String extern_token=UrlUtil.getUrlParasRequestByName(DecodeResult,"extern_token");
        String sign=UrlUtil.getUrlParasRequestByName(DecodeResult,"sign");
        String sign_type=UrlUtil.getUrlParasRequestByName(DecodeResult,"sign_type");
        String backURL=UrlUtil.getUrlParasRequestByName(DecodeResult,"backURL");
        String simplepay=UrlUtil.getUrlParasRequestByName(DecodeResult,"simplepay");
        String needpop=UrlUtil.getUrlParasRequestByName(DecodeResult,"needpop");
        String outTradeNo=UrlUtil.getUrlParasRequestByName(DecodeResult,"outTradeNo");
        String bizType=UrlUtil.getUrlParasRequestByName(DecodeResult,"bizType");
        String fromAppScheme=UrlUtil.getUrlParasRequestByName(DecodeResult,"fromAppScheme");
        String orderSuffix=UrlUtil.getUrlParasRequestByName(DecodeResult,"orderSuffix");
        String phaseId=UrlUtil.getUrlParasRequestByName(DecodeResult,"payPhaseId");

        item.setAlipay_trade_no(alipay_trade_no);
        item.setS_id(s_id);
        item.setTcode(tcode);
        item.setRefer(refer);
        item.setOrderids(orderids);
        item.setSignStr(signStr);
        item.set_input_charset(_input_charset);
        item.setApp_name(app_name);
        item.setAppenv(appenv);
        item.setPartner(partner);
        item.setBiz_type(biz_type);
        item.setTrade_no(trade_no);
        item.setSign_date(sign_date);
        item.setExtern_token(extern_token);
        item.setSign(sign);
        item.setSign_type(sign_type);
        item.setBackURL(backURL);
        item.setSimplepay(simplepay);
        item.setNeedpop(needpop);
        item.setOtherOutTradeNo(outTradeNo);
        item.setOtherBizType(bizType);
        item.setOtherFromAppScheme(fromAppScheme);
        item.setOtherOrderSuffix(orderSuffix);
        item.setPayPhaseId(phaseId);

        return item;
    }
}
