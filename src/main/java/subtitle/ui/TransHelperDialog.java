/*
 * Always-on-top dialog for translating a subtitle timeline one sentence at a time, within one
 * chosen group. currentEntry holds the sentence and currentGroup its group. goToNext and
 * goToPrevious first write the translation field back with syncTranslation, then search the block
 * list for the nearest non-highlighted block of that group. refreshContent then fills both fields,
 * lists other translations of the same text and selects the entry on the timeline. The package's
 * listener classes call into the dialog and read its package-visible fields. Saved words are
 * loaded from preferences here.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoManager;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;
import org.apache.commons.validator.GenericValidator;

import components.DragTextArea;
import widgets.IconButton;
import app.fonts.AppFonts;
import app.ui.RoundedScrollBarUI;
import app.resources.IconResources;
import app.settings.PreferencesStore;
import app.subtitle.FileUtil;
import app.subtitle.LrcExporter;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;
import app.youdao.YoudaoTranslator;

/**
 * 行翻译助手窗口
 *
 */
@SuppressWarnings("serial")
public final class TransHelperDialog extends JDialog {

	/**
	 * Five equal rows stacked by the GridLayout: original, translation, saved words, toolbar and
	 * status bar. The toggle listener revalidates it when the reference pane changes.
	 */
	final JPanel rowsPanel = new JPanel();

	DragTextArea originalField;
	
	DragTextArea translationField;
	
	JLabel statusLabel;
	
	IconButton translateSentenceButton;
	
	JTextArea referenceArea;
	
	JScrollPane referencePane;
	
	JLabel toggleArrow;
	
	IconButton queryButton;
	
	private JLabel groupLabel;
	
	JPanel wordPanel;
	
	private JLabel originalTitle;
	
	private JLabel translationTitle;
	
	/**
	 * Placeholder texts shown while no sentence is loaded.
	 */
	private String defaultOriginal = "Here is a line of raw english subtitle content.";
	
	private String defaultTranslation = "这里是翻译好的一句中文字幕";
	
	/**
	 * The sentence being edited. Null means none is loaded, and refreshContent then shows the
	 * placeholders.
	 */
	SubtitleBlock currentEntry = null;
	
	/**
	 * The group being translated: -1 until chosen, 1 to 5 for the numbered groups, and 6 and 7 for
	 * the two special groups offered in setVisible.
	 */
	int currentGroup = -1;
	
	UndoManager undoManager;

