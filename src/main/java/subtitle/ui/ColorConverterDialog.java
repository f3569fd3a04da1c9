/*
 * Shows a color picker, preset to the theme orange, above a two-by-two grid of read-only text
 * fields that show the chosen color as an ARGB integer, an HTML color, and ASS colors with and
 * without transparency. The picker and the fields are package-visible so that the
 * ColorChangeListener registered on the picker can rewrite all four fields on each change. The
 * dialog itself never writes them. The OK button disposes the dialog through
 * DisposeActionListener.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import app.resources.IconResources;
import app.subtitle.FileUtil;

/**
 * ARGB-HTML-ASS color converter tool
 */
public final class ColorConverterDialog extends JDialog {

  private final JPanel contentPanel = new JPanel();
  /**
   * These are read and written by ColorChangeListener on every color change. The four text fields
   * are its output targets and are not editable by the user.
   */
  com.bric.colorpicker.ColorPicker colorChooser;
  JTextField argbField;
  JTextField htmlField;
  JTextField assField;
  JTextField assSolidField;

  public ColorConverterDialog() {
    super();
    setIconImage(IconResources.appIconImage);
    // The minimum is larger than the bounds set below, and Window.setBounds enlarges any width or
    // height under the minimum, so the dialog opens at 750 by 560.
    setMinimumSize(new Dimension(750, 560));
    setTitle("ARGB/HTML/ASS色彩转换工具");
    setBounds(100, 100, 680, 470);
    getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    contentPanel.setLayout(new BorderLayout(0, 0));
    
    colorChooser = new com.bric.colorpicker.ColorPicker(true, true);
    colorChooser.setColor(ThemeColors.orangeAccent);
    // The listener keeps this dialog and writes to the text fields created further down in this
    // constructor.
    colorChooser.addColorListener(new ColorChangeListener(this));
    
    contentPanel.add(colorChooser);
    
    JPanel lowerPanel = new JPanel();
    contentPanel.add(lowerPanel, BorderLayout.SOUTH);
    GridBagLayout gbl_lowerPanel = new GridBagLayout();
    // There are four columns of 120, 150, 120 and 150 pixels. The extra fifth entry has width 0
    // and is the only one with any weight (Double.MIN_VALUE), so any spare width goes to it and
    // the labels and fields keep their sizes.
    gbl_lowerPanel.columnWidths = new int[]{120, 150, 120, 150, 0};
    // Row 0 is at least 28 pixels high, and row 1 takes the height of its contents.
    gbl_lowerPanel.rowHeights = new int[]{28, 0, 0};
    gbl_lowerPanel.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
    gbl_lowerPanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
    lowerPanel.setLayout(gbl_lowerPanel);
    
    JLabel argbLabel = new JLabel("ARGB颜色数值");
    GridBagConstraints gbc_argbLabel = new GridBagConstraints();
    gbc_argbLabel.anchor = GridBagConstraints.WEST;
    // A bottom inset of 5 separates row 0 from row 1, and a right inset of 5 separates each column
    // from the next. Cells in row 1 or in the last column leave out the matching side.
    gbc_argbLabel.insets = new Insets(0, 0, 5, 5);
    gbc_argbLabel.gridx = 0;
    gbc_argbLabel.gridy = 0;
    lowerPanel.add(argbLabel, gbc_argbLabel);
    
    argbField = new JTextField();
    argbField.setEditable(false);
    GridBagConstraints gbc_argbField = new GridBagConstraints();
    gbc_argbField.fill = GridBagConstraints.HORIZONTAL;
    // The NORTH anchor only has an effect when the cell is taller than the field, as in the
    // 28-pixel row 0.
    gbc_argbField.anchor = GridBagConstraints.NORTH;
    gbc_argbField.insets = new Insets(0, 0, 5, 5);
    gbc_argbField.gridx = 1;
    gbc_argbField.gridy = 0;
    lowerPanel.add(argbField, gbc_argbField);
    argbField.setColumns(10);
    
    JLabel htmlLabel = new JLabel("HTML颜色");
    GridBagConstraints gbc_htmlLabel = new GridBagConstraints();
    gbc_htmlLabel.anchor = GridBagConstraints.WEST;
    gbc_htmlLabel.insets = new Insets(0, 0, 5, 5);
    gbc_htmlLabel.gridx = 2;
    gbc_htmlLabel.gridy = 0;
    lowerPanel.add(htmlLabel, gbc_htmlLabel);
    
    htmlField = new JTextField();
    htmlField.setEditable(false);
    GridBagConstraints gbc_htmlField = new GridBagConstraints();
    gbc_htmlField.fill = GridBagConstraints.HORIZONTAL;
    gbc_htmlField.anchor = GridBagConstraints.NORTH;
    gbc_htmlField.insets = new Insets(0, 0, 5, 0);
    gbc_htmlField.gridx = 3;
    gbc_htmlField.gridy = 0;
    lowerPanel.add(htmlField, gbc_htmlField);
    htmlField.setColumns(10);
    
    // Row 1 repeats the label/field pattern for the two ASS variants: the one with transparency in
    // columns 0 and 1, the solid one in columns 2 and 3.
    JLabel assLabel = new JLabel("ASS颜色+透明度");
    GridBagConstraints gbc_assLabel = new GridBagConstraints();
    gbc_assLabel.anchor = GridBagConstraints.WEST;
    gbc_assLabel.insets = new Insets(0, 0, 0, 5);
    gbc_assLabel.gridx = 0;
    gbc_assLabel.gridy = 1;
    lowerPanel.add(assLabel, gbc_assLabel);
    
    assField = new JTextField();
    assField.setEditable(false);
    GridBagConstraints gbc_assField = new GridBagConstraints();
    gbc_assField.fill = GridBagConstraints.HORIZONTAL;
    gbc_assField.insets = new Insets(0, 0, 0, 5);
    gbc_assField.anchor = GridBagConstraints.NORTH;
    gbc_assField.gridx = 1;
    gbc_assField.gridy = 1;
    lowerPanel.add(assField, gbc_assField);
    assField.setColumns(10);
    
    JLabel lblassolidlabel = new JLabel("ASS颜色（实色）");
    GridBagConstraints gbc_lblassolidlabel = new GridBagConstraints();
    gbc_lblassolidlabel.anchor = GridBagConstraints.WEST;
    gbc_lblassolidlabel.insets = new Insets(0, 0, 0, 5);
    gbc_lblassolidlabel.gridx = 2;
    gbc_lblassolidlabel.gridy = 1;
    lowerPanel.add(lblassolidlabel, gbc_lblassolidlabel);
    
    assSolidField = new JTextField();
    assSolidField.setEditable(false);
    assSolidField.setColumns(10);
    GridBagConstraints gbc_assSolidField = new GridBagConstraints();
    gbc_assSolidField.fill = GridBagConstraints.HORIZONTAL;
    gbc_assSolidField.gridx = 3;
    gbc_assSolidField.gridy = 1;
    lowerPanel.add(assSolidField, gbc_assSolidField);
    
    JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
    getContentPane().add(buttonPane, BorderLayout.SOUTH);
    
    JButton okButton = new JButton("OK");
    // Clicking OK only disposes the dialog, and the values stay in the fields until then.
    okButton.addActionListener(new DisposeActionListener(this));
    okButton.setActionCommand("OK");
    buttonPane.add(okButton);

    FileUtil.centerOnScreen(this);
  }

}
