/*
 * Turns one Set-Cookie header string into a Cookie object. It reads the leading name and value
 * first, then walks the attributes until the string ends, a comma appears, or a token without '='
 * is met. Three small helpers act on the results: one marks a cookie as expired, one builds an
 * http URL from the cookie's domain, and one joins strings into a bracketed list. The class keeps
 * no state beyond its constants.
 */
package com.ali.yulebao.bizCommon.login.cookies;

import android.net.http.AndroidHttpClient;
import android.text.TextUtils;
import android.util.Log;

public class CookieUtils {
    private static final String DOMAIN = "domain";
    private static final String HTTPS = "https";
    private static final String SECURE = "secure";
    /**
     * Precomputed lengths set the size of the substring window that the attribute loop compares
     * against "secure" and "httponly".
     */
    private static final int SECURE_LENGTH = SECURE.length();
    private static final String HTTP_ONLY = "httponly";
    private static final int HTTP_ONLY_LENGTH = HTTP_ONLY.length();
    private static final String MAX_AGE = "max-age";
    /**
     * Values longer than this are cut to exactly this many characters, not rejected.
     */
    private static final int MAX_COOKIE_LENGTH = 4096;
    private static final char PERIOD = '.';
    private static final String EXPIRES = "expires";
    private static final char SEMICOLON = ';';
    private static final char EQUAL = '=';
    private static final char COMMA = ',';
    private static final char QUOTATION = '"';
    private static final String PATH = "path";
    private static final char PATH_DELIM = '/';

    private static final char WHITE_SPACE = ' ';
    private static final char QUESTION_MARK = '?';

