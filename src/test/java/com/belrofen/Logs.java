package com.belrofen;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app has logged under a tag, which is how the stand-ins show what they were handed.
 */
public final class Logs {

    /**
     * Messages come in logging order, and a tag that has never been logged gives an empty list.
     */
    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
