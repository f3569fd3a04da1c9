/*
 * Lays out one row per subtitle group: groups 1 to 5, then dedicated groups A and B. Every row has
 * a colored name label and clickable labels for setting a style, clearing text and deleting
 * blocks. Groups 1 to 5 also get a radio button in one ButtonGroup; the shown listeners for groups
 * 1 and 4 store the chosen index in RenderSettings. The clickable labels pass this panel to
 * listener objects that act on the TimelineManager blocks. showStyleDialog holds the style-picking
 * flow that those listeners can share.
 */
package subtitle.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import subtitle.style.StyleStore;
import subtitle2.TimelineManager;

/**
 * 用于选择新字幕块分组、批量设定组样式、清空组文字和删除组字幕块的面板
 */
public final class SubtitleGroupPanel extends JPanel
{
	/**
	 * Holds the seven group name labels in display order, groups 1 to 5 then A and B, so the
	 * closing loop can tint them by position. It is filled near the end of the constructor, and
	 * that loop must run only after every slot is set.
	 */
	private JLabel[] styleLabels = new JLabel[7];
	private JRadioButton group1Radio;
	private JRadioButton group2Radio;
	private JRadioButton group3Radio;
	private JRadioButton group4Radio;
	private JRadioButton group5Radio;
	/**
	 * Makes the five radios exclusive: selecting one deselects the previous one, which fires a
	 * DESELECTED event that the shown radio listeners do nothing with.
	 */
	private final ButtonGroup radioGroup = new ButtonGroup();
	
	/**
	 * Cells are placed by gridx (0 radio, 1 name, 2 style, 3 clear, 4 delete) and gridy (0
	 * heading, 1 to 5 groups 1 to 5, 6 group A, 7 group B).
	 */
	public SubtitleGroupPanel() 
	{
		// Leaves 10 pixels of padding on every side inside the panel.
		setBorder(new EmptyBorder(10, 10, 10, 10));
		setBackground(ThemeColors.gray40);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Six entries cover the five used columns plus a trailing spare; values are minimum widths
		// in pixels, where 0 means content size, so the name column is at least 75 px.
		gridBagLayout.columnWidths = new int[] { 0, 75, 65, 0, 35, 0 };
		// Nine entries: the heading row, seven group rows of at least 35 px each, and a trailing
		// spare row.
		gridBagLayout.rowHeights = new int[] { 0, 35, 35, 35, 35, 35, 35, 35, 0 };
		// Used columns all weigh 0, so the tiny weight on the spare column takes all extra width
		// and the grid stays packed to the left instead of centred.
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		// Same for rows: extra height goes to the spare bottom row, keeping the group rows at the
		// top.
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);
		
		// The heading sits in row 0 and spans columns 0 to 2 through gridwidth 3.
		JLabel lblNewLabel = new JLabel("  ↓新字幕块分组");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.gridwidth = 3;
		// Insets used throughout: a 5 px gap below and right of each cell, dropped on the right in
		// column 4 and below in row 7 so the grid meets the border padding.
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		add(lblNewLabel, gbc_lblNewLabel);
		
		// Radios carry no text; the name label in column 1 identifies the group.
		group1Radio = new JRadioButton("");
		group1Radio.setPreferredSize(new Dimension(28, 30));
		// Selected before its listener is attached, so no ItemEvent reaches Group1RadioListener
		// for this initial state and RenderSettings is not written here.
		group1Radio.setSelected(true);
		group1Radio.setFocusable(false);
		group1Radio.setOpaque(false);
		group1Radio.addItemListener(new Group1RadioListener(this));
		// Added while already selected, it becomes the ButtonGroup's current selection.
		radioGroup.add(group1Radio);
		GridBagConstraints gbc_group1Radio = new GridBagConstraints();
		gbc_group1Radio.anchor = GridBagConstraints.WEST;
		gbc_group1Radio.insets = new Insets(0, 0, 5, 5);
		gbc_group1Radio.gridx = 0;
		gbc_group1Radio.gridy = 1;
		add(group1Radio, gbc_group1Radio);
		
