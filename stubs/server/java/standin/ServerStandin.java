/*
 * Stand-in of the app's JSON-RPC server (NOT the real server): written from the calls the app makes.
 * HTTP on 127.0.0.1; POST .../ws.fga for the RPC calls, GET /avatar/<name>
 * and /allegati/<path> for images, GET /register.php?t= (activation) and /iscrizione.php?confirm&c= (invites).
 * Data in memory, seeded from stubs/server/dati.json and stubs/server/immagini/.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStandin {

	/** One method of the protocol: gets the positional params, returns the "result". */
	interface Metodo {
		Object esegui(JSONArray params) throws Exception;
	}

	/** Thrown by a method: its message goes in "error", "result" is null. */
	static class Errore extends RuntimeException {
		Errore(String messaggio) {
			super(messaggio);
		}
	}

	/** A mail the real server would send. */
	public static class Mail {
		public final String destinatario;
		public final String link;
		public final String testo;

		Mail(String destinatario, String link, String testo) {
			this.destinatario = destinatario;
			this.link = link;
			this.testo = testo;
		}

		public String toString() {
			return "MAIL a " + destinatario + ": " + link;
		}
	}

	private final Dati dati;
	private final Map<String, Metodo> metodi = new HashMap<String, Metodo>();
	private final List<Mail> posta = Collections.synchronizedList(new ArrayList<Mail>());
	private HttpServer server;

	/** Seeds from stubs/server (or the folder in the system property standin.dir). */
	public ServerStandin() throws IOException {
		this(new File(System.getProperty("standin.dir", "stubs/server")));
	}

	public ServerStandin(File cartella) throws IOException {
		dati = new Dati(cartella, this);
		Utenti.registra(metodi, dati);
		Condomini.registra(metodi, dati);
		Bacheca.registra(metodi, dati);
		Avvisi.registra(metodi, dati);
		Segnalazioni.registra(metodi, dati);
		Condomande.registra(metodi, dati);
		Assemblee.registra(metodi, dati);
		Fornitori.registra(metodi, dati);
	}

	/** Starts on 127.0.0.1:porta (0 = any free port). */
	public void start(int porta) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		server.createContext("/", this::gestisci);
		server.start();
		log("in ascolto su 127.0.0.1:" + getPort());
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The mails sent so far (activation links, invitations), oldest first. */
	public List<Mail> getPosta() {
		synchronized (posta) {
			return new ArrayList<Mail>(posta);
		}
	}

	/** The suggestions (addSuggerimento) or bug reports (addBug) received so far, oldest first: {titolo, testo}. */
	public List<JSONObject> getSegnalati(boolean bug) {
		synchronized (dati) {
			JSONArray lista = bug ? dati.bug : dati.suggerimenti;
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (int i = 0; i < lista.length(); i++) {
				l.add(lista.optJSONObject(i));
			}
			return l;
		}
	}

	void spedisci(String destinatario, String link, String testo) {
		Mail m = new Mail(destinatario, link, testo);
		posta.add(m);
		log(m.toString());
	}

	static void log(String riga) {
		System.out.println("[standin] " + riga);
	}

	private void gestisci(HttpExchange scambio) throws IOException {
		try {
			String percorso = scambio.getRequestURI().getPath();
			String query = scambio.getRequestURI().getRawQuery();
			String verbo = scambio.getRequestMethod();
			if (verbo.equals("POST") && percorso.endsWith("/ws.fga")) {
				rispondi(scambio, 200, "application/json; charset=utf-8", chiamata(leggi(scambio.getRequestBody())));
			} else if (verbo.equals("GET") && (percorso.startsWith("/avatar/") || percorso.startsWith("/allegati/"))) {
				String nome = percorso.substring(percorso.indexOf('/', 1) + 1);
				byte[] file = dati.file(nome);
				log("GET " + percorso + (file == null ? " -> 404" : ""));
				if (file == null) {
					rispondi(scambio, 404, "text/plain", "non trovato".getBytes(StandardCharsets.UTF_8));
				} else {
					rispondi(scambio, 200, nome.endsWith(".png") ? "image/png" : "application/octet-stream", file);
				}
			} else if (verbo.equals("GET") && percorso.endsWith("/register.php")) {
				String esito = dati.attiva(parametro(query, "t"));
				log("GET " + percorso + "?" + query + " -> " + esito);
				rispondi(scambio, 200, "text/plain; charset=utf-8", esito.getBytes(StandardCharsets.UTF_8));
			} else if (verbo.equals("GET") && percorso.endsWith("/iscrizione.php")) {
				String esito = dati.confermaInvito(parametro(query, "c"));
				log("GET " + percorso + "?" + query + " -> " + esito);
				rispondi(scambio, 200, "text/plain; charset=utf-8", esito.getBytes(StandardCharsets.UTF_8));
			} else {
				log(verbo + " " + percorso + " -> 404");
				rispondi(scambio, 404, "text/plain", "non trovato".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			rispondi(scambio, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			scambio.close();
		}
	}

	/** Runs one call; the reply always holds id, error and result. */
	byte[] chiamata(String corpo) {
		JSONObject risposta = new JSONObject();
		String nome = null;
		try {
			Object id = JSONObject.NULL;
			Object risultato = JSONObject.NULL;
			Object errore = JSONObject.NULL;
			try {
				JSONObject richiesta = new JSONObject(corpo);
				id = richiesta.opt("id") == null ? JSONObject.NULL : richiesta.opt("id");
				nome = richiesta.optString("method");
				JSONArray params = richiesta.optJSONArray("params");
				Metodo m = metodi.get(nome);
				if (m == null) {
					throw new Errore("Metodo sconosciuto: " + nome);
				}
				synchronized (dati) {
					risultato = m.esegui(params == null ? new JSONArray() : params);
				}
				if (risultato == null) {
					risultato = JSONObject.NULL;
				}
			} catch (Errore e) {
				errore = e.getMessage();
				risultato = JSONObject.NULL;
			} catch (Exception e) {
				errore = "Richiesta non valida: " + e.getMessage();
				risultato = JSONObject.NULL;
			}
			risposta.put("id", id);
			risposta.put("error", errore);
			risposta.put("result", risultato);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		String testo = risposta.toString();
		log("RPC " + nome + " -> " + (testo.length() > 300 ? testo.substring(0, 300) + "..." : testo));
		return testo.getBytes(StandardCharsets.UTF_8);
	}

	/** The app sends Latin-1 bytes; a UTF-8 body is accepted too. */
	private static String leggi(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		byte[] byte_ = buf.toByteArray();
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(byte_)).toString();
		} catch (CharacterCodingException e) {
			return new String(byte_, StandardCharsets.ISO_8859_1);
		}
	}

	private static String parametro(String query, String nome) {
		if (query == null) {
			return "";
		}
		for (String coppia : query.split("&")) {
			if (coppia.startsWith(nome + "=")) {
				return java.net.URLDecoder.decode(coppia.substring(nome.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static void rispondi(HttpExchange scambio, int codice, String tipo, byte[] corpo) throws IOException {
		scambio.getResponseHeaders().set("Content-Type", tipo);
		scambio.sendResponseHeaders(codice, corpo.length);
		OutputStream out = scambio.getResponseBody();
		out.write(corpo);
		out.close();
	}

	/** java standin.ServerStandin [porta] [cartella dei dati] */
	public static void main(String[] args) throws Exception {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		ServerStandin s = args.length > 1 ? new ServerStandin(new File(args[1])) : new ServerStandin();
		s.start(porta);
	}
}
