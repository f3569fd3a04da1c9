/*
 * A 9×14 label marks one point in time on the timeline. Its type picks the icon and the colour of
 * a guide line, which is drawn below the icon when the label is taller than 14 pixels. The
 * constructor builds a right-click menu once: three grouped type items and a delete item, each
 * forwarding to its own listener class that holds this label. Labels sort by time through
 * compareTo, and deleteMark takes a label out of the shared widget registry.
 */
package subtitle.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.Popup;
import javax.swing.SwingConstants;

import app.resources.IconResources;
import app.fonts.AppFonts;
import subtitle2.TimecodeFormat;
import subtitle2.WidgetRegistry;

public final class MarkLabel extends JLabel implements Comparable {
    /**
     * Starts at 500; setMarkType only ever stores 500, 100 or 900.
     */
    int markType=500;//设置默认标记点类型为标准点
    /**
     * Kept at zero or above, since setTime is the only writer besides the initial value.
     */
    private long time = 0;

    JPopupMenu popupMenu;
    JRadioButtonMenuItem startRadio, standardRadio, endRadio;
    private JMenuItem deleteItem;
    Popup popup;
    JLabel deleteHintLabel;
    int pressX=0,pressY=0;
    boolean dragging = false;

    public MarkLabel() {
        addMouseListener(new MarkLabelPressListener(MarkLabel.this));
        addMouseMotionListener(new MarkLabelDragListener(MarkLabel.this));
        //右键菜单
        popupMenu = new JPopupMenu("Settings");
        standardRadio = new JRadioButtonMenuItem("标准点", IconResources.markIcon);
        startRadio = new JRadioButtonMenuItem("起始点", IconResources.markLeftIcon);
        endRadio = new JRadioButtonMenuItem("结束点", IconResources.markRightIcon);
        deleteItem = new JMenuItem("删除标记");
        // The group lets at most one type item be selected; the constructor selects none.
        ButtonGroup group = new ButtonGroup();
        group.add(standardRadio);
        group.add(startRadio);
        group.add(endRadio);
        popupMenu.add(standardRadio);
        popupMenu.add(startRadio);
        popupMenu.add(endRadio);
        popupMenu.addSeparator();
        popupMenu.add(deleteItem);
        MarkLabel.this.add(popupMenu);

        standardRadio.addActionListener(new StandardTypeListener(this));
        startRadio.addActionListener(new StartTypeListener(this));
        endRadio.addActionListener(new EndTypeListener(this));
        deleteItem.addActionListener(new DeleteMarkListener(this));

        setIcon(IconResources.markIcon);
        setVerticalAlignment(SwingConstants.TOP);
        setHorizontalAlignment(SwingConstants.LEADING);
        // The preferred size serves layout managers, while setSize gives the label its 9×14 bounds
        // at once.
        setPreferredSize(new Dimension(9,14));//标记点大小
        setSize(new Dimension(9,14));
        setForeground(Color.ORANGE);//括号颜色
        deleteHintLabel = new JLabel("删除该标记");
        deleteHintLabel.setFont(AppFonts.font14);
        deleteHintLabel.setForeground(ThemeColors.orangeAccent);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        // Example: -250 becomes 0, so getTime and the tooltip both show zero.
        if (time<0){//小于0的值都置0
            time=0;
        }
        this.time = time;
        setToolTipText(TimecodeFormat.formatTime(time, 100, 0));
    }

    //标记点类型
    public void setMarkType(int v) {
        // Any other value is ignored, and both markType and the icon stay unchanged.
        switch (v){
            case 500:
                this.markType = v;
                setIcon(IconResources.markIcon);
                break;
            case 100:
                this.markType = v;
                setIcon(IconResources.markLeftIcon);
                break;
            case 900:
                this.markType = v;
                setIcon(IconResources.markRightIcon);
                break;
        }
    }

    public int getMarkType() {
        return markType;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // 14 is the icon height, so the line appears only when the label has been stretched
        // taller.
        if (this.getHeight() > 14) {//高度超过图标时按类型颜色绘制竖线
            switch (markType){
                case 500:
                    g.setColor(ThemeColors.orangeTranslucent);
                    break;
                case 100:
                    g.setColor(ThemeColors.aquaTranslucent);
                    break;
                case 900:
                    g.setColor(ThemeColors.coralTranslucent);
                    break;
            }
            // x = 4 is the middle column of the 9-pixel-wide label; the line runs from the icon's
            // bottom down to y = 200.
            g.drawLine(4, 14, 4, 200);
        }
    }

    @Override
    public int compareTo(Object obj) {
        // Sorts ascending by time: a mark at 300 comes before one at 500, and equal times give 0.
        // A non-MarkLabel argument throws ClassCastException.
        MarkLabel label = (MarkLabel) obj;
        if (time > label.time) {
            return 1;
        }
        if (time < label.time) {
            return -1;
        }
        return 0;
    }

    //从注册表移除标记点并释放
    static void deleteMark(MarkLabel label) {
        // The label is removed from the shared widget registry first.
        WidgetRegistry.getInstance().remove(label);
        try {
            label.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