		// HORIZONTAL fill stretches the name label across column 1.
		JLabel group1Label = new JLabel("● 组1");
		GridBagConstraints gbc_group1Label = new GridBagConstraints();
		gbc_group1Label.fill = GridBagConstraints.HORIZONTAL;
		gbc_group1Label.insets = new Insets(0, 0, 5, 5);
		gbc_group1Label.gridx = 1;
		gbc_group1Label.gridy = 1;
		add(group1Label, gbc_group1Label);
		
		JLabel group1StyleLabel = new JLabel("设定样式");
		// A JLabel has no action events, so clicks reach the group logic only through this mouse
		// listener.
		group1StyleLabel.addMouseListener(new GroupOneStyleListener(this));
		group1StyleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group1StyleLabel.setToolTipText("批量设定该组样式");
		GridBagConstraints gbc_group1StyleLabel = new GridBagConstraints();
		gbc_group1StyleLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group1StyleLabel.gridx = 2;
		gbc_group1StyleLabel.gridy = 1;
		add(group1StyleLabel, gbc_group1StyleLabel);
		
		// Group 2's radio is created here but joins radioGroup and the layout only after group 1's
		// clear and delete labels; the same interleaving repeats for groups 3 to 5.
		group2Radio = new JRadioButton("");
		group2Radio.setPreferredSize(new Dimension(28, 30));
		group2Radio.setFocusable(false);
		group2Radio.setOpaque(false);
		group2Radio.addItemListener(new GroupTwoRadioListener(this));
		
		JLabel group1ClearLabel = new JLabel("清空文字");
		group1ClearLabel.setToolTipText("清空该组所有字幕块文字");
		group1ClearLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group1ClearLabel.addMouseListener(new GroupOneClearListener(this));
		GridBagConstraints gbc_group1ClearLabel = new GridBagConstraints();
		gbc_group1ClearLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group1ClearLabel.gridx = 3;
		gbc_group1ClearLabel.gridy = 1;
		add(group1ClearLabel, gbc_group1ClearLabel);
		
		JLabel group1DeleteLabel = new JLabel("删除");
		group1DeleteLabel.addMouseListener(new GroupOneDeleteListener(this));
		group1DeleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group1DeleteLabel.setToolTipText("删除该组所有字幕块");
		GridBagConstraints gbc_group1DeleteLabel = new GridBagConstraints();
		gbc_group1DeleteLabel.insets = new Insets(0, 0, 5, 0);
		gbc_group1DeleteLabel.gridx = 4;
		gbc_group1DeleteLabel.gridy = 1;
		add(group1DeleteLabel, gbc_group1DeleteLabel);
		// Added unselected, so group 1 stays the selection.
		radioGroup.add(group2Radio);
		GridBagConstraints gbc_group2Radio = new GridBagConstraints();
		gbc_group2Radio.anchor = GridBagConstraints.WEST;
		gbc_group2Radio.insets = new Insets(0, 0, 5, 5);
		gbc_group2Radio.gridx = 0;
		gbc_group2Radio.gridy = 2;
		add(group2Radio, gbc_group2Radio);
		
		JLabel group2Label = new JLabel("● 组2");
		GridBagConstraints gbc_group2Label = new GridBagConstraints();
		gbc_group2Label.fill = GridBagConstraints.HORIZONTAL;
		gbc_group2Label.insets = new Insets(0, 0, 5, 5);
		gbc_group2Label.gridx = 1;
		gbc_group2Label.gridy = 2;
		add(group2Label, gbc_group2Label);
		
		JLabel group2StyleLabel = new JLabel("设定样式");
		group2StyleLabel.addMouseListener(new GroupTwoStyleListener(this));
		group2StyleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group2StyleLabel.setToolTipText("批量设定该组样式");
		GridBagConstraints gbc_group2StyleLabel = new GridBagConstraints();
		gbc_group2StyleLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group2StyleLabel.gridx = 2;
		gbc_group2StyleLabel.gridy = 2;
		add(group2StyleLabel, gbc_group2StyleLabel);
		
