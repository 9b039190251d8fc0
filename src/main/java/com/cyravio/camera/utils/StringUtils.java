/*
 * Colours every case-insensitive occurrence of a keyword inside a text. searchAllIndex collects
 * the start offset of each match, and changeText wraps the text in a SpannableStringBuilder and
 * puts one foreground colour span over each offset it gets back.
 */
package com.cyravio.camera.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringUtils {

    /**
     * 查找指定字符串是否包含指定子串（忽略大小写）
     *
     * @return 返回指定子串的所有出现位置的列表, 没找到返回空列表
     */
    private static  List<Integer> searchAllIndex(String str, String subStr) {
        List<Integer> results = new ArrayList<Integer>();
        // A null or empty text or keyword skips the search, so the caller gets an empty list and
        // no spans are added.
        if(!TextUtils.isEmpty(str) && !TextUtils.isEmpty(subStr)){
            // Both strings are lowered with one fixed locale, so case is ignored the same way
            // whatever the device locale is.
            String mainStr = str.toLowerCase(Locale.US);
            String mSubStr = subStr.toLowerCase(Locale.US);
            int index = mainStr.indexOf(mSubStr);
            while (index != -1) {
                results.add(index);
                // Resuming at index + 1 rather than after the whole match also finds overlapping
                // matches: "aaa" searched for "aa" gives offsets 0 and 1.
                index = mainStr.indexOf(mSubStr, index + 1);
            }
        }

        return results;
    }

    /**
     * 动态更换指定Text的某一部分颜色
     * @param text 原始文本
     * @param keyword 需要替换颜色的文本
     * @param color 替换后的颜色
     */
    public static SpannableStringBuilder changeText(String text,String keyword,int color){
        List<Integer> allIndex = searchAllIndex(text, keyword);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (allIndex != null) {
            for (int index : allIndex) {
                // Each span covers the keyword's length from its offset, so overlapping matches
                // give overlapping spans. SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the
                // span's end also takes the colour.
                builder.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        return builder;
    }
}
