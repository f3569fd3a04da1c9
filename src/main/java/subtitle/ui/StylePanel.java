/*
 * Style tab panel holding the subtitle mode and auto-fade options above a list of style names kept
 * in step with StyleStore. The list model is rebuilt from the store whenever the panel is shown or
 * the store notifies it through update, and selectedStyleName carries the chosen style across
 * those rebuilds. The button and double-click listeners call editStyle, renameStyle, copyStyle and
 * applyStyleToAll, which all act on selectedStyleName. RenderSettings notifications copy the
 * auto-fade flag and mode back into the controls.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import widgets.IconButton;
import app.fonts.AppFonts;
import app.settings.RenderSettings;
import app.ui.RoundedScrollBarUI;
import subtitle.style.AssStyle;
import subtitle.style.StyleStore;
import subtitle2.TimelineManager;

public final class StylePanel extends JPanel implements Observer {
   /**
    * Read directly by StyleSelectionListener to get the selected name.
    */
   JList styleList;
   /**
    * Name every style action works on; written by StyleSelectionListener and renameStyle, and kept
    * through list rebuilds so the same entry can be reselected.
    */
   String selectedStyleName = "Default";
   private DefaultListModel styleListModel = new DefaultListModel();
   /**
    * Order matters: ModeComboListener and the code below map index 0, 1, 2 to types A, B, C.
    */
   private static final String[] subtitleModeOptions = new String[]{"A:向下合并", "B:保持轨道结构", "C:保持字幕块独立"};
   JComboBox modeComboBox;
   JCheckBox autoAddCheckBox;
   private JLabel modeLabel;

   public StylePanel() {
      this.setBorder(new EmptyBorder(5, 5, 5, 5));
      this.setBackground(ThemeColors.gray40);
      this.setLayout(new BorderLayout(0, 5));
      JPanel contentPanel;
      (contentPanel = new JPanel()).setBackground(ThemeColors.gray40);
      contentPanel.setOpaque(false);
      JPanel optionsGrid;
      (optionsGrid = new JPanel()).setBackground(ThemeColors.gray40);
      optionsGrid.setOpaque(false);
      GridBagLayout gridLayout;
      (gridLayout = new GridBagLayout()).columnWidths = new int[]{0, 0, 0};
      gridLayout.rowHeights = new int[]{0, 0, 0, 0};
      gridLayout.columnWeights = new double[]{0.0D, 1.0D, Double.MIN_VALUE};
      gridLayout.rowWeights = new double[]{0.0D, 0.0D, 0.0D, Double.MIN_VALUE};
      optionsGrid.setLayout(gridLayout);
      this.modeLabel = new JLabel("字幕生成算法：");
      GridBagConstraints labelConstraints;
      (labelConstraints = new GridBagConstraints()).anchor = 13;
      labelConstraints.insets = new Insets(0, 0, 5, 5);
      labelConstraints.gridx = 0;
      labelConstraints.gridy = 0;
      optionsGrid.add(this.modeLabel, labelConstraints);
      this.modeComboBox = new JComboBox();
      this.modeComboBox.setFocusable(false);
      this.modeComboBox.setModel(new DefaultComboBoxModel(subtitleModeOptions));
      // The combo is set from the setting before ModeComboListener is attached further down, so
      // this initial choice does not write the setting back; an unknown type leaves the model's
      // first item selected.
      if(RenderSettings.getInstance().getAssType().equals("A")) {
         this.modeComboBox.setSelectedIndex(0);
      } else if(RenderSettings.getInstance().getAssType().equals("B")) {
         this.modeComboBox.setSelectedIndex(1);
      } else if(RenderSettings.getInstance().getAssType().equals("C")) {
         this.modeComboBox.setSelectedIndex(2);
      }

      GridBagConstraints comboConstraints;
      (comboConstraints = new GridBagConstraints()).fill = 2;
      comboConstraints.insets = new Insets(0, 0, 5, 0);
      comboConstraints.gridx = 1;
      comboConstraints.gridy = 0;
      optionsGrid.add(this.modeComboBox, comboConstraints);
      JLabel fadeLabel = new JLabel("淡入淡出处理：");
      GridBagConstraints fadeLabelConstraints;
      (fadeLabelConstraints = new GridBagConstraints()).anchor = 13;
      fadeLabelConstraints.insets = new Insets(0, 0, 5, 5);
      fadeLabelConstraints.gridx = 0;
      fadeLabelConstraints.gridy = 1;
      optionsGrid.add(fadeLabel, fadeLabelConstraints);
      this.autoAddCheckBox = new JCheckBox("自动添加淡入淡出");
      GridBagConstraints fadeCheckConstraints;
      (fadeCheckConstraints = new GridBagConstraints()).insets = new Insets(0, 0, 5, 0);
      fadeCheckConstraints.anchor = 17;
      fadeCheckConstraints.gridx = 1;
      fadeCheckConstraints.gridy = 1;
      optionsGrid.add(this.autoAddCheckBox, fadeCheckConstraints);
      this.autoAddCheckBox.setFocusable(false);
      this.autoAddCheckBox.setOpaque(false);
      // Likewise the box takes its state before AutoAddToggleListener is added, so setting it here
      // fires no write.
      this.autoAddCheckBox.setSelected(RenderSettings.getInstance().isAssAutoFade());
      this.autoAddCheckBox.addItemListener(new AutoAddToggleListener(this));
      this.modeComboBox.addItemListener(new ModeComboListener(this));
      contentPanel.setLayout(new BorderLayout(0, 0));
      JPanel headerPanel;
      (headerPanel = new JPanel()).setOpaque(false);
      headerPanel.setBackground(ThemeColors.gray40);
      headerPanel.setLayout(new BorderLayout(0, 0));
      contentPanel.add(headerPanel, "North");
      JPanel buttonPanel;
      (buttonPanel = new JPanel(new FlowLayout())).setOpaque(false);
      buttonPanel.setBackground(ThemeColors.gray40);
      headerPanel.add(buttonPanel, "East");
      IconButton addButton = new IconButton("\uf067", true);
      buttonPanel.add(addButton);
      addButton.setPreferredSize(new Dimension(35, 24));
      addButton.setToolTipText("添加新样式");
      IconButton editButton = new IconButton("\uf040", true);
      buttonPanel.add(editButton);
      editButton.setPreferredSize(new Dimension(35, 24));
      editButton.setToolTipText("编辑选定样式");
      IconButton renameButton = new IconButton("\uf246", true);
      buttonPanel.add(renameButton);
      renameButton.setToolTipText("重命名选定样式");
      renameButton.setPreferredSize(new Dimension(35, 24));
      IconButton copyButton = new IconButton("\uf0c5", true);
      buttonPanel.add(copyButton);
      copyButton.setToolTipText("复制选定样式");
      copyButton.setPreferredSize(new Dimension(35, 24));
      copyButton.addMouseListener(new CopyStyleMouseListener(this));
      IconButton applyAllButton = new IconButton("\uf058", true);
      buttonPanel.add(applyAllButton);
      applyAllButton.setToolTipText("将选定样式应用到全部字幕");
      applyAllButton.setPreferredSize(new Dimension(35, 24));
      JLabel titleLabel;
      (titleLabel = new JLabel("样式管理")).setFont(AppFonts.font18);
      titleLabel.setForeground(ThemeColors.white50Translucent);
      headerPanel.add(titleLabel, "West");
      applyAllButton.addMouseListener(new ApplyAllMouseListener(this));
      renameButton.addMouseListener(new RenameStyleMouseListener(this));
      editButton.addMouseListener(new EditStyleMouseListener(this));
      addButton.addMouseListener(new AddStyleMouseListener(this));
      JScrollPane scrollPane = new JScrollPane();
      contentPanel.add(scrollPane, "Center");
      // The selection listener goes on before the model is set, so later selection changes,
      // including those from refreshStyleList2, reach selectedStyleName.
      this.styleList = new JList();
      this.styleList.addListSelectionListener(new StyleSelectionListener(this));
      this.styleList.setFont(AppFonts.font16);
      this.styleList.setFocusable(false);
      this.styleList.setBackground(ThemeColors.gray50);
      // Mode 0 is single selection, so at most one style name is selected at a time.
      this.styleList.setSelectionMode(0);
      this.styleList.setModel(this.styleListModel);
      this.styleList.setSelectedIndex(0);
      this.styleList.setCellRenderer(new StyleCellRenderer(this));
      this.styleList.addMouseListener(new StyleDoubleClickListener(this));
      scrollPane.setViewportView(this.styleList);
      scrollPane.getViewport().setOpaque(false);
      scrollPane.getVerticalScrollBar().setUI(new RoundedScrollBarUI());
      scrollPane.getVerticalScrollBar().setOpaque(false);
      scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(10, 100));
      scrollPane.setBorder(new LineBorder(ThemeColors.gray30));
      scrollPane.setBackground(ThemeColors.gray50);
      this.add(optionsGrid, "North");
      JSeparator separator = new JSeparator();
      GridBagConstraints separatorConstraints;
      (separatorConstraints = new GridBagConstraints()).fill = 2;
      // The separator spans both columns in row 2, under the two option rows.
      separatorConstraints.gridwidth = 2;
      separatorConstraints.insets = new Insets(0, 0, 0, 5);
      separatorConstraints.gridx = 0;
      separatorConstraints.gridy = 2;
      optionsGrid.add(separator, separatorConstraints);
      this.add(contentPanel, "Center");
   }

   @Override
   public final void setVisible(boolean visible) {
      super.setVisible(visible);
      if(visible) {
         this.refreshStyleList2();
      }

   }

   public final void editStyle() {
      // The dialog opens in a later event-thread turn, and the style is looked up by name only
      // then.
      SwingUtilities.invokeLater(new StyleEditorOpener(this));
   }

   public final void renameStyle() {
      String newName;
      // The style named "Default" is never renamed, and a cancelled, empty or already used name
      // returns without change.
      if(!this.selectedStyleName.equals("Default")) {
         if((newName = JOptionPane.showInputDialog(this, "请输入ASS样式的名称\n不要带有特殊标点\n尽量只使用英文和数字\n不可以和其他样式的名称重复", this.selectedStyleName)) == null || newName.equals("")) {
            return;
         }

         for(int i = 0; i < StyleStore.getInstance().getCount(); ++i) {
            if(StyleStore.getInstance().getStyle(i).getName().equals(newName)) {
               return;
            }
         }

         AssStyle style = StyleStore.getInstance().findStyle(this.selectedStyleName);
         // The list entry is replaced in place at the old name's index before the style object is
         // renamed; selectedStyleName then follows, so the next rebuild still selects this style.
         this.styleListModel.setElementAt(newName, this.styleListModel.indexOf(this.selectedStyleName));
         style.setName(newName);
         this.selectedStyleName = newName;
      }

   }

   /**
    * Adds the copy made by copy(true) to the store, unless its name matches an existing style. In
    * that case nothing is added.
    */
   public final void copyStyle() {
      AssStyle source = StyleStore.getInstance().findStyle(this.selectedStyleName);
      AssStyle copy = source.copy(true);

      for(int i = 0; i < StyleStore.getInstance().getCount(); ++i) {
         if(StyleStore.getInstance().getStyle(i).getName().equals(copy.getName())) {
            return;
         }
      }

      StyleStore.getInstance().addStyle(copy);
   }

   /**
    * Rebuilds the model from the store in store order, so position i matches in both, and
    * reselects the entry equal to selectedStyleName. For example with styles Default, Title, Note
    * and Title selected, the model holds those three names and index 1 is selected; if the name is
    * gone, nothing is selected. Clearing can leave no selected value, a case
    * StyleSelectionListener ignores, so the name survives.
    */
   private void refreshStyleList2() {
      this.styleListModel.clear();

      for(int i = 0; i < StyleStore.getInstance().getCount(); ++i) {
         String name = StyleStore.getInstance().getStyle(i).getName();
         this.styleListModel.addElement(name);
         if(name.equals(this.selectedStyleName)) {
            this.styleList.setSelectedIndex(i);
         }
      }

      System.out.println("refreshStyleList()");
   }

   /**
    * Writes the selected style name into every timeline block through setSsaStyle, then
    * stores it as the profile name.
    */
   public final void applyStyleToAll() {
      // getBlocks() is fetched again on every pass; with no blocks only the profile name is
      // written.
      for(int i = 0; i < TimelineManager.getInstance().getBlocks().size(); ++i) {
         TimelineManager.getInstance().getBlocks().get(i).style.setSsaStyle(this.selectedStyleName);
      }

      RenderSettings.getInstance().setAssMainStyle(this.selectedStyleName);
   }

   @Override
   public final void update(Observable observable, Object arg) {
      if(observable instanceof StyleStore) {
         this.refreshStyleList2();
      }

      if(observable instanceof RenderSettings) {
         // The box is only set when it differs; setting it fires AutoAddToggleListener, which
         // writes the same value back.
         if(RenderSettings.getInstance().isAssAutoFade() != this.autoAddCheckBox.isSelected()) {
            this.autoAddCheckBox.setSelected(RenderSettings.getInstance().isAssAutoFade());
         }

         if(!RenderSettings.getInstance().getAssType().equals(this.modeComboBox.getSelectedItem())) {
            // Types A, B and C select index 0, 1 and 2, and any other type leaves the combo
            // unchanged. A changed index fires ModeComboListener, which writes the same type back.
            if(RenderSettings.getInstance().getAssType().equals("A")) {
               this.modeComboBox.setSelectedIndex(0);
            } else if(RenderSettings.getInstance().getAssType().equals("B")) {
               this.modeComboBox.setSelectedIndex(1);
            } else if(RenderSettings.getInstance().getAssType().equals("C")) {
               this.modeComboBox.setSelectedIndex(2);
            }
         }
      }

   }
}
