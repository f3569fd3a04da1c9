/*
 * Builds the application's undecorated main window as a JLayeredPane of absolutely placed parts:
 * thumbnail scroll and strip, side bar, player holder, bottom and progress bars, tool strip,
 * preview and logo. Most bounds are not set here but by relayout, which queues MaximizedRelayout
 * or NormalRelayout on the event thread; WindowStateHandler calls relayout again on each state
 * change. With no native title bar, DragStartListener and WindowDragListener share dragX/dragY to
 * move the window. The frame is also its own drop target for file lists and wires its parts to
 * shared singletons as observers.
 */
package subtitle.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.daltanix.main.ActiveDocumentHolder;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;

import app.menu.MainMenuBar;
import app.resources.IconResources;
import app.settings.PreferencesStore;
import app.settings.RenderSettings;
import subtitle2.TimelineManager;

import uk.co.caprica.vlcj.runtime.RuntimeUtil;

public final class MainFrame2 extends JFrame implements DropTargetListener {

	
	/**
	 * Package-private so the relayout runnables and listeners in this package can read and set
	 * these parts directly.
	 */
	JScrollPane thumbScroll;
	SideBar sideBar;
	ThumbnailStrip thumbStrip;
	JPanel playlistHolder;
	/**
	 * True on macOS; it chooses the toolbar side and the logo and menu offsets.
	 */
	boolean mac;
	public MainPanel preview;
	private JMenuBar menuBar;
	private JLayeredPane layers;
	private MainMenuBar menus;
	private JPanel menuHolder;
	/**
	 * Mouse press point in frame coordinates, written by DragStartListener and read by
	 * WindowDragListener to work out the new window location.
	 */
	int dragX;
	int dragY;
	private JLabel logo;

	ToolStrip tabs;
	SubtitleToolbar progress;
	ToolBar toolBar;
	BottomBar bottomBar;

