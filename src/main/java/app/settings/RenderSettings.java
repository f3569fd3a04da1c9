package app.settings;

import java.util.Observable;

/**
 * Observable singleton of view settings. Most setters notify only on change; a string argument
 * names the setting that changed, others pass none.
 */
public final class RenderSettings extends Observable {

	private RenderSettings() {
	}

	public static RenderSettings getInstance() {
		return INSTANCE;
	}

	public final boolean isSamEnabled() {
		return samEnabled;
	}

	public final void setSamEnabled(boolean samEnabled) {
		if (samEnabled != this.samEnabled) {
			this.samEnabled = samEnabled;
			setChanged();
			// Each TV- tag identifies the single setting that changed, so observers can filter on
			// it.
			notifyObservers("TV-SAM");
		}
	}

	public final boolean isAutoMerge() {
		return autoMerge;
	}

	public final void setAutoMerge(boolean autoMerge) {
		if (autoMerge != this.autoMerge) {
			this.autoMerge = autoMerge;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isWabEnabled() {
		return wabEnabled;
	}

	public final void setWabEnabled(boolean wabEnabled) {
		if (wabEnabled != this.wabEnabled) {
			this.wabEnabled = wabEnabled;
			setChanged();
			notifyObservers("TV-WAB");
		}
	}

	public final boolean isWfrEnabled() {
		return wfrEnabled;
	}

	public final void setWfrEnabled(boolean wfrEnabled) {
		if (wfrEnabled != this.wfrEnabled) {
			this.wfrEnabled = wfrEnabled;
			setChanged();
			notifyObservers("TV-WFR");
		}
	}

	public final float getWvsScale() {
		return wvsScale;
	}

	public final void setWvsScale(float wvsScale) {
		// Zero, negative and NaN scales fail this test and are ignored.
		if (wvsScale > 0) {
			if (wvsScale != this.wvsScale) {
				this.wvsScale = wvsScale;
				setChanged();
				notifyObservers("TV-WVS");
			}
		}
	}

	public final float getMinScale() {
		return minScale;
	}

	public final float getMaxScale() {
		return maxScale;
	}

	/**
	 * Maps a fraction in (0, 1] linearly onto [minScale, maxScale]; e.g. 0.5 gives 0.5 * (6 - 0.5)
	 * + 0.5 = 3.25. 0 and values above 1 are ignored.
	 */
	public final void setScaleFraction(float frac) {
		if (frac > 0 && frac <= 1) {
			float s = frac * (maxScale - minScale) + minScale;
			setWvsScale(s);
		}
	}

	public final int getTrackSpacing() {
		return trackSpacing;
	}

	/**
	 * Notifies on every call, even with the same value.
	 */
	public final void setTrackSpacing(int trackSpacing) {
		this.trackSpacing = trackSpacing;
		setChanged();
		notifyObservers();
	}

	public final int getTrackMax() {
		return trackMax;
	}

	public final boolean setTrackMax(int trackMax) {
		// Values above 16 are refused with false, with no lower bound; true means accepted, even
		// if unchanged.
		if (trackMax > 16) {
			return false;
		}
		if (this.trackMax != trackMax) {
			this.trackMax = trackMax;
			setChanged();
			notifyObservers("TRACK-MAX");
		}
		return true;
	}

	public final int getTrackHeight() {
		return trackHeight;
	}

	public final void setTrackHeight(int trackHeight) {
		if (trackHeight != this.trackHeight) {
			this.trackHeight = trackHeight;
			setChanged();
			notifyObservers("TV-TH");
		}
	}

	/**
	 * Fixed values, independent of the instance fields; columnWidth starts at 17, not this 45.
	 */
	public static int getDefaultRowHeight() {
		return 21;
	}

	public static int getDefaultColumnWidth() {
		return 45;
	}

	public final int getSpacing() {
		return spacing;
	}

	/**
	 * Notifies even when unchanged.
	 */
	public final void setSpacing(int spacing) {
		this.spacing = spacing;
		setChanged();
		notifyObservers();
	}

	public final float getTvHeightRatio() {
		return tvHeightRatio;
	}

	public static float getDefaultFontSize() {
		return 32;
	}

	public static float getDefaultScale() {
		return 1;
	}

	public final void setTvHeightRatio(float tvHeightRatio) {
		// Written as a negated >= so that NaN is rejected along with ratios below 1.
		if (!(tvHeightRatio >= 1)) {
			return;
		}
		if (tvHeightRatio != this.tvHeightRatio) {
			this.tvHeightRatio = tvHeightRatio;
			setChanged();
			notifyObservers("TV-HR");
		}
	}

	public final int getMaxGroups() {
		return maxGroups;
	}

	/**
	 * Notifies even when unchanged.
	 */
	public final void setMaxGroups(int maxGroups) {
		this.maxGroups = maxGroups;
		setChanged();
		notifyObservers();
	}

	public final int getGroupIndex() {
		return groupIndex;
	}

	/**
	 * No range check here, unlike setGroupName.
	 */
	public final void setGroupIndex(int index) {
		if (groupIndex != index) {
			groupIndex = index;
			setChanged();
			notifyObservers("GROUPCHANGE");
		}
	}

	public final int getRulerHeight() {
		return rulerHeight;
	}

	public final void setRulerHeight(int rulerHeight) {
		if (this.rulerHeight != rulerHeight) {
			this.rulerHeight = rulerHeight;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isChineseOnly() {
		return chineseOnly;
	}

	public final void setChineseOnly(boolean chineseOnly) {
		if (this.chineseOnly != chineseOnly) {
			this.chineseOnly = chineseOnly;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isIgnoreBlank() {
		return ignoreBlank;
	}

	public final void setIgnoreBlank(boolean ignoreBlank) {
		if (this.ignoreBlank != ignoreBlank) {
			this.ignoreBlank = ignoreBlank;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isDoubleClickTrack() {
		return doubleClickTrack;
	}

	public final void setDoubleClickTrack(boolean doubleClickTrack) {
		if (this.doubleClickTrack != doubleClickTrack) {
			this.doubleClickTrack = doubleClickTrack;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isRealtimeScroll() {
		return realtimeScroll;
	}

	public final void setRealtimeScroll(boolean realtimeScroll) {
		if (this.realtimeScroll != realtimeScroll) {
			this.realtimeScroll = realtimeScroll;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isAutoScrollPage() {
		return autoScrollPage;
	}

	public final void setAutoScrollPage(boolean autoScrollPage) {
		if (this.autoScrollPage != autoScrollPage) {
			this.autoScrollPage = autoScrollPage;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isLoopSelected() {
		return loopSelected;
	}

	public final void setLoopSelected(boolean loopSelected) {
		if (this.loopSelected != loopSelected) {
			this.loopSelected = loopSelected;
			setChanged();
			notifyObservers();
		}
	}

	public final int getTimeoutMs() {
		return timeoutMs;
	}

	public final void setTimeoutMs(int timeoutMs) {
		if (this.timeoutMs != timeoutMs) {
			this.timeoutMs = timeoutMs;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isLoopInterval() {
		return loopInterval;
	}

	public final void setLoopInterval(boolean loopInterval) {
		if (this.loopInterval != loopInterval) {
			this.loopInterval = loopInterval;
			setChanged();
			notifyObservers();
		}
	}

	public final int getColumnWidth() {
		return columnWidth;
	}

	public final void setColumnWidth(int columnWidth) {
		// Widths of 1 or less are ignored; notifies even when unchanged.
		if (columnWidth > 1) {
			this.columnWidth = columnWidth;
			setChanged();
			notifyObservers();
		}
	}

	public final String getCodecName() {
		return codecName;
	}

	public final void setCodecName(String codecName) {
		// Compared by content, so an equal string does not notify.
		if (!this.codecName.equals(codecName)) {
			this.codecName = codecName;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isFastMode() {
		return fastMode;
	}

	public final void setFastMode(boolean fastMode) {
		if (this.fastMode != fastMode) {
			this.fastMode = fastMode;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isScaledBorderShadow() {
		return scaledBorderShadow;
	}

	public final void setScaledBorderShadow(boolean scaledBorderShadow) {
		if (this.scaledBorderShadow != scaledBorderShadow) {
			this.scaledBorderShadow = scaledBorderShadow;
			setChanged();
			notifyObservers();
		}
	}

	public final String getProfileName() {
		return profileName;
	}

	public final void setProfileName(String profileName) {
		if (!this.profileName.equals(profileName)) {
			this.profileName = profileName;
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * index is 1-based: 1..7 maps to groupNames[0..6]; other values are ignored. Uses the same
	 * GROUPCHANGE tag as setGroupIndex.
	 */
	public final void setGroupName(int index, String name) {
		if (index > 0 && index <= groupNames.length) {
			if (!groupNames[index - 1].equals(name)) {
				groupNames[index - 1] = name;
				setChanged();
				notifyObservers("GROUPCHANGE");
			}
		}
	}

	public final boolean isAutoLinkAttribute() {
		return autoLinkAttribute;
	}

	public final void setAutoLinkAttribute(boolean autoLinkAttribute) {
		if (autoLinkAttribute != this.autoLinkAttribute) {
			this.autoLinkAttribute = autoLinkAttribute;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isSnapToGrid() {
		return snapToGrid;
	}

	public final void setSnapToGrid(boolean snapToGrid) {
		if (snapToGrid != this.snapToGrid) {
			this.snapToGrid = snapToGrid;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isAutoScrollBack() {
		return autoScrollBack;
	}

	public final void setAutoScrollBack(boolean autoScrollBack) {
		if (autoScrollBack != this.autoScrollBack) {
			this.autoScrollBack = autoScrollBack;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isAutoPlayOnDrag() {
		return autoPlayOnDrag;
	}

	public final void setAutoPlayOnDrag(boolean autoPlayOnDrag) {
		if (autoPlayOnDrag != this.autoPlayOnDrag) {
			this.autoPlayOnDrag = autoPlayOnDrag;
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * There is no setter, so useGpu keeps its initial true.
	 */
	public final boolean isUseGpu() {
		return useGpu;
	}

	public final boolean isSelectCreated() {
		return selectCreated;
	}

	public final void setSelectCreated(boolean selectCreated) {
		if (selectCreated != this.selectCreated) {
			this.selectCreated = selectCreated;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isPreventOverlap() {
		return preventOverlap;
	}

	/**
	 * Stores without notifying observers.
	 */
	public final void setPreventOverlap(boolean preventOverlap) {
		this.preventOverlap = preventOverlap;
	}

	private int trackSpacing = 10;

	private int trackMax = 3;

	private int trackHeight = 26;

	private int spacing = 100;

	private float tvHeightRatio = 4f;

	private int maxGroups = 2000;

	private int groupIndex = 1;

	private int rulerHeight = 25;

	private boolean samEnabled = false;

	private boolean autoMerge = false;

	private boolean wabEnabled = false;

	private boolean wfrEnabled = false;

	/**
	 * Stays inside minScale..maxScale only when set through setScaleFraction; setWvsScale accepts
	 * any positive value.
	 */
	private float wvsScale = 1f;

	// 缩放范围
	private float minScale = 0.5f;
	private float maxScale = 6f;

	private boolean ignoreBlank = true;

	private boolean chineseOnly = false;

	private int columnWidth = 17;

	private boolean doubleClickTrack = true;

	private boolean realtimeScroll = false;

	private boolean autoScrollPage = true;

	private boolean loopSelected = false;

	private boolean loopInterval = true;

	private int timeoutMs = 1500;

	private boolean autoLinkAttribute = true;

	private boolean selectCreated = false;

	private boolean snapToGrid = true;

	private boolean preventOverlap = true;

	private boolean autoScrollBack = false;

	private boolean autoPlayOnDrag = false;

	private boolean useGpu = true;

	private boolean fastMode = true;

	private boolean scaledBorderShadow = true;

	private String codecName = "C";

	private String profileName = "Default";

	/**
	 * Seven slots, addressed 1-based by setGroupName; the array length sets its upper bound.
	 */
	private String[] groupNames = { "Default", "Default", "Default", "Default",
			"Default", "Default", "Default" };

	// Singleton Pattern
	private static final RenderSettings INSTANCE = new RenderSettings();

}
