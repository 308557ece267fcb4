/*
 * Runs a price auction over a list of ad requests: each request is loaded, prices that arrive
 * before the timeout are kept by request index, and the highest price wins. requestMaxPrice blocks
 * its caller, while requestMaxPriceAsync runs the same auction on a shared worker thread and hands
 * the result to the listener there. Afterwards every request except the winner is cancelled, and
 * the BidResult carries the winning index and price plus the price map and success set used for
 * reporting.
 */
package com.elrinor.core;

import com.elrinor.core.utils.SDKLogUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdBidManager {
    /**
     * A single thread shared by all instances, so async auctions run one at a time and each can
     * hold the thread for up to its timeout.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    public void requestMaxPriceAsync(List<AdRequest> requests, long timeout, int defaultPrice, MaxPriceListener listener) {
        EXECUTOR.execute(() -> {
            BidResult result = requestMaxPrice(requests, timeout, TimeUnit.MILLISECONDS, defaultPrice);
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    public BidResult  requestMaxPrice(List<AdRequest> requests, long timeout, TimeUnit unit, int defaultPrice) {
        Set<Integer> successIndexSet = Collections.newSetFromMap(new ConcurrentHashMap<>());
        if (requests == null || requests.isEmpty()){
            SDKLogUtil.d(TAG,"requestMaxPrice:  requests is null");
            return new BidResult(-1, defaultPrice, null, null);
        }

        int count = requests.size();
        // Counts down exactly once per request, whether the request succeeds, fails or throws from
        // load, so await returns early once every request has answered.
        CountDownLatch latch = new CountDownLatch(count);
        ConcurrentHashMap<Integer, Double> priceMap = new ConcurrentHashMap<>();
        AtomicBoolean timeoutFlag = new AtomicBoolean(false);
        for (int i = 0; i < count; i++) {
            final int index = i;
            AdRequest request = requests.get(i);
            AtomicBoolean called = new AtomicBoolean(false);

            try {
                request.load(new AdBidCallback() {
                    @Override
                    public void onSuccess(double price) {
                        if (called.compareAndSet(false, true)) {
                            // 延迟返回但已超时，丢弃
                            if (!timeoutFlag.get()) {
                                successIndexSet.add(index);
                                priceMap.put(index, price);
                            }
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        SDKLogUtil.e(TAG, "request load exception, index=" + index + error.getMessage());
                        if (called.compareAndSet(false, true)) {
                            latch.countDown();
                        }
                    }
                });
            } catch (Throwable e) {
                if (called.compareAndSet(false, true)) {
                    SDKLogUtil.e(TAG, "request load exception, index=" + i + e.getMessage());
                    latch.countDown();
                }
            }
        }
        boolean completed = false;
        try {
            // await returns false if the deadline passes first. An interrupt also leaves completed
            // false, so both cases mark the auction as timed out and later prices are dropped.
            completed = latch.await(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // 保留中断标记
        }
        if (!completed)
            timeoutFlag.set(true);
        SDKLogUtil.d(TAG, "load size =================== " + priceMap.size());
        int maxIndex = -1;
        // Only a price above the smallest positive double can win, so if every collected price is
        // zero or below, maxIndex stays -1 and the default result comes back. On equal prices the
        // first one met in map iteration order stays, because the test is strict.
        double maxPrice = Double.MIN_VALUE;

        for (Map.Entry<Integer, Double> entry : priceMap.entrySet()) {
            int index = entry.getKey();
            double price = entry.getValue();
            if (price > maxPrice) {
                maxPrice = price;
                maxIndex = index;
            }
        }

        // Every request except the winner is cancelled, including failed or timed-out ones, and
        // all of them are cancelled when there is no winner. Exceptions from cancel are ignored so
        // the loop always finishes.
        for (int i = 0; i < requests.size(); i++) {
            if (i != maxIndex) {
                try {
                    requests.get(i).cancel();
                } catch (Throwable ignored) {
                }
            }
        }

        if (maxIndex < 0) {
            SDKLogUtil.d(TAG, "requestMaxPrice:  maxIndex < 0");
            return new BidResult(-1, defaultPrice, null, null);
        }

        return new BidResult(maxIndex, maxPrice, priceMap, successIndexSet);
    }

    /* ---------- 接口 ---------- */
    public interface MaxPriceListener {
        void onResult(BidResult result);
    }

    /* ---------- 结果封装 ---------- */
    public static class BidResult {
        /**
         * -1 marks an invalid result. In that case priceMap and successIndexSet are null, so check
         * isValid before reading them.
         */
        public int index;
        public double price;
        public Map<Integer, Double> priceMap;
        public Set<Integer> successIndexSet;

        public BidResult(int index, double price, Map<Integer, Double> map, Set<Integer> successIndexSet) {
            this.index = index;
            this.price = price;
            this.priceMap = map;
            this.successIndexSet = successIndexSet;
        }

        public boolean isValid() {
            return index >= 0;
        }
    }

    /* ---------- 请求/回调接口 ---------- */
    public interface AdRequest {
        void load(AdBidCallback callback);
        default void cancel() {}
    }

    public interface AdBidCallback {
        void onSuccess(double price);
        void onError(Throwable error);
    }
}
