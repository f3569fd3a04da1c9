/*
 * Turns key presses on the timeline into editing, navigation and tool commands. keyPressed first
 * offers the event to TimelinePanel2.handleKey; if that consumes it, the listener only repaints,
 * otherwise it dispatches on the key code and consumes the event itself. J and K work in press and
 * release pairs: the press stores the current time in anchorTime and sets autoScroll or scrubbing,
 * and the release passes that anchor to createBlockAt and clears the flag. Shift and Alt also act
 * across press and release, through pendingRepaint and wheel scrolling.
 */
package subtitle.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;
import org.daltanix.main.ToolSettings;
import subtitle2.SubtitleStatsThread;
import subtitle2.TimelineManager;
import subtitle2.WidgetRegistry;
import app.settings.RenderSettings;
import app.subtitle.FileUtil;
import ffmpeg.FfmpegLocator;
import app.subtitle.TimelineLoader;

/**
 * Keyboard control for the timeline.
 */
final class TimelineKeyListener implements KeyListener {

    /**
     * Panel whose playheadX, anchorTime, autoScroll, scrubbing, pendingRepaint, activeTrack and
     * pressPoint fields this listener reads and writes; package-visible so the scroll tasks can
     * read playheadX.
     */
    TimelinePanel2 timeline;

    TimelineKeyListener(TimelinePanel2 timeline) {
        this.timeline = timeline;
    }

    @Override
    public final void keyTyped(KeyEvent event) {
    }

    @Override
    public final void keyReleased(KeyEvent event) {
        // Each release first copies the Shift modifier into pendingRepaint, so releasing another
        // key while Shift is held keeps the flag set.
        this.timeline.pendingRepaint = event.isShiftDown();
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.VK_SPACE && keyCode != KeyEvent.VK_I) {
            // Releasing J closes the range opened by pressing J: anchorTime goes to createBlockAt,
            // then the anchor is reset to -1 and autoScroll cleared; with autoScroll already false
            // the release does nothing.
            if (keyCode == KeyEvent.VK_J) {
                if (this.timeline.autoScroll) {
                    TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                    this.timeline.anchorTime = -1L;
                    this.timeline.autoScroll = false;
                }
            } else if (keyCode == KeyEvent.VK_K) {
                // Releasing K does the same for an open scrub, keyed on the scrubbing flag.
                if (this.timeline.scrubbing) {
                    TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                    this.timeline.anchorTime = -1L;
                    this.timeline.scrubbing = false;
                }
            } else if (keyCode != KeyEvent.VK_O) {
                // Alt turns wheel scrolling off while held, and releasing it turns it back
                // on.
                if (keyCode == KeyEvent.VK_ALT) {
                    this.timeline.getScrollPane().setWheelScrollingEnabled(true);
                } else {
                    if (keyCode == KeyEvent.VK_SHIFT) {
                        this.timeline.pendingRepaint = false;
                    }

                }
            }
        }
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        int keyCode;
        // Shift sets pendingRepaint while held; releasing it clears the flag.
        if ((keyCode = event.getKeyCode()) == KeyEvent.VK_SHIFT) {
            this.timeline.pendingRepaint = true;
        }

