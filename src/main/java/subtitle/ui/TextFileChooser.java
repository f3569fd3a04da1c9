/*
 * Modal dialog that reads a file's raw bytes once and decodes them again for the preview whenever
 * the encoding choice changes. The caller shows it and then reads getContent. When no usable file
 * is given, the constructor asks for one with a FileDialog, reads its bytes into data, and fills
 * the preview. setVisible refuses to show while data is null, so having no file or a failed read
 * leaves content as "". Only the continue button copies the preview text, including any edits made
 * in it, into content.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.DaltaNix;

import app.fonts.AppFonts;
import app.subtitle.FileUtil;

/**
 * 导入文本类型的文件时预览内容并选择编码的模态对话框。没有给出文件时先让用户选择一个。
 * 单击继续后getContent返回预览框中的文本（换行统一为\n，不含BOM），取消或关闭时返回""。
 */
public class TextFileChooser extends JDialog {

	private File file;
	/**
	 * Raw file bytes, decoded again for each encoding choice. Null means there is nothing to show.
	 */
	private byte[] data;
	/**
	 * Stays empty unless continue is pressed; cancel and closing the window leave it empty.
	 */
	private String content = "";
	private JTextArea textArea;
	private JComboBox encodingBox;
	private JLabel hintLabel;

	public TextFileChooser(File file, String ext, String chooserTitle) {
		super(DaltaNix.mainFrame, true);
		// A path that does not exist is treated the same as no path.
		if (file == null || !file.exists()) {
			file = null;
			FileDialog chooser = new FileDialog(DaltaNix.mainFrame, chooserTitle, FileDialog.LOAD);
			// The pattern and the filter both use ext. The filter lower-cases the name, so ext
			// must be lower case; ".txt" then also matches "A.TXT".
			chooser.setFile("*" + ext);
			chooser.setFilenameFilter((dir, name) -> name.toLowerCase().endsWith(ext));
			chooser.setVisible(true);
			// getFile is null when the chooser is cancelled, which leaves file null.
			if (chooser.getFile() != null) {
				file = new File(chooser.getDirectory(), chooser.getFile());
			}
		}
		this.file = file;

		setSize(640, 560);
		hintLabel = new JLabel();
		hintLabel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
		textArea = new JTextArea();
		textArea.setFont(AppFonts.font14);
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottomPanel.add(new JLabel("文件编码："));
		encodingBox = new JComboBox();
		// The first entry means detect. The others are charset names passed directly to
		// Charset.forName.
		encodingBox.setModel(new DefaultComboBoxModel(new String[] { "自动检测", "UTF-8", "GBK", "GB18030", "BIG5", "UTF-16LE", "UTF-16BE" }));
		encodingBox.setFocusable(false);
		// Added after setModel, so installing the model does not trigger a decode while data is
		// still unread.
		encodingBox.addActionListener(e -> showText());
		bottomPanel.add(encodingBox);
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(e -> dispose());
		bottomPanel.add(cancelButton);
		JButton continueButton = new JButton("继续");
		continueButton.addActionListener(e -> {
			content = textArea.getText();
			dispose();
		});
		bottomPanel.add(continueButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(hintLabel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		FileUtil.centerOnScreen(this);

		if (this.file != null) {
			try {
				// Reads the whole file into memory.
				data = FileUtils.readFileToByteArray(this.file);
				showText();
			} catch (IOException e) {
				// A read failure leaves data null, so setVisible(true) will not show the dialog.
				data = null;
			}
		}
	}

	public final void setHint(String hint) {
		hintLabel.setText(hint);
	}

	/**
	 * 没有选择文件或文件读不出时不显示。
	 */
	@Override
	public void setVisible(boolean visible) {
		// Returns without showing anything, so a modal caller continues at once with empty
		// content.
		if (visible && data == null) return;
		super.setVisible(visible);
	}

	public final String getContent() {
		return content;
	}

	private void showText() {
		String encoding = (String) encodingBox.getSelectedItem();
		// In auto mode the charset is chosen from the bytes on each call.
		if (encoding.equals("自动检测")) encoding = detectEncoding(data);
		String text = new String(data, Charset.forName(encoding));
		// Drops a leading byte order mark. A UTF-8 BOM passes UTF-8 detection and is removed here.
		if (text.startsWith("\uFEFF")) text = text.substring(1);
		// Replaces \r\n first and then a lone \r, so Windows line endings do not turn into two
		// newlines.
		textArea.setText(text.replace("\r\n", "\n").replace("\r", "\n"));
		textArea.setCaretPosition(0);
	}

	/**
	 * 有BOM按BOM；能按UTF-8完整解码的是UTF-8，否则按GB18030（包含GBK）。
	 */
	private static String detectEncoding(byte[] bytes) {
		// Bytes FF FE are the UTF-16 little-endian byte order mark; FE FF below is big-endian.
		if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) return "UTF-16LE";
		if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) return "UTF-16BE";
		try {
			// A fresh decoder reports malformed input as an exception instead of replacing it. Any
			// invalid UTF-8 sequence therefore falls through to GB18030, while pure ASCII counts
			// as UTF-8.
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes));
			return "UTF-8";
		} catch (CharacterCodingException e) {
			return "GB18030";
		}
	}
}
