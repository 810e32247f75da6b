// Stand-in for Amazon WhisperLink's (Fling SDK's) JmDNS manager task for its operations 9 and 10 (restart search, add the
// discovery record), which no registry serves; nothing in the app makes one, so it does nothing.
package app.resources;

import wrapper.ActionWrapper;

public final class AdConfigManager implements Runnable {
    public AdConfigManager(int operation, ActionWrapper manager, Object value) {
    }

    @Override
    public void run() {
    }
}
