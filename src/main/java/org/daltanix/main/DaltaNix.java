/*
 * Starts the desktop subtitle editor and keeps the state of one editing session. main sets macOS
 * menu properties, installs the Darcula look and feel, overrides many UIManager fonts and colors,
 * loads stored preferences into PreferencesStore, then hands the arguments to StartupThread and
 * queues AppStartup on the event thread. The single instance holds mediaPath, projectPath and
 * playbackTime, which the open, load, save, export and snapshot methods read and write.
 * resetProject clears that state together with the timeline, render settings and player before
 * openProject or a dropped media file loads new content. exitApp either exits directly or leaves
 * exiting to the save thread started by saveProject.
 */
package org.daltanix.main;

import app.audio.AudioTranscodeThread;
import app.audio.H265Transcoder;
import app.audio.MkvMuxer;
import app.audio.SpectrumLoader;
import app.audio.SubtitleTranscoder;
import app.fonts.AppFonts;
import app.log.Log;
import ffmpeg.FfmpegLocator;
import app.preview.PreviewImageHolder;
import app.settings.PreferencesStore;
import app.settings.RenderSettings;
import app.subtitle.FileUtil;
import com.bulenkov.darcula.DarculaLaf;
import com.sun.awt.AWTUtilities;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.io.File;
import java.util.Iterator;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.LineBorder;
import org.apache.commons.io.FilenameUtils;
import subtitle.io.SrtSubtitleIo;
import subtitle.style.AssFileWriter;
import subtitle.ui.CountdownDialog;
import subtitle.ui.EditDialog;
import subtitle.ui.MainFrame2;
import subtitle.ui.MainPanel;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.SubtitleDialog;
import subtitle.ui.TextFileChooser;
import subtitle.ui.TimelinePanel2;
import subtitle.ui.ThemeColors;
import subtitle.ui.TrayFrame;
import subtitle.ui.TransHelperDialog;
import subtitle2.TimelineManager;
import subtitle2.WidgetRegistry;
import ui.PreviewFrame;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

/**
 * The main() entry point of the application.
 * 
 */
public class DaltaNix {
    /**
     * Created eagerly; the private constructor keeps this the only instance, and it is reached
     * through getInstance.
     */
    private static DaltaNix instance = new DaltaNix();
    /**
     * These window references are static and assigned outside this class; the methods here use
     * mainFrame as the parent of every file chooser and option dialog.
     */
    public static MainFrame2 mainFrame;
    public static TrayFrame trayFrame;
    public static PreviewFrame previewFrame;
    public static TransHelperDialog transHelperDialog;
    public static EditDialog subtitleEditor;
    
    /**
     * An empty string means no media is loaded; toggleSubtitle, saveProject (unless exiting),
     * exportMedia and saveSnapshot2 all return early on it.
     */
    public String mediaPath = "";
    /**
     * Absolute path of the .atpj project, or empty for none; exitApp only offers to save when it
     * is non-empty.
     */
    public String projectPath = "";
    /**
     * Reset to 0 by resetProject and by every successful loadMedia.
     */
    public long playbackTime = 0;
    
    private DaltaNix() {
    }
    
    public static DaltaNix getInstance() {
        return instance;
    }

