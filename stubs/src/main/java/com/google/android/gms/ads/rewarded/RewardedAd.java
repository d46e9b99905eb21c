/*
 * Stand-in for Google Mobile Ads' RewardedAd (not served here): shown, it grants one reward of 1
 * "reward". Like the ad network's server-side verification, when the ad carries a user id and the
 * system properties "ads.ssv.url" and "ads.ssv.secret" are set (the app backend's reward-grant
 * endpoint on this machine and its shared secret), it first posts {userId, transactionId,
 * signature = hex HMAC-SHA256(secret, userId + ":" + transactionId)} there, then pays the reward.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RewardedAd extends FullScreenAdStandIn {
    private ServerSideVerificationOptions verificationOptions;

    protected RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(adUnitId, callback, new RewardedAd(adUnitId));
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, () -> {
            ServerSideVerificationOptions options = verificationOptions;
            Runnable pay = () -> {
                if (listener != null) {
                    listener.onUserEarnedReward(new RewardItem("reward", 1));
                }
            };
            String url = System.getProperty("ads.ssv.url");
            String secret = System.getProperty("ads.ssv.secret");
            if (options == null || options.getUserId().isEmpty() || url == null || secret == null) {
                pay.run();
                return;
            }
            // The grant goes out first, off the main thread, as the ad network's callback would; the
            // reward is paid once it was answered (or after 10 s), still before the ad closes.
            Thread grant = new Thread(() -> notifyServer(url, secret, options.getUserId()), "rewarded-ssv");
            grant.start();
            try {
                grant.join(10000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pay.run();
        });
    }

    private static void notifyServer(String url, String secret, String userId) {
        String transactionId = UUID.randomUUID().toString();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((userId + ":" + transactionId).getBytes(StandardCharsets.UTF_8));
            StringBuilder signature = new StringBuilder();
            for (byte b : digest) {
                signature.append(String.format("%02x", b & 0xff));
            }
            String body = "{\"userId\":\"" + userId.replace("\"", "") + "\",\"transactionId\":\"" + transactionId
                    + "\",\"signature\":\"" + signature + "\"}";
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.w("RewardedAdStandIn", "reward grant not delivered: " + e);
        }
    }
}
