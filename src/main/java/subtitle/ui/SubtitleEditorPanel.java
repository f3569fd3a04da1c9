/*
 * Panel for editing a subtitle script: a scrollable text area above a row holding a restore
 * button, an advanced-edit button and two filter check boxes whose states live in RenderSettings.
 * Callers pull lines off the top with takeFirstLine, which pushes each taken line onto
 * removedLines, and RestoreLineClickListener pops them back. The listener classes reach the
 * package-private fields textArea, the check boxes and removedLines directly. reset puts back the
 * placeholder text and clears that list in the same call.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;
import widgets.IconButton;

public final class SubtitleEditorPanel extends JPanel {
    /**
     * Shared with the listener classes; it becomes focusable only after a click or when the
     * advanced dialog closes.
     */
    JTextArea textArea;
    JCheckBox ignoreBlankCheckBox, chineseOnlyCheckBox;
    private JScrollPane scrollPane;
    private IconButton restoreButton, advancedButton;
    // lines taken out by takeFirstLine, most recent last, so they can be put back
    ArrayList removedLines = new ArrayList();

    public SubtitleEditorPanel() {
        setBackground(ThemeColors.gray40);
        this.textArea = new JTextArea();
        this.textArea.setTabSize(4);
        this.textArea.setBackground(ThemeColors.gray30);
        this.textArea.setSelectedTextColor(ThemeColors.ivory);
        this.textArea.setSelectionColor(ThemeColors.amber);
        this.textArea.setCaretColor(Color.WHITE);
        this.textArea.setFont(AppFonts.font16);
        this.textArea.setText("单击这里编辑字幕稿\n[在这里按F1键控制播放与暂停]\n[按F9缩小字体，按F10放大字体]\n[按Esc键将焦点返回时间轴]\n[在底部设定过滤条件]");
        this.textArea.setBorder(new EmptyBorder(0, 5, 0, 0));
        // Kept non-focusable until clicked, so focus traversal does not land in the editor on its
        // own.
        this.textArea.setFocusable(false);
        this.textArea.addFocusListener(new EditorFocusListener(this));
        this.textArea.addMouseListener(new EditorClickFocusListener(this));
        this.textArea.addKeyListener(new EditorKeyListener(this));
        this.scrollPane = FfmpegLocator.createScrollPane();
        this.scrollPane.setViewportView(this.textArea);
        this.scrollPane.setBorder(BorderFactory.createLineBorder(ThemeColors.gray30));
        JPanel buttonPanel = new JPanel();
        // The cast holds because a new JPanel uses FlowLayout by default.
        FlowLayout layout = (FlowLayout) buttonPanel.getLayout();
        layout.setAlignment(FlowLayout.LEADING);
        buttonPanel.setBackground(ThemeColors.gray40);
        buttonPanel.setOpaque(false);
        // Each click on this button puts back one line taken by takeFirstLine.
        this.restoreButton = new IconButton("\uf112", true);
        this.restoreButton.setToolTipText("恢复一句原文");
        this.restoreButton.setPreferredSize(new Dimension(25, 25));
        this.restoreButton.addMouseListener(new RestoreLineClickListener(this));
        buttonPanel.add(this.restoreButton);
        this.advancedButton = new IconButton("\uf040", true);
        this.advancedButton.setToolTipText("进入高级编辑模式");
        this.advancedButton.setPreferredSize(new Dimension(25, 25));
        this.advancedButton.addMouseListener(new AdvancedEditClickListener(this));
        buttonPanel.add(this.advancedButton);
        this.ignoreBlankCheckBox = FfmpegLocator.createCheckBox("忽略空白行");
        this.ignoreBlankCheckBox.setToolTipText("<html>将内容区域的文本批量插入到时间轴时<br>忽略空白行以及只包含空格的行</html>");
        // The initial state comes from the ignoreBlank setting, which IgnoreBlankToggleListener
        // writes back.
        this.ignoreBlankCheckBox.setSelected(RenderSettings.getInstance().isIgnoreBlank());
        this.ignoreBlankCheckBox.addItemListener(new IgnoreBlankToggleListener(this));
        buttonPanel.add(this.ignoreBlankCheckBox);
        this.chineseOnlyCheckBox = FfmpegLocator.createCheckBox("仅保留包含中文的行");
        this.chineseOnlyCheckBox.setToolTipText("<html>将内容区域的文本批量插入到时间轴时<br>仅保留包含中文的行<br>不包含中文的行将被抛弃</html>");
        // The initial state comes from the chineseOnly setting, which ChineseOnlyToggleListener
        // writes back.
        this.chineseOnlyCheckBox.setSelected(RenderSettings.getInstance().isChineseOnly());
        this.chineseOnlyCheckBox.addItemListener(new ChineseOnlyToggleListener(this));
        buttonPanel.add(this.chineseOnlyCheckBox);
        setLayout(new BorderLayout(0, 0));
        add(this.scrollPane, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Puts back the same placeholder text as the constructor and clears removedLines, so the
     * restore button has nothing left to insert.
     */
    public final void reset() {
        this.textArea.setText("单击这里编辑字幕稿\n[在这里按F1键控制播放与暂停]\n[按F9缩小字体，按F10放大字体]\n[按Esc键将焦点返回时间轴]\n[在底部设定过滤条件]");
        this.removedLines.clear();
    }

    public final String getText() {
        return this.textArea.getText();
    }

    /**
     * Replacing the text leaves removedLines untouched, so restore can still insert lines taken
     * from earlier text.
     */
    public final void setText(String text) {
        this.textArea.setText(text);
    }

    // Returns the first line not skipped by the filter; with removeFlag set, the text
    // is cut down to the lines after it and the returned line is remembered for restoring.
    public final String takeFirstLine(boolean removeFlag) {
        // Empty text, or text made only of newlines, gives an empty result without touching the
        // text.
        if (this.textArea.getText().replace("\n", "").equals("")) {
            return "";
        }
        // split drops trailing empty strings, so trailing newlines add no lines.
        String[] lineArray = this.textArea.getText().split("\n");
        if (lineArray.length == 0) {
            return "";
        }
        int lineIndex = 0;
        do {
            // The first line that shouldSkipLine does not reject ends the search; rejected lines
            // are stepped over.
            if (!FfmpegLocator.shouldSkipLine(lineArray[lineIndex])) {
                if (removeFlag) {
                    StringBuilder sb = new StringBuilder();
                    // The new text keeps only the lines after the found one, each ending in a
                    // newline; skipped lines before it are dropped and not remembered. Example:
                    // with lines "x", "Hello", "World" and "x" rejected, the result is "Hello",
                    // the text becomes "World\n" and removedLines gains "Hello".
                    for (int k = lineIndex + 1; k < lineArray.length; k++) {
                        sb.append(lineArray[k]).append("\n");
                    }
                    this.textArea.setText(sb.toString());
                    // Moving the caret to the start scrolls the view back to the new first line.
                    this.textArea.setCaretPosition(0);
                    String firstLine = lineArray[lineIndex];
                    SubtitleEditorPanel self = this;
                    self.removedLines.add(firstLine);
                }
                return lineArray[lineIndex];
            }
            lineIndex++;
        } while (lineIndex != lineArray.length);
        // Every line was rejected, so the result is empty and the text is left unchanged.
        return "";
    }
}
