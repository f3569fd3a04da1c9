/*
 * Toolbar panel for subtitle editing, laid out in three BorderLayout regions: a centred row of
 * icon buttons, the playback-rate combo box on the east, and the timecode label with a buffer
 * indicator on the west. Each button gets its own small MouseAdapter class built with this
 * toolbar. The rate box gets an ItemListener that reads rateComboBox and rateLabels from here. As
 * a java.util.Observer, update mirrors PlayerState back into the widgets: the selected rate, the
 * play/pause glyph and the buffer indicator. The constructor does not register the toolbar with
 * PlayerState, so update runs only once it is added there.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import widgets.BufferIndicator;
import widgets.IconButton;
import app.widgets.TimecodeLabel;
import app.fonts.AppFonts;
import org.daltanix.main.PlayerState;
import subtitle2.TimelineManager;

/**
 * 字幕工具栏
 */
public final class SubtitleToolbar extends JPanel implements Observer {
    private JPanel timecodePanel;
    private TimecodeLabel timecodeLabel;
    private BufferIndicator bufferIndicator;

    /**
     * Read by RateSelectListener, which maps its selected index into rateLabels.
     */
    JComboBox rateComboBox;
    /**
     * Fastest first. This order fixes the indices used by both RateSelectListener and update; for
     * example, index 5 is "1x".
     */
    static final String[] rateLabels = {"4x","2.5x","2x","1.5x","1.25x","1x","0.75x","0.5x","0.25x"};
    private IconButton playPauseButton, snapshotButton, watermarkButton, removeOverlapButton,
            startMarkButton, standardMarkButton, endMarkButton, previousBreakpointButton, nextBreakpointButton;