		group3Radio = new JRadioButton("");
		group3Radio.setPreferredSize(new Dimension(28, 30));
		group3Radio.setFocusable(false);
		group3Radio.setOpaque(false);
		group3Radio.addItemListener(new GroupThreeRadioListener(this));
		
		JLabel group2ClearLabel = new JLabel("清空文字");
		group2ClearLabel.setToolTipText("清空该组所有字幕块文字");
		group2ClearLabel.addMouseListener(new GroupTwoClearListener(this));
		GridBagConstraints gbc_group2ClearLabel = new GridBagConstraints();
		gbc_group2ClearLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group2ClearLabel.gridx = 3;
		gbc_group2ClearLabel.gridy = 2;
		add(group2ClearLabel, gbc_group2ClearLabel);
		
		JLabel group2DeleteLabel = new JLabel("删除");
		group2DeleteLabel.addMouseListener(new GroupTwoDeleteListener(this));
		group2DeleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group2DeleteLabel.setToolTipText("删除该组所有字幕块");
		GridBagConstraints gbc_group2DeleteLabel = new GridBagConstraints();
		gbc_group2DeleteLabel.insets = new Insets(0, 0, 5, 0);
		gbc_group2DeleteLabel.gridx = 4;
		gbc_group2DeleteLabel.gridy = 2;
		add(group2DeleteLabel, gbc_group2DeleteLabel);
		radioGroup.add(group3Radio);
		GridBagConstraints gbc_group3Radio = new GridBagConstraints();
		gbc_group3Radio.anchor = GridBagConstraints.WEST;
		gbc_group3Radio.insets = new Insets(0, 0, 5, 5);
		gbc_group3Radio.gridx = 0;
		gbc_group3Radio.gridy = 3;
		add(group3Radio, gbc_group3Radio);
		
		JLabel group3Label = new JLabel("● 组3");
		GridBagConstraints gbc_group3Label = new GridBagConstraints();
		gbc_group3Label.fill = GridBagConstraints.HORIZONTAL;
		gbc_group3Label.insets = new Insets(0, 0, 5, 5);
		gbc_group3Label.gridx = 1;
		gbc_group3Label.gridy = 3;
		add(group3Label, gbc_group3Label);
		
		JLabel group3StyleLabel = new JLabel("设定样式");
		// Group3StyleListener receives this panel and, on click, applies a chosen style to every
		// group 3 block.
		group3StyleLabel.addMouseListener(new Group3StyleListener(this));
		group3StyleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group3StyleLabel.setToolTipText("批量设定该组样式");
		GridBagConstraints gbc_group3StyleLabel = new GridBagConstraints();
		gbc_group3StyleLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group3StyleLabel.gridx = 2;
		gbc_group3StyleLabel.gridy = 3;
		add(group3StyleLabel, gbc_group3StyleLabel);
		
		group4Radio = new JRadioButton("");
		group4Radio.setPreferredSize(new Dimension(28, 30));
		group4Radio.setFocusable(false);
		group4Radio.setOpaque(false);
		// Group4RadioListener stores index 4 in RenderSettings when this radio becomes selected.
		group4Radio.addItemListener(new Group4RadioListener(this));
		
		JLabel group3ClearLabel = new JLabel("清空文字");
		group3ClearLabel.setToolTipText("清空该组所有字幕块文字");
		// GroupClearListener clears group 3 text at once, with no confirmation.
		group3ClearLabel.addMouseListener(new GroupClearListener(this));
		GridBagConstraints gbc_group3ClearLabel = new GridBagConstraints();
		gbc_group3ClearLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group3ClearLabel.gridx = 3;
		gbc_group3ClearLabel.gridy = 3;
		add(group3ClearLabel, gbc_group3ClearLabel);
		
