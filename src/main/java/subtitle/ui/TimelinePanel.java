package subtitle.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import app.fonts.AppFonts;
import app.settings.RenderSettings;
import subtitle2.TimelineManager;

/**
 * JPanel subclass reached only through getInstance.
 */
public final class TimelinePanel extends JPanel {

	/**
	 * Created eagerly, so RenderSettings must already be usable when this class loads.
	 */
	private static final TimelinePanel INSTANCE = new TimelinePanel();
	/**
	 * When true, every preferred-size change revalidates the enclosing scroll pane.
	 */
	boolean autoRevalidate = false;
	/**
	 * Shown by the mouse listener for clicks in the ruler strip.
	 */
	JPopupMenu popupMenu;

	public static TimelinePanel getInstance() {
		return INSTANCE;
	}

	private TimelinePanel()  {
		// With ruler 30, track height 20 and 3 tracks, the panel is 30 + 60 + 20 = 110 px tall and
		// 30 px wide; autoRevalidate is still false here, so no parent is needed.
		setPreferredSize(new Dimension(30, RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackMax() * RenderSettings.getInstance().getTrackHeight() + 20));
		final TimelinePanel panel = this;
		
		addMouseListener(new TimelineMouseListener(panel));
		popupMenu = new JPopupMenu();
		JMenuItem normalItem = new JMenuItem("在顶部插入新轨道"); //$NON-NLS-1$
		normalItem.addActionListener(new AddTopTrackListener(panel));
		JMenuItem reverseItem = new JMenuItem("在底部插入新轨道"); //$NON-NLS-1$
		reverseItem.addActionListener(new AddBottomTrackListener(panel));
		JMenuItem reIndexItem = new JMenuItem("移除最后一条轨道"); //$NON-NLS-1$
		reIndexItem.addActionListener(new RemoveLastTrackListener(panel));

		popupMenu.add(normalItem);
		popupMenu.add(reverseItem);
		popupMenu.addSeparator();
		popupMenu.add(reIndexItem);
	}

	@Override
	protected final void paintComponent(final Graphics GR) {
		final Graphics2D g = (Graphics2D) GR;

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Refreshing the preferred size on each paint is how track-count changes reach the layout
		// and, with autoRevalidate on, the scroll pane.
		setPreferredSize(new Dimension(30, RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackMax() * RenderSettings.getInstance().getTrackHeight() + 20));
		
		g.setColor(ThemeColors.gray30);
		g.fillRect(0, 0, getWidth(), RenderSettings.getInstance().getRulerHeight() );
		
		// 顶部的添加轨道按钮
		g.setColor(ThemeColors.white50Translucent);
		g.setFont(AppFonts.fontAwesome14);
		g.drawString("\uf067",9,19);
		
		g.setColor(ThemeColors.gray40);
		// Track background below the ruler; the rows and highlight are painted over it.
		g.fillRect(0, RenderSettings.getInstance().getRulerHeight(), getWidth(),getHeight());
		
		
		g.setColor(ThemeColors.silverFaint);
		// Track n starts at ruler + (n - 1) * trackHeight; the +1 and -1 keep the one-pixel
		// separator lines uncovered.
		g.fillRect(0, RenderSettings.getInstance().getRulerHeight() + ((TimelinePanel2.getInstance().activeTrack - 1) * RenderSettings.getInstance().getTrackHeight()) + 1, getWidth(), RenderSettings.getInstance().getTrackHeight() -1);
		
		g.setColor(ThemeColors.gray20);
		// Line separating the ruler from the first track.
		g.fillRect(0,RenderSettings.getInstance().getRulerHeight(),getWidth(),1);
		
		// With track height 20 the margin is 5, so each glyph's baseline sits 5 px above its row's
		// bottom separator.
		int margin = RenderSettings.getInstance().getTrackHeight()/2 - 5;
		for (int i = 1; i <= RenderSettings.getInstance().getTrackMax(); i++) {
			
			g.setColor(ThemeColors.charcoal);
			g.fillRect(0,RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackHeight() * i,getWidth(),1);
			
			// Layers are indexed from 1 to trackMax, so layerVisible must be longer than trackMax.
			if (TimelineManager.getInstance().layerVisible[i] == true) {
				g.setColor(ThemeColors.white100Translucent);
				g.drawString("\uf06e",8,RenderSettings.getInstance().getRulerHeight() + ((RenderSettings.getInstance().getTrackHeight() * i) - margin));
			} else {
				g.setColor(ThemeColors.black100);
				g.drawString("\uf070",8,RenderSettings.getInstance().getRulerHeight() + ((RenderSettings.getInstance().getTrackHeight() * i)) - margin);
			}
		}

		
		g.dispose();
	}

	@Override
	public final void setPreferredSize(Dimension dimension) {
		super.setPreferredSize(dimension);
		
		if (autoRevalidate) {
			JPanel panel = this;
			// This assumes the panel sits in a scroll pane's viewport; any other nesting throws
			// ClassCastException once autoRevalidate is on.
			JScrollPane scrollPane = (JScrollPane) panel.getParent().getParent();
			
			scrollPane.revalidate();
		}
	}
	
}
