package app.ui.compat;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class DefaultSet extends TransitionSet {
  public DefaultSet() {
    // Played in sequence: a fade out (2), the bounds change, then a fade in (1).
    setOrdering(1);
    addTransition(new Fade(2));
    addTransition(new ChangeBounds());
    addTransition(new Fade(1));
  }
}
