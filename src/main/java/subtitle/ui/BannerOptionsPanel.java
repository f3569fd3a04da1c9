/*
 * Lays out labelled controls in a two-column grid. The check box, the button and the end of the
 * constructor each run a BannerTextUpdater on this panel, which reads the two list selections and
 * the check box and fills the output field. Each control has its own updater instance, and they
 * share state only through this panel's fields.
 */
package subtitle.ui;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Builds the ASS banner effect code "Banner;delay;lefttoright;fadeawaywidth": the delay (ms per
 * pixel) and the fade-away width are picked from the two lists, the direction from the check box.
 */
public final class BannerOptionsPanel extends JPanel {

	JList<Integer> styleCombo;
	JList<Integer> positionCombo;
	JCheckBox checkBox;
	JTextField output;

	public BannerOptionsPanel() {
		setLayout(new GridLayout(0, 2, 5, 5));

		add(new JLabel("滚动延迟(毫秒/像素)"));
		styleCombo = new JList<Integer>(new Integer[] {1, 5, 10, 20, 30, 50, 100});
		styleCombo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Index 3 preselects a delay of 20 ms per pixel.
		styleCombo.setSelectedIndex(3);
		styleCombo.setVisibleRowCount(4);
		add(new JScrollPane(styleCombo));

		add(new JLabel("边缘淡出宽度(像素)"));
		positionCombo = new JList<Integer>(new Integer[] {0, 10, 20, 50, 100});
		positionCombo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Index 0 preselects a fade-away width of 0.
		positionCombo.setSelectedIndex(0);
		positionCombo.setVisibleRowCount(4);
		add(new JScrollPane(positionCombo));

		checkBox = new JCheckBox("从左向右滚动");
		checkBox.addActionListener(new BannerTextUpdater(this));
		add(checkBox);

		JButton button = new JButton("生成效果代码");
		button.addActionListener(new BannerTextUpdater(this));
		add(button);

		// The output field must exist before the updater first runs, so the initial call comes
		// after it is added.
		add(new JLabel("效果代码"));
		output = new JTextField(16);
		// The field is read-only so the user cannot type over the generated code.
		output.setEditable(false);
		add(output);
		// 初始代码
		new BannerTextUpdater(this).actionPerformed(null);
	}
}
