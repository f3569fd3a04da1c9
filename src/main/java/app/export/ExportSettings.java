/*
 * Holds one process-wide set of export options, created eagerly as a static singleton so every
 * caller of getInstance reads and writes the same fields. The constructor seeds the export style
 * from a fixed style line, then swaps its font on Windows or Unix-like systems. Output file names
 * are built from a file base name, which falls back to the sequence base name, plus the frame
 * rate.
 */
package app.export;

import java.io.File;

import subtitle.style.AssStyle;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

public final class ExportSettings {

	/**
	 * Initialized when the class loads, so getInstance needs no locking.
	 */
	private static final ExportSettings instance=new ExportSettings();
	
	public static ExportSettings getInstance(){
		return instance;
	}

	private String outputDir ="/Users/demo/Desktop/sandbox/subtest/";
	private String baseName;
	private String fileBaseName;
	private float frameRate=25.0f;
	private int videoWidth=1920;
	private int videoHeight=1080;
	private boolean enabled =true;
	private AssStyle exportStyle = new AssStyle("ForXmlExportStyle");
	private String effectLabel = "[Arctime渲染效果]";
	/**
	 * Each size is written as WIDTHxHEIGHT; entry 0 is a label, not a size.
	 */
	public final static String[] resolutions={
		"其它",
		"4096x2160",
		"3840x2160",
		"2560x1440",
		"2048x1152",
		"2048x1080",
		"2048x1024",
		"1920x1080",
		"1280x720",
		"1024x576",
		"960x540",
		"720x576",
		"720x480",
		"640x480",
		"640x360"
		};
	
	/**
	 * Each row holds five strings: an id, a template name, a template file path, a display label
	 * and a yes/no flag.
	 */
	public final static String[][] titleTemplates={
		{"r10","Basic Title",".../Titles.localized/Bumper:Opener.localized/Basic Title.localized/Basic Title.moti","基本居中-无淡入淡出","no"},
		{"r11","Custom",".../Titles.localized/Build In:Out.localized/Custom.localized/Custom.moti","自定义-无淡入淡出","no"},
		{"r12","Middle",".../Titles.localized/Lower Thirds.localized/Middle.localized/Middle.moti","中间偏下-带淡入淡出","yes"},
		{"r13","Basic Lower Third",".../Titles.localized/Lower Thirds.localized/Basic Lower Third.localized/Basic Lower Third.moti","左下角-无淡入淡出","yes"},
		{"r14","Right",".../Titles.localized/Lower Thirds.localized/Right.localized/Right.moti","右下角-带淡入淡出","no"},
		{"r15","Fade",".../Titles.localized/Build In:Out.localized/Fade.localized/Fade.moti","逐字淡入淡出","no"},
		{"r16","Scale",".../Titles.localized/Build In:Out.localized/Scale.localized/Scale.moti","逐字缩放","no"},
		{"r17","Boogie Lights",".../Titles.localized/Build In:Out.localized/Boogie Lights.localized/Boogie Lights.moti","闪瞎双眼","no"},
	};

	private ExportSettings(){
		// loadFrom parses the comma-separated style line first, so the OS checks below override
		// its font; other platforms keep the parsed font.
		exportStyle.loadFrom("Style: ForXmlExportStyle,Hiragino Sans GB,48,&H00FFFFFF,&H000000FF,&H0F141414,&H870A0A0A,0,0,0,0,100.0,100.0,0.0,0.0,1,2.3983738,2.0325203,2,200,200,110,1",
				false);
		if (RuntimeUtil.isWindows()){
			exportStyle.setFontName("微软雅黑");
		}else if (RuntimeUtil.isNix()){
			exportStyle.setFontName("Droid Sans Fallback");
		}
		
	}

	public final float getFrameRate() {
		return frameRate;
	}

	public final void setFrameRate(float frameRate) {
		this.frameRate = frameRate;
	}

	public final int getVideoWidth() {
		return videoWidth;
	}

	public final void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public final int getVideoHeight() {
		return videoHeight;
	}

	public final void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public final AssStyle getExportStyle() {
		return exportStyle;
	}

	public final void setExportStyle(AssStyle exportStyle) {
		this.exportStyle = exportStyle;
	}

	public final String getEffectLabel() {
		return effectLabel;
	}

	public final void setEffectLabel(String effectLabel) {
		this.effectLabel = effectLabel;
	}

	public final String getBaseName() {
		// Lazily stores a fixed default name, so this never returns null.
		if (baseName==null){
			baseName="XML字幕序列";
		}
		return baseName;
	}

	public final void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public final String getOutputDir() {
		return outputDir;
	}

	public final void setOutputDir(String outputDir) {
		// Guarantees a trailing separator so a file name can be appended directly, e.g. /tmp/out
		// becomes /tmp/out/ on Unix.
		if(!outputDir.endsWith(File.separator)){
			outputDir = outputDir+File.separator;
		}
		this.outputDir = outputDir;
	}

	public final String getOutputFileName() {
		if (fileBaseName==null){
			// The fallback is stored, so later base-name changes no longer affect the file name.
			fileBaseName=getBaseName();
		}
		// The float prints with a decimal point, e.g. Movie at 25.0 gives Movie_Subtitle_25.0p.
		return fileBaseName+"_Subtitle_"+frameRate+"p";
	}

	public final void setFileBaseName(String filename) {
		// Cuts from the first _Subtitle_ onward, so a name produced by getOutputFileName
		// round-trips: Movie_Subtitle_25.0p becomes Movie.
		if (filename.contains("_Subtitle_")){
			filename = filename.substring(0,filename.indexOf("_Subtitle_"));
		}
		this.fileBaseName = filename;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	private int exportMode = 2;
	
	public final int getExportMode() {
		return exportMode;
	}

	public final void setExportMode(int exportMode) {
		this.exportMode = exportMode;
	}
}
