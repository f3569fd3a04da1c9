/*
 * Copies the spinner's value into RenderSettings as the too-long line threshold, then redraws the
 * gutter so its highlighting uses the new limit.
 */
package subtitle.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.settings.RenderSettings;

final class MaxLengthChangeListener implements ChangeListener {

    private TextEditorPanel owner;

    MaxLengthChangeListener(TextEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        System.out.println("max-length=" + this.owner.maxLengthSpinner.getValue());
        // The cast requires the spinner to hold Integer values; any other number type throws
        // ClassCastException.
        RenderSettings.getInstance().setTextTooLongThreshold((Integer) this.owner.maxLengthSpinner.getValue());
        this.owner.lineGutter.updateUI();
    }

}