    /**
     * The main() entry point of the application.
     */
    public static void main(String[] args) {
        // AWT reads these system properties when its toolkit starts, so they are set before any
        // window or look and feel is created.
        if (RuntimeUtil.isMac()) {
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Daltanix");
        }
        
        // If Darcula cannot be installed the default look and feel is kept and startup carries on;
        // the UIManager overrides below still apply.
        // Darcula's icon loader reads Label.font while Darcula is being installed; reading it once
        // here sets up the default look and feel first, so that font exists (it is null otherwise).
        UIManager.getFont("Label.font");
        try {
            UIManager.setLookAndFeel(new DarculaLaf());
        } catch(UnsupportedLookAndFeelException e) {
            System.out.println("不支持Darcular视觉样式");
        }
        // Only printed; the result of these translucency checks is not stored or acted on here.
        System.out.println("TRANSLUCENT supported:          " + AWTUtilities.isTranslucencySupported(AWTUtilities.Translucency.TRANSLUCENT));
        System.out.println("PERPIXEL_TRANSPARENT supported: " + AWTUtilities.isTranslucencySupported(AWTUtilities.Translucency.PERPIXEL_TRANSPARENT));
        System.out.println("PERPIXEL_TRANSLUCENT supported: " + AWTUtilities.isTranslucencySupported(AWTUtilities.Translucency.PERPIXEL_TRANSLUCENT));
        
        // Values put into UIManager take precedence over the installed look and feel's defaults,
        // so components created after this point use these fonts and colors.
        UIManager.put("Label.font", AppFonts.font14);
        UIManager.put("List.font", AppFonts.font14);
        UIManager.put("ComboBox.font", AppFonts.font14);
        UIManager.put("TextArea.font", AppFonts.font14);
        UIManager.put("TextField.font", AppFonts.font14);
        UIManager.put("Table.font", AppFonts.font14);
        UIManager.put("TableHeader.font", AppFonts.font14);
        UIManager.put("Button.font", AppFonts.font14);
        UIManager.put("RadioButton.font", AppFonts.font14);
        UIManager.put("RadioButton.foreground", ThemeColors.white150Translucent);
        UIManager.put("CheckBox.font", AppFonts.font14);
        UIManager.put("CheckBox.foreground", ThemeColors.white150Translucent);
        UIManager.put("Window.background", ThemeColors.gray50);
        UIManager.put("ToolTip.font", AppFonts.font14);
        UIManager.put("ToolTip.foreground", ThemeColors.white240);
        UIManager.put("ToolTip.background", ThemeColors.gray50);
        UIManager.put("ToolTip.border", BorderFactory.createLineBorder(ThemeColors.orangeAccent, 1));
        UIManager.put("PopupMenu.background", ThemeColors.gray40);
        UIManager.put("PopupMenu.foreground", ThemeColors.white240);
        UIManager.put("PopupMenu.border", BorderFactory.createLineBorder(ThemeColors.orangeAccent));
        UIManager.put("MenuItem.font", AppFonts.font14);
        UIManager.put("MenuItem.background", ThemeColors.gray40);
        UIManager.put("MenuItem.foreground", ThemeColors.white240);
        UIManager.put("CheckBoxMenuItem.font", AppFonts.font14);
        UIManager.put("CheckBoxMenuItem.background", ThemeColors.gray40);
        UIManager.put("CheckBoxMenuItem.foreground", ThemeColors.white240);
        UIManager.put("RadioButtonMenuItem.font", AppFonts.font14);
        UIManager.put("RadioButtonMenuItem.background", ThemeColors.gray40);
        UIManager.put("RadioButtonMenuItem.foreground", ThemeColors.white240);
        UIManager.put("Menu.font", AppFonts.font14);
        UIManager.put("Menu.background", ThemeColors.gray40);
        UIManager.put("Menu.foreground", ThemeColors.white240);
        UIManager.put("Popup.background", ThemeColors.gray40);
        // Replaces the button captions of every JOptionPane, including the exit confirmation and
        // the TXT import choice below.
        UIManager.put("OptionPane.noButtonText", "否");
        UIManager.put("OptionPane.okButtonText", "确定");
        UIManager.put("OptionPane.yesButtonText", "确定");
        UIManager.put("OptionPane.cancelButtonText", "取消");
        UIManager.put("TitledBorder.font", AppFonts.font12);
        UIManager.put("TitledBorder.border", new LineBorder(ThemeColors.white30Translucent, 2, true));
        UIManager.put("TabbedPane.font", AppFonts.font14);
        UIManager.put("Separator.foreground", ThemeColors.white10Translucent);
        UIManager.put("Separator.background", ThemeColors.transparent);
        
        // Tooltips appear after 250 ms and stay up for 20 seconds.
        ToolTipManager manager = ToolTipManager.sharedInstance();
        manager.setInitialDelay(250);
        manager.setDismissDelay(20000);
        
        // Copies stored preferences into the PreferencesStore singleton; each second argument is
        // used when the key is absent, e.g. an autosave interval of 5 and window layout 1 on a
        // first run.
        PreferencesStore preferences = PreferencesStore.getInstance();
        preferences.setWindowLayout(PreferencesStore.prefs.getInt("ui.main.window.layout", 1));
        preferences.setPreviewNoTag(PreferencesStore.prefs.getBoolean("ui.main.window.previewnotag", true));
        preferences.setHeavyweightMenu(PreferencesStore.prefs.getBoolean("ui.main.window.heavyweightmenu", false));
        preferences.setAutosave(PreferencesStore.prefs.getBoolean("save.autosave.enable", true));
        preferences.setAutosaveInterval(PreferencesStore.prefs.getInt("save.autosave.timeint", 5));
        preferences.setPlayheadByPlayer(PreferencesStore.prefs.getBoolean("playback.playhead.byplayer", false));

        // The arguments are stored before invokeLater, so AppStartup, running later on the event
        // dispatch thread, can read them; all window creation happens there after main returns.
        StartupThread.launchArgs = args;
    	EventQueue.invokeLater(new AppStartup());
    }
    
