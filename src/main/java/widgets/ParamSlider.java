/*
 * Keeps one float value shown both in a text field and on a 0 to 1000 slider. Slider drags, Enter
 * in the field and setValue all go through changeValue, which rounds in integer mode, clamps to
 * minimum..maximum, redraws both views and notifies value listeners. refresh raises updating while
 * it moves the slider, so the slider's own change event is not fed back as input. The slider
 * covers only minimum..upperBound, so a value above upperBound leaves it at the end while the
 * field shows the real number.
 */
package widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 参数滑块：标签、可输入的数值框和滑块。
 * 滑块的行程为 minimum 到 upperBound，输入框可输入 minimum 到 maximum 之间的值。
 */
public final class ParamSlider extends JPanel {

	private static final int STEPS = 1000;

	private float minimum = 0f;
	private float maximum = 1f;
	private float upperBound = 1f;
	private float value = 0f;
	private boolean integerOnly = false;
	private boolean showDecimals = true;
	private boolean updating = false;

	private JLabel label = new JLabel();
	private JTextField valueField = new JTextField(6);
	private JLabel unitLabel = new JLabel();
	private JSlider slider = new JSlider(0, STEPS, 0);
	private ArrayList<ChangeListener> listeners = new ArrayList<>();

	public ParamSlider() {
		setOpaque(false);
		setLayout(new BorderLayout());
		JPanel top = new JPanel(new BorderLayout());
		top.setOpaque(false);
		top.add(label, BorderLayout.CENTER);
		JPanel valuePanel = new JPanel(new BorderLayout(3, 0));
		valuePanel.setOpaque(false);
		valueField.setHorizontalAlignment(JTextField.RIGHT);
		valuePanel.add(valueField, BorderLayout.CENTER);
		valuePanel.add(unitLabel, BorderLayout.EAST);
		top.add(valuePanel, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);
		slider.setOpaque(false);
		slider.setPreferredSize(new Dimension(200, 20));
		add(slider, BorderLayout.CENTER);

		// 拖动滑块
		slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (!updating) {
					// Slider position to value: minimum 0, upperBound 2 and position 250 give 0.5.
					changeValue(minimum + (upperBound - minimum) * slider.getValue() / STEPS);
				}
			}
		});
		// 输入数值后回车
		valueField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					changeValue(Float.parseFloat(valueField.getText().trim()));
				} catch (NumberFormatException ex) {
					// Unparsable text only restores the field to the current value; listeners are
					// not told.
					refresh();
				}
			}
		});
		refresh();
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		changeValue(value);
	}

	public float getMaximum() {
		return maximum;
	}

	/**
	 * Like setMaximum and setUpperBound, this only redisplays; the stored value is not re-clamped
	 * until the next changeValue.
	 */
	public void setMinimum(float minimum) {
		this.minimum = minimum;
		refresh();
	}

	public void setMaximum(float maximum) {
		this.maximum = maximum;
		refresh();
	}

	public void setUpperBound(float upperBound) {
		this.upperBound = upperBound;
		refresh();
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public void setIntegerOnly(boolean integerOnly) {
		this.integerOnly = integerOnly;
		changeValue(value);
	}

	public void setUnit(String unit) {
		unitLabel.setText(unit);
	}

	public void setShowDecimals(boolean showDecimals) {
		this.showDecimals = showDecimals;
		refresh();
	}

	public void addValueListener(ChangeListener listener) {
		listeners.add(listener);
	}

	private void changeValue(float v) {
		if (integerOnly) {
			// Math.round on a float returns an int with halves rounded up: 2.5 becomes 3, -2.5
			// becomes -2.
			v = Math.round(v);
		}
		v = Math.max(minimum, Math.min(maximum, v));
		value = v;
		refresh();
		// Listeners are notified even when the value did not change.
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : listeners) {
			l.stateChanged(e);
		}
	}

	private void refresh() {
		updating = true;
		valueField.setText(new DecimalFormat(showDecimals ? "0.0000" : "0").format(value));
		// Skipped when upperBound is not above minimum, which would divide by zero or flip the
		// scale.
		if (upperBound > minimum) {
			slider.setValue(Math.round((Math.min(value, upperBound) - minimum) / (upperBound - minimum) * STEPS));
		}
		updating = false;
	}
}
