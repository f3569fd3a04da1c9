package subtitle2;

import javax.swing.DefaultComboBoxModel;

/**
 * Frame-rate choices for the export dialogs: the Float values of TimecodeFormat.frameRates, in
 * that order.
 */
public final class ValueComboModel extends DefaultComboBoxModel<Float> {
  public ValueComboModel() {
    for (int i = 0; i < TimecodeFormat.frameRates.length; i++) {
      addElement(Float.valueOf(TimecodeFormat.frameRates[i]));
    }
  }
}
