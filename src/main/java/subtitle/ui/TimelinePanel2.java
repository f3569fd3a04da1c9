/*
 * Shows subtitle blocks as positioned children of a single layered pane. It converts block times
 * to pixels and places blocks in track rows below a ruler. It also keeps the selection list and
 * block marks in step and draws overlays: preview frame, highlight band, end-of-video marker,
 * playhead, selection rectangle, anchor range, drag line and a render-time readout. Listeners
 * created in the constructor share its package-level fields. As an observer of RenderSettings, it
 * schedules a refresh when the track count setting changes. Scrolling code reaches the scroll pane
 * through two parent levels, so the panel must sit in a JScrollPane's viewport before those
 * methods run.
 */
package subtitle.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.fonts.AppFonts;
import app.menu.SubtitleBlockPopupMenu;
import app.preview.PreviewImageHolder;
import app.resources.IconResources;
import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;
import org.daltanix.main.ToolSettings;
import subtitle2.TimelineManager;
import subtitle2.WidgetRegistry;
import app.subtitle.FileUtil;

public final class TimelinePanel2 extends JLayeredPane implements Observer {
	
	/**
	 * Pixel x of the playhead, recomputed from the current time on every paintChildren and
	 * refreshLayout.
	 */
	int playheadX = 1;
	public int activeTrack = 1;
	public boolean pendingRepaint = false;
	
	/**
	 * Lets the first paint also repaint TimelinePanel once.
	 */
	private boolean firstPaint = true;
	boolean mouseDown = false;
	boolean playheadRaised = false;
	boolean autoScroll = false;
	boolean scrubbing = false;
	
	/**
	 * setPreferredSize revalidates and recentres the scroll pane only while this is true.
	 */
	boolean ready = false;
	/**
	 * -1 means no anchor; otherwise paintChildren shades from here to the playhead on the active
	 * track.
	 */
	long anchorTime = -1L;
	/**
	 * Endpoints x1, y1, x2, y2 of a white line; -1 in the first slot means none is drawn.
	 */
	public int[] dragLine = new int[]{-1,-1,-1,-1};
	public int[] highlightRange = new int[]{-1,-1};
	int[] pressPoint = new int[]{-1,-1,-1,-1};
	/**
	 * x of -99 is the "no selection" flag tested by the paint and release code.
	 */
	Rectangle selectionRect = new Rectangle(-99, -99, 0, 0);
	
	SubtitleBlockPopupMenu menu;
	/**
	 * Raw list of SubtitleBlock; Collections.sort is applied to it, so blocks must be mutually
	 * Comparable.
	 */
	ArrayList selectedItems = new ArrayList();
	private Stroke thickStroke = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private Stroke episodeStroke = new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	
	/**
	 * Created eagerly at class load, so the constructor's reads of TimelineManager and
	 * RenderSettings happen then.
	 */
	private static final TimelinePanel2 instance = new TimelinePanel2();
	/**
	 * Null layout means every child's bounds come only from addSubtitle and refreshLayout.
	 */
	private TimelinePanel2() {
		ready = false;
		setLayout(null);
		setDoubleBuffered(false);
		setOpaque(false);
		addMouseListener(new TimelineMouseListener2(this));
		addMouseMotionListener(new TimelineDragListener(this));
		addKeyListener(new TimelineKeyListener(this));
		addFocusListener(new TimelineFocusListener(this));
		menu = new SubtitleBlockPopupMenu("MENU");
		// Width covers timeTotal seconds converted to ms, then to pixels. Height is the ruler
		// plus trackMax rows of trackHeight pixels.
		setPreferredSize(new Dimension(FfmpegLocator.timeToPixel(TimelineManager.getInstance().timeTotal * 1000), RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackMax() * RenderSettings.getInstance().getTrackHeight()));
	}
	
