/*
 * Sets, deletes and reads cookies. The fields path and validAge are public static and shared, so
 * changing them affects every cookie created afterwards.
 */
package com.obdera.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieMng {
    public static String path = "/";
    /**
     * Max age is in seconds: 864000 / 86400 = 10 days.
     */
    public static int validAge = 864000;

    public static void addCookie(HttpServletResponse response,
                                 String cookieName, String cookieVal) {

        Cookie cookie = new Cookie(cookieName, cookieVal);
        cookie.setPath(path);
        cookie.setMaxAge(validAge);
        response.addCookie(cookie);

    }

    public static void addCookie(HttpServletResponse response,
                                 String cookieName, String cookieVal, String domain) {
        Cookie cookie = new Cookie(cookieName, cookieVal);
        cookie.setPath(path);
        // A null or empty domain leaves the domain unset, so the browser scopes the cookie to the
        // responding host.
        if (domain != null && !domain.equals("")) {
            cookie.setDomain(domain);
        }
        
        cookie.setMaxAge(validAge);
        response.addCookie(cookie);
    }

    public static void delCookie(HttpServletResponse response, String cookieName) {
        // Max age 0 tells the browser to drop the cookie. The path must match the "/" used when
        // adding it, or a different cookie is targeted.
        Cookie cookie = new Cookie(cookieName, null);
        cookie.setPath(path);
        cookie.setMaxAge(0);
        response.addCookie(cookie);
    }

    /**
     * Returns "" when the request has no cookies or none is named cookieName. For the first match
     * it returns the UTF-8 URL-decoded value, or null if that value is blank or the decoding
     * fails.
     */
    public static String getCookie(HttpServletRequest request, String cookieName) {

        String cookieValue = "";
        Cookie[] cookies = request.getCookies();
        Cookie sCookie = null;
        String sname = null;

        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++) {
                sCookie = cookies[i];
                sname = sCookie.getName();
                if (sname.equals(cookieName)) {
                    cookieValue = sCookie.getValue();
                    try {
                        cookieValue = URLDecoder
                                .decode(cookieValue, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        return null;
                    }
                    if (cookieValue != null && cookieValue.trim().length() == 0) {
                        cookieValue = null;
                    }
                    return cookieValue;
                }
            }
        }

        return cookieValue;
    }

}
