/*
 * Checks that StringUtils.changeText puts a colour span over each match of the search text,
 * ignoring case, and none for an empty search.
 */
package com.cyravio.camera.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device search (C3) highlights every match of the typed text in a device name. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void highlightsEveryMatchIgnoringCase() {
        SpannableStringBuilder s = StringUtils.changeText("Garden cam GARDEN", "garden", Color.BLUE);
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, s.getSpanStart(spans[0]));
        // "Garden " is 7 characters and "cam " 4 more, so the second match starts at 11.
        assertEquals(11, s.getSpanStart(spans[1]));
        // An empty search yields no span of any kind, since Object.class matches every span type.
        assertEquals(0, StringUtils.changeText("cam", "", Color.BLUE).getSpans(0, 3, Object.class).length);
    }
}