	public static TimelinePanel2 getInstance() {
		return instance;
	}
	public final ArrayList getSelectedItems() {
		return selectedItems;
	}
	/**
	 * Layer 0 counts as unassigned and takes the active track.
	 */
	public final void addSubtitle(SubtitleBlock sub) {
		add(sub, JLayeredPane.DEFAULT_LAYER);
		if(sub.layer == 0) sub.layer = activeTrack;
		int x1 = FfmpegLocator.timeToPixel(sub.startTime);
		// Rows are trackHeight pixels apart, starting one pixel below the ruler; height minus one
		// leaves a one-pixel gap. With page size 40 and threshold 30, layer 3 sits at y 101 with
		// height 29.
		sub.setSize(FfmpegLocator.timeToPixel(sub.endTime) - x1, RenderSettings.getInstance().getTrackHeight() - 1);
		sub.setLocation(x1, RenderSettings.getInstance().getRulerHeight() + 1 + (sub.layer - 1) * RenderSettings.getInstance().getTrackHeight());
		// Newly added blocks become the sole selection only when not playing and the setting is
		// on.
		if(!PlayerState.getInstance().isPlaying() && RenderSettings.getInstance().isSelectCreated()) {
			selectItem(sub);
		}
		// With tool 2000, once a block's right edge is within 100 pixels of the visible right
		// edge, the view scrolls right by 85% of its width.
		if(ToolSettings.getInstance().getTool() == 2000 &&
				sub.getX() + sub.getWidth() > getScrollPane().getHorizontalScrollBar().getValue() + getScrollPane().getWidth() - 100) {
			scrollByFraction(true, true, 0.85f);
		}
		// Grows the timeline to the block's end in whole seconds plus 15; an end of 125400 ms
		// gives 140 s.
		if(sub.getX() + sub.getWidth() >= getWidth()) {
			TimelineManager.getInstance().timeTotal = (int) (sub.endTime / 1000) + 15;
			setPreferredSize(new Dimension(FfmpegLocator.timeToPixel(TimelineManager.getInstance().timeTotal * 1000), 
					RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackMax() * RenderSettings.getInstance().getTrackHeight()));
		}
		repaintTimeline(false);
	}
	/**
	 * Re-derives every block's bounds and every mark's position from their times. Calling it after
	 * any change to the time-to-pixel mapping or track metrics realigns all children.
	 */
	public final void refreshLayout() {
		int i = 0; while(i < TimelineManager.getInstance().getBlocks().size()) {
			SubtitleBlock subtitleBlock;
			int newX = FfmpegLocator.timeToPixel((subtitleBlock = TimelineManager.getInstance().getBlocks().get(i)).startTime);
			subtitleBlock.setBounds(newX, RenderSettings.getInstance().getRulerHeight() + 1 + (subtitleBlock.layer - 1) * RenderSettings.getInstance().getTrackHeight(), FfmpegLocator.timeToPixel(subtitleBlock.endTime) - newX, RenderSettings.getInstance().getTrackHeight() - 1);
			i++;
		}
		i = 0; while(i < WidgetRegistry.getInstance().getWidgets().size()) {
			MarkLabel mark;
			// Marks sit 4 pixels left of their time and 14 pixels above the ruler's bottom.
			int newX = FfmpegLocator.timeToPixel((mark = WidgetRegistry.getInstance().getWidgets().get(i)).getTime()) - 4;
			mark.setLocation(newX, RenderSettings.getInstance().getRulerHeight() - 14);
			i++;
		}
		playheadX = FfmpegLocator.timeToPixel(TimelineManager.getInstance().getCurrentTime());
		setPreferredSize(new Dimension(FfmpegLocator.timeToPixel(TimelineManager.getInstance().timeTotal * 1000), RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackMax() * RenderSettings.getInstance().getTrackHeight()));
		repaintTimeline(true);
	}
	/**
	 * Rebuilds the selection from scratch. Every block intersecting the rectangle is marked and
	 * listed, and all others are unmarked.
	 */
	final void updateSelection(int x1, int y1, int width, int height) {
		selectionRect.setBounds(x1, y1, width, height);
		selectedItems.clear();
		Iterator iter = TimelineManager.getInstance().getBlocks().iterator();
		
		while(iter.hasNext()) {
			SubtitleBlock block = (SubtitleBlock)iter.next();
			if(selectionRect.intersects(block.getBounds())) {
				selectedItems.add(block);
				block.setMarked(true);
			}
			else block.setMarked(false);
		}
	}
	/**
	 * True unmarks every block, because an empty rectangle intersects nothing. False only moves
	 * the rectangle aside.
	 */
	void clearSelection(boolean clearArea) {
		if(clearArea) updateSelection(-99, -99, 0, 0);
		else selectionRect.setBounds(-99, 99, 0, 0);
	}
	
	/**
	 * Unmarks every block first, so the given block ends up as the only selection.
	 */
	public final void selectItem(SubtitleBlock text) {
		selectedItems.clear();
		Iterator iter = TimelineManager.getInstance().getBlocks().iterator();
		
		while(iter.hasNext()) {
			SubtitleBlock block = (SubtitleBlock)iter.next();
			block.setMarked(false);
		}
		selectedItems.add(text); text.setMarked(true);
	}

