// Stand-in for IronSource's error type (IronSource is not served here): the type app/callbacks/TaskRunnable names.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {}
