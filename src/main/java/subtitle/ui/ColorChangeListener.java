/*
 * Whenever the picker reports a change, reads the color back from the owning dialog's picker, not
 * from the passed model, and writes it into the dialog's four fields.
 */
package subtitle.ui;

import java.awt.Color;

import com.bric.colorpicker.listeners.ColorListener;
import com.bric.colorpicker.models.ColorModel;

import ffmpeg.FfmpegLocator;

final class ColorChangeListener implements ColorListener {

  private ColorConverterDialog owner;
  
  ColorChangeListener(ColorConverterDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void colorChanged(ColorModel model) {
    Color color = owner.colorChooser.getColor();
    // getRGB packs alpha into the top byte, so opaque colors print negative, e.g. opaque 250,115,0
    // gives -363776.
    owner.argbField.setText(color.getRGB() + "");
    owner.assField.setText(FfmpegLocator.toAssColor(color, true));
    owner.assSolidField.setText(FfmpegLocator.toAssColor(color, false));
    owner.htmlField.setText(FfmpegLocator.toHtmlColor(color));
  }

}
