/*
 * Turns the timeline's subtitle blocks into editor project files: FCPXML 1.1 titles, FCPXML 1.4
 * image assets, or Premiere-style xmeml sequences that place image or .prtl clips.
 * collectSubtitles must run first: it merges overlapping visible blocks into one row per interval
 * between time nodes and stores them in the static subtitles list. A build method then reads that
 * list into the static document, and writeDocument saves whichever document was built last. The
 * fields are static and shared by every call, so two exports running together overwrite each
 * other's state.
 */
package app.export;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.DocumentHelper;
import org.dom4j.DocumentType;
import org.dom4j.Element;

import subtitle.ui.SubtitleBlock;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;
import app.settings.RenderSettings;
import app.subtitle.FileUtil;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

public final class SubtitleExporter {
   /**
    * Holds the tree from the latest build call; writeDocument writes it, so a build must run
    * before each write.
    */
   static Document document;
   /**
    * Filled by collectSubtitles with one row per block, in the blocks' current list order; used
    * only while that method merges intervals.
    */
   static String[][] effects;
   /**
    * Rows of seven strings built by collectSubtitles; each build method reads it, so it is null
    * until the first collectSubtitles call.
    */
   static ArrayList<String[]> subtitles;
   /**
    * Pads image numbers to four digits, e.g. 7 becomes "0007", which gives names such as
    * Subtitle_IMG_0007.
    */
   static final DecimalFormat indexFormat = new DecimalFormat("0000");

   /**
    * Only starts the worker matching the format and returns at once; any other enum value does
    * nothing.
    */
   public static void exportFormat(ExportFormat format) {
      switch (format) {
         case XML_PNG:
            new PngExportWorker().start();
            break;
         case XML_PRTL:
            new PrtlExportWorker().start();
            break;
         case FCPXML:
            new FcpxmlExportThread().start();
            break;
         case FCPXML1_4_PNG:
            new FcpxmlPngThread().start();
      }

   }

