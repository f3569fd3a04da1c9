/*
 * Produces a plain-text subtitle list from the timeline and writes it next to the source media.
 * buildSubtitleText must run first, because it stores the frame rate and fills the static
 * subtitleBuffer that writeSubtitleFile saves; calling the writer first finds the buffer null. The
 * text starts with a header naming the frame rate and the timecode kind. It then has one entry per
 * interval between neighbouring time nodes, listing the visible blocks active at the interval's
 * start. All state is static, so each build replaces the previous buffer and rate.
 */
package subtitle3;

import app.settings.RenderSettings;
import app.subtitle.FileUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.daltanix.main.DaltaNix;

import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

public final class SubtitleExporter {

    /**
     * Used in the output file name; buildSubtitleText replaces it with the rate of the latest
     * build.
     */
    private static float frameRate = 24.0f;

    private static StringBuilder subtitleBuffer;
    /**
     * One row per timeline block holding start time, end time, layer and text as strings, or null
     * when the block is left out.
     */
    private static String[][] subtitleRows;

    public static void writeSubtitleFile(String encoding) throws IOException {
        // With an empty media path, no file is written.
        if (DaltaNix.getInstance().mediaPath.equals("")) return;
        // Only UTF-8 and UTF-16LE are kept; any other encoding name falls back to UTF-16LE.
        if (!encoding.equals("UTF-8") && !encoding.equals("UTF-16LE")){
            encoding = "UTF-16LE";
        }
        File mediaFile = new File(DaltaNix.getInstance().mediaPath);
        String baseName = FilenameUtils.getBaseName(DaltaNix.getInstance().mediaPath);

        File baseDir = new File(mediaFile.getParent(), baseName + "_Subtitle_Export");

        // Example: media /v/clip.mp4 at rate 25.0 gives
        // /v/clip_Subtitle_Export/clip_dscap_25.0p.txt, with the rate printed the way Java formats
        // a float.
        File txtFile = new File(baseDir, baseName + "_dscap_" + frameRate + "p.txt");

        // Line breaks are turned into CRLF before the text is handed to FileUtil.writeTextWithBom.
        FileUtil.writeTextWithBom(
                txtFile, subtitleBuffer.toString().replace("\n", "\r\n"),encoding);
    }

    public static void buildSubtitleText(float frameRate, boolean nonDropFrame) {
        SubtitleExporter.frameRate = frameRate;
        // Sized to the current block count so that rows line up by index with getBlocks() in the
        // loops below.
        subtitleRows = new String[TimelineManager.getInstance().getBlocks().size()][4];
        // Time nodes are refreshed here, before the interval loop reads them.
        TimelineManager.getInstance().refreshTimeNodes();
        subtitleBuffer = new StringBuilder();
        subtitleBuffer.append("@本字幕由 Daltanix 1.2").append("创建\n@软件网址 subtitles.example\n");
        subtitleBuffer.append("@帧速率：").append(frameRate).append("p\n");
        // Drop-frame labelling needs nonDropFrame to be false and a rate exactly equal to 29.97f
        // or 59.94f; a rate of 30f, for example, is always labelled non-drop.
        if (!nonDropFrame && (Float.compare(frameRate, 29.97f) == 0 || Float.compare(frameRate, 59.94f) == 0)) {
            subtitleBuffer.append("@时间码：").append("DF丢帧时间码").append("\n\n");
        } else {
            subtitleBuffer.append("@时间码：").append("NDF非丢帧时间码").append("\n\n");
        }
        subtitleBuffer.append("<begin subtitles>\n");

        for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++) {
            // A block is kept only when it is not highlighted and its layer is visible; otherwise
            // its row becomes null and the later loop skips it.
            if (!TimelineManager.getInstance().getBlocks().get(i).isHighlighted()
                    && TimelineManager.getInstance().layerVisible[TimelineManager.getInstance().getBlocks().get(i).getLayer()])
                {
                    subtitleRows[i][0] = TimelineManager.getInstance().getBlocks().get(i).startTime + "";
                    subtitleRows[i][1] = TimelineManager.getInstance().getBlocks().get(i).endTime + "";
                    subtitleRows[i][2] = TimelineManager.getInstance().getBlocks().get(i).getLayer() + "";
                    subtitleRows[i][3] = TimelineManager.getInstance().getBlocks().get(i).getTextFor(false, "");
                }
            else
                subtitleRows[i] = null;
        }

        // Each pair of neighbouring time nodes forms one interval, so n nodes give at most n-1
        // entries, and fewer than two nodes give none.
        for (int i = 0; i < TimelineManager.getInstance().getTimeNodes().size() - 1; i++) {
            long currentTime = TimelineManager.getInstance().getTimeNodes().get(i);
            long nextTime = TimelineManager.getInstance().getTimeNodes().get(i + 1);

            // One slot per layer index from 0 to getTrackMax(), so block layers must stay within
            // that range.
            String[] subtitles = new String[RenderSettings.getInstance().getTrackMax() + 1];
            for (int j = 0; j < TimelineManager.getInstance().getBlocks().size(); j++) {
                if (subtitleRows[j] != null) {
                    // A block is active when start <= currentTime and end >= currentTime + 2. For
                    // example, a block with start 1000 and end 3000 is active at node 1000 but not
                    // at node 2999.
                    if ((currentTime + 1) > Long.parseLong(subtitleRows[j][0])
                            && ((currentTime + 1) < Long.parseLong(subtitleRows[j][1])))
                        {

                        // When two active blocks share a layer, the later one in block order
                        // overwrites the earlier one.
                        subtitles[Integer.parseInt(subtitleRows[j][2])] = subtitleRows[j][3];
                    }
                }
            }
            StringBuilder entryText = new StringBuilder();
                // Text is joined in ascending layer order starting at slot 1, one line per layer,
                // so slot 0 is not emitted.
                for (int j = 1; j < subtitles.length; j++) {
                    if (subtitles[j] != null)
                        entryText.append(subtitles[j]).append("\n");
                }

            // Intervals whose text is blank are dropped, so gaps between subtitles produce no
            // entry.
            if (!entryText.toString().trim().equals("")) {
                // 时间码格式：602为丢帧时间码，601为非丢帧时间码
                if (!nonDropFrame && (Float.compare(frameRate, 29.97f) == 0 || Float.compare(frameRate, 59.94f) == 0)) {
                    // Each entry holds the start and end timecodes on one line, then the text
                    // lines, then a blank line.
                    subtitleBuffer.append(TimecodeFormat.formatTime(
                            currentTime, TimecodeFormat.smpte_drop, frameRate))
                            .append(" ")
                            .append(TimecodeFormat.formatTime(
                                    nextTime, TimecodeFormat.smpte_drop, frameRate))
                            .append("\n")
                            .append(entryText.toString() + "\n");
                } else {
                    subtitleBuffer.append(TimecodeFormat.formatTime(
                            currentTime, TimecodeFormat.smpte, frameRate))
                            .append(" ")
                            .append(TimecodeFormat.formatTime(
                                    nextTime, TimecodeFormat.smpte, frameRate))
                            .append("\n")
                            .append(entryText.toString() + "\n");
                }
            }
        }
        // Closing marker; writeSubtitleFile later saves the buffer exactly as built here.
        subtitleBuffer.append("<end subtitles>");

    }
}