	@Override
	protected final void paintComponent(Graphics g) {
		if(firstPaint) {
			repaintTimeline(true);
			firstPaint = false;
		}
		
		//video preview frame
		if(PreviewImageHolder.getInstance().isImageReady()) {
			BufferedImage frameImage = PreviewImageHolder.getInstance().getImage();
			// Drawn at the x of 40 ms, as wide as the preview zoom, filling the height below the
			// ruler.
			g.drawImage(frameImage, FfmpegLocator.timeToPixel(40), RenderSettings.getInstance().getRulerHeight() + 1, PreviewImageHolder.getInstance().getPreviewZoom(), getHeight() - RenderSettings.getInstance().getRulerHeight(), null);
		}
        
		//highlighted range
		if(highlightRange[0] != -1) {
			g.setColor(ThemeColors.white30Translucent);
			// Width is highlightRange[1] minus highlightRange[0], so the end must not be left of
			// the start for anything to show.
			g.fillRect(highlightRange[0], RenderSettings.getInstance().getRulerHeight() + 1, highlightRange[1] - highlightRange[0], getHeight());
		}
        
		//end-of-video marker
		if(DaltaNix.getInstance().playbackTime != 0) {
			g.setColor(ThemeColors.orangeAccent);
			g.setFont(AppFonts.font14);
			// A zero-width rectangle draws a one-pixel vertical line at the video's end time.
			g.drawRect(FfmpegLocator.timeToPixel(DaltaNix.getInstance().playbackTime), RenderSettings.getInstance().getRulerHeight() + 1, 0, getHeight());
			g.drawString("视频结束", FfmpegLocator.timeToPixel(DaltaNix.getInstance().playbackTime) + 5, RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackHeight() / 2 + 5);
		}
	}
	@Override
	protected final void paintChildren(Graphics g_) {
		//start of paint timing, shown as RTP
		long before = System.currentTimeMillis();

		// Children paint first, so every overlay below lands on top of the blocks; the timing
		// includes their paint.
		super.paintChildren(g_);
		Graphics2D g = (Graphics2D)g_;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		Stroke oldStroke = g.getStroke();
		 //playhead line
		playheadX = FfmpegLocator.timeToPixel(TimelineManager.getInstance().getCurrentTime());

		//playhead handle
		g.drawImage(IconResources.playheadImage, playheadX - 3, RenderSettings.getInstance().getRulerHeight() - 26, 7, 26, null);
		g.setColor(ThemeColors.brightRed);
		// When raised, the line starts 5 pixels higher, into the ruler.
		if(playheadRaised) g.fillRect(playheadX, RenderSettings.getInstance().getRulerHeight() - 5, 1, getHeight());
		else g.fillRect(playheadX, RenderSettings.getInstance().getRulerHeight(), 1, getHeight());
		// While playing, two fainter columns to the left widen the line.
		if(PlayerState.getInstance().isPlaying()) {
			g.setColor(ThemeColors.redTranslucent100); g.fillRect(playheadX - 1, RenderSettings.getInstance().getRulerHeight(), 1, getHeight());
			g.setColor(ThemeColors.redTranslucent50); g.fillRect(playheadX - 2, RenderSettings.getInstance().getRulerHeight(), 1, getHeight());
		} g.setFont(AppFonts.roboto12);
		if(selectionRect.x != -99 && selectionRect.width != 0) {
			g.setColor(ThemeColors.skyBlueFaint);
			// Tool 2000 draws a full-height band with edge lines; other tools draw the rectangle
			// itself.
			if(ToolSettings.getInstance().getTool() == 2000) {
				g.fillRect(selectionRect.x, RenderSettings.getInstance().getRulerHeight() + 1, selectionRect.width, getHeight());
				g.fillRect(selectionRect.x, RenderSettings.getInstance().getRulerHeight(), 1, getHeight());
				g.fillRect(selectionRect.x + selectionRect.width - 1, RenderSettings.getInstance().getRulerHeight(), 1, getHeight());
			} else {
				g.fill(selectionRect);
				g.drawRect(selectionRect.x, selectionRect.y, selectionRect.width - 1, selectionRect.height - 1);
			}
			g.setColor(ThemeColors.white150Translucent);
			// The label is the rectangle's width converted back to milliseconds.
			g.drawString(FfmpegLocator.pixelToTime(selectionRect.width) + "ms", selectionRect.x + selectionRect.width + 3, selectionRect.y);
		}
		//range from the anchor time to the playhead on the active track
		if(anchorTime != -1 && TimelineManager.getInstance().getCurrentTime() > anchorTime) {
			g.setColor(ThemeColors.white50Translucent);
			// Width is the pixel length of the elapsed time minus one, at the active track's row.
			g.fillRect(FfmpegLocator.timeToPixel(anchorTime), RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackHeight() * (activeTrack - 1) + 1, FfmpegLocator.timeToPixel(TimelineManager.getInstance().getCurrentTime() - anchorTime) - 1, RenderSettings.getInstance().getTrackHeight() - 1);
		}
		if(dragLine[0] != -1) {
			g.setColor(Color.WHITE);
			g.setStroke(thickStroke);
			g.drawLine(dragLine[0], dragLine[1], dragLine[2], dragLine[3]);
			g.setStroke(oldStroke);
		}
		long now = System.currentTimeMillis();
		g.setColor(ThemeColors.silverFaint);
		// The scroll value pins the readout 4 pixels from the visible left edge rather than the
		// panel's.
		g.drawString("RTP:" + String.valueOf(now - before), getScrollPane().getHorizontalScrollBar().getValue() + 4, getHeight() - 22);
		g.dispose();
	}
	
