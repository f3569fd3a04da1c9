/*
 * In-memory log. append2 adds a newline and the text to a static buffer that starts with a startup
 * line, and getLog returns the whole text.
 */
package app.log;

public final class Log {
    private static StringBuilder logBuffer = new StringBuilder("开始启动……");

    /** 追加内容 */
    public static void append2(String content) {
        logBuffer.append("\n").append(content);
    }

    public static String getLog() {
        return logBuffer.toString();
    }
}
