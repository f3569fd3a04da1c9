/*
 * Paints a scaled preview of the export frame for XmlExportDialog. It draws a checkerboard first,
 * then a rectangle with the video's aspect ratio fitted and centred in the panel. That rectangle
 * holds the dialog's video snapshot, or a flat fill until the snapshot is ready, then the subtitle
 * image for the current ExportSettings, and optionally the safe-area overlay. Each paint
 * re-renders the subtitle image from the settings, so changes show on the next repaint.
 */
package app.export;

import app.fonts.AppFonts;
import render.FrameRenderer;
import render.SubtitleRenderer2;
import subtitle.ui.ThemeColors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class PreviewPanel extends JPanel {
    /**
     * Side length in pixels of each checkerboard cell.
     */
    private int gridSize = 16;

    private FrameRenderer renderer = new SubtitleRenderer2();

    private BufferedImage previewImage;
    private XmlExportDialog dialog;

    public PreviewPanel(XmlExportDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        previewImage = null;
        g.clearRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, getWidth(), getHeight());
        int row, column;
        // checkerboard background
        g.setColor(ThemeColors.black30);
        // Columns advance by two and odd rows shift one cell right, so filled cells alternate; the
        // <= bounds also cover a partial cell at the right and bottom edges.
        for (row = 0; row * gridSize <= this.getHeight(); row++) {
            for (column = 0; column * gridSize <= this.getWidth(); column += 2) {
                if (row % 2 == 0) {
                    g.fillRect(column * gridSize, row * gridSize,
                            gridSize, gridSize);
                } else {
                    g.fillRect((column + 1) * gridSize,
                            row * gridSize,
                            gridSize, gridSize);
                }
            }
        }

        g.setColor(ThemeColors.skyBlueFaint);
        // Compares the height the frame would need at full panel width with the panel's height to
        // decide whether height or width limits the fit.
        if ((float) this.getWidth() / ExportSettings.getInstance().getVideoWidth()
                * ExportSettings.getInstance().getVideoHeight() > this.getHeight()) {

            // Height-limited case: an 800x400 panel with 1920x1080 video gives height 400, width
            // 711 and xPos 44.
            int height = this.getHeight();
            int width = (int) ((float) height / ExportSettings.getInstance().getVideoHeight()
                    * ExportSettings.getInstance().getVideoWidth());
            int xPos = (this.getWidth() - width) / 2;
            if (dialog.ready && dialog.snapshot != null) {
                g.drawImage(dialog.snapshot, xPos, 0, width, height, null);
            } else {
                g.fillRect(xPos, 0, width, height);
            }
            // The subtitle image is rendered at full video resolution, then scaled into the fitted
            // rectangle by drawImage.
            previewImage = renderer.render(ExportSettings.getInstance().getVideoWidth(), ExportSettings.getInstance()
                            .getVideoHeight(),
                    ExportSettings.getInstance().getEffectLabel(),
                    ExportSettings.getInstance().getExportStyle());
            g.drawImage(previewImage, xPos, 0, width, height, null);
            if (dialog.safeAreaBox.isSelected()) {
                // The overlay is resized to the fitted rectangle before its image is drawn.
                dialog.projectSize.resize(width, height);
                g.drawImage(dialog.projectSize.getImage(), xPos, 0, width,
                        height, null);
            }
        } else {
            // Width-limited case: an 800x600 panel with 1920x1080 video gives width 800, height
            // 450 and yPos 75.
            int width = this.getWidth();
            int height = (int) ((float) width / ExportSettings.getInstance().getVideoWidth()
                    * ExportSettings.getInstance().getVideoHeight());
            int yPos = (this.getHeight() - height) / 2;

            if (dialog.ready && dialog.snapshot != null) {
                g.drawImage(dialog.snapshot, 0, yPos, width, height, null);
            } else {
                g.fillRect(0, yPos, width, height);
            }
            previewImage = renderer.render(ExportSettings.getInstance().getVideoWidth(), ExportSettings.getInstance().getVideoHeight(), ExportSettings.getInstance().getEffectLabel(),
                    ExportSettings.getInstance().getExportStyle());
            g.drawImage(previewImage, 0, yPos, width, height, null);
            if (dialog.safeAreaBox.isSelected()) {
                dialog.projectSize.resize(width, height);
                g.drawImage(dialog.projectSize.getImage(), 0, yPos, width,
                        height, null);
            }
        }

        g.setFont(AppFonts.font16);
        g.setColor(ThemeColors.skyBlueFaint);
        if (dialog.snapshot == null)
            g.drawString("正在准备视频截图…", 5, this.getHeight() - 6);
        g.drawString("画面尺寸：" + ExportSettings.getInstance().getVideoWidth() + "x"
                + ExportSettings.getInstance().getVideoHeight(), 5, 20);

    }

}
