// Stand-in for an R8-merged one-value holder that app/schema/BridgeTask reads, of no served library.
package holders;

public final class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