   /**
    * Writes each subtitle row as an FCPXML 1.1 title inside one gap. It returns false if any step
    * throws, such as an empty block list or a null subtitles list; the document may then be left
    * half built.
    */
   static boolean buildFcpXml1_1() {
      // Sorting makes lastElement below the block the sort orders last, which sets the sequence
      // length.
      Collections.sort(TimelineManager.getInstance().getBlocks());

      try {
         document = DocumentHelper.createDocument();
         DocumentFactory documentfactory = DocumentFactory.getInstance();
         DocumentType documenttype = documentfactory.createDocType("fcpxml", "", "");
         document.setDocType(documenttype);
         document.add(DocumentHelper.createComment("本字幕由 Daltanix 1.2创建"));
         document.add(DocumentHelper.createComment("软件网址 subtitle-tool.example"));
         Element root = document.addElement("fcpxml").addAttribute("version", "1.1");
         File file = new File(ExportSettings.getInstance().getOutputDir(), ExportSettings.getInstance().getOutputFileName() + ".fcpxml");
         long lastEnd = TimelineManager.getInstance().getBlocks().lastElement().endTime;
         // The sequence and gap run five seconds (5000 ms) past the end of that last block.
         String duration = TimecodeFormat.formatTime(lastEnd + 5000L, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate());
         // Each call gets fresh random uid and eventID values, so two exports of the same timeline
         // never share identifiers.
         Element project = root.addElement("project").addAttribute("name", ExportSettings.getInstance().getBaseName()).addAttribute("uid", UUID.randomUUID().toString()).addAttribute("eventID", UUID.randomUUID().toString());
         project.addAttribute("location", toFileUrl(file));
         Element resources = project.addElement("resources");
         // frameDuration comes from formatting time 0 in the fcpx style at the export frame rate.
         resources.addElement("format").addAttribute("id", "r1").addAttribute("frameDuration", TimecodeFormat.formatTime(0L, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate())).addAttribute("width", ExportSettings.getInstance().getVideoWidth() + "").addAttribute("height", ExportSettings.getInstance().getVideoHeight() + "");

         // Declares the first eight template rows as effects, using columns 0 to 2 as id, name and
         // uid; titleTemplates must have at least eight rows.
         for(int i = 0; i < 8; ++i) {
            resources.addElement("effect").addAttribute("id", ExportSettings.titleTemplates[i][0]).addAttribute("name", ExportSettings.titleTemplates[i][1]).addAttribute("uid", ExportSettings.titleTemplates[i][2]);
         }

         Element sequence = project.addElement("sequence").addAttribute("duration", duration).addAttribute("format", "r1").addAttribute("tcStart", "0s").addAttribute("tcFormat", "NDF").addAttribute("audioLayout", "stereo").addAttribute("audioRate", "48k");
         Element spine = sequence.addElement("spine");
         // The gap starts at 3600s, so title offsets are measured from that one-hour mark.
         Element gap = spine.addElement("gap").addAttribute("name", "空隙").addAttribute("duration", duration).addAttribute("start", "3600s");

         // Walks every row, including the blank leading row that collectSubtitles adds before the
         // first subtitle.
         for(int i = 0; i < subtitles.size(); ++i) {
            Element title = gap.addElement("title");
            title.addAttribute("lane", "1");
            // Column 5 is the subtitle start plus 3600000 ms. A row starting at 2000 ms therefore
            // sits two seconds into the gap, which itself starts at 3600s.
            title.addAttribute("offset", subtitles.get(i)[5]);
            // The export mode indexes titleTemplates directly, so it must be a valid row number;
            // column 0 of that row matches one of the effect ids declared above.
            title.addAttribute("ref", ExportSettings.titleTemplates[ExportSettings.getInstance().getExportMode()][0]);
            title.addAttribute("name", subtitles.get(i)[0]);
            title.addAttribute("duration", subtitles.get(i)[6]);
            title.addAttribute("start", "3600s");
            Element text = title.addElement("text");
            text.addText(subtitles.get(i)[0]);
            // A template whose column 4 is "yes" gets a second text element holding a single
            // space.
            if (ExportSettings.titleTemplates[ExportSettings.getInstance().getExportMode()][4].equals("yes")) {
               text = title.addElement("text");
               text.addText(" ");
            }
         }
      } catch (Exception e) {
         // Every failure reports only false; the exception itself is dropped.
         return false;
      }

      return true;
   }

