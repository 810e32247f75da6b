/*
 * One class implements several single-method callback interfaces. The int mode chooses the branch
 * only in apply and onPurchasesUpdated. In apply, modes 8 and 10 to 22 map a v4_2 through one
 * static accessor each, mode 27 rethrows a Throwable as x7.a_2, and every other mode reads a long
 * from a Cursor. The remaining callbacks forward to fixed static methods or do nothing.
 */
package app.callbacks;

import android.database.Cursor;

import com.applovin.impl.a3_2;
import com.applovin.impl.h3_2;
import com.applovin.impl.j3_2;
import com.applovin.impl.q2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4_2;
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.connection.LGCastCommandListener;
import com.connectsdk.service.webos.lgcast.remotecamera.capture.CameraCapture;
import com.inmobi.media.wa_2;

import java.util.List;

import n7.h_2;

import org.json.JSONObject;

import p.a_2;

import app.dispatch2.l_2;

public final class MultiTypeCallback implements q5.t_2, z2.u_2, a_2, h3_2.a_2, LGCastCommandListener, CameraCapture.ErrorCallback, h_2, w7.j_2 {
    /**
     * Set once at construction; it affects only apply and onPurchasesUpdated.
     */
    public final int mode;

    public MultiTypeCallback(int i) {
        this.mode = i;
    }

    /**
     * Ignores mode; the argument must be a Long or the cast throws.
     */
    @Override
    public Object a(Object obj) {
        return j3_2.c((Long) obj);
    }

    /**
     * There is no case for modes 0 to 7, 9 or 23 to 26, so they take the Cursor path; passing a
     * v4_2 there fails the cast.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 8:
                return a3_2.h((v4_2) obj);
            case 10:
                return q2_2.w((v4_2) obj);
            case 11:
                return q2_2.v((v4_2) obj);
            case 12:
                return q2_2.y((v4_2) obj);
            case 13:
                return q2_2.u((v4_2) obj);
            case 14:
                return q2_2.t((v4_2) obj);
            case 15:
                return com.applovin.impl.sdk.ad.b_2.F((v4_2) obj);
            case 16:
                return com.applovin.impl.sdk.ad.b_2.u((v4_2) obj);
            case 17:
                return com.applovin.impl.sdk.ad.b_2.x((v4_2) obj);
            case 18:
                return com.applovin.impl.sdk.ad.b_2.z((v4_2) obj);
            case 19:
                return com.applovin.impl.sdk.ad.b_2.y((v4_2) obj);
            case 20:
                return com.applovin.impl.sdk.ad.b_2.B((v4_2) obj);
            case 21:
                return com.applovin.impl.sdk.ad.b_2.E((v4_2) obj);
            case 22:
                return AppLovinNativeAdImpl.u((v4_2) obj);
            case 27: {
                Throwable cause = (Throwable) obj;
                n7.c_2 ignored = l_2.f;
                // The timeout cause is kept, so callers can reach the original exception through
                // getCause.
                throw new x7.a_2("Timed out while trying to open db.", cause);
            }
            // A stored 0 and an empty result both come back as 0.
            default: {
                Cursor cursor = (Cursor) obj;
                n7.c_2 ignored = l_2.f;
                // First column of the next row, or 0 when there is no row
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            }
        }
    }

    @Override
    public void onError(String str) {
        CameraCapture.b(str);
    }

    @Override
    public void onPurchasesUpdated(q5.k_2 result, List list) {
        // Mode 0 goes to wa_2.b, and every other mode goes to wa_2.a.
        switch (this.mode) {
            case 0:
                wa_2.b(result, list);
                return;
            default:
                wa_2.a(result, list);
                return;
        }
    }

    @Override
    public void onReceive(JSONObject jSONObject) {
        ConnectionManager.b(jSONObject);
    }

    /**
     * Exceptions delivered here get no handling.
     */
    @Override
    public void a(Exception exc) {
    }
}