    public SubtitleToolbar() {
        // Not opaque, so the background set here is not painted and whatever lies behind shows
        // through.
        setOpaque(false);
        setLayout(new BorderLayout(0, 0));
        this.setBackground(ThemeColors.gray50);

        // 操作面板
        JPanel toolBtnPanel= new JPanel();
        toolBtnPanel.setOpaque(false);
        toolBtnPanel.setBackground(ThemeColors.gray50);
        add(toolBtnPanel, BorderLayout.CENTER);
        // Horizontal gap 3 and vertical gap 0 keep the 22-pixel-high buttons tightly packed in the
        // centre.
        toolBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 0));

        //创建起始标记点
        startMarkButton = new IconButton("\u25E5",false);
        startMarkButton.setFont(AppFonts.font12);
        // getResource supplies the image URL inside the HTML tooltip. If the resource is absent,
        // the src attribute reads "null".
        startMarkButton.setToolTipText("<html>创建起始标记点 <img width=\"9\" height=\"14\" src=\""+getClass().getResource("/org/daltanix/views/img/mark_left@2x.png")+"\">"
                +"<br>快捷键 [,]"+"<br><font color=\"#666666\">"
                +"·字幕块开始标记<br>·有效搭配：起始点、标准点、结束点</font></html>");
        startMarkButton.setPreferredSize(new Dimension(30, 22));
        // The three mark buttons differ only in glyph, tooltip and listener. Their listeners pass
        // 100, 500 and 900 to addOrUpdate.
        startMarkButton.addMouseListener(new StartMarkClickListener(this));
        toolBtnPanel.add(startMarkButton);

        //创建标准标记点
        standardMarkButton = new IconButton("\u25BC",false);
        standardMarkButton.setToolTipText("<html>创建标准标记点 <img width=\"9\" height=\"14\" src=\""+getClass().getResource("/org/daltanix/views/img/mark@2x.png")+"\">"
                +"<br>快捷键 [;或M]"+"<br><font color=\"#666666\">"
                +"·字幕块通用标记<br>·有效搭配：标准点、结束点</font></html>");
        standardMarkButton.setPreferredSize(new Dimension(30, 22));
        standardMarkButton.addMouseListener(new StandardMarkClickListener(this));
        toolBtnPanel.add(standardMarkButton);

        //创建结束标记点
        endMarkButton = new IconButton("\u25E4",false);
        endMarkButton.setFont(AppFonts.font12);
        endMarkButton.setToolTipText("<html>创建结束标记点 <img width=\"9\" height=\"14\" src=\""+getClass().getResource("/org/daltanix/views/img/mark_right@2x.png")+"\">"
                +"<br>快捷键 [']"+"<br><font color=\"#666666\">"
                +"·字幕块结束标记<br>·有效搭配：结束点</font></html>");
        endMarkButton.setPreferredSize(new Dimension(30, 22));
        endMarkButton.addMouseListener(new EndMarkClickListener(this));
        toolBtnPanel.add(endMarkButton);

        //向前跳转
        previousBreakpointButton= new IconButton("\uf048",true);
        previousBreakpointButton.setToolTipText("<html>跳转到上一个字幕块断点"+"<br>快捷键 [左括号按键“[”]</html>");
        previousBreakpointButton.setPreferredSize(new Dimension(30, 22));
        // Its listener moves to the previous time only while playback is stopped.
        previousBreakpointButton.addMouseListener(new PreviousBreakpointListener(this));
        toolBtnPanel.add(previousBreakpointButton);

        //播放/暂停
        playPauseButton = new IconButton("\uf04b",true);
        playPauseButton.setToolTipText("<html>播放/暂停 视频"+"<br>快捷键 [空格]</html>");
        playPauseButton.addMouseListener(new PlayPauseClickListener(this));
        // Twice the width of the other buttons, and allowed to shrink to 18 pixels.
        playPauseButton.setPreferredSize(new Dimension(60, 22));
        playPauseButton.setMinimumSize(new Dimension(18, 22));
        toolBtnPanel.add(playPauseButton);

        nextBreakpointButton = new IconButton("\uf051",true);
        nextBreakpointButton.setToolTipText("<html>跳转到下一个字幕块断点"+"<br>快捷键 [右括号按键“]”]</html>");
        nextBreakpointButton.setPreferredSize(new Dimension(30, 22));
        // Works like the previous button, with the search direction reversed.
        nextBreakpointButton.addMouseListener(new NextBreakpointListener(this));
        toolBtnPanel.add(nextBreakpointButton);

        //快照
        snapshotButton = new IconButton("\uf030",true);
        snapshotButton.setPreferredSize(new Dimension(30, 22));
        snapshotButton.setToolTipText("<html>保存当前时间点对应的视频截图"
                +"<br>快捷键 [Shift+S]"
                +"<br><font color=\"#666666\">"
                +"·将以PNG格式保存在“视频文件名_Snapshot_Export”目录下</font></html>");
        snapshotButton.addMouseListener(new SnapshotClickListener(this));
        toolBtnPanel.add(snapshotButton);

        watermarkButton= new IconButton("\uf02e",true);
        watermarkButton.setPreferredSize(new Dimension(30, 22));
        watermarkButton.setToolTipText("<html>设定水印"
                +"<br><font color=\"#666666\">"
                +"·选取一张图片作为水印"
                +"<br>·可以设置位置、透明度</font></html>");
        watermarkButton.addMouseListener(new WatermarkClickListener(this));
        toolBtnPanel.add(watermarkButton);

        removeOverlapButton= new IconButton("\uf0d0",true);
        removeOverlapButton.setPreferredSize(new Dimension(30, 22));
        removeOverlapButton.setToolTipText("<html>一键去除所有重叠"
                +"<br><font color=\"#666666\">"
                +"·清除同一轨道内所有字幕块的重叠"
                +"<br>·新的分界点为重叠区域的中间值</font></html>");
        // Its listener shows a message with the count returned by compactTracks, even when that
        // count is zero.
        removeOverlapButton.addMouseListener(new RemoveOverlapClickListener(this));
        toolBtnPanel.add(removeOverlapButton);

        //选择速率
        JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        valuePanel.setOpaque(false);
        valuePanel.setBackground(ThemeColors.gray50);
        add(valuePanel, BorderLayout.EAST);

        rateComboBox = new JComboBox();
        rateComboBox.setPreferredSize(new Dimension(70, 22));
        rateComboBox.setToolTipText("<html>设定视频播放速度"
                +"<br><font color=\"#666666\">"
                +"·调整播放速度后，视频会稍有卡顿"
                +"<br>·并有可能与播放头失去同步"
                +"<br>·可手动拖拽播放头重新建立同步关系</font></html>");
        rateComboBox.setOpaque(false);
        // The box does not take keyboard focus when clicked.
        rateComboBox.setFocusable(false);
        // The model shows the same strings that RateSelectListener parses. Each label must keep
        // the "<number>x" form so Float.parseFloat succeeds once the x is removed.
        rateComboBox.setModel(new DefaultComboBoxModel(rateLabels));
        // Index 5 is "1x". It is selected before the item listener is added, so this initial
        // choice does not call setPlayRate.
        rateComboBox.setSelectedIndex(5);
        rateComboBox.addItemListener(new RateSelectListener(this));
        valuePanel.add(rateComboBox);

        //时间码
        timecodePanel = new JPanel();
        timecodePanel.setOpaque(false);
        add(timecodePanel, BorderLayout.WEST);
        timecodePanel.setLayout(new BorderLayout(0, 0));

        //时间码
        timecodeLabel = new TimecodeLabel();
        timecodePanel.add(timecodeLabel);
        timecodeLabel.setMinimumSize(new Dimension(82, 21));
        // Starts the display at zero; after that the label is updated as a TimelineManager time
        // observer.
        timecodeLabel.setTime(0);
        timecodeLabel.setToolTipText("<html>单击复制时间码<br>"
                +"<font color=\"#666666\">"
                +"·时间码格式[hh:mm:ss.ms]<br>·按住Alt键单击可查看更多格式的时间码</font>"
                +"<br>按住左右拖拽可调整时间 [精度0.005s]<br>"
                +"<font color=\"#666666\">"
                +"·按住Shift拖拽可快速调整 [精度0.010s]<br>"
                +"·按住Alt拖拽可精细调整 [精度0.001s]</font>"
                +"<br>右键单击返回视频开头</html>");
        //注册另一个监听者
        TimelineManager.getInstance().addTimeObserver(timecodeLabel);

        //缓冲球
        bufferIndicator =new BufferIndicator(false);
        bufferIndicator.setSpinning(false);
        // State 3 and angle 359 are what update sets at 100% buffered, so the indicator shows full
        // until the first PlayerState notification.
        bufferIndicator.setState(3);
        bufferIndicator.setAngle(359L);
        bufferIndicator.setPreferredSize(new Dimension(21, 21));
        bufferIndicator.setToolTipText("<html>缓冲球<br><font color=\"#666666\">"
                +"·缓冲时以红色显示，此时不可播放，按播放键不响应"
                +"<br>·缓冲完成后显示绿色，此时按播放键即可播放"
                +"<br>·在跳转播放位置时需要缓冲"
                +"<br>·具体缓冲时间由媒体类型和硬盘读写速度等因素决定</font></html>");
        timecodePanel.add(bufferIndicator, BorderLayout.EAST);
    }

    @Override
    public final void update(Observable o, Object arg) {
        // Notifications from any other Observable are ignored.
        if (o instanceof PlayerState) {
            // Only a "Play_Rate" notification moves the combo box; the play/pause and buffer parts
            // below run on every PlayerState notification.
            if ("Play_Rate".equals(arg)) {  //播放倍数
                // All nine rates are exact in binary floating point, so == matches them. A rate
                // outside the list leaves the selection as it is.
                if (PlayerState.getInstance().getPlayRate() == 4) {
                    rateComboBox.setSelectedIndex(0);
                } else if (PlayerState.getInstance().getPlayRate() == 2.5) {
                    rateComboBox.setSelectedIndex(1);
                } else if (PlayerState.getInstance().getPlayRate() == 2) {
                    rateComboBox.setSelectedIndex(2);
                } else if (PlayerState.getInstance().getPlayRate() == 1.5) {
                    rateComboBox.setSelectedIndex(3);
                } else if (PlayerState.getInstance().getPlayRate() == 1.25) {
                    rateComboBox.setSelectedIndex(4);
                } else if (PlayerState.getInstance().getPlayRate() == 1) {
                    rateComboBox.setSelectedIndex(5);
                } else if (PlayerState.getInstance().getPlayRate() == 0.75) {
                    rateComboBox.setSelectedIndex(6);
                } else if (PlayerState.getInstance().getPlayRate() == 0.5) {
                    rateComboBox.setSelectedIndex(7);
                } else if (PlayerState.getInstance().getPlayRate() == 0.25) {
                    rateComboBox.setSelectedIndex(8);
                }
            }

            // The glyph is refreshed from isPlaying whichever property changed.
            if (PlayerState.getInstance().isPlaying()) {
                playPauseButton.setStatus("\uf04c");//播放中,显示暂停图标
            } else {
                playPauseButton.setStatus("\uf04b");//未播放,显示播放图标
            }
            // Only exactly 100 counts as ready; any lower value shows buffering state 2.
            if (PlayerState.getInstance().getBufferPercent() == 100) {//100%,可以播放
                bufferIndicator.setState(3);
            } else {//缓冲中,不能播放
                bufferIndicator.setState(2);
            }
            // The percentage scales to 0–359 and truncates: 50 gives 179.5, stored as 179, and 100
            // gives 359.
            bufferIndicator.setAngle(
                    (long)(PlayerState.getInstance().getBufferPercent()/100.0F*
                            359.0F));
        }
    }

}