   /**
    * Writes the rows as FCPXML 1.4: one image asset per row plus one video clip per row that
    * points back to its asset. Like the 1.1 builder, it returns false on any exception.
    */
   static boolean buildFcpXml1_4() {
      Collections.sort(TimelineManager.getInstance().getBlocks());

      try {
         document = DocumentHelper.createDocument();
         DocumentFactory documentfactory = DocumentFactory.getInstance();
         DocumentType documenttype = documentfactory.createDocType("fcpxml", "", "");
         document.setDocType(documenttype);
         document.add(DocumentHelper.createComment("本字幕由 Daltanix 1.2创建"));
         document.add(DocumentHelper.createComment("软件网址 subtitle-tool.example"));
         Element root = document.addElement("fcpxml").addAttribute("version", "1.4");
         Element resources = root.addElement("resources");
         resources.addElement("format").addAttribute("id", "r1").addAttribute("frameDuration", TimecodeFormat.formatTime(0L, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate())).addAttribute("width", ExportSettings.getInstance().getVideoWidth() + "").addAttribute("height", ExportSettings.getInstance().getVideoHeight() + "");
         // r2 is the format given to every image asset; r1 remains the sequence format.
         resources.addElement("format").addAttribute("id", "r2").addAttribute("name", "FFVideoFormatRateUndefined").addAttribute("width", ExportSettings.getInstance().getVideoWidth() + "").addAttribute("height", ExportSettings.getInstance().getVideoHeight() + "");

         // Asset ids start at r3 because r1 and r2 are taken; row i always gets id r(i+3).
         for(int i = 0; i < subtitles.size(); ++i) {
            Element asset = resources.addElement("asset").addAttribute("id", "r" + (i + 3));
            asset.addAttribute("name", subtitles.get(i)[1]);
            asset.addAttribute("uid", UUID.randomUUID().toString());
            // Points at a PNG named after column 1 in the output directory; this method only
            // references the files and never checks that they exist.
            asset.addAttribute("src", toFileUrl(new File(ExportSettings.getInstance().getOutputDir(), subtitles.get(i)[1] + ".png")));
            asset.addAttribute("start", "0s");
            asset.addAttribute("duration", "0s");
            asset.addAttribute("hasVideo", "1");
            asset.addAttribute("format", "r2");
         }

         // The library location is a fixed string, not derived from the settings.
         Element library = root.addElement("library").addAttribute("location", "file:///Users/admin/Movies/thenulllib.fcpbundle/");
         Element event = library.addElement("event").addAttribute("name", "Daltanix-Subtitle").addAttribute("uid", UUID.randomUUID().toString());
         Element project = event.addElement("project").addAttribute("name", ExportSettings.getInstance().getBaseName()).addAttribute("uid", UUID.randomUUID().toString());
         long lastEnd = TimelineManager.getInstance().getBlocks().lastElement().endTime;
         String duration = TimecodeFormat.formatTime(lastEnd + 5000L, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate());
         Element sequence = project.addElement("sequence").addAttribute("duration", duration).addAttribute("format", "r1").addAttribute("tcStart", "0s").addAttribute("tcFormat", "NDF").addAttribute("audioLayout", "stereo").addAttribute("audioRate", "48k");
         Element spine = sequence.addElement("spine");
         // Here the gap also gets an explicit offset of 0s; its start of 3600s matches the
         // one-hour shift already in column 5.
         Element gap = spine.addElement("gap").addAttribute("offset", "0s").addAttribute("name", "空隙").addAttribute("duration", duration).addAttribute("start", "3600s");

         // Uses the same index order as the asset loop, so ref r(i+3) always names the asset built
         // for the same row.
         for(int i = 0; i < subtitles.size(); ++i) {
            Element video = gap.addElement("video");
            video.addAttribute("name", subtitles.get(i)[1]);
            video.addAttribute("lane", "1");
            video.addAttribute("offset", subtitles.get(i)[5]);
            video.addAttribute("ref", "r" + (i + 3));
            video.addAttribute("duration", subtitles.get(i)[6]);
            video.addAttribute("start", "3600s");
         }
      } catch (Exception e) {
         return false;
      }

      return true;
   }

   /**
    * Builds the file URL written into the XML.
    */
   private static String toFileUrl(File file) {
      String str = file.toURI().toASCIIString();
      if (RuntimeUtil.isWindows()) {
         // On Windows, toURI gives a form like file:/C:/out/a.png, and dropping the first "file:/"
         // leaves C:/out/a.png. Elsewhere the file: prefix is kept.
         str = str.replaceFirst("file:/", "");
      }

      return str;
   }

