package engine.net;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Base of one HTTP call: the address and the client that posts it.
 */
public abstract class NetRequest {

	String url = null;
	HttpClient httpclient = new DefaultHttpClient();

	public abstract String perform() throws NetException;

}
