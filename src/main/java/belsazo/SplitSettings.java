/*
 * Holds the auto-split parameters in a single shared instance. The slider listeners write to it
 * through plain setters, and anything calling getInstance reads the same values. Durations are in
 * milliseconds, and the setters do no range checks.
 */
package belsazo;

/**
 * 自动分轴的参数（门限值、最短静音时长、最短语音时长、语音起始提前、语音时长增量）
 */
public final class SplitSettings {

	/**
	 * Created eagerly when the class loads, and the constructor is private, so every caller gets
	 * this one object.
	 */
	private static final SplitSettings instance = new SplitSettings();

	private float gate = 0.0001f; // 微调 0.0001 + 粗调 0
	private int silenceMinLength = 50; // 毫秒
	private int speechMinLength = 200; // 毫秒
	private int speechLead = 10; // 毫秒
	private int speechPadding = 10; // 毫秒

	private SplitSettings() {
	}

	public static SplitSettings getInstance() {
		return instance;
	}

	public float getGate() {
		return gate;
	}

	public void setGate(float gate) {
		this.gate = gate;
	}

	public int getSilenceMinLength() {
		return silenceMinLength;
	}

	public void setSilenceMinLength(int silenceMinLength) {
		this.silenceMinLength = silenceMinLength;
	}

	public int getSpeechMinLength() {
		return speechMinLength;
	}

	public void setSpeechMinLength(int speechMinLength) {
		this.speechMinLength = speechMinLength;
	}

	public int getSpeechLead() {
		return speechLead;
	}

	public void setSpeechLead(int speechLead) {
		this.speechLead = speechLead;
	}

	public int getSpeechPadding() {
		return speechPadding;
	}

	public void setSpeechPadding(int speechPadding) {
		this.speechPadding = speechPadding;
	}
}
