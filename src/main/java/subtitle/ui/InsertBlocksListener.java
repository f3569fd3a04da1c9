/*
 * Turns the dialog's text into subtitle blocks, one block per line, placed end to end between the
 * parsed start and end times. Each block goes on the active track and into the current group. The
 * span is split either equally per line or in proportion to each line's character count, with an
 * empty line weighted as one character.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.settings.RenderSettings;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

final class InsertBlocksListener implements ActionListener {

	private SubtitleBlockDialog dialog;
	
	InsertBlocksListener(SubtitleBlockDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Text that is blank apart from spaces and line breaks inserts nothing.
		if (dialog.textArea.getText().replace(" ", "").replace("\n", "").equals("")) return; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
		// String.split drops trailing empty lines but keeps inner ones, and each inner empty line
		// becomes an empty block.
		String[] lines = dialog.textArea.getText().split("\n"); //$NON-NLS-1$
		long startTime = TimecodeFormat.parseTime(dialog.startField.getText(), 100, 0.0F);
		long endTime = TimecodeFormat.parseTime(dialog.endField.getText(), 100, 0.0F);
		long d = endTime - startTime;
		
		// An end at or before the start inserts nothing.
		if (d < 1) return;
		
		if (dialog.byCountRadio.isSelected()) {
			// Integer division: 10000 over 3 lines gives 3333 each, so the last block ends at
			// start + 9999 and the remainder is dropped.
			long step = d / lines.length;
			for (int i = 0; i < lines.length; i++) {
				SubtitleBlock sb = new SubtitleBlock(lines[i]);
				sb.shiftTo(startTime + (i * step));
				sb.setEndTime(startTime + ((i + 1) * step));
				sb.group = RenderSettings.getInstance().getGroupIndex();
				TimelineManager.getInstance().addBlock(sb, TimelinePanel2.getInstance().activeTrack, true);
			}
		} else {
			
			// Sum of the line weights; an empty line counts as 1 so it still gets a time slot.
			float totalLength = 0;
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].length() == 0) {
					totalLength  += 1;
				} else {
					totalLength += lines[i].length();
				}
			}
			
			long currentPos = startTime;
			for (int i = 0; i < lines.length; i++) {
				long blockDur;
				
				if (lines[i].length() == 0) {
					blockDur = (long) (((float) 1/totalLength) * d);
				} else {
					// For lengths 4, 0 and 5 the total is 10, so with d = 10000 the blocks last
					// 4000, 1000 and 5000.
					blockDur = (long) ((lines[i].length()/totalLength) * d);
				}
				
				SubtitleBlock sb = new SubtitleBlock(lines[i]);
				sb.shiftTo(currentPos);
				sb.setEndTime(currentPos + blockDur);
				sb.group = RenderSettings.getInstance().getGroupIndex();
				TimelineManager.getInstance().addBlock(sb, TimelinePanel2.getInstance().activeTrack, true);
				// Chaining makes each block start exactly where the previous one ended.
				currentPos += blockDur;
			}
		}

	}
}
