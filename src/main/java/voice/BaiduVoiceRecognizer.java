/*
 * A daemon thread that sends one audio file to a remote speech-recognition service and writes the
 * outcome into a subtitle block. It runs only after VoiceLicenseThread has authorized and fetched
 * a token. It uses one unit of the stored quota before the request, then posts the audio with
 * language, machine id and token in the query. The first result, or an error label for known error
 * codes, goes to the callback.
 */
package voice;

import app.subtitle.FileUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import javax.swing.JOptionPane;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import subtitle.ui.CountdownDialog;
import subtitle.ui.SubtitleBlock;

public final class BaiduVoiceRecognizer extends Thread{
	
	private String audioPath;
	private SubtitleBlock callback;
	
	public BaiduVoiceRecognizer(String audioPath, SubtitleBlock callback){
		this.setDaemon(true);
		this.audioPath = audioPath;
		this.callback = callback;
	}

	@Override
	public final void run() {
		
		// A token still at its "unknown" default means none was ever fetched, so nothing is sent.
		if(!VoiceLicenseThread.isAuthorized() || VoiceLicenseThread.token.equals("unknown")){
			System.out.println("未获取语音识别权限");
			return;
		}
		
		if(VoiceLicenseThread.getRemainingQuota() > 0){
			
			// The quota is spent before the request, so a timeout or a service error still costs
			// one use.
			VoiceLicenseThread.consumeQuota();
			CountdownDialog.showMessage("剩余语音识别次数：" + VoiceLicenseThread.getRemainingQuota());
			
			callback.setTextAsync("识别中…");
			// Socket, connect and pool-lease timeouts are each 10 seconds.
			RequestConfig params = RequestConfig.custom().setSocketTimeout(10000).setConnectTimeout(10000).setConnectionRequestTimeout(10000).build();
			CloseableHttpClient httpClient = HttpClients.custom().setDefaultRequestConfig(params).build();		
	
			try {
				StringBuilder httpuri = new StringBuilder("http://vop.baidu.com/server_api?");
				httpuri.append("lan=").append(VoiceLicenseThread.language);
				httpuri.append("&cuid=").append(FileUtil.getMachineId());
				httpuri.append("&token=").append(VoiceLicenseThread.token);
	
				HttpPost httpPost = new HttpPost(httpuri.toString());
				httpPost.setHeader("Content-Type","audio/wav;rate=8000");
	
				FileEntity audiofile = new FileEntity(new File(audioPath), ContentType.DEFAULT_BINARY);
				httpPost.setEntity(audiofile);
	
				CloseableHttpResponse response = httpClient.execute(httpPost);
		
				// 包含响应内容
				HttpEntity entity = response.getEntity();
		
				if (entity != null) {
					String responseText = EntityUtils.toString(entity,"UTF-8");
					JsonParser json = new JsonParser();
					JsonObject jsonObject = json.parse(responseText).getAsJsonObject();
		
					if (jsonObject.has("result")) {
						JsonArray arr = jsonObject.get("result").getAsJsonArray();
						// Only the first result is used. Chinese and ASCII commas and the Chinese
						// full stop become spaces, and the ends are trimmed.
						callback.setTextAsync(arr.get(0).getAsString().replaceAll("[，。,]", " ").trim());
					}

					// A nonzero known err_no overwrites any result text. Unknown codes leave the
					// "识别中…" text in place.
					if (jsonObject.has("err_no")) {					
						int errcode = jsonObject.get("err_no").getAsInt();
						switch(errcode){
							case 0:break;
							case 3300:
								callback.setTextAsync("*参数错误");break;
							case 3301:
								callback.setTextAsync("*识别错误");break;
							case 3302:
								callback.setTextAsync("*验证错误");break;
							case 3303:
								callback.setTextAsync("*服务器异常");break;
							case 3304:
								callback.setTextAsync("*音频过长");break;
							case 3305:
								callback.setTextAsync("*超额错误");break;
							default:break;
						}
					}
				}			
				EntityUtils.consume(entity);
				response.close();
				httpClient.close();
			} catch (Exception e) {
				// Any failure, including JSON parsing or a missing result entry, is shown as a
				// network error.
				callback.setTextAsync("*网络错误");
				e.printStackTrace();
			}	
		}else{
			// This is reached when the quota is zero or negative, including -1 from an undecodable
			// stored value.
			JOptionPane.showMessageDialog(callback, "您的免费语音识别体验次数已经用完", "试用结束", JOptionPane.ERROR_MESSAGE);
		}
	}
}
