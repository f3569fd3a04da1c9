/*
 * Frame that lists every timeline block in a four-column table, rebuilt from TimelineManager each
 * time it is shown. Edits to the text column go straight to the matching block through
 * setTextAsync, and the other columns are read-only. A close request does not hide the frame
 * through Swing; the close listener calls DaltaNix.toggleMainWindowVisibility instead.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.daltanix.main.DaltaNix;

import app.resources.IconResources;
import app.subtitle.FileUtil;
import app.ui.WrappingTableCellRenderer;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

/**
 * 列表编辑器：与主界面互相切换显示，以列表形式编辑全部字幕块的文本。关闭时返回主界面
 */
public final class TrayFrame extends JFrame {

	private DefaultTableModel model;
	private JTable table;

	public TrayFrame() {
		setTitle("列表编辑器");
		setIconImage(IconResources.appIconImage);
		setSize(800, 600);
		FileUtil.centerOnScreen(this);
		// Closing is left entirely to TrayCloseListener.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new TrayCloseListener());

		this.model = new TrayTableModel();
		this.table = new JTable(this.model);
		// Column 3 holds the text and its renderer wraps it. The number and time columns are
		// capped in width.
		this.table.getColumnModel().getColumn(3).setCellRenderer(new WrappingTableCellRenderer());
		this.table.getColumnModel().getColumn(0).setMaxWidth(60);
		this.table.getColumnModel().getColumn(1).setMaxWidth(120);
		this.table.getColumnModel().getColumn(2).setMaxWidth(120);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(this.table), BorderLayout.CENTER);
	}

	/**
	 * 显示时按时间轴中的字幕块重建列表
	 */
	@Override
	public final void setVisible(boolean visible) {
		if (visible) {
			// An edit still in progress is cancelled, not committed, so its value is not written
			// into the rows rebuilt below.
			if (this.table.isEditing()) {
				this.table.getCellEditor().cancelCellEditing();
			}
			this.model.setRowCount(0);
			// Row i holds block i, shown as i + 1. setValueAt relies on this to map rows back to
			// blocks, so the row order must match getBlocks.
			for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++) {
				SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
				// Start and end times are formatted in SRT form.
				this.model.addRow(new Object[] { Integer.valueOf(i + 1),
						TimecodeFormat.formatTime(block.startTime, TimecodeFormat.srt, 0),
						TimecodeFormat.formatTime(block.endTime, TimecodeFormat.srt, 0),
						block.getTextFor(false, "") });
			}
		}
		super.setVisible(visible);
	}

	/**
	 * 只有文本列可编辑，编辑结果写回对应的字幕块
	 */
	private static final class TrayTableModel extends DefaultTableModel {

		TrayTableModel() {
			super(new Object[] { "序号", "开始时间", "结束时间", "字幕文本" }, 0);
		}

		@Override
		public final boolean isCellEditable(int row, int column) {
			return column == 3;
		}

		@Override
		public final void setValueAt(Object value, int row, int column) {
			// The table's own cell is updated first, then the block.
			super.setValueAt(value, row, column);
			// Guards against blocks removed since the list was built: with 10 blocks, an edit on
			// row 10 or beyond updates only the table.
			if (column == 3 && row < TimelineManager.getInstance().getBlocks().size()) {
				TimelineManager.getInstance().getBlocks().get(row).setTextAsync((String) value);
			}
		}
	}

	private static final class TrayCloseListener extends WindowAdapter {

		@Override
		public final void windowClosing(WindowEvent e) {
			// Only the toggle is called here. Because of DO_NOTHING_ON_CLOSE, Swing does not hide
			// this frame by itself.
			DaltaNix.toggleMainWindowVisibility();
		}
	}
}
