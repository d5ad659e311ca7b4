/*
 * Static helpers for a remote JSON ordering service: display conversions (arrival date and time,
 * airline logo, discount label), symmetric AES encryption of text, and two HTTP POST helpers. The
 * encrypt and decrypt methods share KEY and the same cipher setup, so text encrypted by one can be
 * read back only by the other. Both HTTP helpers send a form body of action, compress and a
 * URL-encoded req, and decode a gzip reply when the server marks it so. They differ on failure:
 * SendXMl returns null, eLongApi returns an empty string.
 */
package com.fenlevel.highrail.elong.pojo;

import android.util.Log;

import com.fenlevel.highrail.R;
import com.fenlevel.pub.date;
import com.fenlevel.pub.wwpublic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;

public class CallELong {
	/**
	 * Base path for eLongApi; the caller's sUrl is appended directly, so sUrl must not start with
	 * a slash if the path should not double it.
	 */
	private static final String ELONG_URL = "http://mobile-api.elong.com/OpenApi/JsonService/"; 
	/**
	 * Shared by encryptAndEncoding and decryptAndEncoding; its bytes become the AES key, so their
	 * count must be 16, 24 or 32 or cipher init throws and both methods return null.
	 */
	private static final String KEY = "AES_KEY_16_CHARS";
	/**
	 * Flat array of code/name pairs: even index holds the carrier code, the next index its display
	 * name, so pair n sits at 2n and 2n+1.
	 */
	public static final String FLGHT_COP[] = {"CA", "中国国航", "CZ", "南方航空", "MU", "东方航空", "MF", "厦门航空", "SC", "山东航空", "FM", "上海航空", "ZH", "深圳航空", "HU", "海南航空", "HO", "吉祥航空"};
	/**
	 * One drawable per pair of FLGHT_COP in the same order, plus one trailing default; keep length
	 * equal to pair count + 1 or getAirCorpImg can go out of bounds.
	 */
	public static final int FLGHT_IMG[] = {R.drawable.hk_guohang, R.drawable.hk_nanhang, R.drawable.hk_donghang, R.drawable.hk_xiahang, R.drawable.hk_shanhang
										, R.drawable.hk_shanghang, R.drawable.hk_shenhang, R.drawable.hk_haihang, R.drawable.hk_jixiang, R.drawable.hk_default};
	
	/**
	 * Builds a Date from a yyyy-MM-dd date and an HH:mm time, where the time may carry a next-day
	 * prefix; e.g. time "次日08:30" moves the date forward one day and parses it with 08:30. A null
	 * sTime throws at startsWith.
	 */
	public static Date tranDate(String sDate,String sTime){
		String inputdate = sDate;
		String inputtime = sTime;
	    Date arriveDate = date.getDate(inputdate, "yyyy-MM-dd");//录入日期
	    if(sTime.startsWith("次日")){//到达隔日时，日期加1
	    	Calendar cal=Calendar.getInstance();  
	    	cal.setTimeInMillis(arriveDate.getTime());    
	    	cal.add(Calendar.DATE, 1);    
	    	// Turn the shifted Calendar back into a yyyy-MM-dd string so it can be joined with the
	    	// time and parsed once below.
	    	SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");    
	    	inputdate=df.format(cal.getTime());  
	    	
	    	// Drop the prefix so only HH:mm remains for the combined pattern.
	    	inputtime = sTime.replace("次日", "");

	    }
	    
	    // Both branches end here, so the plain case parses sDate unchanged with sTime.
	    return date.getDate(inputdate+" "+inputtime, "yyyy-MM-dd HH:mm");
	}
	
	/**
	 * Scans codes at even indexes, ignoring case, and maps pair index to FLGHT_IMG; e.g. "mu"
	 * matches index 4, iOrder 2, the third image. A null or unknown code never matches.
	 */
	public static int getAirCorpImg(String aircorpCode){
		int iOrder = 0;
		for(;iOrder*2 < FLGHT_COP.length;iOrder++){
			if(FLGHT_COP[iOrder*2].equalsIgnoreCase(aircorpCode)){
				break;
			}
		}
		// With no match the loop ends at iOrder = 18 / 2 = 9, the last entry of FLGHT_IMG, which
		// is the default image.
		return FLGHT_IMG[iOrder];
		
	}
	
