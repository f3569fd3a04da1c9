/*
 * Singleton panel that stacks four content panels above a custom-painted tab bar along its bottom
 * edge and shows one at a time. Tabs are numbered from 1, so selectedTab and hoverTab index the
 * title and icon arrays with minus one. TabHoverListener and TabMouseListener read the bar
 * geometry and set the package-private hover fields, and paintChildren draws the bar, highlight
 * and hover tooltip over the children. The style panel is registered here as an observer of
 * RenderSettings and StyleStore.
 */
package subtitle.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import app.fonts.AppFonts;
import app.settings.RenderSettings;
import subtitle.style.StyleStore;

public final class MainPanel extends JPanel {
   /**
    * Height of the bottom strip left free of content; the listeners treat any y past height minus
    * this value as a tab-bar event.
    */
   int tabBarHeight = 38;
   private int tabBarRadius = 26;
   boolean hovered = false;
   int tabCount = 4;
   private int selectedTab = 1;
   int hoverTab = 1;
   private String[] tabTitles = new String[]{"文本内容", "样式与效果", "小组管理", "选项"};
   private String[] tabIcons = new String[]{"\uf27a", "\uf031", "\uf0ca", "\uf013"};
   public final SubtitleEditorPanel textPanel;
   private SubtitleSettingsPanel optionsPanel;
   private SubtitleGroupPanel groupPanel;
   private StylePanel stylePanel;
   /**
    * Built when the class loads, so the four panels exist before getInstance first returns.
    */
   private static final MainPanel INSTANCE = new MainPanel();

   private MainPanel() {
      this.setLayout(null);
      this.setBackground(ThemeColors.gray30);
      this.textPanel = new SubtitleEditorPanel();
      this.stylePanel = new StylePanel();
      this.groupPanel = new SubtitleGroupPanel();
      this.optionsPanel = new SubtitleSettingsPanel();
      this.stylePanel.setVisible(false);
      this.groupPanel.setVisible(false);
      this.optionsPanel.setVisible(false);
      this.add(this.textPanel);
      this.add(this.stylePanel);
      this.add(this.groupPanel);
      this.add(this.optionsPanel);
      RenderSettings.getInstance().addObserver(this.stylePanel);
      StyleStore.getInstance().addObserver(this.stylePanel);
      this.addMouseListener(new TabMouseListener(this));
      this.addMouseMotionListener(new TabHoverListener(this));
   }

   public static MainPanel getInstance() {
      return INSTANCE;
   }

   @Override
   public final void setBounds(int x, int y, int width, int height) {
      // No layout manager is set, so this override sizes all four panels to one rectangle inset
      // one pixel at the sides and top and ending tabBarHeight above the bottom.
      this.textPanel.setBounds(1, 1, width - 2, height - this.tabBarHeight);
      this.optionsPanel.setBounds(1, 1, width - 2, height - this.tabBarHeight);
      this.groupPanel.setBounds(1, 1, width - 2, height - this.tabBarHeight);
      this.stylePanel.setBounds(1, 1, width - 2, height - this.tabBarHeight);
      super.setBounds(x, y, width, height);
   }

   @Override
   protected final void paintChildren(Graphics graphics) {
      super.paintChildren(graphics);
      Graphics2D g2d;
      (g2d = (Graphics2D)graphics.create()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setColor(ThemeColors.gray40);
      // Tab width is the integer quotient width / tabCount: at width 400 each tab is 100 wide, so
      // tab 2's highlight starts at x 101 and is 101 wide.
      g2d.fillRect(this.getWidth() / this.tabCount * (this.selectedTab - 1) + 1, this.getHeight() - this.tabBarHeight, this.getWidth() / this.tabCount + 1, this.tabBarHeight);
      g2d.setFont(AppFonts.fontAwesome14);
      g2d.setColor(ThemeColors.white100Translucent);

      for(int i = 0; i < this.tabCount; ++i) {
         if(i + 1 != this.selectedTab) {
            // Unselected icons are centred on their tabs less 5 pixels; at width 400, i = 0 lands
            // at x 45.
            g2d.drawString(this.tabIcons[i], (int)((float)(this.getWidth() / this.tabCount) * ((float)i + 0.5F)) - 5, this.getHeight() - this.tabBarHeight + 24);
         }
      }

      g2d.setColor(ThemeColors.white150Translucent);
      // The selected icon is drawn last in a brighter colour, at x 145 for tab 2 at width 400.
      g2d.drawString(this.tabIcons[this.selectedTab - 1], (int)((float)(this.getWidth() / this.tabCount) * ((float)this.selectedTab - 0.5F)) - 5, this.getHeight() - this.tabBarHeight + 24);
      if(this.hovered) {
         // Tooltip bar with the hovered tab's title and a pointer above the tab
         g2d.setColor(ThemeColors.black180);
         g2d.fillRoundRect(5, this.getHeight() - this.tabBarHeight - this.tabBarRadius - 5, this.getWidth() - 10, this.tabBarRadius, this.tabBarRadius, this.tabBarRadius);
         g2d.setFont(AppFonts.fontAwesome14);
         // The pointer glyph is centred on the hovered tab, 2 pixels below the bar's top edge.
         g2d.drawString("\uf0d7", (int)((float)(this.getWidth() / this.tabCount) * ((float)this.hoverTab - 0.5F)) - 3, this.getHeight() - this.tabBarHeight + 2);
         g2d.setFont(AppFonts.font14);
         g2d.setColor(ThemeColors.orangeAccent);
         g2d.drawString(this.tabTitles[this.hoverTab - 1], 20, this.getHeight() - this.tabBarHeight - 13);
      }

      g2d.setColor(ThemeColors.gray30);
      // The border is drawn last so it frames the children as well.
      g2d.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
      g2d.dispose();
   }

   /**
    * Values other than 1 to 4 change nothing; a valid tab shows only its panel: 1 text, 2 style, 3
    * group, 4 options.
    */
   public final void switchTab(int tab) {
      if(tab == 1) {
         this.selectedTab = 1;
         this.repaint();
         this.textPanel.setVisible(true);
         this.optionsPanel.setVisible(false);
         this.groupPanel.setVisible(false);
         this.stylePanel.setVisible(false);
      } else if(tab == 2) {
         this.selectedTab = 2;
         this.repaint();
         this.textPanel.setVisible(false);
         this.optionsPanel.setVisible(false);
         this.groupPanel.setVisible(false);
         this.stylePanel.setVisible(true);
      } else if(tab == 3) {
         this.selectedTab = 3;
         this.repaint();
         this.textPanel.setVisible(false);
         this.optionsPanel.setVisible(false);
         this.groupPanel.setVisible(true);
         this.stylePanel.setVisible(false);
      } else if(tab == 4) {
         this.selectedTab = 4;
         this.repaint();
         this.textPanel.setVisible(false);
         this.optionsPanel.setVisible(true);
         this.groupPanel.setVisible(false);
         this.stylePanel.setVisible(false);
      }

   }
}
