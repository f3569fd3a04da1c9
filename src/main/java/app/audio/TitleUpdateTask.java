/*
 * EDT task that retitles the AudioInfoExtractor dialog and makes its bar indeterminate while the
 * spectrogram is rendered, a step that reports no percentage.
 */
package app.audio;

/** 进度条更新生成频谱图的提示 */
final class TitleUpdateTask implements Runnable {
    private AudioInfoExtractor owner;

    TitleUpdateTask(AudioInfoExtractor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.setTitle("渲染频谱图…");
        this.owner.progressBar.setIndeterminate(true);
    }
}
