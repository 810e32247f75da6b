// Stand-in for an obfuscated Unity Ads internal (Unity Ads is not served here): the member DispatchRunnable's kind 5 calls, doing nothing.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void c(ShowOperationState state) {}
}
