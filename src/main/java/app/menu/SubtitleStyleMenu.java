/*
 * Defines the right-click menu for a single subtitle block: actions, a group choice, style and
 * effect settings, and an appearance submenu for font flags, colour and alignment. The constructor
 * builds every item once and attaches a listener to each, handing that listener this menu. Each
 * call to show on a SubtitleBlock stores the block in currentSubtitle, then syncs every check box,
 * radio group, the alignment grid and several item states from the block before displaying the
 * menu. Because currentSubtitle is package-visible and the listeners receive this menu, the block
 * shown last is the one they can reach.
 */
package app.menu;

import subtitle.ui.SubtitleBlock;
import subtitle.align.AlignmentGrid;
import subtitle.align.AlignmentPosition;
import voice.VoiceLicenseThread;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public final class SubtitleStyleMenu extends JPopupMenu {
	/**
	 * The block the menu was last shown for; it is null until show first receives a SubtitleBlock,
	 * and it is left unchanged when show gets any other component.
	 */
	SubtitleBlock currentSubtitle;

	// 操作
	private JMenuItem adjustTimeItem;
	private JMenuItem translateFromHereItem;
	private JMenuItem speechRecognizeItem;
	private JMenuItem clearTextItem;
	private JMenuItem unbindItem;
	private JMenuItem hideItem;
	private JMenuItem deleteItem;

	// 外观
	private JMenu appearanceMenu = new JMenu ("独立外观参数");
	/**
	 * The four font check boxes are package-visible, are not grouped, and are reset from the
	 * block's style on every show.
	 */
	JCheckBoxMenuItem boldItem = new JCheckBoxMenuItem("加粗");
	JCheckBoxMenuItem italicItem = new JCheckBoxMenuItem("倾斜");
	JCheckBoxMenuItem underlineItem = new JCheckBoxMenuItem("下划线");
	JCheckBoxMenuItem strikeOutItem = new JCheckBoxMenuItem("删除线");

	private JMenu colorMenu = new JMenu ("文字颜色");
	private JRadioButtonMenuItem redItem = new JRadioButtonMenuItem("红色");
	private JRadioButtonMenuItem yellowItem = new JRadioButtonMenuItem("黄色");
	private JRadioButtonMenuItem greenItem = new JRadioButtonMenuItem("绿色");
	private JRadioButtonMenuItem cyanItem = new JRadioButtonMenuItem("青色");
	private JRadioButtonMenuItem purpleItem = new JRadioButtonMenuItem("紫色");
	private JRadioButtonMenuItem autoColorItem = new JRadioButtonMenuItem("自动");
	/**
	 * Makes the six colour items mutually exclusive, so selecting one in show deselects the colour
	 * left over from the previous block.
	 */
	private ButtonGroup colorGroup;

	private JMenu alignMenu = new JMenu ("对齐方式");
	/**
	 * Placed in the alignment submenu; show sets its position from the style's alignment number,
	 * and AlignMouseAdapter listens for clicks on it.
	 */
	AlignmentGrid alignGrid = new AlignmentGrid (this);

	// 分组
	private JMenuItem setStyleItem;

	private JMenu groupMenu = new JMenu("设定分组");
	private JRadioButtonMenuItem group1Item = new JRadioButtonMenuItem("组1");
	private JRadioButtonMenuItem group2Item = new JRadioButtonMenuItem("组2");
	private JRadioButtonMenuItem group3Item = new JRadioButtonMenuItem("组3");
	private JRadioButtonMenuItem group4Item = new JRadioButtonMenuItem("组4");
	private JRadioButtonMenuItem group5Item = new JRadioButtonMenuItem("组5");
	/**
	 * Items A and B correspond to group numbers 6 and 7 in show.
	 */
	private JRadioButtonMenuItem groupAItem = new JRadioButtonMenuItem("专用组A");
	private JRadioButtonMenuItem groupBItem = new JRadioButtonMenuItem("专用组B");

	private ButtonGroup groupButtons;

	// 特效
	private JMenuItem inputEffectItem;
	/**
	 * The fade items map in order to fade modes 0 to 4, with the custom item as mode 4.
	 */
	private JMenu fadeMenu;
	private JRadioButtonMenuItem fadeDefaultItem;
	private JRadioButtonMenuItem fadeInOutItem;
	private JRadioButtonMenuItem fadeInOnlyItem;
	private JRadioButtonMenuItem fadeOutOnlyItem;
	private JRadioButtonMenuItem fadeCustomItem;
	private ButtonGroup fadeGroup;

	/**
	 * Builds every item and submenu once, groups the radio items, assembles the menu tree, and
	 * then attaches the listeners; none of the states are set until show runs.
	 */
	public SubtitleStyleMenu()
	{
		super();

		// 设置 setStyleItem
		setStyleItem = new JMenuItem("设定样式…");

		// 特效与操作菜单项
		inputEffectItem = new JMenuItem("输入效果代码…");
		fadeMenu = new JMenu("渐变模式");
		fadeDefaultItem = new JRadioButtonMenuItem("默认");
		fadeInOutItem = new JRadioButtonMenuItem("淡入+淡出");
		fadeInOnlyItem = new JRadioButtonMenuItem("只有淡入");
		fadeOutOnlyItem = new JRadioButtonMenuItem("只有淡出");
		fadeCustomItem = new JRadioButtonMenuItem("自定义（未实现）");
		adjustTimeItem = new JMenuItem("调整字幕时间");
		translateFromHereItem = new JMenuItem("从这里开始翻译");
		speechRecognizeItem = new JMenuItem("语音识别");
		clearTextItem = new JMenuItem("清空文字");
		unbindItem = new JMenuItem("解除绑定");
		hideItem = new JMenuItem("隐藏");
		deleteItem = new JMenuItem("删除");

		// 设置组
		colorGroup = new ButtonGroup ();
		fadeGroup = new ButtonGroup();
		groupButtons = new ButtonGroup();

		appearanceMenu.add(boldItem);
		appearanceMenu.add(italicItem);
		appearanceMenu.add(underlineItem);
		appearanceMenu.add(strikeOutItem);

		colorMenu.add(redItem);
		colorMenu.add(yellowItem);
		colorMenu.add(greenItem);
		colorMenu.add(cyanItem);
		colorMenu.add(purpleItem);
		colorMenu.add(autoColorItem);
		// Each colour item goes into colorGroup as well as the submenu; without the group, several
		// colours could appear checked at once.
		colorGroup.add(redItem);
		colorGroup.add(yellowItem);
		colorGroup.add(greenItem);
		colorGroup.add(cyanItem);
		colorGroup.add(purpleItem);
		colorGroup.add(autoColorItem);

		// The alignment submenu holds the grid component itself rather than separate menu items.
		alignMenu.add(alignGrid);

		fadeMenu.add(fadeDefaultItem);
		fadeMenu.add(fadeInOutItem);
		fadeMenu.add(fadeInOnlyItem);
		fadeMenu.add(fadeOutOnlyItem);

		fadeGroup.add(fadeDefaultItem);
		fadeGroup.add(fadeInOutItem);
		fadeGroup.add(fadeInOnlyItem);
		fadeGroup.add(fadeOutOnlyItem);
		// Not in the submenu, but in the group, so selecting it for fade mode 4 clears the shown
		// items.
		fadeGroup.add(fadeCustomItem);

		// 设置组菜单
		groupMenu.add(group1Item);
		groupMenu.add(group2Item);
		groupMenu.add(group3Item);
		groupMenu.add(group4Item);
		groupMenu.add(group5Item);
		groupMenu.add(groupAItem);
		groupMenu.add(groupBItem);

		groupButtons.add(group1Item);
		groupButtons.add(group2Item);
		groupButtons.add(group3Item);
		groupButtons.add(group4Item);
		groupButtons.add(group5Item);
		groupButtons.add(groupAItem);
		groupButtons.add(groupBItem);

		// The separator divides the font flags from the colour and alignment submenus inside the
		// appearance menu.
		appearanceMenu.addSeparator();
		appearanceMenu.add(colorMenu);
		appearanceMenu.add(alignMenu);



		// Top-level order: time adjustment; then group, style, effect code and fade; then
		// appearance; then translate, speech recognition and clear text; then unbind, hide and
		// delete.
		this.add(adjustTimeItem);
		this.addSeparator();
		this.add(groupMenu);
		this.add(setStyleItem);
		this.add(inputEffectItem);
		this.add(fadeMenu);
		this.addSeparator();
		this.add(appearanceMenu);
		this.addSeparator();
		this.add(translateFromHereItem);
		this.add(speechRecognizeItem);
		this.add(clearTextItem);
		this.addSeparator();
		this.add(unbindItem);
		this.add(hideItem);
		this.add(deleteItem);

		// Item listeners fire on both selection and deselection, including when show calls
		// setSelected and the state changes, so these handlers also run while the menu is being
		// synced.
		boldItem.addItemListener(new BoldListener (this));
		italicItem.addItemListener(new ItalicListener (this));
		underlineItem.addItemListener(new UnderlineListener (this));
		strikeOutItem.addItemListener(new StrikeOutListener (this));

		// Within a ButtonGroup, switching the selection delivers a deselect event to the old item
		// and a select event to the new one, so each colour change reaches two listeners.
		redItem.addItemListener(new RedColorListener (this));
		yellowItem.addItemListener(new YellowColorListener (this));
		greenItem.addItemListener(new GreenColorListener (this));
		cyanItem.addItemListener(new CyanColorListener (this));
		purpleItem.addItemListener(new MagentaColorListener (this));
		autoColorItem.addItemListener(new ResetColorListener (this));

		// Alignment is picked through mouse clicks on the grid rather than through item or action
		// events.
		this.alignGrid.addMouseListener(new AlignMouseAdapter (this));

		// 基本操作
		this.setStyleItem.addActionListener(new ChooseStyleAction (this));

		// The group items likewise use item listeners, so show's setSelected calls below can
		// trigger them whenever the block's group differs from the previous selection.
		group1Item.addItemListener(new SetGroup1Listener (this));
		group2Item.addItemListener(new SetGroup2Listener (this));
		group3Item.addItemListener(new SetGroup3Listener (this));
		group4Item.addItemListener(new SetGroup4Listener (this));
		group5Item.addItemListener(new SetGroup5Listener (this));
		groupAItem.addItemListener(new SetGroup6Listener (this));
		groupBItem.addItemListener(new SetGroup7Listener (this));


		// 特效
		this.inputEffectItem.addActionListener(new EditAssEffectAction (this));
		this.fadeDefaultItem.addItemListener(new SetFadeMode0Listener (this));
		this.fadeInOutItem.addItemListener(new SetFadeMode1Listener (this));
		this.fadeInOnlyItem.addItemListener(new SetFadeMode2Listener (this));
		this.fadeOutOnlyItem.addItemListener(new SetFadeMode3Listener (this));
		this.fadeCustomItem.addItemListener(new SetFadeMode4Listener (this));

		// The plain action items fire only when activated, so syncing in show never triggers them.
		adjustTimeItem.addActionListener(new OpenDialogAction (this));
		translateFromHereItem.addActionListener(new TranslateFromHereAction (this));

		speechRecognizeItem.addActionListener(new SpeechRecognizeAction(this));
		clearTextItem.addActionListener(new ClearTextAction (this));
		unbindItem.addActionListener(new UnbindAction (this));
		hideItem.addActionListener(new ToggleHiddenListener (this));
		deleteItem.addActionListener(new DeleteSubtitleAction (this));
	}

	/**
	 * When the component is a SubtitleBlock, syncs every item with it and then displays the menu;
	 * for any other component the items keep their previous state and currentSubtitle is
	 * unchanged.
	 */
	public final void show(Component c, int x, int y)
	{
		if (c instanceof SubtitleBlock)
		{
			// The block is stored first because every check below reads its style or state.
			currentSubtitle = (SubtitleBlock) c;

			// 加粗
			if (currentSubtitle.getStyle().isBold())
			{
				boldItem.setSelected(true);
			}
			else
			{
				boldItem.setSelected(false);
			}

			// 倾斜
			if (currentSubtitle.getStyle().isItalic())
			{
				italicItem.setSelected(true);
			}
			else
				italicItem.setSelected(false);

			// 下划线
			if (currentSubtitle.getStyle().isUnderline())
			{
				underlineItem.setSelected(true);
			}
			else
				underlineItem.setSelected(false);

			// 删除线
			if (currentSubtitle.getStyle().isStrikeOut())
			{
				strikeOutItem.setSelected(true);
			}
			else
				strikeOutItem.setSelected(false);

			// 显示
			if (currentSubtitle.isHighlighted ())
			{
				// A highlighted block relabels the item to show rather than hide, so the label
				// names what a click will do.
				hideItem.setText ("显示");
			}
			else
			{
				hideItem.setText ("隐藏");
			}

			// 只有绑定的字幕块才能解除绑定
			if (! (currentSubtitle.isParent() || currentSubtitle.isChild()))
			{
				// A block that is neither parent nor child has no binding, so unbind is disabled;
				// a child block, for example, keeps it enabled.
				unbindItem.setEnabled(false);
			}
			else
			{
				unbindItem.setEnabled(true);
			}

			// White (FFFFFF) and any colour outside the five listed, such as 808080, select the
			// auto item; the comparison is an exact, case-sensitive string match, so ff0000 also
			// falls to auto.
			if (! (currentSubtitle.getStyle().getColor().equals("FFFFFF")))
			{
				if (currentSubtitle.getStyle().getColor().equals("FF0000"))
				{
					redItem.setSelected(true);
				}
				else if (currentSubtitle.getStyle().getColor().equals("FFFF00"))
				{
					yellowItem.setSelected(true);
				}
				else if (currentSubtitle.getStyle().getColor().equals("00FF00"))
				{
					greenItem.setSelected(true);
				}
				else if (currentSubtitle.getStyle().getColor().equals("00FFFF"))
				{
					cyanItem.setSelected(true);
				}
				else if (currentSubtitle.getStyle().getColor().equals("FF00FF"))
				{
					purpleItem.setSelected(true);
				}
				else
				{
					autoColorItem.setSelected (true);
				}
			}
			else
			{
				autoColorItem.setSelected (true);
			}

			// Alignment numbers follow a keypad layout: 1 to 3 form the bottom row, 4 to 6 the
			// middle and 7 to 9 the top, each from left to right; any other value falls back to
			// bottom middle, as 2 does.
			switch (currentSubtitle.getStyle().getAlignment())
			{
				case 1:
					alignGrid.setPosition(AlignmentPosition.BL);
					break;
				case 2:
					alignGrid.setPosition(AlignmentPosition.BM);
					break;
				case 3:
					alignGrid.setPosition(AlignmentPosition.BR);
					break;
				case 4:
					alignGrid.setPosition(AlignmentPosition.ML);
					break;
				case 5:
					alignGrid.setPosition(AlignmentPosition.MM);
					break;
				case 6:
					alignGrid.setPosition(AlignmentPosition.MR);
					break;
				case 7:
					alignGrid.setPosition(AlignmentPosition.TL);
					break;
				case 8:
					alignGrid.setPosition(AlignmentPosition.TM);
					break;
				case 9:
					alignGrid.setPosition(AlignmentPosition.TR);
					break;
				default:
					alignGrid.setPosition(AlignmentPosition.BM);
					break;
			}

			// Fade modes 0 to 4 select the matching item; a value outside that range matches no
			// case and leaves the previous block's selection in place.
			switch (currentSubtitle.getStyle().getFadeMode())
			{
				case 0:
					fadeDefaultItem.setSelected(true);
					break;
				case 1:
					fadeInOutItem.setSelected(true);
					break;
				case 2:
					fadeInOnlyItem.setSelected(true);
					break;
				case 3:
					fadeOutOnlyItem.setSelected(true);
					break;
				case 4:
					fadeCustomItem.setSelected(true);
					break;
			}

			// 设置当前项
			switch (currentSubtitle.group)
			{
			// Groups 1 to 7 select an item, with 6 and 7 as A and B; any other number leaves the
			// previous selection, because an item in a ButtonGroup stays selected until another is
			// chosen.
			case 1:
				group1Item.setSelected(true);
				break;
			case 2:
				group2Item.setSelected(true);
				break;
			case 3:
				group3Item.setSelected(true);
				break;
			case 4:
				group4Item.setSelected(true);
				break;
			case 5:
				group5Item.setSelected(true);
				break;
			case 6:
				groupAItem.setSelected(true);
				break;
			case 7:
				groupBItem.setSelected(true);
				break;
			}

			// 判断是否授权
			this.speechRecognizeItem.setEnabled(VoiceLicenseThread.isAuthorized());
		}

		// This runs after syncing, so the menu opens with states that already match the block, and
		// it also runs for components that are not blocks.
		super.show (c, x, y);
	}
}
