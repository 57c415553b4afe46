/*
 * Pulls the src values of img tags out of an HTML string with a regex, returning an empty list for
 * null input.
 */
package com.mimeria.teacher.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

    /**
     * Whitespace is required before src, so attributes such as data-src do not match. Only quoted
     * values are captured, and the lazy [^>]*? keeps the match inside one tag.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * @return html 里各 img 标签的 src，按出现顺序
     */
    public static List<String> filterImages(String html) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