        // handleKey sees the event first; a key it consumes skips every binding below and only
        // triggers a repaint.
        this.timeline.handleKey(event);
        if (event.isConsumed()) {
            this.timeline.repaintTimeline(false);
        } else {
            if (event.isShiftDown()) {
                // Shift held together with any other key also sets pendingRepaint.
                this.timeline.pendingRepaint = true;
            }

            SubtitleBlock block;
            if (keyCode == KeyEvent.VK_SPACE) {
                // Space calls DaltaNix.toggleSubtitle; its release is ignored in keyReleased.
                DaltaNix.getInstance().toggleSubtitle();
            } else if (keyCode == KeyEvent.VK_ENTER) {
                // Shift+Enter builds a block through addBlockFromText; plain Enter adds an
                // empty-text block in the group currently chosen in RenderSettings.
                if (event.isShiftDown()) {
                    TimelineManager.getInstance().addBlockFromText();
                } else {
                    (block = new SubtitleBlock("", true)).group = RenderSettings.getInstance().getGroupIndex();
                    TimelineManager.getInstance().addBlock(block, 0, true);
                }
            } else if (keyCode == KeyEvent.VK_ESCAPE) {
                // Escape drops the selection rectangle, which TimelineDragListener skips while
                // either x slot is -1, and resets the J/K anchor.
                this.timeline.pressPoint[0] = -1;
                this.timeline.pressPoint[2] = -1;
                this.timeline.anchorTime = -1L;
            } else {
                long time;
                if (keyCode == KeyEvent.VK_LEFT) {
                    // Left moves the playhead only while stopped and above pixel 1, by 1 pixel or
                    // by 10 with Shift, floored at 0, then sets the time from the pixel; otherwise
                    // the view scrolls by a quarter. Example: playheadX 5 with Shift gives max(0,
                    // -5) = 0.
                    if (!PlayerState.getInstance().isPlaying() && this.timeline.playheadX > 1) {
                        if (event.isShiftDown()) {
                            this.timeline.playheadX = Math.max(0, this.timeline.playheadX - 10);
                        } else {
                            --this.timeline.playheadX;
                        }

                        TimelineManager.getInstance().setCurrentTime(FfmpegLocator.pixelToTime(this.timeline.playheadX));
                    } else {
                        this.timeline.scrollByFraction(false, true, 0.25F);
                    }
                } else if (keyCode == KeyEvent.VK_RIGHT) {
                    // Right steps 2 pixels, or 10 with Shift, while stopped and left of the panel
                    // width; only the position before the step is checked, so the step can end
                    // past the width.
                    if (!PlayerState.getInstance().isPlaying() && this.timeline.playheadX < this.timeline.getWidth()) {
                        if (event.isShiftDown()) {
                            this.timeline.playheadX += 10;
                        } else {
                            this.timeline.playheadX += 2;
                        }

                        TimelineManager.getInstance().setCurrentTime(FfmpegLocator.pixelToTime(this.timeline.playheadX));
                    } else {
                        this.timeline.scrollByFraction(true, true, 0.25F);
                    }
                } else if (keyCode == KeyEvent.VK_UP) {
                    // Up and Down keep activeTrack within 1 to getTrackMax(), repainting only when
                    // it changes.
                    if (this.timeline.activeTrack > 1) {
                        --this.timeline.activeTrack;
                        this.timeline.repaintTimeline(true);
                    }
                } else if (keyCode == KeyEvent.VK_DOWN) {
                    if (this.timeline.activeTrack < RenderSettings.getInstance().getTrackMax()) {
                        ++this.timeline.activeTrack;
                        this.timeline.repaintTimeline(true);
                    }
                } else if (keyCode == KeyEvent.VK_1) {
                    // Mark keys add or update a mark at the current time: 1 and comma pass 100; 2,
                    // M and semicolon pass 500; E and quote pass 900.
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 100);
                } else if (keyCode == KeyEvent.VK_2) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 500);
                } else if (keyCode == KeyEvent.VK_A) {
                    // Letter keys select tools by code: A and unmodified V pick 0, B picks 10, X
                    // picks 11, C picks 100 and D picks 2000.
                    ToolSettings.getInstance().setTool(0);
                } else if (keyCode == KeyEvent.VK_B) {
                    ToolSettings.getInstance().setTool(10);
                } else if (keyCode == KeyEvent.VK_C) {
                    ToolSettings.getInstance().setTool(100);
                } else if (keyCode == KeyEvent.VK_D) {
                    ToolSettings.getInstance().setTool(2000);
                } else if (keyCode == KeyEvent.VK_E) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 900);
                } else if (keyCode == KeyEvent.VK_M) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 500);
                } else if (keyCode == KeyEvent.VK_COMMA) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 100);
                } else if (keyCode == KeyEvent.VK_SEMICOLON) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 500);
                } else if (keyCode == KeyEvent.VK_QUOTE) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 900);
                } else if (keyCode == KeyEvent.VK_S) {
                    // Unmodified S toggles snapping, Shift+S calls saveSnapshot2 with "ONE", and
                    // Ctrl or Meta+S saves the project.
                    if (!event.isControlDown() && !event.isMetaDown()) {
                        if (event.isShiftDown()) {
                            DaltaNix.getInstance().saveSnapshot2("ONE");
                        } else if (ToolSettings.getInstance().isSnapEnabled()) {
                            ToolSettings.getInstance().setSnapEnabled(false);
                        } else {
                            ToolSettings.getInstance().setSnapEnabled(true);
                        }
                    } else {
                        DaltaNix.getInstance().saveProject(true, false);
                    }
                } else if ((keyCode != KeyEvent.VK_F || !event.isControlDown() && !event.isMetaDown()) && keyCode != KeyEvent.VK_I) {
                    if (keyCode == KeyEvent.VK_J) {
                        // Pressing J while a K scrub is open first turns that scrub into a block,
                        // so only one anchor is live at a time.
                        if (this.timeline.scrubbing) {
                            TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                            this.timeline.anchorTime = -1L;
                            this.timeline.scrubbing = false;
                        }

                        // Only the first press records the anchor; auto-repeated presses while J
                        // is held keep the original anchorTime.
                        if (!this.timeline.autoScroll) {
                            this.timeline.anchorTime = TimelineManager.getInstance().getCurrentTime();
                            this.timeline.autoScroll = true;
                        }
                    } else if (keyCode == KeyEvent.VK_K) {
                        // K mirrors J: it closes an open J range into a block, then starts a scrub
                        // anchored at the current time.
                        if (this.timeline.autoScroll) {
                            TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                            this.timeline.anchorTime = -1L;
                            this.timeline.autoScroll = false;
                        }

                        if (!this.timeline.scrubbing) {
                            this.timeline.anchorTime = TimelineManager.getInstance().getCurrentTime();
                            this.timeline.scrubbing = true;
                        }
                    } else if (keyCode == KeyEvent.VK_O) {
                        if (event.isControlDown() || event.isMetaDown()) {
                            // Ctrl or Meta+O opens a project with no file given; plain O does
                            // nothing.
                            DaltaNix.getInstance().openProject((File) null);
                        }
                    } else if (keyCode == KeyEvent.VK_V) {
                        // Plain V picks tool 0; Ctrl or Meta+V adds a block holding the clipboard
                        // text, in the same group and position as a plain Enter block.
                        if (!event.isControlDown() && !event.isMetaDown()) {
                            ToolSettings.getInstance().setTool(0);
                        } else {
                            (block = new SubtitleBlock(FileUtil.pasteFromClipboard(), true)).group = RenderSettings.getInstance().getGroupIndex();
                            TimelineManager.getInstance().addBlock(block, 0, true);
                        }
                    } else if (keyCode == KeyEvent.VK_X) {
                        ToolSettings.getInstance().setTool(11);
                    } else if ((keyCode != KeyEvent.VK_Y || !event.isControlDown() && !event.isMetaDown()) && (keyCode != KeyEvent.VK_Z || !event.isControlDown() && !event.isMetaDown())) {
                        if (keyCode == KeyEvent.VK_OPEN_BRACKET) {
                            // [ and ] jump to the time before or after the current one as found by
                            // findAdjacentTime, where -1 means none; nothing happens during
                            // playback.
                            if (!PlayerState.getInstance().isPlaying() && (time = TimelineManager.getInstance().findAdjacentTime(TimelineManager.getInstance().getCurrentTime(), -1)) != -1L) {
                                this.timeline.playheadX = FfmpegLocator.timeToPixel(time);
                                TimelineManager.getInstance().setCurrentTime(time);
                                // If the new playhead pixel lies outside the visible span, from
                                // the scroll value to value plus viewport width, a queued task
                                // scrolls to 100 pixels before it. Example: scroll value 2000,
                                // width 800 and playhead 3100 lead to a scroll to 3000.
                                if (this.timeline.playheadX < TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() || this.timeline.playheadX > TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() + TimelinePanel2.getInstance().getScrollPane().getWidth()) {
                                    SwingUtilities.invokeLater(new ScrollToPrevTask(this));
                                }
                            }
                        } else if (keyCode == KeyEvent.VK_CLOSE_BRACKET) {
                            if (!PlayerState.getInstance().isPlaying() && (time = TimelineManager.getInstance().findAdjacentTime(TimelineManager.getInstance().getCurrentTime(), 1)) != -1L) {
                                this.timeline.playheadX = FfmpegLocator.timeToPixel(time);
                                TimelineManager.getInstance().setCurrentTime(time);
                                if (this.timeline.playheadX < TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() || this.timeline.playheadX > TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() + TimelinePanel2.getInstance().getScrollPane().getWidth()) {
                                    SwingUtilities.invokeLater(new ScrollToNextTask(this));
                                }
                            }
                        } else if (keyCode == KeyEvent.VK_F1) {
                            // Alt+Shift+F1 queues a new MainFrame on the event thread; F1 without
                            // both modifiers starts a SubtitleStatsThread.
                            if (event.isAltDown() && event.isShiftDown()) {
                                SwingUtilities.invokeLater(new OpenDialogTask(this));
                            } else {
                                (new SubtitleStatsThread()).start();
                            }
                        } else if (keyCode == KeyEvent.VK_F2) {
                            DaltaNix.runF2Action();
                        } else if (keyCode == KeyEvent.VK_F3) {
                            TimelineManager.openDialog();
                        } else if (keyCode == KeyEvent.VK_F4) {
                            // F4 queues a new ProjectNotesDialog on the event thread.
                            SwingUtilities.invokeLater(new OpenProjectNotesTask(this));
                        } else if (keyCode == KeyEvent.VK_F5) {
                            this.timeline.refreshLayout();
                        } else if (keyCode == KeyEvent.VK_F6) {
                        } else if (keyCode == KeyEvent.VK_F7) {
                            (new TimelineLoader()).start();
                        } else if (keyCode == KeyEvent.VK_F8) {
                            // F8 makes blocks from the marks; Shift adds the timeline text.
                            if (event.isShiftDown()) {
                                TimelineManager.getInstance().createBlocksFromMarks(true);
                            } else {
                                TimelineManager.getInstance().createBlocksFromMarks(false);
                            }
                        } else if (keyCode != KeyEvent.VK_F9 && keyCode != KeyEvent.VK_F10) {
                            // F9 and F10 do nothing. Backspace and Delete act only with
                            // tool 2000.
                            if (keyCode != KeyEvent.VK_BACK_SPACE && keyCode != KeyEvent.VK_DELETE) {
                                if (keyCode == KeyEvent.VK_ALT) {
                                    this.timeline.getScrollPane().setWheelScrollingEnabled(false);
                                }
                            } else if (ToolSettings.getInstance().getTool() == 2000) {
                                TimelineManager.getTimelineText(true);
                            }
                        }
                    }
                }
            }

            // Every key that reaches the dispatch is marked consumed here, whether or not a
            // binding matched.
            event.consume();
        }
    }

}
