package subtitle.ui;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import media.FfmpegLocator;

final class ColorChangeListener implements PropertyChangeListener {

  private ColorConverterDialog owner;
  
  ColorChangeListener(ColorConverterDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void propertyChange(PropertyChangeEvent e) {
    Color comp = owner.colorChooser.getColor();
    // getRGB packs alpha into the top byte as a signed int, so opaque colours show as negative
    // numbers, e.g. opaque white shows -1.
    owner.argbField.setText(comp.getRGB() + "");
    owner.assField.setText(FfmpegLocator.toAssColor(comp, true));
    owner.assSolidField.setText(FfmpegLocator.toAssColor(comp, false));
    owner.htmlField.setText(FfmpegLocator.toHtmlColor(comp));
  }

}
