// Stand-in for Firebase components' ComponentFactory.
package u9;

public interface g_2 {
    Object a(e_2 container);
}
