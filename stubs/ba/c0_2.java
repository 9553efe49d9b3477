// Stand-in for Crashlytics' static session data handed to the native component.
package ba;

public class c0_2 {
}
