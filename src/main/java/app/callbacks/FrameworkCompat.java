/*
 * Static wrappers that pin framework calls to fixed arguments: accessibility timeouts, codec
 * performance points, a media session, audio capture and offload settings, CoordinatorLayout
 * attribute recording, a mirroring foreground service and executor-based binding. Each method is a
 * single stateless call.
 */
package app.callbacks;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.session.MediaSession;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import androidx.coordinatorlayout.R;

import java.util.concurrent.Executor;

public abstract class FrameworkCompat {
    public static int getAccessibilityTimeout(AccessibilityManager accessibilityManager, int i) {
        // Flags 3 combine FLAG_CONTENT_ICONS and FLAG_CONTENT_TEXT, so the system may lengthen i
        // for content with icons and text.
        return accessibilityManager.getRecommendedTimeoutMillis(i, 3);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
        // A fixed 1280x720 point at 60 frames per second; the three-argument method below builds
        // any other point.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    public static MediaSession createCastMediaSession(Context context) {
        // The tag identifies the session, and null means no session info bundle.
        return new MediaSession(context, "CastMediaSession", null);
    }

    public static void setCapturePolicyAllowAll(AudioAttributes.Builder builder) {
        // 1 is ALLOW_CAPTURE_BY_ALL, which lets other apps capture this audio.
        builder.setAllowedCapturePolicy(1);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean z) {
        builder.setOffloadedPlayback(z);
    }

    public static void saveCoordinatorAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // Records attributes for view inspection, with coordinatorLayoutStyle as the default style
        // attribute and no default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void startMirroringForeground(MirroringService mirroringService, Notification notification) {
        // 4096 is the notification id, and 32 is the media-projection foreground service type.
        mirroringService.startForeground(4096, notification, 32);
    }

    public static boolean bindServiceWithExecutor(Context context, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        // Connection callbacks run on executor, i carries the BIND_* flags, and false means the
        // bind failed.
        return context.bindService(intent, i, executor, serviceConnection);
    }
}
