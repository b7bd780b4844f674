package app.brivenix.utility;

import android.app.Application;

import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class RPC extends Application {
	static final String linkServer = "http://ws.residence-app.example/ws.fga";
	/**
	 * The value ends in "t=", so the token value is appended directly.
	 */
	static final String URL_ATTIVAZIONE = "http://beta.residence-app.example/register.php?t=";
	/**
	 * One client for the whole process, built when the class loads. All requests share its
	 * connection pool.
	 */
	private static final HttpClient client = creaClient();

	public void onCreate() {
	}
	
	public static HttpClient getClient () {
		return client;
	}

	/**
	 * Builds a new POST but does not send it.
	 */
	public static HttpPost getBrivenixRichiestaRPC(JSONObject chiamataJson) throws UnsupportedEncodingException  {
		HttpPost httppost = new HttpPost(getServerURI());
		// The body stays in Latin-1, StringEntity's default; a character outside Latin-1 is sent as
		// a JSON unicode escape, which reads the same in any charset, instead of turning into '?'
		StringBuilder testo = new StringBuilder();
		for (char c : chiamataJson.toString().toCharArray()) {
			testo.append(c > 0xFF ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		StringEntity stringEntity = new StringEntity(testo.toString());
		stringEntity.setContentType("application/json");
		httppost.setEntity(stringEntity);
		return httppost;
	}

	public static String getServerURI() {
		return linkServer;
	}

	public static String getLinkAttivazione() {
		return URL_ATTIVAZIONE;
	}

	private static HttpClient creaClient () {
		HttpParams params = new BasicHttpParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// the screens' AsyncTasks and the UI thread share this client: a pooling manager lets them call at once,
		// and a connection not released in time fails the call instead of blocking it
		params.setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, 10000);
		DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		// The route planner follows the default ProxySelector, so the device's proxy settings
		// apply.
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(
				httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return httpClient;
	}
}
