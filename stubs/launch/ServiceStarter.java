// Stand-in for Amazon WhisperLink's (Fling SDK's) service launcher, which no registry serves: it starts nothing.
package launch;

public class ServiceStarter {
    public void start() {
    }
}