    /**
     * Returns the application to an empty project: paths, file, probe and notes are cleared,
     * blocks and widgets removed, playback stopped, the timeline set to a total of 90 with current
     * and saved time 0, an empty temporary ASS file written, render settings set back to their
     * initial values, and previews, waveform, layer visibility and text reset. openProject and the
     * media branch of openDroppedFiles call it before loading anything new.
     */
    public final void resetProject() {
        playbackTime = 0;
        mediaPath = "";
        projectPath = "";
        AppState.getInstance().setFile(null);
        AppState.getInstance().setMediaProbe(null);
        AppState.getInstance().setNotes("在这里编写工程备忘");

        TimelineManager.getInstance().clear();
        WidgetRegistry.getInstance().clearWidgets();

        // Expects a player to exist; the media player is stopped and the playing flag cleared so
        // the UI state matches the player.
        PlayerState.getInstance().getPlayer().getMediaPlayer().stop();
        PlayerState.getInstance().setPlaying(false);
        TimelineManager.getInstance().timeTotal = 90;
        TimelineManager.getInstance().setCurrentTime(0);
        TimelineManager.getInstance().setSavedTime(0);
        
        AssFileWriter.writeEmptyTempFile();
        
        RenderSettings.getInstance().setTimeUnitWidth(4f);
        RenderSettings.getInstance().setTrackMax(3);
        RenderSettings.getInstance().setTrackHeight(26);
        RenderSettings.getInstance().setGroupIndex(1);
        // All seven groups, numbered 1 to 7, are renamed Default, and group 1 becomes the selected
        // one.
        for (int i = 1; i <= 7; i++) {
            RenderSettings.getInstance().setGroupName(i, "Default");
        }
        RenderSettings.getInstance().setVolume(1f);
        RenderSettings.getInstance().setWabEnabled(false);
        RenderSettings.getInstance().setSamEnabled(false);
        RenderSettings.getInstance().setAssType("C");
        RenderSettings.getInstance().setAssAutoFade(true);
        
        PreviewImageHolder.getInstance().clear();
        // The waveform data is dropped here; loadMedia starts a new SpectrumLoader for the next
        // media file.
        SpectrumLoader.spectrum = null;
        
        TimelineManager.getInstance().resetLayerVisibility();
        
        MainPanel.getInstance().textPanel.reset();
        ActiveDocumentHolder.getInstance().getDocument().clear();
        
        // PlayerCloser gets this instance and runs later on the event thread, only after
        // resetProject and the caller's current event have finished.
        SwingUtilities.invokeLater(new PlayerCloser(this));
    }
    