	/**
	 * Exactly 1 and exactly 0 get fixed labels; other fractions become a tenths value with the 折
	 * suffix.
	 */
	public static String getDiscountDisp(double disc){
		String discount="";
		
		try{
		if(disc==1) discount = "全价";
		else if(disc==0) discount = "特价";
		else{
			// Rounds to hundredths first, then divides by ten: 0.75 gives 75 then 7.5, shown
			// "7.5折"; 0.8 gives 8.0, shown "8.0折".
			int idis = (int)Math.round(disc*100);
			double ddis = (double)idis/10;
			discount = ddis+"折";
		}
		}catch(Exception e){
		}
		return discount;
	}
	
    /**
     * Encrypts UTF-8 text with AES in CBC mode with padding and returns the ciphertext as Base64;
     * any failure is printed and yields null.
     */
    public static final String encryptAndEncoding(String text      ) {
          
          String result ;
              try {    
                      byte[] keyBytes = KEY.getBytes();
                      // A fresh 16-byte IV on every call; decryptAndEncoding builds the same one,
                      // and the two must stay in step.
                      byte[] iv = new byte[16];
                    
                      // PaddedBufferedBlockCipher pads the last block, so input of any length is
                      // accepted and output is always a multiple of 16 bytes.
                      BufferedBlockCipher engine = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
                      engine.init(true, new ParametersWithIV(new KeyParameter(keyBytes), iv));
                    
                      byte[] content = text.getBytes("utf-8");
                      // getOutputSize is an upper bound; the real length is only known after
                      // processBytes and doFinal.
                      byte[] enc = new byte[engine.getOutputSize(content.length)];
                    
                      int size1 = engine.processBytes(content, 0, content.length, enc, 0);
                      int size2 = engine.doFinal(enc, size1);
                      // Trim to the bytes actually written so no trailing zeros enter the Base64
                      // text.
                      byte[] encryptedContent = new byte[size1 + size2];
                      System.arraycopy(enc, 0, encryptedContent, 0, encryptedContent.length);
                      Log.v("", "encrypted_raw[j2me]: " + encryptedContent.length);
                      

                   result = new String(Base64.encode(encryptedContent));
              } catch (Exception e) {
                      e.printStackTrace();
                      result = null;
              }
                return result;           
      }
      
      /**
       * Reverses encryptAndEncoding: Base64-decodes, decrypts with the same key and IV, strips
       * padding and returns the text, or null on any failure.
       */
      public static final String decryptAndEncoding(String text) {
          
          String result ;
              try {    
                      byte[] keyBytes = KEY.getBytes();
                      byte[] iv = new byte[16];
                    
                      BufferedBlockCipher engine = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
                      engine.init(false, new ParametersWithIV(new KeyParameter(keyBytes), iv));
                    
                      byte[] content = Base64.decode(text.getBytes());
                      byte[] dec = new byte[engine.getOutputSize(content.length)];
                    
                      int size1 = engine.processBytes(content, 0, content.length, dec, 0);
                      // doFinal checks and removes padding; input not made by the matching
                      // encrypt, or of a length not a multiple of 16, throws here and ends in
                      // null.
                      int size2 = engine.doFinal(dec, size1);
                      byte[] decryptedContent = new byte[size1 + size2];
                      System.arraycopy(dec, 0, decryptedContent, 0, decryptedContent.length);
                      Log.v("", "encrypted_raw[j2me]: " + decryptedContent.length);
                      

                     
                   // Decodes with the platform default charset, while encryption read the text as
                   // UTF-8.
                   result = new String(decryptedContent);
              } catch (Exception e) {
                      e.printStackTrace();
                      result = null;
              }
                return result;           
      }
      