		JLabel group3DeleteLabel = new JLabel("删除");
		// GroupDeleteConfirmListener asks first and removes group 3 blocks only on yes.
		group3DeleteLabel.addMouseListener(new GroupDeleteConfirmListener(this));
		group3DeleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group3DeleteLabel.setToolTipText("删除该组所有字幕块");
		GridBagConstraints gbc_group3DeleteLabel = new GridBagConstraints();
		gbc_group3DeleteLabel.insets = new Insets(0, 0, 5, 0);
		gbc_group3DeleteLabel.gridx = 4;
		gbc_group3DeleteLabel.gridy = 3;
		add(group3DeleteLabel, gbc_group3DeleteLabel);
		radioGroup.add(group4Radio);
		GridBagConstraints gbc_group4Radio = new GridBagConstraints();
		gbc_group4Radio.anchor = GridBagConstraints.WEST;
		gbc_group4Radio.insets = new Insets(0, 0, 5, 5);
		gbc_group4Radio.gridx = 0;
		gbc_group4Radio.gridy = 4;
		add(group4Radio, gbc_group4Radio);

		
		JLabel group4Label = new JLabel("● 组4");
		GridBagConstraints gbc_group4Label = new GridBagConstraints();
		gbc_group4Label.fill = GridBagConstraints.HORIZONTAL;
		gbc_group4Label.insets = new Insets(0, 0, 5, 5);
		gbc_group4Label.gridx = 1;
		gbc_group4Label.gridy = 4;
		add(group4Label, gbc_group4Label);
		
		JLabel group4StyleLabel = new JLabel("设定样式");
		// Group4StyleListener applies a chosen style to every group 4 block.
		group4StyleLabel.addMouseListener(new Group4StyleListener(this));
		group4StyleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group4StyleLabel.setToolTipText("批量设定该组样式");
		GridBagConstraints gbc_group4StyleLabel = new GridBagConstraints();
		gbc_group4StyleLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group4StyleLabel.gridx = 2;
		gbc_group4StyleLabel.gridy = 4;
		add(group4StyleLabel, gbc_group4StyleLabel);
		
		group5Radio = new JRadioButton("");
		group5Radio.setPreferredSize(new Dimension(28, 30));
		group5Radio.setFocusable(false);
		group5Radio.setOpaque(false);
		group5Radio.addItemListener(new GroupFiveRadioListener(this));
		
		JLabel group4ClearLabel = new JLabel("清空文字");
		group4ClearLabel.setToolTipText("清空该组所有字幕块文字");
		group4ClearLabel.addMouseListener(new GroupFourClearListener(this));
		GridBagConstraints gbc_group4ClearLabel = new GridBagConstraints();
		gbc_group4ClearLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group4ClearLabel.gridx = 3;
		gbc_group4ClearLabel.gridy = 4;
		add(group4ClearLabel, gbc_group4ClearLabel);
		
		JLabel group4DeleteLabel = new JLabel("删除");
		group4DeleteLabel.addMouseListener(new GroupFourDeleteListener(this));
		group4DeleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group4DeleteLabel.setToolTipText("删除该组所有字幕块");
		GridBagConstraints gbc_group4DeleteLabel = new GridBagConstraints();
		gbc_group4DeleteLabel.insets = new Insets(0, 0, 5, 0);
		gbc_group4DeleteLabel.gridx = 4;
		gbc_group4DeleteLabel.gridy = 4;
		add(group4DeleteLabel, gbc_group4DeleteLabel);
		radioGroup.add(group5Radio);
		GridBagConstraints gbc_group5Radio = new GridBagConstraints();
		gbc_group5Radio.anchor = GridBagConstraints.WEST;
		gbc_group5Radio.insets = new Insets(0, 0, 5, 5);
		gbc_group5Radio.gridx = 0;
		gbc_group5Radio.gridy = 5;
		add(group5Radio, gbc_group5Radio);

		
		JLabel group5Label = new JLabel("● 组5");
		GridBagConstraints gbc_group5Label = new GridBagConstraints();
		gbc_group5Label.fill = GridBagConstraints.HORIZONTAL;
		gbc_group5Label.insets = new Insets(0, 0, 5, 5);
		gbc_group5Label.gridx = 1;
		gbc_group5Label.gridy = 5;
		add(group5Label, gbc_group5Label);
		
