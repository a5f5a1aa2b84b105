/*
 * fromHtml keeps the raw HTML. Each call to into parses it with FROM_HTML_MODE_LEGACY and sets the
 * styled result on the TextView. Html.fromHtml with a flags argument exists from API level 24.
 */
package com.lanrenia.unitylibrary.publish.richtext;

import android.text.Html;
import android.widget.TextView;

/**
 * 把 HTML 文本显示为带样式的文字
 */
public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
    }
}
