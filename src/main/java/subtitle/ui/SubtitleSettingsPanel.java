/*
 * Builds a scrollable settings panel of check boxes and two millisecond spinners, each starting
 * from a RenderSettings getter. Each control gets a listener object, and each listener is
 * constructed with this panel and reads the panel's fields when an event fires. Controls stack top
 * to bottom in a transparent vertical column: creation options, then editing and loop options,
 * then timeline-navigation options, separated by JSeparators.
 */
package subtitle.ui;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.VerticalLayout;

import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;

public final class SubtitleSettingsPanel extends JScrollPane {
	/**
	 * These control fields are package-private because the listener classes in this package read
	 * them directly, for example AutoScrollPageListener reads autoScrollPageCheck.
	 */
	JCheckBox autoLinkAttributeCheck;
	JCheckBox loopSelectedCheck;
	JCheckBox followTailCheck;
	JCheckBox selectCreatedCheck;
	JSpinner loopIntervalSpinner;
	JCheckBox loopIntervalCheck;
	JCheckBox preventOverlapCheck;
	JCheckBox autoScrollBackCheck;

	JCheckBox realtimeScrollCheck;
	JSpinner durationSpinner;
	JCheckBox autoScrollPageCheck;
	JCheckBox autoPlayOnDragCheck;
	private JSeparator trackSeparator;
	JCheckBox doubleClickTrackCheck;
	private JLabel loopUnitLabel;
	private JPanel durationRow;
	private JPanel loopRow;

