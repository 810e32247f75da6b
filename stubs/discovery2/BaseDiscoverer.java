// Stand-in for Amazon WhisperLink's base of explorers that find nothing themselves, which no registry serves.
package discovery2;

public abstract class BaseDiscoverer implements Discoverer {
    @Override
    public void startDiscovery() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void suspend() {
    }

    @Override
    public void resumeDiscovery() {
    }

    @Override
    public void restartDiscovery() {
    }

    @Override
    public void pauseDiscovery() {
    }

    @Override
    public void flush() {
    }
}
