// Stand-in for Firebase components' ComponentContainer.
package u9;

public interface e_2 {
}
