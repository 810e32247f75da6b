// Stand-in for Amazon WhisperLink's (Fling SDK's) JmDNS resolve task, which no registry serves; nothing in the app makes one,
// so it does nothing.
package app.data;

import wrapper.ActionWrapper;

public final class ArgsContract implements Runnable {
    public ArgsContract(int operation, ActionWrapper manager, String type, String name, String address) {
    }

    @Override
    public void run() {
    }
}
