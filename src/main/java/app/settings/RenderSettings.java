/*
 * Eager singleton Observable holding view and editing settings in memory for the whole UI. Most
 * setters compare against the current value and call setChanged then notifyObservers only on a
 * real change, so repeated writes of the same value stay silent. Some notifications carry a string
 * tag (TV-SAM, TV-WAB, TV-WFR, TV-WVS, TRACK-MAX, TV-TH, TV-HR, GROUPCHANGE) so an observer can
 * tell which setting moved, while the rest pass no argument. setSnapFactor, setTimeUnit,
 * setDefaultDuration and setTextTooLongThreshold notify without comparing, and setPreventOverlap
 * never notifies. Observers run synchronously on whichever thread calls the setter.
 */
package app.settings;

import java.util.Observable;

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
			// The tag lets an observer react to this flag alone; TV-WAB and TV-WFR below work the
			// same way for their flags.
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
			// Notified with no argument, so observers cannot tell this change from the other
			// untagged ones.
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

	public final float getVolume() {
		return volume;
	}

	public final void setVolume(float volume) {
		// Zero and negative values leave volume unchanged and send no notification.
		if (volume > 0) {
			if (volume != this.volume) {
				this.volume = volume;
				setChanged();
				// setScaleFraction also ends here, so scale changes from either path arrive tagged
				// TV-WVS.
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

	public final void setScaleFraction(float frac) {
		if (frac > 0 && frac <= 1) {
			// Linear map of (0, 1] onto minScale..maxScale. Frac 1 gives 6, and frac 0.5 gives 0.5
			// × 5.5 + 0.5 = 3.25. Frac 0 is rejected, so minScale itself is never produced, and
			// the result is stored and announced through setVolume.
			float s = frac * (maxScale - minScale) + minScale;
			setVolume(s);
		}
	}

	public final int getSnapFactor() {
		return snapFactor;
	}

	public final void setSnapFactor(int snapFactor) {
		// Notifies on every call, even when the factor is unchanged.
		this.snapFactor = snapFactor;
		setChanged();
		notifyObservers();
	}

	public final int getTrackMax() {
		return trackMax;
	}

	public final boolean setTrackMax(int trackMax) {
		// Values above 16 are refused, returning false with nothing changed. Any other value
		// returns true and notifies TRACK-MAX only when it differs from the current one.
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
	 * Fixed values, independent of the instance fields; textTooLongThreshold starts at 17, not this 45.
	 */
	public static int getDefaultRowHeight() {
		return 21;
	}

	public static int getDefaultColumnWidth() {
		return 45;
	}

	public final int getTimeUnit() {
		return timeUnit;
	}

	public final void setTimeUnit(int timeUnit) {
		// Notifies on every call, without a tag and without comparing.
		this.timeUnit = timeUnit;
		setChanged();
		notifyObservers();
	}

	public final float getTimeUnitWidth() {
		return timeUnitWidth;
	}

	/**
	 * A static default that ignores instance state, like getDefaultScale's 1, which lies inside
	 * minScale..maxScale.
	 */
	public static float getDefaultFontSize() {
		return 32;
	}

	public static float getDefaultScale() {
		return 1;
	}

	public final void setTimeUnitWidth(float timeUnitWidth) {
		// Written as !(x >= 1) so NaN is rejected along with anything below 1. For example, 0.5
		// returns early, while 1.5 is stored and sent as TV-HR.
		if (!(timeUnitWidth >= 1)) {
			return;
		}
		if (timeUnitWidth != this.timeUnitWidth) {
			this.timeUnitWidth = timeUnitWidth;
			setChanged();
			notifyObservers("TV-HR");
		}
	}

	public final int getDefaultDuration() {
		return defaultDuration;
	}

	public final void setDefaultDuration(int defaultDuration) {
		this.defaultDuration = defaultDuration;
		setChanged();
		notifyObservers();
	}

	public final int getGroupIndex() {
		return groupIndex;
	}

	public final void setGroupIndex(int index) {
		// Shares the GROUPCHANGE tag with setGroupName, so one observer branch sees both an index
		// change and a rename.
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

	public final int getLoopIntervalMs() {
		return loopIntervalMs;
	}

	public final void setLoopIntervalMs(int loopIntervalMs) {
		if (this.loopIntervalMs != loopIntervalMs) {
			this.loopIntervalMs = loopIntervalMs;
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

	public final int getTextTooLongThreshold() {
		return textTooLongThreshold;
	}

	public final void setTextTooLongThreshold(int textTooLongThreshold) {
		// Only values of 2 or more are taken, and unlike most setters it notifies even when the
		// value is the same.
		if (textTooLongThreshold > 1) {
			this.textTooLongThreshold = textTooLongThreshold;
			setChanged();
			notifyObservers();
		}
	}

	public final String getAssType() {
		return assType;
	}

	public final void setAssType(String assType) {
		// Comparison is by string content, so passing an equal but distinct string sends no
		// notification; setAssMainStyle behaves the same.
		if (!this.assType.equals(assType)) {
			this.assType = assType;
			setChanged();
			notifyObservers();
		}
	}

	public final boolean isAssAutoFade() {
		return assAutoFade;
	}

	public final void setAssAutoFade(boolean assAutoFade) {
		if (this.assAutoFade != assAutoFade) {
			this.assAutoFade = assAutoFade;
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

	public final String getAssMainStyle() {
		return assMainStyle;
	}

	public final void setAssMainStyle(String assMainStyle) {
		if (!this.assMainStyle.equals(assMainStyle)) {
			this.assMainStyle = assMainStyle;
			setChanged();
			notifyObservers();
		}
	}

	public final void setGroupName(int index, String name) {
		// index is 1-based. Valid values run from 1 to groupNames.length (7), stored at index - 1,
		// so setGroupName(3, x) writes groupNames[2]. Anything outside that range is ignored.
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

	public final boolean isFollowTail() {
		return followTail;
	}

	public final void setFollowTail(boolean followTail) {
		if (followTail != this.followTail) {
			this.followTail = followTail;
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

	public final void setPreventOverlap(boolean preventOverlap) {
		// The one setter that stores without calling setChanged or notifying, so observers never
		// hear of this change.
		this.preventOverlap = preventOverlap;
	}

	private int snapFactor = 10;

	private int trackMax = 3;

	private int trackHeight = 26;

	private int timeUnit = 100;

	private float timeUnitWidth = 4f;

	private int defaultDuration = 2000;

	private int groupIndex = 1;

	private int rulerHeight = 25;

	private boolean samEnabled = false;

	private boolean autoMerge = false;

	private boolean wabEnabled = false;

	private boolean wfrEnabled = false;

	/**
	 * Stays inside minScale..maxScale only when set through setScaleFraction; setVolume accepts
	 * any positive value.
	 */
	private float volume = 1f;

	// 缩放范围
	private float minScale = 0.5f;
	/**
	 * Together with minScale, this bounds only setScaleFraction's result, and no setter changes
	 * either bound.
	 */
	private float maxScale = 6f;

	private boolean ignoreBlank = true;

	private boolean chineseOnly = false;

	private int textTooLongThreshold = 17;

	private boolean doubleClickTrack = true;

	private boolean realtimeScroll = false;

	private boolean autoScrollPage = true;

	private boolean loopSelected = false;

	private boolean loopInterval = true;

	private int loopIntervalMs = 1500;

	private boolean autoLinkAttribute = true;

	private boolean selectCreated = false;

	private boolean followTail = true;

	private boolean preventOverlap = true;

	private boolean autoScrollBack = false;

	private boolean autoPlayOnDrag = false;

	/**
	 * No setter exists, so isUseGpu always returns true.
	 */
	private boolean useGpu = true;

	private boolean assAutoFade = true;

	private boolean scaledBorderShadow = true;

	private String assType = "C";

	private String assMainStyle = "Default";

	/**
	 * Seven slots, one per group, which setGroupName addresses 1-based.
	 */
	private String[] groupNames = { "Default", "Default", "Default", "Default",
			"Default", "Default", "Default" };

	// Singleton Pattern
	private static final RenderSettings INSTANCE = new RenderSettings();

}
