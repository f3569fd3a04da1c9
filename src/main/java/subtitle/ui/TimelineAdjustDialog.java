/*
 * Dialog that shifts and scales the start and end times of every subtitle block at once. The
 * constructor snapshots each block's name, start and end into savedStates. Every drag or
 * double-click on either slider then recomputes all blocks from those snapshots, never from their
 * current times, so repeated drags don't compound. resetAdjustment zeroes both sliders and writes
 * the snapshots back. Blocks are looked up again by name through the TimelineManager singleton,
 * which holds the block list the dialog edits.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;

import widgets.BufferIndicator;
import widgets.IconButton;
import app.resources.IconResources;
import app.subtitle.FileUtil;
import subtitle2.TimelineManager;

public final class TimelineAdjustDialog extends JDialog {

    private final JPanel contentPanel = new JPanel();
    /**
     * Offset in milliseconds, added to every scaled start and end.
     */
    BufferIndicator offsetSlider;
    /**
     * Stretch control; its value divided by 50000 is added to a scale factor of 1.
     */
    BufferIndicator stretchSlider;
    /**
     * BlockState snapshots taken once in the constructor, one per block in list order; blocks
     * added after the dialog opens have no entry and are never moved.
     */
    Vector savedStates;

    public TimelineAdjustDialog() {
        this.setIconImage(IconResources.appIconImage);
        this.setResizable(false);
        this.setTitle("时间轴整体调整");
        this.setAlwaysOnTop(true);
        this.setBounds(100, 100, 310, 249);
        this.getContentPane().setLayout(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(this.contentPanel, "Center");
        this.offsetSlider = new BufferIndicator(true);
        this.offsetSlider.setUnit("ms");
        // Dragging or double-clicking either slider calls applyAdjustment, so the timeline changes
        // live rather than only when OK is pressed.
        this.offsetSlider.addMouseMotionListener(new DialogDragListener(this));
        this.offsetSlider.addMouseListener(new DialogDoubleClickListener(this));
        this.offsetSlider.setEditable(false);
        this.stretchSlider = new BufferIndicator(true);
        this.stretchSlider.setDisplayMode(2);
        this.stretchSlider.addMouseMotionListener(new DialogStretchDragListener(this));
        this.stretchSlider.addMouseListener(new DialogDoubleClickListener(this));
        this.stretchSlider.setEditable(false);
        JLabel offsetLbl;
        (offsetLbl = new JLabel("时间整体平移")).setHorizontalAlignment(0);
        JLabel stretchLbl;
        (stretchLbl = new JLabel("时间整体伸缩")).setHorizontalAlignment(0);

        IconButton resetBtn;
        (resetBtn = new IconButton("\uf049", true)).setToolTipText("将所有字幕作为整体，移动到播放头所在位置");
        resetBtn.addMouseListener(new MoveToPlayheadListener(this));
        final GroupLayout gl_contentPanel;
        GroupLayout gl_contentPanel1;
        (gl_contentPanel1 = gl_contentPanel = new GroupLayout(this.contentPanel))
                .setHorizontalGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gl_contentPanel.createSequentialGroup().addContainerGap().addGroup(gl_contentPanel
                .createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.offsetSlider, -2, 130, -2)
                .addGroup(GroupLayout.Alignment.LEADING, gl_contentPanel.createSequentialGroup().addComponent(resetBtn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(offsetLbl, -1, -1, 32767)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, 32767)
                .addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(stretchLbl, -1, -1, 32767).addComponent(this.stretchSlider, -1, 130, 32767)).addContainerGap()));


        // Both sliders sit side by side at a fixed 130-pixel preferred size (-2 is
        // GroupLayout.PREFERRED_SIZE), with the labels and the round button on a shared baseline
        // row beneath them.
        gl_contentPanel1.setVerticalGroup(gl_contentPanel1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gl_contentPanel1.createSequentialGroup().addContainerGap().addGroup(gl_contentPanel1
                .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.stretchSlider, -2, 130, -2)
                .addComponent(this.offsetSlider, -2, 130, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(gl_contentPanel1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(offsetLbl)
                .addComponent(stretchLbl).addComponent(resetBtn)).addContainerGap(20, 32767)));
        this.contentPanel.setLayout(gl_contentPanel1);
        JPanel buttonPane;
        (buttonPane = new JPanel()).setLayout(new FlowLayout(2));
        // Reset, OK and Cancel sit in a right-aligned row (FlowLayout alignment 2) on the south
        // side.
        this.getContentPane().add(buttonPane, "South");
        JButton resetBtn2;
        (resetBtn2 = new JButton("重置")).setFocusable(false);
        resetBtn2.addActionListener(new ResetActionListener(this));
        buttonPane.add(resetBtn2);
        JButton okButton;
        (okButton = new JButton("确定")).setFocusable(false);
        okButton.addActionListener(new OkActionListener(this));
        okButton.setActionCommand("OK");
        buttonPane.add(okButton);
        // Enter pressed in the dialog triggers OK, since it is the root pane's default button.
        this.getRootPane().setDefaultButton(okButton);
        JButton cancelButton;
        (cancelButton = new JButton("取消")).setFocusable(false);
        cancelButton.addActionListener(new CancelActionListener(this));
        cancelButton.setActionCommand("Cancel");
        buttonPane.add(cancelButton);
        FileUtil.centerOnScreen(this);
        this.savedStates = new Vector();

        // remember the original times so adjustments are always applied from them
        for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); ++i) {
            // The name is kept as the lookup key, because applyAdjustment and resetAdjustment find
            // blocks again by name rather than by index.
            SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
            BlockState state;
            (state = new BlockState(this)).name = block.getName();
            state.start = block.startTime;
            state.end = block.endTime;
            this.savedStates.add(state);
        }

    }

    /**
     * Returns the earliest block start minus the current playhead time, or 0 when there are no
     * blocks. Example: starts 5000 and 8000 with the playhead at 2000 give 3000; a first block
     * before the playhead gives a negative value.
     */
    public static long getEarliestOffset() {
        if (TimelineManager.getInstance().getBlocks().size() == 0) {
            return 0L;
        } else {
            long earliest = Long.MAX_VALUE;

            for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); ++i) {
                if (TimelineManager.getInstance().getBlocks().get(i).startTime < earliest) {
                    earliest = TimelineManager.getInstance().getBlocks().get(i).startTime;
                }
            }

            return earliest - TimelineManager.getInstance().getCurrentTime();
        }
    }

    /**
     * Sets each snapshotted block to time * (1 + stretch / 50000) + offset, for both start and
     * end; scaling is about time zero, so a stretch also moves later blocks further than earlier
     * ones.
     */
    static void applyAdjustment(TimelineAdjustDialog dialog) {
        if (dialog.savedStates.size() != 0) {
            for (int i = 0; i < dialog.savedStates.size(); ++i) {
                BlockState state = (BlockState) dialog.savedStates.get(i);
                // Example: start 10000 with stretch 5000 and offset 200 gives 10000 * 1.1 + 200 =
                // 11200.
                long start = (long) (state.start * (dialog.stretchSlider.getValue() / 50000.0F + 1.0F)) + dialog.offsetSlider.getValue();
                long end = (long) (state.end * (dialog.stretchSlider.getValue() / 50000.0F + 1.0F)) + dialog.offsetSlider.getValue();
                SubtitleBlock block;
                // A snapshot whose name no longer finds a block is skipped.
                if ((block = TimelineManager.getInstance().findBlock(state.name)) != null) {
                    // The start is moved with shiftTo first and the end is then set to its own
                    // scaled value, so whatever shiftTo does to the end, the final end comes from
                    // the formula.
                    block.shiftTo(start);
                    block.setEndTime(end);
                }
            }
        }
    }

    /**
     * Zeroes both sliders and writes each snapshot's original start and end back through the same
     * name lookup; blocks without a snapshot are left alone.
     */
    static void resetAdjustment(TimelineAdjustDialog dialog) {
        dialog.offsetSlider.setValue(0L);
        dialog.stretchSlider.setValue(0L);
        if (dialog.savedStates.size() != 0) {
            for (int i = 0; i < dialog.savedStates.size(); ++i) {
                BlockState state = (BlockState) dialog.savedStates.get(i);
                SubtitleBlock block;
                if ((block = TimelineManager.getInstance().findBlock(state.name)) != null) {
                    block.shiftTo(state.start);
                    block.setEndTime(state.end);
                }
            }
        }
    }

}
