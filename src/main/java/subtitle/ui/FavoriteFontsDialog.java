/*
 * Modal dialog with three columns: every font family name from AppFonts, the add and remove
 * buttons, and the favourites list. The add and remove listeners call handlePrimaryFont and
 * handleSecondaryFont, which change favoriteModel, and favoriteList shows those changes. Saved
 * favourites and the unused flag are loaded from AppFonts when the dialog opens, and
 * SaveFavoriteFontsListener handles the save button.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;

/**
 * 收藏字体：从左侧的全部字体中挑选常用字体放入右侧列表，保存到首选项（AppFonts读取）
 */
public final class FavoriteFontsDialog extends JDialog {

	JList<String> allFontsList;
	
	/**
	 * Both static handlers edit this model rather than the list, and favoriteList displays it.
	 */
	DefaultListModel<String> favoriteModel = new DefaultListModel<String>();
	
	JList<String> favoriteList;
	
	/**
	 * Checked means the favourites are not used and every font is offered.
	 */
	JCheckBox unusedFavoritesBox;

	public FavoriteFontsDialog() {
		setTitle("收藏字体");
		setIconImage(IconResources.appIconImage);
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(100, 100, 560, 420);
		getContentPane().setLayout(new BorderLayout());
		
		JPanel listsPanel = new JPanel(new GridLayout(1, 3, 5, 0));
		listsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(listsPanel, BorderLayout.CENTER);
		
		allFontsList = new JList<String>(AppFonts.fontFamilyNames);
		listsPanel.add(new JScrollPane(allFontsList));
		
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.Y_AXIS));
		JButton addButton = new JButton("添加 >>");
		addButton.addActionListener(new PrimaryFontDialogListener(this));
		buttonsPanel.add(addButton);
		JButton removeButton = new JButton("<< 移除");
		removeButton.addActionListener(new SecondaryFontDialogListener(this));
		buttonsPanel.add(removeButton);
		listsPanel.add(buttonsPanel);
		
		// 读取已保存的收藏字体
		String[] fonts = AppFonts.loadFavoriteFonts();
		// A null result leaves the favourites list empty.
		if (fonts != null) {
			for (int i = 0; i < fonts.length; i++) {
				favoriteModel.addElement(fonts[i]);
			}
		}
		favoriteList = new JList<String>(favoriteModel);
		listsPanel.add(new JScrollPane(favoriteList));
		
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		unusedFavoritesBox = new JCheckBox("不使用收藏字体（显示全部字体）");
		// Starts from the saved flag.
		unusedFavoritesBox.setSelected(AppFonts.isFavoriteFontsUnused());
		bottomPanel.add(unusedFavoritesBox);
		JButton saveButton = new JButton("保存");
		saveButton.addActionListener(new SaveFavoriteFontsListener(this));
		bottomPanel.add(saveButton);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		// Centring runs after setBounds, so it uses the 560×420 size.
		FileUtil.centerOnScreen(this);
	}
	
	/**
	 * 将左侧选中的字体加入收藏，已收藏的不重复添加
	 */
	static void handlePrimaryFont(FavoriteFontsDialog dialog) {
		List<String> selected = dialog.allFontsList.getSelectedValuesList();
		for (int i = 0; i < selected.size(); i++) {
			// DefaultListModel.contains compares with equals, so a name already in the favourites
			// is skipped. Selected names are appended in the order of the left list.
			if (!dialog.favoriteModel.contains(selected.get(i))) {
				dialog.favoriteModel.addElement(selected.get(i));
			}
		}
	}
	
	/**
	 * 将右侧选中的字体移出收藏
	 */
	static void handleSecondaryFont(FavoriteFontsDialog dialog) {
		List<String> selected = dialog.favoriteList.getSelectedValuesList();
		for (int i = 0; i < selected.size(); i++) {
			// removeElement drops the first equal entry, and a name that is not found is ignored.
			dialog.favoriteModel.removeElement(selected.get(i));
		}
	}
}
