// Stand-in for an unidentified library's Dagger-generated factories (RenameDialogBinding's kind 5); no registry serves them. It makes nothing.
package modules;

import javax.inject.Provider;

public final class ModuleFactory implements Provider {
    public ModuleFactory(Provider source, int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
