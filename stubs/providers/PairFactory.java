// Stand-in for an unidentified library's Dagger-generated factories over two providers (RenameDialogBinding's kind 5); no registry serves them. It makes nothing.
package providers;

import javax.inject.Provider;

public final class PairFactory implements Provider {
    public PairFactory(int kind, Provider first, Provider second) {
    }

    @Override
    public Object get() {
        return null;
    }
}
