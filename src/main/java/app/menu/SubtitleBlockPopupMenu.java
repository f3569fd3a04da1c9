/*
 * Builds the context menu for the subtitle timeline, wiring five items to their action listeners
 * in three sections split by separators. It also offers a static prompt that asks the user for a
 * group number.
 */
package app.menu;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public final class SubtitleBlockPopupMenu extends JPopupMenu {
	private JMenuItem insertBlankItem;
	private JMenuItem insertSegmentItem;
	private JMenuItem setGroupItem;
	private JMenuItem deleteTrackItem;
	private JMenuItem scrollSpeedItem;

	/**
	 * The no-argument constructor adds no items; only the labelled constructor builds and wires
	 * the menu.
	 */
	public SubtitleBlockPopupMenu()
	{
		super();
	}

	public SubtitleBlockPopupMenu(String label)
	{
		super(label);
		this.insertBlankItem = new
			JMenuItem("插入空白字幕块");
		this.insertBlankItem.addActionListener(
			new InsertBlankAction (this));
		this.insertSegmentItem = new JMenuItem("插入段落");
		this.insertSegmentItem.addActionListener(
			new ShowTopmostAction (this));

		this.setGroupItem = new JMenuItem("设定选定轨道中的字幕块分组");
		this.setGroupItem.addActionListener(new SelectTrackAction(this));
		this.deleteTrackItem = new JMenuItem("删除选定轨道中的字幕块");
		this.deleteTrackItem.addActionListener(new ConfirmDeleteTrackAction(this));


		this.scrollSpeedItem = new JMenuItem("调整鼠标滚动速度");
		this.scrollSpeedItem.addActionListener(new ScrollSpeedAction(this));

		// Layout: the two insert items, then the two track operations, then the scroll-speed item,
		// each section divided by a separator.
		this.add(this.insertBlankItem);
		this.add(this.insertSegmentItem);
		this.addSeparator();
		this.add(this.setGroupItem);
		this.add(this.deleteTrackItem);
		this.addSeparator();
		this.add(this.scrollSpeedItem);
	}

	/**
	 * Offers the choices 1 to 5 and returns the chosen number, or -1 when the dialog is cancelled
	 * or closed.
	 */
	public static int promptGroupNumber()
	{
		int number = -1;
		// 显示提示框
		String numString = (String) JOptionPane.showInputDialog(null,
			"设定选中轨道中所有字幕块的分组\n" + "该操作不可撤销，请谨慎操作",
			"选择分组", JOptionPane.PLAIN_MESSAGE, null,
			new String[]{"1", "2", "3", "4", "5"}, "1");
		// A null result means cancel and leaves -1; otherwise the string is one of the offered
		// choices, so for example "3" parses to 3.
		if (numString != null)
			number = Integer.parseInt(numString);
		return number;
	}

}
