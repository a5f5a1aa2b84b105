/*
 * Test double for AdCallback that turns every ad event into one string in the public events list,
 * in the order the events arrive, so a test can compare the whole sequence with a single equality
 * check. It keeps no other state and never drops or throws on an event.
 */
package com.lanrenia.test;

import com.lanrenia.game.common.AdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each ad event as "method arg arg ...".
 */
public class RecordingAdCallback implements AdCallback {
    public final List<String> events = new ArrayList<>();

    private void record(String method, String... args) {
        // String.join writes a null argument as "null", and an argument that contains a space
        // cannot be told apart from two arguments.
        events.add(method + " " + String.join(" ", args));
    }

    @Override
    public void onError(String adFactoryName, String adType, String code, String msg) {
        record("onError", adFactoryName, adType, code, msg);
    }

    @Override
    public void onAdLoadSuccess(String adFactoryName, String adType) {
        record("onAdLoadSuccess", adFactoryName, adType);
    }

    @Override
    public void onAdShow(String adFactoryName, String adType, String extra) {
        record("onAdShow", adFactoryName, adType, extra);
    }

    @Override
    public void onAdShowFailed(String adFactoryName, String adType, String msg) {
        record("onAdShowFailed", adFactoryName, adType, msg);
    }

    @Override
    public void onAdClose(String adFactoryName, String adType, String extra) {
        record("onAdClose", adFactoryName, adType, extra);
    }

    @Override
    public void onAdClicked(String adFactoryName, String adType, String extra) {
        record("onAdClicked", adFactoryName, adType, extra);
    }

    @Override
    public void onAdCompleted(String adFactoryName, String adType, String extra) {
        record("onAdCompleted", adFactoryName, adType, extra);
    }

    @Override
    public void onAdSkippedVideo(String adFactoryName, String adType) {
        record("onAdSkippedVideo", adFactoryName, adType);
    }
}
