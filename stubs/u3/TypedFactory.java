// Stand-in for an internal Google Mobile Ads SDK dependency handle, selected by kind.
package u3;

public final class TypedFactory {
    public final int kind;

    public TypedFactory(int kind) {
        this.kind = kind;
    }
}