		JLabel group5StyleLabel = new JLabel("设定样式");
		group5StyleLabel.addMouseListener(new GroupFiveStyleListener(this));
		group5StyleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group5StyleLabel.setToolTipText("批量设定该组样式");
		GridBagConstraints gbc_group5StyleLabel = new GridBagConstraints();
		gbc_group5StyleLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group5StyleLabel.gridx = 2;
		gbc_group5StyleLabel.gridy = 5;
		add(group5StyleLabel, gbc_group5StyleLabel);
		
		JLabel group5ClearLabel = new JLabel("清空文字");
		group5ClearLabel.setToolTipText("清空该组所有字幕块文字");
		group5ClearLabel.addMouseListener(new GroupFiveClearListener(this));
		GridBagConstraints gbc_group5ClearLabel = new GridBagConstraints();
		gbc_group5ClearLabel.insets = new Insets(0, 0, 5, 5);
		gbc_group5ClearLabel.gridx = 3;
		gbc_group5ClearLabel.gridy = 5;
		add(group5ClearLabel, gbc_group5ClearLabel);
		
		JLabel group5DeleteLabel = new JLabel("删除");
		group5DeleteLabel.addMouseListener(new GroupFiveDeleteListener(this));
		group5DeleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		group5DeleteLabel.setToolTipText("删除该组所有字幕块");
		GridBagConstraints gbc_group5DeleteLabel = new GridBagConstraints();
		gbc_group5DeleteLabel.insets = new Insets(0, 0, 5, 0);
		gbc_group5DeleteLabel.gridx = 4;
		gbc_group5DeleteLabel.gridy = 5;
		add(group5DeleteLabel, gbc_group5DeleteLabel);
		
		
			// Groups A and B occupy rows 6 and 7 with nothing in column 0, so this panel offers no
			// radio to make them the group for new blocks.
			JLabel lblA = new JLabel("● 专用组A");
			lblA.setToolTipText("用于标记自动切分双语字幕产生的字幕块");
			GridBagConstraints gbc_lblA = new GridBagConstraints();
			gbc_lblA.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblA.insets = new Insets(0, 0, 5, 5);
			gbc_lblA.gridx = 1;
			gbc_lblA.gridy = 6;
			add(lblA, gbc_lblA);
			
			JLabel lblAStyle = new JLabel("设定样式");
			lblAStyle.setToolTipText("批量设定该组样式");
			lblAStyle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lblAStyle.addMouseListener(new DedicatedGroupAStyleListener(this));
			GridBagConstraints gbc_lblAStyle = new GridBagConstraints();
			gbc_lblAStyle.insets = new Insets(0, 0, 5, 5);
			gbc_lblAStyle.gridx = 2;
			gbc_lblAStyle.gridy = 6;
			add(lblAStyle, gbc_lblAStyle);
			
			
			JLabel lblAClear = new JLabel("清空文字");
			lblAClear.setToolTipText("清空该组所有字幕块文字");
			lblAClear.addMouseListener(new DedicatedGroupAClearListener(this));
			GridBagConstraints gbc_lblAClear = new GridBagConstraints();
			gbc_lblAClear.insets = new Insets(0, 0, 5, 5);
			gbc_lblAClear.gridx = 3;
			gbc_lblAClear.gridy = 6;
			add(lblAClear, gbc_lblAClear);
			
			JLabel lblADelete = new JLabel("删除");
			lblADelete.setToolTipText("删除该组所有字幕块");
			lblADelete.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lblADelete.addMouseListener(new DedicatedGroupADeleteListener(this));
			GridBagConstraints gbc_lblADelete = new GridBagConstraints();
			gbc_lblADelete.insets = new Insets(0, 0, 5, 0);
			gbc_lblADelete.gridx = 4;
			gbc_lblADelete.gridy = 6;
			add(lblADelete, gbc_lblADelete);
			
