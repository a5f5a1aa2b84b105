/*
 * Stand-in for the Xiaomi ad mediation SDK's error: a code and a message.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    // 广告位 id 为空
    public static final int LOAD_NO_POSITION_ID = -300;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "");
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + "," + errorMessage;
    }
}
