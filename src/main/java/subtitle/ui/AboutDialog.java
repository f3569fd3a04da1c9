/*
 * Builds a fixed-size about window whose left column stacks the logo, a QR-code image with a
 * caption and the version line, and whose right side is a scrolling, read-only, wrapped text area
 * holding the long description and credits. Colors and fonts come from the shared ThemeColors and
 * AppFonts constants, and images come from IconResources. The whole layout is built in the
 * constructor. It then makes the window slightly translucent where the platform allows and
 * positions it, and the caller only has to make it visible.
 */
package subtitle.ui;

import com.sun.jna.platform.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;

public final class AboutDialog extends JDialog {

  public AboutDialog() {
    super();
    setResizable(false);
    setIconImage(IconResources.appIconImage);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setTitle("关于ArcTime");
    // The bounds set the starting size of 688 by 415, and the position given here is then handed
    // to FileUtil.centerOnScreen at the end of the constructor.
    setBounds(100, 100, 688, 415);
    setMinimumSize(new Dimension(570, 350));
    setBackground(ThemeColors.gray50);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().setBackground(ThemeColors.gray50);

    JPanel holderPanel = new JPanel();
    holderPanel.setBorder(new EmptyBorder(15, 20, 15, 20));
    holderPanel.setLayout(new BorderLayout(0, 20));
    // The column sits in WEST, so BorderLayout gives it its preferred width and the scroll pane in
    // CENTER gets all remaining space.
    getContentPane().add(holderPanel, BorderLayout.WEST);

    JLabel iconLabel = new JLabel();
    iconLabel.setVerticalAlignment(SwingConstants.TOP);
    iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    iconLabel.setIcon(IconResources.logoIcon);

    // The logo goes on top, the version line at the bottom, and the QR panel in the middle, with
    // 20-pixel vertical gaps between them.
    holderPanel.add(iconLabel, BorderLayout.NORTH);

    JLabel versionLabel = new JLabel();
    versionLabel.setFont(AppFonts.font12);
    versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // HTML markup lets a JLabel center two lines and gray the text, which a plain string could not
    // do.
    versionLabel.setText("<html><center><font color=\"#757575\">版本：1.2<br>官网：subtitle-editor.example</font></center></html>");
    holderPanel.add(versionLabel, BorderLayout.SOUTH);
    
    JPanel panel = new JPanel();
    holderPanel.add(panel, BorderLayout.CENTER);
    panel.setLayout(new BorderLayout(0, 5));
    
    JLabel label = new JLabel("");
    // A fixed preferred size reserves 230 by 215 pixels for the icon, whatever the image's own
    // size is.
    label.setPreferredSize(new Dimension(230, 215));
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setIcon(IconResources.wechatQrIcon);
    // With no constraint given, BorderLayout places the label in CENTER, above the caption added
    // to SOUTH.
    panel.add(label);
    
    JLabel label_1 = new JLabel("<html><center>扫码关注或搜索微信号：SubStudioHQ<br>QQ交流群：123456789</center></html>");
    label_1.setFont(AppFonts.font12);
    label_1.setHorizontalAlignment(SwingConstants.CENTER);
    panel.add(label_1, BorderLayout.SOUTH);

    JScrollPane scrollPane = new JScrollPane();
    // The top, bottom and right padding match the side column's 15-pixel margins, and there is
    // none on the left because the column's own 20-pixel right border already separates them.
    scrollPane.setBorder(new EmptyBorder(15, 0, 15, 15));
    getContentPane().add(scrollPane, BorderLayout.CENTER);
    
    JTextArea descriptionArea = new JTextArea();
    descriptionArea.setFont(AppFonts.font14);
    descriptionArea.setOpaque(false);

    descriptionArea.setEditable(false);
    // Word wrapping isn't turned on, so lines can break at any character, not only at spaces.
    descriptionArea.setLineWrap(true);
    descriptionArea.setText("Arctime是使用Java编写的跨平台字幕制作软件，是一款全新概念的可视化字幕编辑器，独创字幕块和多轨道概念，在时间线上拖动、调整字幕块即可轻松完成字幕创建工作。Arctime支持导出SRT、ASS、SUB、STL、LRC、VTT等格式字幕文件，并且可以面向非编、合成软件导出XML+PNG序列、fcpxml、Avid DS Cap等格式。Arctime支持独立的工程文件，可以保存整个工作空间的内容与设定。您还可以通过交换工程文件或者通过网络连接的方式与伙伴协同工作。字幕编辑完成后，仅需从菜单中选择“视频转码”，即可轻松完成字幕压制工作。Arctime的目标是让你轻松快速的制作出专业效果的字幕。\n"
        + "\n"
        + "Daltanix is a cross platform software written in Java. The unique subtitle block and multi track technique is introduced by Daltanix to achieve max flexibility, which introduces a complete new concept of visually creating and editing subtitles, by simply clicking and dragging in the timeline. Daltanix can import SRT and ASS subtitle, and can export many other subtitle formats as well. It uses it's own file format to save a project, when you reopen the project, everything reloads back to the workspace. And you can cooperate with others by exchanging project files. When you done editing, just click \"Burn Subtitle\" button to hardcode subtitles into your movie. Or if you're a pro video editor, you can use the \"XML+PNG\" format, to export subtitle png sequence into your NLEs. Or use the \"fcpxml\" format to import into your FCPX, or use Avid DS Cap to import into AVID. The goal of Daltanix is to make your work around subtitles be fun and efficient.\n"
        + "\n"
        + "\n"
        + "官方网站：subtitle-editor.example\n"
        + "Visit website: subtitle-editor.example\n"
        + "\n"
        + "--------------------\n"
        + "\n"
        + "创始人&开发：\n"
        + "Jane Doe\n"
        + "微博 @JaneDoe ，个人网站 janedoe.example");
    // setText leaves the caret at the end of the text, so moving it back to 0 makes the scroll
    // pane open at the top.
    descriptionArea.setCaretPosition(0);
    scrollPane.setViewportView(descriptionArea);
    
    // The 90% opacity is applied only when JNA reports that window alpha is supported, and
    // otherwise the window stays opaque.
    if (WindowUtils.isWindowAlphaSupported()) {
      WindowUtils.setWindowAlpha(this, 0.9f);
    }

    FileUtil.centerOnScreen(this);
  }

}
