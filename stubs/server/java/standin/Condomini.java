/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: condomini of a user,
 * create/update, the condominio card, search, membership requests (ask, list, accept, reject) and the
 * administrator's list of members.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Condomini {

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk, "", ""]
		m.put("getCondominiDiUtente", p -> {
			JSONObject u = d.sessione(p);
			JSONArray a = new JSONArray();
			JSONArray miei = u.getJSONArray("condomini");
			for (int i = 0; i < miei.length(); i++) {
				a.put(riga(d, d.condominio(miei.getString(i)), u, false));
			}
			return Dati.elenco("nCondomini", "condomini", a);
		});

		// [sk, nome, indirizzo, citta, cap, provincia, nazione, lat, lon, sonoAmministratore (null), descrizione, codiceFiscale]
		m.put("addCondominio", p -> {
			JSONObject u = d.sessione(p);
			if (Dati.p(p, 1).trim().isEmpty() || Dati.p(p, 2).trim().isEmpty() || Dati.p(p, 3).trim().isEmpty()) {
				throw new ServerStandin.Errore("Dati incompleti");
			}
			JSONObject c = new JSONObject();
			String id = d.nuovoId();
			c.put("idCondominio", id);
			anagrafica(c, p);
			c.put("latitudine", p.isNull(7) ? JSONObject.NULL : (Object) p.getDouble(7));
			c.put("longitudine", p.isNull(8) ? JSONObject.NULL : (Object) p.getDouble(8));
			c.put("luogoPredefinitoAssemblee", "");
			c.put("linkRegolamento", "");
			c.put("scadenzaAssicurazione", "");
			c.put("verificato", "false");
			c.put("linkFoto", "");
			c.put("idUtenteAmministratore", u.optString("id"));
			c.put("idUtenteSponsor", "");
			c.put("commentoSponsor", "");
			d.condomini.put(c);
			u.getJSONArray("condomini").put(id);
			if (u.optString("idAmministratore").isEmpty()) {
				u.put("idAmministratore", "A" + u.optString("id"));
			}
			JSONObject r = new JSONObject();
			r.put("idCondominio", id);
			return r;
		});

		// [sk, idCondominio, nome, indirizzo, citta, cap, provincia, nazione, lat "", lon "", null, descrizione, codiceFiscale]
		m.put("updateCondominio", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominio(Dati.p(p, 1));
			if (!Dati.amministra(u, c)) {
				throw new ServerStandin.Errore("Solo l'amministratore puo' modificare il condominio");
			}
			c.put("nomeCondominio", Dati.p(p, 2));
			c.put("indirizzo", Dati.p(p, 3));
			c.put("localita", Dati.p(p, 4));
			c.put("cap", Dati.p(p, 5));
			c.put("provincia", Dati.p(p, 6));
			c.put("nazione", Dati.p(p, 7));
			c.put("descrizione", Dati.p(p, 11));
			if (!Dati.p(p, 12).isEmpty()) {
				c.put("codiceFiscale", Dati.p(p, 12));
			}
			if (!Dati.p(p, 8).isEmpty() && !Dati.p(p, 9).isEmpty()) {
				c.put("latitudine", p.getDouble(8));
				c.put("longitudine", p.getDouble(9));
			}
			return "OK";
		});

		// [sk (may be null), idCondominio]
		m.put("getSchedaCondominio", p -> {
			JSONObject c = d.condominio(Dati.p(p, 1));
			JSONObject amm = d.utente(c.optString("idUtenteAmministratore"));
			JSONObject r = new JSONObject();
			r.put("idComune", "");
			r.put("cap", c.optString("cap"));
			r.put("nomeComune", c.optString("localita"));
			r.put("provincia", c.optString("provincia"));
			r.put("codiceFiscale", c.optString("codiceFiscale"));
			JSONArray membri = new JSONArray();
			for (int i = 0; i < d.utenti.length(); i++) {
				if (Dati.iscritto(d.utenti.getJSONObject(i), c.optString("idCondominio"))) {
					membri.put(d.utenti.getJSONObject(i).optString("id"));
				}
			}
			r.put("utentiCondomini", membri);
			r.put("nazione", c.optString("nazione"));
			r.put("descrizione", c.optString("descrizione"));
			r.put("localita", c.optString("localita"));
			r.put("linkFoto", c.optString("linkFoto"));
			r.put("longitudine", Dati.nullo(c.opt("longitudine")));
			r.put("latitudine", Dati.nullo(c.opt("latitudine")));
			r.put("allegati", new JSONArray());
			r.put("nomeCondominio", c.optString("nomeCondominio"));
			r.put("amministratoreVerificato", String.valueOf(amm != null));
			r.put("iscrizionePossibile", "true");
			r.put("idAmministratore", amm == null ? "" : amm.optString("idAmministratore"));
			r.put("siglaProvincia", c.optString("provincia"));
			r.put("idUtenteSponsor", c.optString("idUtenteSponsor"));
			r.put("commentoSponsor", c.optString("commentoSponsor"));
			r.put("indirizzo", c.optString("indirizzo"));
			r.put("linkRegolamento", c.optString("linkRegolamento"));
			r.put("demoAmministratore", "false");
			r.put("idCondominio", c.optString("idCondominio"));
			r.put("amministratore", amm == null ? "" : Dati.nomeUtente(amm));
			r.put("verificato", c.optString("verificato"));
			r.put("demoCondomino", "false");
			r.put("idUtenteAmministratore", c.optString("idUtenteAmministratore"));
			r.put("fornitoreSponsor", "");
			return r;
		});

		// [sk, idCondominio, messaggio]
		m.put("richiediIscrizione", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominio(Dati.p(p, 1));
			if (Dati.iscritto(u, c.optString("idCondominio"))) {
				throw new ServerStandin.Errore("Sei gia' iscritto a questo condominio");
			}
			for (int i = 0; i < d.richiesteIscrizione.length(); i++) {
				JSONObject r = d.richiesteIscrizione.getJSONObject(i);
				if (r.optString("idCondominio").equals(c.optString("idCondominio")) && r.optString("idUtente").equals(u.optString("id"))) {
					throw new ServerStandin.Errore("Hai gia' chiesto l'iscrizione a questo condominio");
				}
			}
			JSONObject r = new JSONObject();
			r.put("idRichiestaIscrizione", d.nuovoId());
			r.put("idCondominio", c.optString("idCondominio"));
			r.put("idUtente", u.optString("id"));
			r.put("messaggio", Dati.p(p, 2));
			r.put("data", Dati.adesso());
			d.richiesteIscrizione.put(r);
			return "OK";
		});

		// [sk (may be null), localita, nome]
		m.put("searchCondomiiniDaLocalitaNome", p -> {
			String localita = Dati.p(p, 1).trim().toLowerCase();
			String nome = Dati.p(p, 2).trim().toLowerCase();
			JSONArray a = new JSONArray();
			for (int i = 0; i < d.condomini.length(); i++) {
				JSONObject c = d.condomini.getJSONObject(i);
				if (c.optString("localita").toLowerCase().contains(localita)
						&& c.optString("nomeCondominio").toLowerCase().contains(nome)
						&& !c.isNull("latitudine") && !c.isNull("longitudine")) {
					a.put(riga(d, c, null, true));
				}
			}
			return Dati.elenco("nCondomini", "condomini", a);
		});

		// [sk, idCondominio, "", limite]
		m.put("getElencoRichiesteIscrizione", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominio(Dati.p(p, 1));
			if (!Dati.amministra(u, c)) {
				throw new ServerStandin.Errore("Solo l'amministratore vede le richieste di iscrizione");
			}
			JSONArray a = new JSONArray();
			for (int i = 0; i < d.richiesteIscrizione.length(); i++) {
				JSONObject r = d.richiesteIscrizione.getJSONObject(i);
				if (r.optString("idCondominio").equals(c.optString("idCondominio"))) {
					JSONObject o = new JSONObject();
					o.put("stato", false);
					o.put("dataRichiestaIscrizione", r.optString("data"));
					o.put("idUtente", r.optString("idUtente"));
					o.put("urlThumb", d.avatar(r.optString("idUtente")));
					o.put("idRichiestaIscrizione", r.optString("idRichiestaIscrizione"));
					o.put("nomeUtente", d.nomeUtente(r.optString("idUtente")));
					o.put("messaggio", r.optString("messaggio"));
					o.put("urlAvatar", d.avatar(r.optString("idUtente")));
					a.put(o);
				}
			}
			return Dati.elenco("nRichiesteIscrizione", "richiesteIscrizione", a);
		});

		// [sk, idRichiestaIscrizione]: accept, the requester becomes a member
		m.put("addIscrizione", p -> {
			JSONObject r = richiestaDellAmministratore(d, p);
			JSONObject richiedente = d.utente(r.optString("idUtente"));
			if (!Dati.iscritto(richiedente, r.optString("idCondominio"))) {
				richiedente.getJSONArray("condomini").put(r.optString("idCondominio"));
			}
			Dati.togli(d.richiesteIscrizione, r);
			return "OK";
		});

		// [sk, idRichiestaIscrizione]: reject
		m.put("delRichiestaIscrizione", p -> {
			Dati.togli(d.richiesteIscrizione, richiestaDellAmministratore(d, p));
			return "OK";
		});

		// [sk, testo cercato, "", limite]: members of the condomini the caller administers
		m.put("getElencoCondoominiDiAmministratore", p -> {
			JSONObject u = d.sessione(p);
			String cerca = Dati.p(p, 1).trim().toLowerCase();
			JSONArray a = new JSONArray();
			for (int i = 0; i < d.utenti.length(); i++) {
				JSONObject m2 = d.utenti.getJSONObject(i);
				boolean membro = false;
				for (int j = 0; j < d.condomini.length(); j++) {
					JSONObject c = d.condomini.getJSONObject(j);
					membro |= Dati.amministra(u, c) && Dati.iscritto(m2, c.optString("idCondominio"));
				}
				String testo = (Dati.nomeUtente(m2) + " " + m2.optString("email")).toLowerCase();
				if (membro && testo.contains(cerca)) {
					a.put(condomino(d, m2));
				}
			}
			return Dati.elenco("nCondomini", "condomini", a);
		});
	}

	private static JSONObject richiestaDellAmministratore(Dati d, JSONArray p) throws Exception {
		JSONObject u = d.sessione(p);
		JSONObject r = Dati.trova(d.richiesteIscrizione, "idRichiestaIscrizione", Dati.p(p, 1));
		if (r == null) {
			throw new ServerStandin.Errore("Richiesta di iscrizione inesistente");
		}
		if (!Dati.amministra(u, d.condominio(r.optString("idCondominio")))) {
			throw new ServerStandin.Errore("Solo l'amministratore puo' gestire le richieste di iscrizione");
		}
		return r;
	}

	/** addCondominio params [.., nome, indirizzo, citta, cap, provincia, nazione, lat, lon, null, descrizione, codiceFiscale] */
	private static void anagrafica(JSONObject c, JSONArray p) throws Exception {
		c.put("nomeCondominio", Dati.p(p, 1));
		c.put("indirizzo", Dati.p(p, 2));
		c.put("localita", Dati.p(p, 3));
		c.put("cap", Dati.p(p, 4));
		c.put("provincia", Dati.p(p, 5));
		c.put("nazione", Dati.p(p, 6));
		c.put("descrizione", Dati.p(p, 10));
		c.put("codiceFiscale", Dati.p(p, 11));
	}

	/** Row of getCondominiDiUtente (coordinates as text) or of the search (coordinates as numbers). */
	private static JSONObject riga(Dati d, JSONObject c, JSONObject u, boolean coordinateNumeriche) throws Exception {
		String id = c.optString("idCondominio");
		int daLeggere = 0;
		int pendenti = 0;
		if (u != null) {
			for (int i = 0; i < d.postBacheca.length(); i++) {
				JSONObject post = d.postBacheca.getJSONObject(i);
				if (post.optString("idCondominio").equals(id) && !post.optString("idUtente").equals(u.optString("id"))) {
					daLeggere++;
				}
			}
			for (int i = 0; Dati.amministra(u, c) && i < d.richiesteIscrizione.length(); i++) {
				if (d.richiesteIscrizione.getJSONObject(i).optString("idCondominio").equals(id)) {
					pendenti++;
				}
			}
		}
		JSONObject o = new JSONObject();
		o.put("nomeCondominio", c.optString("nomeCondominio"));
		o.put("cap", c.optString("cap"));
		o.put("indirizzo", c.optString("indirizzo"));
		o.put("luogoPredefinitoAssemblee", c.optString("luogoPredefinitoAssemblee"));
		o.put("postTotaliDaLeggere", String.valueOf(daLeggere));
		o.put("linkRegolamento", c.optString("linkRegolamento"));
		o.put("provincia", c.optString("provincia"));
		o.put("scadenzaAssicurazione", c.optString("scadenzaAssicurazione"));
		o.put("idCondominio", id);
		o.put("nazione", c.optString("nazione"));
		o.put("verificato", c.optString("verificato"));
		o.put("richiesteIscrizionePendenti", String.valueOf(pendenti));
		o.put("descrizione", c.optString("descrizione"));
		o.put("localita", c.optString("localita"));
		o.put("linkFoto", c.optString("linkFoto"));
		if (coordinateNumeriche) {
			o.put("longitudine", c.getDouble("longitudine"));
			o.put("latitudine", c.getDouble("latitudine"));
		} else if (c.isNull("longitudine") || c.isNull("latitudine")) {
			o.put("longitudine", JSONObject.NULL);
			o.put("latitudine", JSONObject.NULL);
		} else {
			o.put("longitudine", String.valueOf(c.getDouble("longitudine")));
			o.put("latitudine", String.valueOf(c.getDouble("latitudine")));
		}
		return o;
	}

	/** A member as the administrator's contact list shows it. */
	private static JSONObject condomino(Dati d, JSONObject u) throws Exception {
		JSONObject o = new JSONObject();
		String id = u.optString("id");
		o.put("idUtente", id);
		o.put("idCondomino", u.optString("idCondomino"));
		o.put("idCondominoDiAmministratore", u.optString("idCondomino"));
		o.put("denominazione", Dati.nomeUtente(u));
		o.put("email", u.optString("email"));
		o.put("indirizzo", u.optString("indirizzo"));
		o.put("cap", u.optString("cap"));
		o.put("localita", u.optString("localita"));
		o.put("provincia", u.optString("provincia"));
		o.put("nazione", u.optString("nazione"));
		o.put("telefono1", u.optString("telefono"));
		o.put("telefono2", "");
		o.put("telefono3", "");
		o.put("fax", "");
		o.put("codiceFiscale", u.optString("codiceFiscale"));
		o.put("partitaIva", u.optString("partitaIva"));
		o.put("note", "");
		o.put("urlThumb", d.avatar(id));
		o.put("urlAvatar", d.avatar(id));
		o.put("riceveEmailConvocazioneAssemblea", u.getJSONObject("flag").optBoolean("riceveEmailConvocazioneAssemblea", true));
		o.put("riceveFaxConvocazioneAssemblea", false);
		o.put("riceveRaccomandateConvocazioneAssemblea", false);
		o.put("riceveSmsConvocazioneAssemblea", false);
		o.put("riceveSmsAvviso", false);
		return o;
	}
}
