/*
 * Turns mouse clicks, presses and releases on the timeline panel into changes of the active track,
 * playhead scrubbing, the popup menu and the creation of new subtitle blocks. It reads and writes
 * the owning panel's package-level fields (pressPoint, selectionRect, highlightRange, activeTrack,
 * mouseDown), so its state is shared with the panel and the other listeners registered there. A
 * press either records a press point or stops playback and moves the current time. A release turns
 * the panel's selection rectangle into a block on the active track and then resets the press point
 * and the rectangle.
 */
package subtitle.ui;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;
import org.daltanix.main.PlayerState;
import org.daltanix.main.SeekThread;
import org.daltanix.main.ToolSettings;
import subtitle2.TimelineManager;

/**
 * Must be built with the same panel it is registered on, since every handler works on that panel's
 * fields directly.
 */
final class TimelineMouseListener2 implements MouseListener {
	private TimelinePanel2 owner;
	
	TimelineMouseListener2(TimelinePanel2 instance) {
		owner = instance;
	}
	
	@Override
	public final void mouseClicked(MouseEvent mouseEvent) {
		// Any click clears the highlight; -1 in the first slot is the flag paintComponent checks
		// for "no range".
		owner.highlightRange[0] = -1;
		owner.highlightRange[1] = -1;
		// Clicks on the ruler leave the selection and the active track untouched.
		if(mouseEvent.getY() > RenderSettings.getInstance().getRulerHeight()) {
			owner.clearSelection(true);
			owner.requestFocus();
			
			boolean isActive = false;
			// With the double-click setting on, a single click does not change the track.
			if(!RenderSettings.getInstance().isDoubleClickTrack()) isActive = true;
			else if(mouseEvent.getClickCount() >= 2) isActive = true;
			
			// Accepts y up to the bottom of the last row plus 3. With ruler 30, track height 40
			// and y 115: (115 - 30 - 3) / 40 + 1 = 3.
			if(isActive && mouseEvent.getY() < RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackMax() * RenderSettings.getInstance().getTrackHeight() + 3) {
				owner.activeTrack = (mouseEvent.getY() - RenderSettings.getInstance().getRulerHeight() - 3) / RenderSettings.getInstance().getTrackHeight() + 1;
				owner.repaintTimeline(true);
			}
		}
		// Right-clicks open the menu wherever they land, including on the ruler.
		if(mouseEvent.getButton() == MouseEvent.BUTTON3) owner.menu.show(owner, mouseEvent.getX(), mouseEvent.getY());
		
		// Exactly five rapid clicks flip the auto-merge setting.
		if(mouseEvent.getClickCount() == 5) RenderSettings.getInstance().setAutoMerge(!RenderSettings.getInstance().isAutoMerge());
	}
	@Override
	public final void mouseEntered(MouseEvent e) {}
	@Override
	public final void mouseExited(MouseEvent e) {}
	
	@Override
	public final void mousePressed(MouseEvent mouseEvent) {
		// Only an exact match of Shift plus left button, or a press on the ruler, scrubs. Other
		// presses below the ruler just record the point.
		if(mouseEvent.getY() > RenderSettings.getInstance().getRulerHeight() && mouseEvent.getModifiersEx() != InputEvent.SHIFT_DOWN_MASK + MouseEvent.BUTTON1_DOWN_MASK) {
			owner.pressPoint[0] = mouseEvent.getX();
			owner.pressPoint[1] = mouseEvent.getY();
		} else {
			PlayerState.getInstance().setPlaying(false);
			owner.playheadX = mouseEvent.getX();
			TimelineManager.getInstance().setCurrentTime(FfmpegLocator.pixelToTime(owner.playheadX));
			// Stays true until mouseReleased clears it.
			owner.mouseDown = true;
		}
	}
	@Override
	public final void mouseReleased(MouseEvent e) {
		this.owner.mouseDown = false;
		// Needs a real selection (x not the -99 flag, width not zero) and either Alt or tool
		// setting 2000.
		if(this.owner.selectionRect.x != -99 && this.owner.selectionRect.width != 0 && 
				(e.isAltDown() || ToolSettings.getInstance().getTool() == 2000)) {
			long start = FfmpegLocator.pixelToTime(this.owner.selectionRect.x);
            long end = FfmpegLocator.pixelToTime(this.owner.selectionRect.x + this.owner.selectionRect.width);
            
			//keep the new block clear of blocks already on the active track
			if(RenderSettings.getInstance().isPreventOverlap()) {
				SubtitleBlock text;
				for(int index = 0; index < TimelineManager.getInstance().getBlocks().size(); ++index) {
					 if((text = TimelineManager.getInstance().getBlocks().get(index)).layer == this.owner.activeTrack) {
						// On the active track, a start inside a block moves to that block's end,
						// and an end inside or past a block that starts after the start moves to
						// that block's start. A start of 5000 inside 4000 to 6000 becomes 6000.
						if(start >= text.startTime && start < text.endTime && text.endTime > start) start = text.endTime;
						if(start < text.startTime && text.startTime < end) end = text.startTime;
					}
				}
			}
			
			// Also rejects spans that the overlap step emptied or inverted. For example, a start
			// moved to 6000 with an end of 6100 leaves 100 ms and shows the message.
			if(end - start >= 200) {
				SubtitleBlock newSub = new SubtitleBlock("", true);
				newSub.shiftTo(start);
				newSub.setEndTime(end);
				// Shift or tool 2000 fills the new block from the timeline text.
				if(e.isShiftDown() || ToolSettings.getInstance().getTool() == 2000) newSub.setTextAsync(TimelineManager.getInstance().getTimelineText(true));
				newSub.group = RenderSettings.getInstance().getGroupIndex();
				TimelineManager.getInstance().addBlock(newSub, this.owner.activeTrack, true);
				
				if(RenderSettings.getInstance().isAutoPlayOnDrag()) new SeekThread(start, end).start();
				if(RenderSettings.getInstance().isAutoScrollBack()) {
					// With auto scroll back on, the view scrolls right by the new block's width.
					TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setValue(
							TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() + newSub.getWidth());
				}
			} else CountdownDialog.showMessage("时间点冲突或字幕过短");
		}
		// All four slots reset, even though mousePressed writes only two.
		this.owner.pressPoint[0] = -1;
		this.owner.pressPoint[1] = -1;
		this.owner.pressPoint[2] = -1;
		this.owner.pressPoint[3] = -1;
		// Passing false resets only the rectangle, leaving block marks and the selected list as
		// they were.
		this.owner.clearSelection(false);
		this.owner.repaintTimeline(false);
	}
}