    /**
     * Create a new Cookie instance from a single Set-Cookie string.
     *
     * @param setCookie a String representing a single Set-Cookie header.
     * @return the parsed cookie, or null if the string is blank or has an unterminated quoted value.
     */
    public static Cookie parseCookie(String setCookie) {
        // Leading spaces are skipped, and an empty or all-space string returns null before any
        // Cookie is created.
        int offset = 0, end = setCookie.length();
        while (offset >= 0 && offset < end) {
            if (setCookie.charAt(offset) == WHITE_SPACE) {
                offset++;
            } else {
                break;
            }
        }
        if (offset >= end) {
            return null;
        }

        int pos;
        int field_start = offset;
        int semicolon = setCookie.indexOf(SEMICOLON, offset);
        int field_end = setCookie.indexOf(EQUAL, offset);
        Cookie cookie = new Cookie();

        // With no '=' at all, or a ';' before the first '=', the whole token becomes the name and
        // the value stays null. For "foo; path=/", name is "foo" and offset stops at the ';' at
        // index 3.
        if ((semicolon != -1 && semicolon < field_end) || field_end == -1) {
            // Section 3.2 NameValuePair must be present
            offset = field_end = (semicolon != -1 ? semicolon : end);
            cookie.name = setCookie.substring(field_start, field_end);
            cookie.value = null;

        } else { // '='
            cookie.name = setCookie.substring(field_start, field_end);
            // For a quoted value, offset jumps to the closing quote so that a ';' inside the
            // quotes does not end the value, and the quotes are kept. For a="x;y"; path=/, the
            // value is "x;y" with its quotes. An unterminated quote returns null.
            if (field_end < end - 1 && setCookie.charAt(field_end + 1) == QUOTATION) {
                // Skip quotation for the value
                offset = setCookie.indexOf(QUOTATION, field_end + 2);
                if (offset == -1) {
                    return null;
                }
            }
            semicolon = setCookie.indexOf(SEMICOLON, offset);
            field_end = (semicolon == -1 ? end : semicolon);

            // Check for overflow / unparseable value
            if (field_end - field_start - cookie.name.length() > MAX_COOKIE_LENGTH) {
                cookie.value = setCookie.substring(field_start + cookie.name.length() + 1, field_start + cookie.name.length() + 1 + MAX_COOKIE_LENGTH);
            } else if (field_start + cookie.name.length() + 1 != field_end && field_end >= field_start + cookie.name.length() + 1) {
                cookie.value = setCookie.substring(field_start + cookie.name.length() + 1, field_end);
            } else {
                // invalid or empty text between '=' and ';'
                cookie.value = new String();
            }

            // offset now sits on the ending ';' or at end, where the attribute loop begins.
            offset = field_end;
        }

        // Section 3.3 Domain
        // Section 3.4 Path
        // Section 3.5 Secure (no value)
        // Section 3.6 Expires
        // Section 3.6 Max-Age
        while (offset >= 0 && offset < end) {
            if (setCookie.charAt(offset) == WHITE_SPACE || setCookie.charAt(offset) == SEMICOLON) {
                offset++;
                continue;
            }
            // NAME COMMA: comma in cookie-av
            if (setCookie.charAt(offset) == COMMA) {
                return cookie;
            }
            // The match is case-insensitive on a prefix of the remaining text, and a directly
            // following '=' is stepped over.
            if (end - offset >= SECURE_LENGTH && setCookie.substring(offset, offset + SECURE_LENGTH).equalsIgnoreCase(SECURE)) {
                offset += SECURE_LENGTH;
                cookie.secure = true;
                if (offset == end) {
                    return cookie;
                }
                if (setCookie.charAt(offset) == EQUAL) {
                    offset++;
                }
                continue;
            }
            if (end - offset >= HTTP_ONLY_LENGTH && setCookie.substring(offset, offset + HTTP_ONLY_LENGTH).equalsIgnoreCase(HTTP_ONLY)) {
                offset += HTTP_ONLY_LENGTH;
                cookie.httpOnly = true;
                if (offset == end) {
                    return cookie;
                }
                if (setCookie.charAt(offset) == EQUAL) {
                    offset++;
                }
                continue;
            }

            pos = setCookie.indexOf(EQUAL, offset);
            // indexOf returns -1 when no '=' lies ahead, so that case takes the break below.
            if (pos > 0) {
                String name = setCookie.substring(offset, pos).toLowerCase();

                // Skip the comma in the date
                if (name.equals(EXPIRES)) {
                    int comma = setCookie.indexOf(COMMA, pos);
                    if (comma != -1 && comma - pos <= 10) {
                        offset = comma + 1;
                    }
                }

                // The value runs to the nearest ';' or ',' after offset, or to the end when
                // neither is present.
                semicolon = setCookie.indexOf(SEMICOLON, offset);
                int comma = setCookie.indexOf(COMMA, offset);
                if (semicolon == -1 && comma == -1) {
                    offset = end;
                } else if (semicolon == -1) {
                    offset = comma;
                } else if (comma == -1) {
                    offset = semicolon;
                } else {
                    offset = Math.min(semicolon, comma);
                }
                String value = setCookie.substring(pos + 1, offset);

                // Strip quotes off the cookie value
                if (value.length() > 2 && value.charAt(0) == QUOTATION) {
                    pos = value.indexOf(QUOTATION, 1);
                    if (pos > 0) {
                        value = value.substring(1, pos);
                    }
                }

                if (name.equals(EXPIRES)) {
                    // A date that cannot be parsed is only logged, and expires keeps any earlier
                    // value.
                    try {
                        cookie.expires = AndroidHttpClient.parseDate(value);
                    } catch (IllegalArgumentException e) {
                        Log.e("cookie", "illegal format for expires: " + value);
                    }
                } else if (name.equals(MAX_AGE)) {
                    try {
                        // Max-age seconds become an absolute time in milliseconds, so max-age=60
                        // gives now + 60000. Whichever of expires or max-age comes later in the
                        // string wins.
                        cookie.expires = System.currentTimeMillis() + 1000L * Long.parseLong(value);
                    } catch (NumberFormatException nfe) {
                        Log.e("cookie", "illegal format for max-age: " + value);
                    }
                } else if (name.equals(PATH)) {
                    // An empty path is ignored, and any path set earlier stays.
                    if (value.length() > 0) {
                        cookie.path = value;
                    }
                } else if (name.equals(DOMAIN)) {
                    pos = value.lastIndexOf(PERIOD);
                    // pos == 0 means the only period is the leading one, as in ".com", so the
                    // domain is cleared.
                    if (pos == 0) {
                        cookie.domain = null;
                    // Domain attribute should have a period to separate base domain and sub domain
                    } else if (value.length() > 0) {
                        try {
                            Integer.parseInt(value.substring(pos + 1));
                            // Ignore domain with IPv4 address
                        } catch (NumberFormatException e) {
                            value = value.toLowerCase();
                            if (value.charAt(0) != PERIOD) {
                                value = PERIOD + value;
                                pos++;
                            }
                            cookie.domain = value;
                        }
                    }
                }
            } else {
                // invalid (no '=')
                break;
            }
        }
        return cookie;
    }

    public static void expiresCookies(Cookie cookie) {
        // Sets expires to 1000 ms after the epoch, a time long in the past.
        cookie.expires = 1000;
    }

    public static String getHttpDomin(Cookie cookie) {
        String temp = cookie.domain;
        if (!TextUtils.isEmpty(temp) && temp.startsWith(".")) {
            temp = temp.substring(1);
        }
        return "http://" + temp;
    }

    public static String convertCookiesToStr(String[] cookieArr) {
    	String result = "";
        // A null or empty array returns "", while a non-empty array is wrapped in brackets even if
        // every entry is skipped.
        if (cookieArr != null && cookieArr.length > 0) {
            StringBuilder sb = new StringBuilder();
            int len = cookieArr.length;
            sb.append("[");
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(cookieArr[i])) {
                    sb.append(cookieArr[i]);
                    // The comma depends on the index, not on whether later entries are empty, so
                    // ["a", ""] produces "[a,]".
                    if (i < len - 1) {
                        sb.append(",");
                    }
                }
            }
            sb.append("]");
            result = sb.toString();
        }

        return result;
    }
}
