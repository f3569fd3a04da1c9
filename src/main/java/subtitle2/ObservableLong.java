package subtitle2;

import java.util.Observable;

/**
 * The playhead clock. Every set tells the observers, with the new time as a Long.
 */
public final class ObservableLong extends Observable {
  private long value;

  public ObservableLong(long value) {
    this.value = value;
  }

  public final long getValue() {
    return value;
  }

  public final void setValue(long value) {
    this.value = value;
    setChanged();
    notifyObservers(Long.valueOf(value));
  }
}
