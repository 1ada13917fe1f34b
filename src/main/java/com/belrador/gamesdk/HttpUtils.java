/*
 * Static helpers that build signed JSON requests for the game's account and payment backend and
 * POST them. Each builder takes a 10-digit timestamp in seconds and adds gameid. It also adds an
 * appkey, the MD5 hex of the identifying field, gameid, the timestamp (plus amount and orderid for
 * payments) and secretkey. The body is sent through http() to url_head plus a fixed path. The
 * three config fields are static and must be filled in by Function.setSdkInfo before any request.
 */
package com.belrador.gamesdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	
	/**
	 * Returns a 32-character lowercase hex digest, or an empty string if MD5 is unavailable.
	 */
	static public String MD5(String src) {
		MessageDigest md=null;
		try {
			 md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[]  s=src.toCharArray();  
		byte[] t=new byte[s.length];  
		for(int i = 0; i < s.length; i++) {  
			// Each char keeps only its low 8 bits, so only characters up to U+00FF hash as their
			// Latin-1 bytes.
			t[i] = (byte) s[i]; 
		}
		byte[] b = md.digest(t);
		StringBuffer hexString = new StringBuffer();
    	for (int i=0; i < b.length; i++) {
	    	// The 0xFF mask stops negative bytes from sign-extending. A byte of 0x0A gives "a",
	    	// which the next step pads to "0a".
	    	String hex=Integer.toHexString(0xFF & b[i]);
	        if (hex.length()==1){
	        	hexString.append("0");
	        }
	        hexString.append(hex);
    	}
         
        return hexString.toString();
	}	
	
	
	/**
	 * Static config shared by every request. It is set by Function.setSdkInfo, and secretkey only
	 * ever feeds the MD5 signature.
	 */
	public static String url_head;
    public static int gameid;
    public static String secretkey;
    
    /**
     * These paths are appended directly to url_head, so url_head must end with a slash.
     */
    public static String url_register="login/reg.php";
    public static String url_login="login/login_normal.php";
    public static String url_fblogin="login/login_fb.php";
    public static String url_forgetpassword="login/forget_psw.php";
    public static String url_changepassword="login/change_psw.php";
    public static String url_gglogin="login/login_google.php";
    public static String url_pay="purchase/pur.php";
    
    
    /**
     * Joins lines with no separator and closes the stream in every case. If reading fails partway,
     * the text read so far is returned.
     */
    static String convertStreamToString(InputStream is) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();

            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
    }

   // 注册
   public static String http_register( String username,
   								String password,
   								String email ) throws IOException, JSONException {
   
   	JSONObject json = new JSONObject();
   	String t = String.valueOf(System.currentTimeMillis());
   	// currentTimeMillis has 13 digits, so the first 10 give whole seconds: 1700000000123 becomes
   	// "1700000000".
   	t=t.substring(0, 10);
   	json.put("username", username);
   	json.put("password", password);
   	json.put("email", email);
   	json.put("gameid", gameid);
   	json.put("timestamp", t);
   	// The server can recompute this hash from the sent fields and the shared secret to check the
   	// request.
   	json.put("appkey", MD5(username+gameid+t+secretkey));
   	
   	return http(url_head+url_register, json.toString());
   }
   
   public static String http_login( String username,
   								String password ) throws IOException, JSONException {
   	JSONObject json = new JSONObject();
   	String t = String.valueOf(System.currentTimeMillis());
   	t=t.substring(0, 10);
   	json.put("username", username);
   	json.put("password", password);
   	json.put("gameid", gameid);
   	json.put("timestamp", t);
   	json.put("appkey", MD5(username+gameid+t+secretkey));

   	return http(url_head+url_login, json.toString());
   }
   
   public static String http_changepassword( String username,
   								String password,
   								String newpassword ) throws IOException, JSONException {
	   	JSONObject json = new JSONObject();
	   	String t = String.valueOf(System.currentTimeMillis());
	   	t=t.substring(0, 10);
	   	json.put("username", username);
	   	json.put("password", password);
	   	json.put("newpassword", newpassword);
	   	json.put("gameid", gameid);
	   	json.put("timestamp", t);
	   	json.put("appkey", MD5(username+gameid+t+secretkey));

   	return http(url_head+url_changepassword, json.toString());
   }
   
	// 返回http 请求内容字符串
	public static String http(String parms_url, String content)
			throws IOException {
		// Logs every request URL at error level under the "Unity" tag.
		Log.e("Unity", parms_url);
		// Create URL
		URL endpoint = new URL(parms_url);
		HttpURLConnection myConnection = (HttpURLConnection) endpoint
				.openConnection();
		myConnection.setDoOutput(true);
		myConnection.setDoInput(true);
		myConnection.setUseCaches(false);
		// set Request method
		myConnection.setRequestMethod("POST");
		// 发送附加数据
		// //////////////////////////////////////////////
		byte[] out = content.getBytes();
		int length = out.length;
		// The length is the byte count of the encoded body, not its character count, so multibyte
		// text is measured correctly.
		myConnection.setRequestProperty("Content-length", "" + length);
		myConnection.setRequestProperty("Content-Type",
				"application/octet-stream");
		myConnection.setRequestProperty("Connection", "Keep-Alive");
		myConnection.setRequestProperty("Charset", "UTF-8");
		// Writing the body before getResponseCode is what sends the request.
		OutputStream wr = myConnection.getOutputStream();
		wr.write(out);
		wr.close();
		// ///////////////////////////////////////////////

		try {
			// Any status other than 200 returns an empty string, which is how callers detect
			// failure. The finally block disconnects on success, on non-200 and on exceptions.
			if (200 == myConnection.getResponseCode()) {
				// Success
				StringBuffer sb = new StringBuffer();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						myConnection.getInputStream(), "UTF-8"));
				String line = null;
				while ((line = in.readLine()) != null) {
					// Each line gets "\n" appended, so a reply ends with a newline; JSONObject
					// ignores that trailing whitespace.
					sb.append(line).append("\n");
				}
				in.close();
				return sb.toString();
			} else {
				return "";
			}
		} finally {
			myConnection.disconnect();
		}

	}
   
   public static String http_fblogin( String fbid, String fbname ) throws IOException, JSONException {
	   	JSONObject json = new JSONObject();
	   	String t = String.valueOf(System.currentTimeMillis());
	   	t=t.substring(0, 10);
	   	json.put("fbid", fbid);
	   	json.put("fbname", fbname);
	   	json.put("gameid", gameid);
	   	json.put("timestamp", t);
	   	// Facebook login signs with fbid in place of a username.
	   	json.put("appkey", MD5(fbid+gameid+t+secretkey));

	   	return http(url_head+url_fblogin, json.toString());
   }
   
   public static String http_forgetpassword( String email ) throws IOException, JSONException {
	   	JSONObject json = new JSONObject();
	   	String t = String.valueOf(System.currentTimeMillis());
	   	t=t.substring(0, 10);
	   	json.put("email", email);
	   	json.put("gameid", gameid);
	   	json.put("timestamp", t);
	   	json.put("appkey", MD5(email+gameid+t+secretkey));

	   	return http(url_head+url_forgetpassword, json.toString());
   }
   
   public static String http_gglogin( String googleemail ) throws IOException, JSONException {
	   	JSONObject json = new JSONObject();
	   	String t = String.valueOf(System.currentTimeMillis());
	   	t=t.substring(0, 10);
	   	json.put("googleemail", googleemail);
	   	json.put("gameid", gameid);
	   	json.put("timestamp", t);
	   	json.put("appkey", MD5(googleemail+gameid+t+secretkey));

	   	return http(url_head+url_gglogin, json.toString());
   }
   
   /**
    * The server reply is discarded, so a rejected report is not detected here; only an exception
    * from http() would surface.
    */
   public static void http_pay( String uid,
		   						  String rolename,
		   						  String sid,
		   						  String sku,
		   						  String amount,
		   						  String orderid,
		   						  String failreason,
		   						  int state ) throws IOException, JSONException {
	   	JSONObject json = new JSONObject();
	   	String t = String.valueOf(System.currentTimeMillis());
	   	t=t.substring(0, 10);
	   	json.put("uid", uid);
	   	json.put("rolename", rolename);
	   	json.put("sid", sid);
	   	json.put("sku", sku);
	   	json.put("amount", amount);
	   	// Channel and currency are fixed, so every report is sent as channel 1 in USD.
	   	json.put("channel", 1);
	   	json.put("currency", "USD");
	   	json.put("orderid", orderid);
	   	json.put("failreason", failreason);
	   	json.put("state", state);
	   	json.put("gameid", gameid);
	   	json.put("timestamp", t);
	   	json.put("appkey", MD5(uid+gameid+amount+orderid+t+secretkey));

	   	http(url_head+url_pay, json.toString());
   }
   
}
