/*
 * Builds the application's whole menu tree in its constructor, appending seven top-level JMenus to
 * itself in display order and filling each with items whose listeners run the commands. Every
 * listener is built with this menu bar as its argument. Of the listeners shown, only
 * MenuOpenListener keeps that reference, and it reads the package-visible fileMenu and
 * importMediaItem fields. The export formats submenu is not in the list; it is reachable only
 * through fileMenu. The tree is complete once the constructor returns.
 */
package app.menu;

import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Extends a raw ArrayList instead of a Swing menu bar, so callers get the top-level menus as list
 * elements: index 0 file, 1 function, 2 speech, 3 check, 4 view, 5 tools, 6 help.
 */
public final class MainMenuBar extends ArrayList{
  /**
   * Package-visible because MenuOpenListener reaches this menu's popup through the menu bar it was
   * given.
   */
  JMenu fileMenu;
  /**
   * The private item and menu fields are only touched inside the constructor, which assigns each
   * one and attaches its listener.
   */
  private JMenuItem newProjectItem;
  private JMenuItem openProjectItem;
  private JMenuItem importTextItem;
  private JMenuItem importBilingualItem;
  private JMenuItem importSrtItem;
  private JMenuItem importAssItem;
  /**
   * Package-visible so MenuOpenListener can rewrite this item's label each time the file menu
   * opens.
   */
  JMenuItem importMediaItem;
  private JMenuItem importTrackItem;
  private JMenuItem mergeTextItem;
  private JMenuItem importStylesItem;
  private JMenuItem saveAndExportAssItem;
  private JMenuItem saveAsItem;
  private JMenuItem exportSubtitleItem;
  private JMenu exportMenu;
  private JMenuItem fcpXmlItem;
  private JMenuItem fcpxItem;
  private JMenuItem xmlPrtlItem;
  private JMenuItem extractAudioItem;
  private JMenuItem transcodeItem;
  private JMenuItem transcodeH265Item;
  private JMenuItem muxMkvItem;
  private JMenu functionMenu;
  private JMenuItem findSubtitleItem;
  private JMenuItem timelineToolsItem;
  private JMenuItem timelineToolsAdvancedItem;
  private JMenuItem removeOverlapsItem;
  private JMenuItem saveScreenshotItem;
  private JMenuItem watermarkItem;
  private JMenuItem createTimelineItem;
  private JMenuItem createTimelineTextItem;
  private JMenuItem splitBilingualItem;
  private JMenuItem createTranslationCopiesItem;
  private JMenuItem clearSubtitlesItem;
  private JMenuItem clearBeforePlayheadItem;
  private JMenuItem clearAfterPlayheadItem;
  private JMenuItem clearMarkersItem;
  private JMenuItem spectrogramItem;
  private JMenu speechMenu;
  private JMenuItem autoSplitItem;
  private JMenuItem onlineSpeechItem;
  /**
   * The two language radio items are package-visible, so listeners in this package that hold the
   * menu bar can reach them.
   */
  JRadioButtonMenuItem mandarinRadioItem;
  JRadioButtonMenuItem englishRadioItem;
  /**
   * Holds both language radio items so that selecting one deselects the other.
   */
  private ButtonGroup radioGroup;
  private JMenu checkMenu;
  private JMenuItem statsItem;
  private JMenuItem mediaInfoItem;
  private JMenuItem projectNotesItem;
  private JMenu viewMenu;
  private JMenuItem translatorItem;
  private JMenuItem switchListEditorItem;
  private JMenuItem switchWindowLayoutItem;
  private JMenu toolsMenu;
  private JMenuItem mediaCheckItem;
  private JMenuItem colorConvertItem;
  private JMenuItem pngTextItem;
  private JMenuItem specialCharsItem;
  private JMenu helpMenu;
  private JMenuItem preferencesItem;
  private JMenuItem websiteItem;
  private JMenuItem checkUpdateItem;
  private JMenuItem feedbackItem;
  private JMenuItem suggestionsItem;
  private JMenuItem cacheDirItem;
  private JMenuItem aboutItem;

