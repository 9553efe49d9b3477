package app.ui.compat;

public class DefaultSet extends TransitionSetBase {
  public DefaultSet() {
    // ChildTransition is added twice, with 2 before the fade and 1 after it.
    setOrdering(1);
    addTransition(new ChildTransition(2));
    addTransition(new FadeTransition());
    addTransition(new ChildTransition(1));
  }
}
