/*
 * Sends one HTTP request as soon as it is constructed and keeps the outcome for the caller to read
 * through getters. The constructor picks the URL from the connection key. A dataSend with more
 * than one row goes to performApache, a multipart POST with text and JPEG parts; everything else
 * goes to perform, which reaches initPost or initGet through initConnection. Responses are handed
 * to HttpHelper: key 0 reads text that initJson parses into jsonObject, and keys 1 and 2 save the
 * body to filename. Failures end up as a user-facing message in code, which stays null when
 * nothing failed and which perform also returns.
 */
package engine.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import engine.game.R;
import engine.tools.MyHeader;
import engine.tools.MyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalRequest extends NetRequest {

	private String TAG = "GlobalRequest";

	private String sessionkey = null;
	/**
	 * Rows of strings. In the multipart path each row is type, part name, value and, for files, a
	 * filename; in the single-row POST the first string of the first row is the whole body.
	 */
	private ArrayList<ArrayList<String>> dataSend = null;
	private String typeConnection = null;
	/**
	 * Null until something fails, then a localized message from the string resources; callers read
	 * it through getCode or the return value of perform.
	 */
	private String code = null;


	private Context context = null;

	private long startTime = 0;
	private long endTime = 0;
	private long diffTime = 0;

	private JSONObject jsonObject = null;

	private Bitmap bitmap = null;

	/**
	 * 0 reads the reply as JSON text, while 1 and 2 both save it to filename; any other value only
	 * sets an error message.
	 */
	private int connectionKey;
	private MyHeader myHeader = null;
	private MyResult myResult = null;
	/**
	 * Filled from myHeader at the start of performApache; the value of a file row is an index into
	 * this array.
	 */
	private Bitmap[] bitmapToSend = null;
	private String filename = null;


	public GlobalRequest() {
	}

	public GlobalRequest(int connectionKey, Context context, String sufix, MyHeader myHeader,
			ArrayList<ArrayList<String>> dataSend, String sessionKey, String typeConnection, Integer sizeImage,
			String filename) throws NetException {

		this.context = context;
		this.dataSend = dataSend;
		this.sessionkey = sessionKey;
		this.typeConnection = typeConnection;

		this.connectionKey = connectionKey;
		this.myHeader = myHeader;
		this.filename = filename;

		// All three known keys use sufix as the full URL. An unknown key sets code, and perform
		// then skips the request because code is no longer null.
		switch (this.connectionKey) {
		case 0: // standardowe zapytanie do strony
			this.url = sufix;
			break;

		case 1: // zapytanie o plik
			this.url = sufix;
			break;

		case 2: // zapytanie o plik
			this.url = sufix;
			break;

		default:
			this.code = "Nie rozpoznano klucza po\u0142\u0105czenia";
			break;
		}

		Log.d(TAG, "INIT CONNECTION:" + this.url + ", \n connectionKey:" + connectionKey + ", \ntypeConnection"
				+ typeConnection);

		// Two or more rows means a multipart upload; null, empty or single-row data takes the
		// plain GET or POST path chosen by typeConnection.
		if (dataSend != null) {
			if (dataSend.size() > 1) {
				// wiecej niz jeden wpis - wysylka multipart
				this.performApache();
			}
			else {
				this.perform();
			}
		}
		else {
			this.perform();
		}

	}

	public void setBitmapToSend(Bitmap[] myBitmaps) {
		this.bitmapToSend = myBitmaps;
	}

	/**
	 * Always posts, whatever typeConnection says, and does not check code first. Returns the
	 * response's toString on success, or null when the transport fails after setting code to the
	 * server-error message; a NetException from HttpHelper passes straight to the caller.
	 */
	public String performApache() throws NetException {

		HttpResponse httpResponse;
		HttpPost httppost;

		setBitmapToSend(this.myHeader.getBitmap());

		httppost = new HttpPost(this.url);

		Log.d(TAG, "SESION IN REQUEST: " + (this.sessionkey != null ? "set" : "none"));

		try {
			/*
			 * 0 - type value 1 - name value 2 - value
			 */
			MultipartEntity mpEntity = new MultipartEntity();

			// Rows whose type is neither data nor file add no part.
			for (int i = 0; i < dataSend.size(); i++) {

				Log.d(TAG, "length in " + i + ":" + dataSend.get(i).size());

				if (dataSend.get(i).get(0).equals("data")) {

					mpEntity.addPart(dataSend.get(i).get(1), new StringBody(dataSend.get(i).get(2)));

				} else if (dataSend.get(i).get(0).equals("file")) {
					// /jesli to jest plik
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					Log.d(TAG, "send bitmap id:" + dataSend.get(i).get(2));
					// For example, a row file, photo, 1, a.jpg compresses bitmapToSend[1] at JPEG
					// quality 100 and adds it as part photo with filename a.jpg.
					bitmapToSend[Integer.parseInt(dataSend.get(i).get(2))].compress(
							Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] b = baos.toByteArray();

					FormBodyPart fbodypart = new FormBodyPart(dataSend.get(i).get(1), new ByteArrayBody(b,
							"image/jpeg", dataSend.get(i).get(3)));
					mpEntity.addPart(fbodypart);

				}

			}

			httppost.setEntity(mpEntity);
			httpResponse = httpclient.execute(httppost);

			myResult = HttpHelper.request(httpResponse);
			// A JSON status of ERROR here becomes a message in code rather than an exception.
			initJson(myResult.getResult());

			return httpResponse.toString();

		} catch (ClientProtocolException e) {
			this.code = context.getString(R.string.Message_Request_SerwerError);

		} catch (IOException e) {
			this.code = context.getString(R.string.Message_Request_SerwerError);

		}

		return null;
	}

	/**
	 * 
	 * Metoda wykonuje proste zapytanie GET lub POST
	 * 
	 */
	@Override
	public String perform() throws NetException {

		// A code already set by the constructor means an unknown key, so no request is made.
		if (this.code == null) { // jesi nie ma bledow
			try {
				initConnection(dataSend, sessionkey, typeConnection);

			} catch (IOException e) {

				this.code = context.getString(R.string.Message_Request_SerwerError);
				e.printStackTrace();

			} catch (URISyntaxException e) {

				this.code = context.getString(R.string.Message_Request_SerwerError);
				e.printStackTrace();

			}
		}

		return this.code;
	}

	/**
	 * Leaves code untouched when status is present and not ERROR, or is ERROR with code 402. A
	 * missing status, text that is not JSON, or a missing code field gives the parsing-error
	 * message followed by the info message. jsonObject is assigned before any check, so callers
	 * can still inspect a parsed reply that reported an error.
	 */
	public void initJson(String output) {

		try {
			jsonObject = new JSONObject(output);

			if (jsonObject.has("status")) {

				if (jsonObject.getString("status").equals("ERROR")) {

					if (Integer.parseInt(jsonObject.getString("code")) != 402) {

						Field errorReference = null;
						try {
							// komunikat bledu wyszukiwany po nazwie zasobu Message_Request_<kod>
							errorReference = R.string.class.getDeclaredField("Message_Request_"
									+ Integer.parseInt(jsonObject.getString("code")));

							if (errorReference != null) {
								try {
									// The field is static, so the object passed to getInt is
									// ignored and the value is the resource id handed to
									// getString.
									this.code = context.getString(errorReference.getInt(errorReference));
								} catch (IllegalArgumentException e) {
									this.code = context.getString(R.string.Message_Request_ParsingJSonError);
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									this.code = context.getString(R.string.Message_Request_ParsingJSonError);
									e.printStackTrace();
								}
							}
						}

						catch (NumberFormatException error) {
							this.code = context.getString(R.string.Message_Request_ParsingJSonError);
							error.printStackTrace();
						} catch (SecurityException error) {
							this.code = context.getString(R.string.Message_Request_SecurityError);
							error.printStackTrace();
						} catch (NoSuchFieldException error) {
							this.code = context.getString(R.string.Message_Request_NotCode);
							error.printStackTrace();
						}

					}

				}
			} else {
				this.code = context.getString(R.string.Message_Request_ParsingJSonError)
						+ context.getString(R.string.Message_Request_Info);
			}

		} catch (JSONException e) {

			this.code = context.getString(R.string.Message_Request_ParsingJSonError)
					+ context.getString(R.string.Message_Request_Info);
			e.printStackTrace();
		}

	}

	/**
	 * Sends the first string of the first row as the raw form-encoded body, converted with the
	 * platform default charset; with a null dataSend the POST goes out without a body. Uses the
	 * shared httpclient, unlike initGet.
	 */
	public HttpResponse initPost() throws ClientProtocolException, IOException {

		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");

		if (this.dataSend != null) {
			BasicHttpEntity be_content = new BasicHttpEntity();
			byte[] b_content = dataSend.get(0).get(0).getBytes();
			be_content.setContent(new ByteArrayInputStream(b_content));
			httppost.setEntity(be_content);
		}
		return httpclient.execute(httppost);
	}

	public HttpResponse initGet() throws URISyntaxException, ClientProtocolException, IOException {

		Log.d(TAG, "load get in:" + url);

		// A fresh client for each GET, so no state of the shared httpclient is reused here.
		HttpClient http_client = new DefaultHttpClient();
		// A malformed url makes new URI throw URISyntaxException, which perform turns into the
		// server-error message.
		HttpGet httpget = new HttpGet(new URI(url));
		// Adds a preemptive Basic Authorization header built from fixed credentials, encoded as
		// UTF-8 and sent as a server header rather than a proxy one.
		httpget.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials("USERNAME", "PASSWORD"), "UTF-8",
				false));
		return http_client.execute(httpget);

	}

	public void initConnection(ArrayList<ArrayList<String>> dataSend, String sessionKey, String typeConnection)
			throws IOException, URISyntaxException, NetException {

		HttpResponse response;

		// Any other method name returns without a request and without setting code, so perform
		// reports no error.
		if (typeConnection.equals("POST")) {
			response = initPost();

		} else if (typeConnection.equals("GET")) {
			response = initGet();

		} else {
			return;
		}

		Log.d(TAG, "conection Key:" + connectionKey);

		switch (connectionKey) {
		case 0: // STANDARDOWE ZAPYTANIA
			myResult = HttpHelper.request(response);
			initJson(myResult.getResult());

			break;

		// Keys 1 and 2 take the same path: the body is written to filename and never parsed as
		// JSON, so jsonObject stays null.
		case 1: // PLIK -> zapisuje odpowiedz do pliku
			myResult = HttpHelper.requestFileByte(response, filename, context);
			break;

		case 2: // PLIK
			Log.d(TAG, "INIT CONECTION KEY FILE");
			myResult = HttpHelper.requestFileByte(response, filename, context);
			break;

		default:
			this.code = "Nie rozpoznano klucza po\u0142\u0105czenia";
			break;

		}
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDiffTime() {
		return diffTime;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/**
	 * Null when no error was recorded.
	 */
	public String getCode() {
		return code;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Integer getConnectionKey() {
		return connectionKey;
	}

	/**
	 * Null when no response was read, for example after a transport failure or with an unknown
	 * key.
	 */
	public MyResult getMyResult() {
		return myResult;
	}

}