   /**
    * Merges the blocks into non-overlapping subtitle rows. Each pair of neighbouring time nodes is
    * one interval, and the interval's text joins every kept block that covers it.
    */
   static void collectSubtitles() {
      // per block: start, end, track, text; null for skipped blocks
      effects = new String[TimelineManager.getInstance().getBlocks().size()][4];
      // Called before the loop below reads getTimeNodes.
      TimelineManager.getInstance().refreshTimeNodes();

      for(int i = 0; i < TimelineManager.getInstance().getBlocks().size(); ++i) {
         SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
         // Skips blocks that are highlighted or whose layer is hidden; the layer number must be a
         // valid index into layerVisible.
         if (!block.isHighlighted() && TimelineManager.getInstance().layerVisible[block.getLayer()]) {
            effects[i][0] = block.startTime + "";
            effects[i][1] = block.endTime + "";
            effects[i][2] = block.getLayer() + "";
            effects[i][3] = block.getTextFor(false, "");
         } else {
            effects[i] = null;
         }
      }

      // The frame length is rounded down to whole milliseconds, then one is added: 25 fps gives 40
      // + 1 = 41 ms, and 29.97 fps gives 33 + 1 = 34 ms.
      int frameLength = (int)(1000.0F / ExportSettings.getInstance().getFrameRate()) + 1;
      subtitles = new ArrayList<>();
      int index = 1;

      // With n time nodes there are n - 1 intervals; fewer than two nodes gives no rows at all.
      for(int i = 0; i < TimelineManager.getInstance().getTimeNodes().size() - 1; ++i) {
         // Indexed by layer number, so a layer above getTrackMax would throw here.
         String[] texts = new String[RenderSettings.getInstance().getTrackMax() + 1];
         long start = TimelineManager.getInstance().getTimeNodes().get(i);
         long end = TimelineManager.getInstance().getTimeNodes().get(i + 1);

         for(int j = 0; j < TimelineManager.getInstance().getBlocks().size(); ++j) {
            // A block covers the interval when its start is below start + 1 and its end is above
            // it. With nodes 0, 1000 and 3000 and a block from 1000 to 3000, the first interval
            // fails (1 is not above 1000) and the second passes (1001).
            if (effects[j] != null && start + 1L > Long.parseLong(effects[j][0]) && start + 1L < Long.parseLong(effects[j][1])) {
               // If two blocks on one layer cover the interval, the one later in the block list
               // wins.
               texts[Integer.parseInt(effects[j][2])] = effects[j][3];
            }
         }

         StringBuilder builder = new StringBuilder();
         // Starts at 1, so text on layer 0 never reaches the output; the layers are joined in
         // ascending order with spaces.
         for(int j = 1; j < texts.length; ++j) {
            if (texts[j] != null) {
               builder.append(texts[j]).append(" ");
            }
         }

         // Intervals with no text, or only whitespace, produce no row and do not advance the image
         // index.
         if (!builder.toString().trim().equals("")) {
            // text, image name, start/end/duration in frames, FCPXML offset and duration
            String[] entry = {builder.toString().trim(),
                  "Subtitle_IMG_" + indexFormat.format(index),
                  TimecodeFormat.formatTime(start, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate()),
                  TimecodeFormat.formatTime(end, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate()),
                  TimecodeFormat.formatTime(end - start, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate()),
                  TimecodeFormat.formatTime(start + 3600000L, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate()),
                  TimecodeFormat.formatTime(end - start - frameLength, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate())};
            // Only before the first real row: it adds a blank row numbered 0000 that runs from 0
            // to that row's start, shortened by one frame length in the FCPXML duration.
            if (subtitles.isEmpty()) {
               // blank entry covering the time before the first subtitle
               String[] leading = {" ",
                     "Subtitle_IMG_" + indexFormat.format(0L),
                     TimecodeFormat.formatTime(0L, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate()),
                     TimecodeFormat.formatTime(start, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate()),
                     TimecodeFormat.formatTime(start, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate()),
                     TimecodeFormat.formatTime(3600000L, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate()),
                     TimecodeFormat.formatTime(start - frameLength, TimecodeFormat.fcpx, ExportSettings.getInstance().getFrameRate())};
               subtitles.add(leading);
            }

            subtitles.add(entry);
            // The index counts only text rows, so image names stay consecutive from 0001 even when
            // empty intervals are skipped.
            ++index;
         }
      }
   }

