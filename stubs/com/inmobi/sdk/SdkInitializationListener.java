// Stand-in for InMobi's SDK initialization listener (InMobi is not served here): the type app/callbacks/TaskRunnable names.
package com.inmobi.sdk;

public interface SdkInitializationListener {}