  /**
   * Each menu is built the same way: create the JMenu, create each item and attach its listener,
   * add the items with separators in display order, then append the menu to this list. The order
   * of the this.add calls fixes the list indexes.
   */
  public MainMenuBar() {
    fileMenu = new JMenu("\u6587\u4ef6");
    // The listener is attached before importMediaItem exists. This works because the listener
    // reads that field only when a menuSelected event arrives, after construction has finished.
    fileMenu.addMenuListener(new MenuOpenListener(this));

    newProjectItem = new JMenuItem("\u65b0\u5efa\u5de5\u7a0b");
    newProjectItem.addActionListener(new NewProjectListener(this));

    openProjectItem = new JMenuItem("\u6253\u5f00\u5de5\u7a0b");
    openProjectItem.addActionListener(new OpenProjectFileAction(this));

    importTextItem = new JMenuItem("\u5bfc\u5165\u7eaf\u6587\u672c");
    importTextItem.addActionListener(new ImportTextAction(this));

    importBilingualItem = new JMenuItem("\u5bfc\u5165\u53cc\u8bed\u5b57\u5e55\u6587\u7a3f");
    importBilingualItem.addActionListener(new OpenSubtitleDialogAction(this));

    importSrtItem = new JMenuItem("\u5bfc\u5165SRT\u5b57\u5e55");
    importSrtItem.addActionListener(new ImportSrtAction(this));

    importAssItem = new JMenuItem("\u5bfc\u5165ASS\u5b57\u5e55");
    importAssItem.addActionListener(new ImportAssAction(this));

    // This is only the starting label; MenuOpenListener replaces it on every opening, choosing one
    // of two texts depending on whether mediaPath is empty.
    importMediaItem = new JMenuItem("\u5bfc\u5165\u97f3\u89c6\u9891\u6587\u4ef6");
    importMediaItem.addActionListener(new ImportMediaAction(this));

    importTrackItem = new JMenuItem("\u4ece\u5176\u5b83\u5de5\u7a0b\u6587\u4ef6\u5bfc\u5165\u5206\u8f74");
    importTrackItem.addActionListener(new ImportTimelineAction(this));

    mergeTextItem = new JMenuItem("\u4ece\u5176\u5b83\u5de5\u7a0b\u6587\u4ef6\u5408\u5e76\u6587\u672c");
    mergeTextItem.addActionListener(new MergeTextListener(this));

    importStylesItem = new JMenuItem("\u4ece\u5176\u5b83\u5de5\u7a0b\u6587\u4ef6\u5bfc\u5165\u6837\u5f0f");
    importStylesItem.addActionListener(new ImportStylesListener(this));

    saveAndExportAssItem = new JMenuItem("\u4fdd\u5b58\u5de5\u7a0b\u5e76\u751f\u6210ASS\u5b57\u5e55");
    saveAndExportAssItem.addActionListener(new SaveAssListener(this));

    saveAsItem = new JMenuItem("\u5de5\u7a0b\u6587\u4ef6\u53e6\u5b58\u4e3a");
    saveAsItem.addActionListener(new SaveAsListener(this));

    exportSubtitleItem = new JMenuItem("\u5bfc\u51fa\u5b57\u5e55\u6587\u4ef6...");
    exportSubtitleItem.addActionListener(new ExportSubtitleListener(this));

    exportMenu = new JMenu("\u5bfc\u51fa\u975e\u7f16\u6570\u636e\u4ea4\u6362\u683c\u5f0f");

    // The three export items share SubtitleExporter.exportFormat and differ only in the
    // ExportFormat passed: XML_PNG here, FCPXML for fcpxItem and XML_PRTL for xmlPrtlItem.
    fcpXmlItem = new JMenuItem("FCP XML + \u4f4d\u56fe\u5e8f\u5217");
    fcpXmlItem.addActionListener(new FcpXmlExportListener(this));

    fcpxItem = new JMenuItem("Final Cut Pro X - FCPXML");
    fcpxItem.addActionListener(new FcpxExportListener(this));

    xmlPrtlItem = new JMenuItem("\u5bfc\u51faXML+PRTL\u5b57\u5e55\uff08\u5b9e\u9a8c\u6027\u529f\u80fd\uff0c\u4ec5\u652f\u630120\u884c\uff09");
    xmlPrtlItem.addActionListener(new XmlPrtlExportListener(this));

    // These four items all call exportMedia on the application singleton with different mode
    // strings: "audio", "video-ffmpeg", "video-x265-ffmpeg" and "video-mux-ffmpeg".
    extractAudioItem = new JMenuItem("\u63d0\u53d6\u97f3\u9891");
    extractAudioItem.addActionListener(new ExtractAudioListener(this));

    transcodeItem = new JMenuItem("\u89c6\u9891\u8f6c\u7801\u8f93\u51fa/\u538b\u5236");
    transcodeItem.addActionListener(new TranscodeListener(this));

    transcodeH265Item = new JMenuItem("\u89c6\u9891\u8f6c\u7801\u8f93\u51fa/\u538b\u5236(H.265)");
    transcodeH265Item.addActionListener(new TranscodeH265Listener(this));

    muxMkvItem = new JMenuItem("\u5c06\u89c6\u9891\u4e0eASS\u6587\u4ef6\u5c01\u88c5\u5230MKV");
    muxMkvItem.addActionListener(new MuxMkvListener(this));

    // The separators divide the file menu into six groups. In order: the two project items, the
    // five imports, the three items that take data from another project file, the two save items,
    // the two export entries, and the four media processing items.
    fileMenu.add(newProjectItem);
    fileMenu.add(openProjectItem);
    fileMenu.addSeparator();
    fileMenu.add(importTextItem);
    fileMenu.add(importBilingualItem);
    fileMenu.add(importSrtItem);
    fileMenu.add(importAssItem);
    fileMenu.add(importMediaItem);
    fileMenu.addSeparator();
    fileMenu.add(importTrackItem);
    fileMenu.add(mergeTextItem);
    fileMenu.add(importStylesItem);
    fileMenu.addSeparator();
    fileMenu.add(saveAndExportAssItem);
    fileMenu.add(saveAsItem);
    fileMenu.addSeparator();
    fileMenu.add(exportSubtitleItem);
    // The submenu is placed in the file menu between exportSubtitleItem and the separator above
    // the media processing items.
    fileMenu.add(exportMenu);
    exportMenu.add(fcpXmlItem);
    exportMenu.add(fcpxItem);
    exportMenu.add(xmlPrtlItem);
    fileMenu.addSeparator();
    fileMenu.add(extractAudioItem);
    fileMenu.add(transcodeItem);
    fileMenu.add(transcodeH265Item);
    fileMenu.add(muxMkvItem);
    // Appended first, so the file menu is element 0 of this list.
    this.add(fileMenu);

    functionMenu = new JMenu("\u529f\u80fd");

    // FindSubtitleListener calls getInstance first and then the static TimelineManager.openDialog.
    findSubtitleItem = new JMenuItem("\u67e5\u627e\u5b57\u5e55\u5757\uff08F3\uff09");
    findSubtitleItem.addActionListener(new FindSubtitleListener(this));

    timelineToolsItem = new JMenuItem("\u65f6\u95f4\u8f74\u6574\u4f53\u5e73\u79fb\u3001\u7f29\u653e\u5de5\u5177");
    // TimelineAdjustListener does not open its dialog directly; it queues TimelineAdjustLauncher
    // with invokeLater, which then shows a new TimelineAdjustDialog.
    timelineToolsItem.addActionListener(new TimelineAdjustListener(this));

    timelineToolsAdvancedItem = new JMenuItem("\u65f6\u95f4\u8f74\u6574\u4f53\u5e73\u79fb\u3001\u7f29\u653e\u5de5\u5177\uff08\u9ad8\u7ea7\uff09");
    timelineToolsAdvancedItem.addActionListener(new TimelineShiftScaleAction(this));

    removeOverlapsItem = new JMenuItem("\u4e00\u952e\u53bb\u9664\u6240\u6709\u91cd\u53e0");
    removeOverlapsItem.addActionListener(new FindOverlapsAction(this));

    splitBilingualItem = new JMenuItem("\u5c06\u53cc\u8bed\u5b57\u5e55\u5207\u5206\u4e3a\u53cc\u8f68\u9053");
    splitBilingualItem.addActionListener(new DualTrackSplitAction(this));

    createTranslationCopiesItem = new JMenuItem("\u4e3a\u6240\u6709\u5b57\u5e55\u5757\u521b\u5efa\u7528\u4e8e\u7ffb\u8bd1\u7684\u526f\u672c");
    createTranslationCopiesItem.addActionListener(new CreateTranslationCopiesAction(this));

    createTimelineItem = new JMenuItem("\u6839\u636e\u6807\u8bb0\u521b\u5efa\u65f6\u95f4\u8f74\uff08F8\uff09");
    createTimelineItem.addActionListener(new CreateTimelineAction(this));

    createTimelineTextItem = new JMenuItem("\u6839\u636e\u6807\u8bb0\u521b\u5efa\u65f6\u95f4\u8f74\u5e76\u6dfb\u52a0\u6587\u672c\u6570\u636e\uff08Shift+F8\uff09");
    createTimelineTextItem.addActionListener(new CreateTimelineWithTextAction(this));

    saveScreenshotItem = new JMenuItem("\u4fdd\u5b58\u5f53\u524d\u65f6\u95f4\u70b9\u622a\u56fe\uff08Shift+S\uff09");
    saveScreenshotItem.addActionListener(new SaveScreenshotAction(this));

    watermarkItem = new JMenuItem("\u8bbe\u5b9a\u6c34\u5370\u2026\u2026");
    watermarkItem.addActionListener(new WatermarkAction(this));

    clearSubtitlesItem = new JMenuItem("\u6e05\u7a7a\u65f6\u95f4\u8f74\u4e2d\u6240\u6709\u5b57\u5e55\u5757");
    clearSubtitlesItem.addActionListener(new DeleteAllSubtitlesAction(this));

    clearBeforePlayheadItem = new JMenuItem("\u6e05\u7a7a\u64ad\u653e\u5934\u4e4b\u524d\u6240\u6709\u5b57\u5e55\u5757");
    clearBeforePlayheadItem.addActionListener(new ClearSubtitlesBeforeAction(this));

    clearAfterPlayheadItem = new JMenuItem("\u6e05\u7a7a\u64ad\u653e\u5934\u4e4b\u540e\u6240\u6709\u5b57\u5e55\u5757");
    clearAfterPlayheadItem.addActionListener(new ClearSubtitlesAfterAction(this));

    clearMarkersItem = new JMenuItem("\u6e05\u7a7a\u65f6\u95f4\u8f74\u4e2d\u6240\u6709\u6807\u8bb0");
    clearMarkersItem.addActionListener(new DeleteAllMarksAction(this));

    spectrogramItem = new JMenuItem("\u751f\u6210\u9891\u8c31\u56fe\uff08\u5360\u7528\u8f83\u591a\u5185\u5b58\uff09");
    spectrogramItem.addActionListener(new SpectrogramAction(this));

    // Display order comes from these add calls, not from creation order. For example,
    // saveScreenshotItem and watermarkItem are created before the four clear items but appear
    // after them.
    functionMenu.add(findSubtitleItem);
    functionMenu.addSeparator();
    functionMenu.add(timelineToolsItem);
    functionMenu.add(timelineToolsAdvancedItem);
    functionMenu.add(removeOverlapsItem);
    functionMenu.addSeparator();
    functionMenu.add(splitBilingualItem);
    functionMenu.add(createTranslationCopiesItem);
    functionMenu.addSeparator();
    functionMenu.add(createTimelineItem);
    functionMenu.add(createTimelineTextItem);
    functionMenu.addSeparator();
    functionMenu.add(clearSubtitlesItem);
    functionMenu.add(clearBeforePlayheadItem);
    functionMenu.add(clearAfterPlayheadItem);
    functionMenu.add(clearMarkersItem);
    functionMenu.addSeparator();
    functionMenu.add(saveScreenshotItem);
    functionMenu.add(watermarkItem);
    functionMenu.addSeparator();
    functionMenu.add(spectrogramItem);
    // Appended second, so the function menu is list element 1.
    this.add(functionMenu);

    speechMenu = new JMenu("\u8bed\u97f3\u8bc6\u522b");

    autoSplitItem = new JMenuItem("\u81ea\u52a8\u5207\u5206\u65f6\u95f4\u8f74");
    autoSplitItem.addActionListener(new OpenFrameAction(this));

    onlineSpeechItem = new JMenuItem("\u5728\u7ebf\u6fc0\u6d3b\u8bed\u97f3\u8bc6\u522b");
    onlineSpeechItem.addActionListener(new StartIfIdleAction(this));

    // setSelected runs before the change listener is attached, so MandarinListener is not notified
    // of this starting selection.
    mandarinRadioItem = new JRadioButtonMenuItem("\u8bc6\u522b\u8bed\u8a00\uff1a\u6c49\u8bed\u666e\u901a\u8bdd\uff08Mandarin\uff09");
    mandarinRadioItem.setSelected(true);
    // A ChangeListener on a menu item fires on any button model change, including armed, pressed
    // and rollover, not only on selection.
    mandarinRadioItem.addChangeListener(new MandarinListener(this));

    englishRadioItem = new JRadioButtonMenuItem("\u8bc6\u522b\u8bed\u8a00\uff1a\u6807\u51c6\u82f1\u8bed\uff08English\uff09");
    // Starts unselected; it becomes selected only when the user picks it, and the button group
    // then clears the Mandarin item.
    englishRadioItem.addChangeListener(new EnglishListener(this));

    // Mandarin is already selected when added, so the group takes it as its current selection, and
    // exactly one language item stays selected from the start.
    radioGroup = new ButtonGroup();
    radioGroup.add(mandarinRadioItem);
    radioGroup.add(englishRadioItem);

    speechMenu.add(autoSplitItem);
    speechMenu.addSeparator();
    speechMenu.add(onlineSpeechItem);
    speechMenu.addSeparator();
    speechMenu.add(mandarinRadioItem);
    speechMenu.add(englishRadioItem);
    speechMenu.addSeparator();
    // Appended third, so the speech menu is list element 2.
    this.add(speechMenu);

    checkMenu = new JMenu("\u68c0\u67e5");

    statsItem = new JMenuItem("\u663e\u793a\u7edf\u8ba1\u6570\u636e\uff08F1\uff09");
    statsItem.addActionListener(new ShowStatsAction(this));

    mediaInfoItem = new JMenuItem("\u663e\u793a\u5f53\u524d\u5a92\u4f53\u6587\u4ef6\u4fe1\u606f");
    mediaInfoItem.addActionListener(new MediaInfoAction(this));

    projectNotesItem = new JMenuItem("\u7f16\u8f91\u5de5\u7a0b\u5907\u5fd8\u4fe1\u606f");
    projectNotesItem.addActionListener(new ShowDialogAction(this));

    checkMenu.add(statsItem);
    checkMenu.add(mediaInfoItem);
    checkMenu.addSeparator();
    checkMenu.add(projectNotesItem);
    // Appended fourth, so the check menu is list element 3.
    this.add(checkMenu);

    viewMenu = new JMenu("\u663e\u793a");

    translatorItem = new JMenuItem("\u6253\u5f00\u5b57\u5e55\u7ffb\u8bd1\u5668");
    translatorItem.addActionListener(new OpenTranslatorListener(this));

    switchListEditorItem = new JMenuItem("\u5207\u6362\u5217\u8868\u7f16\u8f91\u5668/\u4e3b\u754c\u9762");
    // SwitchListEditorListener calls the static toggleMainWindowVisibility after a getInstance
    // call whose result it does not use.
    switchListEditorItem.addActionListener(new SwitchListEditorListener(this));

    switchWindowLayoutItem = new JMenuItem("\u5207\u6362\u7a97\u53e3\u5e03\u5c40");
    // SwitchWindowLayoutListener sets the stored window layout to 2 when it is 1 and to 1
    // otherwise, then calls relayout on the main frame.
    switchWindowLayoutItem.addActionListener(new SwitchWindowLayoutListener(this));

    viewMenu.add(translatorItem);
    viewMenu.addSeparator();
    viewMenu.add(switchListEditorItem);
    viewMenu.add(switchWindowLayoutItem);
    // Appended fifth, so the view menu is list element 4.
    this.add(viewMenu);

    toolsMenu = new JMenu("\u5b9e\u7528\u5de5\u5177");

    mediaCheckItem = new JMenuItem("\u5a92\u4f53\u4fe1\u606f\u68c0\u67e5\u5de5\u5177");
    // MediaCheckListener queues MediaCheckLauncher with invokeLater; the launcher shows a
    // MediaInfoDialog set to load on open and run silently.
    mediaCheckItem.addActionListener(new MediaCheckListener(this));

    pngTextItem = new JMenuItem("\u7f16\u8f91\u5355\u5f20PNG\u56fe\u7247\u4e2d\u7684\u6587\u5b57");
    pngTextItem.addActionListener(new EditPngTextAction(this));

    colorConvertItem = new JMenuItem("ARGB/HTML/ASS\u8272\u5f69\u8f6c\u6362");
    colorConvertItem.addActionListener(new ColorConverterAction(this));

    specialCharsItem = new JMenuItem("\u7279\u6b8a\u5b57\u7b26\u8868");
    specialCharsItem.addActionListener(new SpecialCharsAction(this));

    toolsMenu.add(mediaCheckItem);
    toolsMenu.add(pngTextItem);
    toolsMenu.add(colorConvertItem);
    toolsMenu.add(specialCharsItem);
    // Appended sixth, so the tools menu is list element 5.
    this.add(toolsMenu);

    helpMenu = new JMenu("\u5e2e\u52a9");

    preferencesItem = new JMenuItem("\u9996\u9009\u9879\u4e0e\u8c03\u8bd5");
    preferencesItem.addActionListener(new PreferencesAction(this));

    websiteItem = new JMenuItem("\u8bbf\u95ee\u5b98\u7f51");
    websiteItem.addActionListener(new OpenHomepageAction(this));

    checkUpdateItem = new JMenuItem("\u68c0\u67e5\u66f4\u65b0");
    checkUpdateItem.addActionListener(new StartDelayedTaskAction(this));

    feedbackItem = new JMenuItem("\u95ee\u9898\u53cd\u9988");
    feedbackItem.addActionListener(new OpenSurveyAction(this));

    suggestionsItem = new JMenuItem("\u4f18\u5316\u5efa\u8bae");
    suggestionsItem.addActionListener(new OpenSurveyHkAction(this));

    cacheDirItem = new JMenuItem("\u6253\u5f00\u7f13\u5b58\u76ee\u5f55");
    cacheDirItem.addActionListener(new OpenCacheDirAction(this));

    aboutItem = new JMenuItem("\u5173\u4e8eDaltaNix");
    aboutItem.addActionListener(new AboutAction(this));

    // cacheDirItem is created next to last but is shown second here, again because the add calls
    // set the order.
    helpMenu.add(preferencesItem);
    helpMenu.add(cacheDirItem);
    helpMenu.addSeparator();
    helpMenu.add(websiteItem);
    helpMenu.add(checkUpdateItem);
    helpMenu.addSeparator();
    helpMenu.add(feedbackItem);
    helpMenu.add(suggestionsItem);
    helpMenu.addSeparator();
    helpMenu.add(aboutItem);
    // Appended last, so the help menu is list element 6.
    this.add(helpMenu);

  }

}
