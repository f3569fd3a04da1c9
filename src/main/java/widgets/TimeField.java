/*
 * Text field holding a millisecond time in millis, which setTime clamps to minimum..maximum and
 * writes back as SRT timecode text. commit parses the typed text and keeps the old time when the
 * parser returns a negative value; getTime commits first, getMillis does not. Drags are handled by
 * TimeFieldDragListener, which shares pressX and pressMillis.
 */
package widgets;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import subtitle2.TimecodeFormat;

/**
 * 时间码输入框（00:00:00,000），可输入，也可左右拖拽调整时间
 */
public class TimeField extends JTextField {

	/**
	 * 拖拽时每像素对应的毫秒数
	 */
	static final int MS_PER_PIXEL = 10;

	long millis = 0;
	private long minimum = 0;
	private long maximum = Long.MAX_VALUE;
	int pressX;
	long pressMillis;

	public TimeField() {
		this("00:00:00,000");
	}

	public TimeField(String text) {
		super(text);
		setHorizontalAlignment(SwingConstants.CENTER);
		// Parses the initial text, so an unparsable one leaves the time at 0.
		commit();
		TimeFieldDragListener dragListener = new TimeFieldDragListener(this);
		addMouseListener(dragListener);
		addMouseMotionListener(dragListener);
	}

	/**
	 * 设置时间（毫秒），限制在上下限之内
	 */
	public void setTime(long time) {
		millis = Math.max(minimum, Math.min(maximum, time));
		setText(TimecodeFormat.formatTime(millis, TimecodeFormat.srt, 0));
	}

	/**
	 * 返回输入框中的时间（毫秒）
	 */
	public long getTime() {
		commit();
		return millis;
	}

	public void setValue(long time) {
		setTime(time);
	}

	public long getMillis() {
		return millis;
	}

	/**
	 * 设置下限，当前时间低于下限时被推到下限
	 */
	public void setMinimum(long minimum) {
		this.minimum = minimum;
		if (millis < minimum) {
			setTime(minimum);
		}
	}

	/**
	 * 设置上限，当前时间高于上限时被推到上限
	 */
	public void setLimit(long maximum) {
		this.maximum = maximum;
		if (millis > maximum) {
			setTime(maximum);
		}
	}

	/**
	 * 解析输入的文本；无法解析时恢复为原时间
	 */
	public void commit() {
		long time = TimecodeFormat.parseTime(getText(), TimecodeFormat.srt, 0);
		setTime(time < 0 ? millis : time);
	}

	/**
	 * 是否可选中文本（获得焦点）
	 */
	public void setSelectable(boolean selectable) {
		setFocusable(selectable);
	}
}
