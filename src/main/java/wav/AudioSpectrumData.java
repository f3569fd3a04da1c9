package wav;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.apache.commons.io.IOUtils;

import app.log.Log;

/**
 * 波形数据：读取SpectrumLoader生成的单声道8位WAV文件，采样值为-128~127（读取失败时getSamples返回null）
 */
public final class AudioSpectrumData {

	private AudioFormat format;
	private short[] samples;

	public AudioSpectrumData(String wavPath) {
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new File(wavPath));
			format = in.getFormat();
			byte[] data = IOUtils.toByteArray(in);
			in.close();
			boolean unsigned = AudioFormat.Encoding.PCM_UNSIGNED.equals(format.getEncoding());
			samples = new short[data.length];
			for (int i = 0; i < data.length; i++) {
				samples[i] = (short) (unsigned ? (data[i] & 0xff) - 128 : data[i]);
			}
		} catch (UnsupportedAudioFileException e) {
			Log.append2("波形数据读取失败：" + e.getMessage());
		} catch (IOException e) {
			Log.append2("波形数据读取失败：" + e.getMessage());
		}
	}

	public final AudioFormat getFormat() {
		return format;
	}

	public final short[] getSamples() {
		return samples;
	}
}
