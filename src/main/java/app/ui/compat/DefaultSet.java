package app.ui.compat;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class DefaultSet extends TransitionSet {
  public DefaultSet() {
    // Played in sequence: a fade out, the bounds change, then a fade in.
    setOrdering(ORDERING_SEQUENTIAL);
    addTransition(new Fade(Fade.OUT));
    addTransition(new ChangeBounds());
    addTransition(new Fade(Fade.IN));
  }
}
