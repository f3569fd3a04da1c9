/*
 * Percent-encodes a string. ASCII letters, digits and - _ . * / pass through, and a space becomes
 * %20. Each run of other characters is converted to UTF-8, and every byte is written as % plus two
 * uppercase hex digits. The original string is returned when nothing needed encoding.
 */
package app.audio;

import java.io.CharArrayWriter;
import java.nio.charset.Charset;
import java.util.BitSet;

public final class UrlEncoder {

    private static BitSet dontNeedEncoding;

    static { // 添加ASCII中所有合法文本
        // The set holds 256 bits, and BitSet.get returns false for any higher index, so every
        // non-Latin character goes to the encoding branch.
        dontNeedEncoding = new BitSet(256);

        // a-z
        for (int i = 97; i <= 122; ++i) {
            dontNeedEncoding.set(i);
        }
        // A-Z
        for (int i = 65; i <= 90; ++i) {
            dontNeedEncoding.set(i);
        }
        // 0-9
        for (int i = 48; i <= 57; ++i) {
            dontNeedEncoding.set(i);
        }
        // 特殊字符(ASCII)
        dontNeedEncoding.set(' '); // 空格是特殊字符，要对他们进行特殊处理
        dontNeedEncoding.set('-');
        dontNeedEncoding.set('_');
        dontNeedEncoding.set('.');
        dontNeedEncoding.set('*');
        dontNeedEncoding.set('/');
    }

    public static String encode(String s) {

        StringBuffer out = new StringBuffer(s.length());
        Charset charset = Charset.forName("UTF-8");

        boolean needToChange = false;
        CharArrayWriter charArrayWriter = new CharArrayWriter();

        for (int i = 0; i < s.length();) {
            int c = s.charAt(i);

            if (dontNeedEncoding.get(c)) { // 合法字符
                if (c == ' ') { // 空格特殊处理

                    out.append("%20");
                    i++;
                    needToChange = true;

                } else { // 非空格正常处理
                    out.append((char) c);
                    i++;
                }
            } else { // 特殊字符单独编码

                // A whole run of characters that need encoding is collected first, so a surrogate
                // pair is always encoded as one code point.
                do {
                    charArrayWriter.write(c);
                    // A high surrogate followed by a low surrogate is written as a pair, so
                    // U+1F600 becomes the four bytes %F0%9F%98%80.
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if ((i + 1) < s.length()) {
                            int d = s.charAt(i + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }
                    i++;
                } while (i < s.length() && !dontNeedEncoding.get((c = s.charAt(i))));

                charArrayWriter.flush();
                String str = new String(charArrayWriter.toCharArray());

                byte[] ba = str.getBytes(charset);
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    // The & 0xF masks off sign extension from negative bytes. For example, 0xE4
                    // (-28) shifted gives 14, forDigit returns 'e', and subtracting 32 makes it
                    // 'E', so one Chinese character comes out as %E4%B8%AD.
                    char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                    // 转换为大写
                    if (Character.isLetter(ch)) {
                        ch -= 32;
                    }
                    
                    out.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        ch -= 32;
                    }
                    out.append(ch);
                }
                // The buffer is reset so the next run starts empty.
                charArrayWriter.reset();
                needToChange = true;

            }
        }
        return (needToChange ? out.toString() : s);
    }
}
