package com.obdera.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieMng {
    public static String path = "/";
    public static int validAge = 864000;

    public static void addCookie(HttpServletResponse response,
                                 String cookieName, String cookieVal) {

        Cookie cookieCourse = new Cookie(cookieName, cookieVal);
        cookieCourse.setPath(path);
        cookieCourse.setMaxAge(validAge);
        response.addCookie(cookieCourse);

    }

    public static void addCookie(HttpServletResponse response,
                                 String cookieName, String cookieVal, String domain) {
        Cookie cookieCourse = new Cookie(cookieName, cookieVal);
        cookieCourse.setPath(path);
        if (domain != null && !domain.equals("")) {
            cookieCourse.setDomain(domain);
        }
        
        cookieCourse.setMaxAge(validAge);
        response.addCookie(cookieCourse);
    }

    public static void delCookie(HttpServletResponse response, String cookieName) {
        Cookie cookieCourse = new Cookie(cookieName, null);
        cookieCourse.setPath(path);
        cookieCourse.setMaxAge(0);
        response.addCookie(cookieCourse);
    }

    public static String getCookie(HttpServletRequest request, String cookieName) {

        String cookieValue = "";
        Cookie[] cookies = null;
        Cookie sCookie = null;
        String sname = null;

        cookies = request.getCookies();
        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++) {
                sCookie = cookies[i];
                sname = sCookie.getName();
                if (sname.equals(cookieName)) {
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
        }

        return cookieValue;
    }

}
