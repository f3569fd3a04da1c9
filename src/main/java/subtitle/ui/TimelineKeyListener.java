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
import app.session.SessionCounter;
import app.settings.RenderSettings;
import app.subtitle.FileUtil;
import ffmpeg.FfmpegLocator;
import app.subtitle.TimelineLoader;

/**
 * Keyboard control for the timeline. The codes are Java KeyEvent virtual keys, e.g. 32 Space, 37
 * to 40 the arrows, 112 F1.
 */
final class TimelineKeyListener implements KeyListener {

    TimelinePanel2 timeline;

    TimelineKeyListener(TimelinePanel2 timeline) {
        this.timeline = timeline;
    }

    @Override
    public final void keyTyped(KeyEvent event) {
    }

    @Override
    public final void keyReleased(KeyEvent event) {
        this.timeline.pendingRepaint = event.isShiftDown();
        int keyCode = event.getKeyCode();
        if (keyCode != 32 && keyCode != 73) {
            if (keyCode == 74) {
                if (this.timeline.autoScroll) {
                    TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                    this.timeline.anchorTime = -1L;
                    this.timeline.autoScroll = false;
                }
            } else if (keyCode == 75) {
                if (this.timeline.scrubbing) {
                    TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                    this.timeline.anchorTime = -1L;
                    this.timeline.scrubbing = false;
                }
            } else if (keyCode != 79) {
                // Alt (18) turns wheel scrolling off while held, and releasing it turns it back
                // on.
                if (keyCode == 18) {
                    this.timeline.getScrollPane().setWheelScrollingEnabled(true);
                } else {
                    if (keyCode == 16) {
                        this.timeline.pendingRepaint = false;
                    }

                }
            }
        }
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        int keyCode;
        // Shift (16) sets pendingRepaint while held; releasing it clears the flag.
        if ((keyCode = event.getKeyCode()) == 16) {
            this.timeline.pendingRepaint = true;
        }

        // A key the shortcut handler consumes only repaints. Every other key is consumed at the
        // end of this method.
        this.timeline.handleKey(event);
        if (event.isConsumed()) {
            this.timeline.repaintTimeline(false);
        } else {
            if (event.isShiftDown()) {
                this.timeline.pendingRepaint = true;
            }

            SubtitleBlock block;
            if (keyCode == 32) {
                DaltaNix.getInstance().toggleSubtitle();
            } else if (keyCode == 10) {
                // Shift+Enter adds a block from text; plain Enter adds an empty block in the
                // current group.
                if (event.isShiftDown()) {
                    TimelineManager.getInstance().addBlockFromText();
                } else {
                    (block = new SubtitleBlock("", true)).group = RenderSettings.getInstance().getGroupIndex();
                    TimelineManager.getInstance().addBlock(block, 0, true);
                }
            } else if (keyCode == 27) {
                // Escape drops the pending drag rectangle (-1, as the drag listener checks) and
                // the anchor time.
                this.timeline.pressPoint[0] = -1;
                this.timeline.pressPoint[2] = -1;
                this.timeline.anchorTime = -1L;
            } else {
                long time;
                // Left moves the paused playhead 1 pixel, or 10 with Shift. While playing, or at
                // pixel 1, it scrolls the view a quarter instead.
                if (keyCode == 37) {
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
                } else if (keyCode == 39) {
                    // Right moves 2 pixels, or 10 with Shift, up to the panel width; otherwise it
                    // scrolls.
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
                } else if (keyCode == 38) {
                    // activeTrack stays within 1 to getTrackMax().
                    if (this.timeline.activeTrack > 1) {
                        --this.timeline.activeTrack;
                        this.timeline.repaintTimeline(true);
                    }
                } else if (keyCode == 40) {
                    if (this.timeline.activeTrack < RenderSettings.getInstance().getTrackMax()) {
                        ++this.timeline.activeTrack;
                        this.timeline.repaintTimeline(true);
                    }
                } else if (keyCode == 49) {
                    // Keys that pass the same value: '1' and ',' pass 100; '2', M and ';' pass
                    // 500; E and the quote key pass 900.
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 100);
                } else if (keyCode == 50) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 500);
                } else if (keyCode == 65) {
                    // A, B, C and D select tools 0, 10, 100 and 2000. Plain V and X later select 0
                    // and 11.
                    ToolSettings.getInstance().setTool(0);
                } else if (keyCode == 66) {
                    ToolSettings.getInstance().setTool(10);
                } else if (keyCode == 67) {
                    ToolSettings.getInstance().setTool(100);
                } else if (keyCode == 68) {
                    ToolSettings.getInstance().setTool(2000);
                } else if (keyCode == 69) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 900);
                } else if (keyCode == 77) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 500);
                } else if (keyCode == 44) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 100);
                } else if (keyCode == 59) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 500);
                } else if (keyCode == 222) {
                    WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 900);
                } else if (keyCode == 83) {
                    // S alone toggles snapping. Shift+S saves in "ONE" mode, and Ctrl or Cmd+S
                    // saves.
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
                } else if ((keyCode != 70 || !event.isControlDown() && !event.isMetaDown()) && keyCode != 73) {
                    // J starts recording at the current time. A running K recording is first
                    // closed into a block. The guard stops key auto-repeat from moving the anchor.
                    if (keyCode == 74) {
                        if (this.timeline.scrubbing) {
                            TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                            this.timeline.anchorTime = -1L;
                            this.timeline.scrubbing = false;
                        }

                        if (!this.timeline.autoScroll) {
                            this.timeline.anchorTime = TimelineManager.getInstance().getCurrentTime();
                            this.timeline.autoScroll = true;
                        }
                    } else if (keyCode == 75) {
                        // K mirrors J: it closes a running J recording before starting its own.
                        if (this.timeline.autoScroll) {
                            TimelineManager.getInstance().createBlockAt(this.timeline.anchorTime);
                            this.timeline.anchorTime = -1L;
                            this.timeline.autoScroll = false;
                        }

                        if (!this.timeline.scrubbing) {
                            this.timeline.anchorTime = TimelineManager.getInstance().getCurrentTime();
                            this.timeline.scrubbing = true;
                        }
                    } else if (keyCode == 79) {
                        if (event.isControlDown() || event.isMetaDown()) {
                            DaltaNix.getInstance().openProject((File) null);
                        }
                    } else if (keyCode == 86) {
                        // Ctrl/Cmd+V adds the clipboard text as a block in the current group.
                        if (!event.isControlDown() && !event.isMetaDown()) {
                            ToolSettings.getInstance().setTool(0);
                        } else {
                            (block = new SubtitleBlock(FileUtil.pasteFromClipboard(), true)).group = RenderSettings.getInstance().getGroupIndex();
                            TimelineManager.getInstance().addBlock(block, 0, true);
                        }
                    } else if (keyCode == 88) {
                        ToolSettings.getInstance().setTool(11);
                    } else if ((keyCode != 89 || !event.isControlDown() && !event.isMetaDown()) && (keyCode != 90 || !event.isControlDown() && !event.isMetaDown())) {
                        // '[' and ']' jump the paused playhead to the adjacent time; -1 means
                        // there is none. If the new position is outside the visible span, a queued
                        // task scrolls the view to it.
                        if (keyCode == 91) {
                            if (!PlayerState.getInstance().isPlaying() && (time = TimelineManager.getInstance().findAdjacentTime(TimelineManager.getInstance().getCurrentTime(), -1)) != -1L) {
                                this.timeline.playheadX = FfmpegLocator.timeToPixel(time);
                                TimelineManager.getInstance().setCurrentTime(time);
                                if (this.timeline.playheadX < TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() || this.timeline.playheadX > TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() + TimelinePanel2.getInstance().getScrollPane().getWidth()) {
                                    SwingUtilities.invokeLater(new ScrollToPrevTask(this));
                                }
                            }
                        } else if (keyCode == 93) {
                            if (!PlayerState.getInstance().isPlaying() && (time = TimelineManager.getInstance().findAdjacentTime(TimelineManager.getInstance().getCurrentTime(), 1)) != -1L) {
                                this.timeline.playheadX = FfmpegLocator.timeToPixel(time);
                                TimelineManager.getInstance().setCurrentTime(time);
                                if (this.timeline.playheadX < TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() || this.timeline.playheadX > TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() + TimelinePanel2.getInstance().getScrollPane().getWidth()) {
                                    SwingUtilities.invokeLater(new ScrollToNextTask(this));
                                }
                            }
                        } else if (keyCode == 112) {
                            // Alt+Shift+F1 queues the advanced dialog; plain F1 starts the stats
                            // thread.
                            if (event.isAltDown() && event.isShiftDown()) {
                                SwingUtilities.invokeLater(new OpenDialogTask(this));
                            } else {
                                (new SubtitleStatsThread()).start();
                            }
                        } else if (keyCode == 113) {
                            DaltaNix.getInstance();
                            DaltaNix.runF2Action();
                        } else if (keyCode == 114) {
                            TimelineManager.getInstance();
                            TimelineManager.openDialog();
                        } else if (keyCode == 115) {
                            SwingUtilities.invokeLater(new OpenSettingsTask(this));
                        } else if (keyCode == 116) {
                            this.timeline.refreshLayout();
                        } else if (keyCode == 117) {
                            SessionCounter counter = SessionCounter.getInstance();
                            int count = 0;
                            String message = "按下了F6键";
                            SessionCounter sameCounter = counter;
                        } else if (keyCode == 118) {
                            (new TimelineLoader()).start();
                        } else if (keyCode == 119) {
                            // F8 makes blocks from the marks; Shift adds the timeline text.
                            if (event.isShiftDown()) {
                                TimelineManager.getInstance().createBlocksFromMarks(true);
                            } else {
                                TimelineManager.getInstance().createBlocksFromMarks(false);
                            }
                        } else if (keyCode != 120 && keyCode != 121) {
                            // F9 and F10 do nothing. Backspace (8) and Delete (127) act only with
                            // tool 2000.
                            if (keyCode != 8 && keyCode != 127) {
                                if (keyCode == 18) {
                                    this.timeline.getScrollPane().setWheelScrollingEnabled(false);
                                }
                            } else if (ToolSettings.getInstance().getTool() == 2000) {
                                TimelineManager.getInstance();
                                TimelineManager.getTimelineText(true);
                            }
                        }
                    }
                }
            }

            // The key is marked handled whether or not any branch acted.
            event.consume();
        }
    }

}