	/**
	 * True also repaints TimelinePanel; false repaints only this pane.
	 */
	public final void repaintTimeline(boolean refreshImage) {
		if(refreshImage) TimelinePanel.getInstance().repaint();
		repaint();
	}
	@Override
	public final void setPreferredSize(Dimension dimension) {
		super.setPreferredSize(dimension);
		if(ready) {
			getScrollPane().revalidate();
			// Centres the playhead: playheadX 2000 in an 800-pixel view gives scroll value 1600.
			getScrollPane().getHorizontalScrollBar().setValue(playheadX - getScrollPane().getWidth() / 2);
		}
	}
	public final void scrollByFraction(boolean right, boolean em, float f) {
		int totalScroll = 0;
		// Distance is a fraction of the scroll pane's width: 1000 at 0.85 gives 850, negated when
		// moving left.
		totalScroll = (int)(getScrollPane().getWidth() * f);
		if(!right) totalScroll = -totalScroll;
		getScrollPane().getHorizontalScrollBar().setValue(getScrollPane().getHorizontalScrollBar().getValue() + totalScroll);
	}
	public final JScrollPane getScrollPane() {
		return (JScrollPane) getParent().getParent();
	}
	@Override
	public final void update(Observable observable, Object arg) {
		// Only a RenderSettings notice with argument "TRACK-MAX" schedules RefreshTask on the
		// event thread.
		if(observable instanceof RenderSettings)
			if("TRACK-MAX".equals(arg)) SwingUtilities.invokeLater(new RefreshTask(this));
	}
	
