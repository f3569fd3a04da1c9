/*
 * A modal dialog for editing one subtitle block's start, end and duration through three time
 * fields. setTimeModel loads a block into the fields and sets their bounds. Drags and right clicks
 * on the fields go to listeners that write the fields straight into the block and keep the three
 * fields consistent. Closing the window or pressing OK or reset commits the fields and applies
 * them to the block, while cancel only disposes. The listeners reach startField, endField,
 * durationField and timeModel through package access, so setTimeModel must run before the dialog
 * is shown.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;

import app.resources.IconResources;
import app.subtitle.FileUtil;
import widgets.IconButton;
import widgets.TimeField;

/**
 * 时间轴时间对话框。
 * 
 */
public final class TimeAdjustDialog extends JDialog {
  /**
   * 中间内容。
   */
  private final JPanel contentPanel = new JPanel();

  /**
   * 开始时间输入框。
   */
  TimeField startField;
  /**
   * 结束时间输入框。
   */
  TimeField endField;
  /**
   * 持续时间输入框。
   */
  TimeField durationField;
  /**
   * 字幕时间。
   */
  SubtitleBlock timeModel;

  /**
   * 根据时间设置字幕时间。
   * 
   * @param pTimeModel
   *          字幕时间。
   */
  public final void setTimeModel(SubtitleBlock pTimeModel) {
    // timeModel is null until this call and every listener dereferences it, so it must be set
    // before any user input reaches the fields.
    timeModel = pTimeModel;

    // Each field gets setTime and setValue with the same number.
    startField.setTime(pTimeModel.startTime);
    startField.setValue(pTimeModel.startTime);
    // Example: a block from 1000 to 3500 gives start limit 3500, end minimum 1000, and duration
    // 2500 with minimum 1.
    startField.setLimit(pTimeModel.endTime);
    endField.setTime(pTimeModel.endTime);
    endField.setValue(pTimeModel.endTime);
    endField.setMinimum(pTimeModel.startTime);
    // The duration is derived, not stored in the block; it is always end minus start at load time.
    durationField.setTime(pTimeModel.endTime - pTimeModel.startTime);
    durationField.setValue(pTimeModel.endTime - pTimeModel.startTime);
    durationField.setMinimum(1L);
  }

  /**
   * 构造方法。
   */
  public TimeAdjustDialog() {
    // This listener applies the fields on windowClosing, so closing from the title bar keeps the
    // edits, unlike the cancel button, which disposes directly.
    addWindowListener(new CloseApplyListener(this));

    setIconImage(IconResources.appIconImage);
    setTitle("\u8c03\u6574\u65f6\u95f4");
    setResizable(false);
    // The size is fixed at 221 by 176, and setResizable(false) keeps it.
    setBounds(100, 100, 221, 176);
    // Being modal, setVisible(true) blocks its caller until the dialog is disposed, so the caller
    // reads the block only after editing ends.
    setModal(true);
    setBackground(ThemeColors.gray40);
    contentPanel.setBackground(ThemeColors.gray40);
    getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(contentPanel, BorderLayout.CENTER);

    JLabel beginLabel = new JLabel("\u5f00\u59cb\u65f6\u95f4\uff1a");
    beginLabel.setForeground(Color.WHITE);

    JLabel finishLabel = new JLabel("\u7ed3\u675f\u65f6\u95f4\uff1a");
    finishLabel.setForeground(Color.WHITE);

    JLabel delayLabel = new JLabel("\u6301\u7eed\u65f6\u95f4\uff1a");
    delayLabel.setForeground(Color.WHITE);

    // One RightClickAdjustListener instance serves both the start and end fields, since it keeps
    // no state besides its owner.
    RightClickAdjustListener rightClickListener = new RightClickAdjustListener(this);

    // All three fields start from the same initial text; real values arrive only through
    // setTimeModel.
    startField = new TimeField("00:00:00,000");
    startField.setEditable(true);
    startField.setSelectable(true);
    startField.addMouseMotionListener(new StartDragListener(this));
    startField.addMouseListener(rightClickListener);

    endField = new TimeField("00:00:00,000");
    endField.setEditable(true);
    endField.setSelectable(true);
    endField.addMouseMotionListener(new EndDragListener(this));
    // The end field shares the start field's right-click handling, and both run the same update
    // order as the drag listeners.
    endField.addMouseListener(rightClickListener);

    durationField = new TimeField("00:00:00,000");
    durationField.setEditable(true);
    durationField.setSelectable(true);
    durationField.addMouseMotionListener(new DurationDragListener(this));
    // The duration field gets its own drag and right-click listeners because it must first derive
    // the end from start plus duration.
    durationField.addMouseListener(new DurationRightClickListener(this));

    GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
    // Each row pairs an 82-wide label with its field. The end and duration fields stretch, while
    // the start field keeps its preferred width.
    gl_contentPanel.setHorizontalGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(gl_contentPanel.createSequentialGroup()
            .addContainerGap()
            .addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(gl_contentPanel.createSequentialGroup()
                    .addComponent(delayLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(durationField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, gl_contentPanel.createSequentialGroup()
                    .addComponent(finishLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(endField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(gl_contentPanel.createSequentialGroup()
                    .addComponent(beginLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(startField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap(36, Short.MAX_VALUE)));
    // Rows are stacked start, end, duration, and the end and duration fields are fixed at 18
    // pixels high.
    gl_contentPanel.setVerticalGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(gl_contentPanel.createSequentialGroup()
            .addContainerGap()
            .addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(beginLabel)
                .addComponent(startField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(finishLabel)
                .addComponent(endField, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(delayLabel)
                .addComponent(durationField, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(22, Short.MAX_VALUE)));
    contentPanel.setLayout(gl_contentPanel);

    JPanel buttonPane = new JPanel();
    buttonPane.setBackground(ThemeColors.gray40);

    buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
    // The buttons sit in a right-aligned flow along the bottom, in the order cancel, reset, OK.
    getContentPane().add(buttonPane, BorderLayout.SOUTH);

    // OK applies the fields and closes, reset applies them and stays open, and cancel only closes.
    IconButton cancelButton = new IconButton("\u53d6\u6d88");
    // Each button gets a preferred size of 60 by 27, which the flow layout honours.
    cancelButton.setPreferredSize(new Dimension(60, 27));
    cancelButton.addMouseListener(new CancelListener(this));
    buttonPane.add(cancelButton);

    IconButton resetButton = new IconButton("\u91cd\u8bbe");
    resetButton.setPreferredSize(new Dimension(60, 27));
    resetButton.addMouseListener(new ResetListener(this));
    buttonPane.add(resetButton);

    IconButton okButton = new IconButton("\u786e\u5b9a");
    okButton.setPreferredSize(new Dimension(60, 27));
    okButton.addMouseListener(new ConfirmListener(this));
    buttonPane.add(okButton);

    // Runs last, after the size is set and all contents are added.
    FileUtil.centerOnScreen(this);
  }
}
