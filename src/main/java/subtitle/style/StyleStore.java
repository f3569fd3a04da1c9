/*
 * Keeps the single shared list of ASS styles, keyed by name. The list is filled once at class load
 * from AssStyles.txt in the resources directory, and a missing or unreadable file is logged and
 * leaves it empty. Observers are notified when a style is appended or the list is cleared.
 */
package subtitle.style;

import app.log.Log;
import app.subtitle.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

public final class StyleStore extends Observable{
	
	private final static StyleStore instance = new StyleStore();
	/**
	 * Raw Vector of AssStyle; each name appears once because addStyle replaces styles by name.
	 */
	Vector styles = new Vector();
	
	public static StyleStore getInstance() {
		return instance;
	}
	
	private StyleStore() {
		File styleStoreFile = new File(FileUtil.getResourcesDir(false)+File.separator+"AssStyles.txt");
		if(!styleStoreFile.exists()){
			Log.append2("ASS样式存储文件丢失，无法载入默认样式");
			return;
		}
		String text;
		try {
			text = FileUtils.readFileToString(styleStoreFile, "UTF-8");
			String[] split = text.replace("\r", "").split("\n");
			for (int i = 0; i < split.length; i++) {
				// Lines starting with "//" are skipped. Any other line containing "Style:" is
				// parsed, and a line that fails to parse yields null, which addStyle ignores.
				if (!split[i].startsWith("//")) {
					if (split[i].contains("Style:")) this.addStyle(AssStyle.parse(split[i]));
				}
				
			}
		} catch (IOException e) {
			Log.append2("ASS样式存储文件读取失败，无法载入默认样式");
		}
	}
	
	/**
	 * A style with an existing name replaces it in place and returns without notifying observers;
	 * only an append notifies.
	 */
	public final void addStyle(AssStyle style) {
		if(style == null) return;
		for(int i=0; i<styles.size(); i++){
			if(style.name.equals(((AssStyle) styles.get(i)).name)){
				styles.setElementAt(style, i);
				return;
			}
		}
		styles.addElement(style);
		setChanged();
		notifyObservers();
	}

	public final int getCount() {
		return styles.size();
	}

	public final AssStyle getStyle(int i) {
		// A negative index still reaches Vector.get, which throws ArrayIndexOutOfBoundsException.
		if(i>=styles.size()) return null;
		return  (AssStyle) styles.get(i);
	}

	public final AssStyle findStyle(String name) {
		for (int i=0; i<styles.size(); i++){
			if (((AssStyle)styles.get(i)).name.equals(name)) return (AssStyle)styles.get(i);
		}
		return null;
	}

	
	public final void clear() {
		styles.removeAllElements();
		setChanged();
		notifyObservers();
	}

	

}
