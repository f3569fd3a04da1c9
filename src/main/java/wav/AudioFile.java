/*
 * Reads a whole audio file into memory, once, in the constructor, keeping its format and its raw
 * bytes for the getters.
 */
package wav;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * WAV 音频文件：格式和全部 PCM 数据读入内存。
 * 文件无法读取时格式为 null，数据为空。
 */
public final class AudioFile {

	private AudioFormat format;
	/**
	 * Starting empty means getData returns an empty array, not null, when the file can't be read.
	 */
	private byte[] data = new byte[0];

	public AudioFile(String wavPath) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(wavPath))) {
			format = in.getFormat();
			data = in.readAllBytes();
		} catch (UnsupportedAudioFileException | IOException e) {
			// Errors are only printed and the constructor still returns normally, so callers test
			// getFormat for null.
			e.printStackTrace();
		}
	}

	public AudioFormat getFormat() {
		return format;
	}

	/** 原始 PCM 字节 */
	public byte[] getData() {
		return data;
	}
}
