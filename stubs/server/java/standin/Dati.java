/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: the in-memory store,
 * seeded from stubs/server/dati.json (records kept as org.json objects) and the images in stubs/server/immagini/.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Dati {

	final JSONObject seme;
	final JSONArray regioni, categorie, utenti, condomini, richiesteIscrizione, postBacheca, avvisi, segnalazioni,
			discussioni, assemblee, allegatiCondominio, spese, fornitori;
	final JSONArray inviti = new JSONArray();
	final JSONArray bug = new JSONArray();
	final JSONArray suggerimenti = new JSONArray();
	/** facebook token -> id utente */
	final JSONObject facebook;
	/** session key -> id utente */
	final Map<String, String> sessioni = new HashMap<String, String>();
	/** file name -> content, served under /avatar/ and /allegati/ */
	private final Map<String, byte[]> file = new HashMap<String, byte[]>();
	private final ServerStandin server;
	private int contatore = 1000;

	Dati(File cartella, ServerStandin server) throws IOException {
		this.server = server;
		try {
			seme = new JSONObject(new String(Files.readAllBytes(new File(cartella, "dati.json").toPath()), StandardCharsets.UTF_8));
			regioni = seme.getJSONArray("regioni");
			categorie = seme.getJSONArray("categorie");
			utenti = seme.getJSONArray("utenti");
			condomini = seme.getJSONArray("condomini");
			richiesteIscrizione = seme.getJSONArray("richiesteIscrizione");
			postBacheca = seme.getJSONArray("postBacheca");
			avvisi = seme.getJSONArray("avvisi");
			segnalazioni = seme.getJSONArray("segnalazioni");
			discussioni = seme.getJSONArray("discussioni");
			assemblee = seme.getJSONArray("assemblee");
			allegatiCondominio = seme.getJSONArray("allegatiCondominio");
			spese = seme.getJSONArray("spese");
			fornitori = seme.getJSONArray("fornitori");
			facebook = seme.getJSONObject("facebook");
		} catch (JSONException e) {
			throw new IOException("dati.json non valido: " + e.getMessage(), e);
		}
		File[] immagini = new File(cartella, "immagini").listFiles();
		if (immagini != null) {
			for (File f : immagini) {
				file.put(f.getName(), Files.readAllBytes(f.toPath()));
			}
		}
	}

	// ---- ids, dates, params

	String nuovoId() {
		return String.valueOf(++contatore);
	}

	static String adesso() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	/** Param i as text; JSON null or missing -> "". */
	static String p(JSONArray params, int i) {
		Object o = params.opt(i);
		return o == null || o == JSONObject.NULL ? "" : String.valueOf(o);
	}

	static Object nullo(Object o) {
		return o == null ? JSONObject.NULL : o;
	}

	// ---- lookups

	static JSONObject trova(JSONArray lista, String chiave, String valore) {
		for (int i = 0; i < lista.length(); i++) {
			JSONObject o = lista.optJSONObject(i);
			if (o != null && o.optString(chiave).equals(valore)) {
				return o;
			}
		}
		return null;
	}

	static void togli(JSONArray lista, JSONObject o) {
		for (int i = 0; i < lista.length(); i++) {
			if (lista.opt(i) == o) {
				lista.remove(i);
				return;
			}
		}
	}

	JSONObject utente(String id) {
		return trova(utenti, "id", id);
	}

	JSONObject utentePerEmail(String email) {
		for (int i = 0; i < utenti.length(); i++) {
			JSONObject u = utenti.optJSONObject(i);
			if (u.optString("email").equalsIgnoreCase(email.trim())) {
				return u;
			}
		}
		return null;
	}

	/** The user of a session key, or error. */
	JSONObject sessione(JSONArray params) {
		String id = sessioni.get(p(params, 0));
		if (id == null) {
			throw new ServerStandin.Errore("Sessione non valida");
		}
		return utente(id);
	}

	String nuovaSessione(JSONObject u) {
		String sk = UUID.randomUUID().toString().replace("-", "");
		sessioni.put(sk, u.optString("id"));
		return sk;
	}

	JSONObject condominio(String id) {
		JSONObject c = trova(condomini, "idCondominio", id);
		if (c == null) {
			throw new ServerStandin.Errore("Condominio inesistente");
		}
		return c;
	}

	static boolean iscritto(JSONObject u, String idCondominio) {
		JSONArray l = u.optJSONArray("condomini");
		for (int i = 0; i < l.length(); i++) {
			if (l.optString(i).equals(idCondominio)) {
				return true;
			}
		}
		return false;
	}

	/** The condominio, if the user is a member of it; else error. */
	JSONObject condominioDi(JSONObject u, String idCondominio) {
		JSONObject c = condominio(idCondominio);
		if (!iscritto(u, idCondominio)) {
			throw new ServerStandin.Errore("Non sei iscritto a questo condominio");
		}
		return c;
	}

	static boolean amministra(JSONObject u, JSONObject c) {
		return c.optString("idUtenteAmministratore").equals(u.optString("id"));
	}

	static String nomeUtente(JSONObject u) {
		return u == null ? "" : u.optString("nome") + " " + u.optString("cognome");
	}

	String nomeUtente(String id) {
		return nomeUtente(utente(id));
	}

	/** Relative avatar name of a user (never null). */
	String avatar(String idUtente) {
		JSONObject u = utente(idUtente);
		return u == null || u.optString("urlAvatar").isEmpty() ? "avatar_predefinito.png" : u.optString("urlAvatar");
	}

	// ---- shapes shared by several areas

	/** Commento as the app reads it (comments of posts, avvisi, segnalazioni; replies inside discussioni). */
	JSONObject commento(JSONObject c) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("descrizione", c.optString("descrizione"));
		o.put("client", c.optString("client"));
		o.put("idUtente", c.optString("idUtente"));
		o.put("urlThumb", avatar(c.optString("idUtente")));
		o.put("nomeUtente", nomeUtente(c.optString("idUtente")));
		o.put("dataCommento", c.optString("data"));
		o.put("idCommento", c.optString("idCommento"));
		o.put("urlAvatar", avatar(c.optString("idUtente")));
		return o;
	}

	JSONArray commenti(JSONArray lista) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = 0; i < lista.length(); i++) {
			a.put(commento(lista.getJSONObject(i)));
		}
		return a;
	}

	/** Allegato of a post / segnalazione. */
	static JSONArray allegati(JSONArray lista) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = 0; i < lista.length(); i++) {
			JSONObject s = lista.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("letto", true);
			o.put("idCategoria", s.optString("idCategoria"));
			o.put("id", s.optString("id"));
			o.put("nomeCategoria", s.optString("nomeCategoria"));
			o.put("titolo", s.optString("titolo"));
			o.put("dataAllegato", s.optString("dataAllegato"));
			o.put("link", s.optString("link"));
			a.put(o);
		}
		return a;
	}

	/** New comment record by u. */
	JSONObject nuovoCommento(JSONObject u, String testo) throws JSONException {
		JSONObject c = new JSONObject();
		c.put("idCommento", nuovoId());
		c.put("idUtente", u.optString("id"));
		c.put("descrizione", testo);
		c.put("data", adesso());
		c.put("client", "ANDROID");
		return c;
	}

	/** Finds a comment by id in the "commenti" of any record of the lists; returns {record, comment}. */
	static JSONObject[] trovaCommento(String idCommento, JSONArray... liste) {
		for (JSONArray lista : liste) {
			for (int i = 0; i < lista.length(); i++) {
				JSONObject r = lista.optJSONObject(i);
				JSONObject c = trova(r.optJSONArray("commenti"), "idCommento", idCommento);
				if (c != null) {
					return new JSONObject[] {r, c};
				}
			}
		}
		throw new ServerStandin.Errore("Commento inesistente");
	}

	/** Deletes a comment if u wrote it. */
	static Object eliminaCommento(JSONObject u, String idCommento, JSONArray lista) {
		JSONObject[] rc = trovaCommento(idCommento, lista);
		if (!rc[1].optString("idUtente").equals(u.optString("id"))) {
			throw new ServerStandin.Errore("Non puoi eliminare i commenti creati da altri utenti");
		}
		togli(rc[0].optJSONArray("commenti"), rc[1]);
		return "OK";
	}

	/** A post / avviso / segnalazione / discussione by id, if it belongs to one of u's condomini; else error. */
	JSONObject record(JSONObject u, JSONArray lista, String chiave, String id) {
		JSONObject r = trova(lista, chiave, id);
		if (r == null) {
			throw new ServerStandin.Errore("Elemento inesistente");
		}
		condominioDi(u, r.optString("idCondominio"));
		return r;
	}

	/** Deletes a record if u wrote it: result "OK", else the error the app shows. */
	static Object eliminaRecord(JSONObject u, JSONArray lista, JSONObject r, String messaggio) {
		if (!r.optString("idUtente").equals(u.optString("id"))) {
			throw new ServerStandin.Errore(messaggio);
		}
		togli(lista, r);
		return "OK";
	}

	/** New post / avviso / segnalazione record of u in condominio c. */
	JSONObject nuovoRecord(JSONObject u, JSONObject c, String chiave, String titolo, String testo) throws JSONException {
		if (titolo.trim().isEmpty() && testo.trim().isEmpty()) {
			throw new ServerStandin.Errore("Testo mancante");
		}
		JSONObject r = new JSONObject();
		r.put(chiave, nuovoId());
		r.put("idCondominio", c.optString("idCondominio"));
		r.put("idUtente", u.optString("id"));
		r.put("titolo", titolo);
		r.put("descrizione", testo);
		r.put("data", adesso());
		r.put("client", "ANDROID");
		r.put("allegati", new JSONArray());
		r.put("commenti", new JSONArray());
		return r;
	}

	/** Appends u's comment to the record. */
	Object aggiungiCommento(JSONObject u, JSONObject r, String testo) throws JSONException {
		if (testo.trim().isEmpty()) {
			throw new ServerStandin.Errore("Testo mancante");
		}
		JSONObject c = nuovoCommento(u, testo);
		r.getJSONArray("commenti").put(c);
		r.put("dataModifica", c.optString("data"));
		return "OK";
	}

	/** Fields common to posts, avvisi and segnalazioni as the app reads them. */
	void campiComuni(JSONObject o, JSONObject r) throws JSONException {
		String idUtente = r.optString("idUtente");
		o.put("client", r.optString("client"));
		o.put("idUtente", idUtente);
		o.put("nomeUtente", nomeUtente(idUtente));
		o.put("nCommenti", r.getJSONArray("commenti").length());
		o.put("commenti", commenti(r.getJSONArray("commenti")));
		o.put("titolo", r.optString("titolo"));
		o.put("descrizione", r.optString("descrizione"));
		o.put("urlThumb", avatar(idUtente));
		o.put("urlAvatar", avatar(idUtente));
		o.put("letto", true);
		o.put("allegati", allegati(r.getJSONArray("allegati")));
	}

	/** Records of a condominio, newest first. */
	static JSONArray diCondominio(JSONArray lista, String idCondominio) {
		JSONArray a = new JSONArray();
		for (int i = lista.length() - 1; i >= 0; i--) {
			JSONObject r = lista.optJSONObject(i);
			if (r.optString("idCondominio").equals(idCondominio)) {
				a.put(r);
			}
		}
		return a;
	}

	/** {count: n, list: array} */
	static JSONObject elenco(String nomeConteggio, String nomeLista, JSONArray a) throws JSONException {
		JSONObject o = new JSONObject();
		o.put(nomeConteggio, a.length());
		o.put(nomeLista, a);
		return o;
	}

	// ---- files, mail, activation

	byte[] file(String nome) {
		synchronized (this) {
			if (nome.equals("null") || nome.isEmpty()) {
				return file.get("avatar_predefinito.png");
			}
			return file.get(nome);
		}
	}

	/** Stores an uploaded base64 file under a new name and returns the name. */
	String salvaFile(String prefisso, String base64, String estensione) {
		if (base64.isEmpty()) {
			throw new ServerStandin.Errore("File mancante");
		}
		byte[] contenuto;
		try {
			contenuto = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw new ServerStandin.Errore("File non valido");
		}
		String est = estensione.isEmpty() ? "bin" : estensione.replaceAll("[^A-Za-z0-9]", "");
		String nome = prefisso + "_" + nuovoId() + "." + est;
		file.put(nome, contenuto);
		return nome;
	}

	void spedisci(String destinatario, String link, String testo) {
		server.spedisci(destinatario, link, testo);
	}

	/** GET /register.php?t= */
	synchronized String attiva(String token) {
		JSONObject u = token.isEmpty() ? null : trova(utenti, "token", token);
		if (u == null) {
			return "Link di attivazione non valido";
		}
		try {
			u.put("attivo", true);
			u.remove("token");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return "Account attivato";
	}

	/** GET /iscrizione.php?confirm&c= : the invitee accepts; if he has an account he joins the condominio. */
	synchronized String confermaInvito(String codice) {
		JSONObject invito = codice.isEmpty() ? null : trova(inviti, "codice", codice);
		if (invito == null) {
			return "Invito non valido";
		}
		try {
			invito.put("confermato", true);
			JSONObject u = utentePerEmail(invito.optString("email"));
			String idCondominio = invito.optString("idCondominio");
			if (u != null && !idCondominio.isEmpty() && !iscritto(u, idCondominio)) {
				u.getJSONArray("condomini").put(idCondominio);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return "Invito confermato";
	}
}
