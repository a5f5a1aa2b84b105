/*
 * Lazily created singleton, guarded by a volatile field and double-checked locking, that keeps the
 * context passed to init. getContext returns null until init has run.
 */
package com.qq.gdt.action;

import android.content.Context;

/**
 * 行为上报引擎，持有应用上下文，单例
 */
public class ActionEngine {

    private static volatile ActionEngine INSTANCE;

    public static ActionEngine getInstance() {
        if (INSTANCE == null) {
            synchronized (ActionEngine.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActionEngine();
                }
            }
        }
        return INSTANCE;
    }

    private Context context;

    public void init(Context context) {
        // Storing getApplicationContext keeps the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
