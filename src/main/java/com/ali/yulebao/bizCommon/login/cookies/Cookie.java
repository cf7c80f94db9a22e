package com.ali.yulebao.bizCommon.login.cookies;

/**
 * One cookie as parsed from a Set-Cookie header by CookieUtils.parseCookie. expires is in
 * milliseconds since the epoch, -1 when the header gave none.
 */
public class Cookie {
    public String name;
    public String value;
    public String domain;
    public String path;
    public long expires = -1;
    public boolean secure;
    public boolean httpOnly;
}