	/**
	 * Builds the layout, then restores the saved words and both text colours from preferences, and
	 * registers the close listener that writes them back.
	 */
	public TransHelperDialog() {
		setTitle("Daltanix - 字幕批量翻译助手");
		setIconImage(IconResources.appIconImage);

		setAlwaysOnTop(true);
		setBounds(100, 100, 1030, 305);
		setMinimumSize(new Dimension(870, 250));
		// Closing only hides the dialog, so its sentence, group and words remain for the next
		// showing. windowClosing still fires, and its listener saves the words and colours.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		getContentPane().setBackground(ThemeColors.gray50);
		getContentPane().setLayout(new BorderLayout());
		
		rowsPanel.setOpaque(false);
		rowsPanel.setBorder(null);
		getContentPane().add(rowsPanel, BorderLayout.CENTER);
		rowsPanel.setLayout(new GridLayout(5, 1, 0, 0));

		JPanel panel_1;
		(panel_1 = new JPanel()).setOpaque(false);
		rowsPanel.add(panel_1);
		panel_1.setLayout(new BorderLayout(0, 0));
		panel_1.setBorder(new MatteBorder(0, 0, 1, 0, ThemeColors.gray75));
		
		// One listener instance serves both text fields, so the shortcuts work whichever field has
		// focus.
		ShortcutKeyListener shortcutListener = new ShortcutKeyListener(this);
		
		originalField = new DragTextArea();
		originalField.addKeyListener(shortcutListener);
		originalField.setPadding(5);
		originalField.setBorder(new EmptyBorder(0, 5, 0, 0));
		// The original is read-only; only the translation field is edited.
		originalField.setEditable(false);
		originalField.setFont(AppFonts.font18);
		originalField.setBackground(ThemeColors.gray50);
		originalField.setForeground(ThemeColors.green);
		originalField.setText(defaultOriginal);
		panel_1.add(originalField, BorderLayout.CENTER);
		
		this.originalTitle = new JLabel("原文");
		this.originalTitle.setToolTipText("单击设定原文颜色");
		this.originalTitle.addMouseListener(new OriginalColorPickListener(this));
		this.originalTitle.setBorder(new EmptyBorder(3, 5, 0, 0));
		this.originalTitle.setForeground(ThemeColors.gray75);
		panel_1.add(this.originalTitle, BorderLayout.NORTH);
		
		JLabel lblNewLabel_copy = new JLabel("\uF0AB");
		lblNewLabel_copy.addMouseListener(new CopyOriginalTextListener(this));
		lblNewLabel_copy.setToolTipText("将原文复制到译文区域(F2)");
		lblNewLabel_copy.setFont(AppFonts.fontAwesome14);
		lblNewLabel_copy.setForeground(ThemeColors.gray75);
		lblNewLabel_copy.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel_copy.setPreferredSize(new Dimension(30, 30));
		panel_1.add(lblNewLabel_copy, BorderLayout.EAST);

		JPanel panel_1_copy;
		(panel_1_copy = new JPanel()).setOpaque(false);
		panel_1_copy.setBorder(new MatteBorder(0, 0, 1, 0, ThemeColors.gray75));
		rowsPanel.add(panel_1_copy);
		panel_1_copy.setLayout(new BorderLayout(0, 0));
		
		translationField = new DragTextArea();
		translationField.setDragEnabled(true);
		translationField.addKeyListener(shortcutListener);
		translationField.setPadding(5);
		translationField.setBorder(new EmptyBorder(0, 5, 0, 0));
		translationField.setFont(AppFonts.font18);
		translationField.setBackground(ThemeColors.gray50);
		translationField.setCaretColor(ThemeColors.green);
		translationField.setText(defaultTranslation);
		panel_1_copy.add(translationField, BorderLayout.CENTER);
		translationField.setColumns(10);
		
		this.translationTitle = new JLabel("译文");
		this.translationTitle.setToolTipText("单击设定译文颜色");
		this.translationTitle.addMouseListener(new TranslationColorPickListener(this));
		this.translationTitle.setBorder(new EmptyBorder(3, 5, 0, 0));
		this.translationTitle.setForeground(ThemeColors.gray75);
		panel_1_copy.add(this.translationTitle, BorderLayout.NORTH);
		
		JLabel lblNewLabel_copy_copy = new JLabel("\uF057");
		lblNewLabel_copy_copy.addMouseListener(new ClearTranslationListener(this));
		lblNewLabel_copy_copy.setToolTipText("清空译文内容(F1)");
		lblNewLabel_copy_copy.setFont(AppFonts.fontAwesome14);
		lblNewLabel_copy_copy.setForeground(ThemeColors.gray75);
		lblNewLabel_copy_copy.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel_copy_copy.setPreferredSize(new Dimension(30, 30));
		panel_1_copy.add(lblNewLabel_copy_copy, BorderLayout.EAST);
		
		// 常用词汇
		JScrollPane panel_2;
		(panel_2 = new JScrollPane()).setOpaque(false);
		panel_2.getViewport().setOpaque(false);
		panel_2.setBorder(new MatteBorder(0, 0, 1, 0, ThemeColors.gray75));
		// Only horizontal scrolling is allowed, so a long row of words scrolls sideways within its
		// single grid row.
		panel_2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		panel_2.getHorizontalScrollBar().setOpaque(false);
		panel_2.getHorizontalScrollBar().setPreferredSize(new Dimension(200, 10));
		panel_2.getHorizontalScrollBar().setUI(new RoundedScrollBarUI());
		
		rowsPanel.add(panel_2);
		
		this.wordPanel = new JPanel();
		this.wordPanel.setOpaque(false);
		this.wordPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 8));
		panel_2.setViewportView(this.wordPanel);
		
		// The add button is added first, as component 0 of wordPanel. insertWord counts from it,
		// and addWord and the close listener recognise it by this exact label.
		WordButton btnNewButton = new WordButton(this, "<html>＋</html>");
		btnNewButton.setPreferredSize(new Dimension(50, 37));
		btnNewButton.setToolTipText("将词汇拖拽到此按钮来添加常用词");
		wordPanel.add(btnNewButton);
		
		// 工具条
		JPanel panel_3;
		(panel_3 = new JPanel()).setOpaque(false);
		panel_3.setBorder(new MatteBorder(0, 0, 1, 0, ThemeColors.gray75));
		rowsPanel.add(panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));
		
		// 中间主工具条
		JPanel panel_2_center;
		panel_2_center = new JPanel();
		FlowLayout fl_panel_2_center;
		(fl_panel_2_center = (FlowLayout) panel_2_center.getLayout()).setVgap(13);
		fl_panel_2_center.setHgap(10);
		panel_2_center.setBackground(ThemeColors.gray40);
		panel_3.add(panel_2_center, BorderLayout.CENTER);
	
		queryButton = new IconButton("查询选中词汇");
		queryButton.setPreferredSize(new Dimension(110, 28));
		queryButton.addMouseListener(new LookUpWordClickListener(this));
		queryButton.setToolTipText("仅支查询中英文词汇(F3)");
		panel_2_center.add(queryButton);
		
		this.translateSentenceButton = new IconButton("在线翻译整句");
		this.translateSentenceButton.setPreferredSize(new Dimension(110, 28));
		this.translateSentenceButton.setToolTipText("仅支持中英互译，不支持其他语言(F4)");
		this.translateSentenceButton.addMouseListener(new TranslateSentenceClickListener(this));
		panel_2_center.add(this.translateSentenceButton);
		
		IconButton btnNewButton_8 = new IconButton("播放该句");
		btnNewButton_8.setPreferredSize(new Dimension(80, 28));
		btnNewButton_8.addMouseListener(new PlaySentenceClickListener(this));
		btnNewButton_8.setToolTipText("<html>播放当前句子的音频(F5)" +
		"<br>便于反复聆听音频内容</html>");
		panel_2_center.add(btnNewButton_8);
		
		IconButton btnNewButton_9 = new IconButton("插入标记");
		btnNewButton_9.setPreferredSize(new Dimension(80, 28));
		btnNewButton_9.addMouseListener(new InsertMarkClickListener(this));
		btnNewButton_9.setToolTipText("<html>在时间轴里插入标记,方便后续检查(F6)" +
		"<br>标记位置为当前字幕开始时间</html>");
		panel_2_center.add(btnNewButton_9);
		
		// 上一句
		JPanel panel_5;
		(panel_5 = new JPanel()).setBackground(ThemeColors.dimGray60);
		panel_5.setPreferredSize(new Dimension(80, 60));
		panel_5.setBorder(new MatteBorder(0, 0, 0, 1, ThemeColors.gray75));
		panel_5.setLayout(new BorderLayout(0, 0));
		panel_5.addMouseListener(new PrevClickListener(this));
		panel_3.add(panel_5, BorderLayout.WEST);
		
		JLabel label_3 = new JLabel("F9");
		label_3.setHorizontalAlignment(SwingConstants.CENTER);
		panel_5.add(label_3, BorderLayout.SOUTH);
		
		JLabel label_4 = new JLabel("\uF137");
		label_4.setFont(AppFonts.fontAwesome24);
		label_4.setHorizontalAlignment(SwingConstants.CENTER);
		panel_5.add(label_4, BorderLayout.CENTER);
		
		// 下一句
		JPanel panel_5_copy;
		(panel_5_copy = new JPanel()).setBackground(ThemeColors.dimGray60);
		panel_5_copy.setPreferredSize(new Dimension(80, 60));
		panel_5_copy.setBorder(new MatteBorder(0, 1, 0, 0, ThemeColors.gray75));
		panel_5_copy.setLayout(new BorderLayout(0, 0));
		panel_5_copy.addMouseListener(new NextClickListener(this));
		panel_3.add(panel_5_copy, BorderLayout.EAST);
		
		JLabel lblF = new JLabel("F10");
		lblF.setHorizontalAlignment(SwingConstants.CENTER);
		panel_5_copy.add(lblF, BorderLayout.SOUTH);
		
		JLabel label_3_copy = new JLabel("\uF138");
		label_3_copy.setFont(AppFonts.fontAwesome24);
		label_3_copy.setHorizontalAlignment(SwingConstants.CENTER);
		panel_5_copy.add(label_3_copy, BorderLayout.CENTER);
		
		JPanel panel_4;
		(panel_4 = new JPanel()).setBackground(ThemeColors.gray40);
		panel_4.setLayout(new BorderLayout(0, 0));
		
		statusLabel = new JLabel("就绪");
		statusLabel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel_4.add(this.statusLabel);
		rowsPanel.add(panel_4);
		
		toggleArrow = new JLabel("\uF0DA");
		toggleArrow.setFont(AppFonts.fontAwesome14);
		toggleArrow.addMouseListener(new ToggleRefClickListener(this));
		toggleArrow.setPreferredSize(new Dimension(50, 30));
		toggleArrow.setHorizontalAlignment(SwingConstants.CENTER);
		panel_4.add(toggleArrow, BorderLayout.EAST);
		
		groupLabel = new JLabel("<html>目标小组：<br>未指定<html>");
		groupLabel.setPreferredSize(new Dimension(80, 32));
		groupLabel.setBorder(new MatteBorder(0, 0, 0, 1, ThemeColors.gray75));
		panel_4.add(this.groupLabel, BorderLayout.WEST);
		
		referencePane = new JScrollPane();
		referencePane.setOpaque(false);
		referencePane.setBorder(new MatteBorder(0, 1, 0, 0, ThemeColors.gray75));
		referencePane.setPreferredSize(new Dimension(300, 200));
		referenceArea = new JTextArea();
		referenceArea.setOpaque(false);
		referenceArea.setEditable(false);
		referencePane.setViewportView(referenceArea);
		// The reference pane sits east of the rows, outside the grid, so hiding it lets the rows
		// take the full width.
		getContentPane().add(referencePane, BorderLayout.EAST);
		
		// 解析配置文件中的常用词
		String words;
		// Words are stored as Base64 of their UTF-8 bytes joined by "@", a character Base64 never
		// produces. The default "NULL" or an empty value means nothing was saved. For example, "a"
		// and "b" are saved as "YQ==@Yg==@", and split drops the trailing empty piece, which
		// yields two words.
		if (!(words = PreferencesStore.prefs.get("TransHelperWords", "NULL")).equals("NULL")
				&& !words.equals("")) {
			String[] wordArray = words.split("@");
			for (int i = 0; i < wordArray.length; i++) {
				// addWord rejects duplicates, so a word stored twice is loaded once.
				addWord(StringUtils.newStringUtf8(Base64.decodeBase64(wordArray[i])));
			}
		}
		
		// 设置颜色
		int pref;
		// 0 is the "not stored" marker: the colours are opaque, so getRGB never gives 0 (opaque white
		// gives -1). new Color(int) ignores the alpha bits that getRGB wrote.
		if ((pref = PreferencesStore.prefs.getInt("TransHelperOriColor", 0)) != 0) {
			this.originalField.setForeground(new Color(pref));
		}
		if ((pref = PreferencesStore.prefs.getInt("TransHelperTransColor", 0)) != 0) {
			this.translationField.setForeground(new Color(pref));
		}
		
		this.addWindowListener(new WindowCloseListener(this));
		
		// The returned manager is the one goToNext, goToPrevious and setVisible clear after loading
		// a sentence.
		undoManager = LrcExporter.installUndoSupport(this.translationField);
		
		FileUtil.centerOnScreen(this);
	}
	
	@Override
	public final void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// 注意先要判空
			if (TimelineManager.getInstance().getBlocks().size() != 0) {
				if (this.currentGroup == -1) {
					int n;
					// Choosing "1" to "5" gives that group number, the two special choices give 6
					// and 7, and cancelling returns null.
					String s = (String) JOptionPane.showInputDialog(
							this, 
							"选择要翻译的分组", "选择分组", 
							JOptionPane.PLAIN_MESSAGE, 
							null, 
							new String[] {"1","2","3","4","5","专用组A","专用组B"}, "2");
					if (s != null) {
						if (s.equals("专用组A")) {
							n = 6;
						} else if (s.equals("专用组B")) {
							n = 7;
						} else {
							n = Integer.parseInt(s);
						}
					} else {
						n = -1;
					}
					this.currentGroup = n;
					if (this.currentGroup == -1) {
						this.currentGroup = 1;
						return;
					}
				}
				
				// Sorting puts the blocks in their natural order, so the list positions that
				// goToNext and goToPrevious walk follow that order.
				Collections.sort(TimelineManager.getInstance().getBlocks());
				
				// With no sentence loaded, the first non-highlighted block of the group becomes
				// current. If there is none, currentEntry stays null and the placeholders are
				// shown.
				if (this.currentEntry == null) {
					Iterator<SubtitleBlock> iterator = TimelineManager.getInstance().getBlocks().iterator();
					while (true) {
						Iterator<SubtitleBlock> iterator2 = iterator;
						if (!iterator2.hasNext()) {
							break;
						}
						SubtitleBlock block;
						if ((block = iterator2.next()).isHighlighted()) {
							continue;
						}
						
						if (block.group != this.currentGroup) {
							continue;
						}
						
						this.currentEntry = block;
						break;
					}
				} else {
					// A kept entry that has since left the timeline is dropped, so the
					// placeholders appear instead of a stale sentence.
					if (TimelineManager.getInstance().getBlocks()
							.indexOf(this.currentEntry) == -1) {
						this.currentEntry = null;
					}
				}
				
				this.refreshContent();
				// As in goToNext, undo must not bring back the text of the sentence shown before.
				this.undoManager.discardAllEdits();
				
				// Groups up to 5 are labelled by number, and 6 and 7 by their special names. The
				// label colour comes from the group's accent colour.
				if (this.currentGroup <= 5) {
					this.groupLabel.setText("<html>目标小组：<br>组" + this.currentGroup + "<html>");
				} else if (this.currentGroup == 6) {
					this.groupLabel.setText("<html>目标小组：<br>专用组A<html>");
				} else if (this.currentGroup == 7) {
					this.groupLabel.setText("<html>目标小组：<br>专用组B<html>");
				}
				
				this.groupLabel.setForeground(
						ThemeColors.getAccentColor(this.currentGroup));
			}
		}
	}
	
	/**
	 * 更新内容
	 */
	final void refreshContent() {
		// With no entry only the placeholders are set; the status, the reference area and the
		// timeline selection are left as they were.
		if (this.currentEntry == null) {
			this.originalField.setText(defaultOriginal);
			this.translationField.setText(defaultTranslation);
			return;
		}
		
		// An entry without text first gets the value of getTextFor(false, "") as its text, so the
		// original field never receives null.
		if (this.currentEntry.getText() == null) {
			this.currentEntry.setText(this.currentEntry.getTextFor(false, ""));
		}
		
		this.originalField.setText(this.currentEntry.getText());
		this.translationField.setText(this.currentEntry.getTextFor(false, ""));
		
		this.statusLabel.setText("就绪");
		
		// 查询引用
		TransHelperDialog window = this;
		if (window.currentEntry != null) {
			// Emptied first, so nothing found for an earlier sentence stays shown for this one.
			window.referenceArea.setText("");
			// Only a non-blank original is searched for. A hit is any other non-highlighted block
			// with equal text whose getTextFor(false, "") differs from that text.
			if (!GenericValidator.isBlankOrNull(window.currentEntry.getText())) {
				int index = 0;
				StringBuilder xml = null;
				Iterator<SubtitleBlock> iterator = TimelineManager.getInstance().getBlocks().iterator();
				while (iterator.hasNext()) {
					SubtitleBlock entry;
					if ((entry = iterator.next()).isHighlighted()) {
						continue;
					}
					
					if (entry.getText() == null) {
						continue;
					}
					
					// Blocks whose getTextFor(false, "") still equals their own text offer nothing
					// different from the original, so they are skipped.
					if (entry.getTextFor(false, "").equals(entry.getText())) {
						continue;
					}
					
					if (entry.equals(window.currentEntry)) {
						continue;
					}
					
					if (!entry.getText().equals(window.currentEntry.getText())) {
						continue;
					}
					
					// The header and the shared original are written once, on the first hit. Each
					// hit then adds its start time in SRT form and its translation, so two hits
					// give one header, one original line and two timed entries.
					if (index == 0) {
						xml = new StringBuilder("[前后文参考]\n");
						xml.append("[原文]" + entry.getText() + "\n\n");
					}
					index++;
					xml.append("["
							+ TimecodeFormat.formatTime(entry.startTime, TimecodeFormat.srt, 0.0F) + "]" + "处译为：\n");
					xml.append(entry.getTextFor(false, ""));
					xml.append("\n\n");
				}
				
				// With no match, the reference area stays empty.
				if (index != 0) {
					window.referenceArea.setText(xml.toString());
				}
			}
		}
		
		// 选中当前时间轴条目
		TimelinePanel2.getInstance().selectItem(this.currentEntry);
		TimelinePanel2.getInstance().scrollRectToVisible(this.currentEntry.getBounds());
	}
	
	/**
	 * 选中某时间轴行
	 * @param currentItemObj
	 */
	public final void selectEntry(SubtitleBlock currentItemObj) {
		// Highlighted blocks are never loaded, matching the skipping in setVisible, goToNext and
		// goToPrevious.
		if (currentItemObj.isHighlighted()) {
			return;
		}
		
		this.currentEntry = currentItemObj;
		// Taking the group from the entry stops setVisible from asking for one, and keeps
		// navigation within that entry's group.
		this.currentGroup = this.currentEntry.group;
		// Showing is deferred with invokeLater, so setVisible, with its recheck and reload, runs
		// later on the event thread.
		SwingUtilities.invokeLater(new VisibleRunnable(this));
	}
    
	/**
	 * 同步译文
	 */
	final void syncTranslation() {
		// Without a loaded sentence there is nowhere to write the field, so the placeholder text
		// is never stored.
		if (this.currentEntry == null) {
			return;
		}
	    this.currentEntry.setTextAsync(this.translationField.getText());
	}
	
	/**
	 * 添加常用词
	 * @param dropTransferData
	 */
	void addWord(String dropTransferData) {
		// 先查找相同的词条，试图添加重复的就给个友好提示
		Component[] components = this.wordPanel.getComponents();
		// Every word button is compared by its exact text, the add button included. A duplicate
		// only changes the status text.
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof WordButton) {
				WordButton wordButton;
				if ((wordButton = (WordButton) components[i]).getText().equals(dropTransferData)) {
					this.statusLabel.setText("词汇已存在");
					return;
				}
			}
		}
		
		WordButton wordButton_2 = new WordButton(this, dropTransferData);
		this.wordPanel.add(wordButton_2);
		// revalidate lays out the bar again so the new button appears.
		this.wordPanel.revalidate();
	}

	/**
	 * 下一句
	 */
	final void goToNext() {
    	// 同步译文
    	this.syncTranslation();
    	
    	// 顺延到下一句，并把新句柄提交为当前句柄
        int index;
        if (TimelineManager.getInstance().getBlocks().size() != 0) {
            // indexOf gives -1 when currentEntry is null or no longer in the list. Nothing then
            // moves and no status is shown, though the translation was already synced.
            if ((index = TimelineManager.getInstance().getBlocks().
            		indexOf(this.currentEntry)) != -1) {
                // 向后遍历
                Iterator<SubtitleBlock> iterator = 
                		TimelineManager.getInstance().getBlocks().
                		subList(++index, 
                				TimelineManager.getInstance().getBlocks().
                				size()).iterator();
                // Only blocks after the current one are searched. With current at index 3 of 10,
                // subList(4, 10) is scanned in order. A current last block gives an empty view and
                // the end-of-list status.
                boolean b = false;
                while (true) {
                    Iterator<SubtitleBlock> iterator2 = iterator;
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    
                    SubtitleBlock entry2;
                    if ((entry2 = iterator2.next()).isHighlighted()) {
                        continue;
                    }
                    
                    if (entry2.group != this.currentGroup) {
                        continue;
                    }
                    
                    this.currentEntry = entry2;
                    b = true;
                    break;
                }
                
                // Undo history is cleared only after a move. When nothing follows, the current
                // sentence stays loaded with its history intact.
                if (b) {
                	this.refreshContent();
                    this.undoManager.discardAllEdits();
                } else {
                    this.statusLabel.setText("后面没有了…");
                }
            }
        }
	}

	/**
	 * 在光标处插入第 index 个常用词（第 0 个是添加按钮）
	 * @param index
	 */
	final void insertWord(int index) {
        // The index counts from the add button at position 0, so Ctrl+3 inserts the third saved
        // word. With the add button and two words the count is 3, so index 2 passes and index 3
        // does nothing.
        if (index + 1 <= this.wordPanel.getComponentCount()) {
            WordButton comp = (WordButton) this.wordPanel.getComponent(index);
            try {
                this.translationField.getDocument()
                    .insertString(this.translationField.getCaretPosition(),
                        comp.getText(), null);
            } catch (BadLocationException e2) {
            }
        }
	}

	/**
	 * 查询选中词汇
	 */
	final void lookUpSelectedWord() {
    	// The query button serves as a guard: it is disabled once a request starts, and while it
    	// stays disabled this method does nothing.
    	if (this.queryButton.isEnabled()) {
    		String selectedText;
	        // The selection comes from the translation field when that field has focus, otherwise
	        // from the original field.
	        if (this.translationField.hasFocus()) {
	            selectedText = this.translationField.getSelectedText();
	        } else {
	            selectedText = this.originalField.getSelectedText();
	        }
	
	        if (org.apache.commons.lang3.StringUtils.isBlank(selectedText)) {
	            this.statusLabel.setText("没有选中词汇");
	            return;
	        }
	        
	        YoudaoTranslator youdaoTranslator = new YoudaoTranslator();
	        // With the reference pane visible, the detailed lookup is used, with a different
	        // callback from the plain lookup's.
	        if (this.referencePane.isVisible()) {
	            youdaoTranslator.setListener(new QueryCompleteCallback(this));
	            youdaoTranslator.translateDetailed(selectedText);
	        } else {
	            youdaoTranslator.setListener(new QueryResultCallback(this));
	            youdaoTranslator.translate(selectedText);
	        }
	        
	        this.statusLabel.setText("查询中…");
	        this.queryButton.setEnabled(false);
    	}
	}

	/**
	 * 在线翻译整句
	 */
	final void translateSentence() {
		// The same disabled-button guard as lookUpSelectedWord applies, and an empty original is
		// not sent.
		if (this.translateSentenceButton.isEnabled()
			&& !this.originalField.getText().equals("")) {
			YoudaoTranslator sentenceTranslator = new YoudaoTranslator();
			sentenceTranslator.setListener(
					new TranslationResultCallback(this));
			sentenceTranslator.translate(this.originalField.getText());
			this.statusLabel.setText("翻译中…");
			this.translateSentenceButton.setEnabled(false);
		}
	}

	/**
	 * 上一句
	 */
	final void goToPrevious() {
    	// 同步译文
    	this.syncTranslation();
    	
        int index;
        // An empty timeline, or a current entry that is absent or no longer in it, leaves
        // everything as it is, after the sync above.
        if (TimelineManager.getInstance().getBlocks().size() != 0) {
            if ((index = TimelineManager.getInstance().getBlocks().
            		indexOf(this.currentEntry)) != -1) {
                // 从当前句向前逐句遍历
                ListIterator<SubtitleBlock> iterator = 
                		TimelineManager.getInstance().getBlocks().subList(0, index).listIterator(index);
                // subList(0, index).listIterator(index) starts after the last block before the
                // current one, so previous() walks backwards. With current at index 4, blocks 3,
                // 2, 1 and 0 are tried in that order; at index 0 the view is empty.
                boolean b = false;
                while (iterator.hasPrevious()) {
                    SubtitleBlock entry2;
                    if ((entry2 = iterator.previous()).isHighlighted()) {
                        continue;
                    }
                    
                    if (entry2.group != this.currentGroup) {
                        continue;
                    }
                    
                    this.currentEntry = entry2;
                    b = true;
                    break;
                }
                
                if (b) {
                	this.refreshContent();
                    this.undoManager.discardAllEdits();
                } else {
                    this.statusLabel.setText("前面没有了…");
                }
            }
        }
	}

}