   /**
    * Builds an xmeml version 5 sequence whose second video track places each row's PNG as a still
    * clip. Unlike the FCPXML builders it has no catch, so any error, such as an empty block list,
    * propagates to the caller.
    */
   static void buildPremiereXmlPng() {
      Collections.sort(TimelineManager.getInstance().getBlocks());
      // Unlike the FCPXML builders, the duration is the last block's end in frames, with no
      // five-second padding.
      String duration = TimecodeFormat.formatTime(TimelineManager.getInstance().getBlocks().lastElement().endTime, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate());
      boolean ntsc = false;
      // Float.compare needs exact equality, so only these three stored values set the ntsc flag; a
      // rate such as 23.98 leaves it FALSE.
      if (Float.compare(ExportSettings.getInstance().getFrameRate(), 23.976F) == 0 || Float.compare(ExportSettings.getInstance().getFrameRate(), 29.97F) == 0
            || Float.compare(ExportSettings.getInstance().getFrameRate(), 59.94F) == 0) {
         ntsc = true;
      }

      document = DocumentHelper.createDocument();
      DocumentType documenttype = DocumentFactory.getInstance().createDocType("xmeml", "", "");
      document.setDocType(documenttype);
      document.add(DocumentHelper.createComment("本字幕由 Daltanix 1.2创建"));
      document.add(DocumentHelper.createComment("软件网址 subtitle-tool.example"));
      Element sequence = document.addElement("xmeml").addAttribute("version", "5").addElement("sequence").addAttribute("id", ExportSettings.getInstance().getBaseName());
      sequence.addElement("updatebehavior").addText("add");
      // The float rate is joined as text, e.g. base name movie at 25 fps gives
      // movie_25.0p_Subtitle.
      sequence.addElement("name").addText(ExportSettings.getInstance().getBaseName() + "_" + ExportSettings.getInstance().getFrameRate() + "p_Subtitle");
      sequence.addElement("duration").addText(duration);
      Element rate = sequence.addElement("rate");
      rate.addElement("ntsc").addText(ntsc ? "TRUE" : "FALSE");
      // The timebase is the rounded rate, so 29.97 is written as 30.
      rate.addElement("timebase").addText(Math.round(ExportSettings.getInstance().getFrameRate()) + "");
      Element timecode = sequence.addElement("timecode");
      // A dom4j element can belong to only one parent, so each place that needs the rate block
      // adds a copy rather than the original.
      timecode.add(rate.createCopy());
      timecode.addElement("string").addText("01:00:00:00");
      timecode.addElement("frame").addText(TimecodeFormat.formatTime(3600000L, TimecodeFormat.total_frames, Math.round(ExportSettings.getInstance().getFrameRate())));
      timecode.addElement("source").addText("source");
      timecode.addElement("displayformat").addText("NDF");
      sequence.addElement("in").addText("0");
      sequence.addElement("out").addText(duration);
      sequence.addElement("width").addText(ExportSettings.getInstance().getVideoWidth() + "");
      sequence.addElement("height").addText(ExportSettings.getInstance().getVideoHeight() + "");
      // Every clip claims a source length of 130 seconds of frames plus one: 3251 at 25 fps.
      String clipDuration = Integer.toString(Math.round(130.0F * ExportSettings.getInstance().getFrameRate()) + 1);
      // Clips start reading 60 seconds into that length (1500 frames at 25 fps). Together with the
      // line above, this leaves 1751 frames for the in-to-out span.
      int inPoint = Math.round(60.0F * ExportSettings.getInstance().getFrameRate());
      Element video = sequence.addElement("media").addElement("video");
      Element characteristics = video.addElement("format").addElement("samplecharacteristics");
      characteristics.add(rate.createCopy());
      characteristics.addElement("width").addText(ExportSettings.getInstance().getVideoWidth() + "");
      characteristics.addElement("height").addText(ExportSettings.getInstance().getVideoHeight() + "");
      characteristics.addElement("pixelaspectratio").addText("Square");
      characteristics.addElement("anamorphic").addText("FALSE");
      // The first track only gets its enabled and locked flags; all clips go on the second track.
      Element emptyTrack = video.addElement("track");
      emptyTrack.addElement("enabled").addText("TRUE");
      emptyTrack.addElement("locked").addText("FALSE");
      Element track = video.addElement("track");

      for(int i = 0; i < subtitles.size(); ++i) {
         String[] entry = subtitles.get(i);
         Element clip = track.addElement("clipitem").addAttribute("id", entry[1] + ".png");
         // Adds the row text as an XML comment, with line breaks, tabs, <, >, /, !, ? and hyphens
         // replaced by spaces. XML comments may not contain "--".
         clip.addComment(entry[0].replaceAll("[\r\n\t<>\\/!?-]", " "));
         clip.addElement("name").addText(entry[1] + ".png");
         clip.addElement("duration").addText(clipDuration);
         clip.add(rate.createCopy());
         clip.addElement("in").addText(Integer.toString(inPoint));
         // Out equals in plus the row's duration in frames: a 50-frame row at 25 fps gives 1500 to
         // 1550.
         clip.addElement("out").addText((inPoint + Integer.parseInt(entry[4])) + "");
         // Timeline placement uses the row's start and end frames from columns 2 and 3.
         clip.addElement("start").addText(entry[2]);
         clip.addElement("end").addText(entry[3]);
         clip.addElement("pixelaspectratio").addText("Square");
         clip.addElement("stillframe").addText("TRUE");
         clip.addElement("anamorphic").addText("FALSE");
         clip.addElement("alphatype").addText("straight");
         clip.addElement("masterclipid").addText(entry[1] + ".png1");
         Element file = clip.addElement("file").addAttribute("id", entry[1]);
         file.addElement("name").addText(entry[1] + ".png");
         // The path uses the same name and directory as the clip name, so the PNG must be saved
         // under exactly that name.
         file.addElement("pathurl").addText(toFileUrl(new File(ExportSettings.getInstance().getOutputDir(), entry[1] + ".png")));
         file.add(rate.createCopy());
         file.addElement("duration").addText("2");
         file.addElement("width").addText(ExportSettings.getInstance().getVideoWidth() + "");
         file.addElement("height").addText(ExportSettings.getInstance().getVideoHeight() + "");
         Element fileVideo = file.addElement("media").addElement("video");
         fileVideo.addElement("duration").addText("2");
         fileVideo.addElement("stillframe").addText("TRUE");
         fileVideo.add(characteristics.createCopy());
         clip.addElement("sourcetrack").addElement("mediatype").addText("video");
         clip.addElement("fielddominance").addText("none");
      }

      // These flags are added after the loop, so in the output they follow every clipitem inside
      // the track.
      track.addElement("enabled").addText("TRUE");
      track.addElement("locked").addText("FALSE");
      sequence.addElement("ismasterclip").addText("FALSE");
   }

