/*
 * H.265 variant: CRF starts at 28, capped at 51, no bitrate row.
 */
package subtitle.ui;

/**
 * 字幕压制（H.265）参数对话框（模态）。getResult() 为 0 表示开始压制，其他值表示取消。
 */
public final class H265Options extends H264Options {

	public H265Options() {
		super("H.265", 28, 51, "CRF 质量（0-51，越小越清晰）", false);
	}
}
