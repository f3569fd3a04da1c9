/*
 * Writes a fresh render back over the loaded PNG, together with metadata holding the JSON-escaped
 * text and the style string, under the keys loadFile reads. Width and height are not written,
 * because loadFile takes them from the image itself. The outcome is shown in the status line.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.commons.lang3.StringEscapeUtils;

import ffmpeg.FfmpegLocator;

final class SaveAction implements ActionListener {
	private PngEditorDialog dialog;
	
	SaveAction(PngEditorDialog editor){
		dialog = editor;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		System.out.println("点击了保按钮");
		// Does nothing before a file is set.
		if (null != dialog.file) {
			JsonObject meta = new JsonObject();
			JsonArray metaArray=new JsonArray();
			JsonObject textEntry = new JsonObject();
			textEntry.addProperty("key", "TextContent");
			textEntry.addProperty("value", StringEscapeUtils.escapeJson(dialog.text));
			metaArray.add(textEntry);
			
			JsonObject styleEntry = new JsonObject();
			styleEntry.addProperty("key", "AssStyleString");
			styleEntry.addProperty("value",  StringEscapeUtils.escapeJson(dialog.style.toString()));
			metaArray.add(styleEntry);
			meta.add("array", metaArray);
			// Rendered again here so the saved pixels match the text and style being written.
			dialog.renderedImage = dialog.renderer.render(dialog.width, dialog.height, dialog.text, dialog.style);
			try {
				FfmpegLocator.writePngWithMetadata(dialog.renderedImage, dialog.file,meta);
				dialog.statusLabel.setText(dialog.file.getPath()+"[保存成功]");
			} catch (Exception e1) {
				dialog.statusLabel.setText(dialog.file.getPath()+"[保存失败]");
				return;
			}
		}
	}
}
