// Stand-in for an obfuscated Connect SDK LG Cast capture listener (not served here): the kind and
// service that AudioCaptureTask reads when a read fails.
package com.connectsdk.service.webos.lgcast.screenmirroring.service;

import callbacks.CaptureListener;

public class a_2 implements CaptureListener {
    public int a;
    public MirroringService b;
}