			JLabel lblB = new JLabel("● 专用组B");
			lblB.setToolTipText("用于标记翻译副本字幕块");
			GridBagConstraints gbc_lblB = new GridBagConstraints();
			gbc_lblB.fill = GridBagConstraints.HORIZONTAL;
			// Row 7 is the last row, so its cells drop the 5 px bottom inset.
			gbc_lblB.insets = new Insets(0, 0, 0, 5);
			gbc_lblB.gridx = 1;
			gbc_lblB.gridy = 7;
			add(lblB, gbc_lblB);
			
			JLabel lblBStyle = new JLabel("设定样式");
			lblBStyle.setToolTipText("批量设定该组样式");
			lblBStyle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lblBStyle.addMouseListener(new DedicatedGroupBStyleListener(this));
			GridBagConstraints gbc_lblBStyle = new GridBagConstraints();
			gbc_lblBStyle.insets = new Insets(0, 0, 0, 5);
			gbc_lblBStyle.gridx = 2;
			gbc_lblBStyle.gridy = 7;
			add(lblBStyle, gbc_lblBStyle);
			
			
			// Order must match the accent index: position i gets color i + 1, so group 1 gets
			// color 1 and lblA, at position 5, gets color 6.
			styleLabels[0] = group1Label;
			styleLabels[1] = group2Label;
			styleLabels[2] = group3Label;
			styleLabels[3] = group4Label;
			styleLabels[4] = group5Label;
			styleLabels[5] = lblA;
			styleLabels[6] = lblB;
			
			JLabel lblBClear = new JLabel("清空文字");
			lblBClear.setToolTipText("清空该组所有字幕块文字");
			lblBClear.addMouseListener(new DedicatedGroupBClearListener(this));
			GridBagConstraints gbc_lblBClear = new GridBagConstraints();
			gbc_lblBClear.insets = new Insets(0, 0, 0, 5);
			gbc_lblBClear.gridx = 3;
			gbc_lblBClear.gridy = 7;
			add(lblBClear, gbc_lblBClear);
			
			JLabel lblBDelete = new JLabel("删除");
			lblBDelete.setToolTipText("删除该组所有字幕块");
			lblBDelete.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lblBDelete.addMouseListener(new DedicatedGroupBDeleteListener(this));
			GridBagConstraints gbc_lblBDelete = new GridBagConstraints();
			// Default constraints give no insets, as this bottom-right cell needs no gap on either
			// side.
			gbc_lblBDelete.gridx = 4;
			gbc_lblBDelete.gridy = 7;
			add(lblBDelete, gbc_lblBDelete);
		
		
		// 按组序号（从1开始）为各组标签着色
		for(int i = 0; i < styleLabels.length; i++)
		{
			// Indexes run 1 to 7; for example lblB at i = 6 asks for color 7. An unset slot would
			// throw NullPointerException here.
			styleLabels[i].setForeground(ThemeColors.getAccentColor(i + 1));
		}
		
	}

	/**
	 * Asks for one of the stored ASS styles and gives it to every block of the group; cancelling
	 * changes nothing. Same as the inline bodies of Group3StyleListener and Group4StyleListener.
	 */
	static void showStyleDialog(SubtitleGroupPanel panel, int group, String title)
	{
		// Names are copied in StyleStore order, so the first stored style is also the preselected
		// entry.
		String[] allStyles = new String[StyleStore.getInstance().getCount()];
		for(int i = 0; i < StyleStore.getInstance().getCount(); i++)
			allStyles[i] = StyleStore.getInstance().getStyle(i).getName();
		
		// Passing an array as selection values shows a choice list; the result is the chosen
		// String, or null on cancel or close. With no stored styles, allStyles[0] throws
		// ArrayIndexOutOfBoundsException before the dialog appears.
		String styleName = (String)JOptionPane.showInputDialog(null, title, "设定样式", JOptionPane.PLAIN_MESSAGE, null, allStyles, allStyles[0]);
		
		if(styleName == null)
			return;
		
		// The block list is fetched again on each pass. Example: with blocks in groups 1, 3 and 3
		// and group 3 requested, only the second and third get the new style name.
		for(int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++)
		{
			SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
			if(block.group == group)
			{
				// 对属于该组的字幕块修改样式
				block.style.setSsaStyle(styleName);
			}
		}
	}
}
