// Stand-in for an internal Google Mobile Ads SDK dependency handle, selected by kind.
package v3;

public final class TypedSupplier {
    public final int kind;

    public TypedSupplier(int kind) {
        this.kind = kind;
    }
}
