/*
 * Keeps one process-wide settings instance holding a time scale and a spacing scale for the
 * timeline; only getters are exposed.
 */
package app.config;

/**
 * 时间轴的时间缩放和间距缩放，默认都是1。
 */
public final class AppSettings {

	private static final AppSettings INSTANCE = new AppSettings();

	private float timeScale = 1.0f;
	private float spacingScale = 1.0f;

	private AppSettings() {
	}

	public static AppSettings getInstance() {
		return INSTANCE;
	}

	public final float getTimeScale() {
		return timeScale;
	}

	public final float getSpacingScale() {
		return spacingScale;
	}
}
