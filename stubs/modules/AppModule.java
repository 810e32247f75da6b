// Stand-in for an unidentified library's Dagger instance factory over its scope (RenameDialogBinding's kind 5); no registry serves it.
package modules;

import base.AppScope;
import javax.inject.Provider;

public final class AppModule implements Provider {
    public final AppScope scope;

    public AppModule(AppScope scope) {
        this.scope = scope;
    }

    @Override
    public Object get() {
        return scope;
    }
}
