/*
 * Static one-call wrappers around Android ad-services APIs (Topics request builders, Measurement
 * source registration, the deletion request builder) and the AudioTrack builder, so each platform
 * call sits behind its own static method.
 */
package app.ads;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public abstract class AdServicesHelper {
    public static void noOpFirst() {
    }

    public static void noOpSecond() {
    }

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder withAppLovinSdkName(GetTopicsRequest.Builder builder) {
        // Tags the request with a fixed ads SDK name and returns the same builder so further
        // builder calls can be chained.
        return builder.setAdsSdkName("AppLovin");
    }

    public static void touchDeletionRequest() {
        new DeletionRequest.Builder();
    }

    public static void registerSource(MeasurementManager measurementManager, Uri uri, Executor executor, OutcomeReceiver outcomeReceiver) {
        // The null second argument is the input event, so no user input is attached; the outcome
        // is delivered to outcomeReceiver on executor.
        measurementManager.registerSource(uri, null, executor, outcomeReceiver);
    }

    public static void setAudioContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
