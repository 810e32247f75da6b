// Stand-in for an obfuscated InMobi internal (InMobi is not served here): the member DispatchRunnable's kind 0 calls, doing nothing.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {}
