/*
 * Carries the outcome of one request: body text, status code, headers, an optional bitmap and raw
 * bytes. The only logic is in setHeaders, which also derives the session key from the headers it
 * receives.
 */
package engine.tools;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import org.apache.http.Header;

public class MyResult {

	private String result = null;
	private Integer responseCode = null;
	private Header[] headers;
	private Bitmap bitmap;
	private String sesionKey = null;
	private 	ByteArrayOutputStream filebyte = null;
	
	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public void setResponseCode(Integer responseCode) {
		this.responseCode = responseCode;
	}

	public Integer getResponseCode() {
		return responseCode;
	}

	/**
	 * The array must be non-null because it is iterated. The name match is exact and
	 * case-sensitive, and a later Set-Cookie overwrites an earlier one, so the last such header's
	 * whole value becomes the key. With no such header, the key is left unchanged.
	 */
	public void setHeaders(Header[] headers) {
		for(int i = 0 ; i < headers.length ;i++){
			Log.d("HELPER", headers[i].getName());
			if(headers[i].getName().equals("Set-Cookie")){
				sesionKey=headers[i].getValue();
				Log.d("MYRESULT","save sesion key");
			}
		}
		this.headers = headers;
	}

	public Header[] getHeaders() {
		return this.headers;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Null until setHeaders has seen a Set-Cookie header; there is no setter.
	 */
	public String getSesionKey() {
		return sesionKey;
	}
	

	public void setFilebyte(ByteArrayOutputStream filebyte) {
		this.filebyte = filebyte;
	}

	public ByteArrayOutputStream getFilebyte() {
		return filebyte;
	}

}