	//keyboard shortcuts acting on the selected blocks
	final KeyEvent handleKey(KeyEvent event) {
		// Every shortcut needs a non-empty selection. The same event is returned, consumed when a
		// branch handled it.
		if(selectedItems.size() != 0) {
			int keyCode = event.getKeyCode();
			if(keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_DELETE) {
				// Alt clears the selected blocks' text. Otherwise the blocks are removed and the
				// selection is emptied.
				if(event.isAltDown()) {
					for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) block.setTextAsync("");
				} else {
					for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) TimelineManager.getInstance().removeBlock(block);
					selectedItems.clear();
				}
				event.consume();
			} else if(keyCode == KeyEvent.VK_ENTER) {
				// Enter starts editing only when exactly one block is selected.
				if(selectedItems.size() == 1) ((SubtitleBlock) selectedItems.get(0)).startEditing();
				event.consume();
			} else if(keyCode == KeyEvent.VK_ESCAPE) {
				clearSelection(true);
				event.consume();
			} else if(keyCode == KeyEvent.VK_LEFT) {
				// One step is the time two pixels span, ten steps with Shift. Locked blocks stay
				// put.
				long step = FfmpegLocator.pixelToTime(2);
				for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) {
					if(!block.locked) block.shiftTo(block.startTime - step * (event.isShiftDown() ? 10 : 1));
				}
				event.consume();
			} else if(keyCode == KeyEvent.VK_RIGHT) {
				long step = FfmpegLocator.pixelToTime(2);
				for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) {
					if(!block.locked) block.shiftTo(block.startTime + step * (event.isShiftDown() ? 10 : 1));
				}
				event.consume();
			} else if(keyCode == KeyEvent.VK_DOWN) {
				if(event.isAltDown()) {
					// Sorting first hands timeline text to the blocks in their sorted order.
					Collections.sort(selectedItems);
					for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) block.setTextAsync(TimelineManager.getInstance().getTimelineText(true));
					event.consume();
				}
			} else if(keyCode >= KeyEvent.VK_1 && keyCode <= KeyEvent.VK_7 && event.isAltDown()) {
				//Alt+1..7 moves the selection into that group
				for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) block.group = keyCode - KeyEvent.VK_0;
				// The group becomes the digit pressed, 1 to 7.
				event.consume();
			} else if(keyCode == KeyEvent.VK_C) {
				if(event.isControlDown() || event.isMetaDown()) {
					StringBuilder builder = new StringBuilder();
					// Copies one line per block in sorted order.
					Collections.sort(selectedItems);
					for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) builder.append(block.getTextFor(false, "")).append("\n");
					FileUtil.copyToClipboard(builder.toString());
					event.consume();
				}
			} else if(keyCode == KeyEvent.VK_H) {
				boolean mixed = false;
				if(selectedItems.size() > 0) {
					// If states differ, every block becomes highlighted. If they agree, all flip
					// together.
					boolean hidden = ((SubtitleBlock) selectedItems.get(0)).isHighlighted();
					for(int i = 1; i < selectedItems.size(); i++) {
						if(((SubtitleBlock) selectedItems.get(i)).isHighlighted() != hidden) {
							mixed = true;
							break;
						}
					}
					if(mixed) {
						for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) block.setHighlighted(true);
					} else {
						for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) block.setHighlighted(!hidden);
					}
				}
				event.consume();
			} else if(keyCode == KeyEvent.VK_V && (event.isControlDown() || event.isMetaDown())) {
				// Lines go to blocks in sorted order. With three blocks and two lines, only the
				// first two change.
				if(!"".equals(FileUtil.pasteFromClipboard())) {
					Collections.sort(selectedItems);
					String[] lines = FileUtil.pasteFromClipboard().split("\n");
					for(int i = 0; i < selectedItems.size() && i < lines.length; i++) ((SubtitleBlock) selectedItems.get(i)).setTextAsync(lines[i]);
				}
				event.consume();
			} else if(keyCode == KeyEvent.VK_OPEN_BRACKET) {
				Collections.sort(selectedItems);
				((SubtitleBlock) selectedItems.get(0)).setStartTime(TimelineManager.getInstance().getCurrentTime());
				event.consume();
			} else if(keyCode == KeyEvent.VK_CLOSE_BRACKET) {
				Collections.sort(selectedItems);
				((SubtitleBlock) selectedItems.get(selectedItems.size() - 1)).setEndTime(TimelineManager.getInstance().getCurrentTime());
				event.consume();
			} else if(keyCode == KeyEvent.VK_F1) {
				if(selectedItems.size() == 1) {
					System.out.println(((SubtitleBlock) selectedItems.get(0)).toString());
					// Acts only on a single selection, printing it and scheduling
					// SelectionInfoTask.
					SwingUtilities.invokeLater(new SelectionInfoTask(this));
					event.consume();
				}
			} else if(keyCode == KeyEvent.VK_F2) {
				DaltaNix.subtitleEditor.edit((SubtitleBlock) selectedItems.get(0));
				event.consume();
			} else if(keyCode == KeyEvent.VK_F3) {
				//copy the first block's style to the other selected blocks
				String style = ((SubtitleBlock) selectedItems.get(0)).getStyle().getSsaStyle();
				// A null style on the first block leaves the rest unchanged.
				if(style != null) {
					for(int i = 1; i < selectedItems.size(); i++) ((SubtitleBlock) selectedItems.get(i)).style.setSsaStyle(style);
				}
				event.consume();
			} else if(keyCode == KeyEvent.VK_F4) {
				String current = "";
				for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) {
					// The dialog is prefilled with the last non-empty effect found. Cancel returns
					// null and changes nothing.
					if(!"".equals(block.style.getAssEffect())) current = block.style.getAssEffect();
				}
				String code = JOptionPane.showInputDialog(null, "设置ASS效果代码", current);
				if(code != null) {
					for(SubtitleBlock block : (ArrayList<SubtitleBlock>) selectedItems) block.style.setAssEffect(code);
				}
				event.consume();
			} else if(keyCode == KeyEvent.VK_F5) {
				// Previews only a single selected block.
				if(selectedItems.size() == 1) ((SubtitleBlock) selectedItems.get(0)).playPreview();
				event.consume();
			} else if(keyCode == KeyEvent.VK_F8 || keyCode == KeyEvent.VK_F7 || keyCode == KeyEvent.VK_F9 || keyCode == KeyEvent.VK_F10) {
				// These keys are marked consumed with no other action.
				event.consume();
			}
		}
		return event;
	}
}
