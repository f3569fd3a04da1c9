/*
 * Fetches the speech-recognition token and keeps the per-machine usage quota. run downloads a
 * Base64 body, decrypts it with DES using a built-in key and stores the text as the shared token.
 * It then sets authorized and makes sure a quota exists. The quota lives in Preferences as a
 * Base64 UTF-16BE string wrapping the number, and every read and write goes through encodeQuota
 * and decodeQuota. A failed flush clears authorized.
 */
package voice;

import app.settings.PreferencesStore;

import java.util.prefs.BackingStoreException;

import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import subtitle.ui.CountdownDialog;

public final class VoiceLicenseThread extends Thread {

	
	/**
	 * 默认是未授权的
	 */
	private static boolean authorized = false;
	
	/**
	 * “unknown” 是默认值，表示百度语音识别的token没有获取过
	 */
	protected static String token = "unknown";
	/**
	 * This is sent as the lan parameter on every recognition request; the two switch methods
	 * change it.
	 */
	protected static String language = "zh";

	/**
	 * 从授权服务器获取并解密语音识别token，并初始化本机的识别次数
	 */
	@Override
	public final void run() {
		
		String keycode = "QkRBU1JGT1JBUkNUSU1FLUtQ";
		String securecode = "http://voice-license.example/appsupport/voice-engine-1-info.txt";		
		
		try{
		
			// The DES key comes from a Base64 constant. The cipher uses the provider's default
			// mode and padding for "DES".
			javax.crypto.spec.DESKeySpec keySpec = new javax.crypto.spec.DESKeySpec(Base64.decodeBase64(keycode));
			javax.crypto.SecretKeyFactory keyFactory = javax.crypto.SecretKeyFactory.getInstance("DES");
			javax.crypto.SecretKey secretKey = keyFactory.generateSecret(keySpec);
	
			Connection.Response codedoc = Jsoup.connect(securecode).execute();
			// The downloaded body is Base64 text; it is decoded to bytes before decryption.
			byte[] codebytes = Base64.decodeBase64(codedoc.body());
	
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
			
			byte[] tokenbytes = cipher.doFinal(codebytes);
			token = StringUtils.newStringUtf8(tokenbytes);
			
			// Authorized is set first; ensureQuota sets it back to false if the preferences flush
			// fails. The success dialogs are shown either way.
			authorized = true;
			VoiceLicenseThread.ensureQuota();
			JOptionPane.showMessageDialog(null, "获取语音识别权限成功\n每台电脑共有2000次体验语音识别的机会\n在字幕块单击右键即可进行识别\n可以从菜单切换识别语言", "获取权限成功", JOptionPane.ERROR_MESSAGE);
			CountdownDialog.showMessage("获取语音识别权限成功，剩余次数：" + getRemainingQuota());
					
		}catch(Exception e){					
			JOptionPane.showMessageDialog(null, "无法正确获取授权\n请确保电脑处于联网状态且网络畅通。", "授权初始化失败", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public static boolean isAuthorized(){
		return authorized;
	}
	
	public static void useChineseLanguage(){
		if(!"zh".equals(language)){
			language = "zh";
			CountdownDialog.showMessage("语音识别语言切换为：汉语普通话（Mandarin）");
		}
	}
	
	public static void useEnglishLanguage(){
		if(!"en".equals(language)){
			language = "en";
			CountdownDialog.showMessage("语音识别语言切换为：标准英语（English）");
		}
	}
	
	/**
	 * 确保有配额，首次使用时写入2000次
	 */
	private static boolean ensureQuota(){
		// Writes 2000 only when the key is absent, so an existing count survives later runs.
		if(PreferencesStore.prefs.get("dm9pY2UxYXNydGltZXMyMDE2", "NULL").equals("NULL")){
			PreferencesStore.prefs.put("dm9pY2UxYXNydGltZXMyMDE2", encodeQuota(2000));
			try {
				PreferencesStore.prefs.flush();
			} catch (BackingStoreException e) {
				authorized = false;
			}
		}
		return true;
	}
	
	public static int getRemainingQuota(){
		return decodeQuota(PreferencesStore.prefs.get("dm9pY2UxYXNydGltZXMyMDE2", "NULL"));
	}
	
	public static void consumeQuota(){
		// A missing or malformed value decodes to -1, so -2 would be written back.
		int remaining = decodeQuota(PreferencesStore.prefs.get("dm9pY2UxYXNydGltZXMyMDE2", "NULL"));
		PreferencesStore.prefs.put("dm9pY2UxYXNydGltZXMyMDE2", encodeQuota(remaining-1));
		try {
			PreferencesStore.prefs.flush();
		} catch (BackingStoreException e) {
			authorized = false;
		}
	}
	
	/**
	 * 解码存储的配额字符串
	 */
	private static int decodeQuota(String code){
		try{
			String quotaCode = StringUtils.newStringUtf16Be(Base64.decodeBase64(code));
			// Removes the 9-character prefix and the "a=" suffix that encodeQuota adds. For
			// example, 2000 is stored inside prefix+"2000"+"a=", and the substring gives "2000".
			// Any exception while decoding returns -1.
			return Integer.parseInt(quotaCode.substring(9, quotaCode.length()-2));
		}catch(Exception e){
			return -1;
		}
	}
	
	private static String encodeQuota(int quota){
		String str = "a6d9Oy8a4" + "" + quota + "a=";
		return Base64.encodeBase64String(StringUtils.getBytesUtf16Be(str));
	}
}
