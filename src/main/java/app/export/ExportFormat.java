/*
 * Output formats the subtitle exporter can produce for editing software.
 */
package app.export;

/**
 * 文件格式
 */
public enum ExportFormat {
	XML_TEXT,
	XML_PNG,
	XML_PRTL,
	FCPXML,
	FCPXML1_1,
	FCPXML1_4,
	FCPXML1_4_PNG
}