    /**
     * Does nothing without media. When turning playback on, it first points the player's subtitle
     * file at the media path with its extension replaced by .ass, then sets the playing flag;
     * turning it off only clears the flag.
     */
    public final void toggleSubtitle() {
        if (mediaPath.equals("")) {
            return;
        }
        
        if (PlayerState.getInstance().isPlaying()) {
            PlayerState.getInstance().setPlaying(false);
        } else {
            PlayerState.getInstance().getPlayer().getMediaPlayer().setSubTitleFile(FileUtil.replaceExtension(mediaPath, ".ass"));
            PlayerState.getInstance().setPlaying(true);
        }
    }
    
    /**
     * Only the first dropped file is handled; an empty iterator does nothing. Extensions are
     * compared lower-cased, so Clip.SRT goes to the SRT import. Any name not ending in .atpj,
     * .srt, .ass or .txt is treated as media: the project is reset and loadMedia runs with
     * forOpenProject true, which also loads a same-named .atpj beside it if one exists.
     */
    public final void openDroppedFiles(Iterator it) {
        if (it.hasNext()) {
            File f = (File)it.next();
            if(f.getName().toLowerCase().endsWith(".atpj")) {
                this.openProject(f);
            } else if (f.getName().toLowerCase().endsWith(".srt")) {
                SrtSubtitleIo.importFile(f);
            } else if (f.getName().toLowerCase().endsWith(".ass")) {
                SrtSubtitleIo.startAssImport(f);
            } else if (f.getName().toLowerCase().endsWith(".txt")) {
                String[] options = { "取消", "单语言", "双语言" };
                // The result is the index of the chosen option: 1 goes to importTxtSubtitle, 2
                // opens SubtitleDialog, while 0 or closing the dialog (which returns -1) leaves
                // everything as it was.
                int res = JOptionPane.showOptionDialog(DaltaNix.mainFrame, "该文本字幕稿的内容是单语言还是双语言？", "选择字幕稿打开方式", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                if (res == 1) {
                    importTxtSubtitle(f);
                } else if (res == 2) {
                    SubtitleDialog dialog = new SubtitleDialog(f);
                    dialog.setVisible(true);
                }
            } else {
                this.resetProject();
                this.loadMedia(f, true);
            }
        }
    }
    
    /**
     * With a null or missing file a chooser is shown; cancelling or picking a name not ending in
     * .atpj returns before resetProject, so the open project is left untouched. After the reset,
     * mediaPath is empty, so the file passed to loadMedia is whatever loadProject(true) put into
     * mediaPath; if that file does not exist, loadMedia falls back to its own chooser.
     */
    public final void openProject(File file) {
        boolean chosenInDialog = false;
        if (file == null || !file.exists()) {
            FileDialog chooser = new FileDialog(DaltaNix.mainFrame, "请选择一个Arctime工程文件", FileDialog.LOAD);
            chooser.setModal(true);
            chooser.setFile("*.atpj");
            chooser.setFilenameFilter(new ProjectFileFilter(this));
            chooser.pack();
            if (mediaPath != null) {
                // For an empty mediaPath, getParent returns null and the chooser keeps its default
                // directory.
                chooser.setDirectory(new File(mediaPath).getParent());
            }
            chooser.setVisible(true);
            if (chooser.getFile() == null) {
                return;
            } else {
                file = new File(chooser.getDirectory(), chooser.getFile());
                // This check is case-sensitive, unlike openDroppedFiles, so a name ending in .ATPJ
                // is rejected here.
                if (!file.getPath().endsWith(".atpj")) {
                    return;
                }
            }
            chosenInDialog = true;
        }
        this.resetProject();
        projectPath = file.getAbsolutePath();
        TimelineManager.getInstance().loadProject(true);
        // forOpenProject is false because the project was just loaded; true would clear the
        // timeline and reload from a path derived from the media name.
        this.loadMedia(new File(mediaPath), false);
        // Once the project's media is open, PlaybackPreparer moves the playhead to the saved time.
        if (new File(mediaPath).exists()) {
            new PlaybackPreparer().start();
        }
        // Only projects picked in the chooser are logged; files passed in, such as dropped ones,
        // are not.
        if (chosenInDialog) {
            Log.append2("打开工程文件：" + projectPath);
        }
    }
    
    /**
     * Loads a media file into the player. The same extension pattern rejects document, image,
     * archive, project and subtitle types both for a chosen name and for a file passed in.
     * Matching is on the lower-cased name and needs at least one character before the dot, so
     * notes.TXT is rejected while movie.mkv passes. On success it resets the playhead, creates a
     * MediaProbe, starts waveform extraction and clears previews.
     */
    public final void loadMedia(File file, boolean forOpenProject) {
        if (file == null || !file.exists()) {
            FileDialog chooser = new FileDialog(DaltaNix.mainFrame, "请选择一个音视频文件", FileDialog.LOAD);
            chooser.setModal(true);
            chooser.pack();
            if (mediaPath != null) {
                chooser.setDirectory(new File(mediaPath).getParent());
            }
            chooser.setVisible(true);
            if (chooser.getFile() == null) {
                return;
            } else {
                // Checked on the chosen name before the File is built; the check below repeats it
                // for files passed in directly.
                if (chooser.getFile().toLowerCase().matches(".+\\.(txt|rtf|srt|ass|ssa|sub|lrc|doc|docx|atpj|xml|fcpxml|aep|aepx|prproj|swf|jpg|jpeg|bmp|gif|png|ppt|pptx|scv|xls|xlsx|wps|pdf|psd|jar|zip|rar|exe|dll|bat)$")) {
                    CountdownDialog.showMessage("你选择选择的不是音视频文件");
                    return;
                }
                file = new File(chooser.getDirectory(), chooser.getFile());
                mediaPath = file.getAbsolutePath();
            }
        }
        if (file.getName().toLowerCase().matches(".+\\.(txt|rtf|srt|ass|ssa|sub|lrc|doc|docx|atpj|xml|fcpxml|aep|aepx|prproj|swf|jpg|jpeg|bmp|gif|png|ppt|pptx|scv|xls|xlsx|wps|pdf|psd|jar|zip|rar|exe|dll|bat)$")) {
            CountdownDialog.showMessage("你选择选择的不是音视频文件");
            return;
        }
        // Playback is stopped only when the player reports playing, and the app's playing flag is
        // cleared only if it was set.
        if (PlayerState.getInstance().getPlayer().getMediaPlayer().isPlaying()) {
            PlayerState.getInstance().getPlayer().getMediaPlayer().stop();
            if (PlayerState.getInstance().isPlaying()) {
                PlayerState.getInstance().setPlaying(false);
            }
        }
        Log.append2("加载视频文件：" + file + "\nMRL:" + FfmpegLocator.toMrl(file));
        // The MRL comes from FfmpegLocator and no extra options are passed. When prepareMedia
        // returns false, an error dialog is shown and none of the success steps below run.
        if (PlayerState.getInstance().getPlayer().getMediaPlayer().prepareMedia(FfmpegLocator.toMrl(file), new String[0]) == false) {
            JOptionPane.showMessageDialog(DaltaNix.mainFrame, "打开视频文件错误");
        } else {
            CountdownDialog.showMessage("视频文件加载完成");
            playbackTime = 0;
            mediaPath = file.getAbsolutePath();
            TimelineManager.getInstance().setCurrentTime(0);
            AppState.getInstance().setMediaProbe(new MediaProbe(file));
            if (!mediaPath.equals("")) {
                System.out.println("Extract audio to waveform...");
                new SpectrumLoader(mediaPath).start();
            }
            PreviewImageHolder.getInstance().clear();
            // Opening media as a project discards the current blocks and document, then derives
            // projectPath from the media path with the extension replaced by .atpj. That project
            // is loaded only if the file exists; otherwise projectPath still names it, and later
            // saves and the exit prompt use that path.
            if (forOpenProject) {
                TimelineManager.getInstance().clear();
                ActiveDocumentHolder.getInstance().getDocument().clear();
                projectPath = FileUtil.replaceExtension(mediaPath, ".atpj");
                if (new File(projectPath).exists() == true) {
                    TimelineManager.getInstance().loadProject(false);
                }
            }
        }
    }
    
    /**
     * Prompts for an .atpj and passes it to importBlocksFromProject without resetting the current
     * project. FilenameUtils.getFullPath gives the media folder with its trailing separator, or an
     * empty string when no media is loaded. Cancelling, or a name not ending in .atpj, does
     * nothing.
     */
    public final void importTimeline() {
        FileDialog chooser = new FileDialog(DaltaNix.mainFrame, "请选择一个Arctime工程文件", FileDialog.LOAD);
        chooser.setModal(true);
        chooser.setFile("*.atpj");
        chooser.setFilenameFilter(new ProjectFileFilter(this));
        chooser.pack();
        if (mediaPath != null) {
            chooser.setDirectory(FilenameUtils.getFullPath(mediaPath));
        }
        chooser.setVisible(true);
        if (chooser.getFile() != null) {
            File file = new File(chooser.getDirectory(), chooser.getFile());
            if (file.getPath().endsWith(".atpj")) {
                Log.append2("从工程文件导入分轴：" + file.getName());
                TimelineManager.getInstance().importBlocksFromProject(file);
            }
        }
    }
    
    /**
     * Same chooser and checks as importTimeline; the selected project goes to mergeTextFromProject
     * instead.
     */
    public final void mergeProjectText() {
        FileDialog chooser = new FileDialog(DaltaNix.mainFrame, "请选择一个Arctime工程文件", FileDialog.LOAD);
        chooser.setModal(true);
        chooser.setFile("*.atpj");
        chooser.setFilenameFilter(new ProjectFileFilter(this));
        chooser.pack();
        if (mediaPath != null) {
            chooser.setDirectory(FilenameUtils.getFullPath(mediaPath));
        }
        chooser.setVisible(true);
        if (chooser.getFile() != null) {
            File file = new File(chooser.getDirectory(), chooser.getFile());
            if (file.getPath().endsWith(".atpj")) {
                Log.append2("从工程文件合并文本：" + file.getName());
                TimelineManager.getInstance().mergeTextFromProject(file);
            }
        }
    }
    
    /**
     * Same chooser and checks as importTimeline; the selected project goes to
     * importStylesFromProject.
     */
    public final void importStyles() {
        FileDialog chooser = new FileDialog(DaltaNix.mainFrame, "请选择一个Arctime工程文件", FileDialog.LOAD);
        chooser.setModal(true);
        chooser.setFile("*.atpj");
        chooser.setFilenameFilter(new ProjectFileFilter(this));
        chooser.pack();
        if (mediaPath != null) {
            chooser.setDirectory(FilenameUtils.getFullPath(mediaPath));
        }
        chooser.setVisible(true);
        if (chooser.getFile() != null) {
            File file = new File(chooser.getDirectory(), chooser.getFile());
            if (file.getPath().endsWith(".atpj")) {
                Log.append2("从工程文件导入样式：" + file.getName());
                TimelineManager.getInstance().importStylesFromProject(file);
            }
        }
    }
    
    /**
     * The content is read right after setVisible returns, and an empty result leaves the text
     * panel's current text in place.
     */
    public static void importTxtSubtitle(File file) {
        TextFileChooser dialog = new TextFileChooser(file, ".txt", "选择TXT纯文本文件");
        dialog.setTitle("导入TXT纯文本数据-文件内容预览");
        dialog.setHint("<html>在导入文本类型的文件时<br>预览内容并选择合适的编码<br>选择正确的编码即可消除乱码<br><font color=\"#666666\">·一般情况下自动检测就非常准确<br>·如有异常可按顺序尝试其他编码<br>·当预览框中的内容全部显示正确时，即可单击继续按钮</font></html>");
        dialog.setVisible(true);
        String content = dialog.getContent();
        if (!"".equals(content)) {
            MainPanel.getInstance().textPanel.setText(content);
        }
    }
    
    public final void saveProject(boolean saveToProject, boolean exit) {
        // Nothing is saved unless there is at least one block and a loaded media file; on exit
        // (asked only when there is a project path) the project is saved even with no media, as
        // exitApp leaves exiting to the save thread.
        if (TimelineManager.getInstance().getBlocks().size() == 0) {
            return;
        }
        if (mediaPath.equals("") && !exit) {
            return;
        }
        
        // Saving runs on its own thread, so this method returns before the project is written;
        // exit is passed on so that thread can end the application after the save.
        SubtitleSaveThread saveThread = new SubtitleSaveThread(true, exit);
        saveThread.start();
    }
    
    /**
     * With no current file, the chooser proposes a default name in its default folder; otherwise
     * it opens on the current file's folder and name. A name without the .atpj ending gets it
     * appended, e.g. ep1 becomes ep1.atpj, while ep1.atpj is kept. AppState's file is set before
     * saving, so it changes even if saveProject returns false, and only a true result shows the
     * success message.
     */
    public static void saveProjectAs() {
        FileDialog chooser = new FileDialog(DaltaNix.mainFrame, "请选择另存Arctime工程文件的位置", FileDialog.SAVE);
        chooser.setModal(true);
        chooser.pack();
        if (AppState.getInstance().getFile() == null) {
            chooser.setFile("未命名.atpj");
        } else {
            chooser.setDirectory(AppState.getInstance().getFile().getParent());
            chooser.setFile(AppState.getInstance().getFile().getName());
        }
        chooser.setVisible(true);
        if (chooser.getFile() != null) {
            File file = new File(chooser.getDirectory(), chooser.getFile());
            File saveas;
            if (file.getPath().endsWith(".atpj")) {
                saveas = new File(chooser.getDirectory(), chooser.getFile());
            } else {
                saveas = new File(chooser.getDirectory(), chooser.getFile() + ".atpj");
            }
            System.out.println("SaveProjectAs:" + saveas.getAbsolutePath());
            AppState.getInstance().setFile(saveas);
            if (TimelineManager.getInstance().saveProject(saveas)) {
                CountdownDialog.showMessage("工程文件另存成功");
            }
        }
    }
    
    /**
     * Does nothing without media. Outputs go beside the media in a folder named after its base
     * name, and the target path has no extension: /v/clip.mp4 gives /v/clip_Video_Export/clip for
     * video and /v/clip_Audio_Export/clip for audio. The audio branch creates its folder with
     * mkdirs first. Each worker thread is started and the method returns at once; a type that
     * neither contains video nor equals audio does nothing.
     */
    public final void exportMedia(String type) {
        if (mediaPath.equals("")) {
            return;
        }
        
        Thread thread;
        if (type.contains("video")) {
            File baseDir = new File(mediaPath);
            String pureName = FilenameUtils.getBaseName(mediaPath);
            File saveDir = new File(baseDir.getParent(), pureName + "_Video_Export");
            File target = new File(saveDir, pureName);
            thread = null;
            if (type.equals("video-ffmpeg")) {
                thread = new SubtitleTranscoder(FileUtil.absolutePath(mediaPath), target.getAbsolutePath());
            } else if (type.equals("video-mux-ffmpeg")) {
                thread = new MkvMuxer(FileUtil.absolutePath(mediaPath), target.getAbsolutePath());
            } else if (type.equals("video-x265-ffmpeg")) {
                thread = new H265Transcoder(FileUtil.absolutePath(mediaPath), target.getAbsolutePath());
            }
            thread.start();
        } else if (type.equals("audio")) {
            File baseDir = new File(mediaPath);
            String pureName = FilenameUtils.getBaseName(mediaPath);
            File saveDir = new File(baseDir.getParent(), pureName + "_Audio_Export");
            saveDir.mkdirs();
            File target = new File(saveDir, pureName);
            thread = new AudioTranscodeThread(FileUtil.absolutePath(mediaPath), target.getAbsolutePath());
            thread.start();
        }
    }
    
    /**
     * Only the type ONE is handled. The PNG is named after the media base name and the current
     * timeline time, e.g. clip-12345.png when the time is 12345, and saved in a _Snapshot_Export
     * folder created beside the media. The message shows right after the snapshot call.
     */
    public final void saveSnapshot2(String type) {
        if (mediaPath.equals("")) {
            return;
        }
        
        if (type.equals("ONE")) {
            File baseDir = new File(mediaPath);
            String pureName = FilenameUtils.getBaseName(mediaPath);
            File saveDir = new File(baseDir.getParent(), pureName + "_Snapshot_Export");
            saveDir.mkdirs();
            File png = new File(saveDir, pureName + "-" + TimelineManager.getInstance().getCurrentTime() + ".png");
            PlayerState.getInstance().getPlayer().getMediaPlayer().saveSnapshot(png);
            CountdownDialog.showMessage("截图已保存：" + png.getName());
        }
    }
    
    /**
     * F2 with no block selected: edits the block of the active track under the playhead, if any.
     */
    public static void runF2Action() {
        // A block matches when it sits on the active track and now lies in [startTime, endTime): a
        // block ending exactly at now is skipped, so of two touching blocks only the later one
        // matches. The first match in list order is edited; if none match, nothing happens.
        long now = TimelineManager.getInstance().getCurrentTime();
        for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++) {
            SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
            if (block.getLayer() == TimelinePanel2.getInstance().activeTrack && block.startTime <= now && now < block.endTime) {
                subtitleEditor.edit(block);
                return;
            }
        }
    }
    
