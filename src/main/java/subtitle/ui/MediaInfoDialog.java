/*
 * Runs a media probe on a file and lists the container fields, then each stream's fields, as key:
 * value lines in a read-only area. The path comes from the Apply button, from a direct call to
 * setMediaInfo, or from a file chooser on first open when setLoadOnOpen(true) was called
 * beforehand. The setters tune the dialog: whether the path can be edited or applied, and whether
 * a failed probe also shows a popup. Each call to setMediaInfo replaces the previous text.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.audio.MediaProbeThread;
import app.subtitle.FileUtil;

/**
 * 媒体信息：用 ffprobe 分析媒体文件，列出容器格式和每一条流的参数。
 * 上方为文件路径，“应用”按钮分析路径框中的文件。
 */
public final class MediaInfoDialog extends JDialog {

	private JTextField pathField = new JTextField();
	private JButton applyButton = new JButton("应用");
	private JTextArea infoArea = new JTextArea();
	/**
	 * Read in windowOpened, so it must be set before the dialog is first shown.
	 */
	private boolean loadOnOpen = false;
	private boolean silent = false;

	public MediaInfoDialog() {
		setTitle("媒体信息");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(560, 480));

		JPanel top = new JPanel(new BorderLayout(5, 0));
		top.setBorder(new EmptyBorder(5, 5, 5, 5));
		top.add(pathField, BorderLayout.CENTER);
		top.add(applyButton, BorderLayout.EAST);
		getContentPane().add(top, BorderLayout.NORTH);

		infoArea.setEditable(false);
		getContentPane().add(new JScrollPane(infoArea), BorderLayout.CENTER);

		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setMediaInfo(pathField.getText().trim());
			}
		});
		// 打开窗口时先选择要检查的媒体文件
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// windowOpened fires only the first time the window is shown, so the chooser
				// appears once per dialog. Cancelling the chooser leaves getFile null and the area
				// empty.
				if (loadOnOpen) {
					FileDialog fileDialog = new FileDialog(MediaInfoDialog.this, "请选择要检查的媒体文件", FileDialog.LOAD);
					fileDialog.setVisible(true);
					if (fileDialog.getFile() != null) {
						setMediaInfo(new File(fileDialog.getDirectory(), fileDialog.getFile()).getAbsolutePath());
					}
				}
			}
		});

		pack();
		FileUtil.centerOnScreen(this);
	}

	/** 路径框是否可编辑 */
	public void setEditable(boolean editable) {
		pathField.setEditable(editable);
	}

	public void setApplyEnabled(boolean enabled) {
		applyButton.setEnabled(enabled);
	}

	/** 打开窗口时弹出文件选择 */
	public void setLoadOnOpen(boolean loadOnOpen) {
		this.loadOnOpen = loadOnOpen;
	}

	/** 分析失败时不弹出提示框，只在信息栏中显示 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** 分析媒体文件并显示其信息 */
	public void setMediaInfo(String path) {
		pathField.setText(path);
		JsonObject info = null;
		try {
			// A RuntimeException from the probe is printed and treated as no result, so it ends in
			// the error text below.
			info = MediaProbeThread.probe(new File(path), true);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// A result without a format object also counts as failure. The message always goes into
		// the area, and into a popup unless silent was set.
		if (info == null || !info.has("format")) {
			infoArea.setText("无法解析媒体文件：" + path);
			if (!silent) {
				JOptionPane.showMessageDialog(this, "无法解析媒体文件：" + path, "媒体信息", JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("【格式】\n");
		appendFields(sb, info.getAsJsonObject("format"));
		if (info.has("streams")) {
			JsonArray streams = info.getAsJsonArray("streams");
			for (int i = 0; i < streams.size(); i++) {
				JsonObject stream = streams.get(i).getAsJsonObject();
				// Streams are numbered by their array position from 0, e.g. "【流 #1 audio】" for the
				// second stream when its codec_type is audio.
				sb.append("\n【流 #").append(i);
				if (stream.has("codec_type")) {
					sb.append(" ").append(stream.get("codec_type").getAsString());
				}
				sb.append("】\n");
				appendFields(sb, stream);
			}
		}
		infoArea.setText(sb.toString());
		// Scrolls back to the top after the text is replaced.
		infoArea.setCaretPosition(0);
	}

	private static void appendFields(StringBuilder sb, JsonObject object) {
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			JsonElement value = entry.getValue();
			sb.append(entry.getKey()).append(": ")
					.append(value.isJsonPrimitive() ? value.getAsString() : value.toString()).append('\n');
		}
	}
}
