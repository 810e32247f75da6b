// Stand-in for an unidentified library's Dagger-generated factories and deferred tasks (RenameDialogBinding's kinds 3 and 5); no registry serves them. It makes nothing.
package tasks;

import javax.inject.Provider;

public final class Deferred implements Provider {
    public Deferred(Object owner, int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