      /**
       * actionをSOAPActionにして、メッセージxmlをURLへ送る
       * @param urlpath
       * @param action
       * @param xml
       */
      public static String SendXMl(String urlpath, String action, String xml){
    	      
              // Stays null unless the server answers 200, so null signals any non-200 status or
              // exception to the caller.
              StringBuffer result = null;
              URL url = null;
              OutputStream out = null;
              HttpURLConnection conn = null;
              InputStream in = null;
              InputStreamReader isr = null;
              
              try {
                      // compress=true is sent in the body as well as the gzip Accept-Encoding
                      // header below.
                      String sPost = "action=" + action + "&compress=true&req=" + URLEncoder.encode(xml, "UTF-8");
                      byte[] sendbyte = sPost.getBytes("UTF-8");
                      url = new URL(urlpath);
                      conn = (HttpURLConnection)url.openConnection();
                      conn.setRequestProperty("Accept-Encoding", "gzip");
                      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                      conn.setRequestProperty("SOAPAction", action);
                      // Must match the UTF-8 byte count of the body, hence computed from sendbyte
                      // and not from sPost's character length.
                      conn.setRequestProperty("Content-Length", (sendbyte.length)+"");

                      conn.setRequestMethod("POST");                  
                      conn.setDoInput(true);
                      conn.setDoOutput(true);
                      
                      // 20 seconds for both connect and each read, so a stalled server ends in an
                      // exception and a null result.
                      conn.setConnectTimeout(20 * 1000);
                      conn.setReadTimeout(20 * 1000);
                      
                      out = conn.getOutputStream();
                      out.write(sendbyte);
                      int responseCode = conn.getResponseCode();
                  // Reading the status forces the request to be sent; only a 200 body is read.
                  if( responseCode == HttpURLConnection.HTTP_OK ){          
                      result = new StringBuffer();
                    
                      in = conn.getInputStream();
                          String enc = conn.getContentEncoding();
                          // Exact, case-sensitive match on "gzip"; any other encoding is read as
                          // plain UTF-8.
                          if ("gzip".equals(enc)) {
                                  GZIPInputStream gzin = new GZIPInputStream(in);
                                  isr = new InputStreamReader(gzin, "UTF-8");
                          } else {
                  isr = new InputStreamReader(in, "UTF-8");
                          }
          
                  char[] cbuf = new char[1024];
                  int flen = isr.read(cbuf);
                  while(flen != -1){
                          result.append(new String(cbuf, 0, flen));
                          flen = isr.read(cbuf);
                      }
                  
                  }                                       
                  
              } catch (MalformedURLException e) {
                      e.printStackTrace();
              } catch(Exception e){
                      e.printStackTrace();
              } finally {
                  // Runs on every path, including after exceptions; the stream variables are
                  // null-checked because a failure may come before they are assigned.
                  if(conn!=null){
                          conn.disconnect();
                  }
                  try {
                      if(in!=null) in.close();
                      if(isr!=null) isr.close();
                      if(out!=null) out.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
              
              return null==result ? null : result.toString();
      }
      
	//向艺龙接口提交请求并返回响应内容
	public static String eLongApi(String sUrl,String action,String req){
    	// Default returned when any step throws, including the exception getInputStream raises for
    	// an error status.
    	String sRet = "";
    	
    	
    			try {
					// Unlike SendXMl this asks for an uncompressed reply, yet still handles gzip
					// if the reply declares it.
					String sPost = "action=" + action + "&compress=false&req=" +URLEncoder.encode(req, "UTF-8");
					byte[] sendbyte = sPost.getBytes("UTF-8");
					java.net.URL url = new java.net.URL(ELONG_URL+sUrl);
					HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
					urlConn.setDoOutput(true);
					urlConn.setDoInput(true);
					urlConn.setRequestMethod("POST");
					
					urlConn.setUseCaches(false);
					urlConn.setInstanceFollowRedirects(false);
					// No timeouts are set here, so this call and the read below can block as long
					// as the connection allows.
					urlConn.connect();
					OutputStream out = urlConn.getOutputStream();
					out.write(sendbyte);
					out.flush();
					out.close();
					//读取服务器端返回的内容
					StringBuffer resultBuf = new StringBuffer();
					InputStream in = urlConn.getInputStream();
					String enc = urlConn.getContentEncoding(); 
					InputStreamReader inputReader = null; 
					// The header is passed through wwpublic.ss before the case-insensitive
					// comparison with "gzip".
					if (wwpublic.ss(enc).equalsIgnoreCase("gzip")) { 
						GZIPInputStream gzin = new GZIPInputStream(in); 
						inputReader = new InputStreamReader(gzin, "UTF-8"); 
					}else{
						inputReader = new InputStreamReader(in, "UTF-8");
					}
					
					BufferedReader bufReader = new BufferedReader(inputReader);
					String line = "";
					// readLine strips line breaks, so multi-line replies are joined into one
					// string without separators.
					while((line = bufReader.readLine())!=null)

					{

					resultBuf.append(line);

					}
					in.close();
					bufReader.close();
					inputReader.close();
					
					sRet = resultBuf.toString();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
	
    	return sRet;
    }
}