	/**
	 * 构造字幕设置面板
	 */
	public SubtitleSettingsPanel() {
		this.setBackground(ThemeColors.gray40);
		// Both the viewport and the content panel are non-opaque, so the scroll pane's own
		// background color shows behind every row.
		this.getViewport().setOpaque(false);
		this.setBorder(new EmptyBorder(5, 5, 5, 5));
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		// VerticalLayout places each added row below the previous one with a 5-pixel gap.
		panel.setLayout(new VerticalLayout(5));
		this.setViewportView(panel);
		// A left-aligned FlowLayout with zero gaps keeps the label, spinner and unit label tight
		// on one line, and the 7-pixel left border indents the row.
		this.durationRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.durationRow.setBorder(new EmptyBorder(0, 7, 0, 0));
		this.durationRow.setOpaque(false);
		panel.add(this.durationRow);
		JLabel label = new JLabel("新建字幕块时长");
		this.durationRow.add(label);
		this.durationSpinner = FfmpegLocator.createSpinner();
		this.durationSpinner.setToolTipText("取值范围500-20000毫秒");
		// SpinnerNumberModel requires 500 ≤ value ≤ 20000 and throws IllegalArgumentException
		// otherwise, so the stored duration must lie in that range. Each arrow step moves by 100,
		// e.g. 1000 becomes 1100.
		this.durationSpinner
				.setModel(new SpinnerNumberModel(RenderSettings.getInstance().getDefaultDuration(), 500, 20000, 100));
		// DurationChangeListener parses the spinner value back to an int and stores it as the
		// default duration.
		this.durationSpinner.addChangeListener(new DurationChangeListener(this));
		this.durationRow.add(this.durationSpinner);
		JLabel label1 = new JLabel("ms");
		this.durationRow.add(label1);
		this.selectCreatedCheck = FfmpegLocator.createCheckBox("创建后选定该字幕块");
		// Each check box is set from RenderSettings before its listener is added, so this initial
		// setSelected fires no listener and writes nothing back.
		this.selectCreatedCheck.setSelected(RenderSettings.getInstance().isSelectCreated());
		this.selectCreatedCheck.addItemListener(new SelectCreatedToggleListener(this));
		panel.add(this.selectCreatedCheck);
		this.followTailCheck = FfmpegLocator.createCheckBox("创建新字幕块后播放头跟踪至块末尾");
		this.followTailCheck.setSelected(RenderSettings.getInstance().isFollowTail());
		this.followTailCheck.addItemListener(new FollowTailToggleListener(this));
		panel.add(this.followTailCheck);
		this.preventOverlapCheck = FfmpegLocator.createCheckBox("拖拽创建模式下防止交叠");
		// The tooltip says a new block that partly overlaps block A on the same track starts at
		// A's end, and one fully inside A is not created.
		this.preventOverlapCheck.setToolTipText(
				"<html>如果要创建的字幕块B和另一字幕块A有部分重叠<br>则新字幕块B的开始时间为A的结束时间<br>若B与A全部重叠，则不会创建B<br><font color=\"#666666\">"
						+ "·仅在AB位于同一轨道时生效<br>·若AB不在同一轨道，B不收任何影响</font></html>");
		this.preventOverlapCheck.setSelected(RenderSettings.getInstance().isPreventOverlap());
		this.preventOverlapCheck.addItemListener(new PreventOverlapToggleListener(this));
		panel.add(this.preventOverlapCheck);
		this.autoScrollBackCheck = FfmpegLocator.createCheckBox("拖拽字幕块后自动向后滚动");
		this.autoScrollBackCheck.setToolTipText(
				"<html>拖拽创建一个新的字幕块后<br>时间轴向后滚动一小段距离<br><font color=\"#666666\">·距离=新建字幕块的宽度<br>·仅在拖拽创建时生效</font></html>");
		this.autoScrollBackCheck.setSelected(RenderSettings.getInstance().isAutoScrollBack());
		this.autoScrollBackCheck.addItemListener(new ShowToggleListener(this));
		panel.add(this.autoScrollBackCheck);
		this.autoPlayOnDragCheck = FfmpegLocator.createCheckBox("拖拽创建字幕块后自动播放");
		this.autoPlayOnDragCheck.setToolTipText(
				"<html>拖拽创建字幕块后，从该字幕开始处自动播放<br><font color=\"#666666\">·不会自动暂停<br>·仅在拖拽创建模式下有效</font></html>");
		this.autoPlayOnDragCheck.setSelected(RenderSettings.getInstance().isAutoPlayOnDrag());
		this.autoPlayOnDragCheck.addItemListener(new AutoPlayOnDragToggleListener(this));
		panel.add(this.autoPlayOnDragCheck);
		JSeparator separator = new JSeparator();
		panel.add(separator);
		this.autoLinkAttributeCheck = FfmpegLocator.createCheckBox("换行后自动创建从属关系");
		this.autoLinkAttributeCheck.setSelected(RenderSettings.getInstance().isAutoLinkAttribute());
		this.autoLinkAttributeCheck.addItemListener(new TrimToggleListener(this));
		panel.add(this.autoLinkAttributeCheck);
		this.loopSelectedCheck = FfmpegLocator.createCheckBox("循环播放选定字幕块区间");
		this.loopSelectedCheck.setSelected(RenderSettings.getInstance().isLoopSelected());
		this.loopSelectedCheck.addItemListener(new LoopSelectedToggleListener(this));
		panel.add(this.loopSelectedCheck);
		// The 15-pixel indent, deeper than the duration row's 7, sets the loop-interval controls
		// under the loop check box.
		this.loopRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.loopRow.setBorder(new EmptyBorder(0, 15, 0, 0));
		this.loopRow.setOpaque(false);
		panel.add(this.loopRow);
		this.loopIntervalCheck = FfmpegLocator.createCheckBox("循环间隔");
		this.loopIntervalCheck.setSelected(RenderSettings.getInstance().isLoopInterval());
		this.loopIntervalCheck.addItemListener(new LoopIntervalToggleListener(this));
		this.loopRow.add(this.loopIntervalCheck);
		this.loopIntervalSpinner = FfmpegLocator.createSpinner();
		// The allowed range is 100 to 30000 in steps of 100, and a stored interval outside it
		// makes the model constructor throw.
		this.loopIntervalSpinner.setModel(
				new SpinnerNumberModel(RenderSettings.getInstance().getLoopIntervalMs(), 100, 30000, 100));
		this.loopIntervalSpinner.addChangeListener(new LoopIntervalChangeListener(this));
		this.loopRow.add(this.loopIntervalSpinner);
		this.loopUnitLabel = new JLabel("ms");
		this.loopRow.add(this.loopUnitLabel);
		this.trackSeparator = new JSeparator();
		panel.add(this.trackSeparator);
		this.doubleClickTrackCheck = FfmpegLocator.createCheckBox("使用双击选择轨道");
		this.doubleClickTrackCheck.setToolTipText(
				"<html>防止单击的误操作<br><font color=\"#666666\">·启用后需在时间轴中双击才能切换轨道</font></html>");
		this.doubleClickTrackCheck.setSelected(RenderSettings.getInstance().isDoubleClickTrack());
		this.doubleClickTrackCheck.addItemListener(new DoubleClickTrackListener(this));
		panel.add(this.doubleClickTrackCheck);
		this.realtimeScrollCheck = FfmpegLocator.createCheckBox("时间轴实时滚动");
		this.realtimeScrollCheck.setToolTipText("<html>播放头不动，时间轴向后实时滚动<br><font color=\"#666666\">·"
				+ "启用后自动滚屏无效<br>·用大写锁键可以临时开关此功能</font></html>");
		// This must come before addItemListener. RealtimeScrollListener touches
		// autoScrollPageCheck, which is still null until later in the constructor, so firing it
		// here would throw a NullPointerException.
		this.realtimeScrollCheck.setSelected(RenderSettings.getInstance().isRealtimeScroll());
		this.realtimeScrollCheck.addItemListener(new RealtimeScrollListener(this));
		panel.add(this.realtimeScrollCheck);
		// This box is created after the real-time box, so from then on RealtimeScrollListener can
		// enable or disable it.
		this.autoScrollPageCheck = FfmpegLocator.createCheckBox("时间轴自动滚屏");
		this.autoScrollPageCheck.setToolTipText("播放头到达可见区域末尾时自动滚动一整屏");
		this.autoScrollPageCheck.setSelected(RenderSettings.getInstance().isAutoScrollPage());
		this.autoScrollPageCheck.addItemListener(new AutoScrollPageListener(this));
		panel.add(this.autoScrollPageCheck);
	}
}