	public MainFrame2() {
		this.mac = false;

		if (RuntimeUtil.isMac()) {
			this.mac = true;
		}
		layers = new JLayeredPane();

		this.playlistHolder = new JPanel();

		this.thumbScroll = new JScrollPane(TimelinePanel.getInstance());
		this.thumbStrip = new ThumbnailStrip(TimelinePanel2.getInstance());

		this.tabs = new ToolStrip();

		this.progress = new SubtitleToolbar();

		this.sideBar = new SideBar();

		this.logo = new JLabel();

		if (this.mac) {
			this.toolBar = new ToolBar(true);
		} else {
			this.toolBar = new ToolBar(false);
		}

		this.preview = MainPanel.getInstance();

		TimelinePanel.getInstance().autoRevalidate = true;
		TimelinePanel2.getInstance().ready = true;

		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		setBackground(ThemeColors.gray50);
		setMinimumSize(new Dimension(1280, 760));

		// Without a system title bar, the frame handles window dragging and the menu strip itself.
		setUndecorated(true);

		this.layers.setBackground(ThemeColors.gray50);
		this.layers.setBorder(BorderFactory.createLineBorder(ThemeColors.gray40));
		// Layer decides overlap. thumbStrip and bottomBar sit on MODAL_LAYER above the
		// DEFAULT_LAYER parts, playlistHolder sits on POPUP_LAYER, and the logo and menu holder
		// sit on DRAG_LAYER at the top.
		this.layers.add(this.toolBar, JLayeredPane.DEFAULT_LAYER);
		this.playlistHolder.setBorder(BorderFactory.createLineBorder(ThemeColors.gray20));
		this.layers.add(this.playlistHolder, JLayeredPane.POPUP_LAYER);
		this.thumbScroll.setBorder(BorderFactory.createLineBorder(ThemeColors.gray20));
		this.thumbScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.layers.add(this.thumbScroll, JLayeredPane.DEFAULT_LAYER);

		// The strip shares the narrow scroll pane's vertical scroll bar, so scrolling that column
		// also moves the strip.
		this.thumbStrip.setVerticalScrollBar(this.thumbScroll.getVerticalScrollBar());

		this.layers.add(this.thumbStrip, JLayeredPane.MODAL_LAYER);
		this.bottomBar = new BottomBar();
		this.bottomBar.setOpaque(true);
		this.bottomBar.setBackground(ThemeColors.gray30);
		this.layers.add(this.bottomBar, JLayeredPane.MODAL_LAYER);
		this.layers.add(this.tabs, JLayeredPane.DEFAULT_LAYER);
		this.progress.setPreferredSize(new Dimension(834, 21));
		this.layers.add(this.progress, JLayeredPane.DEFAULT_LAYER);
		this.layers.add(this.sideBar, JLayeredPane.DEFAULT_LAYER);
		this.logo.setIcon(IconResources.logoIcon);
		if (this.mac) {
			// Fixed bounds are needed because JLayeredPane has no layout manager; on macOS the
			// logo is shifted right.
			this.logo.setBounds(80, 2, 111, 26);
		} else {
			this.logo.setBounds(4, 2, 111, 26);
		}
		// Double-clicking the logo opens the preferences dialog.
		this.logo.addMouseListener(new TitleDoubleClickListener(this));
		this.layers.add(this.logo, JLayeredPane.DRAG_LAYER);
		this.layers.add(this.preview, JLayeredPane.DEFAULT_LAYER);

		setContentPane(this.layers);

		// Queues the first layout; the runnable reads the frame size when it runs later on the
		// event thread.
		relayout();

		addMouseListener(new DragStartListener(this));

		addMouseMotionListener(new WindowDragListener(this));

		addWindowStateListener(new WindowStateHandler(this));
		addWindowFocusListener(new FocusLossListener(this));

		this.menus = new MainMenuBar();

		// On macOS the menus go into a hidden JMenuBar set as the frame's menu bar. Elsewhere they
		// sit in a transparent panel laid over the top strip.
		if (RuntimeUtil.isMac()) {
			// System menu bar
			this.menuBar = new JMenuBar();
			this.menuBar.setVisible(false);
			// Each MainMenuBar entry is cast to JMenu, so a non-JMenu entry would throw
			// ClassCastException.
			for (int i = 0; i < this.menus.size(); i++) {
				this.menuBar.add((JMenu) this.menus.get(i));
			}
			setJMenuBar(this.menuBar);
		} else {
			this.menuHolder = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
			this.menuHolder.setOpaque(false);
			if (this.mac) {
				this.menuHolder.setBounds(200, 6, 639, 26);
			} else {
				this.menuHolder.setBounds(128, 6, 710, 26);
			}
			this.layers.add(this.menuHolder, JLayeredPane.DRAG_LAYER);

			this.menuBar = new JMenuBar();
			this.menuBar.setBorder(null);
			this.menuBar.setBackground(ThemeColors.gray50);
			// Only the 26-pixel height is chosen here; the width is whatever the bar has at this
			// point.
			this.menuBar.setSize(this.menuBar.getWidth(), 26);
			this.menuBar.setOpaque(false);
			for (int i = 0; i < this.menus.size(); i++) {
				((JMenu) this.menus.get(i)).setOpaque(false);
				((JMenu) this.menus.get(i)).setBackground(ThemeColors.gray50);
				((JMenu) this.menus.get(i)).setForeground(ThemeColors.dimGray105);
				this.menuBar.add((JMenu) this.menus.get(i));
			}

			this.menuHolder.add(this.menuBar);
		}
		// Registers this frame as its own drop listener; of the callbacks, only drop does any
		// work.
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

		// Hands parts to shared singletons. The player holder goes to PlayerState and the strip
		// becomes a time observer. The progress bar, side bar and timeline observe render
		// settings, and the bottom bar becomes the active document.
		PlayerState.getInstance().setPlayerPanel(this.playlistHolder);
		TimelineManager.getInstance().addTimeObserver(this.thumbStrip);

		RenderSettings.getInstance().addObserver(this.progress);
		RenderSettings.getInstance().addObserver(this.sideBar);
		RenderSettings.getInstance().addObserver(TimelinePanel2.getInstance());
		PlayerState.getInstance().addObserver(this.progress);
		ActiveDocumentHolder.getInstance().setDocument(this.bottomBar);
		setIconImage(IconResources.appIconImage);
	}

	
	
	/**
	 * Queues rather than runs the layout, so it happens later on the event thread after events
	 * already queued. A stored layout of 1 picks MaximizedRelayout; any other value picks
	 * NormalRelayout.
	 */
	public final void relayout() {

		if (PreferencesStore.getInstance().getWindowLayout() == 1) {
			SwingUtilities.invokeLater(new MaximizedRelayout(this));
		} else {
			SwingUtilities.invokeLater(new NormalRelayout(this));
		}
	}

	@Override
	public final void dragEnter(DropTargetDragEvent dtde) {
	}

	@Override
	public final void dragExit(DropTargetEvent dte) {
	}

	@Override
	public final void dragOver(DropTargetDragEvent dtde) {
	}

	/**
	 * Accepts only file-list drops and passes the list, as an iterator, to
	 * DaltaNix.openDroppedFiles. Other flavors are rejected.
	 */
	@Override
	public final void drop(DropTargetDropEvent dtde) {
		if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			Transferable tr;
			try {
				// acceptDrop must come before the transferable's data is read.
				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				tr = dtde.getTransferable();

				@SuppressWarnings("unchecked")
				List<File> fileList = (List<File>) tr.getTransferData(DataFlavor.javaFileListFlavor);

				Iterator<File> iterator = fileList.iterator();
				DaltaNix.getInstance().openDroppedFiles(iterator);
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			dtde.dropComplete(true);
		} else {
			dtde.rejectDrop();
		}
	}

	@Override
	public final void dropActionChanged(DropTargetDragEvent dtde) {
	}

	

	

}
