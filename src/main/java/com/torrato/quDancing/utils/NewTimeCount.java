package com.torrato.quDancing.utils;

import android.os.CountDownTimer;

/**
 * A countdown whose owners override onTick and onFinish as they need; by default both do nothing.
 */
public class NewTimeCount extends CountDownTimer {

    /**
     * @param millisInFuture    total time until onFinish
     * @param countDownInterval time between onTick calls
     */
    public NewTimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