   /**
    * Saves whatever document the last build call produced, encoded as UTF-8.
    */
   static void writeDocument(String path) {
      FileUtil.writeXml(new File(path), document, "UTF-8");
   }

   /**
    * Same xmeml layout as the PNG builder, but each clip refers to a .prtl file of the same base
    * name instead of a PNG.
    */
   static void buildPremiereXmlPrtl() {
      Collections.sort(TimelineManager.getInstance().getBlocks());
      // Like the PNG builder, this lets a NoSuchElementException from an empty block list reach
      // the caller.
      String duration = TimecodeFormat.formatTime(TimelineManager.getInstance().getBlocks().lastElement().endTime, TimecodeFormat.total_frames, ExportSettings.getInstance().getFrameRate());
      boolean ntsc = false;
      if (Float.compare(ExportSettings.getInstance().getFrameRate(), 23.976F) == 0 || Float.compare(ExportSettings.getInstance().getFrameRate(), 29.97F) == 0
            || Float.compare(ExportSettings.getInstance().getFrameRate(), 59.94F) == 0) {
         ntsc = true;
      }

      document = DocumentHelper.createDocument();
      DocumentType documenttype = DocumentFactory.getInstance().createDocType("xmeml", "", "");
      document.setDocType(documenttype);
      document.add(DocumentHelper.createComment("本字幕由 Daltanix 1.2创建"));
      document.add(DocumentHelper.createComment("软件网址 subtitle-tool.example"));
      Element sequence = document.addElement("xmeml").addAttribute("version", "5").addElement("sequence").addAttribute("id", ExportSettings.getInstance().getBaseName());
      sequence.addElement("updatebehavior").addText("add");
      sequence.addElement("name").addText(ExportSettings.getInstance().getBaseName() + "_" + ExportSettings.getInstance().getFrameRate() + "p_Subtitle");
      sequence.addElement("duration").addText(duration);
      Element rate = sequence.addElement("rate");
      rate.addElement("ntsc").addText(ntsc ? "TRUE" : "FALSE");
      rate.addElement("timebase").addText(Math.round(ExportSettings.getInstance().getFrameRate()) + "");
      Element timecode = sequence.addElement("timecode");
      timecode.add(rate.createCopy());
      timecode.addElement("string").addText("01:00:00:00");
      timecode.addElement("frame").addText(TimecodeFormat.formatTime(3600000L, TimecodeFormat.total_frames, Math.round(ExportSettings.getInstance().getFrameRate())));
      timecode.addElement("source").addText("source");
      timecode.addElement("displayformat").addText("NDF");
      sequence.addElement("in").addText("0");
      sequence.addElement("out").addText(duration);
      sequence.addElement("width").addText(ExportSettings.getInstance().getVideoWidth() + "");
      sequence.addElement("height").addText(ExportSettings.getInstance().getVideoHeight() + "");
      String clipDuration = Integer.toString(Math.round(130.0F * ExportSettings.getInstance().getFrameRate()) + 1);
      int inPoint = Math.round(60.0F * ExportSettings.getInstance().getFrameRate());
      Element video = sequence.addElement("media").addElement("video");
      Element characteristics = video.addElement("format").addElement("samplecharacteristics");
      characteristics.add(rate.createCopy());
      characteristics.addElement("width").addText(ExportSettings.getInstance().getVideoWidth() + "");
      characteristics.addElement("height").addText(ExportSettings.getInstance().getVideoHeight() + "");
      characteristics.addElement("pixelaspectratio").addText("Square");
      characteristics.addElement("anamorphic").addText("FALSE");
      Element emptyTrack = video.addElement("track");
      emptyTrack.addElement("enabled").addText("TRUE");
      emptyTrack.addElement("locked").addText("FALSE");
      Element track = video.addElement("track");

      // at most 20 clips are written
      for(int i = 0; i < (subtitles.size() > 20 ? 20 : subtitles.size()); ++i) {
         String[] entry = subtitles.get(i);
         // The rows past the cap are left out of the document; collectSubtitles still keeps them
         // in the list.
         Element clip = track.addElement("clipitem").addAttribute("id", entry[1] + ".prtl");
         clip.addComment(entry[0].replaceAll("[\r\n\t<>\\/!?-]", " "));
         clip.addElement("name").addText(entry[1] + ".prtl");
         clip.addElement("duration").addText(clipDuration);
         clip.add(rate.createCopy());
         clip.addElement("in").addText(Integer.toString(inPoint));
         clip.addElement("out").addText((inPoint + Integer.parseInt(entry[4])) + "");
         clip.addElement("start").addText(entry[2]);
         clip.addElement("end").addText(entry[3]);
         clip.addElement("pixelaspectratio").addText("Square");
         clip.addElement("stillframe").addText("TRUE");
         clip.addElement("anamorphic").addText("FALSE");
         clip.addElement("alphatype").addText("straight");
         clip.addElement("masterclipid").addText(entry[1] + ".prtl1");
         Element file = clip.addElement("file").addAttribute("id", entry[1]);
         file.addElement("name").addText(entry[1] + ".prtl");
         // The file path uses the .prtl extension, so the titles must be saved under these row
         // names in the output directory.
         file.addElement("pathurl").addText(toFileUrl(new File(ExportSettings.getInstance().getOutputDir(), entry[1] + ".prtl")));
         file.add(rate.createCopy());
         file.addElement("duration").addText("2");
         file.addElement("width").addText(ExportSettings.getInstance().getVideoWidth() + "");
         file.addElement("height").addText(ExportSettings.getInstance().getVideoHeight() + "");
         Element fileVideo = file.addElement("media").addElement("video");
         fileVideo.addElement("duration").addText("2");
         fileVideo.addElement("stillframe").addText("TRUE");
         fileVideo.add(characteristics.createCopy());
         clip.addElement("sourcetrack").addElement("mediatype").addText("video");
         clip.addElement("fielddominance").addText("none");
      }

      // The track flags follow the clips here too.
      track.addElement("enabled").addText("TRUE");
      track.addElement("locked").addText("FALSE");
      sequence.addElement("ismasterclip").addText("FALSE");
   }
}
