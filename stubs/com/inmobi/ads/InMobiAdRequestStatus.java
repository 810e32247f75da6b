// Stand-in for InMobi's ad request status (InMobi is not served here): the members app/callbacks calls, doing nothing.
package com.inmobi.ads;

public class InMobiAdRequestStatus {}
