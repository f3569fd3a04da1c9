package subtitle.ui;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import app.resources.IconResources;
import app.subtitle.FileUtil;
import subtitle.style.AssStyle;

/**
 * Edits one ASS style in place with a StylePanel2; each change takes effect at once.
 */
public final class StyleEditorDialog extends JDialog {

	public StyleEditorDialog(AssStyle style) {
		setIconImage(IconResources.appIconImage);
		setTitle("编辑样式 - " + style.getName());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		StylePanel2 stylePanel = new StylePanel2();
		stylePanel.setStyle(style);
		getContentPane().add(new JScrollPane(stylePanel), BorderLayout.CENTER);
		setSize(420, 560);
		FileUtil.centerOnScreen(this);
	}
}
