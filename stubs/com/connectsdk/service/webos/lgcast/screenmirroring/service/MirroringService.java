// Stand-in for Connect SDK's LG Cast screen-mirroring service (Connect SDK is not served here); the app
// offers no mirroring, so nothing starts or binds it.
package com.connectsdk.service.webos.lgcast.screenmirroring.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MirroringService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void d(MirroringService service) {}
}