    /**
     * Only the exact MAXIMIZED_BOTH state restores to NORMAL; any other state, including a window
     * maximized in one direction only, becomes fully maximized.
     */
    public static void toggleMaximize() {
        MainFrame2 frame = DaltaNix.mainFrame;
        if (frame.getExtendedState() == MainFrame2.MAXIMIZED_BOTH) {
            frame.setExtendedState(MainFrame2.NORMAL);
        } else {
            frame.setExtendedState(MainFrame2.MAXIMIZED_BOTH);
        }
    }
    
    /**
     * Swaps visibility between the main window and the tray window; hiding the main window also
     * sets the tool to 0.
     */
    public static void toggleMainWindowVisibility() {
        if (mainFrame.isVisible()) {
            mainFrame.setVisible(false);
            trayFrame.setVisible(true);
            ToolSettings.getInstance().setTool(0);
        } else {
            mainFrame.setVisible(true);
            trayFrame.setVisible(false);
        }
    }
    
    
    /**
     * The save prompt appears only when there are blocks and a project path. Cancel or closing the
     * dialog aborts the exit. OK_OPTION has the same value as YES_OPTION, so Yes starts a save
     * with exit set and leaves quitting to the save thread. No, or the case with no prompt, stops
     * and releases the player if one exists, then ends the JVM.
     */
    public final void exitApp() {
        boolean exit = true;
        if (TimelineManager.getInstance().getBlocks().size() != 0 && !projectPath.equals("")) {
            int q = JOptionPane.showConfirmDialog(DaltaNix.mainFrame, "Hi,您确认工程妥善保存了吗？\n是否要在退出时再次保存工程？\n（推荐保存）\n工程文件：" + projectPath, "退出时是否要保存工程", JOptionPane.YES_NO_CANCEL_OPTION);
            if (q == JOptionPane.CANCEL_OPTION || q == JOptionPane.CLOSED_OPTION) {
                return;
            } else if (q == JOptionPane.OK_OPTION) {
                saveProject(true, true);
                exit = false;
            }
        }
        if (exit) {
            if (PlayerState.getInstance().getPlayer() != null) {
                PlayerState.getInstance().getPlayer().getMediaPlayer().stop();
                PlayerState.getInstance().getPlayer().release();
            }
            System.exit(0);
        }
    }
}
