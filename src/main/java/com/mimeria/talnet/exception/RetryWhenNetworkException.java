/*
 * Wraps the error stream that retryWhen supplies. Each error is mapped either to a timer, whose
 * emission resubscribes the source, or to an error that ends the chain. The retry counter lives in
 * an anonymous Func1 created on each call, so each retryWhen subscription counts its own attempts.
 */
package com.mimeria.talnet.exception;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;

/**
 * retryWhen 的重试策略：只有网络异常（连接失败、超时等 IOException）才重试，最多 count 次，
 * 第 n 次重试前等待 delay + (n - 1) * increaseDelay 毫秒；其他错误直接交给订阅者。
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            // Number of retries already made; starts at 0 for each subscription.
            private int retried;

            @Override
            public Observable<?> call(Throwable throwable) {
                boolean network = throwable instanceof IOException || throwable instanceof TimeoutException;
                if (network && retried < count) {
                    // The post-increment uses the old value, so with delay 500 and increaseDelay
                    // 500 the waits are 500, 1000 and 1500 ms for retries 1 to 3.
                    return Observable.timer(delay + (retried++) * increaseDelay, TimeUnit.MILLISECONDS);
                }
                // Non-network errors, and errors after count retries, pass through unchanged; a
                // count of 0 turns retrying off.
                return Observable.error(throwable);
            }
        });
    }
}
