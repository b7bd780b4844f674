/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: sessions and users,
 * profile, avatar, password, invitations, suggestions and bugs.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

class Utenti {

	/** Flags of getDatiPersonali (cellulareDaConfermare is a plain field). */
	static final String[] FLAG = {"riceveEmailBug", "riceveEmailAvvisi", "riceveSuggerimenti", "riceveEmailSegnalazioni",
			"riceveEmailDiscussioni", "riceveEmailSuggerimenti", "riceveEmailPostBacheca", "riceveEmailDocumentiCondominio",
			"riceveEmailConvocazioneAssemblea", "riceveDiscussioni", "riceveBug"};
	/** Order of the flags in updateDatiPersonali params [8..17]. */
	static final String[] FLAG_AGGIORNATI = {"riceveEmailPostBacheca", "riceveEmailSegnalazioni",
			"riceveEmailDocumentiCondominio", "riceveBug", "riceveEmailBug", "riceveDiscussioni", "riceveEmailDiscussioni",
			"riceveSuggerimenti", "riceveEmailSuggerimenti", "riceveEmailConvocazioneAssemblea"};

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk "", email, password, cancellaCache, idClient]
		m.put("startSession", p -> {
			JSONObject u = d.utentePerEmail(Dati.p(p, 1));
			if (u == null || !u.optString("password").equals(Dati.p(p, 2)) || !u.optBoolean("attivo")) {
				throw new ServerStandin.Errore("Credenziali non valide");
			}
			return sessione(d, u);
		});

		// [sk "", facebook token, idClient]: the stand-in only knows the tokens listed in dati.json
		m.put("startSessionFacebook", p -> {
			String id = d.facebook.optString(Dati.p(p, 1), null);
			JSONObject u = id == null || Dati.p(p, 1).isEmpty() ? null : d.utente(id);
			if (u == null || !u.optBoolean("attivo")) {
				throw new ServerStandin.Errore("Credenziali non valide");
			}
			return sessione(d, u);
		});

		// [sk "", email, nome, cognome, password, link base, null]
		m.put("addUtente", p -> {
			String email = Dati.p(p, 1).trim();
			if (email.isEmpty() || !email.contains("@") || Dati.p(p, 4).isEmpty()) {
				throw new ServerStandin.Errore("Dati incompleti");
			}
			if (d.utentePerEmail(email) != null) {
				throw new ServerStandin.Errore("Indirizzo e-mail gia' utilizzato");
			}
			JSONObject u = new JSONObject();
			String id = d.nuovoId();
			String token = UUID.randomUUID().toString().replace("-", "");
			u.put("id", id);
			u.put("email", email);
			u.put("password", Dati.p(p, 4));
			u.put("nome", Dati.p(p, 2));
			u.put("cognome", Dati.p(p, 3));
			u.put("attivo", false);
			u.put("token", token);
			u.put("urlAvatar", "avatar_predefinito.png");
			u.put("nazione", "Italia");
			u.put("saldoCondopunti", 0);
			u.put("idCondomino", "C" + id);
			u.put("idAmministratore", "");
			u.put("idFornitore", "");
			u.put("flag", new JSONObject());
			u.put("condomini", new JSONArray());
			d.utenti.put(u);
			d.spedisci(email, Dati.p(p, 5) + token, "Benvenuto! Attiva il tuo account con il link");
			return "OK";
		});

		m.put("getDatiPersonali", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = new JSONObject();
			for (String k : new String[] {"email", "indirizzo", "provincia", "cap"}) {
				r.put(k, u.optString(k));
			}
			r.put("saldoCondopunti", u.optInt("saldoCondopunti"));
			r.put("localita", u.optString("localita"));
			r.put("partitaIva", u.optString("partitaIva"));
			r.put("urlAvatar", d.avatar(u.optString("id")));
			for (String k : new String[] {"idCondomino", "idAmministratore", "intestazioneFatturazione", "indirizzoFatturazione",
					"idFornitore", "localitaFatturazione", "capFatturazione", "provinciaFatturazione", "nazioneFatturazione"}) {
				r.put(k, u.optString(k));
			}
			JSONObject flag = u.getJSONObject("flag");
			for (String k : FLAG) {
				r.put(k, flag.optBoolean(k, true));
			}
			r.put("cellulareDaConfermare", u.optBoolean("cellulareDaConfermare"));
			return r;
		});

		// [sk, nome, cognome, indirizzo, localita, cap, provincia, nazione, 10 flags as "0" = true / "1" = false]
		m.put("updateDatiPersonali", p -> {
			JSONObject u = d.sessione(p);
			u.put("nome", Dati.p(p, 1));
			u.put("cognome", Dati.p(p, 2));
			u.put("indirizzo", Dati.p(p, 3));
			if (!Dati.p(p, 4).isEmpty()) {
				u.put("localita", Dati.p(p, 4));
			}
			u.put("cap", Dati.p(p, 5));
			u.put("provincia", Dati.p(p, 6));
			u.put("nazione", Dati.p(p, 7));
			JSONObject flag = u.getJSONObject("flag");
			for (int i = 0; i < FLAG_AGGIORNATI.length; i++) {
				flag.put(FLAG_AGGIORNATI[i], Dati.p(p, 8 + i).equals("0"));
			}
			return "OK";
		});

		// [sk, base64, estensione]
		m.put("updateAvatar", p -> {
			JSONObject u = d.sessione(p);
			u.put("urlAvatar", d.salvaFile("avatar" + u.optString("id"), Dati.p(p, 1), Dati.p(p, 2)));
			return "OK";
		});

		// [sk, vecchiaPassword, nuovaPassword]
		m.put("updatePassword", p -> {
			JSONObject u = d.sessione(p);
			if (!u.optString("password").equals(Dati.p(p, 1))) {
				throw new ServerStandin.Errore("Password errata");
			}
			if (Dati.p(p, 2).isEmpty()) {
				throw new ServerStandin.Errore("Password mancante");
			}
			u.put("password", Dati.p(p, 2));
			return "OK";
		});

		// [sk, email invitato, idCondominio (or null), idUtente "", testo, link base]; DettagliCondominio
		// offers the invitation for any condominio found by search, so membership is not required
		m.put("invitaUtente", p -> {
			JSONObject u = d.sessione(p);
			String email = Dati.p(p, 1).trim();
			if (!email.contains("@")) {
				throw new ServerStandin.Errore("Indirizzo e-mail non valido");
			}
			if (!Dati.p(p, 2).isEmpty()) {
				d.condominio(Dati.p(p, 2));
			}
			JSONObject invito = new JSONObject();
			String codice = UUID.randomUUID().toString().replace("-", "");
			invito.put("codice", codice);
			invito.put("email", email);
			invito.put("idCondominio", Dati.p(p, 2));
			invito.put("idUtente", u.optString("id"));
			invito.put("testo", Dati.p(p, 4));
			invito.put("confermato", false);
			d.inviti.put(invito);
			d.spedisci(email, Dati.p(p, 5) + codice, Dati.nomeUtente(u) + " ti invita: " + Dati.p(p, 4));
			return "OK";
		});

		// [sk, titolo, testo, ""]
		m.put("addSuggerimento", p -> segnala(d, d.suggerimenti, p));
		m.put("addBug", p -> segnala(d, d.bug, p));
	}

	private static Object segnala(Dati d, JSONArray lista, JSONArray p) throws Exception {
		JSONObject u = d.sessione(p);
		if (Dati.p(p, 1).trim().isEmpty() && Dati.p(p, 2).trim().isEmpty()) {
			throw new ServerStandin.Errore("Testo mancante");
		}
		JSONObject s = new JSONObject();
		s.put("id", d.nuovoId());
		s.put("idUtente", u.optString("id"));
		s.put("titolo", Dati.p(p, 1));
		s.put("testo", Dati.p(p, 2));
		s.put("data", Dati.adesso());
		lista.put(s);
		ServerStandin.log((lista == d.bug ? "BUG" : "SUGGERIMENTO") + " da " + u.optString("email") + ": " + Dati.p(p, 1));
		return "OK";
	}

	private static JSONObject sessione(Dati d, JSONObject u) throws Exception {
		boolean admin = false;
		for (int i = 0; i < d.condomini.length(); i++) {
			admin |= Dati.amministra(u, d.condomini.getJSONObject(i));
		}
		JSONObject r = new JSONObject();
		r.put("firstname", u.optString("nome"));
		r.put("lastname", u.optString("cognome"));
		r.put("id", u.optString("id"));
		r.put("idCondomino", u.optString("idCondomino"));
		r.put("idAmministratore", u.optString("idAmministratore"));
		r.put("idFornitore", u.optString("idFornitore"));
		r.put("sessionkey", d.nuovaSessione(u));
		r.put("urlAvatar", d.avatar(u.optString("id")));
		r.put("admin", admin);
		return r;
	}
}
