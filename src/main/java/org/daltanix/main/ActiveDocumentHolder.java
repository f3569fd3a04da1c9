/*
 * Keeps one shared reference to a BottomBar and passes status-text reads and writes through to it.
 * With no bar set, writes are dropped and reads return an empty string.
 */
package org.daltanix.main;

import subtitle.ui.BottomBar;

/**
 * 跟踪当前的活动文档
 *
 */
public final class ActiveDocumentHolder {
	
	private static final ActiveDocumentHolder INSTANCE = new ActiveDocumentHolder();
	/**
	 * Null until setDocument is called, which is why both text accessors check it first.
	 */
	private BottomBar  document;

	public static ActiveDocumentHolder getInstance() {
		return INSTANCE;
	}

	private ActiveDocumentHolder() {
	}

	/**
	 * 获得当前文档
	 */
	public final BottomBar getDocument() {
		return document;
	}
	
	/**
	 * 更新活动文档
	 */
	public final void setDocument(BottomBar document) {
		this.document = document;
	}

	public final void setCurrentText(String currentText) {
		if (document != null) {
			document.setStatusText(currentText);
		}
	}

	public final String getCurrentText() {
		if (document != null) {
			return document.getStatusText();
		}
		return "";
	}
}
